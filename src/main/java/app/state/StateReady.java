/*
 * SealedState singleton whose only object is INSTANCE, so identity comparison suffices.
 */
package app.state;

public final class StateReady extends SealedState {
    public static final StateReady INSTANCE = new StateReady();

    private StateReady() {
        super(null);
    }
}
