/*
 * Collects Disposable objects so they can be disposed together. A volatile disposed flag is
 * checked once without a lock and again inside synchronized(this). Once disposed, the container
 * stays that way: add disposes the incoming item at once and returns false, and remove returns
 * false. dispose detaches the set under the lock, disposes the members outside it and gathers
 * their failures.
 */
package app.disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set to null on dispose, so null means either nothing added yet
     * or disposed.
     */
    public bf.d_2<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        bf.d_2<Disposable> set;
        List<Throwable> errors;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached while holding the lock and disposed after leaving it, so member
            // dispose calls run without holding this monitor.
            disposed = true;
            set = disposables;
            errors = null;
            disposables = null;
        }

        if (set != null) {
            // Null slots fail the instanceof check and are skipped.
            for (Object o : set.d) {
                if (o instanceof Disposable) {
                    // A failing member does not stop the loop; its error is collected and the
                    // remaining members are still disposed.
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable t) {
                        a1.c_2.C(t);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(t);
                    }
                }
            }
            // Worked case: one failure is passed to bf.b_2.b and the result is thrown; two or more
            // are wrapped together in a CompositeException.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw bf.b_2.b(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    bf.d_2<Disposable> set = disposables;
                    if (set == null) {
                        set = new bf.d_2<>();
                        disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed, so an item added too late is disposed at once
        // instead of being kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // The item is disposed only if it was present and removed; remove alone leaves it
        // undisposed.
        if (remove(disposable)) {
            ((af.f_2) disposable).dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        boolean removed;
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            bf.d_2<Disposable> set = disposables;
            if (set != null) {
                Object[] keys = set.d;
                int mask = set.a;

                // The slot search starts at bf.d_2.b of the hash code masked with set.a and
                // matches with equals, so lookup depends on consistent equals and hashCode.
                int index = bf.d_2.b(disposable.hashCode()) & mask;
                Object entry = keys[index];
                if (entry != null) {
                    if (entry.equals(disposable)) {
                        set.c(index, keys, mask);
                        removed = true;
                    } else {
                        // open addressing: probe the following slots until the entry or an empty slot
                        removed = false;
                        while (true) {
                            index = (index + 1) & mask;
                            Object next = keys[index];
                            if (next == null) {
                                break;
                            }
                            if (next.equals(disposable)) {
                                set.c(index, keys, mask);
                                removed = true;
                                break;
                            }
                        }
                    }
                } else {
                    removed = false;
                }

                if (removed) {
                    return true;
                }
            }

            return false;
        }
    }
}
