package unnamed;

import androidx.core.content.ContextCompat;

public class ContextDrawableLoader extends ContextCompat {
}
