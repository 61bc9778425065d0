package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * This single-method interface can be implemented by a lambda.
 */
public interface ContentQuery {
    /**
     * Returns a cursor for the given uri.
     */
    Cursor query(Uri uri);
}
