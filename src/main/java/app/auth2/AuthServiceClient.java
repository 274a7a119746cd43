package app.auth2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import m5.i;

import o5.g_2;

/**
 * Client for the remote auth service. It binds with the start action from G() and the interface
 * name from F().
 */
public final class AuthServiceClient extends g_2 {
  private final Bundle extras = new Bundle();

  public AuthServiceClient(
    Context context, Looper looper, o5.d_2 connectionHints, w4.c_2 connectionCallbacks, m5.d_2 connectionFailedListener, i listener) {
    super(
      context, looper, 16, connectionHints, connectionFailedListener, listener);
  }

  @Override
  public final boolean i() {
    o5.d_2 provider = k0();
    // Both checks must pass: b() must be non-empty and e(w4.b_2.a) must return a non-empty result.
    return !TextUtils.isEmpty(provider.b()) && !provider.e(w4.b_2.a).isEmpty();
  }

  @Override
  protected final IInterface s(final IBinder binder) {
    // A null binder yields null, never a proxy.
    if (binder == null) {
      return null;
    }
    // If the binder returns a local AuthServiceProxy, it is reused; otherwise the binder is
    // wrapped in a new proxy.
    IInterface result = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
    return result instanceof AuthServiceProxy ? (AuthServiceProxy) result : new AuthServiceProxy(binder);
  }

  @Override
  protected final String F() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  protected final String G() {
    return "com.google.android.gms.auth.service.START";
  }

  @Override
  protected final Bundle A() {
    // Returns the same Bundle instance on every call, so changes to it persist.
    return extras;
  }

  @Override
  public final boolean T() {
    return true;
  }

  @Override
  public final int n() {
    return 12451000;
  }
}
