package injection;

import aj.e0_2;
import aj.f0_2;

/**
 * Adds nothing to f0_2. The package-private constructor limits creation to this package.
 */
public class ScopedProviderWrapper extends f0_2 {

    ScopedProviderWrapper(e0_2 delegate) {
        super(delegate);
    }
}
