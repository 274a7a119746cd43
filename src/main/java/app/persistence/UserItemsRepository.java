package app.persistence;

/** Base of the primitive accessors of an attribute's value. */
public interface UserItemsRepository {
}
