/*
 * Combines the one-receiver property with Property0 and adds an accessor of type Setter2.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface MutableProperty2 extends MutableProperty1, Property0 {
    Setter2 getGetterAccessor();

    public interface Setter2 extends Function2, Property0.Getter0 {
    }
}
