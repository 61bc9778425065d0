// Stand-in for com.budiyev.android.codescanner.DecodeCallback of the budiyev code-scanner
// library, which no registry serves.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    /** Called on the camera thread with each decoded code. */
    void onDecoded(Result result);
}
