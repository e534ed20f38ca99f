package app.photo.tasks

import android.widget.Toast
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class WallpaperErrorConsumer(private val activity: PhotoViewActivity) : Consumer<Throwable> {

    /**
     * Runs on the io thread, so the progress is hidden and the error shown on the main thread.
     */
    override fun accept(error: Throwable) {
        activity.runOnUiThread {
            activity.hideProgress()
            Toast.makeText(activity, error.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
