/*
 * Pairs a public long with a public waves reference; no behavior.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

public class brewery {
	public long pradeep;
	public waves prithu;
}
