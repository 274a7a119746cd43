/*
 * Marks a callable that is also a Kotlin function object.
 */
package app.reflect;

import kotlin.Function;

public interface KFunction extends Callable2, Function {
}
