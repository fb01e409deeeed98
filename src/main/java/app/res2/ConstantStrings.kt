package app.res2

import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob

/**
 * The app's OAuth client credentials for the app token request. They are settings, kept as
 * string resources (res/values/settings-credentials.xml) and read at each use.
 */
object ConstantStrings {

    /** The OAuth client id. */
    val primaryText: String
        get() = Guudjob.getInstance().getString(R.string.oauth_client_id)

    /** The OAuth client secret. */
    val secondaryText: String
        get() = Guudjob.getInstance().getString(R.string.oauth_client_secret)
}
