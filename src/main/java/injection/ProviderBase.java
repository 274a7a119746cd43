package injection;

import ci.h_2;

import ui.e_2;

/**
 * Extends e_2 with three factory methods, each returning an h_2.
 */
public abstract class ProviderBase implements e_2 {

    public abstract h_2 createSingle(final Object instance);

    public abstract h_2 createFromFunction(final ij.a_2 f);

    public abstract h_2 createFromValue(final Object instance);

}
