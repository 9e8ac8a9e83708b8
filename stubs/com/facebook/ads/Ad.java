/*
 * Stand-in for the Facebook Audience Network SDK's Ad: the ad SDK is not rebuilt.
 */
package com.facebook.ads;

public interface Ad {
}
