// Stand-in for the Fabric crash-reporting start call (outside SDK), written from the project's calls only.
package e.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {
    private static c_2 instance;

    public static c_2 a(Context context, Object... kits) {
        StringBuilder names = new StringBuilder();
        for (Object kit : kits) {
            if (names.length() > 0) names.append(", ");
            names.append(kit == null ? "null" : kit.getClass().getName());
        }
        if (instance == null) instance = new c_2();
        Log.i("Fabric", "start from " + (context == null ? "null" : context.getClass().getName())
                + " with kits [" + names + "]");
        return instance;
    }
}
