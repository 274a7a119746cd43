package app.mapping;

import io.requery.PersistenceException;

/** Thrown when an entity type has no attribute for the class asked for (requery's own takes a message and is not public). */
public class NotMappedException extends PersistenceException {
}
