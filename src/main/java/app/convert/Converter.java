package app.convert;

/** An attribute's converter; a cardinality attribute's store converter gives the attribute it refers to. */
public interface Converter {
    Object get();
}
