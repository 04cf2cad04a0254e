package app.module;

import io.reactivex.Single;

/**
 * Login of a private-network channel user, used by the login route interceptor instead of the
 * login page.
 */
public interface AccountService {

    Single<Boolean> loginPrivateNetwork();
}
