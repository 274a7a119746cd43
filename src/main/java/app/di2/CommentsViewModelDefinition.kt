/*
 * Creates a CommentsViewModel with no injected dependencies; the scope and params are both unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommentsViewModelDefinition {

    fun provide(scope: Scope, params: ParametersHolder): viewmodels.CommentsViewModel =
        viewmodels.CommentsViewModel()
}
