package app.photo.tasks

import android.widget.Toast
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class SaveErrorConsumer(private val activity: PhotoViewActivity) : Consumer<Throwable> {

    /**
     * Delivered on the main thread: hides the progress and shows the error to the user.
     */
    override fun accept(error: Throwable) {
        activity.hideProgress()
        Toast.makeText(activity, error.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
