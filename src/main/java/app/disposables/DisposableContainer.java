/*
 * Operations of a container of Disposable items; CompositeDisposable implements all three.
 */
package app.disposables;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
