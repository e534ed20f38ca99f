/*
 * Handles a tap on a favorite photo by running the activity's ad gate; OpenPhotoAdListener opens
 * the photo once that step finishes.
 */
package app.photo.tasks

import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.FavoriteActivity

class FavoritePhotoClickHandler(
    private val owner: FavoriteActivity.FavoritesObserver
) : (Photo) -> Unit {

    val activity get() = owner.activity

    override fun invoke(photo: Photo) {
        activity.showAd(OpenPhotoAdListener(this, photo))
    }
}
