package app.emptylist;

/**
 * The key under which ZensaVelDatabase_Impl lists the type converters of its DAOs.
 */
public interface ConverterType {
}
