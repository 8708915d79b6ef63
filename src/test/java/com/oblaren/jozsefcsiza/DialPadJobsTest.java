package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dial-pad panel's jobs, each run from the launcher's
 * start by the touches a user makes, on the stand-in's sample phone book.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPadJobsTest {

	/** The bottom bar's icons, left to right. */
	static final int CONTACTS = 1, DIAL = 2, CALL_LOG = 3;

	// ---------------------------------------------------------------------------------------
	// Helpers, shared with DialPadRulesTest
	// ---------------------------------------------------------------------------------------

	/** The launcher's start on the sample phone book, past the intro and What's-new pages. */
	static SpeedDialActivity start() throws Exception {
		Host.phone();
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("isFirstRunOfTheApp", false)
				.putString("version", "803").commit();
		SpeedDialActivity activity = Host.startApp().get();
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}

	/** Taps one of the bottom bar's icons and lets the lists load. */
	static void open(int icon) throws Exception {
		Host.tap(((ViewGroup) SpeedDialActivity.bottomMenuBarMainLayout.getChildAt(1)).getChildAt(icon));
		settle();
	}

	/** Runs the main looper while the lists' background loads come back. */
	static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Host.idle();
			Thread.sleep(30);
		}
	}

	/** A horizontal finger swipe across the screen's upper third: -1 right to left, 1 left to right. */
	static void swipe(Activity activity, int direction) throws Exception {
		View root = activity.getWindow().getDecorView();
		float from = root.getWidth() * (direction < 0 ? 0.9f : 0.1f), to = root.getWidth() - from, y = root.getHeight() / 3f;
		Host.touchAt(root, MotionEvent.ACTION_DOWN, from, y);
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Host.touchAt(root, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
		}
		Host.touchAt(root, MotionEvent.ACTION_UP, to, y);
		settle();
	}

	/** The dial pad's key labelled so ("0".."9", "*", "#"), or its "add" and "erase" buttons. */
	static View key(String label) throws Exception {
		return key(DialPadActivity.dialPadRelativeLayout, label);
	}

	private static View key(View view, String label) throws Exception {
		if (view instanceof DrawDialPad.MyTextView) {
			Field text = DrawDialPad.MyTextView.class.getDeclaredField("textString");
			text.setAccessible(true);
			if (label.equals(text.get(view)))
				return view;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = key(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the keys one by one. */
	static void dial(String keys) throws Exception {
		for (char c : keys.toCharArray())
			Host.tap(key(String.valueOf(c)));
		settle();
	}

	static String number() {
		return SpeedDialActivity.numberTextView.getText().toString();
	}

	static String name() {
		return DialPadActivity.contactDetailsNameTextView.getText().toString();
	}

	/** Taps the shown text, scrolling its dialog or list to it first as a finger does. */
	static void tap(Activity activity, String text) {
		TextView view = Host.text(activity, text);
		assertNotNull(text, view);
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		Host.idle();
		Host.tap(view);
	}

	/** The shown TextView with this text on the contacts page, or null. */
	static TextView contacts(String text) {
		return Host.find(DialPadActivity.contactsRelativeLayout, text);
	}

	/** The shown TextView with this text on the call-log page, or null. */
	static TextView callLog(String text) {
		return Host.find(DialPadActivity.callLogRelativeLayout, text);
	}

	/** The list row that holds this TextView. */
	static View row(View view) {
		assertNotNull("no such row", view);
		while (!(view.getParent() instanceof android.widget.ListView))
			view = (View) view.getParent();
		return view;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertCall(Activity activity, String number) {
		Intent call = next(activity);
		assertNotNull("no call started", call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getData().getSchemeSpecificPart());
	}

	// ---------------------------------------------------------------------------------------
	// One test per job
	// ---------------------------------------------------------------------------------------

	@Test
	public void typedDigitsShowEraseSuggestAndTheCallButtonCallsThem() throws Exception {
		SpeedDialActivity activity = start();
		open(DIAL);
		dial("5550191");
		assertEquals("5550191", number());
		assertEquals("Ben Carter", name());
		Host.tap(key("erase"));
		settle();
		assertEquals("555019", number());
		Host.tap(DialPadActivity.dialMainLayout);
		assertCall(activity, "555019");
	}

	@Test
	public void longPressOnTheNumberOpensCopyPasteHideThatPasteAndCopyUse() throws Exception {
		SpeedDialActivity activity = start();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "202-555-0191"));
		open(DIAL);
		Host.longTouch(SpeedDialActivity.numberTextView);
		for (String option : new String[] { "Copy", "Paste", "Hide" })
			assertNotNull(option, Host.text(activity, option));
		Host.tap(Host.text(activity, "Paste"));
		settle();
		assertEquals("202-555-0191", number());
		assertEquals("Ben Carter", name());
		clipboard.setPrimaryClip(ClipData.newPlainText("text", ""));
		Host.longTouch(SpeedDialActivity.numberTextView);
		Host.tap(Host.text(activity, "Copy"));
		assertEquals("202-555-0191", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull(Host.text(activity, "Copy"));
	}

	@Test
	public void starHashZeroSixHashShowsTheDeviceId() throws Exception {
		SpeedDialActivity activity = start();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		open(DIAL);
		dial("*#06"); // the search for what is typed so far comes back before the last key
		dial("#");
		assertEquals("356938035643809", number());
		assertEquals("IMEI number", name());
	}

	@Test
	public void addContactButtonStartsTheEditorWithTheTypedNumber() throws Exception {
		SpeedDialActivity activity = start();
		open(DIAL);
		dial("5550199");
		Host.tap(DialPadActivity.addMainLayout);
		Intent insert = next(activity);
		assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
		assertEquals("5550199", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void contactsTabListsContactsWithPhotoOrInitialAndATapCalls() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		for (String name : new String[] { "Alice Martin", "Ben Carter", "Clara Novak", "David Kim" })
			assertNotNull(name, contacts(name));
		// Ben Carter has a photo in the phone book: ImageLoader puts it in his row over his initial.
		View ben = row(contacts("Ben Carter"));
		assertNotNull(((ImageView) ben.findViewById(R.id.contactListRowContactImage)).getDrawable());
		assertEquals(View.INVISIBLE, ben.findViewById(R.id.contactListRowContactBigText).getVisibility());
		View alice = row(contacts("Alice Martin"));
		assertNull(((ImageView) alice.findViewById(R.id.contactListRowContactImage)).getDrawable());
		assertEquals("A", ((TextView) alice.findViewById(R.id.contactListRowContactBigText)).getText().toString());
		Host.tap(contacts("Alice Martin"));
		assertCall(activity, "+1 202-555-0143");
	}

	@Test
	public void typingInTheContactsSearchNarrowsTheList() throws Exception {
		SpeedDialActivity activity = start();
		open(CONTACTS);
		SpeedDialActivity.searchContactsEditText.setText("cl");
		settle();
		assertNotNull(contacts("Clara Novak"));
		assertNull(contacts("Alice Martin"));
		assertNull(contacts("Ben Carter"));
		// two searches in a row without a match leave one "empty" text, not two
		SpeedDialActivity.searchContactsEditText.setText("clq");
		settle();
		SpeedDialActivity.searchContactsEditText.setText("clqx");
		settle();
		assertEquals(1, Collections.frequency(Host.texts(activity), Language._empty));
	}

	@Test
	public void twoCallLogSearchesWithoutCallsLeaveOneEmptyText() throws Exception {
		SpeedDialActivity activity = start();
		open(CALL_LOG);
		SpeedDialActivity.searchCallLogEditText.setText("q");
		settle();
		SpeedDialActivity.searchCallLogEditText.setText("qx");
		settle();
		assertEquals(1, Collections.frequency(Host.texts(activity), Language._empty));
	}

	@Test
	public void callLogTabListsCallsWithTypeNameNumberDateAndDuration() throws Exception {
		SpeedDialActivity activity = start();
		open(CALL_LOG);
		View alice = row(callLog("Alice Martin"));
		assertEquals("+12025550143 - Mobile", ((TextView) alice.findViewById(R.id.callLogListRowContactDetailsNumber)).getText().toString());
		assertEquals("14/03/2025 - 06:42:00 PM (Incoming call)", ((TextView) alice.findViewById(R.id.callLogListDurationText)).getText().toString());
		assertEquals("Duration: 5 min. 12 sec.", ((TextView) alice.findViewById(R.id.callLogListRowContactDuration)).getText().toString());
		assertEquals(R.drawable.incoming, shadowOf(alice.findViewById(R.id.callLogListTypeIcon).getBackground()).getCreatedFromResId());
		View ben = row(callLog("Ben Carter"));
		assertEquals(R.drawable.outgoing, shadowOf(ben.findViewById(R.id.callLogListTypeIcon).getBackground()).getCreatedFromResId());
		Host.tap(callLog("David Kim"));
		assertCall(activity, "+12025550110");
	}

	@Test
	public void themeSettingsRedrawTheDialPadWithRoundButtons() throws Exception {
		SpeedDialActivity activity = start();
		open(DIAL);
		assertFalse(((View) key("5").getParent()).getBackground() instanceof GradientDrawable);
		Host.longTouch(key("*"));
		tap(activity, "Round buttons");
		ShadowDialog.getLatestDialog().onBackPressed();
		// The dial pad was drawn anew: each key's digit sits in a round ring.
		assertTrue(((View) key("5").getParent()).getBackground() instanceof GradientDrawable);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isRoundDialPadButtons", false));
	}
}
