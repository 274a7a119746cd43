package app.mapping;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.Set;

/** An entity class's mapping: its attributes and ids, and how its objects are made and read. */
public interface EntityMetadata {
    String getName();

    boolean isEmbeddable();

    Set getAttributes();

    EntityAttribute getIdAttribute();

    Set getIdAttributes();

    Supplier getInstanceSupplier();

    Function getTargetProvider();
}
