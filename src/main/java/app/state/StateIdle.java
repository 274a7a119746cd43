/*
 * SealedState singleton whose only object is INSTANCE, so identity comparison suffices.
 */
package app.state;

public final class StateIdle extends SealedState {
    public static final StateIdle INSTANCE = new StateIdle();

    private StateIdle() {
        super(null);
    }
}
