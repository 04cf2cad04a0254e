/*
 * Abstract base that adds nothing to Lifecycle2; subclasses implement both methods.
 */
package app.wan;

public abstract class BaseLifecycle implements Lifecycle2 {
}
