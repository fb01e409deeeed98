package app.common;

import app.dialog2.Rating2;

public class RateItemFactory {
	public static Rating2 fromOrdinal(int ordinal) {
		Rating2[] values = Rating2.values();
		// Out-of-range input is clamped, with negatives giving NONE and values past the end giving
		// SUPER_JOB. The mapping depends on the enum's declaration order.
		return ordinal < 0 ? Rating2.NONE : ordinal >= values.length ? Rating2.SUPER_JOB : values[ordinal];
	}

	/**
	 * The rating the selected item gives, 0 for NONE up to 5 for the best.
	 */
	public static int toRating(Rating2 rateItem) {
		return rateItem.ordinal();
	}

	public static int toOrdinal(Rating2 rateItem) {
		return rateItem.ordinal();
	}

	/**
	 * The rating value the item stands for: its place after NONE, so NONE is 0 and the best item 5.
	 */
	public static double toValue(Rating2 rateItem) {
		return rateItem.ordinal();
	}
}
