/*
 * Posts a loaded photo list to the HomeViewModel's photos as Success.
 */
package app.ui.photo.viewmodel

import app.ui.state.Resource
import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.functions.Consumer

class PhotoListConsumer(val owner : HomeViewModel) : Consumer<List<Photo>> {
    override fun accept(list: List<Photo>) {
        owner.photos.postValue(Resource.Success(list))
    }
}
