/*
 * Bundles a named entry's timestamp, page count, page size, version, id set and integer-to-integer
 * map into one value whose fields cannot be reassigned after construction.
 */
package app.callbacks2;

import java.util.HashMap;
import java.util.HashSet;

public class CacheRecord {
    public final String name;
    public final long timestamp;
    public final int pageCount;
    public final int pageSize;
    public final int version;
    public final HashSet<Integer> ids;
    public final HashMap<Integer, Integer> indexMap;

    public CacheRecord(String name, long timestamp, int pageCount, int pageSize, int version, HashSet<Integer> ids, HashMap<Integer, Integer> indexMap) {
        this.name = name;
        this.timestamp = timestamp;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
        this.version = version;
        // The set and map are stored as given, not copied, so later changes by the caller show
        // through.
        this.ids = ids;
        this.indexMap = indexMap;
    }
}
