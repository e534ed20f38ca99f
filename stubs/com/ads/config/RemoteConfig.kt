// Stand-in for the ad library config store (not served): plain vars.
package com.ads.config

object RemoteConfig {
    var appId: String = ""
    var admobBannerId: String = ""
    var admobInterstitialId: String = ""
    var admobNativeId: String = ""
    var admobRewardedId: String = ""
    var admobRewardedInterstitialId: String = ""
    var admobHpk1: String = ""
    var admobHpk2: String = ""
    var admobHpk3: String = ""
    var admobHpk4: String = ""
    var admobHpk5: String = ""
    var fanBannerId: String = ""
    var fanInterstitialId: String = ""
    var fanNativeId: String = ""
    var startappAppId: String = ""
    var unityId: String = ""
    var unityBanner: String = ""
    var unityInterstitial: String = ""
    var unityNativeId: String = ""
    var interstitialInverval: Int = 3
    var listAds: List<String> = listOf("ADMOB")
}
