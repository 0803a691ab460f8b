// Stand-in for Fabric, which starts the crash-report service (not here): it logs the kits that it is asked to start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        // Only logs here; the real Fabric initializes each kit.
        Log.d("Fabric", "with:" + Arrays.toString(kits));
    }
}
