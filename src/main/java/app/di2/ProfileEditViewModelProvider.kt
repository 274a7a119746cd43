/*
 * Builds a UrlFeedViewModel, imported under the alias UserItemsRepository, from the
 * ScheduleRepository that the scope resolves by type. The params are unused.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.ScheduleRepository
import viewmodels.UrlFeedViewModel as UserItemsRepository

object ProfileEditViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): UserItemsRepository {
        return UserItemsRepository(scope.get(ScheduleRepository::class, null, null))
    }
}
