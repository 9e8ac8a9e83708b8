package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

/**
 * One ad slot's settings, parsed from an invasionNN string of comma-separated parts in this order:
 * referring (provider name for setNetwork), cambridge (ad unit id, "gameId#placementId" for
 * unity), dealtime (cap on today's shows), champ (cap on today's interactions), greenberg (start
 * delay), prefer (interval), institut (daily maximum), retiring (wait in ms before the ad, 0 shows
 * it at once). Example: "admob,ca-app-pub-0000000000000000/0000000000,5,5,0,1,5,0". A missing
 * part leaves its number at 0 and its string at "", so an empty string keeps every gate closed.
 */
public class phone {
	String referring, cambridge;
	long dealtime, champ, greenberg, prefer, institut, retiring;

	phone(String slot) {
		String[] parts = slot.split(",");
		referring = parts[0];
		cambridge = parts.length > 1 ? parts[1] : "";
		dealtime = number(parts, 2);
		champ = number(parts, 3);
		greenberg = number(parts, 4);
		prefer = number(parts, 5);
		institut = number(parts, 6);
		retiring = number(parts, 7);
	}

	private static long number(String[] parts, int index) {
		return parts.length > index ? Long.parseLong(parts[index].trim()) : 0;
	}
}
