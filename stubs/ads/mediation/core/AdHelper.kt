// Stand-in for the ad mediation helper (not served): banners add nothing.
package ads.mediation.core

import androidx.appcompat.widget.LinearLayoutCompat
import ads.mediation.core.manager.AdManager

object AdHelper {
    lateinit var mAdManager: AdManager
    var adListener: AdListener? = null

    fun isAdManagerInitialized(): Boolean = ::mAdManager.isInitialized

    fun startApp(layout: LinearLayoutCompat) {}

    fun facebook(layout: LinearLayoutCompat) {}

    fun admob(layout: LinearLayoutCompat) {}

    fun unity(layout: LinearLayoutCompat) {}
}
