package app.login;

// Login location without a name
final public class NoLocation extends LoginLocation {
    public static final NoLocation INSTANCE = new NoLocation();

    private NoLocation() {
        // The name is null, so callers reading getName() must handle null here.
        super(null, null);
    }
}
