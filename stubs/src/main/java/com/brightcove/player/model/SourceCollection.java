// Stand-in for the Brightcove Player SDK (not served on any registry): the sources of a video
// that share one delivery type, with the properties of that collection.
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SourceCollection {
    private final Set<Source> sources = new LinkedHashSet<>();
    private final Map<String, Object> properties = new HashMap<>();

    public SourceCollection(DeliveryType deliveryType) {
        properties.put("deliveryType", deliveryType);
    }

    public Set<Source> getSources() {
        return sources;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SourceCollection(" + properties + ", " + sources + ")";
    }
}
