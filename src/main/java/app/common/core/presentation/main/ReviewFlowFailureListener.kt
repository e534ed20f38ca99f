/*
 * Logs a failed in-app review request or flow as an error through Timber.
 */
package app.common.core.presentation.main

import com.google.android.play.core.tasks.OnFailureListener
import timber.log.Timber

object ReviewFlowFailureListener : OnFailureListener {
    override fun onFailure(error: Exception) { Timber.e(error) }
}
