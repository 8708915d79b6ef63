/*
 * Robolectric tests of the speed-dial grid. start() lets the app make its own files on a first
 * start, then overwrites them in the files directory with two groups: the group ids, their order
 * and slot counts, and each group's names, numbers and remembered choices, plus one slot photo. A
 * second start then reads them. Each test finds views by their shown text, taps or long-touches
 * them, and checks the next started intent, the dialogs, and the files the app rewrites. Native
 * graphics mode lets real PNGs be written and decoded. The fixed screen size keeps the options
 * menu fully on screen, which matters because find() only accepts views that are more than half
 * visible.
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The speed-dial grid and its slots, run from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the options menu fits without scrolling
public class GridJobsTest {

	/**
	 * The group ids are the prefixes of each group's file names and the values stored under
	 * "activegroup".
	 */
	static final String G1 = "speedDialAppGroup1", G2 = "speedDialAppGroup2";
	/**
	 * These are the numbers exactly as written into the Numbers.dat lines below, so call URIs can
	 * be compared to them directly.
	 */
	static final String BEN = "+1 202-555-0191", ALICE_MOBILE = "+1 202-555-0143", ALICE_WORK = "+1 202-555-0178";

	// ---------------------------------------------------------------- helpers

	private static SharedPreferences prefs() {
		// The default shared preferences, where the app keeps the active group.
		return PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	private static void write(String name, String text) throws Exception {
		// Creates or overwrites the file in the app's files directory, as UTF-8 text.
		Files.write(new File(Host.app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A picture file of the app (decodeStream: decodeFile needs java.io opened to Robolectric). */
	private static Bitmap bitmap(String name) throws Exception {
		try (java.io.InputStream in = new java.io.FileInputStream(new File(Host.app().getFilesDir(), name))) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private static String read(String name) throws Exception {
		// Reads a whole app file back as UTF-8, for exact comparison with the expected line
		// layout.
		return new String(Files.readAllBytes(new File(Host.app().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The phone with its contacts, past the intro, and two groups as the app stores them: Friends
	 * (Ben Carter with one number and a photo, Alice Martin with two, an empty slot) and Work
	 * (David Kim), written after a first start that made the app's own files. Then the launcher's
	 * start.
	 */
	private static SpeedDialActivity start() throws Exception {
		Host.phone();
		prefs().edit().putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		SpeedDialActivity.resume = 1; // a fresh process's value; calls in earlier tests set it to 0
		Host.startApp().pause().stop().destroy();
		write("GroupIdList.dat", G1 + "\n" + G2);
		write("GroupOrderList.dat", "Friends\nWork");
		// One slot count per group, in the order of GroupIdList.dat: three slots in the first
		// group, one in the second.
		write("TotalContactsList.dat", "3\n1");
		// A name of "0" marks the third slot as empty.
		write(G1 + "Names.dat", "Ben Carter\nAlice Martin\n0");
		// One line per slot, each number written as "Label: number/". The second slot holds two
		// numbers on one line; "-1/" marks an empty slot.
		write(G1 + "Numbers.dat", "Mobile: " + BEN + "/\nMobile: " + ALICE_MOBILE + "/Work: " + ALICE_WORK + "/\n-1/");
		// "0" on a slot's line means no number is remembered. A remembered choice later replaces
		// it with the "Label: number" entry.
		write(G1 + "Remembers.dat", "0\n0\n0");
		write(G2 + "Names.dat", "David Kim");
		write(G2 + "Numbers.dat", "Work: +1 202-555-0110/");
		write(G2 + "Remembers.dat", "0");
		// A 40x40 solid red PNG named slot index + group id + ".sdp" becomes slot 0's photo; its
		// centre pixel is checked in gridOfActiveGroupShowsAtStart.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(Host.app().getFilesDir(), "0" + G1 + ".sdp"))) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SpeedDialActivity a = Host.startApp().get();
		// The started activity is consumed here, so the first started() call in a test sees only
		// the intent that the test caused.
		started(a); // the permission request
		return a;
	}

	/** The shown view with this text in the window or a shown dialog, on the visible screen part. */
	private static TextView text(Activity activity, String text) {
		// The activity's window is searched first, then each showing dialog in turn until a match
		// is found.
		TextView found = find(activity.getWindow().getDecorView(), text);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (found == null && dialog.isShowing())
				found = find(dialog.getWindow().getDecorView(), text);
		return found;
	}

	private static TextView find(View view, String text) {
		// Hidden views and their subtrees are skipped.
		if (!view.isShown())
			return null;
		android.graphics.Rect shown = new android.graphics.Rect();
		// A view matches only on exactly equal text with more than half its width and height on
		// screen. So a label on the pager's next page is not found, which is what
		// gridOfActiveGroupShowsAtStart relies on.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getGlobalVisibleRect(shown)
				&& shown.width() * 2 > view.getWidth() && shown.height() * 2 > view.getHeight())
			return (TextView) view;
		// Depth-first search; the first match in child order is returned.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void tap(Activity activity, String text) {
		TextView view = text(activity, text);
		// On failure the message lists every text on screen.
		assertNotNull("no \"" + text + "\" on screen: " + Host.texts(activity), view);
		Host.tap(view);
		Host.screen(activity); // a frame is drawn, so the pager's scroll settles as on screen
	}

	/** Long-touch on a slot's label opens its options menu (the default long-touch setting). */
	private static void options(Activity activity, String slot) {
		TextView view = text(activity, slot);
		assertNotNull(slot, view);
		Host.longTouch(view);
	}

	private static Intent started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started intent, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertCall(Intent call, String number) {
		assertNotNull("no call started", call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		// The scheme-specific part keeps the number as written, so "+1 202-555-0191" is compared
		// with its spaces and dashes.
		assertEquals(number, call.getData().getSchemeSpecificPart());
	}


	@Test
	public void gridOfActiveGroupShowsAtStart() throws Exception {
		SpeedDialActivity a = start();
		TextView ben = text(a, "Ben Carter");
		assertNotNull(Host.texts(a).toString(), ben);
		assertNotNull(text(a, "Alice Martin"));
		// The label of the third slot is found by id (textViewID + 2); its tag "-1" marks the slot
		// as empty.
		TextView empty = (TextView) a.findViewById(SpeedDialActivity.textViewID + 2);
		assertEquals("-1", empty.getTag()); // an empty slot, its label hidden by default
		assertNotNull(text(a, "+"));
		assertNull("Work's slot is on the next page", text(a, "David Kim"));
		assertNotNull(text(a, "Friends"));
		assertNotNull(text(a, "Work"));
		assertTrue(SpeedDialActivity.bottomMenuBarMainLayout.isShown());
		// Ben's photo from his .sdp file, Alice's placeholder.
		ImageView benImage = (ImageView) a.findViewById(SpeedDialActivity.imageID + 0);
		ImageView aliceImage = (ImageView) a.findViewById(SpeedDialActivity.imageID + 1);
		Bitmap benBitmap = ((BitmapDrawable) benImage.getDrawable()).getBitmap();
		// The centre pixel of slot 0's image must be the red of the .sdp file written in start();
		// the second slot only needs some drawable.
		assertEquals(Color.RED, benBitmap.getPixel(benBitmap.getWidth() / 2, benBitmap.getHeight() / 2));
		assertNotNull(aliceImage.getDrawable());
	}


	@Test
	public void swipeAndTabSwitchGroupAndTheChoiceIsKept() throws Exception {
		SpeedDialActivity a = start();
		swipeLeft(a);
		// The swipe moves to the second group and stores its id as the active group.
		assertEquals(G2, prefs().getString("activegroup", ""));
		assertNotNull(Host.texts(a).toString(), text(a, "David Kim"));
		tap(a, "Friends");
		assertEquals(G1, prefs().getString("activegroup", ""));
		assertNotNull(text(a, "Ben Carter"));
		tap(a, "Work");
		assertEquals(G2, prefs().getString("activegroup", ""));
		// After the activity finishes, a new start reads "activegroup" and opens on the second
		// group.
		a.finish();
		SpeedDialActivity again = Host.startApp().get();
		assertNotNull("the next start opens the kept group", text(again, "David Kim"));
	}

	private static void swipeLeft(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Eleven events share one down time: a down at 75% of the width, moves of 6% each, and an
		// up at i == 10, at 15% of the width. All are a third of the way down the screen.
		int w = SpeedDialActivity.displayWidth, y = SpeedDialActivity.displayHeight / 3;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, w * 0.75f - i * w * 0.06f, y, 0);
			root.dispatchTouchEvent(event);
			event.recycle();
			// Each event is followed by 10 ms of looper time, so the pager sees a timed fling
			// rather than a jump.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		Host.idle();
		Host.screen(activity);
	}


	@Test
	public void tapCallsTheSlotsNumber() throws Exception {
		SpeedDialActivity a = start();
		tap(a, "Ben Carter");
		assertCall(started(a), BEN);
	}

	@Test
	public void onlyNumberInALaterSlotIsCalled() throws Exception {
		SpeedDialActivity a = start();
		// Rewrites the second group's single slot as ten entries with the number second and "-1/"
		// elsewhere. The call must still go to that number.
		write(G2 + "Numbers.dat", "-1/Work: +1 202-555-0110/-1/-1/-1/-1/-1/-1/-1/-1/");
		swipeLeft(a); // Work's page reads the group's files
		tap(a, "David Kim");
		assertCall(started(a), "+1 202-555-0110");
	}

	@Test
	public void chooserRemembersAndSimChoiceAndEmptySlot() throws Exception {
		SpeedDialActivity a = start();
		// An empty slot calls nobody.
		Host.tap(a.findViewById(2));
		assertNull(started(a));
		// Two numbers, none remembered: the chooser; backing out calls nobody.
		tap(a, "Alice Martin");
		assertNotNull(text(a, "Work: " + ALICE_WORK));
		// Back is sent to the chooser dialog's own window.
		back(ShadowDialog.getLatestDialog().getWindow());
		assertNull(started(a));
		// Chosen with "remember": that number is called and kept for the next tap.
		tap(a, "Alice Martin");
		// "Remember" is ticked before the number is chosen, so the choice is written to the second
		// line of Remembers.dat, and the next tap calls that number without asking.
		tap(a, Language._remember);
		tap(a, "Work: " + ALICE_WORK);
		assertCall(started(a), ALICE_WORK);
		assertEquals("0\nWork: " + ALICE_WORK + "\n0", read(G1 + "Remembers.dat"));
		tap(a, "Alice Martin");
		assertCall(started(a), ALICE_WORK);
		// Two SIMs and the setting "ask": the SIM chooser; SIM 2 goes with the call.
		twoSims();
		// With two active SIMs the tap opens the SIM chooser and starts nothing until a SIM is
		// picked.
		tap(a, "Ben Carter");
		assertNull(started(a));
		tap(a, "SIM2 : CARRIER B");
		Intent call = started(a);
		assertCall(call, BEN);
		// The slot extra is 1, the slot index given to the second subscription in twoSims(), and a
		// phone account handle goes with the call.
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
		assertNotNull(call.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE"));
	}

	/** The Back key, pressed and let go, in the window (of a dialog or an activity). */
	private static void back(android.view.Window window) {
		View decor = window.getDecorView();
		// Both the down and the up event are dispatched, then pending work runs, so dialogs and
		// activities handle Back as they would on a device.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle();
	}

	private static void twoSims() {
		android.telephony.SubscriptionManager sm = Host.app().getSystemService(android.telephony.SubscriptionManager.class);
		// Two active subscriptions, on SIM slots 0 and 1, each with its own carrier name.
		shadowOf(sm).setActiveSubscriptionInfos(
				org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Carrier A").buildSubscriptionInfo(),
				org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Carrier B").buildSubscriptionInfo());
		android.telecom.TelecomManager tm = Host.app().getSystemService(android.telecom.TelecomManager.class);
		// Two enabled phone accounts that can place calls and are tied to SIM subscriptions, one
		// per SIM.
		for (int i = 1; i <= 2; i++)
			tm.registerPhoneAccount(android.telecom.PhoneAccount.builder(new android.telecom.PhoneAccountHandle(
					new android.content.ComponentName("com.android.phone", "Sim"), "sim" + i), "SIM " + i)
					.setCapabilities(android.telecom.PhoneAccount.CAPABILITY_CALL_PROVIDER | android.telecom.PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION).setIsEnabled(true).build());
	}


	@Test
	public void smsFromOptionsMenuStartsSmsto() throws Exception {
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		tap(a, Language._sms);
		Intent sms = started(a);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS intent uses an smsto: URI with the number unencoded.
		assertEquals("smsto:" + BEN, sms.getData().toString());
	}

	@Test
	public void smsByTapSettingAndChooser() throws Exception {
		SpeedDialActivity a = start();
		// The static touch setting, set to "sms", makes a tap send an SMS. For a slot with two
		// numbers the chooser comes first.
		SpeedDialActivity.touch = "sms";
		tap(a, "Ben Carter");
		assertEquals("smsto:" + BEN, started(a).getData().toString());
		tap(a, "Alice Martin");
		tap(a, "Mobile: " + ALICE_MOBILE);
		assertEquals("smsto:" + ALICE_MOBILE, started(a).getData().toString());
	}


	@Test
	public void videoCallByLongTouchSetting() throws Exception {
		SpeedDialActivity a = start();
		// With the long-touch setting on video call, a long touch places the call directly instead
		// of opening the options menu, with the "videocall" extra set to true.
		SpeedDialActivity.contact_longtouch = SpeedDialActivity.VIDEOCALL;
		options(a, "Ben Carter");
		Intent call = started(a);
		assertCall(call, BEN);
		assertTrue(call.getBooleanExtra("videocall", false));
		// Two numbers: the chooser, then the video call on the chosen one.
		options(a, "Alice Martin");
		tap(a, "Mobile: " + ALICE_MOBILE);
		call = started(a);
		assertCall(call, ALICE_MOBILE);
		assertTrue(call.getBooleanExtra("videocall", false));
	}


	@Test
	public void whatsAppChatVoiceAndVideo() throws Exception {
		SpeedDialActivity a = start();
		whatsApp();
		// The two data rows are inserted before the menu opens; their ids are checked in the call
		// URIs below.
		long voice = whatsAppRow("vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
		long video = whatsAppRow("vnd.android.cursor.item/vnd.com.whatsapp.video.call");
		options(a, "Ben Carter");
		tap(a, "WhatsApp - " + Language._message);
		Intent chat = started(a);
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("com.whatsapp", chat.getPackage());
		// The chat link carries the number with spaces and dashes removed and the "+" kept, and
		// the intent is limited to the com.whatsapp package.
		assertEquals("https://api.whatsapp.com/send?phone=+12025550191&text=", chat.getData().toString());
		options(a, "Ben Carter");
		// The call row's label is Language._call with its dashes and spaces removed.
		tap(a, "WhatsApp - " + Language._call.replace("-", "").replace(" ", ""));
		Intent call = started(a);
		// The call opens the contact data row of the matching mimetype by its id, with that
		// mimetype set as the intent's type.
		assertEquals("content://com.android.contacts/data/" + voice, call.getData().toString());
		assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.voip.call", call.getType());
		options(a, "Ben Carter");
		tap(a, "WhatsApp - Video");
		call = started(a);
		assertEquals("content://com.android.contacts/data/" + video, call.getData().toString());
		assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.video.call", call.getType());
	}

	@Test
	public void localNumberGetsSimCountryCodeAndNoWhatsAppStartsNothing() throws Exception {
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		tap(a, "WhatsApp - " + Language._message);
		// With no activity that answers the intent, nothing is started.
		assertNull("WhatsApp not installed", started(a));
		whatsApp();
		// With the SIM country set to "us", a number written without a country code gets the
		// country's code. The chat link then carries "12025550191", with no "+".
		shadowOf(Host.app().getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("us");
		write(G1 + "Numbers.dat", "Mobile: (202) 555-0191/");
		// Switching away and back to the first group makes the grid read the rewritten numbers
		// file again.
		swipeLeft(a);
		tap(a, "Friends"); // the group is read again from its files
		options(a, "Ben Carter");
		tap(a, "WhatsApp - " + Language._message);
		assertEquals("https://api.whatsapp.com/send?phone=12025550191&text=", started(a).getData().toString());
		options(a, "Ben Carter");
		tap(a, "WhatsApp - Video");
		// No WhatsApp video row exists for this number, so nothing is started.
		assertNull("no WhatsApp row for the number", started(a));
	}

	/** WhatsApp installed: its chat and call activities answer the intents the app sends. */
	private static void whatsApp() {
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(Host.app().getPackageManager());
		// One activity answers both kinds of intent: VIEW on https or content data with contact
		// item mimetypes, and VIEW on https links to api.whatsapp.com.
		android.content.ComponentName chat = new android.content.ComponentName("com.whatsapp", "com.whatsapp.Main");
		pm.addActivityIfNotPresent(chat);
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		filter.addDataScheme("content");
		try {
			// addDataType throws a checked exception for a malformed type, which is rethrown
			// unchecked.
			filter.addDataType("vnd.android.cursor.item/*");
		} catch (android.content.IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		pm.addIntentFilterForActivity(chat, filter);
		android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		web.addDataAuthority("api.whatsapp.com", null);
		pm.addIntentFilterForActivity(chat, web);
	}

	/** WhatsApp's raw contact for Ben's number with a data row of the given kind; its row id. */
	private static long whatsAppRow(String mimetype) {
		android.content.ContentResolver r = Host.app().getContentResolver();
		android.content.ContentValues raw = new android.content.ContentValues();
		// Each call inserts a new raw contact with the com.whatsapp account type.
		raw.put(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, "com.whatsapp");
		long id = android.content.ContentUris.parseId(r.insert(android.provider.ContactsContract.RawContacts.CONTENT_URI, raw));
		android.content.ContentValues phone = new android.content.ContentValues();
		phone.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, id);
		phone.put(android.provider.ContactsContract.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		// The phone row holds the number in digits with a leading "+", the form that the chat link
		// in whatsAppChatVoiceAndVideo also uses.
		phone.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "+12025550191");
		r.insert(android.provider.ContactsContract.Data.CONTENT_URI, phone);
		android.content.ContentValues row = new android.content.ContentValues();
		row.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, id);
		row.put(android.provider.ContactsContract.Data.MIMETYPE, mimetype);
		// The returned id is that of the row with the given mimetype, not the raw contact's.
		return android.content.ContentUris.parseId(r.insert(android.provider.ContactsContract.Data.CONTENT_URI, row));
	}


	@Test
	public void optionsMenuOpensWithItsRows() throws Exception {
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		java.util.List<String> texts = Host.texts(a);
		// Every row is looked up among all the texts on screen, so a row that is present but
		// disabled still passes.
		for (String row : new String[] { "Ben Carter", Language._add, Language._contactinfo, "WhatsApp - " + Language._message,
				"WhatsApp - Video", Language._sms, Language._change, Language._rename, Language._remove, Language._removetotally,
				Language._moveto, Language._resetchoice, Language._menu, Language._cancel })
			assertTrue(row + " in " + texts, texts.contains(row));
		// Cancel closes the menu. The menu row opens the main menu layout, and Back then closes
		// it.
		tap(a, Language._cancel);
		assertFalse(menu.isShowing());
		options(a, "Ben Carter");
		tap(a, Language._menu);
		assertTrue(SpeedDialActivity.speedDialMenuMainLayout.isShown());
		back(a.getWindow());
		options(a, "Ben Carter");
		// The contact details card must show the number.
		tap(a, Language._contactinfo);
		assertTrue("the details card: " + Host.texts(a), Host.texts(a).toString().contains("202-555-0191"));
	}

	@Test
	public void emptySlotRowsAreOffAndResetForgetsTheChoice() throws Exception {
		SpeedDialActivity a = start();
		// A long touch on the empty slot opens the menu with Language._empty as its title.
		Host.longTouch(a.findViewById(2));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(a).contains(Language._empty));
		tap(a, Language._sms);
		tap(a, Language._rename);
		// The SMS and rename rows are disabled here: tapping them leaves the menu open and starts
		// nothing.
		assertTrue("disabled rows do nothing", menu.isShowing());
		assertNull(started(a));
		tap(a, Language._cancel);
		// Reset is on only for a remembered number among several, and forgets it.
		write(G1 + "Remembers.dat", "0\nWork: " + ALICE_WORK + "\n0");
		swipeLeft(a);
		tap(a, "Friends");
		options(a, "Alice Martin");
		tap(a, Language._resetchoice);
		// Reset writes the slot's line back to "0", so the next tap opens the chooser again.
		assertEquals("0\n0\n0", read(G1 + "Remembers.dat"));
		tap(a, "Alice Martin");
		assertNotNull("the chooser asks again", text(a, "Work: " + ALICE_WORK));
	}


	@Test
	public void plusTilePicksAContactThatFillsANewSlot() throws Exception {
		SpeedDialActivity a = start();
		tap(a, "+");
		// The "+" tile ends the grid and starts the picker; the picked contact comes back as a new
		// slot.
		SpeedDialActivity back = pick(a, "Ben Carter");
		assertNotNull(Host.texts(back).toString(), text(back, "Ben Carter"));
		// The first group's slot count grows from 3 to 4, and the name is appended as a new line.
		assertEquals("4\n1", read("TotalContactsList.dat"));
		assertEquals("Ben Carter\nAlice Martin\n0\nBen Carter", read(G1 + "Names.dat"));
		// The new slot's line holds its one number followed by nine "-1/" entries, ten entries in
		// all.
		assertTrue(read(G1 + "Numbers.dat").endsWith("\nMobile: " + BEN + "/-1/-1/-1/-1/-1/-1/-1/-1/-1/"));
		Bitmap photo = bitmap("3" + G1 + ".sdp");
		// The new slot's photo file, index 3, has the colour #3F51B5 at its centre.
		assertEquals(Color.parseColor("#3F51B5"), photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
	}

	@Test
	public void addOnASlotReplacesItAndBackLeavesItAlone() throws Exception {
		SpeedDialActivity a = start();
		// Add from the empty slot's menu fills that slot in place: the count stays 3 and "0"
		// becomes the new name.
		Host.longTouch(a.findViewById(2));
		tap(a, Language._add);
		SpeedDialActivity back = pick(a, "Clara Novak");
		assertEquals("3\n1", read("TotalContactsList.dat"));
		assertEquals("Ben Carter\nAlice Martin\nClara Novak", read(G1 + "Names.dat"));
		// Two numbers followed by eight "-1/" entries, again ten in all.
		assertTrue(read(G1 + "Numbers.dat").endsWith("\nHome: +1 202-555-0122/Boat: +1 202-555-0166/-1/-1/-1/-1/-1/-1/-1/-1/"));
		assertFalse("Clara has no photo", new File(Host.app().getFilesDir(), "2" + G1 + ".sdp").exists());
		// Back in the picker (opened by a long touch on "+") returns to the grid unchanged.
		Host.longTouch(text(back, "+"));
		// A long touch on "+" also starts the picker. Back there starts the grid again with
		// nothing added.
		ContactPickerActivity picker = Host.start(ContactPickerActivity.class, started(back)).get();
		back(picker.getWindow());
		SpeedDialActivity again = Host.start(SpeedDialActivity.class, started(picker)).get();
		assertEquals("3\n1", read("TotalContactsList.dat"));
		assertNotNull(text(again, "Clara Novak"));
	}

	/** The picker that the app started: the user taps a contact, the app starts the grid again. */
	private static SpeedDialActivity pick(SpeedDialActivity grid, String name) {
		Intent intent = started(grid);
		assertEquals(ContactPickerActivity.class.getName(), intent.getComponent().getClassName());
		// The grid finishes as it starts the picker, and the picker finishes once a contact is
		// tapped; the grid is then restarted from the picker's intent.
		assertTrue(grid.isFinishing());
		ContactPickerActivity picker = Host.start(ContactPickerActivity.class, intent).get();
		tap(picker, name);
		assertTrue(picker.isFinishing());
		return Host.start(SpeedDialActivity.class, started(picker)).get();
	}


	@Test
	public void pickedPictureComesBackCroppedSquareIntoTheSlot() throws Exception {
		// BitmapFactory.decodeFile under Robolectric's native graphics needs java.io opened (pom's argLine).
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		// Change opens a chooser that wraps an ACTION_PICK for images.
		tap(a, Language._change);
		Intent chooser = started(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// The gallery answers with a wide picture: blue on the left and right, green in the middle.
		Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.BLUE);
		for (int x = 100; x < 200; x++)
			for (int y = 0; y < 100; y++)
				wide.setPixel(x, y, Color.GREEN);
		File picked = new File(Host.app().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			wide.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picked file's URI comes back as the chooser's result, and the app then starts
		// CropImage.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = started(a);
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		// The cropper runs its full lifecycle, and its result code and intent are handed back as
		// the crop's result.
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		Host.idle();
		Bitmap saved = bitmap("0" + G1 + ".sdp");
		// The saved photo is square, imagewidth pixels wide. Only the centred square of the wide
		// picture remains, so the blue sides are gone.
		assertEquals(SpeedDialActivity.imagewidth, saved.getWidth());
		assertEquals(saved.getWidth(), saved.getHeight());
		assertGreen(saved);
		ImageView image = (ImageView) a.findViewById(SpeedDialActivity.imageID + 0);
		assertGreen(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	/** Green in the middle and at both sides: the blue sides of the wide picture were cut off. */
	private static void assertGreen(Bitmap bitmap) {
		// Samples the middle row at x = 1, the centre and width − 2. The loose thresholds (green
		// above 200, blue below 60) allow for the resampling of the crop.
		for (int x : new int[] { 1, bitmap.getWidth() / 2, bitmap.getWidth() - 2 }) {
			int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
			assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.blue(pixel) < 60);
		}
	}

	@Test
	public void cancelledPickOrCropKeepsThePicture() throws Exception {
		SpeedDialActivity a = start();
		// The photo's bytes are kept so they can be compared after three runs that must not change
		// it.
		byte[] before = Files.readAllBytes(new File(Host.app().getFilesDir(), "0" + G1 + ".sdp").toPath());
		options(a, "Ben Carter");
		tap(a, Language._change);
		Intent chooser = started(a);
		// A cancelled pick starts no crop.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertNull("no crop without a picture", started(a));
		options(a, "Ben Carter");
		tap(a, Language._change);
		chooser = started(a);
		// A file that does not exist cannot be copied, so no crop starts.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("no-such.png"))));
		assertNull("no crop when the picture can't be copied", started(a));
		options(a, "Ben Carter");
		tap(a, Language._change);
		chooser = started(a);
		// The slot's own photo is picked; a cancelled crop must then leave the file byte for byte
		// as it was.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Host.app().getFilesDir(), "0" + G1 + ".sdp"))));
		Intent crop = started(a);
		shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertTrue(java.util.Arrays.equals(before, Files.readAllBytes(new File(Host.app().getFilesDir(), "0" + G1 + ".sdp").toPath())));
	}


	@Test
	public void renameChangesTheLabelAndTheGroupsFile() throws Exception {
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		tap(a, Language._rename);
		// The new name replaces the label on screen and the slot's line in Names.dat.
		type("Benny");
		tap(a, Language._okdialog);
		assertNotNull(text(a, "Benny"));
		assertEquals("Benny\nAlice Martin\n0", read(G1 + "Names.dat"));
	}

	@Test
	public void emptyNameOrCancelKeepsTheLabel() throws Exception {
		SpeedDialActivity a = start();
		options(a, "Ben Carter");
		tap(a, Language._rename);
		Dialog rename = ShadowDialog.getLatestDialog();
		// OK with an empty name keeps the dialog open. Cancel then closes it, and both the label
		// and the file stay as they were.
		type("");
		tap(a, Language._okdialog);
		assertTrue("an empty name keeps the dialog open", rename.isShowing());
		type("Benny");
		tap(a, Language._canceldialog);
		assertFalse(rename.isShowing());
		assertNotNull(text(a, "Ben Carter"));
		assertEquals("Ben Carter\nAlice Martin\n0", read(G1 + "Names.dat"));
	}

	/** The user replaces the text of the shown dialog's field. */
	private static void type(String text) {
		EditText field = null;
		// Takes the last EditText among the latest dialog's touchable views; setText replaces its
		// whole text.
		for (View view : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables())
			if (view instanceof EditText)
				field = (EditText) view;
		assertNotNull("no text field", field);
		field.setText(text);
	}
}
