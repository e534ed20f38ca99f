package app.photo.tasks

import android.net.Uri
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class TempFileUriConsumer(private val owner: PhotoViewActivity) : Consumer<String> {

    override fun accept(path: String) {
        val uri = Uri.parse("file://$path")
        owner.startCrop(uri)
    }
}
