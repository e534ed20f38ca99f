/*
 * Posts loaded album photos to the HomeViewModel's photos as a Success resource.
 */
package app.ui.photo.viewmodel

import app.ui.state.Resource
import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.functions.Consumer

class AlbumPhotoListConsumer(private val owner : HomeViewModel) : Consumer<List<Photo>> {
    override fun accept(list: List<Photo>) {
        owner.photos.postValue(Resource.Success(list))
    }
}
