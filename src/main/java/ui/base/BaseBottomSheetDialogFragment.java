/*
 * A bottom-sheet dialog fragment base that writes a log line at construction and at each lifecycle
 * callback, sent through AppLogger under a tag each subclass supplies. Most callbacks call the
 * superclass first and then log. onCreateDialog and onCreateView log before delegating.
 */
package ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
	public BaseBottomSheetDialogFragment() {
		// Mask 6 leaves the tag null and forces the flag to false here, while the callbacks pass
		// mask 2 so their true flag is kept. getLogTag is reached from this constructor, so a
		// subclass must be able to return its tag before its own fields are set.
		log$default(this, "init()", null, false, 6, null);
	}

	public void dismiss() {
		super.dismiss();
		log$default(this, "dismiss()", null, true, 2, null);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		log$default(this, "onCreateDialog()", null, true, 2, null);
		Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
		// The superclass dialog is checked for null before it is handed back, so a null result
		// fails here rather than in the caller.
		Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
		return onCreateDialog;
	}

	public void onDestroy() {
		super.onDestroy();
		log$default(this, "onDestroy()", null, true, 2, null);
	}

	public void onDestroyView() {
		super.onDestroyView();
		log$default(this, "onDestroyView()", null, true, 2, null);
	}

	public void onPause() {
		super.onPause();
		log$default(this, "onPause()", null, true, 2, null);
	}

	public void onResume() {
		super.onResume();
		log$default(this, "onResume()", null, true, 2, null);
	}

	public void onStart() {
		super.onStart();
		log$default(this, "onStart()", null, true, 2, null);
	}

	public void onStop() {
		super.onStop();
		log$default(this, "onStop()", null, true, 2, null);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		log$default(this, "onCreateView()", null, true, 2, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		log$default(this, "onViewCreated()", (String) null, true, 2, (Object) null);
	}

	protected final void log(String message, String tag, boolean log) {
		Intrinsics.checkNotNullParameter(message, "message");
		AppLogger logger = AppLogger.INSTANCE;
		// A null tag falls back to getLogTag, so callers pass a tag only to override the subclass
		// default.
		if (tag == null) {
			tag = getLogTag();
		}
		logger.log(message, tag, log);
	}

	public static void log$default(BaseBottomSheetDialogFragment receiver, String str, String str2, boolean z, int i, Object obj) {
		// A non-null last argument makes the call throw instead of applying defaults.
		if (obj != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
		}
		// Bit 2 clears the tag so that log falls back to getLogTag, and bit 4 forces the flag to
		// false.
		if ((i & 2) != 0) {
			str2 = null;
		}
		if ((i & 4) != 0) {
			z = false;
		}
		receiver.log(str, str2, z);
	}

	/**
	 * log$default under the name Java subclasses call it by.
	 */
	public static void logLifecycleEvent(BaseBottomSheetDialogFragment receiver, String str, String str2, boolean z, int i, Object obj) {
		log$default(receiver, str, str2, z, i, obj);
	}

	/**
	 * Gives the tag used for every log line that does not name its own.
	 */
	protected abstract String getLogTag();
}
