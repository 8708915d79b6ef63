/*
 * Replacement for the listing result of the old Drive Android API (not served), written from its
 * callers: GDriveFolder iterates it; ImportContacts iterates it and reads getCount() and get(i).
 * Both release() it when done. Entries are in creation order.
 */
package com.google.android.gms.drive;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MetadataBuffer implements Iterable<Metadata> {

	private final List<Metadata> entries;

	MetadataBuffer(List<Metadata> entries) {
		this.entries = entries;
	}

	public int getCount() {
		return entries.size();
	}

	public Metadata get(int index) {
		return entries.get(index);
	}

	public void release() {
	}

	@Override
	public Iterator<Metadata> iterator() {
		return Collections.unmodifiableList(entries).iterator();
	}
}
