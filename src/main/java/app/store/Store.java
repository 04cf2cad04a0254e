package app.store;

/**
 * Base of the app's stores. DefaultStore, its only subclass, calls no member of it.
 */
public class Store {
}
