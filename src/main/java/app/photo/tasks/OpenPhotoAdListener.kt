/*
 * When the ad step ends, opens PhotoViewActivity with the tapped photo and its album as extras,
 * using the activity reached through the FavoritePhotoClickHandler that created this listener.
 */
package app.photo.tasks

import ads.mediation.core.AdListener
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import org.jetbrains.anko.startActivity

class OpenPhotoAdListener(
    private val owner: FavoritePhotoClickHandler,
    private val photo: Photo
) : AdListener {

    override fun onAdFinished() {
        val activity = owner.activity
        activity.startActivity<PhotoViewActivity>(
            "photo" to photo,
            "album" to photo.album
        )
    }
}
