@file:JvmName("AuthAppExtensions")

package app.auth.extensions

import android.app.Application
import datasource.DataSourceOwner

/** The Kotlin form of [AuthAppExtensionsKt.asAuthApp]. */
fun Application.asAuthApp(): DataSourceOwner = AuthAppExtensionsKt.asAuthApp(this)

/** The application as the AuthApp (AwsViewModel's form). */
fun getAuthApp(app: Application): DataSourceOwner = AuthAppExtensionsKt.asAuthApp(app)
