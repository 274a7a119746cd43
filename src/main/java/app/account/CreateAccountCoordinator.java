/*
 * Maps a sign-up LoginState onto three text input fields, then delegates to handleLoginState from
 * BaseLoginCoordinator, passing the field that should show the error. A failed state with a
 * message is routed by keyword to the username, email or password field. Any other state clears
 * all three field errors first. Whenever no field was chosen, the password field is the fallback
 * target.
 */
package app.account;

import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import app.login.BaseLoginCoordinator;
import app.login.LoginState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;
import logging.Logger4;

public final class CreateAccountCoordinator extends BaseLoginCoordinator {
    private static final Companion Companion = new Companion(null);

    @Override
    public String getLogTag() {
        return "CreateAccountCoordinator";
    }

    /**
     * Returns whatever handleLoginState returns. The keyword checks run in the order username,
     * email, password, and the first match wins. For example, "Username or email taken" goes to
     * the username field and "Email already used" goes to the email field.
     */
    public final boolean applyErrorState(LoginState state, ProgressBar progressBar, TextInputLayout usernameInputLayout, TextInputLayout emailInputLayout, TextInputLayout passwordInputLayout) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        Intrinsics.checkNotNullParameter(usernameInputLayout, "usernameInputLayout");
        Intrinsics.checkNotNullParameter(emailInputLayout, "emailInputLayout");
        Intrinsics.checkNotNullParameter(passwordInputLayout, "passwordInputLayout");
        TextInputLayout errorLayout = null;
        if (state instanceof LoginState.Failed) {
            String str = ((LoginState.Failed) state).getErrorMessage();
            // A Failed state with an empty message picks no field. Unlike the else branch, it
            // leaves existing field errors in place; the password fallback below still applies.
            boolean hasMessage = str.length() > 0;
            if (hasMessage) {
                Logger2.DefaultImpls.log$default(Logger4.INSTANCE, "onCreateAccountStateUpdated() errorMessage: " + str, "CreateAccountCoordinator", false, 4, (Object) null);
                // Pick the input field the error message refers to; anything else goes to the password field.
                String lowerCase = str.toLowerCase(Locale.ROOT);
                // Locale.ROOT keeps the lowercase conversion independent of the device language.
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                if (StringsKt.contains(lowerCase, "username", false)) {
                    errorLayout = usernameInputLayout;
                } else {
                    String lowerCase2 = str.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (StringsKt.contains(lowerCase2, "email", false)) {
                        errorLayout = emailInputLayout;
                    } else {
                        String lowerCase3 = str.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        if (StringsKt.contains(lowerCase3, "password", false)) {
                            errorLayout = passwordInputLayout;
                        } else {
                            errorLayout = passwordInputLayout;
                        }
                    }
                }
            }
        } else {
            // Any state other than Failed wipes stale errors from an earlier attempt before
            // handleLoginState runs.
            usernameInputLayout.setError(null);
            emailInputLayout.setError(null);
            passwordInputLayout.setError(null);
        }
        TextInputLayout errorLayout2 = errorLayout;
        // Null here means either a Failed state with an empty message or a state that is not
        // Failed.
        if (errorLayout2 == null) {
            errorLayout2 = passwordInputLayout;
        }
        return handleLoginState(state, progressBar, errorLayout2);
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
