/*
 * Holds one shared path prefix for service routes.
 */
package app.net.api;

public final class ServicePaths {
    public static final String SERVICE_PREFIX = "/service";
}
