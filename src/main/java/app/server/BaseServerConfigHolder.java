package app.server;

import app.network.endpoints.ApiEndpoints;

import app.network2.ApiTransceiver;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class BaseServerConfigHolder extends ApiTransceiver {
    private final String serverLabel;
    private final String serverUrl;

    public BaseServerConfigHolder(ApiEndpoints serverConfig, CoroutineDispatcher dispatcher, CoroutineDispatcher ioDispatcher) {
        // Every argument is checked for null before anything is stored.
        Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        super(serverConfig, dispatcher, ioDispatcher);
        // The URL and label are read once here. The getters return what serverConfig held at
        // construction.
        this.serverUrl = serverConfig.getAuthUrl().toString();
        this.serverLabel = serverConfig.getApiKey();
    }

    /**
     * Not final, so subclasses may override the URL.
     */
    protected String getServerUrl() {
        return this.serverUrl;
    }

    protected final String getServerLabel() {
        return this.serverLabel;
    }
}
