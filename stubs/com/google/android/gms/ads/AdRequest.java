/*
 * Stand-in for the AdMob SDK's AdRequest: the ad SDK is not rebuilt, and a request carries
 * nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
