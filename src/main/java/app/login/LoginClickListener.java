/*
 * Opens the login activity's welcome screen from any clicked view, passing along the location the
 * click came from.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zensavel.legacy.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

final public class LoginClickListener implements View.OnClickListener {

    private LoginLocation location;

    public LoginClickListener(LoginLocation loginLocation) {
        Intrinsics.checkNotNullParameter(loginLocation, "loginLocation");
        this.location = loginLocation;
    }

    public void onClick(View view) {
        // A null view or context does nothing.
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // Mask 2 tells the Kotlin default-argument helper to use the declared default for
                // the second argument, in place of the null given here.
                Intent loginIntent = LoginActivity.IntentFactory.createWelcomeIntent$default(
                        LoginActivity.Companion,
                        context,
                        null,
                        this.location,
                        2,
                        null
                );
                context.startActivity(loginIntent); // android.app.Activity extends android.content.Context
            }
        }
    }
}
