package app.element;

/** How a mapped attribute's member is reached. */
public interface Accessor {
}
