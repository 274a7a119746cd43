/*
 * Typed accessors for reading one remote config value as a string, a number or a boolean.
 */
package app.remoteconfig;

public interface RemoteConfigValues {
    String getString();
    long getLong();
    double getDouble();
    boolean getBoolean();
    int getInt();

}
