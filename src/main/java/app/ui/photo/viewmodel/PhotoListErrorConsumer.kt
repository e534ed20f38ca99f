/*
 * Wraps a photo-list failure as Error and posts it to the HomeViewModel's photos.
 */
package app.ui.photo.viewmodel

import app.ui.state.Resource
import io.reactivex.functions.Consumer

class PhotoListErrorConsumer
(private val owner: HomeViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) { owner.photos.postValue(Resource.Error(t)) }

}
