package com.google.android.gms.ads;

/** Stand-in for the ad service's banner size; {@code g} is the standard banner. */
public class g {
    public static final g g = new g();
}
