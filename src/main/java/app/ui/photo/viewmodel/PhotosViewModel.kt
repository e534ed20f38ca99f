package app.ui.photo.viewmodel

import app.base.BaseViewModel
import app.ui.state.Resource
import app.util.provider.AppPreferences
import g.q.p_2
import id.quadanix.btsjiminhd.data.remote.response.AdsJsonResponse
import id.quadanix.btsjiminhd.domain.repository.AdsJsonRepository

class PhotosViewModel(
        private val repository: AdsJsonRepository,
        private val schedulerProvider: AppPreferences
) : BaseViewModel() {

    /**
     * Built on first getPhotos call; later calls return that same holder, which both consumers
     * post to.
     */
    private val photosLazy = lazy {
        p_2<Resource<AdsJsonResponse>>()
    }

    fun getPhotos(): p_2<Resource<AdsJsonResponse>> = photosLazy.value

}
