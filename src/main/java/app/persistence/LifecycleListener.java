/*
 * Lists the five entity lifecycle callbacks, all taking no arguments.
 */
package app.persistence;

/** Told of an entity's lifecycle events. */
public interface LifecycleListener {
  /**
   * NO_OP leaves every callback empty, for places that need a listener but should do nothing.
   */
  LifecycleListener NO_OP = new LifecycleListener() {
    @Override
    public void notifyPostLoad() {
    }

    @Override
    public void notifyPostPersist() {
    }

    @Override
    public void notifyPostStore() {
    }

    @Override
    public void notifyPreUpdate() {
    }

    @Override
    public void notifyPreInsert() {
    }
  };

  void notifyPostLoad();

  void notifyPostPersist();

  void notifyPostStore();

  void notifyPreUpdate();

  void notifyPreInsert();
}
