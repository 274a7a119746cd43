/*
 * Parameter description whose kind separates instance, extension-receiver and ordinary value
 * parameters.
 */
package app.reflect;

public interface KParameter extends Annotated {
    String getName();

    Kind getKind();

    KType getType();

    boolean isOptional();

    public enum Kind {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE
    }
}
