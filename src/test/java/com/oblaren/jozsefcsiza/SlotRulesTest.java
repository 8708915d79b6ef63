/*
 * Robolectric tests for the rules around speed-dial slots: which rows a slot's menu enables, what
 * an empty slot does, moving a contact to another group, the details card, cancelled
 * confirmations, the manual-order screen and a resync with small photos. Each test fills slots
 * with add() from the fake phone book that Host.phone() sets up. It then drives the screens
 * through helpers shared with SlotJobsTest and checks the files the app writes: per-group
 * Names.dat, TotalContactsList.dat and the numbered .sdp photos. The steps within a test build on
 * the files and dialogs left by earlier steps, so their order matters.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.SlotJobsTest.G1;
import static com.oblaren.jozsefcsiza.SlotJobsTest.G2;
import static com.oblaren.jozsefcsiza.SlotJobsTest.add;
import static com.oblaren.jozsefcsiza.SlotJobsTest.center;
import static com.oblaren.jozsefcsiza.SlotJobsTest.contactsPanel;
import static com.oblaren.jozsefcsiza.SlotJobsTest.drag;
import static com.oblaren.jozsefcsiza.SlotJobsTest.file;
import static com.oblaren.jozsefcsiza.SlotJobsTest.key;
import static com.oblaren.jozsefcsiza.SlotJobsTest.label;
import static com.oblaren.jozsefcsiza.SlotJobsTest.menu;
import static com.oblaren.jozsefcsiza.SlotJobsTest.names;
import static com.oblaren.jozsefcsiza.SlotJobsTest.newPhoto;
import static com.oblaren.jozsefcsiza.SlotJobsTest.option;
import static com.oblaren.jozsefcsiza.SlotJobsTest.phoneBook;
import static com.oblaren.jozsefcsiza.SlotJobsTest.read;
import static com.oblaren.jozsefcsiza.SlotJobsTest.start;
import static com.oblaren.jozsefcsiza.SlotJobsTest.started;
import static com.oblaren.jozsefcsiza.SlotJobsTest.tapShown;
import static com.oblaren.jozsefcsiza.SlotJobsTest.text;
import static com.oblaren.jozsefcsiza.SlotJobsTest.tile;
import static com.oblaren.jozsefcsiza.SlotJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the slot jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {

	@Before
	public void newProcess() {
		// Every test here reads and writes the same files and statics, so each one begins from
		// SlotJobsTest's fresh-process setup.
		SlotJobsTest.freshProcess();
	}

	private static View row(int id) {
		// Looks only in the most recently shown dialog, so it is meaningful only right after the
		// long touch or option call that opened the slot menu.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void emptySlotsAndSingleNumbersOfferOnlyWhatApplies() throws Exception {
		Host.phone();
		add("0r1", G1, 0);
		add("0r4", G1, 1);
		// Slots 0, 1 and 2 of G1 now hold the contacts of 0r1, 0r4 and 0r3, in that order.
		SpeedDialActivity a = add("0r3", G1, 2);
		// nothing remembered yet (Alice), or one number only (David): no number to forget
		Host.longTouch(tile(a, G1, 0));
		assertFalse(row(R.id.resetchoiceLayout).isEnabled());
		tapShown(row(R.id.cancelLayout));
		Host.longTouch(tile(a, G1, 1));
		assertFalse(row(R.id.resetchoiceLayout).isEnabled());
		tapShown(row(R.id.cancelLayout));

		// Empties slot 0 but keeps the slot: its name line becomes "0", the marker for an empty
		// cell seen in the list checked below.
		option(a, G1, 0, R.id.removecontactLayout);
		Host.tap(tile(a, G1, 0));
		assertNull("an empty slot calls no one", started(a));
		Host.longTouch(tile(a, G1, 0));
		assertFalse(row(R.id.removecontactLayout).isEnabled());
		// Tapping the disabled remove row still changes nothing, so the list keeps three entries
		// with "0" first.
		tapShown(row(R.id.removecontactLayout));
		assertEquals(Arrays.asList("0", "David Kim", "Clara Novak"), names(G1, 3));
		// Removing the slot entirely drops its line, so three names become two and the stored
		// count falls from 3 to 2.
		tapShown(row(R.id.removetotalycontactLayout));
		assertEquals("David Kim\nClara Novak", read(G1 + "Names.dat"));
		assertEquals("2", read("TotalContactsList.dat"));
	}

	@Test
	public void movingNeedsAnotherGroupWithRoomAndCanBeCancelled() throws Exception {
		Host.phone();
		SpeedDialActivity a = add("0r2", G1, 0);
		option(a, G1, 0, R.id.movetoLayout);
		// With a single group the move stops at a toast, and the names file is left as it was.
		assertEquals("You have only one group", ShadowToast.getTextOfLatestToast());
		assertEquals("Ben Carter", read(G1 + "Names.dat"));

		write("GroupIdList.dat", G1 + "\n" + G2);
		write("GroupOrderList.dat", "Friends\nFamily");
		write("TotalContactsList.dat", "1\n0");
		// The group files are rewritten on disk, so the activity is started again to read two
		// groups, with G2 holding 0 contacts.
		a = start();
		option(a, G1, 0, R.id.movetoLayout);
		Dialog choice = ShadowDialog.getLatestDialog();
		// A full BACK press (down then up) dismisses the group choice; the checks below show the
		// name, the counts and the photo of slot 0 all stay put.
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle();
		assertFalse(choice.isShowing());
		assertEquals("Ben Carter", read(G1 + "Names.dat"));
		assertEquals("1\n0", read("TotalContactsList.dat"));
		assertTrue(file("0" + G1 + ".sdp").exists());

		// G2's count is set to SpeedDialActivity.TOTALEMBEREK, and with that count choosing it
		// gives the no-more-space message instead of a move.
		write("TotalContactsList.dat", "1\n" + SpeedDialActivity.TOTALEMBEREK);
		a = start();
		option(a, G1, 0, R.id.movetoLayout);
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("0"));
		assertTrue(Host.texts(a).contains(Language._nomorespace));
		assertEquals("Ben Carter", read(G1 + "Names.dat"));
		assertTrue(file("0" + G1 + ".sdp").exists());
	}

	@Test
	public void detailsCardCopiesRowsShowsTheContactAndOffersToAddANumberGoneFromThePhoneBook() throws Exception {
		Host.phone();
		add("0r1", G1, 0);
		SpeedDialActivity a = add("0r2", G1, 1);
		option(a, G1, 0, R.id.viewcontactLayout);
		// Long-touches the first number row of the card, which puts that number on the clipboard
		// and starts no activity.
		Host.longTouch(((ViewGroup) ContactDetails.scrollViewCall.getChildAt(0)).getChildAt(0));
		ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("+1 202-555-0143", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull("a long touch starts nothing", started(a));
		Dialog card = ShadowDialog.getLatestDialog();
		tapShown(text(a, "i"));
		Intent show = started(a);
		assertEquals(Intent.ACTION_VIEW, show.getAction());
		// The "i" button views the contact through its contacts URI and closes the card.
		assertEquals("content://com.android.contacts/contacts/1", show.getDataString());
		assertFalse(card.isShowing());

		Host.app().getContentResolver().delete(
				Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "0r2"), null, null);
		option(a, G1, 1, R.id.viewcontactLayout);
		assertTrue(Host.texts(a).contains("+1 202-555-0191"));
		tapShown(text(a, "+"));
		Intent insert = started(a);
		assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
		assertEquals("+1 202-555-0191", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void cancelledConfirmationsChangeNothing() throws Exception {
		Host.phone();
		add("0r2", G1, 0);
		SpeedDialActivity a = add("0r1", G1, 1);

		// Each confirmation below, the alphabetical sort, the reset and the delete from the
		// contacts panel, is answered with cancel, and the data it would touch is checked
		// unchanged.
		menu(a, Language._abc);
		tapShown(text(a, Language._canceldialog));
		assertEquals("Ben Carter\nAlice Martin", read(G1 + "Names.dat"));

		tapShown(text(a, Language._reset));
		tapShown(text(a, Language._canceldialog));
		assertEquals("2", read("TotalContactsList.dat"));
		assertTrue(file("0" + G1 + ".sdp").exists());
		key(a, KeyEvent.KEYCODE_BACK);

		contactsPanel(a);
		Host.longTouch(text(a, "Clara Novak"));
		tapShown(text(a, "-"));
		tapShown(text(a, Language._canceldialog));
		assertTrue(phoneBook().contains("Clara Novak"));
	}

	@Test
	public void organizeTapMovesNothingAndTrailingEmptyCellsAreDropped() throws Exception {
		Host.phone();
		add("0r2", G1, 0);
		SpeedDialActivity a = add("0r4", G1, 1);
		menu(a, Language._manualorder);
		Organize o = Host.start(Organize.class, started(a)).get();

		// A tap without a drag leaves both names in place.
		Host.tap(o.findViewById(0));
		assertEquals(Arrays.asList("Ben Carter", "David Kim"), names(G1, 2));

		float[] empty = center(o.findViewById(3));
		// Dragging Ben from cell 0 onto empty cell 3 grows the list to five entries, with "0" in
		// the emptied and padding cells, and his photo moves to "3"+G1+".sdp".
		drag(o.findViewById(0), empty[0], empty[1]);
		assertEquals(Arrays.asList("0", "David Kim", "0", "Ben Carter", "0"), names(G1, 5));
		assertTrue(file("3" + G1 + ".sdp").exists());

		key(o, KeyEvent.KEYCODE_BACK);
		// On leaving, the trailing empty cell is dropped: five entries, the last one "0", are
		// stored as a count of 4.
		assertEquals("4", read("TotalContactsList.dat"));
		SpeedDialActivity b = Host.start(SpeedDialActivity.class, started(o)).get();
		// The restarted main screen shows Ben in slot 3 and David still in slot 1.
		assertEquals("Ben Carter", label(b, G1, 3));
		assertEquals("David Kim", label(b, G1, 1));
		assertFalse(label(b, G1, 0).contains("Ben"));
	}

	@Test
	public void resyncWithSmallPhotosLeavesSlotsWhoseContactIsGone() throws Exception {
		Host.phone();
		add("0r1", G1, 0);
		SpeedDialActivity a = add("0r2", G1, 1);
		Host.app().getContentResolver().delete(
				Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "0r2"), null, null);
		// Ben's contact is removed and a new photo is set up before the resync with small photos
		// (Language._lqtext) is confirmed.
		newPhoto(1);

		menu(a, Language._settings);
		tapShown(text(a, Language._refresh1));
		tapShown(text(a, Language._lqtext));
		tapShown(text(a, Language._okdialog));

		assertTrue(file("0" + G1 + ".sdp").exists());
		// The slot whose contact no longer exists is left alone: its photo file and its label both
		// remain.
		assertTrue("Ben's photo stays", file("1" + G1 + ".sdp").exists());
		assertEquals("Ben Carter", label(a, G1, 1));
	}
}
