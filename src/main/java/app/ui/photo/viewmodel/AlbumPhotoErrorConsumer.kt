/*
 * Posts a failed photo load to the HomeViewModel's photos as Error.
 */
package app.ui.photo.viewmodel

import app.ui.state.Resource
import io.reactivex.functions.Consumer

class AlbumPhotoErrorConsumer
(private val owner: HomeViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) { owner.photos.postValue(Resource.Error(t)) }

}
