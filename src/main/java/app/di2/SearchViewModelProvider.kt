package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.LiveStreamRepository
import viewmodels.LiveStreamViewModel

object SearchViewModelProvider {
    /**
     * Each call builds a new view model around the resolved LiveStreamRepository.
     */
    fun create(scope: Scope, params: ParametersHolder): LiveStreamViewModel {
        return LiveStreamViewModel(scope.get(LiveStreamRepository::class, null, null))
    }
}
