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
}
