/*
 * Logs favorite-operation errors through Timber.
 */
package app.ui.photo.viewmodel

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object FavoriteErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) { Timber.e(t) }
}
