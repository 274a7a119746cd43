package app.mapping;

/** An attribute's metadata as the entity model reads it. */
public interface AttributeMetadata extends EntityAttribute {
}
