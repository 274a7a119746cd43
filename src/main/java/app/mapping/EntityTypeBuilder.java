/*
 * Collects attributes into a set, dropping duplicates by equals, and turns them into an
 * ImmutableEntityType.
 */
package app.mapping;

import java.util.HashSet;
import java.util.Set;

import app.common.Preconditions;

public class EntityTypeBuilder {
    private final Set<Attribute> attributes;
    private final String name;

    public EntityTypeBuilder(String name) {
        this.name = name;
        this.attributes = new HashSet<>();
    }

    public EntityTypeBuilder addAttribute(Attribute attribute) {
        // The attribute passes through Preconditions.requireNotNull before it is added.
        this.attributes.add((Attribute) Preconditions.requireNotNull(attribute));
        return this;
    }

    public EntityType build() {
        // The type reads the set once in its constructor, so attributes added after build do not
        // appear in it.
        return new ImmutableEntityType(this.name, this.attributes);
    }
}
