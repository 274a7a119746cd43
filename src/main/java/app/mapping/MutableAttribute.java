package app.mapping;

/** An attribute whose declaring type is set once the type is built. */
public interface MutableAttribute extends EntityAttribute {
    void setDeclaringType(Attribute type);
}
