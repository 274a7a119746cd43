/*
 * SealedState singleton whose only object is INSTANCE, so identity comparison suffices.
 */
package app.state;

public final class StateLoading extends SealedState {
    public static final StateLoading INSTANCE = new StateLoading();

    private StateLoading() {
        super(null);
    }
}
