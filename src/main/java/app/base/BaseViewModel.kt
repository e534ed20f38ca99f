/*
 * Subclasses add Rx subscriptions to disposables, and all of them are disposed when the ViewModel
 * is cleared.
 */
package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        if (Timber.treeCount() > 0) {
            Timber.d(null as Throwable?, "vm cleared")
        }
        disposables.dispose()
    }
}
