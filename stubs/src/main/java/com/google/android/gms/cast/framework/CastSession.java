// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: a
// session with the simulated cast device, giving its device, its RemoteMediaClient (the simulated
// receiver's player and queue) and a list of Cast.Listeners (to which the simulated device sends
// no events).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;
    private final List<Cast.Listener> castListeners = new CopyOnWriteArrayList<>();

    CastSession(String category, String sessionId, CastDevice castDevice) {
        super(category, sessionId);
        this.castDevice = castDevice;
        this.remoteMediaClient = new RemoteMediaClient(this);
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /** Null unless the session is connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    @Override
    public String toString() {
        return "CastSession{" + getSessionId() + ", device=" + castDevice + '}';
    }
}
