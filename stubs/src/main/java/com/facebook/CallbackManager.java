// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook;

import android.content.Intent;

/** The key that LoginManager.registerCallback files a login callback under. */
public interface CallbackManager {

    /** The stand-in starts no activity, so no result is ever its own: always false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // The SDK's manager hands results to registered callbacks; this one handles none.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
