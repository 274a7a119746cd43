package app.auth4;

import bk.d_2;

/**
 * Asynchronous calls take a continuation and return Object rather than a typed result.
 */
public interface AuthRepository {

    Object fetchCurrentUser(d_2 continuation);

    String getSessionToken();

    String getDeviceId();

    Object login(String email, String password, d_2 continuation);

    Object logout(d_2 continuation);

    Object refreshSession(d_2 continuation);
}
