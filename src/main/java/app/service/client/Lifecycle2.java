/*
 * Single-method contract returned by the create factories, exposing connect.
 */
package app.service.client;

public interface Lifecycle2 {

    void connect();

}
