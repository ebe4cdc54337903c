// Stand-in for the host app's special-event pendant builder, which the host app provides on a device.
package com.ss.android.ugc.aweme.specact.pendant;

import com.ss.android.ugc.aweme.specact.pendant.view.h;

public class j {
    /** Builds the pendant in the given view and returns it. */
    public h LIZ(h view) {
        view.built = true;
        return view;
    }
}
