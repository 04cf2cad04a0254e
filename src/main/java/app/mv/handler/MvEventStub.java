/*
 * Declares an empty class with no fields or methods.
 */
package app.mv.handler;

public class MvEventStub {
}
