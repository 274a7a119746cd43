/*
 * Gives Kotlin callers the application as a RepositoryOwner, as a function or as a property, both
 * through UserAppExtensionsKt.asUserApp.
 */
@file:JvmName("UserAppExtensions")

package user

import android.app.Application
import repository.RepositoryOwner
import app.user.extensions.UserAppExtensionsKt

/** The application as the UserApp (app.user.extensions.UserAppExtensionsKt.asUserApp). */
fun Application.asUserApp(): RepositoryOwner = UserAppExtensionsKt.asUserApp(this)

val Application.asUserApp: RepositoryOwner
    get() = UserAppExtensionsKt.asUserApp(this)
