// Stand-in for the support library's android.support.v4.util.LruCache, which Mixpanel 4.9.8 (built
// before AndroidX) uses for its image cache. A device build runs Jetifier, which rewrites that
// reference to androidx.collection.LruCache; this build has no Jetifier, so the AndroidX class is
// offered under the old name.
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
