/*
 * Named set of attributes that can be looked up by class.
 */
package app.mapping;

import java.util.Set;

public interface EntityType {
    String getName();
    Attribute getAttribute(Class attribute);
    Set<Attribute> getAttributes();
    boolean hasAttribute(Class attribute);
}
