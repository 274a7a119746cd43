package repository;

import app.account2.AccountRepository;

/**
 * Implemented by the Application (the "UserApp" of asUserApp), which holds the user's
 * AccountRepository. The getters under other names return the same repository.
 */
public interface RepositoryOwner {
    AccountRepository accountRepository();

    default AccountRepository getAccountRepository() { return accountRepository(); }

    default AccountRepository userRepository() { return accountRepository(); }

    default AccountRepository getRepository() { return accountRepository(); }
}
