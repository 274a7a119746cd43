@file:JvmName("UserAppExtensions")

package app.user.extensions

import android.app.Application
import repository.RepositoryOwner

/** The Kotlin form of [UserAppExtensionsKt.asUserApp]. */
fun Application.asUserApp(): RepositoryOwner = UserAppExtensionsKt.asUserApp(this)

/** The application as the UserApp (AwsViewModel's form). */
fun getUserApp(app: Application): RepositoryOwner = UserAppExtensionsKt.asUserApp(app)

/** The application as the UserApp (EditProfileViewModel's form). */
@JvmName("asUserAppOf")
fun asUserApp(app: Application): RepositoryOwner = UserAppExtensionsKt.asUserApp(app)
