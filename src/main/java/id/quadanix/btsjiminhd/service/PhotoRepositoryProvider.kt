package id.quadanix.btsjiminhd.service

import a.f.b.c.f.a.h5

import android.content.ComponentCallbacks

import id.quadanix.btsjiminhd.domain.repository.PhotoRepository

class PhotoRepositoryProvider(private val callbacks: ComponentCallbacks) : Function0<PhotoRepository> {
  /**
   * Lazy initialiser that resolves PhotoRepository through h5.P for the component. It runs on the
   * first access of photoRepository.
   */
  override fun invoke(): PhotoRepository {
    return h5.P(callbacks).b.b(
      PhotoRepository::class, null, null)
  }
}
