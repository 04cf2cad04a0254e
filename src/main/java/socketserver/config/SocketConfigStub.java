/*
 * Empty class that declares a type with no fields or methods.
 */
package socketserver.config;

public class SocketConfigStub {
}
