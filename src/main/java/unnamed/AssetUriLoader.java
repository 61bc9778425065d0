/*
 * Model loader for file URIs whose first path segment is android_asset. handles accepts only those
 * URIs. buildLoadData strips the fixed prefix to get the asset path, then pairs a URI-keyed
 * signature with an AssetFetcher over the shared AssetManager.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;

public final class AssetUriLoader implements ModelLoader {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String ASSET_PATH_SEGMENT = "android_asset";
    private static final int ASSET_PREFIX_LENGTH = 22;
    public final AssetManager assetManager;
    public final AssetLoaderConfig loaderConfig;

    public AssetUriLoader(AssetManager assetManager, AssetLoaderConfig loaderConfig) {
        this.assetManager = assetManager;
        this.loaderConfig = loaderConfig;
    }

    @Override
    public final boolean handles(Object obj) {
        // The model is cast unchecked, so a model that is not a Uri throws ClassCastException.
        Uri uri = (Uri)obj;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri)model;
        String assetPath = uri.toString().substring(ASSET_PREFIX_LENGTH);
        ObjectKey signature = new ObjectKey(uri);
        int mode = loaderConfig.mode;
        AssetManager am = assetManager;
        // Config mode 0 selects fetcher kind 0, and any other mode value gives kind 1.
        AssetFetcher fetcher = switch(mode) {
            case 0 -> new AssetFetcher(am, assetPath, 0);
            default -> new AssetFetcher(am, assetPath, 1);
        };
        return new LoadData(signature, fetcher);
    }

}
