/*
 * Builds display strings for people and places: a title-cased full name, a "City, Country"
 * location, and whitespace-collapsed text.
 */
package app.common;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.UserAddress;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class UserAddressFormatter {

	public static String joinNameParts(String firstName, String lastName) {

		StringBuilder result = new StringBuilder();

		result.append(firstName.trim());

		if (StringUtils.isNotBlank(lastName)) {
			result.append(' ');
			result.append(lastName.trim());
		}
		// capitalizeFully also lowercases the rest of each word, so " aNA " and "de la cruz" give
		// "Ana De La Cruz".
		return WordUtils.capitalizeFully(result.toString());
	}

	public static String formatLocation(UserAddress userAddress) {

		StringBuilder result = new StringBuilder();

		String value = userAddress.getCity();
		if (!TextUtils.isEmpty(value)) {
			result.append(value);
		}

		value = userAddress.getCountry();
		if (!TextUtils.isEmpty(value)) {
			// The separator goes in only when a city was written, so a lone country has no leading
			// comma, and both empty give an empty string.
			if (result.length() == 0) {
				result.append(value);
			}
			else {
				result.append(", ");
				result.append(value);
			}
		}

		return result.toString();
	}

	public static String collapseWhitespace(String inString) {
		return inString.replaceAll("(\\s)+", " ").trim();
	}

}
