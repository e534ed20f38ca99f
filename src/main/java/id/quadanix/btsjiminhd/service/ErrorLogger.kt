package id.quadanix.btsjiminhd.service

import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorLogger<T> : Consumer<T> {
  override fun accept(t: T) {
    // This consumer expects Throwables only, and any other T fails the cast.
    Timber.e(t as Throwable)
  }
}
