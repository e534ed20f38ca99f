/*
 * Builds a HomeViewModel for Koin from a PhotoRepository and AppPreferences taken from the given
 * scope; the definition parameters are ignored, so every call resolves both dependencies from the
 * scope.
 */
package app.factory

import app.ui.photo.viewmodel.HomeViewModel
import app.util.preferences.AppPreferences
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PhotoViewModelFactory : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        return HomeViewModel(
            repository = scope.get(PhotoRepository::class),
            preferences = scope.get(AppPreferences::class)
        )
    }
}
