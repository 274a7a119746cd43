/*
 * Property read with no receiver, whose getter accessor is typed as the nested Setter interface.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface MutableProperty0 extends Function0, Property {
    Setter getGetter();

    Object get();

    public interface Setter extends Function0, Property.Getter {
    }
}
