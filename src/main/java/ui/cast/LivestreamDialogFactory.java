/*
 * invoke creates a new CastLivestreamPlayDialog. ChromecastCoordinator hands INSTANCE to a lazy
 * holder, so each coordinator builds its own dialog once, on first use.
 */
package ui.cast;

import app.castdialog.CastLivestreamPlayDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class LivestreamDialogFactory extends Lambda implements Function0 {
    public static final LivestreamDialogFactory INSTANCE = new LivestreamDialogFactory();

    LivestreamDialogFactory() {
        super(0);
    }

    @Override
    public final CastLivestreamPlayDialog invoke() {
        return new CastLivestreamPlayDialog();
    }
}
