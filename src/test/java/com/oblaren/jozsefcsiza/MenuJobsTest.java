/*
 * Drives SpeedDialActivity's main menu as a user would: hardware keys, a swipe from the left edge,
 * the bottom bar's icons and taps on row texts found on screen. launch() sets up the phone through
 * Host and commits the first-run flag and a stored version before the activity starts, so the
 * first-run screen is skipped and the stored version decides whether the what's-new view shows.
 * Menu state is read from the activity's static fields, and each started intent is taken from the
 * shadow's queue, which launch() empties first.
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main menu, its rows and the ad strip. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * The menu's rows in English; assertMenu expects every one of them on screen exactly when the
	 * menu is open.
	 */
	static final List<String> ROWS = Arrays.asList("Rate it", "Share", "Settings", "Import groups from phone book",
			"Import", "Export", "Manual order", "ABC order", "My apps", "E-mail", "Help (Youtube)", "Info", "Reset",
			"Remove Ad (Donate)", "Credits", "Permissions", "Close this menu");

	/** The phone with its sample data; the app started past its first run, as the launcher starts it. */
	static ActivityController<SpeedDialActivity> launch(String version) throws Exception {
		Host.phone();
		// These values must be committed before startApp, since the activity reads them while it
		// starts; "803" is the version the app writes back (see the upgrade test), so what's new
		// stays hidden.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", version).commit();
		ActivityController<SpeedDialActivity> controller = Host.startApp();
		// The permission request was queued as a started activity; without this,
		// getNextStartedActivity would return it instead of the intent of the tapped row.
		shadowOf(controller.get()).clearNextStartedActivities(); // the permission request
		return controller;
	}

	static SpeedDialActivity start() throws Exception {
		return launch("803").get();
	}

	/** A hardware key pressed and released. */
	static void key(SpeedDialActivity a, int code) {
		// A full press is DOWN then UP through dispatchKeyEvent; idle then runs what the key
		// posted on the main looper.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Host.idle();
	}

	/** Opens the menu with the MENU key (unless it is open) and taps the row. */
	static void menu(SpeedDialActivity a, String row) {
		// MENU is sent only while the menu is closed, so an already open menu is not pressed again
		// before the row is tapped.
		if (!SpeedDialActivity.isMenu)
			key(a, KeyEvent.KEYCODE_MENU);
		tapText(a, row);
	}

	/** Scrolls the text's row into view, as a finger does, then taps it. */
	static void tapText(SpeedDialActivity a, String text) {
		TextView t = Host.text(a, text);
		assertNotNull(text, t);
		View v = t;
		int top = 0;
		// Climbs from the text to the direct child of the nearest ScrollView, adding each view's
		// top within its parent. Example: a text at 10 in a row at 300 inside a content child at 0
		// gives scrollTo(0, 310).
		while (v.getParent() instanceof View && !(v.getParent() instanceof ScrollView)) {
			top += v.getTop();
			v = (View) v.getParent();
		}
		// With no ScrollView above, the climb ends at the root, whose parent is not a View, and
		// nothing is scrolled.
		if (v.getParent() instanceof ScrollView)
			((ScrollView) v.getParent()).scrollTo(0, top + v.getTop());
		Host.tap(t);
	}

	static boolean shows(SpeedDialActivity a, String text) {
		return Host.texts(a).contains(text);
	}

	private static Intent row(SpeedDialActivity a, String row) {
		menu(a, row);
		// Null when the tapped row started no activity.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The icon of the bottom bar: 0 menu, 1 contacts, 2 dial pad, 3 call log. */
	private static View bottomIcon(int i) {
		// The icons sit in the bar's second child, in the order given above.
		return ((ViewGroup) SpeedDialActivity.bottomMenuBarMainLayout.getChildAt(1)).getChildAt(i);
	}

	/** A finger from the left edge strip to the right (back a little if turnBack). */
	private static void edgeSwipe(SpeedDialActivity a, boolean turnBack) {
		View root = a.getWindow().getDecorView();
		// The finger goes down at x 5, inside the left edge strip, halfway down the left bar, then
		// moves in steps of 50 up to x 250.
		float y = SpeedDialActivity.menuLeftBarLayout.getHeight() / 2f;
		Host.touchAt(root, MotionEvent.ACTION_DOWN, 5, y);
		for (int x = 50; x <= 250; x += 50)
			Host.touchAt(root, MotionEvent.ACTION_MOVE, x, y);
		int up = 250;
		// With turnBack a last move returns to 150 and the finger lifts there rather than at 250.
		if (turnBack)
			Host.touchAt(root, MotionEvent.ACTION_MOVE, up = 150, y);
		Host.touchAt(root, MotionEvent.ACTION_UP, up, y);
		Host.idle();
	}

	private static void assertMenu(SpeedDialActivity a, boolean open) {
		assertEquals(open, SpeedDialActivity.isMenu);
		for (String row : ROWS)
			assertEquals(row, open, shows(a, row));
	}

	@Test
	public void menuOpensByKeyEdgeSwipeAndBottomBarWithAllRowsAndCloses() throws Exception {
		SpeedDialActivity a = start();
		assertMenu(a, false);
		key(a, KeyEvent.KEYCODE_MENU);
		assertMenu(a, true);
		tapText(a, "Close this menu");
		assertMenu(a, false);
		// The edge swipe, BACK and bottom icon 0 are checked in turn, each against the full set of
		// rows.
		edgeSwipe(a, false);
		assertMenu(a, true);
		key(a, KeyEvent.KEYCODE_BACK);
		assertMenu(a, false);
		Host.tap(bottomIcon(0));
		assertMenu(a, true);
		tapText(a, "Close this menu");
		assertMenu(a, false);
	}

	@Test
	public void hiddenMenuNeedsSecondKeyPressAndSwipeTurnedBackClosesIt() throws Exception {
		SpeedDialActivity a = start();
		// hide_menu is set on the static after the start; with it, the first MENU press leaves the
		// menu closed and only the second opens it.
		SpeedDialActivity.hide_menu = "1";
		key(a, KeyEvent.KEYCODE_MENU);
		assertMenu(a, false);
		key(a, KeyEvent.KEYCODE_MENU);
		assertMenu(a, true);
		tapText(a, "Close this menu");
		// The swipe turned back to 150 ends with the menu still closed.
		edgeSwipe(a, true);
		assertMenu(a, false);
	}

	@Test
	public void shareStartsSendWithTheAppTextAndLink() throws Exception {
		// The SEND intent travels inside a chooser and is read from its EXTRA_INTENT.
		Intent chooser = row(start(), "Share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Speed Dial", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("\nhttps://play.google.com/store/apps/details?id=com.example.speeddial"));
	}

	@Test
	public void rateItOpensTheStorePage() throws Exception {
		Intent intent = row(start(), "Rate it");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.speeddial", intent.getDataString());
	}

	@Test
	public void emailWritesToTheDeveloper() throws Exception {
		Intent chooser = row(start(), "E-mail");
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Arrays.asList("translations@speeddial.example"),
				Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Speed Dial", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void helpOpensTheYoutubeTutorials() throws Exception {
		Intent intent = row(start(), "Help (Youtube)");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.youtube.com/results?search_query=Speed%20Dial%20tutorial", intent.getDataString());
	}

	@Test
	public void myAppsSearchesTheStore() throws Exception {
		Intent intent = row(start(), "My apps");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=com.example.speeddial", intent.getDataString());
	}

	@Test
	public void infoShowsWhatsNewWhoseTutorialLineOpensHelpUntilTapped() throws Exception {
		SpeedDialActivity a = start();
		menu(a, "Info");
		assertTrue(shows(a, "Speed Dial " + SpeedDialActivity.appVersion));
		assertTrue(shows(a, "Your favorite people, one tap away"));
		// The tutorial line starts a view intent while what's new stays open; tapping its heading
		// then closes it.
		tapText(a, "Watch the Youtube tutorial video to see it all in use.");
		assertEquals("https://www.youtube.com/results?search_query=Speed%20Dial%20tutorial",
				shadowOf(a).getNextStartedActivity().getDataString());
		tapText(a, "Speed Dial " + SpeedDialActivity.appVersion);
		assertFalse(shows(a, "Your favorite people, one tap away"));
	}

	@Test
	public void whatsNewShowsOnceAfterAnUpgradeAndNotOnTheFirstRun() throws Exception {
		// An older stored version makes what's new show once and is replaced by "803", so the next
		// start shows nothing new.
		ActivityController<SpeedDialActivity> first = launch("700");
		assertTrue(shows(first.get(), "Your favorite people, one tap away"));
		assertEquals("803", PreferenceManager.getDefaultSharedPreferences(Host.app()).getString("version", ""));
		tapText(first.get(), "Speed Dial " + SpeedDialActivity.appVersion);
		first.pause().stop().destroy();
		assertFalse(shows(Host.startApp().get(), "Your favorite people, one tap away"));

		// With the preferences cleared the first-run flag is missing: the privacy text shows and
		// what's new does not.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().clear().commit();
		SpeedDialActivity fresh = Host.startApp().get();
		assertTrue(shows(fresh, "Privacy Policy"));
		assertFalse(shows(fresh, "Your favorite people, one tap away"));
	}

	@Test
	public void creditsShowsTheTranslators() throws Exception {
		SpeedDialActivity a = start();
		menu(a, "Credits");
		assertTrue(shows(a, "French translation\nClaire Martin - France"));
		assertTrue(shows(a, "Japanese translation\nMaria Popescu - Romania"));
	}

	@Test
	public void privacyPolicyOpensItsWebPage() throws Exception {
		Intent intent = row(start(), "Permissions");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://speeddial.example/privacy/", intent.getDataString());
	}

	@Test
	public void removeAdShowsTheUpgradeDialogAndOpensTheProPageUnlockingNothing() throws Exception {
		SpeedDialActivity a = start();
		menu(a, "Remove Ad (Donate)");
		assertTrue(shows(a, "Why to upgrade to PRO?\n\nNo Ads (Faster startup)."));
		tapText(a, "UPGRADE TO PRO");
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.speeddialpro", intent.getDataString());
		// The dialog is gone, proOnlyText is unchanged and the ad still shows after the upgrade
		// tap, so nothing was unlocked.
		assertFalse(shows(a, "UPGRADE TO PRO"));
		assertEquals(" (Pro only)", ProOnly.proOnlyText);
		assertTrue(CreatAd.advertiseView.isShown());
	}

	@Test
	public void upgradeDialogClosesWithoutIntentAndOfflineAdCardOpensTheProPage() throws Exception {
		Host.phone();
		// With no active network the ad strip shows the upgrade card that the test taps once the
		// menu is closed.
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		SpeedDialActivity a = Host.startApp().get();
		shadowOf(a).clearNextStartedActivities();
		menu(a, "Remove Ad (Donate)");
		tapText(a, "CLOSE (X)");
		assertFalse(shows(a, "UPGRADE TO PRO"));
		// CLOSE (X) only dismisses the dialog; no activity is started.
		assertNull(shadowOf(a).getNextStartedActivity());
		tapText(a, "Close this menu");
		tapText(a, "Upgrade to Speed Dial Pro");
		assertEquals("market://details?id=com.example.speeddialpro", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void adStripSitsUnderTheGridPausesWithTheDialPadAndGoesWithTheActivity() throws Exception {
		ActivityController<SpeedDialActivity> controller = launch("803");
		SpeedDialActivity a = controller.get();
		View ad = CreatAd.advertiseView;
		int[] adXy = new int[2], barXy = new int[2];
		ad.getLocationOnScreen(adXy);
		SpeedDialActivity.bottomMenuBarMainLayout.getLocationOnScreen(barXy);
		View decor = a.getWindow().getDecorView();
		// The ad ends at the window's bottom, is 50 dp tall (density 2 gives 100 px) and starts
		// right where the bottom bar ends.
		assertEquals(decor.getHeight(), adXy[1] + ad.getHeight());
		assertEquals((int) (50 * SpeedDialActivity.density), ad.getHeight());
		assertEquals(adXy[1], barXy[1] + SpeedDialActivity.bottomMenuBarMainLayout.getHeight());
		assertTrue(ad.isShown());
		assertTrue(CreatAd.adView.isShown());

		// The ad's own visibility is checked: contacts leave it VISIBLE, the dial pad makes it
		// INVISIBLE, and BACK to the grid makes it VISIBLE again.
		Host.tap(bottomIcon(1)); // contacts: the ad stays
		assertEquals(View.VISIBLE, ad.getVisibility());
		key(a, KeyEvent.KEYCODE_BACK);
		Host.tap(bottomIcon(2)); // dial pad: the ad is paused and hidden
		assertEquals(View.INVISIBLE, ad.getVisibility());
		key(a, KeyEvent.KEYCODE_BACK); // back on the grid: the ad shows again
		assertEquals(View.VISIBLE, ad.getVisibility());

		// Destroying the activity detaches adView from its parent.
		controller.pause().stop().destroy();
		assertNull(CreatAd.adView.getParent());
	}
}
