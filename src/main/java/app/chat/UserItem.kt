/*
 * Exposes a User's id and thumbnail URL as a UserEntry, reading the User on each access.
 */
package app.chat

import com.welmelio.guudjob.android.models.User
import wk.UserEntry

internal class UserItem(private val user: User): UserEntry {

    override val id: String
        get() = user.id

    override val thumbnailUrl: String
        get() = user.thumbnailUrl

}
