/*
 * Type parameter, seen as a classifier, that lists its upper bounds.
 */
package app.reflect;

import kotlin.reflect.KClassifier;

import java.util.List;

public interface KTypeParameter extends KClassifier {
    List getUpperBounds();
}
