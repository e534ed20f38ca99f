/*
 * View model that holds the ads-config resource, which AdsConfigConsumer and ErrorConsumer post to
 * through getPhotos.
 */
package app.ui.photo.viewmodel

import app.base.BaseViewModel
import app.ui.state.Resource
import app.util.preferences.AppPreferences
import androidx.lifecycle.MutableLiveData
import id.quadanix.btsjiminhd.data.remote.response.AdsJsonResponse
import id.quadanix.btsjiminhd.domain.repository.AdsJsonRepository

class PhotosViewModel(
        val repository: AdsJsonRepository,
        private val preferences: AppPreferences
) : BaseViewModel() {

    /**
     * The LiveData is created on the first getPhotos call, and every later call returns that same
     * instance.
     */
    private val photosLazy = lazy {
        MutableLiveData<Resource<AdsJsonResponse>>()
    }

    fun getPhotos(): MutableLiveData<Resource<AdsJsonResponse>> = photosLazy.value

}
