/*
 * Copies the given file into the owning activity's files directory under the name custom_wallpaper
 * and returns FileCopier.copy's result as a string.
 */
package app.photo.tasks

import app.util.FileCopier
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import java.io.File
import java.util.concurrent.Callable

class CustomWallpaperCopyTask(
    private val owner: PhotoViewActivity,
    private val file: File
) : Callable<String> {

    override fun call(): String {
        return FileCopier.copy(file, owner.filesDir, "custom_wallpaper").toString()
    }
}
