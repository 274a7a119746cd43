/*
 * Counts a response and every prior response in its chain; with one redirect before it, the result
 * is 2.
 */
package app.net;

import okhttp3.Response;

public abstract class ResponseUtils {
    public static final int priorResponseCount(Response response) {
        int i = 1;
        while (true) {
            response = response.priorResponse();
            if (response == null) {
                return i;
            }
            i++;
        }
    }
}
