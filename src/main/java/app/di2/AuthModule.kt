package app.di2

import eo.BeanDefinition
import eo.Definitions
import eo.Kind
import ho.Module
import ho.b_2
import kotlin.reflect.KClass
import app.emptylist.UserQuerier

object AuthModule {
    // Registers the user querier and the Google sign-in client as singletons in the root scope
    fun defineModules(module: Module) {
        val definitionKind = Definitions
        val definition = UserQuerierProvider::create
        val options = module.makeOptions(false, false)
        val qualifier = module.rootScope
        val emptyTypes = emptyList<KClass<*>>()
        // Both definitions below share this kind, so changing it changes how both are resolved.
        val kind = Kind.Single
        val beanDefinition = BeanDefinition(qualifier, UserQuerier::class, null, definition, kind, emptyTypes, options)
        b_2.a(module.definitions, beanDefinition)
        val definition1 = GoogleSignInClientProvider::create
        val options1 = module.makeOptions(false, false)
        val qualifier1 = module.rootScope
        val emptyTypes1 = emptyList<KClass<*>>()
        // The fully qualified name keeps this type apart from the imported ho.b_2.
        val beanDefinition1 = BeanDefinition(qualifier1, com.google.android.gms.auth.api.signin.b_2::class, null, definition1, kind, emptyTypes1, options1)
        b_2.a(module.definitions, beanDefinition1)
    }
}
