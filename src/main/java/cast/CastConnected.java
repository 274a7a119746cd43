/*
 * Singleton session state for a connected cast session, shared as INSTANCE.
 */
package cast;

public final class CastConnected extends CastSessionState {
    public static final CastConnected INSTANCE = new CastConnected();

    private CastConnected() {
        super(null);
    }
}
