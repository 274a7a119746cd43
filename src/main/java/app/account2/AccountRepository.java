package app.account2;

import androidx.lifecycle.LiveData;

import bk.d_2;

public interface AccountRepository {

    /**
     * Raw LiveData, so callers cast the emitted values themselves.
     */
    LiveData observeCurrentUser();

    Object refreshAccount(d_2 continuation);

    Object requestPasswordReset(String email, d_2 continuation);

    Object fetchAccount(String userId, d_2 continuation);

    Object register(String firstName,
                    String lastName,
                    String email,
                    d_2 continuation);

    Object signIn(String email,
                  String password,
                  d_2 continuation);

    Object signOut(d_2 continuation);

    Object updateAccountDetails(String firstName,
                                String lastName,
                                String email,
                                d_2 continuation);

    Object changePassword(String currentPassword,
                          String newPassword,
                          String confirmPassword,
                          d_2 continuation);

    Object deleteAccount(d_2 continuation);

    /**
     * This is synchronous, unlike every other operation here, which each take a continuation.
     */
    void clearCache();

    Object loadWatchHistoryPage(int page, d_2 continuation);
}
