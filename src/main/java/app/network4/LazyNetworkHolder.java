package app.network4;

import okhttp3.logging.HttpLoggingInterceptor;

import app.auth3.ClientHeaderInterceptor;

import ik.a_2;
import jk.t_2;
import app.coroutine2.l_2;
import app.coroutine2.m_2;

/**
 * Each subclass owns two holders. Each holder is built from a shared singleton initializer whose
 * invoke creates a new interceptor.
 */
public abstract class LazyNetworkHolder {
    private final l_2 clientHolder = m_2.a(ClientInitializer.INSTANCE);
    private final l_2 loggingHolder = m_2.a(LoggingInterceptorInitializer.INSTANCE);

    /**
     * The single INSTANCE is passed to m_2.a below. Each call to invoke returns a fresh
     * ClientHeaderInterceptor.
     */
    static final class ClientInitializer extends t_2 implements a_2 {
        public static final ClientInitializer INSTANCE = new ClientInitializer();

        ClientInitializer() {
            super(0);
        }

        @Override
        public final ClientHeaderInterceptor invoke() {
            return new ClientHeaderInterceptor();
        }
    }

    static final class LoggingInterceptorInitializer extends t_2 implements a_2 {
        public static final LoggingInterceptorInitializer INSTANCE = new LoggingInterceptorInitializer();

        @Override
        public final HttpLoggingInterceptor invoke() {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
            // BODY logs request and response lines, headers and full bodies, so every payload
            // passing through this interceptor reaches the log.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            return httpLoggingInterceptor;
        }

        LoggingInterceptorInitializer() {
            super(0);
        }
    }

    protected final ClientHeaderInterceptor getClient() {
        // The cast relies on the holder having been built from ClientInitializer. Any other
        // initializer would fail here with ClassCastException.
        return (ClientHeaderInterceptor) clientHolder.getValue();
    }

    protected final HttpLoggingInterceptor getLoggingInterceptor() {
        return (HttpLoggingInterceptor) loggingHolder.getValue();
    }
}
