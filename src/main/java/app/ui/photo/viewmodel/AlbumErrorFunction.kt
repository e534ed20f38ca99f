/*
 * Passes album-loading errors to the view model's onError.
 */
package app.ui.photo.viewmodel

internal class AlbumErrorFunction(private val viewModel: HomeViewModel)
    : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.onError(error)
    }
}
