package app.auth2;

import android.os.IBinder;

/**
 * The remote auth service's interface over its binder (AuthServiceClient.createServiceInterface).
 */
public final class AuthServiceProxy extends AuthBinderProxy {
  AuthServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
  }
}
