package injection;

import io.requery.query.Scalar;
import io.requery.query.ScalarDelegate;

/**
 * Adds nothing to ScalarDelegate. The package-private constructor limits creation to this package.
 */
public class ScopedProviderWrapper extends ScalarDelegate {

    ScopedProviderWrapper(Scalar delegate) {
        super(delegate);
    }
}
