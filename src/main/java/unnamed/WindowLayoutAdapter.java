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

    // Returns the first folding feature of the layout, else null.
    public static FoldingFeature getFoldingFeature(WindowLayoutAdapter adapter, WindowLayoutInfo info) {
        // An empty list gives null. The adapter argument is not read.
        Iterator iterator = info.displayFeatures.iterator();
        Object feature;
        do {
            if (!iterator.hasNext()) {
                feature = null;
                break;
            }
            feature = iterator.next();
        } while (!(feature instanceof FoldingFeature));
        if (feature instanceof FoldingFeature) {
            return (FoldingFeature) feature;
        }
        return null;
    }
}
