package app.photo.tasks

import android.widget.Toast
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class PhotoErrorConsumer(private val activity: PhotoViewActivity) : Consumer<Throwable> {

    /**
     * Runs on the io thread, so the error is shown to the user on the main thread.
     */
    override fun accept(error: Throwable) {
        activity.runOnUiThread {
            Toast.makeText(activity, error.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
