/*
 * Searches the device's contacts: search loads every contact through ContactsProvider, which is
 * created lazily on first use, then passes that list and the query to ContactSearch.
 */
package app.contacts

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Contact
import java.io.IOException

class ContactRepository(
    context: Context = Guudjob.getInstance()
) {
    private val searcher = ContactSearch()
    private val provider by lazy { ContactsProvider(context) }

    /**
     * A null query returns every loaded contact.
     */
    @Throws(IOException::class)
    fun search(query: String? = null): List<Contact> =
        searcher.filterContacts(provider.loadContacts(), query)
}
