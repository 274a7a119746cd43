// Stand-in for the Brightcove Player SDK (not served on any registry): the plain EventEmitter.
// Listeners are called on the emitting thread, in the order they were registered.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    @Override
    public synchronized void on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    @Override
    public void emit(String type) {
        emit(type, null);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(type);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        Event event = new Event(type, properties);
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }
}
