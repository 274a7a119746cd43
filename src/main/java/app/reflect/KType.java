/*
 * Type use carrying its classifier, its annotations and whether it is marked nullable.
 */
package app.reflect;

import kotlin.reflect.KClassifier;

public interface KType extends Annotated {
    KClassifier getClassifier();

    boolean isMarkedNullable();
}
