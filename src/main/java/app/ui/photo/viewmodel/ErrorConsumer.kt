package app.ui.photo.viewmodel

import app.ui.state.Resource
import io.reactivex.functions.Consumer
import p.a.a_2

class ErrorConsumer
(private val owner: PhotosViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // The message is logged only when a_2.b() is positive; the error is posted regardless.
        if(a_2.b()>0) a_2.d.e(null, t.localizedMessage)
        owner.getPhotos().h(Resource.Error(t))
    }

}
