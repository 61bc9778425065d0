package unnamed;

import androidx.core.view.ViewCompat;

public class fd4 extends ViewCompat {
}
