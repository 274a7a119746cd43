/*
 * Wraps the given component in a ProviderImpl and returns it as ProviderBase.
 */
package injection;

public abstract class ProviderFactory {

    private static final SubjectHolder holder = new SubjectHolder();

    public static ProviderBase create(ui.a_2 component) {
        return new ProviderImpl(component);

    }

}
