/*
 * Binds the given contacts to rows, marking each row checked from a flag array that shares the
 * list's positions, and hands row toggles to the listener.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Contact;

import java.util.ArrayList;
import java.util.List;

class ContactsAdapter extends RecyclerView.Adapter<MainAskForRatingsViewHolder> {
	private final List<Contact> contacts;
	private final ContactSelectionListener listener;
	private boolean[] selected;
	
	private boolean isSelected(int position) {
		// A null or short flag array counts as unselected instead of throwing.
		return selected != null && selected.length > position && selected[position];
	}
	
	@Override
	public void onBindViewHolder(MainAskForRatingsViewHolder holder, int position) {
		holder.bind(contacts.get(position));
		holder.setChecked(isSelected(position));
	}
	
	@Override
	public MainAskForRatingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_ask_for_ratings, parent,
				false);
		return new MainAskForRatingsViewHolder(itemView, listener);
	}
	
	/**
	 * No redraw is requested here; the flags show when rows are next bound.
	 */
	void setSelected(boolean[] selected) {
		this.selected = selected;
	}
	
	@Override
	public int getItemCount() {
		return contacts.size();
	}
	
	void setContacts(List<Contact> contacts) {
		this.contacts.clear();
		this.contacts.addAll(contacts);
		// Redraws all rows after the list is swapped.
		notifyDataSetChanged();
	}
	
	ContactsAdapter(ContactSelectionListener listener) {
		contacts = new ArrayList<>();
		this.listener = listener;
	}
}
