/*
 * A view model for deleting an account, built on OauthViewModel, that holds two coroutine
 * dispatchers: one for general work and one for I/O. Tests or callers can inject both through the
 * full constructor. The one-argument constructor fills them in itself. All three arguments are
 * checked for null before either field is set.
 */
package account2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import oauth.OauthViewModel;

public final class DeleteAccountViewModel extends OauthViewModel {

    /**
     * CompanionMarker has no fields or methods beyond its constructors, so this instance carries
     * no state.
     */
    public static final CompanionMarker Companion = new CompanionMarker((DefaultConstructorMarker) null);
    private final CoroutineDispatcher dispatcher;
    private final CoroutineDispatcher ioDispatcher;

    public DeleteAccountViewModel(Application app, CoroutineDispatcher dispatcher, CoroutineDispatcher ioDispatcher) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.dispatcher = dispatcher;
        this.ioDispatcher = ioDispatcher;
    }

    public DeleteAccountViewModel(Application app) {
        // Defaults: Dispatchers.getMain() for dispatcher and Dispatchers.getIO() for ioDispatcher.
        this(app, Dispatchers.getMain(), Dispatchers.getIO());
    }

    public static final class CompanionMarker {
        public /* synthetic */ CompanionMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private CompanionMarker() {
        }
    }
}
