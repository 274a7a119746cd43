package app.mapping;

import io.requery.util.function.Function;

/** An entity type as its attributes see it: its name, classes and how an entity's instance is got. */
public interface Attribute {
    String getName();

    Class getClassType();

    Class getMappedClass();

    Function getInstanceGetter();
}
