/*
 * Declares an empty final class with no members.
 */
package app.logcollect;

public final class LogCollectHelper {
}
