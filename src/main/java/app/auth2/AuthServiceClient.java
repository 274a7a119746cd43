/*
 * Connects to the remote auth service through the GmsClient base, which turns the bound IBinder
 * into a proxy via createServiceInterface. The client reports telemetry, declares a minimum
 * service version, and takes its request extras from one Bundle that starts empty.
 */
package app.auth2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client for the remote auth service. It binds with the start action from getStartServiceAction()
 * and the interface name from getServiceDescriptor().
 */
public final class AuthServiceClient extends GmsClient<IInterface> {
  /**
   * Created once and returned by getGetServiceRequestExtraArgs() on every call, so any entry added
   * to it would be sent with each later request.
   */
  private final Bundle extras = new Bundle();

  public AuthServiceClient(
    Context context, Looper looper, ClientSettings connectionHints, AuthProxyOptions connectionCallbacks, ConnectionCallbacks connectionFailedListener, OnConnectionFailedListener listener) {
    super(
      context, looper, 16, connectionHints, connectionFailedListener, listener);
  }

  @Override
  public final boolean requiresSignIn() {
    ClientSettings provider = getClientSettings();
    // Both checks must pass: the account name must be non-empty and the proxy API's scopes too.
    return !TextUtils.isEmpty(provider.getAccountName()) && !provider.getApplicableScopes(Auth.PROXY_API).isEmpty();
  }

  @Override
  protected final IInterface createServiceInterface(final IBinder binder) {
    // A null binder yields a null interface rather than a proxy.
    if (binder == null) {
      return null;
    }
    // A non-null result means the service object lives in the same process. It is reused when it
    // is already an AuthServiceProxy; otherwise the binder is wrapped in a new proxy.
    IInterface result = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
    return result instanceof AuthServiceProxy ? (AuthServiceProxy) result : new AuthServiceProxy(binder);
  }

  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.auth.service.START";
  }

  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {
    return extras;
  }

  @Override
  public final boolean usesClientTelemetry() {
    return true;
  }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }
}
