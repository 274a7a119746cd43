/*
 * Builds a NotificationsViewModel from two things: the scope's Android application and the
 * NotificationsRepository resolved by type. The params go unused, and the application lookup fails
 * if Koin was started without one.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.NotificationsRepository
import org.koin.android.ext.koin.androidApplication
import viewmodels.NotificationsViewModel

object NavigationViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): NotificationsViewModel {
        return NotificationsViewModel(scope.androidApplication(), scope.get(NotificationsRepository::class, null, null))
    }
}
