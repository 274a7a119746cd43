/*
 * Abstract base that keeps the coroutine dispatcher given to its constructor in a private final
 * field.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class DispatcherHolder {
    private final CoroutineDispatcher dispatcher;

    public DispatcherHolder(CoroutineDispatcher coroutineDispatcher) {
        this.dispatcher = coroutineDispatcher;
    }
}
