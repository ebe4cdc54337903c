// Stand-in for the host app's special-event pendant view, which the host app provides on a device.
package com.ss.android.ugc.aweme.specact.pendant.view;

public class h {
    public boolean built;
}
