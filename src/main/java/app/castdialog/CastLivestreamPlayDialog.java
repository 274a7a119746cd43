/*
 * Shows an alert dialog titled "Cast RTTV?" whose items come from
 * CastDialogOptions.LIVESTREAM_OPTIONS, and forwards a tap on the first item to the CastListener
 * as onPlayNow. The host must call setCastListener before a tap for it to have effect, and
 * onDestroy clears that listener again. Each lifecycle override calls the superclass first and
 * then logs its own name through logMessageWithDefaults, which settles the tag and alwaysLog flag
 * before logMessage hands the message to Logger.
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
 * Dialog used for prompting the user about casting a livestream.
 */

public final class CastLivestreamPlayDialog extends DialogFragment {

  /**
   * Null until setCastListener runs and again after onDestroy; the click handler checks for null,
   * so taps in those windows are dropped.
   */
  private CastListener castListener;

  private static final void handleItemClick(CastLivestreamPlayDialog fragment, DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter((Object)fragment, "this$0");
    // Only the item at index 0 does anything; a tap on any other index calls no listener method.
    if (which == 0) {
      CastListener castListener = fragment.castListener;
      if (castListener != null) {
        castListener.onPlayNow();
      }
    }
  }

  /**
   * Holds no state; its single instance lives in the static Companion field.
   */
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
      // A null tag falls back to getLogTag(), so callers passing null log under
      // "CastLivestreamPlayDialogFragment".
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
    final CastLivestreamPlayDialog fragment = this;
    return new AlertDialog.Builder(this.requireContext())
            .setTitle("Cast RTTV?")
            .setItems(
                    CastDialogOptions.LIVESTREAM_OPTIONS,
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
    // Mask 6 sets both bits: the tag defaults to getLogTag() and alwaysLog is forced to false,
    // unlike the true used by the other lifecycle logs.
    logMessageWithDefaults(this, "onDestroy() setting listener to null", null, false, 6, null);
    // Cleared after super.onDestroy so the fragment stops holding the listener and the null check
    // in handleItemClick turns later taps into no-ops.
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

  /**
   * Replaces any earlier listener; a null argument fails the Intrinsics check before the field
   * changes.
   */
  public final void setCastListener(CastListener listener) {
    Intrinsics.checkNotNullParameter((Object)listener, "listener");
    this.castListener = listener;
  }

  // Bit 2 of mask selects the default tag, bit 4 the default alwaysLog
  public static void logMessageWithDefaults(CastLivestreamPlayDialog fragment, String message, String tag, boolean alwaysLog, int mask, Object mask2) {
    // Example: mask 6 with alwaysLog true yields tag null and alwaysLog false, so logMessage uses
    // getLogTag() and Logger receives false.
    if ((mask & 2) != 0) tag = null;
    if ((mask & 4) != 0) alwaysLog = false;
    fragment.logMessage(message, tag, alwaysLog);
  }

  public final String getLogTag() {
    return "CastLivestreamPlayDialogFragment";
  }

  public static final CastLivestreamPlayDialog.Companion Companion = new CastLivestreamPlayDialog.Companion(null);
}
