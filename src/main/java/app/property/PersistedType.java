package app.property;

/** The column type an attribute is stored as. */
public interface PersistedType {
    Integer getPersistedSize();
}
