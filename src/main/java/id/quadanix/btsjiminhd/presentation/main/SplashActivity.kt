/*
 * Runs the splash screen: it waits for the photo list, starts the ad networks, then opens
 * HomeActivity and finishes itself. On Lollipop and later a Play Core update check runs first, and
 * ReviewSuccessListener and SplashFailureListener handle its success and failure. Below Lollipop
 * the ads step runs at once. checkAdsAndProceed either fetches an ads JSON through the view
 * model's repository, or, with no URL, starts ads from the current RemoteConfig and opens Home
 * after a delay. AdManager gets this activity through ActivityHolder before any ad loads.
 */
package id.quadanix.btsjiminhd.presentation.main

import ads.lib.core.AdManager
import ads.lib.core.AdType
import ads.lib.core.UnityAdsListener
import ads.lib.core.util.ActivityHolder
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.config.AppConfig
import app.ui.state.Resource
import app.photo.tasks.ReviewSuccessListener
import app.photo.tasks.SplashFailureListener
import app.ui.photo.viewmodel.AdsConfigConsumer
import app.ui.photo.viewmodel.ErrorConsumer
import app.ui.photo.viewmodel.PhotosViewModel
import com.ads.config.RemoteConfig
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import id.quadanix.btsjiminhd.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity

class SplashActivity : AppCompatActivity() {

    /**
     * SplashViewModelProvider creates this on first access.
     */
    private val viewModel: PhotosViewModel by lazy(SplashViewModelProvider(this))

    /**
     * onActivityResult compares against this code. A result with any other code only goes to the
     * superclass.
     */
    val updateRequestCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Gives AdManager a holder for this activity before any ad is loaded from initAds.
        AdManager.activityHolder = ActivityHolder(this)

        viewModel.getPhotos().observe(this, Observer {
            // Loading is ignored. Success and Error take the same path: start ads, open
            // HomeActivity and finish, so the splash leaves the back stack.
            if(it is Resource.Loading) return@Observer
            if(it is Resource.Success) {
                initAds()
                startActivity<HomeActivity>()
                finish()
            }
            if(it is Resource.Error) {
                initAds()
                startActivity<HomeActivity>()
                finish()
            }
        })

        // init update app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Creates instance of the manager
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            // Returns a task that delivers the update info.
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // Listen for the result of the update check.
            appUpdateInfoTask.addOnSuccessListener(ReviewSuccessListener(this, appUpdateManager))
            appUpdateInfoTask.addOnFailureListener(SplashFailureListener(this))
        } else {
            // Below Lollipop no update check runs, so the flow goes straight to the ads step.
            checkAdsAndProceed()
        }
    }

    fun checkAdsAndProceed() {
        // When the ads URL isn't blank, the config is fetched and the two consumers handle
        // the result. Otherwise ads start with the current RemoteConfig and Home opens after 1500
        // ms.
        if(!AppConfig.adsJsonUrl.isBlank()) {
            // The JSON is fetched on the io scheduler and delivered on the main thread.
            // AdsConfigConsumer handles the result and ErrorConsumer handles any failure, and both
            // are given the view model.
            val disposable = viewModel.repository.getAdsJson(AppConfig.adsJsonUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AdsConfigConsumer(viewModel),
                    ErrorConsumer(viewModel)
                )
            // Kept in the view model's CompositeDisposable, so the request's lifetime follows the
            // view model rather than this method.
            viewModel.disposables.add(disposable)
        } else {
            initAds()

            // Called from onCreate or onActivityResult, this is the main looper, so Home opens
            // 1500 ms later on the UI thread.
            Looper.myLooper()?.let {
                Handler(it).postDelayed( {
                    startActivity<HomeActivity>()
                    finish()
                }, 1500 )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == updateRequestCode) {
            // Any result other than RESULT_OK, including a cancelled update, shows a toast, and
            // the flow still goes on to the ads step.
            if(resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Failed to update application", Toast.LENGTH_SHORT).show()
            }
            checkAdsAndProceed()
        }
    }

    /**
     * An SDK starts only when its id is set and its name is in RemoteConfig.listAds. The first
     * entry of listAds alone picks the network for both the interstitial and the native load.
     * Example: with listAds of FAN then UNITY and all ids set, the Unity SDK starts, but the FAN
     * interstitial and FAN native load.
     */
    fun initAds() {
        // Init AD
        if(RemoteConfig.startappAppId.isNotEmpty() && RemoteConfig.listAds.contains("STARTAPP"))
            StartAppSDK.init(this, RemoteConfig.startappAppId, false)

        if(RemoteConfig.unityId.isNotEmpty() && RemoteConfig.listAds.contains("UNITY"))
            UnityAds.initialize(this, RemoteConfig.unityId, false, true, UnityAdsListener())

        val adManager = AdManager

        // Interstitial
        when(RemoteConfig.listAds[0]) {
            "ADMOB" -> {
                if(RemoteConfig.admobInterstitialId.isNotEmpty())
                    adManager.loadAdmobInterstitial()
            }
            "FAN" -> {
                if(RemoteConfig.fanInterstitialId.isNotEmpty())
                    adManager.loadFanInterstitial()
            }
            "STARTAPP" -> {
                if(RemoteConfig.startappAppId.isNotEmpty())
                    adManager.loadStartAppInterstitial()
            }
            "UNITY" -> adManager.loadAd(AdType.NATIVE, "UNITY")
        }

        // Native
        when(RemoteConfig.listAds[0]) {
            "ADMOB" -> {
                if(RemoteConfig.admobNativeId.isNotEmpty())
                    adManager.loadAdmobNative()
            }
            "FAN" -> {
                if(RemoteConfig.fanNativeId.isNotEmpty())
                    adManager.loadFanNative()
            }
            "UNITY" -> {
                if(RemoteConfig.unityNativeId.isNotEmpty())
                    adManager.loadUnityNative()
            }
            "STARTAPP" -> {
                if(RemoteConfig.startappAppId.isNotEmpty())
                    adManager.loadStartAppNative()
            }
        }
    }

    companion object {
        /**
         * Public entry that lets other classes resume the splash flow on a given activity after
         * the update step.
         */
        fun proceedAfterUpdate(activity: SplashActivity) {
            activity.checkAdsAndProceed()
        }
    }
}
