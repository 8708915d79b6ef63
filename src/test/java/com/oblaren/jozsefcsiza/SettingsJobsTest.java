package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.Contacts;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/**
 * The settings panel and the settings screens it opens, run from the launcher start as a
 * user runs them. The static helpers are shared with SettingsRulesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	static ActivityController<SpeedDialActivity> controller;
	static SpeedDialActivity activity;

	// ---------------------------------------------------------------- helpers

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	/** Phone with the sample contacts, past intro and what's new; Ben Carter (photo, one number) in slot 1. */
	static SpeedDialActivity start() throws Exception {
		Host.phone();
		Cursor c = Host.app().getContentResolver().query(Contacts.CONTENT_URI, null, Contacts.DISPLAY_NAME + "=?",
				new String[] {"Ben Carter"}, null);
		c.moveToFirst();
		String lookup = c.getString(c.getColumnIndex(Contacts.LOOKUP_KEY));
		c.close();
		// What the contact picker hands back after the user picked Ben Carter for the "+" tile.
		prefs().edit().putBoolean("isFirstRunOfTheApp", false).putString("version", "803")
				.putString("addContactID", lookup).putString("activegroup", "speedDialAppGroup1")
				.putBoolean("isNewContact", true).putInt("totalContactsReturn", 0).putInt("list_position", 0).commit();
		// A new process: the static that a call set in an earlier test starts at its initial value.
		SpeedDialActivity.resume = 1;
		controller = Host.startApp();
		shadowOf(Host.app()).clearNextStartedActivities();
		return activity = controller.get();
	}

	/** The activity is closed and started again by the launcher; settings come back from the files. */
	static SpeedDialActivity restart() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			dialog.dismiss();
		controller.pause().stop().destroy();
		controller = Host.startApp();
		return activity = controller.get();
	}

	static void key(int code) {
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		Host.idle();
	}

	/** MENU key, then the menu's "Settings" row. */
	static void openSettings() {
		key(KeyEvent.KEYCODE_MENU);
		tap(Language._settings);
	}

	/** Settings panel, then one of its rows. */
	static Dialog open(String row) {
		openSettings();
		tap(row);
		return ShadowDialog.getLatestDialog();
	}

	/** Closes the shown dialogs, the settings panel and the menu as BACK does. */
	static void backToGrid() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialog.cancel();
		Host.idle();
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
	}

	/** The text on screen, the newest shown dialog first. */
	static TextView find(String text) {
		return Host.text(activity, text);
	}

	/** The user scrolls the view into sight, above the ad strip at the bottom, and taps it. */
	static void tap(View view) {
		remember();
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight() + ProOnly.adHeight), true);
		Host.idle();
		Host.tap(view);
	}

	static void tap(String text) {
		TextView view = find(text);
		assertNotNull(text, view);
		tap(view);
	}

	static void tap(Dialog dialog, int id) {
		tap(dialog.findViewById(id));
	}

	static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Every check-box bitmap that SpeedDialCanvas has held: a redraw of the grid draws the two anew. */
	static final Set<Bitmap> CHECKED = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());
	static final Set<Bitmap> UNCHECKED = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());

	static void remember() {
		CHECKED.add(SpeedDialCanvas.checkedBitmap);
		UNCHECKED.add(SpeedDialCanvas.uncheckedBitmap);
	}

	/** A check box of a settings screen: true checked, false unchecked, as SpeedDialCanvas drew them. */
	static boolean checked(Dialog dialog, int id) {
		remember();
		Bitmap bitmap = bitmap((ImageView) dialog.findViewById(id));
		if (CHECKED.contains(bitmap))
			return true;
		assertTrue("neither checked nor unchecked", UNCHECKED.contains(bitmap));
		return false;
	}

	/** The radio button of a single-choice row, found by the row's text. */
	static boolean radioOn(String text) {
		ImageView radio = (ImageView) ((ViewGroup) find(text).getParent()).getChildAt(0);
		if (bitmap(radio) == SpeedDialCanvas.radioButtonOnBitmap)
			return true;
		assertTrue("radio neither on nor off", bitmap(radio) == SpeedDialCanvas.radioButtonOffBitmap);
		return false;
	}

	/** Line n (0-based) of files/SpeedDialSettings.dat. */
	static String saved(int line) throws Exception {
		return Files.readAllLines(new File(Host.app().getFilesDir(), "SpeedDialSettings.dat").toPath()).get(line);
	}

	/** The label of the grid's first slot. */
	static TextView label() {
		return Host.find(activity.getWindow().getDecorView(), "Ben Carter");
	}

	/** The width of the first slot's photo, once its background loader (AsyncTask) has set it. */
	static int photoWidth() throws Exception {
		for (int i = 0; i < 100; i++) {
			ImageView photo = (ImageView) activity.findViewById(SpeedDialActivity.imageID + SpeedDialActivity.pluszIdList.get(0));
			if (photo != null && photo.getDrawable() != null)
				return photo.getDrawable().getIntrinsicWidth();
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError("the photo was not loaded");
	}

	static Intent started() {
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/** A phone with these SIM cards (carrier names); the SIM dialogs read them when they open. */
	static void sims(String... carriers) {
		SubscriptionInfo[] infos = new SubscriptionInfo[carriers.length];
		for (int i = 0; i < carriers.length; i++)
			infos[i] = SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setCarrierName(carriers[i])
					.buildSubscriptionInfo();
		shadowOf(Host.app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(infos);
	}

	/** A tap sent straight to the row that holds the view (even under another panel), the looper not run after it. */
	static void press(View view) {
		while (shadowOf(view).getOnTouchListener() == null)
			view = (View) view.getParent();
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		Host.touchAt(view, android.view.MotionEvent.ACTION_DOWN, xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f);
		Host.touchAt(view, android.view.MotionEvent.ACTION_UP, xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f);
	}

	// ---------------------------------------------------------------- one test per job

	/** MENU, "Settings" → the panel with all its rows. */
	@Test
	public void settingsPanelOpensFromMenuWithAllRows() throws Exception {
		start();
		openSettings();
		List<String> texts = Host.texts(activity);
		List<String> rows = Arrays.asList("SIM card", "System settings", "Performance", "Touch settings", "Contact label",
				"Columns (4)", "Groups", "Colors & effects", "Widget (4x4)", "Widget (4x1)", "Widget (1x1)",
				"Refresh contact photos", "Language (English)", "Translation", "Menu interface", "Close settings");
		int from = texts.indexOf("SIM card");
		assertTrue(texts.toString(), from > 0);
		assertEquals(rows, texts.subList(from, from + rows.size()));
		assertTrue(SpeedDialActivity.isSettings);
	}

	/** SIM card → the current choice checked; a slot picked is saved, used for the grid's call, kept after a restart. */
	@Test
	public void simChoiceForGridCallsIsSavedAndUsed() throws Exception {
		start();
		sims("Alpha", "Beta");
		open("SIM card");
		assertTrue(radioOn("Ask every time"));
		assertFalse(radioOn("SIM2 : BETA"));
		tap("SIM2 : BETA");
		assertEquals("1", saved(80));
		assertEquals("1", prefs().getString("sim_card_option", null));

		backToGrid();
		tap(label());
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + android.net.Uri.encode("+1 202-555-0191"), call.getDataString());
		assertEquals(1, call.getIntExtra("slot", -1));

		restart();
		open("SIM card");
		assertTrue(radioOn("SIM2 : BETA"));
		assertFalse(radioOn("Ask every time"));
	}

	/** System settings → close/keep the app after a call; kept: the call leaves the app open, also after a restart. */
	@Test
	public void systemSettingsKeepAppAfterCall() throws Exception {
		start();
		Dialog system = open("System settings");
		assertTrue(checked(system, R.id.closeappimage));
		assertFalse(checked(system, R.id.keepappimage));
		assertFalse(checked(system, R.id.hidemenuimage));
		assertTrue(checked(system, R.id.showbottommenuimage));
		tap(system, R.id.keepappLayout);
		assertTrue(checked(system, R.id.keepappimage));
		assertFalse(checked(system, R.id.closeappimage));
		assertEquals("0", saved(2));
		assertEquals("0", prefs().getString("hide_app", null));

		backToGrid();
		tap(label());
		assertEquals(Intent.ACTION_CALL, started().getAction());
		assertFalse(activity.isFinishing());

		restart();
		system = open("System settings");
		assertTrue(checked(system, R.id.keepappimage));
		assertFalse(checked(system, R.id.closeappimage));
	}

	/** Performance → low-quality images: saved, the grid's photo loads at half size, kept after a restart. */
	@Test
	public void lowQualityImagesHalveTheGridPhotos() throws Exception {
		start();
		int full = photoWidth();
		Dialog performance = open("Performance");
		assertFalse(checked(performance, R.id.loadimagequalityimage));
		tap(performance, R.id.loadimagequalityLayout);
		assertEquals("2", saved(64));
		assertEquals(full / 2, photoWidth());

		restart();
		assertEquals(full / 2, photoWidth());
		performance = open("Performance");
		assertTrue(checked(performance, R.id.loadimagequalityimage));
	}

	/** Touch settings → a tap on a contact writes an SMS instead of calling; kept after a restart. */
	@Test
	public void touchSettingTapWritesSms() throws Exception {
		start();
		Dialog touch = open("Touch settings");
		assertTrue(checked(touch, R.id.callcontacttouchimage));
		assertFalse(checked(touch, R.id.writesmstouchimage));
		tap(touch, R.id.writesmstouchLayout);
		assertTrue(checked(touch, R.id.writesmstouchimage));
		assertFalse(checked(touch, R.id.callcontacttouchimage));
		assertEquals("sms", saved(22));

		backToGrid();
		tap(label());
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getDataString(), sms.getDataString().startsWith("smsto:"));

		restart();
		tap(label());
		assertEquals(Intent.ACTION_SENDTO, started().getAction());
		touch = open("Touch settings");
		assertTrue(checked(touch, R.id.writesmstouchimage));
	}

	/** Contact label → bold: saved, the grid's labels turn bold, kept after a restart. */
	@Test
	public void boldLabelsAreSavedAndDrawn() throws Exception {
		start();
		assertFalse(label().getTypeface() != null && label().getTypeface().isBold());
		Dialog labels = open("Contact label");
		assertFalse(checked(labels, R.id.labelfontboldimage));
		tap(labels, R.id.labelfontboldLayout);
		assertTrue(checked(labels, R.id.labelfontboldimage));
		assertEquals("1", saved(3));
		assertEquals(Typeface.BOLD, label().getTypeface().getStyle() & Typeface.BOLD);

		restart();
		assertEquals(Typeface.BOLD, label().getTypeface().getStyle() & Typeface.BOLD);
		labels = open("Contact label");
		assertTrue(checked(labels, R.id.labelfontboldimage));
	}

	/** Columns → the current count checked; 2 columns: saved, the grid redrawn wider, kept after a restart. */
	@Test
	public void columnsRedrawTheGrid() throws Exception {
		start();
		int width4 = label().getWidth();
		open("Columns (4)");
		assertTrue(radioOn("4 columns"));
		tap("2 columns");
		assertEquals("2", saved(7));
		assertNotNull(find("Columns (2)"));
		int width2 = label().getWidth();
		assertTrue(width4 + " -> " + width2, width2 > 2 * width4 - 10 && width2 < 2 * width4 + 10);

		restart();
		assertEquals(width2, label().getWidth());
		open("Columns (2)");
		assertTrue(radioOn("2 columns"));
		assertFalse(radioOn("4 columns"));
	}

	/** Close settings, then Settings again within the 240 ms slide-out: the new panel stays; the same for the menu. */
	@Test
	public void reopenDuringSlideOutKeepsTheNewPanel() throws Exception {
		start();
		SpeedDialActivity.show_animations = "1";
		openSettings();
		press(find("Close settings"));
		press(Host.find(SpeedDialActivity.speedDialMenuMainLayout, Language._settings));
		Host.idle();
		assertNotNull(SpeedDialActivity.speedDialSettingsMainLayout);
		assertTrue(SpeedDialActivity.speedDialSettingsMainLayout.isShown());

		key(KeyEvent.KEYCODE_BACK);
		press(find("Close this menu"));
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Host.idle();
		assertNotNull(SpeedDialActivity.speedDialMenuMainLayout);
		assertTrue(SpeedDialActivity.speedDialMenuMainLayout.isShown());
	}
}
