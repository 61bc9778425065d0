/*
 * ResourceHandle that only holds the ResourceProvider given to it.
 */
package unnamed;

public final class ResourceWrapper implements ResourceHandle {
    public final ResourceProvider delegate;
    public ResourceWrapper(ResourceProvider delegate) {
        this.delegate = delegate;
    }
}
