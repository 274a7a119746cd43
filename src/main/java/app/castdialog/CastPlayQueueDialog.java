/*
 * Shows an alert dialog titled "Cast Video?" listing CastDialogOptions.PLAY_QUEUE_OPTIONS and
 * routes a tap to the CastListener: index 0 calls onPlayNow and index 1 calls onAddToQueue. The
 * listener is set through setCastListener and cleared in onDestroy, and the click handler checks
 * it for null, so taps before it is set or after destroy do nothing. Each lifecycle override runs
 * the superclass method first and then logs its name through logMessageWithDefaults and logMessage
 * to Logger, tagged from getLogTag.
 */
package app.castdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.castoptions.CastDialogOptions;
import app.logging.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog asking how to cast a video.
 */

public final class CastPlayQueueDialog extends DialogFragment {

  private CastListener castListener;

  private static final void handleItemClick(CastPlayQueueDialog fragment, DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter((Object)fragment, "this$0");
    // Indexes other than 0 and 1 match no case and call nothing.
    switch (which) {
      case 0:
        // Read once into a local so the null check and the call use the same reference.
        CastListener castListener = fragment.castListener;
        if (castListener != null) {
          castListener.onPlayNow();
        }
        break;
      case 1:
        CastListener castListener2 = fragment.castListener;
        if (castListener2 != null) {
          castListener2.onAddToQueue();
        }
        break;
    }
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }


  @Override
  public void dismiss() {
    super.dismiss();
    // Mask 2 makes the tag default to getLogTag() while alwaysLog stays true, the pattern every
    // lifecycle log here follows.
    logMessageWithDefaults(this, "dismiss()", null, true, 2, null);
  }

  protected final void logMessage(String message, String tag, boolean alwaysLog) {
    Intrinsics.checkNotNullParameter((Object)message, "message");
    // A null tag falls back to "CastPlayQueueDialogFragment" from getLogTag().
    Logger.INSTANCE.log(message, (tag == null) ? this.getLogTag() : tag, alwaysLog);

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    Intrinsics.checkNotNullParameter((Object)dialog, "dialog");
    super.onCancel(dialog);
    logMessageWithDefaults(this, "onCancel()", null, true, 2, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    logMessageWithDefaults(this, "onCreateDialog()", null, true, 2, null);
    // Captured so the click lambda can pass this dialog to the static handler.
    final CastPlayQueueDialog fragment = this;
    return (Dialog) new AlertDialog.Builder(this.requireContext())
            .setTitle("Cast Video?")
            .setItems(
                    CastDialogOptions.PLAY_QUEUE_OPTIONS,
                    (DialogInterface.OnClickListener) (
                            (
                                    DialogInterface dialog, int which) -> handleItemClick(fragment, dialog, which)
                        )
                    )
            .create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter((Object)inflater, "inflater");
    logMessageWithDefaults(this, "onCreateView()", null, true, 2, null);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logMessageWithDefaults(this, "onDestroy()", null, true, 2, null);
    // Mask 6 sets both bits, so the tag defaults and alwaysLog is forced to false, unlike the true
    // used by the other lifecycle logs.
    logMessageWithDefaults(this, "onDestroy() setting listener to null", null, false, 6, null);
    // Cleared after super.onDestroy so the fragment stops holding the listener and later taps
    // become no-ops through the null check.
    this.castListener = (CastListener) null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    logMessageWithDefaults(this, "onDestroyView()", null, true, 2, null);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Intrinsics.checkNotNullParameter((Object)dialog, "dialog");
    super.onDismiss(dialog);
    logMessageWithDefaults(this, "onDismiss()", null, true, 2, null);
  }

  @Override
  public void onPause() {
    super.onPause();
    logMessageWithDefaults(this, "onPause()", null, true, 2, null);
  }

  @Override
  public void onResume() {
    super.onResume();
    logMessageWithDefaults(this, "onResume()", null, true, 2, null);
  }

  @Override
  public void onStart() {
    super.onStart();
    logMessageWithDefaults(this, "onStart()", null, true, 2, null);
  }

  @Override
  public void onStop() {
    super.onStop();
    logMessageWithDefaults(this, "onStop()", null, true, 2, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter((Object)view, "view");
    super.onViewCreated(view, savedInstanceState);
    logMessageWithDefaults(this, "onViewCreated()", null, true, 2, null);
  }

  public final void setCastListener(CastListener listener) {
    Intrinsics.checkNotNullParameter((Object)listener, "listener");
    // Mask 4 leaves bit 2 clear, so the explicit tag passed here is kept, and forces alwaysLog to
    // false; the log runs before the field is replaced.
    logMessageWithDefaults(this, "setCastPlayQueueListener()", "CastPlayQueueDialogFragment", false, 4, null);
    this.castListener = listener;
  }

  // Bit 2 of mask selects the default tag, bit 4 the default alwaysLog
  public static void logMessageWithDefaults(CastPlayQueueDialog fragment, String message, String tag, boolean alwaysLog, int mask, Object mask2) {
    // Example: mask 4 with tag "X" and alwaysLog true keeps "X" and turns alwaysLog false; mask 2
    // with tag "X" would replace it with getLogTag().
    if ((mask & 2) != 0) tag = null;
    if ((mask & 4) != 0) alwaysLog = false;
    fragment.logMessage(message, tag, alwaysLog);
  }

  public final String getLogTag() {
    return "CastPlayQueueDialogFragment";
  }

  public static final CastPlayQueueDialog.Companion Companion = new CastPlayQueueDialog.Companion(null);
}
