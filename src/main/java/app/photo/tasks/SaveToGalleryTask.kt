/*
 * Callable that copies the given file into Pictures/<app name> on external storage, under the app
 * name followed by a timestamp and .jpg, and returns the new file's path.
 */
package app.photo.tasks

import android.os.Environment
import android.text.format.DateFormat
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.Callable

class SaveToGalleryTask(
    private val activity: PhotoViewActivity,
    private val file: File
) : Callable<String> {

    override fun call(): String {
        val appName = activity.getString(R.string.app_name)

        // mkdirs creates any missing parents, and its result is not checked, so a directory that
        // cannot be made shows up when the output stream opens.
        val directory = File(Environment.getExternalStorageDirectory().path + "/Pictures/" + appName)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // hh is the 12-hour hour field, so times twelve hours apart produce the same stamp.
        val timestamp = DateFormat.format("yyyy_MM_dd_hh_mm_ss", Date()).toString()
        val target = File(directory, appName + timestamp + ".jpg")

        // A missing source file throws here, before the try, without the IllegalArgumentException
        // wrapping.
        val input = FileInputStream(file)
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var read: Int
            while (true) {
                read = input.read(buffer)
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) break
                output.write(buffer, 0, read)
            }
            output.close()
            input.close()
            target.absolutePath
        } catch (e: Throwable) {
            output?.close()
            input.close()
            throw IllegalArgumentException(e)
        }
        return target.path
    }
}
