/*
 * If the update check fails, the splash continues through proceedAfterUpdate, just as when no
 * update is available.
 */
package app.photo.tasks

import id.quadanix.btsjiminhd.presentation.main.SplashActivity
import com.google.android.play.core.tasks.OnFailureListener

class SplashFailureListener(private val activity: SplashActivity) : OnFailureListener {

    override fun onFailure(error: Exception) {
        SplashActivity.proceedAfterUpdate(activity)
    }
}
