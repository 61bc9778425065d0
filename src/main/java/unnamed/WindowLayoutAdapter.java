package unnamed;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class WindowLayoutAdapter {
    public final WindowInfoTracker windowInfoTracker;
    public final Executor executor;
    public SharedDelegate delegate;
    public FoldingListener foldingListener;
    public WindowLayoutAdapter(WindowInfoTracker wi, Executor ex) {
        this.windowInfoTracker = wi;
        this.executor = ex;
    }

    // Returns the first non-null display feature of the layout if it is a folding feature, else null.
    public static FoldingFeature getFoldingFeature(WindowLayoutAdapter adapter, WindowLayoutInfo info) {
        // An empty list gives null, and a folding feature after a non-folding one is never found.
        // The adapter argument is not read.
        Iterator iterator = info.displayFeatures.iterator();
        Object feature;
        do {
            if (!iterator.hasNext()) {
                feature = null;
                break;
            }
            feature = iterator.next();
        } while ((FoldingFeature) feature == null);
        if (feature instanceof FoldingFeature) {
            return (FoldingFeature) feature;
        }
        return null;
    }
}
