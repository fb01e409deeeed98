/*
 * Converts a non-null AddressEntity into a new UserAddress, copying id and coordinates unchanged
 * and trimming the text fields. A null string leaves its field unset, and the country is taken
 * from either the country code or the raw country name, never both.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import org.apache.commons.lang3.StringUtils;

import com.welmelio.guudjob.android.models.UserAddress;
import com.welmelio.guudjob.android.restV1.entity.AddressEntity;

import app.ext.CommonKt;

import java.util.Locale;

public class AddressMapper {
	public static UserAddress transformToModel(AddressEntity entity) {
		UserAddress userAddress = new UserAddress();
		userAddress.setId(entity.getId());
		userAddress.setLatitude(entity.getLatitude());
		userAddress.setLongitude(entity.getLongitude());

		String rawAddress = entity.getRawAddress();
		if (rawAddress != null) {
			userAddress.setRawAddress(rawAddress.trim());
		}

		String cityName = entity.getCityName();
		if (cityName != null) {
			userAddress.setCity(cityName.trim());
		}

		String countryCode = entity.getCountryCode();
		String countryName = entity.getCountryName();
		// Prefer the localized name for the country code, fall back to the raw country name
		if (StringUtils.isNotBlank(countryCode)) {
			// The device default locale is passed in, and in this branch the raw country name is
			// ignored even when it is also set; a blank code falls through to the trimmed name
			// instead.
			String countryNameByCode = CommonKt.getCountryName(Locale.getDefault(), countryCode);
			userAddress.setCountry(countryNameByCode);
		} else if (StringUtils.isNotBlank(countryName)) {
			userAddress.setCountry(countryName.trim());
		}
		return userAddress;
	}
}
