package id.quadanix.btsjiminhd.presentation.main

import app.ui.photo.viewmodel.PhotosViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashViewModelProvider(private val owner: ViewModelStoreOwner) :
  Function0<PhotosViewModel> {
  /**
   * Lazy initialiser for the splash view model. It runs once, on first access, and resolves the
   * model through Koin for the owner.
   */
  override fun invoke(): PhotosViewModel {
    return owner.getViewModel(
      clazz = PhotosViewModel::class)
  }
}
