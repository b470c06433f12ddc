package com.fensavio.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's version from its store page. The store's address is the system property
 * market.url, else the real store.
 */
public class MarketVersionChecker {

	private static final Pattern SOFTWARE_VERSION = Pattern
			.compile("itemprop=\"softwareVersion\"[^>]*>([^<]*)<");

	/**
	 * Returns the version the store page gives, or null when the page can't be had or gives none.
	 */
	public String getMarketVersion(String packageName) {
		String marketUrl = System.getProperty("market.url", "https://play.google.com");
		try (InputStream in = new URL(marketUrl + "/store/apps/details?id=" + packageName)
				.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			Matcher matcher = SOFTWARE_VERSION.matcher(scanner.useDelimiter("\\A").next());
			return matcher.find() ? matcher.group(1).trim() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
