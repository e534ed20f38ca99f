/*
 * A Glide target for a downloaded photo file. When Glide delivers the file, the viewer copies it
 * on an io thread and then offers the copy to other apps through a share chooser. The subscription
 * joins the activity's disposables, and any failure goes to ShareErrorConsumer.
 */
package app.common.core.presentation.main

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider
import app.photo.tasks.PhotoCopyTask
import app.photo.tasks.ShareErrorConsumer
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class ShareImageTarget(private val activity: PhotoViewActivity) : CustomTarget<File>() {

    /**
     * Copies the downloaded file into filesDir and shares it through the FileProvider.
     */
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // PhotoCopyTask runs on the io thread and emits the copy's path as a String, which the
        // main-thread consumer wraps in a File again.
        activity.disposables.add(Single.fromCallable(PhotoCopyTask(activity, resource))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { path ->
                activity.hideProgress()
                // The authority is the package name plus .provider; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(path))
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The read grant lets the chosen app open the content URI; a null title leaves the
                // chooser's default heading.
                activity.startActivity(Intent.createChooser(intent, null))
            }, ShareErrorConsumer(activity)))
    }

    /**
     * The target keeps no reference to the file, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
