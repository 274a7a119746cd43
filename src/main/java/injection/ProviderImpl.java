/*
 * Implements the store by forwarding each call to a held ui.a_2 and adapting what comes back.
 * Methods a and c pass their delegate's result through wrapSingle, giving ScopedProviderWrapper
 * elements. Method b goes through wrapBatch, giving ProviderWrapper elements. close and w0 pass
 * straight through. The three create methods put delegate.z, f.apply(w0()) and delegate.u inside
 * Callables handed to ci.h_2.f, so none of these calls happens when the create method itself runs.
 */
package injection;

import aj.b0_2;
import aj.d0_2;
import aj.e0_2;
import aj.g0_2;
import aj.h_2;
import aj.i0_2;

import bj.m_2;

import java.util.concurrent.Callable;

class ProviderImpl extends ProviderBase {

    private final ui.a_2 delegate;

    ProviderImpl(ui.a_2 delegate) {
        this.delegate = (ui.a_2) hj.f_2.d(delegate);
    }

    /**
     * The provider is cast to m_2, so any other type fails with ClassCastException. F receives a
     * function that wraps each b0_2 in a ProviderWrapper.
     */
    private static m_2 wrapBatch(d0_2 provider) {
        return ((m_2)  provider).F(new ij.a_2() {
            @Override
            public Object apply(final Object t) {
                return wrap((b0_2) t);
            }
            public ProviderWrapper wrap(b0_2 delegate) {
                return new ProviderWrapper(delegate);
            }
        });
    }

    /**
     * Same shape as wrapBatch, but each e0_2 becomes a ScopedProviderWrapper.
     */
    private static m_2 wrapSingle(d0_2 provider) {
        return ((m_2)  provider).F(new ij.a_2() {
            @Override
            public Object apply(final Object t) {
                return wrap((e0_2) t);
            }
            public ScopedProviderWrapper wrap(e0_2 delegate) {
                return new ScopedProviderWrapper(delegate);
            }
        });
    }

    @Override
    public h_2 a(Class qualified) {
        return wrapSingle(delegate.a(qualified));
    }

    @Override
    public g0_2 b(Class type, yi.m_2... qualifier) {
        return wrapBatch(delegate.b(type, qualifier));
    }

    @Override
    public i0_2 c(Class qualified) {
        return wrapSingle(delegate.c(qualified));
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public ui.a_2 w0() {
        return delegate;
    }

    @Override
    public ci.h_2 createSingle(Object instance) {
        return ci.h_2.f(new Callable() {
            @Override
            public Object call() {
                return delegate.z(instance);
            }
        });
    }

    @Override
    public ci.h_2 createFromFunction(ij.a_2 f) {
        return ci.h_2.f(new Callable() {
            @Override
            public Object call() {
                // f sees the delegate returned by w0 at the time the callable runs.
                return f.apply(w0());
            }
        });
    }

    @Override
    public ci.h_2 createFromValue(Object instance) {
        return ci.h_2.f(new Callable() {
            @Override
            public Object call() {
                return delegate.u(instance);
            }
        });
    }

}
