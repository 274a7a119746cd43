/*
 * Registers pre-update and pre-insert listeners; EntityInstance.getNotifier returns its notifier
 * as this type.
 */
package app.persistence;

import io.requery.proxy.PreInsertListener;
import io.requery.proxy.PreUpdateListener;

public interface ListenerRegistry {
  void addUpdateListener(PreUpdateListener listener);

  void addInsertListener(PreInsertListener listener);
}
