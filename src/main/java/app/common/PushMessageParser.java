package app.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.welmelio.guudjob.android.models.PushMessage;

import app.network.actions.GeofenceRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushMessageParser {

	private static final String TAG = "l";


	/**
	 * Parse the given {@link Bundle}
	 * @param data
	 * 		The data to parse
	 * @return
	 * 		A {@link PushMessage}
	 */
	public static PushMessage parseBundle(Bundle data) {

		Map<String, String> map = bundleToMap(data);

		return parsePushMessage(map);
	}


	/**
	 * Same as {@link #parsePushMessage(Map)}.
	 */
	public static PushMessage parse(Map<String, String> data) {

		return parsePushMessage(data);
	}


	/**
	 * Parse the given {@code data} {@code Map} to a {@link PushMessage}
	 * @param data
	 * 		The Map to translate
	 * @return
	 * 		A {@link PushMessage}
	 */
	public static PushMessage parsePushMessage(Map<String, String> data) {

		PushMessage pushMessage = new PushMessage();

		String value = data.get("link_type");
		// A missing or empty link_type leaves it unset. A non-numeric value is logged and parsing
		// continues.
		if (!TextUtils.isEmpty(value)) {
			try {
				pushMessage.setLinkType(Integer.valueOf(value));
			}
			catch (NumberFormatException e) {
				Logger.instance.logError(TAG, e);
			}
		}

		value = data.get("resource_id");
		if (!TextUtils.isEmpty(value)) {
			pushMessage.setResourceId(value);
		}

		value = data.get("geofence_id");
		// Parsing has a side effect: any non-null geofence_id, even an empty one, is marked as
		// read.
		if (value != null) {
			new GeofenceRepository().markGeofenceAsRead(value);
		}

		return pushMessage;
	}


	/**
	 * Translate a given {@link Bundle} to a {@code Map}
	 * @param bundle
	 * 		The original data
	 * @return
	 * 		The equivalent {@link Map}
	 */
	private static Map<String, String> bundleToMap(Bundle bundle) {

		Map<String, String> map = new HashMap<>();

		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			Object value = bundle.get(key);
			// Only String, Integer and Long values are kept; numbers become decimal text. Every
			// other value type is dropped.
			if (value instanceof String) {
				map.put(key, bundle.getString(key));
			}
			else if (value instanceof Integer) {
				map.put(key, ""+bundle.getInt(key));
			}
			else if (value instanceof Long) {
				map.put(key, ""+bundle.getLong(key));
			}
		}

		return map;
	}

}
