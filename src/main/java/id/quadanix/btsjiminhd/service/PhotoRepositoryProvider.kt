package id.quadanix.btsjiminhd.service

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import id.quadanix.btsjiminhd.domain.repository.PhotoRepository

class PhotoRepositoryProvider(private val callbacks: ComponentCallbacks) : Function0<PhotoRepository> {
  /**
   * Lazy initialiser that resolves PhotoRepository through Koin for the component. It runs on the
   * first access of photoRepository.
   */
  override fun invoke(): PhotoRepository {
    return callbacks.getKoin().get(
      PhotoRepository::class, null, null)
  }
}
