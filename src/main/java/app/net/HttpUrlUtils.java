/*
 * Builds a request target from an OkHttp URL: the encoded path, plus "?" and the encoded query
 * when one exists, for example /a/b?q=1.
 */
package app.net;

import okhttp3.HttpUrl;

public abstract class HttpUrlUtils {
    public static final String encodedPathAndQuery(HttpUrl httpUrl) {
        String encodedPath = httpUrl.encodedPath();
        String encodedQuery = httpUrl.encodedQuery();
        if (encodedQuery != null) {
            String str = encodedPath + "?" + encodedQuery;
            if (str != null) {
                return str;
            }
        }
        return encodedPath;
    }
}
