/*
 * View id aliases copied from the R class of this package when the class loads; the fields are
 * non-final, so a later assignment changes what every reader sees.
 */
package app.resources3;

public abstract class IdIds {

    public static int idLoginButton = R.id.loginButton;
    public static int idEmailField = R.id.emailEditText;
    public static int idPasswordField = R.id.passwordEditText;
    public static int idProgressBar = R.id.progressBarView;
    public static int idLogo = R.id.logo;

    public static int idErrorText = R.id.errorTextView;
    public static int idRootView = R.id.rootView;

    public static int idFragmentContainer = R.id.fragment_container;

    public static int idSubmitButton = R.id.submitButton;
}
