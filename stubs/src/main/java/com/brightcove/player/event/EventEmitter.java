// Stand-in for the Brightcove Player SDK (not served on any registry): the event bus of a player.
// emit() hands the event to every listener registered with on() for its type, in order.
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    void on(String type, EventListener listener);

    void emit(String type);

    void emit(String type, Map<String, Object> properties);
}
