/*
 * Class descriptor that combines annotations, supertypes and classifier identity with
 * constructors, type parameters, nested classes, modifiers, names, an object instance and an
 * instance check.
 */
package app.reflect;

import kotlin.reflect.KClassifier;

import java.util.Collection;
import java.util.List;

public interface KClass extends Annotated, Supertyped, KClassifier {
    Collection getConstructors();

    @Override
    int hashCode();

    boolean isAbstract();

    boolean isSealed();

    List getTypeParameters();

    Object getObjectInstance();

    @Override
    Collection getSupertypes();

    String getSimpleName();

    Collection getNestedClasses();

    boolean isInstance(Object value);

    String getQualifiedName();
}
