/*
 * Builds a SeasonEpisodeViewModel from the SeasonEpisodeRepository the scope resolves by type.
 * Resolution fails if no such definition exists, and the params are unused.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.SeasonEpisodeRepository
import viewmodels.SeasonEpisodeViewModel

object PlayerViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): SeasonEpisodeViewModel {
        return SeasonEpisodeViewModel(scope.get(SeasonEpisodeRepository::class, null, null))
    }
}
