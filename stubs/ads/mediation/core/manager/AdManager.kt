// Stand-in for the ad mediation manager (not served): interstitials show nothing.
package ads.mediation.core.manager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

class AdManager(private val activity: Activity) {
    fun preferences(): AdPreferences = AdPreferences(activity)

    fun startApp(): Interstitial = Interstitial()

    fun facebook(): Interstitial = Interstitial()

    fun admob(): Interstitial = Interstitial()

    fun unity(): Interstitial = Interstitial()
}

class AdPreferences(activity: Activity) {
    val sharedPreferences: SharedPreferences =
        activity.getSharedPreferences("ad_manager", Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}

class Interstitial {
    fun show(onFinished: () -> Unit) {
        onFinished()
    }
}
