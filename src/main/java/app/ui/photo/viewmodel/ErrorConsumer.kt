package app.ui.photo.viewmodel

import app.ui.state.Resource
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorConsumer
(private val owner: PhotosViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // The message is logged only when Timber.treeCount() is positive; the error is posted regardless.
        if(Timber.treeCount()>0) Timber.e(null as Throwable?, t.localizedMessage)
        owner.getPhotos().postValue(Resource.Error(t))
    }

}
