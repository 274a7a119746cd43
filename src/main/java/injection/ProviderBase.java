package injection;

import io.reactivex.Single;

import io.requery.EntityStore;
import io.requery.util.function.Function;

/**
 * Extends EntityStore with three factory methods, each returning a Single.
 */
public abstract class ProviderBase implements EntityStore {

    public abstract Single createSingle(final Object instance);

    public abstract Single createFromFunction(final Function f);

    public abstract Single createFromValue(final Object instance);

}
