/*
 * Two helpers with no state: one copies files, the other scales bitmaps.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File

object FileCopier {

    /**
     * Copies the file into the directory under the given name, replacing an earlier copy.
     */
    fun copy(file: File?, directory: File, name: String): File {
        // A null file throws NullPointerException. With overwrite, an existing target is deleted
        // first, and a non-empty directory in that place makes the copy throw.
        return file!!.copyTo(File(directory, name), overwrite = true)
    }

    /**
     * Scales the bitmap to the screen's size.
     */
    fun resizeBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val metrics = context.resources.displayMetrics
        // The result is exactly the display's width by height whatever the source's aspect ratio;
        // true turns on bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.heightPixels, true)
    }
}
