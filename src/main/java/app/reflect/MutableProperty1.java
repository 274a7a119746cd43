/*
 * Property read from one receiver object, whose getter accessor has the nested Setter1 type.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface MutableProperty1 extends Function1, Property {
    Setter1 getGetter();

    Object get(Object receiver);

    public interface Setter1 extends Function1, Property.Getter {
    }
}
