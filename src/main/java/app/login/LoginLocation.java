/*
 * Base for named login entry points; each subclass is a singleton that passes its name, possibly
 * null, through the marker constructor.
 */
package app.login;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoginLocation implements Serializable {
    private final String name;

    public LoginLocation(String str, DefaultConstructorMarker marker) {
        this(str);
    }

    private LoginLocation(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }
}
