package id.quadanix.btsjiminhd.presentation.main

import a.f.b.c.f.a.h5
import app.ui.photo.viewmodel.PhotosViewModel
import g.q.j_2

class SplashViewModelProvider(private val owner: j_2) :
  Function0<PhotosViewModel> {
  /**
   * Lazy initialiser for the splash view model. It runs once, on first access, and resolves the
   * model through h5.Q for the owner.
   */
  override fun invoke(): PhotosViewModel {
    return h5.Q(owner,
      PhotosViewModel::class, null, null)
  }
}
