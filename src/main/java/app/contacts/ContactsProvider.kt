/*
 * Reads contacts from the Android contacts content provider by querying email data rows and
 * turning each row into a Contact with its lookup key, display name, photo URI and email address.
 */
package app.contacts

import android.content.Context
import android.provider.ContactsContract
import com.welmelio.guudjob.android.models.Contact
import java.io.IOException

class ContactsProvider(private val context: Context) {

    companion object {
        /**
         * Order matters: loadContacts reads these columns by index, 0 to 3, in exactly this order.
         */
        private val COLUMNS = arrayOf(
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.CommonDataKinds.Email.ADDRESS
        )
    }

    /**
     * The query runs on email rows, so a contact with two addresses yields two entries and a
     * contact with no address yields none; a null cursor throws through !!, and use closes the
     * cursor when done.
     */
    @Throws(IOException::class)
    fun loadContacts(): List<Contact> =
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            COLUMNS,
            null, // no selection
            null, // no selection arguments
            null  // no sort order
        )!!.use { cursor ->
            val contacts = ArrayList<Contact>(cursor.count)
            with(cursor) {
                // On an empty cursor this leaves the position after the last row, so the loop
                // never runs and an empty list is returned.
                moveToFirst()
                while (!isAfterLast) {
                    contacts.add(
                        Contact(
                            id = getString(0),
                            name = getString(1),
                            picture = getString(2),
                            email = getString(3)
                        )
                    )
                    moveToNext()
                }
            }
            contacts
        }
}
