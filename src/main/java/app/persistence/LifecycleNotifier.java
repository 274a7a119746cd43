/*
 * Sends each lifecycle event to the listeners in the matching set inherited from ListenerSets,
 * passing the single entity given at construction. Listeners run in the set's iteration order. An
 * empty set makes the call do nothing, and an exception from one listener stops those after it.
 */
package app.persistence;

import io.requery.proxy.PreInsertListener;
import io.requery.proxy.PreUpdateListener;

import java.util.Set;

class LifecycleNotifier extends ListenerSets implements LifecycleListener {
  private final Object entity;

  LifecycleNotifier(Object entity) {
    this.entity = entity;
  }

  @Override
  public void notifyPostLoad() {
    for (PostLoadListener listener : (Set<PostLoadListener>) postLoadListeners) {
      listener.onPostLoad(entity);
    }
  }

  @Override
  public void notifyPostPersist() {
    for (PostPersistListener listener : (Set<PostPersistListener>) postPersistListeners) {
      listener.onPostPersist(entity);
    }
  }

  @Override
  public void notifyPostStore() {
    for (PostStoreListener listener : (Set<PostStoreListener>) postStoreListeners) {
      listener.onPostStore(entity);
    }
  }

  @Override
  public void notifyPreUpdate() {
    for (PreUpdateListener listener : (Set<PreUpdateListener>) preUpdateListeners) {
      listener.preUpdate(entity);
    }
  }

  @Override
  public void notifyPreInsert() {
    for (PreInsertListener listener : (Set<PreInsertListener>) preInsertListeners) {
      listener.preInsert(entity);
    }
  }

}
