/*
 * SealedState singleton whose only object is INSTANCE, so identity comparison suffices.
 */
package app.state;

public final class StateFailed extends SealedState {
    public static final StateFailed INSTANCE = new StateFailed();

    private StateFailed() {
        super(null);
    }
}
