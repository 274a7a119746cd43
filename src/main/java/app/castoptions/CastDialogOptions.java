package app.castoptions;

/**
 * The choices of the cast dialogs, in the order their click handlers read them.
 */
public final class CastDialogOptions {
    /** CastPlayQueueDialog: 0 plays now, 1 adds to the queue. */
    public static final String[] PLAY_QUEUE_OPTIONS = {"Play Now", "Add to Queue"};

    /** CastLivestreamPlayDialog: 0 plays now, any other choice closes the dialog. */
    public static final String[] LIVESTREAM_OPTIONS = {"Play Now", "Cancel"};

    private CastDialogOptions() {
    }
}
