package com.norvefen.bit.admanager;

/**
 * One promoted app as the ad server lists it; icon is the full address of its image.
 */
public class AdData {

	public String app_id;
	public String name;
	public String icon;
	public String shortDesc;
	/**
	 * Fetcher leaves these at 0 when the list entry has no such id.
	 */
	public int from_id;
	public int to_id;
}
