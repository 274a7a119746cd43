// Stand-in for the Brightcove Player SDK (not served on any registry): a listener registered on an
// EventEmitter for one event type.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
