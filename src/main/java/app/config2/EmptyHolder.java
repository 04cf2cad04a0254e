/*
 * A final class with no fields, methods or constructors declared.
 */
package app.config2;

public final class EmptyHolder {
}
