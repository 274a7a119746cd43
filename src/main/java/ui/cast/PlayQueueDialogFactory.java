/*
 * invoke returns a fresh CastPlayQueueDialog, and the coordinator's lazy holder calls it at most
 * once per coordinator.
 */
package ui.cast;

import app.castdialog.CastPlayQueueDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class PlayQueueDialogFactory extends Lambda implements Function0 {
    public static final PlayQueueDialogFactory INSTANCE = new PlayQueueDialogFactory();

    PlayQueueDialogFactory() {
        super(0);
    }

    @Override
    public final CastPlayQueueDialog invoke() {
        return new CastPlayQueueDialog();
    }
}
