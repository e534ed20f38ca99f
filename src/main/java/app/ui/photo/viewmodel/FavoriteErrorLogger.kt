package app.ui.photo.viewmodel

import io.reactivex.functions.Consumer
import p.a.a_2

internal object FavoriteErrorLogger : Consumer<Throwable> {
    /**
     * Logs only; nothing is posted to any holder.
     */
    override fun accept(t: Throwable) { a_2.d.d(t) }
}
