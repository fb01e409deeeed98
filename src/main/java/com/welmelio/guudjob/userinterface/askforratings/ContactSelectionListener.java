/*
 * Receives a contact together with whether it is now selected.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import com.welmelio.guudjob.android.models.Contact;

interface ContactSelectionListener {
	void onContactToggled(Contact contact, boolean isSelected);
}
