/*
 * Ends the in-app review flow by writing a debug log line and nothing more.
 */
package app.common.core.presentation.main

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import timber.log.Timber

object ReviewFlowCompleteListener : OnCompleteListener<Void> {
    /**
     * The flow doesn't tell whether a review was left; the app goes on either way.
     */
    override fun onComplete(task: Task<Void>) {
        // Logs only when a Timber tree is planted; the null cast picks the overload that takes a
        // Throwable.
        if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "review flow complete")
    }
}
