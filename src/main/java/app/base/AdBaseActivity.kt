/*
 * Sets the subclass layout, puts a banner into its adLayout view and gates actions behind
 * interstitial ads. The first entry of RemoteConfig.listAds picks the network. The shared
 * AdHelper.mAdManager is created on demand by onCreate or showAd. showAd keeps a click count under
 * page_clicked_counted in the manager's preferences and shows an ad when that count is a multiple
 * of RemoteConfig.interstitialInverval. showProgress and hideProgress drive the one ProgressDialog
 * that onCreate creates, so neither may run before onCreate.
 */
package app.base

import com.ads.config.RemoteConfig
import ads.mediation.core.AdHelper
import ads.mediation.core.AdListener
import ads.mediation.core.AdListenerWrapper
import ads.mediation.core.manager.AdManager
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import id.quadanix.btsjiminhd.R

abstract class AdBaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var progressLoadingDialog: ProgressDialog

    abstract fun getLayoutId():Int

    var adLayout: LinearLayoutCompat? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        progressLoadingDialog = ProgressDialog(this)

        // Stays null when the layout has no view with the id adLayout, and then onCreate sets up
        // no ads at all.
        adLayout = findViewById(R.id.adLayout)
        val layout = adLayout
        if (layout != null) {
            if (!AdHelper.isAdManagerInitialized()) {
                AdHelper.mAdManager = AdManager(this)
            }
            if (AdHelper.isAdManagerInitialized()){
                // Only the four names below show a banner; any other first entry shows none.
                when (RemoteConfig.listAds.get(0)){
                    "STARTAPP" -> {
                        AdHelper.startApp(layout)
                    }
                    "FAN" -> {
                        AdHelper.facebook(layout)
                    }
                    "ADMOB" -> {
                        AdHelper.admob(layout)
                    }
                    "UNITY" -> {
                        AdHelper.unity(layout)
                    }
                }
            }else{
                AdHelper.mAdManager = AdManager(this)
            }
        }
    }

    /**
     * If the dialog is already showing, it keeps its old message; the default text is the
     * please_wait string.
     */
    fun showProgress(msg: String = getString(R.string.please_wait)) {
        if (!progressLoadingDialog.isShowing) {
            progressLoadingDialog.setMessage(msg)
            progressLoadingDialog.show()
        }
    }

    fun hideProgress() {
        if (progressLoadingDialog.isShowing) {
            progressLoadingDialog.dismiss()
        }
    }

    /**
     * Ad gate: the listener runs directly when no ad is due. If the manager isn't ready yet, it is
     * created and the listener runs without an ad.
     */
    fun showAd(listener: AdListener, putException: Boolean = false){
        val wrappedListener = AdListenerWrapper(listener)
        AdHelper.adListener = listener
        if (AdHelper.isAdManagerInitialized()){
            // Unless forced, an ad is shown only on every interval-th click
            var isShow = false
            if (!putException){
                // For example, with an interval of 3, counts 0, 3 and 6 show an ad, while 1, 2, 4
                // and 5 go straight to the listener; the count starts at 0, so the first call
                // shows one.
                isShow = (AdHelper.mAdManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0) % RemoteConfig.interstitialInverval == 0)
            }else{
                isShow = true
            }
            if (isShow){
                // The count is raised before the ad shows, and forced ads raise it too, so a
                // forced ad at count 1 moves the next unforced ad to count 3.
                AdHelper.mAdManager.preferences().putInt("page_clicked_counted", AdHelper.mAdManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0) + 1)
                when(RemoteConfig.listAds.get(0)){
                    "STARTAPP" -> {
                        // Each network's show callback ends through the wrapper, while the paths
                        // without an ad call the original listener directly.
                        AdHelper.mAdManager.startApp().show { wrappedListener.onAdFinished() }
                    }
                    "FAN" -> {
                        AdHelper.mAdManager.facebook().show { wrappedListener.onAdFinished() }
                    }
                    "ADMOB" -> {
                        AdHelper.mAdManager.admob().show { wrappedListener.onAdFinished() }
                    }
                    "UNITY" -> {
                        AdHelper.mAdManager.unity().show { wrappedListener.onAdFinished() }
                    }
                }
            }else{
                // Here the listener runs before the count is raised, the reverse of the order on
                // the ad path.
                listener.onAdFinished()
                AdHelper.mAdManager.preferences().putInt("page_clicked_counted", AdHelper.mAdManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0) + 1)
            }
        }else{
            // With no manager yet, this call only creates it and skips the ad without touching the
            // count.
            AdHelper.mAdManager = AdManager(this)
            listener.onAdFinished()
        }
    }

}
