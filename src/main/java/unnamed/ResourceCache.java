package unnamed;

import android.util.LruCache;

public class ResourceCache extends LruCache {
    public ResourceCache(int maxSize) {
        super(maxSize);
    }
}
