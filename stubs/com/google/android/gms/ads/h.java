package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view, under the short name the app calls it by. It takes
 * the app's calls and loads and shows no ad.
 */
public class h extends FrameLayout {
    public h(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: the stand-in loads none. */
    public void a(d_2 request) {
    }
}
