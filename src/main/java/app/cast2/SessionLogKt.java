/*
 * Writes a snapshot of a Cast framework Session to the log under a tag chosen by the caller. It
 * logs the category, the session id and the remaining time in milliseconds. It also logs the
 * connecting, connected, disconnecting, disconnected, resuming and suspended flags, one entry for
 * each value. Nothing is returned.
 */
package app.cast2;

import com.google.android.gms.cast.framework.Session;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

public final class SessionLogKt
{

    public static final void logSession(Session session, String tag)
    {

        // Both arguments are required. A null session or tag throws before any entry is written.
        Intrinsics.checkNotNullParameter(session, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");

        // The calls are nested, and each call's return value becomes the first argument of the
        // call that wraps it. Java evaluates arguments left to right, so the innermost call, for
        // the category, runs first. The outermost call, for isSuspended, runs last, and the
        // entries appear in the same order as the source reads from top to bottom. Each getter is
        // read only after the previous entry has been logged. A session that changes state while
        // this runs can therefore show a mix of values from before and after the change.
        Logger2.LoggerCompanion.log(
                Logger2.LoggerCompanion.log(
                        Logger2.LoggerCompanion.log(
                                Logger2.LoggerCompanion.log(
                                        Logger2.LoggerCompanion.log(
                                                Logger2.LoggerCompanion.log(
                                                        Logger2.LoggerCompanion.log(
                                                                Logger2.LoggerCompanion.log(
                                                                        Logger2.LoggerCompanion.log(
                                                                                Logger4.INSTANCE,
                                                                                "Session.category " + session.getCategory(),
                                                                                tag,
                                                                                false,
                                                                                4,
                                                                                null),
                                                                        "Session.sessionId " + session.getSessionId(),
                                                                        tag,
                                                                        false,
                                                                        4,
                                                                        null),
                                                                "Session.sessionRemainingTimeMs " + session.getSessionRemainingTimeMs(),
                                                                tag,
                                                                false,
                                                                4,
                                                                null),
                                                        "Session.isConnecting " + session.isConnecting(),
                                                        tag,
                                                        false,
                                                        4,
                                                        null),
                                                "Session.isConnected " + session.isConnected(),
                                                tag,
                                                false,
                                                4,
                                                null),
                                        "Session.isDisconnecting " + session.isDisconnecting(),
                                        tag,
                                        false,
                                        4,
                                        null),
                                "Session.isDisconnected " + session.isDisconnected(),
                                tag,
                                false,
                                4,
                                null),
                        "Session.isResuming " + session.isResuming(),
                        tag,
                        false,
                        4,
                        null),
                "Session.isSuspended " + session.isSuspended(),
                tag,
                false,
                4,
                null);
    }
}
