/*
 * Copies the given file into the activity's files directory as photo_temp.jpg, the same target
 * name TempPhotoCopyTask uses, and returns FileCopier's result as a string.
 */
package app.photo.tasks

import app.util.FileCopier
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import java.io.File
import java.util.concurrent.Callable

class PhotoCopyTask(
    private val owner: PhotoViewActivity,
    private val file: File
) : Callable<String> {

    override fun call(): String {
        return FileCopier.copy(file, owner.filesDir, "photo_temp.jpg").toString()
    }
}
