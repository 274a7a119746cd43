/*
 * Rotatable container that shows the notification settings web page. The constructor resolves the
 * page URL once through SettingsUrlResolver, which needs an application that is a DataSourceOwner
 * holding a session token. If any step yields null, construction throws IllegalStateException, so
 * no instance ever exists without a URL. The stored URL string, token included, is serialized into
 * the launching Intent and later handed to WebViewFragment.
 */
package app.container;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import analytics2.AnalyticsProvider;

import app.auth4.AuthRepository;
import app.item.StringRes2;
import app.network.endpoints.ApiEndpoints;
import app.network3.UriTokenKt;
import app.util2.DeviceUtils;
import datasource.DataSourceOwner;
import logging2.Logger4;

public final class NotificationSettingsContainer extends ContainerType {
    public static final SettingsUrlResolver Companion = new SettingsUrlResolver(null);

    /**
     * The full URL including the auth token; it is non-null whenever construction succeeds.
     */
    private final String settingsUrl;

    public NotificationSettingsContainer(ApiEndpoints serverConfig, Context context) {
        super(true, null);
        Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
        // Null when there is no context, the application is not a DataSourceOwner, the data source
        // is missing or there is no session token.
        Uri uri = SettingsUrlResolver.resolveSettingsUrl(Companion, serverConfig, context);
        if(uri != null) {
            String url = uri.toString();
            if(url != null) {
                this.settingsUrl = url;
                Logger4 log = Logger4.INSTANCE;
                // Logged only on success, after the URL has been stored.
                log.logInfo("init()", "NotificationSettingsContainer", true);
            } else {
                throw new IllegalStateException(".TAGS: getNotificationSettingsUrl() Unable to complete NotificationSettingsContainer due to null url");
            }
        } else {
            throw new IllegalStateException(".TAGS: getNotificationSettingsUrl() Unable to complete NotificationSettingsContainer due to null url");
        }
    }

    @Override
    public void trackOpen(Context context, AnalyticsProvider analyticsManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        // Records the screen as "Notification Settings".
        analyticsManager.trackScreen(context, "Notification Settings");
    }

    @Override
    public WebViewFragment createFragment() {
        // Each call builds a new fragment from the same stored URL, together with the
        // notificationSettings string resource.
        WebViewFragment settingsFragment = WebViewFragment.Companion.newInstance2(this.settingsUrl, StringRes2.notificationSettings);
        return settingsFragment;
    }

    public static final class SettingsUrlResolver {

        public SettingsUrlResolver(DefaultConstructorMarker marker) {
            this();
        }

        // Builds the settings page URL with the session token; null when no session is available
        private final Uri buildSettingsUrl(ApiEndpoints serverConfig, Context context) {
            Application application;
            if (context != null) {
                application = DeviceUtils.getApplication(context);
            } else {
                application = null;
            }

            Object sourceOwner;
            // A null Application, or one that does not implement DataSourceOwner, leads to a null
            // token.
            if (application instanceof DataSourceOwner) {
                sourceOwner = application;
            } else {
                sourceOwner = null;
            }

            DataSourceOwner dataSourceOwner = (DataSourceOwner) sourceOwner;
            String authToken;
            if (dataSourceOwner != null) {
                AuthRepository authRepository = dataSourceOwner.getDataSource();
                authToken = authRepository != null ? authRepository.getSessionToken() : null;
            } else {
                authToken = null;
            }

            // Without a token no URL is built, and the constructor turns that into an exception.
            if (authToken == null) {
                return null;
            } else {
                String pathPart = "/settings/notifications";

                // The base comes from ApiEndpoints.urlWithPath. Then settings_web_view=true is
                // appended, and appendAuthToken adds the token in its own form:
                // <base>/settings/notifications?settings_web_view=true plus the token part.
                Uri parsedUri = Uri.parse(serverConfig.urlWithPath(pathPart));
                Intrinsics.checkNotNullExpressionValue(parsedUri, "parse(this)");
                Uri.Builder builder = parsedUri.buildUpon().appendQueryParameter("settings_web_view", "true");
                Intrinsics.checkNotNullExpressionValue(builder, "serverConfig.getRTUrl(\"/\u2026ttings_web_view\", \"true\")");

                return UriTokenKt.appendAuthToken(builder, authToken).build();

            }
        }

        private SettingsUrlResolver() {}

        /**
         * Static bridge so the constructor can reach the private builder through the Companion
         * instance.
         */
        public static final Uri resolveSettingsUrl(SettingsUrlResolver resolver, ApiEndpoints endpoints, Context context) {
            return resolver.buildSettingsUrl(endpoints, context);
        }
    }
}
