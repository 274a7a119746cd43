/*
 * Reports whether the current session of a CastContext is connecting or connected.
 */
package app.cast2;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStatusKt
{

    public static final boolean isConnectingOrConnected(CastContext castContext)
    {
        Intrinsics.checkNotNullParameter(castContext, "<this>");

        Session session = castContext.getSessionManager().getCurrentSession();
        // With no current session the result is false instead of an exception.
        return session != null && (session.isConnecting() || session.isConnected());
    }
}
