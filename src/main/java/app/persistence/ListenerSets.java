/*
 * Keeps one LinkedHashSet per lifecycle event, which preserves add order and ignores a listener
 * added twice. Only the pre-update and pre-insert sets are filled by methods here.
 */
package app.persistence;

import io.requery.proxy.PreInsertListener;
import io.requery.proxy.PreUpdateListener;

import java.util.LinkedHashSet;
import java.util.Set;

/** The listeners of each lifecycle event, as they were added. */
class ListenerSets implements ListenerRegistry {
  final Set postLoadListeners = new LinkedHashSet();
  final Set postPersistListeners = new LinkedHashSet();
  final Set postStoreListeners = new LinkedHashSet();
  final Set preUpdateListeners = new LinkedHashSet();
  final Set preInsertListeners = new LinkedHashSet();

  @Override
  public void addUpdateListener(PreUpdateListener listener) {
    // Adding the same listener again leaves a single entry.
    preUpdateListeners.add(listener);
  }

  @Override
  public void addInsertListener(PreInsertListener listener) {
    preInsertListeners.add(listener);
  }
}
