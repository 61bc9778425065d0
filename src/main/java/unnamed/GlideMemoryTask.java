package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Clears Glide's memory caches on the main thread (0 from clearAlmostEverything, 1 from clearUiCaches). */
public final class GlideMemoryTask implements Runnable {
    public final Context context;
    public final int kind;

    public GlideMemoryTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Glide.get(context).clearMemory();
    }
}
