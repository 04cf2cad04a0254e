/*
 * Checked exception whose message is the given name followed by a fixed suffix.
 */
package app.service.ipc;

public class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String name) {
        super(name + " current cannot found");
    }
}
