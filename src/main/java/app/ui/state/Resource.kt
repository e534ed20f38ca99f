/*
 * UI state for a load: in progress, finished with data, or failed with a throwable.
 */
package app.ui.state

sealed class Resource<out T> {
    data class Loading<out T>(val isLoading: Boolean = true) : Resource<T>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error<out T>(val throwable: Throwable) : Resource<T>()
}
