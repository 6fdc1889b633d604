/*
 * Combines disposal with an Object-typed queue and adds removal by index.
 */
package collections;

import app.disposables.Disposable;

public interface IntQueue<T> extends Disposable, Queue2<Object> {
    int removeAt(int i);
}
