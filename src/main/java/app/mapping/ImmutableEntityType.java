/*
 * Read-only entity type that indexes its attributes by class. The constructor places each
 * attribute in an AttributeMap under both its class type and its mapped class, then wraps the map
 * so it cannot be modified. Lookups, membership checks and the attribute listing all read that one
 * map.
 */
package app.mapping;

import app.common.AttributeMap;
import app.common.Preconditions;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ImmutableEntityType implements EntityType {
    private final Map<Class, Attribute> entitiesByClass;
    private final String name;

    ImmutableEntityType(String name, Set<Attribute> attributes) {
        this.name = name;
        AttributeMap map = new AttributeMap();
        for (Attribute attribute : attributes) {
            // Each attribute is stored under two keys: one with class type A and mapped class B
            // can be found by either A or B.
            map.put(attribute.getClassType(), attribute);
            map.put(attribute.getMappedClass(), attribute);
        }
        this.entitiesByClass = Collections.unmodifiableMap(map);
    }

    @Override
    public Attribute getAttribute(Class attribute) {
        Attribute value = entitiesByClass.get(attribute);
        if (value == null) {
            // An unknown class throws NotMappedException instead of returning null; use
            // hasAttribute to check first.
            throw new NotMappedException();
        } else {
            return value;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof EntityType) {
            EntityType other = (EntityType) o;
            if(Preconditions.areEqual(name, other.getName())) {
                equal = getAttributes().equals(other.getAttributes());
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return Preconditions.hash(name, entitiesByClass);
    }

    @Override
    public Set<Attribute> getAttributes() {
        // A new set on each call; an attribute stored under two keys appears once, because the set
        // drops the duplicate value.
        return new LinkedHashSet<>(entitiesByClass.values());
    }

    @Override
    public boolean hasAttribute(Class attribute) {
        return entitiesByClass.containsKey(attribute);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " : " + entitiesByClass.keySet().toString();
    }
}
