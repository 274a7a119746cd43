package app.castdialog;

/**
 * Receives the option chosen in the cast dialogs.
 */

public interface CastListener {
    /** Called when the option to add the video to the queue is chosen. */
    void onAddToQueue();

    /** Called when the option to play now is chosen. */
    void onPlayNow();

}
