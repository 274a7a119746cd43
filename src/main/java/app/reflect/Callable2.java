/*
 * Named callable with parameters and a return type, invoked either with positional arguments or
 * with a map passed to callBy.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import kotlin.reflect.full.IllegalCallableAccessException;

public interface Callable2 extends Annotated {
    Object call(Object... args);

    Object callBy(Map args) throws InstantiationException, InvocationTargetException, IllegalCallableAccessException;

    String getName();

    List getParameters();

    KType getReturnType();
}
