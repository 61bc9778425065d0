package unnamed;

import androidx.core.app.ActivityCompat;

public class PermissionRequester extends ActivityCompat {
}
