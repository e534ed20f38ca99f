// Stand-in for the ad library Unity init listener (not served): does nothing.
package ads.lib.core

import com.unity3d.ads.IUnityAdsInitializationListener

class UnityAdsListener : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {}
}
