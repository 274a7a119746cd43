package app.property;

/** The actions that an attribute cascades to its related entities. */
public enum CascadeAction {
}
