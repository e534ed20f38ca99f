package app.ui.photo.viewmodel

import io.reactivex.functions.Consumer
import p.a.a_2

/**
 * Logs only; posts no state, so observers never see this error.
 */
object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) { a_2.d.d(t) }
}
