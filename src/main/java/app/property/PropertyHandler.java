package app.property;

/** Reads or writes an attribute's property. */
public interface PropertyHandler {
}
