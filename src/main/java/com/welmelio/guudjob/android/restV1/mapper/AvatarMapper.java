/*
 * Builds an Avatar from an AvatarEntity in two passes: a non-empty generic URL first fills all
 * three sizes, then each non-empty size-specific URL overrides its own slot.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;

public class AvatarMapper {
	public static Avatar transform(AvatarEntity avatarEntity) {
		Avatar avatar = new Avatar();

		String avatarUrl = avatarEntity.getUrl();
		if (!TextUtils.isEmpty(avatarUrl)) {
			avatar.setSmallUrl(avatarUrl);
			avatar.setMediumUrl(avatarUrl);
			avatar.setBigUrl(avatarUrl);
		}

		// Example: url A with urlSmall B gives small B, medium A, big A; with every URL empty, all
		// three sizes stay unset.
		String avatarUrlSmall = avatarEntity.getUrlSmall();
		if (!TextUtils.isEmpty(avatarUrlSmall)) {
			avatar.setSmallUrl(avatarUrlSmall);
		}

		String avatarUrlMedium = avatarEntity.getUrlMedium();
		if (!TextUtils.isEmpty(avatarUrlMedium)) {
			avatar.setMediumUrl(avatarUrlMedium);
		}

		String avatarUrlBig = avatarEntity.getUrlBig();
		if (!TextUtils.isEmpty(avatarUrlBig)) {
			avatar.setBigUrl(avatarUrlBig);
		}

		return avatar;
	}
}
