/*
 * Base for proxies that wrap an IBinder. It keeps the binder, which asBinder() returns unchanged,
 * together with the interface name passed by the subclass.
 */
package app.auth2;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthBinderProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected AuthBinderProxy(IBinder binder, String interfaceName) {
    this.binder = binder;
    this.descriptor = interfaceName;
  }

  /** Return the raw IBinder for this Binder object. */
  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
