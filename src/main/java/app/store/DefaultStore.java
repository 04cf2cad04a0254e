/*
 * Concrete Store subclass that adds no members of its own.
 */
package app.store;

/**
 * Final, so no class can extend this one further.
 */
public final class DefaultStore extends Store {
}
