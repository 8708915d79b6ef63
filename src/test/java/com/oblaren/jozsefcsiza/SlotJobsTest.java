package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The slot jobs, each run from the launcher's start by the user's touches and keys. Slots are
 * filled the way the app fills them: the contact picker's hand-off (pref addContactID and the rest)
 * and a new start of SpeedDialActivity. Sample phone book: 0r1 Alice (2 numbers, e-mail, address,
 * note), 0r2 Ben (photo), 0r3 Clara (2 numbers), 0r4 David, 0r5 Emma.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotJobsTest {

	static final String G1 = "speedDialAppGroup1", G2 = "speedDialAppGroup2";

	// ---------- the user's steps ----------

	private static ActivityController<SpeedDialActivity> shown;

	/**
	 * Each test is a new process: the app's static fields start as the class leaves them (tests share
	 * the class loader), and no screen of an earlier test is left open.
	 */
	@Before
	public void newProcess() {
		freshProcess();
	}

	static void freshProcess() {
		SpeedDialActivity.resume = 1;
		shown = null;
	}

	/**
	 * The launcher's start, past the intro and the What's-new page. The screen started before is
	 * closed first, as the app finishes it when it hands over to the contact picker or Organize.
	 */
	static SpeedDialActivity start() {
		if (shown != null)
			shown.pause().stop().destroy();
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		shown = Host.startApp();
		shadowOf(shown.get()).clearNextStartedActivities();
		return shown.get();
	}

	/** A contact picked for the "+" tile of a group holding count slots, as ContactPickerActivity hands it back. */
	static SpeedDialActivity add(String lookupKey, String group, int count) {
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("addContactID", lookupKey)
				.putString("activegroup", group).putInt("list_position", count).putBoolean("isNewContact", true)
				.putInt("totalContactsReturn", count).commit();
		return start();
	}

	/** Two empty groups, Friends and Family, in the group list files. */
	static void twoGroups() throws Exception {
		write("GroupIdList.dat", G1 + "\n" + G2);
		write("GroupOrderList.dat", "Friends\nFamily");
		write("TotalContactsList.dat", "0\n0");
	}

	static View tile(SpeedDialActivity a, String group, int slot) {
		return ((ViewGroup) a.getWindow().getDecorView().findViewWithTag("contact" + slot + group)).getChildAt(0);
	}

	static String label(SpeedDialActivity a, String group, int slot) {
		return ((TextView) a.findViewById(SpeedDialActivity.textViewID + slot + SpeedDialActivity.pluszIdList
				.get(SpeedDialActivity.groupIdList.indexOf(group)))).getText().toString();
	}

	/** Long touch on the slot, then the options menu row with this id. */
	static void option(SpeedDialActivity a, String group, int slot, int row) {
		Host.longTouch(tile(a, group, slot));
		tapShown(ShadowDialog.getLatestDialog().findViewById(row));
	}

	/** MENU key, then the menu row with this text. */
	static void menu(SpeedDialActivity a, String row) {
		key(a, KeyEvent.KEYCODE_MENU);
		tapShown(text(a, row));
	}

	static void key(android.app.Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Host.idle();
	}

	/** The visible TextView with exactly this text, on the shown dialogs first, then on the window. */
	static TextView text(android.app.Activity a, String text) {
		List<View> roots = new ArrayList<View>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				roots.add(0, d.getWindow().getDecorView());
		roots.add(a.getWindow().getDecorView());
		for (View root : roots) {
			ArrayList<View> found = new ArrayList<View>();
			root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			for (View v : found)
				if (v.isShown() && ((TextView) v).getText().toString().equals(text))
					return (TextView) v;
		}
		throw new AssertionError("not on screen: " + text);
	}

	/** The user scrolls the view into sight, clear of the ad strip, and taps it. */
	static void tapShown(View v) {
		v.requestRectangleOnScreen(new Rect(0, -100, v.getWidth(), v.getHeight() + 100), true);
		Host.idle();
		Host.tap(v);
	}

	/** The screen's frames for a second: the dialog is drawn as the clock runs, so its pager scrolls on. */
	static void frames(Dialog dialog) {
		View decor = dialog.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			decor.draw(canvas);
		}
	}

	static float[] center(View v) {
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		return new float[] { xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f };
	}

	/** A finger put on the view, moved in steps to (x, y) and lifted there. */
	static void drag(View from, float x, float y) {
		float[] c = center(from);
		View root = from.getRootView();
		Host.touchAt(root, MotionEvent.ACTION_DOWN, c[0], c[1]);
		for (int i = 1; i <= 5; i++) {
			Host.touchAt(root, MotionEvent.ACTION_MOVE, c[0] + (x - c[0]) * i / 5, c[1] + (y - c[1]) * i / 5);
			Host.idle();
		}
		Host.touchAt(root, MotionEvent.ACTION_UP, x, y);
		Host.idle();
	}

	// ---------- files, phone book, results ----------

	static File file(String name) {
		return new File(Host.app().getFilesDir(), name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()));
	}

	static void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes());
	}

	/** The first names of the group's Names file (Organize pads it with empty "0" slots). */
	static List<String> names(String group, int count) throws Exception {
		return Arrays.asList(read(group + "Names.dat").split("\n")).subList(0, count);
	}

	static List<String> phoneBook() {
		List<String> names = new ArrayList<String>();
		try (Cursor c = Host.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null)) {
			while (c.moveToNext())
				names.add(c.getString(0));
		}
		return names;
	}

	/** A new photo for the raw contact, as the phone book app would store it. */
	static void newPhoto(long rawContactId) {
		ContentValues photo = new ContentValues();
		photo.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		photo.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		photo.put(Photo.PHOTO, out.toByteArray());
		Host.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo);
	}

	static Intent started(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertCall(android.app.Activity a, String number) {
		Intent call = started(a);
		assertNotNull("no call started", call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getData().getSchemeSpecificPart());
	}

	// ---------- the jobs ----------

	@Test
	public void clearingASlotEmptiesItAndKeepsItsPlace() throws Exception {
		Host.phone();
		add("0r1", G1, 0);
		add("0r2", G1, 1);
		SpeedDialActivity a = add("0r4", G1, 2);
		assertTrue(file("1" + G1 + ".sdp").exists());

		option(a, G1, 1, R.id.removecontactLayout);

		assertEquals(Arrays.asList("Alice Martin", "0", "David Kim"), names(G1, 3));
		assertEquals("-1/-1/-1/-1/-1/-1/-1/-1/-1/-1/", read(G1 + "Numbers.dat").split("\n")[1]);
		assertEquals("3", read("TotalContactsList.dat"));
		assertFalse(file("1" + G1 + ".sdp").exists());
		assertFalse(label(a, G1, 1).contains("Ben"));
		Host.tap(tile(a, G1, 2));
		assertCall(a, "+1 202-555-0110");
	}

	@Test
	public void deletingASlotClosesTheGap() throws Exception {
		Host.phone();
		add("0r1", G1, 0);
		add("0r2", G1, 1);
		SpeedDialActivity a = add("0r4", G1, 2);

		option(a, G1, 0, R.id.removetotalycontactLayout);

		assertEquals("Ben Carter\nDavid Kim", read(G1 + "Names.dat"));
		assertEquals("2", read("TotalContactsList.dat"));
		assertTrue("Ben's photo moves up with him", file("0" + G1 + ".sdp").exists());
		assertFalse(file("1" + G1 + ".sdp").exists());
		assertEquals("David Kim", label(a, G1, 1));
		Host.tap(tile(a, G1, 0));
		assertCall(a, "+1 202-555-0191");
	}

	@Test
	public void movingAContactTakesItWithItsPhotoToTheOtherGroup() throws Exception {
		Host.phone();
		twoGroups();
		add("0r2", G1, 0);
		SpeedDialActivity a = add("0r4", G1, 1);

		option(a, G1, 0, R.id.movetoLayout);
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("0")); // Family

		assertEquals("David Kim", read(G1 + "Names.dat"));
		assertEquals("Ben Carter", read(G2 + "Names.dat"));
		assertEquals("Mobile: +1 202-555-0191/-1/-1/-1/-1/-1/-1/-1/-1/-1/", read(G2 + "Numbers.dat"));
		assertEquals("1\n1", read("TotalContactsList.dat"));
		assertTrue(file("0" + G2 + ".sdp").exists());
		assertFalse(file("0" + G1 + ".sdp").exists());
		assertEquals("Ben Carter", label(a, G2, 0));
		Host.tap(tile(a, G1, 0));
		assertCall(a, "+1 202-555-0110");
	}

	@Test
	public void forgettingTheRememberedNumberMakesTheNextCallAskAgain() throws Exception {
		Host.phone();
		SpeedDialActivity a = add("0r1", G1, 0);
		Host.tap(tile(a, G1, 0));
		View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Host.tap(chooser.findViewWithTag("remember"));
		Host.tap(chooser.findViewWithTag("Work: +1 202-555-0178"));
		assertCall(a, "+1 202-555-0178");
		assertEquals("Work: +1 202-555-0178", read(G1 + "Remembers.dat"));

		option(a, G1, 0, R.id.resetchoiceLayout);

		assertEquals("0", read(G1 + "Remembers.dat"));
		Host.tap(tile(a, G1, 0));
		assertEquals(null, started(a));
		assertTrue(text(a, "Mobile: +1 202-555-0143").isShown());
	}

	/** Opens the details card of slot 0 from its options menu and taps the first row of a page. */
	private static void cardRow(SpeedDialActivity a, int tab) {
		option(a, G1, 0, R.id.viewcontactLayout);
		Dialog card = ShadowDialog.getLatestDialog();
		Host.tap(card.findViewById(tab));
		frames(card);
		ScrollView page = tab == 100 ? ContactDetails.scrollViewCall : tab == 101 ? ContactDetails.scrollViewSms
				: tab == 102 ? ContactDetails.scrollViewEmail : tab == 103 ? ContactDetails.scrollViewLocation
				: ContactDetails.scrollViewVideoCall;
		Host.tap(((ViewGroup) page.getChildAt(0)).getChildAt(0));
	}

	@Test
	public void detailsCardShowsTheContactAndItsRowsStartTheirIntents() throws Exception {
		Host.phone();
		SpeedDialActivity a = add("0r1", G1, 0);
		option(a, G1, 0, R.id.viewcontactLayout);
		for (String shown : new String[] { "Alice Martin", "+1 202-555-0143", "+1 202-555-0178", "Work",
				"alice.martin@example.com", "12 Oak Street, Springfield 62701", "Prefers calls after 6 pm" })
			assertTrue(shown, Host.texts(a).contains(shown));

		cardRow(a, 100);
		assertCall(a, "+1 202-555-0143");

		cardRow(a = start(), 105);
		Intent video = started(a);
		assertEquals(Intent.ACTION_CALL, video.getAction());
		assertTrue(video.getBooleanExtra("videocall", false));

		cardRow(a = start(), 101);
		Intent sms = started(a);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:+1 202-555-0143", sms.getDataString());

		cardRow(a = start(), 102);
		Intent email = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("alice.martin@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		cardRow(a = start(), 103);
		Intent maps = started(a);
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertEquals("geo:0,0?q=12 Oak Street, Springfield 62701", maps.getDataString());
	}

	@Test
	public void manualOrderSwapsAndRemovesByDragAndBackShowsTheNewOrder() throws Exception {
		Host.phone();
		add("0r2", G1, 0);
		add("0r1", G1, 1);
		SpeedDialActivity a = add("0r5", G1, 2);
		menu(a, Language._manualorder);
		Intent organize = started(a);
		assertEquals(Organize.class.getName(), organize.getComponent().getClassName());
		assertTrue(a.isFinishing());
		Organize o = Host.start(Organize.class, organize).get();

		float[] second = center(o.findViewById(1));
		drag(o.findViewById(0), second[0], second[1]);
		assertEquals(Arrays.asList("Alice Martin", "Ben Carter", "Emma Rossi"), names(G1, 3));
		assertTrue("Ben's photo goes with him", file("1" + G1 + ".sdp").exists());
		assertFalse(file("0" + G1 + ".sdp").exists());

		drag(o.findViewById(2), second[0], o.getWindow().getDecorView().getHeight() - 5);
		assertEquals(Arrays.asList("Alice Martin", "Ben Carter", "0"), names(G1, 3));

		key(o, KeyEvent.KEYCODE_BACK);
		Intent back = started(o);
		assertEquals(SpeedDialActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2", read("TotalContactsList.dat"));
		SpeedDialActivity b = Host.start(SpeedDialActivity.class, back).get();
		assertEquals("Alice Martin", label(b, G1, 0));
		assertEquals("Ben Carter", label(b, G1, 1));
		assertFalse(Host.texts(b).contains("Emma Rossi"));
	}

	/** The contacts page of the panel, from the bottom bar. */
	static void contactsPanel(SpeedDialActivity a) {
		Host.tap(((ViewGroup) SpeedDialActivity.bottomMenuBarMainLayout.getChildAt(1)).getChildAt(1));
	}

	@Test
	public void deletingAContactThroughItsDetailsCardRemovesItFromThePhoneBook() throws Exception {
		Host.phone();
		SpeedDialActivity a = start();
		contactsPanel(a);
		Host.longTouch(text(a, "Ben Carter"));
		tapShown(text(a, "-"));
		tapShown(text(a, Language._okdialog));

		assertFalse(phoneBook().contains("Ben Carter"));
		assertEquals(4, phoneBook().size());
		Host.idle();
		assertFalse(Host.texts(a).contains("Ben Carter"));
	}

	@Test
	public void sortingAGroupOrdersItsSlotsByName() throws Exception {
		Host.phone();
		add("0r2", G1, 0);
		add("0r5", G1, 1);
		SpeedDialActivity a = add("0r1", G1, 2);

		menu(a, Language._abc);
		tapShown(text(a, Language._okdialog));

		assertEquals("Alice Martin\nBen Carter\nEmma Rossi", read(G1 + "Names.dat"));
		assertTrue("Ben's photo goes with him", file("1" + G1 + ".sdp").exists());
		assertFalse(file("0" + G1 + ".sdp").exists());
		assertEquals("Alice Martin", label(a, G1, 0));
		Host.tap(tile(a, G1, 2));
		assertCall(a, "+1 202-555-0157");
	}

	@Test
	public void resetDeletesAllSpeedDialDataAndStartsWithTheDefaultGroup() throws Exception {
		Host.phone();
		twoGroups();
		add("0r2", G1, 0);
		SpeedDialActivity a = add("0r4", G2, 0);

		menu(a, Language._reset);
		tapShown(text(a, Language._okdialog));

		for (String name : Host.app().getFilesDir().list())
			assertFalse(name, name.endsWith(".sdp") || name.contains("Names") || name.contains("Numbers"));
		assertEquals(G1, read("GroupIdList.dat"));
		assertEquals("Friends", read("GroupOrderList.dat"));
		assertEquals("0", read("TotalContactsList.dat"));
		List<String> texts = Host.texts(a);
		assertTrue(texts.contains("Friends"));
		assertFalse(texts.contains("Family"));
		assertFalse(texts.contains("Ben Carter"));
		// the grid keeps the room of the tabs, bottom bar and ad as a fresh start gives it
		int afterReset = SpeedDialActivity.extraHeight;
		start();
		assertEquals(SpeedDialActivity.extraHeight, afterReset);
	}

	@Test
	public void resyncReloadsTheSlotPhotosFromThePhoneBook() throws Exception {
		Host.phone();
		SpeedDialActivity a = add("0r1", G1, 0);
		assertFalse(file("0" + G1 + ".sdp").exists());
		newPhoto(1);

		menu(a, Language._settings);
		tapShown(text(a, Language._refresh1));
		tapShown(text(a, Language._okdialog));

		assertTrue(file("0" + G1 + ".sdp").exists());
		ImageView image = a.findViewById(SpeedDialActivity.imageID + SpeedDialActivity.pluszIdList.get(0));
		assertNotNull(image.getDrawable());
	}
}
