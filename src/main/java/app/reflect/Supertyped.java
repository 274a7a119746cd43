/*
 * Contract for anything that can report its supertypes.
 */
package app.reflect;

import java.util.Collection;

public interface Supertyped {
    Collection getSupertypes();
}
