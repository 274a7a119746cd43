// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: a
// session with the simulated receiver and its connection state, which SessionManager moves from
// connecting to connected, then disconnecting and disconnected. Sessions are never resumed or
// suspended, and carry no time limit.
package com.google.android.gms.cast.framework;

public abstract class Session {
    static final int CONNECTING = 0;
    static final int CONNECTED = 1;
    static final int DISCONNECTING = 2;
    static final int DISCONNECTED = 3;

    private final String category;
    private final String sessionId;
    private int state = CONNECTING;

    Session(String category, String sessionId) {
        this.category = category;
        this.sessionId = sessionId;
    }

    void setState(int state) {
        this.state = state;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public long getSessionRemainingTimeMs() {
        return 0L;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isDisconnecting() {
        return state == DISCONNECTING;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }
}
