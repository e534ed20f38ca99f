// Stand-in for the ad library manager (not served): loads nothing.
package ads.lib.core

import ads.lib.core.util.ActivityHolder

object AdManager {
    var activityHolder: ActivityHolder? = null

    fun loadAdmobInterstitial() {}

    fun loadFanInterstitial() {}

    fun loadStartAppInterstitial() {}

    fun loadAd(type: AdType, network: String) {}

    fun loadAdmobNative() {}

    fun loadFanNative() {}

    fun loadUnityNative() {}

    fun loadStartAppNative() {}
}
