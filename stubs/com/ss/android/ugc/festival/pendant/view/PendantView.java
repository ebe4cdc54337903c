// Stand-in for the host app's red pendant, which the host app provides on a device.
package com.ss.android.ugc.festival.pendant.view;

import android.view.View;

public class PendantView {
    public boolean shown;

    public void show(View view, boolean show) {
        shown = show;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
