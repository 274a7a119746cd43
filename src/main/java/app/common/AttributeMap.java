package app.common;

import java.util.LinkedHashMap;

/** Attributes of an entity type keyed by class, in the order they were put. */
public class AttributeMap extends LinkedHashMap {
}
