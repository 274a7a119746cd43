package datasource;

import app.auth4.AuthRepository;

/**
 * Implemented by the Application (the "AuthApp" of asAuthApp), which holds the signed-in session's
 * AuthRepository. The getters under other names return the same repository.
 */
public interface DataSourceOwner {
    AuthRepository authRepository();

    default AuthRepository getAuthRepository() { return authRepository(); }

    default AuthRepository getDataSource() { return authRepository(); }
}
