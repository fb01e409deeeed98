/*
 * Keeps the full contact list and the user's picks, matched by equals, and derives search results,
 * per-row selection flags and the emails to send.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import com.welmelio.guudjob.android.models.Contact;

import java.util.ArrayList;
import java.util.List;

class ContactSelection {
	private final List<Contact> contacts;
	private final List<Contact> selected;
	
	private boolean containsContact(Contact contact, List<Contact> contacts) {
		return indexOfContact(contact, contacts) >= 0;
	}
	
	private int indexOfContact(Contact contact, List<Contact> contacts) {
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).equals(contact)) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Case-insensitive substring match on the trimmed query; an empty query matches every contact,
	 * and query must not be null.
	 */
	List<Contact> filterContacts(String query) {
		List<Contact> filteredContacts = new ArrayList<>();
		for (Contact contact : contacts) {
			if (contact.getName().toUpperCase().contains(query.trim().toUpperCase())) {
				filteredContacts.add(contact);
			}
		}
		
		return filteredContacts;
	}
	
	int getSelectedCount() {
		return selected.size();
	}
	
	List<String> getSelectedEmails() {
		List<String> selectedEmails = new ArrayList<>();
		for (Contact contact : selected) {
			selectedEmails.add(contact.getEmail());
		}
		
		// With nothing selected, every contact is asked
		if (selectedEmails.isEmpty()) {
			for (Contact contact : contacts) {
				selectedEmails.add(contact.getEmail());
			}
		}
		
		return selectedEmails;
	}
	
	/**
	 * Flags line up with filterContacts order: contacts Ann, Bob, Anna with query an and Anna
	 * selected give flags false, true.
	 */
	boolean[] getSelectionFlags(String query) {
		List<Contact> filteredContacts = filterContacts(query);
		boolean[] selectionFlags = new boolean[filteredContacts.size()];
		for (int i = 0; i < filteredContacts.size(); i++) {
			selectionFlags[i] = containsContact(filteredContacts.get(i), selected);
		}
		
		return selectionFlags;
	}
	
	void select(Contact contact) {
		// Duplicates are ignored so the count stays one per contact.
		if (!containsContact(contact, selected)) {
			selected.add(contact);
		}
	}
	
	/**
	 * Replacing contacts leaves the current selection untouched.
	 */
	void setContacts(List<Contact> contacts) {
		this.contacts.clear();
		this.contacts.addAll(contacts);
	}
	
	void deselect(Contact contact) {
		int index = indexOfContact(contact, selected);
		// Only the first equal entry is removed; an absent contact changes nothing.
		if (index >= 0 && index < this.selected.size()) {
			this.selected.remove(index);
		}
	}
	
	ContactSelection() {
		contacts = new ArrayList<>();
		selected = new ArrayList<>();
	}
}
