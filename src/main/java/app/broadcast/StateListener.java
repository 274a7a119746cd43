package app.broadcast;

/** Told of each state that a registry's broadcasts carry. */
public interface StateListener {
    void onStateUpdate(Object state);
}
