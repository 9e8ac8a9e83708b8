package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

/**
 * One ad slot's settings, parsed from an invasionNN string of comma-separated parts in field order:
 * network (provider name for setNetwork), adUnitId ("gameId#placementId" for unity), dailyCap
 * (cap on today's shows), interactionCap (cap on today's interactions), startDelay, interval and
 * maxAdsDaily (for shouldShowAd), waitMillis (wait before the ad, 0 shows it at once). Example:
 * "admob,ca-app-pub-0000000000000000/0000000000,5,5,0,1,5,0". A missing part leaves its number at
 * 0 and its string at "", so an empty string keeps every gate closed.
 */
public class phone {
	String network, adUnitId;
	long dailyCap, interactionCap, startDelay, interval, maxAdsDaily, waitMillis;

	phone(String slot) {
		String[] parts = slot.split(",");
		network = parts[0];
		adUnitId = parts.length > 1 ? parts[1] : "";
		dailyCap = number(parts, 2);
		interactionCap = number(parts, 3);
		startDelay = number(parts, 4);
		interval = number(parts, 5);
		maxAdsDaily = number(parts, 6);
		waitMillis = number(parts, 7);
	}

	private static long number(String[] parts, int index) {
		return parts.length > index ? Long.parseLong(parts[index].trim()) : 0;
	}
}
