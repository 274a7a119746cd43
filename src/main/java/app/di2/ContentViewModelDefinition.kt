/*
 * Creates a ContentViewModel, its one constructor argument resolved from the Koin scope by type;
 * params unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentViewModelDefinition {

    fun provide(scope: Scope, params: ParametersHolder): viewmodels.ContentViewModel =
        viewmodels.ContentViewModel(
            scope.get(),
        )
}
