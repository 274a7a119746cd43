// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: keeps
// the current session with the simulated device and reports its lifecycle to the registered
// SessionManagerListeners and, through CastContext, to the CastStateListeners. There is no
// discovery or network: startSession(device) connects at once (the MediaRouteButton calls it, and a
// test may call it), endCurrentSession(..) disconnects. Call both on the main thread. While a session
// is connected its media notification (MediaNotification) follows the receiver's media.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final CastContext castContext;
    private final List<Registration<?>> listeners = new CopyOnWriteArrayList<>();
    private Session currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(new Registration<>(listener, sessionClass));
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (Registration<?> registration : listeners) {
            if (registration.listener == listener && registration.sessionClass == sessionClass) {
                listeners.remove(registration);
            }
        }
    }

    /**
     * Connects a cast session with the given (simulated) device, ending the current session first.
     * The receiver application launched on it is the one CastOptions names.
     */
    public void startSession(CastDevice device) {
        endCurrentSession(true);
        String sessionId = UUID.randomUUID().toString();
        CastSession session = new CastSession(
                "com.google.android.gms.cast.CATEGORY_CAST/" + castContext.getCastOptions().getReceiverApplicationId(),
                sessionId, device);
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        for (Registration<?> registration : listeners) {
            registration.starting(session);
        }
        session.setState(Session.CONNECTED);
        session.getRemoteMediaClient().registerCallback(new MediaNotification(castContext, session.getRemoteMediaClient()));
        castContext.setCastState(CastState.CONNECTED);
        for (Registration<?> registration : listeners) {
            registration.started(session, sessionId);
        }
    }

    /** Ends the current session, if any; its media stops with it. */
    public void endCurrentSession(boolean stopCasting) {
        Session session = currentSession;
        if (session == null) {
            return;
        }
        session.setState(Session.DISCONNECTING);
        for (Registration<?> registration : listeners) {
            registration.ending(session);
        }
        session.setState(Session.DISCONNECTED);
        MediaNotification.cancel(castContext);
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (Registration<?> registration : listeners) {
            registration.ended(session);
        }
    }

    /** A listener with the session class it asked for; it hears only sessions of that class. */
    private static final class Registration<T extends Session> {
        final SessionManagerListener<T> listener;
        final Class<T> sessionClass;

        Registration(SessionManagerListener<T> listener, Class<T> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }

        void starting(Session session) {
            if (sessionClass.isInstance(session)) listener.onSessionStarting(sessionClass.cast(session));
        }

        void started(Session session, String sessionId) {
            if (sessionClass.isInstance(session)) listener.onSessionStarted(sessionClass.cast(session), sessionId);
        }

        void ending(Session session) {
            if (sessionClass.isInstance(session)) listener.onSessionEnding(sessionClass.cast(session));
        }

        void ended(Session session) {
            if (sessionClass.isInstance(session)) listener.onSessionEnded(sessionClass.cast(session), 0);
        }
    }
}
