package app.element;

/** Base of the mapped elements of the entity model. */
public abstract class AbstractMappedElement {
    public abstract ElementKind getElementKind();
}
