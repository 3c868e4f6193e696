// Stand-in for Fabric's SDK, a crash-report service that is not rebuilt here: it holds only the
// member that the app calls and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Does nothing and returns void in this stub, unlike Fabric, whose with starts the given kits
     * and returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
