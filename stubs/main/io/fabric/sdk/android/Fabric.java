// Stand-in for the Fabric crash-reporting start call (outside SDK), written from the project's calls only.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric instance;

    /**
     * Starts no kit; it only logs the call.
     */
    public static Fabric with(Context context, Object... kits) {
        StringBuilder names = new StringBuilder();
        for (Object kit : kits) {
            if (names.length() > 0) names.append(", ");
            names.append(kit == null ? "null" : kit.getClass().getName());
        }
        if (instance == null) instance = new Fabric();
        Log.i("Fabric", "start from " + (context == null ? "null" : context.getClass().getName())
                + " with kits [" + names + "]");
        return instance;
    }
}
