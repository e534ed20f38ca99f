/*
 * Receives the saved file's path and, one second later on the calling thread's looper, runs
 * MediaScanRunnable for it.
 */
package app.photo.tasks

import android.os.Handler
import android.os.Looper
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class SaveResultConsumer(val activity: PhotoViewActivity) : Consumer<String> {

    override fun accept(path: String) {
        // If the calling thread has no looper, nothing is posted, so neither the progress dialog
        // nor the scan is handled here.
        val looper = Looper.myLooper()
        if (looper != null) {
            Handler(looper).postDelayed(MediaScanRunnable(this, path), 1000L)
        }
    }
}
