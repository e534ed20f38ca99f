/*
 * Copies a fetched ads JSON response into the global AppConfig and RemoteConfig fields, then posts
 * it as Success to the owning PhotosViewModel. The config is written before the post, so observers
 * reacting to Success read the new values.
 */
package app.ui.photo.viewmodel

import app.config.AppConfig
import app.ui.state.Resource
import com.ads.config.RemoteConfig
import id.quadanix.btsjiminhd.data.remote.response.AdsJsonResponse
import io.reactivex.functions.Consumer

class AdsConfigConsumer
(private val owner: PhotosViewModel) : Consumer<AdsJsonResponse> {

    override fun accept(ads: AdsJsonResponse) {
        AppConfig.adsEnabled = ads.sectionMode
        // sectionMode decides both whether ads are enabled and which of the two usernames becomes
        // the repository path.
        if(ads.sectionMode)
            AppConfig.repoPath = ads.newUsername
        else AppConfig.repoPath = ads.username
        AppConfig.keywords = ads.album
        RemoteConfig.appId = ads.appId
        RemoteConfig.admobBannerId = ads.admobBannerId
        RemoteConfig.admobInterstitialId = ads.admobInterstitialId
        RemoteConfig.admobNativeId = ads.admobNativeId
        RemoteConfig.admobRewardedId = ads.admobRewardedId
        RemoteConfig.admobRewardedInterstitialId = ads.admobRewardedInterstitialId
        RemoteConfig.admobHpk1 = ads.admobHpk1
        RemoteConfig.admobHpk2 = ads.admobHpk2
        RemoteConfig.admobHpk3 = ads.admobHpk3
        RemoteConfig.admobHpk4 = ads.admobHpk4
        RemoteConfig.admobHpk5 = ads.admobHpk5
        RemoteConfig.fanBannerId = ads.fanBannerId
        RemoteConfig.fanInterstitialId = ads.fanInterstitialId
        RemoteConfig.fanNativeId = ads.fanNativeId
        RemoteConfig.startappAppId = ads.startappAppId
        RemoteConfig.interstitialInverval = ads.interstitialInverval
        RemoteConfig.listAds = ads.listAds
        RemoteConfig.unityId = ads.unityId
        RemoteConfig.unityBanner = ads.unityBanner
        RemoteConfig.unityInterstitial = ads.unityInterstitial

        // Zero means the response sets no value, so the existing page limit is kept rather than
        // overwritten with 0.
        if(ads.initJumlahPhoto!=0)
            AppConfig.pageLimit = ads.initJumlahPhoto
        owner.getPhotos().postValue(Resource.Success(ads))
    }

}
