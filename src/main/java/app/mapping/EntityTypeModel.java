package app.mapping;

/** The entity type of a declaring class. */
public final class EntityTypeModel {
    private final Class type;

    private EntityTypeModel(Class type) {
        this.type = type;
    }

    public static EntityTypeModel of(Class type) {
        return new EntityTypeModel(type);
    }
}
