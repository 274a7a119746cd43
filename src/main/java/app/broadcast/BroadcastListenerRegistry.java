/*
 * Keeps a set of listeners and ties the registration of an Android broadcast receiver to it. The
 * receiver, built for the given intent filter on the stored context, is registered when the first
 * listener arrives or registration is forced. It is unregistered once neither condition holds. All
 * public methods synchronise on the instance, and notifyListeners passes a state object to every
 * listener; subclasses supply onReceive.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.playcore.compat.AppContextProvider;
import app.playcore.compat.PlayCoreLogger;
import app.playcore.compat.Preconditions;

public abstract class BroadcastListenerRegistry {

    private final Context context;

    private final IntentFilter filter;
    private volatile boolean forceRegistered;

    protected final Set<StateListener> listeners;

    public final PlayCoreLogger logger;

    private ListenerReceiver receiver;

    protected BroadcastListenerRegistry(PlayCoreLogger playCoreLogger, IntentFilter intentFilter, Context context) {
        this.logger = playCoreLogger;
        this.filter = intentFilter;
        this.context = AppContextProvider.applicationContext(context);
        this.listeners = new HashSet();
        this.receiver = null;
        this.forceRegistered = false;
    }

    // The receiver stays registered while there are listeners or registration is forced.
    private final void updateReceiverRegistration() {
        // A receiver is created only when none exists, so repeated calls never register twice.
        if ((this.forceRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            ListenerReceiver listenerReceiver = new ListenerReceiver(this, null);
            this.receiver = listenerReceiver;
            this.context.registerReceiver(listenerReceiver, this.filter);
        }
        // Otherwise the receiver is unregistered and the field cleared, but only when nothing
        // needs it and one is registered.
        if (this.forceRegistered || !this.listeners.isEmpty() || this.receiver == null) {
            return;
        }
        this.context.unregisterReceiver(this.receiver);
        this.receiver = null;
    }

    public final synchronized void notifyListeners(Object state) {
        // Iterates a copy, so a listener may register or unregister from inside onStateUpdate
        // without disturbing the loop.
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            ((StateListener) it.next()).onStateUpdate(state);
        }
    }

    public final synchronized void registerListener(StateListener stateListener) {
        this.logger.d("registerListener");
        Preconditions.checkNotNull(stateListener, "Registered Play Core listener should not be null.");
        // Adding a listener that is already present leaves the set unchanged.
        this.listeners.add(stateListener);
        updateReceiverRegistration();
    }

    public final synchronized void unregisterListener(StateListener stateListener) {
        this.logger.d("unregisterListener");
        // Removing the last listener unregisters the receiver unless registration is forced.
        this.listeners.remove(stateListener);
        updateReceiverRegistration();
    }

    public final synchronized void setForceRegistered(boolean forceRegistered) {
        this.forceRegistered = forceRegistered;
        updateReceiverRegistration();
    }

    public final synchronized boolean isRegistered() {
        return this.receiver != null;
    }

    protected abstract void onReceive(Context context, Intent intent);
}
