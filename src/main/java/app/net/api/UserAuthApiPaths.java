/*
 * Holds two version-six user paths, one for login status and one for client user auth.
 */
package app.net.api;

public final class UserAuthApiPaths {
    public static class UserLoginApi {
        public static final String OP_USER_LOGIN_STATUS = "/v6/user/opUserLoginStatus";
        public static final String CLIENT_USER_AUTH = "/v6/user/clientUserAuth";
    }
}
