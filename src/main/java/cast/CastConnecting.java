package cast;

/**
 * Stateless state of a session that is still connecting, used through its single shared instance.
 */
public final class CastConnecting extends CastSessionState {
    public static final CastConnecting INSTANCE = new CastConnecting();

    private CastConnecting() {
        super(null);
    }
}
