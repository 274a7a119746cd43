/*
 * Contract for anything that exposes a list of its annotations.
 */
package app.reflect;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
