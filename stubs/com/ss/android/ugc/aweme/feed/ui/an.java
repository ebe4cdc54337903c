// Stand-in for the host app's follow page, which the host app provides on a device.
package com.ss.android.ugc.aweme.feed.ui;

import android.os.Bundle;
import android.view.View;

public class an {
    /** The live-count view. */
    public View d;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        d = new View(view.getContext());
        d.setVisibility(View.VISIBLE);
    }
}
