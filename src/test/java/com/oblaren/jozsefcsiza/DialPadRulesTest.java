/*
 * Robolectric tests that drive the dial-pad panel of SpeedDialActivity through edge drags, key
 * taps, long touches, pager swipes and settings dialogs, then read the results from the static
 * views of SpeedDialActivity and DialPadActivity, the default shared preferences and the next
 * started intent. They rely on the start, open, swipe, dial and lookup helpers of DialPadJobsTest,
 * so they share its phone and its contacts and call log. settle() follows each action that changes
 * a list or the panel, so the assertions see the redrawn rows. The local helpers read a row's
 * text, the call types of the shown call-log rows, and a row's font file through Robolectric's
 * typeface shadow.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.DialPadJobsTest.CALL_LOG;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.CONTACTS;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.DIAL;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.assertCall;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.callLog;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.contacts;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.dial;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.key;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.name;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.next;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.number;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.open;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.row;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.settle;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.start;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.swipe;
import static com.oblaren.jozsefcsiza.DialPadJobsTest.tap;
import static com.oblaren.jozsefcsiza.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToneGenerator;

/** The rules, branches and error paths that the dial-pad panel's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DialPadRulesTest {

	/**
	 * Casts the view with this id to TextView, so an id missing from the row fails with a
	 * NullPointerException and an id of another view type fails with a ClassCastException.
	 */
	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the settings square at the right end of a page's search bar. */
	private static void pageSettings(android.widget.RelativeLayout page) {
		// Child index 3 is taken as the settings square. If the page's children are reordered,
		// this taps a different view.
		Host.tap(page.getChildAt(3));
	}

	/** The font file of a call-log row's number. */
	private static String font(View row) {
		Typeface typeface = ((TextView) row.findViewById(R.id.callLogListRowContactDetailsNumber)).getTypeface();
		// The legacy typeface shadow keeps the asset path as the family name, so the result looks
		// like "fonts/robotothin.ttf", as the call-log test checks.
		return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	/** The call types that the call log's shown rows name, sorted. */
	private static String callTypes() {
		// A TreeSet sorts and drops duplicates, so ten missed calls and one incoming call give
		// "[(Incoming call), (Missed call)]" whatever the row order.
		Set<String> types = new TreeSet<String>();
		// Only the list's current child views are read, not every adapter item, so rows scrolled
		// out of view are not counted.
		for (int i = 0; i < SpeedDialActivity.callLogListView.getChildCount(); i++) {
			String date = rowText(SpeedDialActivity.callLogListView.getChildAt(i), R.id.callLogListDurationText);
			// Keeps the text from the first '(' on, the bracketed call type. A row text with no
			// '(' makes indexOf return -1, and substring then throws.
			types.add(date.substring(date.indexOf('(')));
		}
		return types.toString();
	}

	@Test
	public void panelOpensByEdgeSwipeAndByTheDialPadWidgetAndBackClosesIt() throws Exception {
		SpeedDialActivity activity = start();
		// A finger drags from the lower right edge strip to the left.
		View strip = SpeedDialActivity.dialPadBottomBarLayout;
		int[] xy = new int[2];
		strip.getLocationOnScreen(xy);
		View root = activity.getWindow().getDecorView();
		float y = xy[1] + strip.getHeight() / 2f;
		Host.touchAt(root, MotionEvent.ACTION_DOWN, xy[0] + strip.getWidth() / 2f, y);
		// Moves left in 20-pixel steps from the strip's left edge to a quarter of the window
		// width, letting 10 ms of looper time pass before each move so the gesture has a real
		// duration.
		for (int x = xy[0]; x > root.getWidth() / 4; x -= 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Host.touchAt(root, MotionEvent.ACTION_MOVE, x, y);
		}
		Host.touchAt(root, MotionEvent.ACTION_UP, root.getWidth() / 4f, y);
		settle();
		assertEquals(View.VISIBLE, SpeedDialActivity.dialPadMainRelativeLayout.getVisibility());
		// Page 1 is the dial page, between the contacts page at 0 and the call log at 2, as the
		// swipe tests show.
		assertEquals(1, DialPadActivity.viewPagerDialPad.getCurrentItem());
		dial("5550191");
		assertEquals("Ben Carter", name());

		// onKeyUp is called directly with Back. The check that the activity is not finishing shows
		// that Back only closes the panel.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, SpeedDialActivity.dialPadMainRelativeLayout.getVisibility());
		assertFalse(activity.isFinishing());

		// A drag from the edge that turns back before the release closes the panel, and the ad shows again.
		Host.touchAt(root, MotionEvent.ACTION_DOWN, xy[0] + strip.getWidth() / 2f, y);
		// This drag goes left only to half the width, then goes back toward its starting x and is
		// released there, so the panel must end closed.
		for (int x = xy[0]; x > root.getWidth() / 2; x -= 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Host.touchAt(root, MotionEvent.ACTION_MOVE, x, y);
		}
		for (int x = root.getWidth() / 2; x < xy[0]; x += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Host.touchAt(root, MotionEvent.ACTION_MOVE, x, y);
		}
		Host.touchAt(root, MotionEvent.ACTION_UP, xy[0], y);
		settle();
		assertEquals(View.GONE, SpeedDialActivity.dialPadMainRelativeLayout.getVisibility());
		assertEquals(View.VISIBLE, CreatAd.advertiseView.getVisibility());

		// The home screen's dial-pad widget: its click starts the app on the dial pad.
		new DialPadWidget4x1Provider().onReceive(Host.app(), new Intent(DialPadWidget4x1Provider.DIALPAD_WIDGET_CLICK));
		Host.idle();
		Intent intent = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(SpeedDialActivity.class.getName(), intent.getComponent().getClassName());
		Host.start(SpeedDialActivity.class, intent);
		settle();
		assertEquals(View.VISIBLE, SpeedDialActivity.dialPadMainRelativeLayout.getVisibility());
		assertEquals(1, DialPadActivity.viewPagerDialPad.getCurrentItem());
	}

	@Test
	public void dialPadKeysLongTouchesAndTheSuggestedName() throws Exception {
		SpeedDialActivity activity = start();
		open(DIAL);
		// The call button with nothing typed starts nothing.
		Host.tap(DialPadActivity.dialMainLayout);
		// With nothing typed, the call button starts no activity at all.
		assertNull(next(activity));
		// A long touch on 0 types "+"; a number no contact has suggests no name.
		Host.longTouch(key("0"));
		dial("1999");
		assertEquals("+1999", number());
		assertEquals("", name());
		// A long touch on erase clears the number.
		Host.longTouch(key("erase"));
		// settle runs the pending work before the number is read.
		settle();
		assertEquals("", number());
		// Tapping the suggested name puts the contact's stored number in.
		dial("0143");
		assertEquals("Alice Martin", name());
		Host.tap(DialPadActivity.contactDetailsInterfaceMainLayout);
		assertEquals("+1 202-555-0143", number());
		Host.tap(DialPadActivity.dialMainLayout);
		assertCall(activity, "+1 202-555-0143");
	}

	@Test
	public void deviceIdWithoutAnIdAndByLongTouchOnHashIsNotCalled() throws Exception {
		SpeedDialActivity activity = start();
		open(DIAL);
		// A long touch on # fills the field with a label and a "Not found!" text, and the call
		// button then starts nothing.
		Host.longTouch(key("#"));
		assertEquals("Not found!", number());
		assertEquals("IMEI number", name());
		Host.tap(DialPadActivity.dialMainLayout);
		assertNull(next(activity));
	}

	@Test
	public void contactsTabPlusStartsTheEditorWithAnEmptyNumber() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		// The page's "+" opens the contact editor as an ACTION_INSERT on the contacts URI, with an
		// empty phone extra.
		Host.tap(Host.find(DialPadActivity.contactsRelativeLayout, "+"));
		Intent insert = next(activity);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
		assertEquals("", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void contactsSettingsDetailedListFormattedNumbersAndQuickList() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		pageSettings(DialPadActivity.contactsRelativeLayout);
		// In the detailed list each number gets its own row, keyed as "number - label". A
		// contact's second row keeps the initial's space but hides it (INVISIBLE, not GONE).
		tap(activity, Language._detailedlist);
		settle();
		// One row per number, with its label; the contact's second number has no initial.
		View work = row(contacts("+1 202-555-0178 - Work"));
		assertEquals("Alice Martin", rowText(work, R.id.contactListRowContactDetailsName));
		assertEquals(View.INVISIBLE, work.findViewById(R.id.contactListRowContactBigText).getVisibility());
		assertNotNull(contacts("+1 202-555-0166 - Boat"));
		// Formatted numbers change the row keys, so the same number is looked up by its
		// reformatted text.
		tap(activity, Language._formattednumbers);
		settle();
		assertNotNull(contacts("+12 025 550 178 - Work"));
		tap(activity, Language._simplelist);
		settle();
		// Back on the settings dialog returns to the list. The formatted detailed row must then be
		// gone, because the simple list has one row per contact.
		ShadowDialog.getLatestDialog().onBackPressed();
		assertNull(contacts("+12 025 550 178 - Work"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The key is read exactly as the app writes it.
		assertTrue(prefs.getBoolean("isQuicContacts", false));
		// A long touch on a row opens the contact's details card, its numbers formatted too.
		Host.longTouch(contacts("Clara Novak"));
		assertNotNull(text(activity, "+12 025 550 166"));
	}

	@Test
	public void searchesOnContactsWithNoMatchAndClearingCallLogByNameAndNumberAndPicker() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		// The search matches any part of the name in either case: "ma" finds "Martin" and "Emma"
		// but not a name without those letters.
		SpeedDialActivity.searchContactsEditText.setText("ma");
		settle();
		assertNotNull(contacts("Alice Martin"));
		assertNotNull(contacts("Emma Rossi"));
		assertNull(contacts("Ben Carter"));
		SpeedDialActivity.searchContactsEditText.setText("zzz");
		settle();
		// A search with no match leaves one row whose text is Language._empty.
		assertNotNull(contacts(Language._empty));
		// The X clears the search and the whole list comes back.
		Host.tap(DialPadActivity.xContactsImageView);
		settle();
		assertNotNull(contacts("Alice Martin"));

		// Two swipes of -1 move from contacts (page 0) to the call log (page 2).
		swipe(activity, -1);
		swipe(activity, -1);
		assertEquals(2, DialPadActivity.viewPagerDialPad.getCurrentItem());
		SpeedDialActivity.searchCallLogEditText.setText("emma");
		settle();
		assertNotNull(callLog("Emma Rossi"));
		assertNull(callLog("Alice Martin"));
		// A digit search matches the call log by number; a number with no contact shows as
		// Language._unknown.
		SpeedDialActivity.searchCallLogEditText.setText("0199");
		settle();
		assertNotNull(callLog(Language._unknown));
		assertNull(callLog("Emma Rossi"));

		// The contact picker, as the grid's "+" tile opens it.
		activity = start();
		tap(activity, "+");
		Activity picker = Host.start(ContactPickerActivity.class, next(activity)).get();
		settle();
		ContactPickerActivity.searchEditText.setText("av");
		settle();
		assertNotNull(text(picker, "David Kim"));
		assertNull(text(picker, "Clara Novak"));
	}

	@Test
	public void callLogSettingsFilterByTypeAndSwitchHourFormatLeftColoursAndFont() throws Exception {
		SpeedDialActivity activity = start();
		open(CALL_LOG);
		pageSettings(DialPadActivity.callLogRelativeLayout);
		// The call-log settings dialog shows no entry for clearing the log.
		assertNull(text(activity, Language._clearcallog));
		tap(activity, Language._missedcall);
		settle();
		assertEquals("[(Missed call)]", callTypes());
		tap(activity, Language._outgoingcall);
		settle();
		assertEquals("[(Outgoing call)]", callTypes());
		tap(activity, Language._incomingcall);
		settle();
		assertEquals("[(Incoming call)]", callTypes());
		tap(activity, Language._allcalls);
		settle();
		// "All calls" brings back every type; the sorted set lists them alphabetically.
		assertEquals("[(Incoming call), (Missed call), (Outgoing call)]", callTypes());

		View alice = row(callLog("Alice Martin"));
		// By default the row's colour strip has zero width and the number uses the thin font.
		assertEquals(0, alice.findViewById(R.id.callLogListRowContactColorLayout).getWidth());
		assertEquals("fonts/robotothin.ttf", font(alice));
		// The three toggles are tapped in the same dialog before settle, so they are applied
		// together.
		tap(activity, Language._twentyfourhformat);
		tap(activity, Language._calllogleftcolors);
		tap(activity, Language._thinfont);
		settle();
		ShadowDialog.getLatestDialog().onBackPressed();
		alice = row(callLog("Alice Martin"));
		// The 24-hour setting shows the call's date as day/month/year with hours, minutes and
		// seconds, followed by the call type.
		assertEquals("14/03/2025 - 18:42:00 (Incoming call)", rowText(alice, R.id.callLogListDurationText));
		assertTrue(alice.findViewById(R.id.callLogListRowContactColorLayout).getWidth() > 0);
		assertEquals("fonts/robotolight.ttf", font(alice));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The hour and divider settings are stored as the strings "1" and "0", and the thin-font
		// setting as a boolean that is now false.
		assertEquals("1", prefs.getString("hour24FormatCallLog", "0"));
		assertEquals("1", prefs.getString("leftColoredDividers", "0"));
		assertFalse(prefs.getBoolean("isThinFont", true));
	}

	@Test
	public void switchingTabsBackAndForthKeepsBothListsLoaded() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		// Going to the call log and back leaves the contacts rows in place, and going forward
		// again leaves the call-log rows in place.
		swipe(activity, -1);
		swipe(activity, -1);
		swipe(activity, 1);
		swipe(activity, 1);
		assertEquals(0, DialPadActivity.viewPagerDialPad.getCurrentItem());
		assertNotNull(contacts("Alice Martin"));
		swipe(activity, -1);
		swipe(activity, -1);
		assertEquals(2, DialPadActivity.viewPagerDialPad.getCurrentItem());
		assertNotNull(callLog("Duration: 5 min. 12 sec."));
	}

	@Test
	public void themeColourSizeTonesAndLettersRedrawTheDialPadAndKeepTheLists() throws Exception {
		SpeedDialActivity activity = start();
		// Both lists are loaded before the theme changes: contacts, then the call log, then back.
		open(CONTACTS);
		swipe(activity, -1);
		swipe(activity, -1);
		swipe(activity, 1);
		// The key's height is taken from its parent, the cell the size setting resizes.
		int keyHeight = ((View) key("5").getParent()).getHeight();
		// The recorded tones are cleared so the later count starts at zero. By default a key tap
		// plays no tone, and the letters under 5 are shown.
		ShadowToneGenerator.reset();
		Host.tap(key("5"));
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		assertNotNull(text(activity, "JKL"));

		// A cancelled colour choice changes nothing.
		Host.longTouch(key("*"));
		tap(activity, "Theme (Black)");
		// The colour list is dismissed with Back, and the colour read next is the one that was
		// already set.
		ShadowDialog.getLatestDialog().onBackPressed();
		int black = ((ColorDrawable) SpeedDialActivity.dialPadMainRelativeLayout.getBackground()).getColor();
		tap(activity, "Theme (Black)");
		tap(activity, "Silver");
		settle();
		int silver = ((ColorDrawable) SpeedDialActivity.dialPadMainRelativeLayout.getBackground()).getColor();
		assertNotEquals(black, silver);
		// The chosen colour is stored as an int under this key and equals the panel's background
		// colour.
		assertEquals(silver, PreferenceManager.getDefaultSharedPreferences(activity).getInt("dialPadBackGroundColor", 0));

		Host.longTouch(key("*"));
		// Large buttons, tones and the letters switch are tapped in one dialog. Afterwards the
		// cell is taller, the letters are hidden, and one tap records exactly one tone.
		tap(activity, "Large button");
		tap(activity, "Dialpad tones");
		tap(activity, "ABC text(rec. buttons)");
		ShadowDialog.getLatestDialog().onBackPressed();
		assertTrue(((View) key("5").getParent()).getHeight() > keyHeight);
		assertNull(text(activity, "JKL"));
		Host.tap(key("5"));
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		// The contacts and the call log show again after the redraw.
		swipe(activity, 1);
		assertNotNull(contacts("Alice Martin"));
		swipe(activity, -1);
		swipe(activity, -1);
		assertNotNull(callLog("Duration: 5 min. 12 sec."));
	}

	@Test
	public void callLogLoadersAskedRightAfterTheyAreMadeAnswerLater() throws Exception {
		SpeedDialActivity activity = start();
		Set<String> loaded = new TreeSet<String>();
		AsyncContactNameLoader names = new AsyncContactNameLoader(activity, "");
		// Both loaders return "" at once and deliver their answers later through the callback.
		assertEquals("", names.loadNameForNumber("+1 202-555-0110", (name, number) -> loaded.add(name)));
		AsyncContactNumberTypeLoader types = new AsyncContactNumberTypeLoader(activity, "");
		assertEquals("", types.loadPhoneTypeForNumber("+1 202-555-0110", (type, number) -> loaded.add(type)));
		// Idles the main looper until both answers arrive, or for at most five seconds of wall
		// time. The type answer comes as " - Work", with its leading separator.
		for (long end = System.currentTimeMillis() + 5000; loaded.size() < 2 && System.currentTimeMillis() < end;)
			shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new TreeSet<String>(Arrays.asList("David Kim", " - Work")), loaded);
	}
}
