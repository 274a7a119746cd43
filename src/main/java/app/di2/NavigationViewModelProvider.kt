package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.NotificationsRepository
import sn.androidApplication
import viewmodels.NotificationsViewModel

object NavigationViewModelProvider {
    /**
     * Passes the application object first, then the resolved NotificationsRepository, in
     * constructor order.
     */
    fun create(scope: Scope, params: ParametersHolder): NotificationsViewModel {
        return NotificationsViewModel(scope.androidApplication(), scope.get(NotificationsRepository::class, null, null))
    }
}
