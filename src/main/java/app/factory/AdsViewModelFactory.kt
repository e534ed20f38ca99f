/*
 * Builds a PhotosViewModel for Koin from an AdsJsonRepository and AppPreferences taken from the
 * given scope; the definition parameters are ignored, so every call resolves both dependencies
 * from the scope.
 */
package app.factory

import app.ui.photo.viewmodel.PhotosViewModel
import app.util.preferences.AppPreferences
import id.quadanix.btsjiminhd.domain.repository.AdsJsonRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AdsViewModelFactory : (Scope, DefinitionParameters) -> PhotosViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PhotosViewModel {
        return PhotosViewModel(
            repository = scope.get(AdsJsonRepository::class),
            preferences = scope.get(AppPreferences::class)
        )
    }
}
