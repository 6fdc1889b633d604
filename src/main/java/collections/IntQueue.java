package collections;

import disposables.DisposableResource;

/**
 * Adds positional removal to a Queue2 of Object that can also be disposed.
 */
public interface IntQueue<T> extends DisposableResource, Queue2<Object> {
    int removeAt(int i);
}
