package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/**
 * Fragment base that logs each lifecycle callback before delegating to super, so the log line
 * comes before the framework's own work.
 */
public abstract class BaseFragment extends Fragment {
	public void onDestroy() {
		log$default(this, "onDestroy()", null, true, 2, null);
		super.onDestroy();
	}

	public void onDestroyView() {
		log$default(this, "onDestroyView()", null, true, 2, null);
		super.onDestroyView();
	}

	public void onPause() {
		log$default(this, "onPause()", null, true, 2, null);
		super.onPause();
	}

	public void onResume() {
		log$default(this, "onResume()", null, true, 2, null);
		super.onResume();
	}

	public void onStart() {
		log$default(this, "onStart()", null, true, 2, null);
		super.onStart();
	}

	public void onStop() {
		log$default(this, "onStop()", null, true, 2, null);
		super.onStop();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		log$default(this, "onCreateView()", null, true, 2, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		log$default(this, "onViewCreated()", null, true, 2, null);
		super.onViewCreated(view, savedInstanceState);
	}

	protected final void log(String message, String tag, boolean log) {
		Intrinsics.checkNotNullParameter(message, "message");
		AppLogger logger = AppLogger.INSTANCE;
		// A null tag falls back to getLogTag(). The flag is passed to AppLogger unchanged.
		if (tag == null) {
			tag = getLogTag();
		}
		logger.log(message, tag, log);
	}

	public static void log$default(BaseFragment receiver, String str, String str2, boolean z, int i, Object obj) {
		// A non-null last argument throws, so every caller passes null.
		if (obj != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
		}
		// Bit 2 leaves the tag null, so the subclass tag is used. Bit 4 sets the flag to false.
		if ((i & 2) != 0) {
			str2 = null;
		}
		if ((i & 4) != 0) {
			z = false;
		}
		receiver.log(str, str2, z);
	}

	protected abstract String getLogTag();
}
