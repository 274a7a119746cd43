/*
 * A base AndroidViewModel whose getComponent fetches the AccountRepository from the Application,
 * after converting it through asUserApp.
 */
package viewmodel;

import app.account2.AccountRepository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.user.extensions.UserAppExtensionsKt;

public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
    }

    /**
     * The repository is looked up on every call rather than cached in a field.
     */
    protected final AccountRepository getComponent() {
        return UserAppExtensionsKt.asUserApp(getApplication()).getAccountRepository();
    }

}
