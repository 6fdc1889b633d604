package app.resource;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link Resource} implementation that wraps a single object.
 *
 * @param <T> The type of the wrapped object.
 */
public class SimpleResource<T> implements Resource<T> {
    public final T data;

    /**
     * Wraps the given object.
     *
     * @param data The data to wrap. Cannot be null.
     */
    public SimpleResource(T data) {
        // Null is rejected here, so get() and getResourceClass() never see a null value.
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public Class<T> getResourceClass() {
        // This is the runtime class of the wrapped object, which may be a subclass of T.
        return (Class<T>) data.getClass();
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() { }
}
