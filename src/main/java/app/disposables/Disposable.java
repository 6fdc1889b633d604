package app.disposables;

/**
 * Something that holds a resource until it is disposed. The holders in this package and
 * collections.IntQueue implement it.
 */
public interface Disposable {
    void dispose();
}
