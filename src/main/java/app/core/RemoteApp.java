package app.core;

import app.network.endpoints.ApiEndpoints;

/**
 * Implemented by the Application, which hands out the app-wide ApiEndpoints; reached through
 * getRemoteApp in app.extensions. The getters under other names return the same endpoints.
 */
public interface RemoteApp {
    ApiEndpoints apiEndpoints();

    default ApiEndpoints getApi() { return apiEndpoints(); }

    default ApiEndpoints getClient() { return apiEndpoints(); }

    default ApiEndpoints getServerConfig() { return apiEndpoints(); }

    default ApiEndpoints remoteRepository() { return apiEndpoints(); }

    default ApiEndpoints getServerUrl() { return apiEndpoints(); }

    default ApiEndpoints getRemoteConfig() { return apiEndpoints(); }

    default ApiEndpoints apiClient() { return apiEndpoints(); }
}
