/*
 * Logs each RxJava error it receives through Timber at error level.
 */
package id.quadanix.btsjiminhd.service

import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorLogger : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    Timber.e(t)
  }
}
