/*
 * Creates a ChannelViewModel, resolving its repository from the Koin scope by type; params go
 * unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelViewModelDefinition {

    fun provide(scope: Scope, params: ParametersHolder): viewmodels.ChannelViewModel =
        viewmodels.ChannelViewModel(
            repository = scope.get(),
        )
}
