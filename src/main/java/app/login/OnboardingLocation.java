/*
 * Singleton login location named "onboarding", with no further state.
 */
package app.login;

final public class OnboardingLocation extends LoginLocation {
    public static final OnboardingLocation INSTANCE = new OnboardingLocation();

    private OnboardingLocation() {
        super("onboarding", null);
    }
}
