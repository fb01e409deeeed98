/*
 * Filters an in-memory contact list by an optional predicate and an optional name query, keeping
 * the input order and returning a new list.
 */
package app.contacts

import app.ext.containsIgnoreAccents
import com.welmelio.guudjob.android.models.Contact

class ContactSearch {
    private object AcceptAll : (Contact) -> Boolean {
        override fun invoke(p1: Contact) = true
    }

    fun filterContacts(
        contacts: List<Contact>,
        query: String?,
        filter: (Contact) -> Boolean = AcceptAll
    ): List<Contact> {
        val result = mutableListOf<Contact>()
        contacts.forEach {
            // Both checks must pass, and the predicate runs first; with a non-null query, a
            // contact whose name is null is dropped.
            if (filter(it) && (query == null || it.name?.containsIgnoreAccents(query) == true)) {
                result += it
            }
        }
        return result
    }
}
