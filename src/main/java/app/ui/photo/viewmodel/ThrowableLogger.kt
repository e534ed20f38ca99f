/*
 * Logs any throwable it receives through Timber.e.
 */
package app.ui.photo.viewmodel

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) { Timber.e(t) }
}
