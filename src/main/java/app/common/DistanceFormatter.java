/*
 * Turns a distance in meters into short display text: whole meters below 1000, rounded whole
 * kilometers up to 999, and the given province text from 1000 km on.
 */
package app.common;

import java.text.NumberFormat;

public class DistanceFormatter {

	public static String formatDistance(double distance, String province) {

		if (!(distance >= 1000)) {
			return formatMeters(distance);
		}

		// Rounding comes before the kilometer range check, so 999,600 m becomes 1000 and returns
		// the province.
		distance = (int) Math.round(distance / 1000);

		return formatKilometers(distance, province);
	}

	private static String formatKilometers(double kilometers, String province) {

		if ( kilometers >= 1000) {
			return province;
		}

		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);

		return String.format("%s km", formatter.format(kilometers));
	}

	private static String formatMeters(double meters) {
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);

		return String.format("%s m", formatter.format(meters));
	}

}
