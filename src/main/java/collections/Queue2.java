package collections;

/**
 * Simple interface for Queue2 implementations.
 */
public interface Queue2<T> {
    /**
     * Add one value onto the Queue2.
     *
     * @param value to add to Queue2
     */
    boolean add(T value);

    /**
     * @return true if the Queue2 is empty
     */
    boolean isEmpty();

    /**
     * @return the next available element from the Queue2
     */
    T poll();

    void clear();
}
