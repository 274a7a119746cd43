package remote

import android.app.Application
import app.core.RemoteApp
import app.extensions.getRemoteApp as remoteAppOf

/** The plain form of app.extensions' Application.getRemoteApp, as the billing plans view model calls it. */
fun getRemoteApp(app: Application): RemoteApp = app.remoteAppOf()
