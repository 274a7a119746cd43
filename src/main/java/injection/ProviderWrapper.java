package injection;

import aj.b0_2;
import aj.c0_2;

import bj.m_2;
import bj.p_2;

public class ProviderWrapper extends c0_2 implements p_2 {

    ProviderWrapper(b0_2 delegate) {
        super(delegate);
    }

    @Override
    public m_2 G() {
        // Casts inherited field a to p_2. A value that is not a p_2 fails with ClassCastException.
        return ((p_2)  a).G();
    }
}
