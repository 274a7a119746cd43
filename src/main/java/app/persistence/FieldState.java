package app.persistence;

/** An attribute's load state on an entity: not yet loaded, or changed since. */
public enum FieldState {
  FETCH,
  MODIFIED
}
