package app.login;

public interface LoginActions {

    abstract class DefaultArgCalls {

        // Applies the default argument of openAccountCreate
        public static void openAccountCreate(LoginActions loginActions, String str, int mask, Object marker) {

            // Any non-null marker throws before the mask is read.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAccountCreate");
            }

            // Mask bit 1 replaces str with null. Mask 0 passes str through unchanged.
            if ((mask & 1) != 0) {
                // openAccountCreate(str = null)
                str = null;
            }

            loginActions.openAccountCreate(str);
        }

    }




    void openAccountCreate(String str);

    void showUpsell();

    void showPrivacy();

    void showTerms();

    void dismiss();

    void showSignup();

    void showForgotPassword();

    void showWelcome();

    void showLogin();

    void setLoading(boolean loading);

    void openLogin();

    void openForgotPassword();

    void openSubscribe();

    /** Leaves the login flow: back to the caller, or on to the main screen. */
    void exitLoginFlow();

    /** Registers the Facebook login callback; the Facebook screen itself opens with openFacebookAuth. */
    void onInitFacebook();

    void openFacebookAuth();

    void openGoogleAuth();

    void onPendingAction();

    /** The sign-up form with no e-mail filled in. */
    default void openAccountCreate() {
        openAccountCreate(null);
    }

    default void loginWithFacebook() {
        openFacebookAuth();
    }

    default void loginWithGoogle() {
        openGoogleAuth();
    }

    default void setupFacebookLogin() {
        onInitFacebook();
    }

    /** Google sign-in needs no set-up before its button is pressed: its intent is built on click. */
    default void setupGoogleLogin() {
    }

    /** The help link of the login form. */
    void onHelpClick();

    /** The login form is on screen. */
    default void onFormShown() {
    }

    /** The login form's link to the sign-up form. */
    default void onLoginClick() {
        openAccountCreate();
    }

    /** The sign-up link is on screen. */
    default void onCreateAccountShown() {
    }

    /** The link back to the login form. */
    default void onCreateAccountClick() {
        openLogin();
    }

    /** Cancelling sign-up goes back to the screen that opened it. */
    default void onSignupCancelled() {
        dismiss();
    }
}
