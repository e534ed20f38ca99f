/*
 * Handles the result of an app update check. When an update is available, it starts Play's
 * immediate update flow with the activity's updateRequestCode, so the outcome returns to
 * SplashActivity under that code. Otherwise the splash continues through proceedAfterUpdate.
 */
package app.photo.tasks

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import id.quadanix.btsjiminhd.presentation.main.SplashActivity

class ReviewSuccessListener(
    private val activity: SplashActivity,
    private val appUpdateManager: AppUpdateManager
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        // Only UPDATE_AVAILABLE starts the flow; states such as no update, unknown or an update
        // already in progress go straight on.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                activity.updateRequestCode
            )
        } else {
            SplashActivity.proceedAfterUpdate(activity)
        }
    }
}
