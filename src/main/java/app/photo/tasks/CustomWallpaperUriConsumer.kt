package app.photo.tasks

import android.net.Uri
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class CustomWallpaperUriConsumer(private val owner: PhotoViewActivity) : Consumer<String> {

    override fun accept(path: String) {
        // Set before startCrop so it is already true when cropping begins.
        owner.isSettingWallpaper = true
        val uri = Uri.parse("file://$path")
        owner.startCrop(uri)
    }
}
