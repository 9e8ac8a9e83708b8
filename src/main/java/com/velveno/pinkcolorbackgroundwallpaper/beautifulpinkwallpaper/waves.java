package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

/**
 * The remote config record. Gson stores it as the "apologize" JSON and the database maps it as
 * brewery.prithu, so it keeps public fields and the implicit no-argument constructor.
 */
public class waves {
	public long reciprocal, date, interpret, feeds, predictive;
	public String fund, server, kinetics, procedural;
	public String invasion11, invasion12, invasion21, invasion22, invasion31, invasion32, invasion41, invasion42;
}
