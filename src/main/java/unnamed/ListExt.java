package unnamed;

import java.util.List;

public final class ListExt {
    /** n = 1 gives the last item. */
    public static Object getItemFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
