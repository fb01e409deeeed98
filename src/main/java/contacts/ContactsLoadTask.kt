/*
 * execute queues load on one shared background thread and posts the outcome back through a
 * main-looper Handler, so the callback runs on the main thread. A thrown exception becomes
 * onError, while an empty list, including when the query returns no cursor, counts as a success.
 */
package contacts

import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Contact
import java.util.concurrent.Executors

/**
 * Reads the device's contacts that have an e-mail address (one entry per address, sorted by name)
 * off the main thread and hands them to the callback on the main thread. Needs the contacts
 * permission; without it, or on any other failure, the callback gets onError.
 */
class ContactsLoadTask(private val callback: Callback) {

    interface Callback {
        fun onError()
        fun onSuccess(contacts: List<Contact>)
    }

    fun execute() {
        val main = Handler(Looper.getMainLooper())
        // One executor serves all instances, so loads run one after another, never in parallel.
        executor.execute {
            val contacts = try {
                load()
            } catch (e: Exception) {
                null
            }
            main.post { if (contacts == null) callback.onError() else callback.onSuccess(contacts) }
        }
    }

    private fun load(): List<Contact> {
        val resolver = Guudjob.getInstance().contentResolver
        // The order here fixes the column indexes 0 to 3 read below.
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Email.ADDRESS
        )
        val contacts = ArrayList<Contact>()
        resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null,
            ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val email = cursor.getString(3)
                // Rows whose address is null or blank are skipped, and kept addresses are trimmed
                // of surrounding spaces.
                if (email.isNullOrBlank()) continue
                contacts.add(Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2), email.trim()))
            }
        }
        return contacts
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
