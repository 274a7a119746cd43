package app.element;

/** What kind of mapped element one is. */
public enum ElementKind {
    ATTRIBUTE
}
