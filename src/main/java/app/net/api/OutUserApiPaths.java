/*
 * Holds the one version-three path for getting or creating an outside user.
 */
package app.net.api;

public final class OutUserApiPaths {
    public static class OutUserApi {
        public static final String GET_OR_CREATE_OUT_USER = "/v3/outUser/getOrCreateOutUser";
    }
}
