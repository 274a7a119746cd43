/*
 * Creates a LatestContentViewModel, its single dependency resolved from the Koin scope by type;
 * params unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodels.LatestContentViewModel

internal object LatestContentViewModelDefinition {

    fun provide(scope: Scope, params: ParametersHolder): LatestContentViewModel =
        LatestContentViewModel(
            scope.get(),
        )
}
