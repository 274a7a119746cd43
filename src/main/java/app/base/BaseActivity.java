/*
 * Base activity that logs each overridden lifecycle callback before delegating to the
 * AppCompatActivity implementation. It requires subclasses to provide a busy toggle, a progress
 * bar, a service connection and a default log tag. Each override calls log$default with mask 2, so
 * the tag argument is discarded and log() substitutes defaultTag(), while the verbose flag stays
 * true. The message then goes to the shared AppLogger instance.
 */
package app.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import logging.AppLogger;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void setBusy(boolean busy);

    public abstract ProgressBar getProgressBar();

    public abstract ServiceConnection getServiceConnection();

    /**
     * Supplies the tag whenever log() receives a null tag, which includes every lifecycle message
     * below.
     */
    protected abstract String defaultTag();

    /**
     * Final, so subclasses cannot bypass the null-tag fallback.
     */
    protected final void log(String message, String tag, boolean verbose) {
        if(tag == null) {
            tag = defaultTag();
        }
        AppLogger.INSTANCE.log(message, tag, verbose);
    }

    /**
     * log() under the name some subclasses call it by.
     */
    protected final void logMessage(String message, String tag, boolean verbose) {
        log(message, tag, verbose);
    }

    // Default-argument bridge for log(): bit 2 drops the tag, bit 4 drops the verbose flag.
    public static void log$default(BaseActivity activity, String message, String tag, boolean verbose, int mask, Object handler) {
        // A non-null handler is rejected; every call in this class passes null.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
        }
        // Example: mask 2 with tag "X" and verbose true calls log(message, null, true), and mask 6
        // would call log(message, null, false).
        activity.log(message, (mask & 2) != 0 ? null : tag, (mask & 4) != 0 ? false : verbose);
    }

    @Override
    protected void onStart() {
        // Logged before the super call, so the entry is recorded even if the superclass call
        // throws.
        log$default(this, "onStart()", null, true, 2, null);
        super.onStart();
    }

    @Override
    protected void onResume() {
        log$default(this, "onResume()", null, true, 2, null);
        super.onResume();
    }

    @Override
    protected void onPause() {
        log$default(this, "onPause()", null, true, 2, null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        log$default(this, "onStop()", null, true, 2, null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        log$default(this, "onDestroy()", null, true, 2, null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        // getAction() may return null, in which case the message ends in "null".
        log$default(this, "onNewIntent() w/ action: " + intent.getAction(), null, true, 2, null);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        log$default(this, "onBackPressed()", null, true, 2, null);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        log$default(this, "onSaveInstanceState()", null, true, 2, null);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        log$default(this, "onRestart()", null, true, 2, null);
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log$default(this, "onCreate()", null, true, 2, null);
        super.onCreate(savedInstanceState);
    }

}
