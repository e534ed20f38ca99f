/*
 * Completion handler for a Play review request: on success it stores the ReviewInfo on the
 * activity, and on failure it only logs a Crashlytics breadcrumb and leaves reviewInfo unchanged.
 */
package app.photo.tasks

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity

class ReviewRequestListener(private val activity: PhotoViewActivity) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            activity.reviewInfo = request.result
        } else {
            FirebaseCrashlytics.getInstance().log("request review failed")
        }
    }
}
