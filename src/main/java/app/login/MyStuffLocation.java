/*
 * Singleton login location named "mystuff", with no other state.
 */
package app.login;

final public class MyStuffLocation extends LoginLocation {
    public static final MyStuffLocation INSTANCE = new MyStuffLocation();

    private MyStuffLocation() {
        super("mystuff", null);
    }
}
