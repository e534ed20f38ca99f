/*
 * Posted after a photo is saved: hides the progress dialog, broadcasts a media scan request for
 * the saved file so media apps can index it, then shows a message naming the app's folder.
 */
package app.photo.tasks

import android.content.Intent
import android.net.Uri
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity

class MediaScanRunnable(
    private val owner: SaveResultConsumer,
    private val path: String
) : Runnable {

    override fun run() {
        val activity = owner.activity
        activity.hideProgress()
        activity.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path"))
        )
        PhotoViewActivity.showMessage(
            owner.activity,
            "Photo saved in " + owner.activity.getString(R.string.app_name) + " Folder",
            true
        )
    }
}
