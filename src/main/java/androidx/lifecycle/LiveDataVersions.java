package androidx.lifecycle;

/** Reads LiveData's package-private version counter for app.livedata's freshness check. */
public final class LiveDataVersions {
    /**
     * This class holds static methods only and is never instantiated.
     */
    private LiveDataVersions() {}

    /**
     * The class sits in androidx.lifecycle because getVersion is package-private and can only be
     * reached from this package.
     */
    public static int version(LiveData<?> data) {
        return data.getVersion();
    }
}
