/*
 * After a favorite insert completes, logs when a Timber tree is planted and always runs the
 * callback.
 */
package app.ui.photo.viewmodel

import io.reactivex.functions.Action
import timber.log.Timber

internal class FavoriteInsertAction(val callback : (() -> Unit)) : Action {
    override fun run() {
        if(Timber.treeCount() > 0)
            Timber.d(null as Throwable?, "insert to fav success")
        callback()
    }
}
