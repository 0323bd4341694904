// Stand-in for Fabric (io.fabric.sdk.android.Fabric): with() takes the kits and keeps nothing; nothing is
// reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // Returns a new object on every call, while the library's with() returns one shared
        // singleton.
        return new Fabric();
    }
}
