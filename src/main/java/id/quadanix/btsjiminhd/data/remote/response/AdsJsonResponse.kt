package id.quadanix.btsjiminhd.data.remote.response

/**
 * The ads/config JSON; its keys are these property names.
 */
data class AdsJsonResponse(
    val sectionMode: Boolean,
    val newUsername: String,
    val username: String,
    val album: List<String>,
    val appId: String,
    val admobBannerId: String,
    val admobInterstitialId: String,
    val admobNativeId: String,
    val admobRewardedId: String,
    val admobRewardedInterstitialId: String,
    val admobHpk1: String,
    val admobHpk2: String,
    val admobHpk3: String,
    val admobHpk4: String,
    val admobHpk5: String,
    val fanBannerId: String,
    val fanInterstitialId: String,
    val fanNativeId: String,
    val startappAppId: String,
    val interstitialInverval: Int,
    val listAds: List<String>,
    val unityId: String,
    val unityBanner: String,
    val unityInterstitial: String,
    val initJumlahPhoto: Int
)
