/*
 * Zero-argument callback that, when invoked, opens a fixed web post through an ACTION_VIEW intent
 * started from the given activity, and returns Unit as Function0 requires.
 */
package app.presentation;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenPostAction extends Lambda implements Function0 {
    final FragmentActivity activity;

    @Override
    public Object invoke() {
        openPost();
        return Unit.INSTANCE;
    }

    public final void openPost() {
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://studio.example/post/52032409")));
    }

    OpenPostAction(FragmentActivity fragmentActivity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.activity = fragmentActivity;
    }
}
