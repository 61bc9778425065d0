/*
 * Adapts Android Resources for a loading pipeline in two roles: transform wraps a Resource with
 * the Resources instance, and buildLoader makes a ResourceLoader. kind decides which downstream
 * loader it wraps: 1 looks up a Uri to AssetFileDescriptor loader in the registry, 2 a Uri to
 * InputStream loader, and any other value uses DefaultLoader.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceLoaderFactory implements ResourceTransformer, LoaderFactory {
    public final int kind;
    public final Resources resources;

    @Override
    public final Resource transform(Resource resource, Options options) {
        // options is not read; the result depends only on resources and the input resource.
        return BoundResource.obtain(resources, resource);
    }

    @Override
    public final Loader buildLoader(LoaderRegistry registry) {
        int kind = this.kind;
        Resources resources = this.resources;
        switch (kind) {
            case 1:
                return new ResourceLoader(resources, registry.loaderFor(Uri.class, AssetFileDescriptor.class));
            case 2:
                return new ResourceLoader(resources, registry.loaderFor(Uri.class, InputStream.class));
            default:
                return new ResourceLoader(resources, DefaultLoader.getInstance());
        }
    }

    /**
     * kind 0 falls to the default branch of buildLoader, so this factory always wraps
     * DefaultLoader.
     */
    public ResourceLoaderFactory(Resources resources) {
        kind = 0;
        this.resources = Checks.checkNotNull(resources);
    }

    public ResourceLoaderFactory(Resources resources, int kind) {
        this.kind = kind;
        this.resources = resources;
    }
}
