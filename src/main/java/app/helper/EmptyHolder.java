/*
 * Declares an empty final class with no members or behavior.
 */
package app.helper;

public final class EmptyHolder {
}
