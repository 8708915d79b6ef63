/*
 * These Robolectric tests drive the launcher's settings panel with keys and taps, then check each
 * choice twice: in what is stored, and in what it visibly does. The visible checks cover menu
 * flags, window flags, requested orientation, started intents and label sizes, and many tests
 * repeat them after a restart. The shared activity and the start, restart, open, tap, key, saved
 * and prefs steps come statically from SettingsJobsTest. The local helpers search the view tree
 * for a SeekBar or a dial-pad key, read the window's full-screen bit and send phone-state
 * broadcasts. The assertions also read static fields of SpeedDialActivity and DrawDialPad, which
 * the app's own code updates.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.SettingsJobsTest.activity;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.backToGrid;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.checked;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.find;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.key;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.label;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.open;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.prefs;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.radioOn;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.restart;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.saved;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.sims;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.start;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.started;
import static com.oblaren.jozsefcsiza.SettingsJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules and branches that the settings jobs rest on. Helpers: SettingsJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	/**
	 * Depth-first search in child order that returns the first SeekBar found under the view, or
	 * null when the subtree holds none.
	 */
	private static SeekBar seekBar(View view) {
		if (view instanceof SeekBar)
			return (SeekBar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The first match deeper down wins, so later siblings are never searched once a
				// SeekBar turns up.
				SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The dial pad's key that shows this digit. */
	private static View dialKey(View view, String digit) throws Exception {
		// A key's digit is read from the private field textString by reflection; if that field
		// were renamed, getDeclaredField would throw NoSuchFieldException and the test would fail
		// instead of returning null.
		if (view instanceof DrawDialPad.MyTextView) {
			Field text = DrawDialPad.MyTextView.class.getDeclaredField("textString");
			text.setAccessible(true);
			// The call is digit.equals(field value), so a key whose field holds null simply does
			// not match and does not throw.
			if (digit.equals(text.get(view)))
				return view;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = dialKey(((ViewGroup) view).getChildAt(i), digit);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Only the FLAG_FULLSCREEN bit of the current window attributes is tested, so any other flags
	 * set on the window do not affect the result.
	 */
	private static boolean fullScreen() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/**
	 * Sends the platform phone-state broadcast with the given EXTRA_STATE, then calls Host.idle()
	 * before the caller makes its assertions.
	 */
	private static void phoneState(String state) {
		Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state));
		Host.idle();
	}


	/** MENU while the menu is shown opens the panel too; BACK and "Close settings" close it. */
	@Test
	public void menuKeyOpensSettingsAndBackOrCloseRowClosesThem() throws Exception {
		start();
		// The first MENU press shows only the menu, so the settings rows are still absent.
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(SpeedDialActivity.isMenu);
		assertNull(find("System settings"));
		// A second MENU press while the menu is up opens the settings panel.
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(SpeedDialActivity.isSettings);
		assertNotNull(find("System settings"));
		// BACK leaves the menu open (isMenu stays true), so the next MENU press reopens settings
		// directly.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(SpeedDialActivity.isSettings);
		assertNull(find("System settings"));
		assertTrue(SpeedDialActivity.isMenu);

		key(KeyEvent.KEYCODE_MENU);
		tap("Close settings");
		assertFalse(SpeedDialActivity.isSettings);
		assertNull(find("System settings"));
	}


	/** One SIM: only "ask" and "default", default fixed and saved; a slot past the SIMs left is moved to the last. */
	@Test
	public void simRowsFollowTheSimsOfThePhone() throws Exception {
		start();
		open("SIM card");
		// With the default single SIM there are no per-slot rows, only the ask and default
		// choices.
		assertNull(find("SIM1"));
		assertTrue(radioOn("Use the default SIM"));
		// Tapping "Ask every time" with one SIM leaves "default" selected, and "-1" is what both
		// the saved setting and the sim_card_option preference hold.
		tap("Ask every time");
		assertTrue(radioOn("Use the default SIM"));
		assertEquals("-1", saved(80));
		assertEquals("-1", prefs().getString("sim_card_option", null));
		backToGrid();

		sims("Alpha", "Beta", "Gamma");
		open("SIM card");
		// The stored value is the zero-based slot: the row SIM3 is saved as "2".
		tap("SIM3 : GAMMA");
		assertEquals("2", saved(80));
		backToGrid();
		// Going down to two SIMs leaves the stored slot 2 past the last slot, index 1, so opening
		// the panel selects SIM2 and saves "1" instead.
		sims("Alpha", "Beta");
		open("SIM card");
		assertTrue(radioOn("SIM2 : BETA"));
		assertEquals("1", saved(80));
	}

	/** "Ask every time" shows the SIMs at the call; the slot tapped there is used. */
	@Test
	public void askEveryTimeAsksAtTheCall() throws Exception {
		start();
		sims("Alpha", "Beta");
		tap(label());
		// With two SIMs and the default "ask" choice, tapping a contact starts nothing until a SIM
		// row is picked.
		assertNull(started());
		tap("SIM1 : ALPHA");
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The chosen row SIM1 arrives as the int extra "slot" with value 0; -1 is the default that
		// shows up if the extra is missing.
		assertEquals(0, call.getIntExtra("slot", -1));
	}

	/** The dial pad's own SIM choice (dial-pad MENU, "SIM card") is saved apart and used for its calls. */
	@Test
	public void dialPadSimChoiceIsSeparate() throws Exception {
		start();
		sims("Alpha", "Beta");
		ViewGroup bottomBar = (ViewGroup) SpeedDialActivity.bottomMenuBarMainLayout.getChildAt(1);
		// The third child of the bottom bar's second child opens the dial pad; the test reuses
		// this path again further down.
		tap(bottomBar.getChildAt(2));
		key(KeyEvent.KEYCODE_MENU);
		tap("SIM card");
		// The dial pad's own choice starts at "Ask every time", independent of the main SIM
		// setting.
		assertTrue(radioOn("Ask every time"));
		tap("SIM1 : ALPHA");
		assertEquals("0", saved(81));
		assertEquals("0", prefs().getString("sim_card_option_dial_pad", null));
		// The main sim_card_option must not have changed to the dial pad's "0".
		assertNotEquals("0", prefs().getString("sim_card_option", null));

		backToGrid();
		tap(bottomBar.getChildAt(2));
		Host.tap(dialKey(activity.getWindow().getDecorView(), "5"));
		int[] xy = new int[2];
		DrawDialPad.eraseTextView.getLocationOnScreen(xy);
		View root = DrawDialPad.eraseTextView.getRootView();
		float y = xy[1] + DrawDialPad.eraseTextView.getHeight() / 2f;
		// The tap goes through the root view at its horizontal middle and at the vertical middle
		// of the erase view's row, so it hits whatever lies at that point; for example, with the
		// erase view at screen y 700 and height 100, the touch lands at y 750.
		Host.touchAt(root, MotionEvent.ACTION_DOWN, root.getWidth() / 2f, y);
		Host.touchAt(root, MotionEvent.ACTION_UP, root.getWidth() / 2f, y);
		Host.idle();
		Intent call = started();
		// Only the digit 5 was typed, and the call uses the dial pad's saved slot 0 without
		// asking.
		assertEquals("tel:5", call.getDataString());
		assertEquals(0, call.getIntExtra("slot", -1));
	}


	/** Full screen and auto-rotate change the window at once and after a restart. */
	@Test
	public void fullScreenAndAutoRotateApplyToTheWindow() throws Exception {
		start();
		// Full screen is off in a fresh start.
		assertFalse(fullScreen());
		Dialog system = open("System settings");
		tap(system, R.id.fullscreenmodeLayout);
		tap(system, R.id.autorotationLayout);
		assertTrue(checked(system, R.id.fullscreenmodeimage));
		assertTrue(checked(system, R.id.autorotationimage));
		assertEquals("1", saved(0));
		assertEquals("1", saved(1));
		assertTrue(fullScreen());
		// Turning on auto-rotate requests the sensor orientation right away, before any restart.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

		restart();
		// After the restart the stored choices are applied again to the new window.
		assertTrue(fullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
		system = open("System settings");
		assertTrue(checked(system, R.id.fullscreenmodeimage));
		tap(system, R.id.fullscreenmodeLayout);
		tap(system, R.id.autorotationLayout);
		assertFalse(fullScreen());
		// Turning auto-rotate off requests NOSENSOR rather than leaving the orientation
		// unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());
	}

	/** "hide menu": after a start the first MENU press opens nothing, the second the menu. */
	@Test
	public void hiddenMenuOpensOnSecondMenuPress() throws Exception {
		start();
		Dialog system = open("System settings");
		tap(system, R.id.hidemenuLayout);
		assertTrue(checked(system, R.id.hidemenuimage));
		assertEquals("1", saved(37));

		restart();
		// After a restart with the menu hidden, the first MENU press shows neither the menu nor
		// its settings row.
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(SpeedDialActivity.isMenu);
		assertNull(find(Language._settings));
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(SpeedDialActivity.isMenu);
		assertNotNull(find(Language._settings));
	}

	/** Bottom bar, fast-swipe strips and animations switched off: gone now and after a restart. */
	@Test
	public void bottomBarFastSwipeAndAnimationsOff() throws Exception {
		start();
		key(KeyEvent.KEYCODE_MENU);
		// onKeyUp is called directly after key(), and the panel's animation is checked before
		// Host.idle() runs it.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// With animations on, the settings layout has an animation attached at this point.
		assertNotNull(SpeedDialActivity.speedDialSettingsMainLayout.getAnimation());
		Host.idle();
		tap("System settings");
		Dialog system = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, SpeedDialActivity.menuLeftBarLayout.getVisibility());
		tap(system, R.id.showbottommenuLayout);
		tap(system, R.id.fastswipeLayout);
		tap(system, R.id.showanimationsLayout);
		assertFalse(checked(system, R.id.showbottommenuimage));
		assertFalse(checked(system, R.id.fastswipeimage));
		assertFalse(checked(system, R.id.showanimationsimage));
		// An index of -1 means the bottom bar was taken out of the main layout, not just hidden.
		assertEquals(-1, SpeedDialActivity.mainRelativeLayout.indexOfChild(SpeedDialActivity.bottomMenuBarMainLayout));
		assertEquals(View.GONE, SpeedDialActivity.menuLeftBarLayout.getVisibility());
		assertEquals(View.GONE, SpeedDialActivity.dialPadBottomBarLayout.getVisibility());

		restart();
		assertEquals(-1, SpeedDialActivity.mainRelativeLayout.indexOfChild(SpeedDialActivity.bottomMenuBarMainLayout));
		assertEquals(View.GONE, SpeedDialActivity.menuLeftBarLayout.getVisibility());
		key(KeyEvent.KEYCODE_MENU);
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// With animations off, the same key sequence leaves no animation on the panel.
		assertNull(SpeedDialActivity.speedDialSettingsMainLayout.getAnimation());
		Host.idle();
		tap("System settings");
		system = ShadowDialog.getLatestDialog();
		assertFalse(checked(system, R.id.showbottommenuimage));
		assertFalse(checked(system, R.id.fastswipeimage));
		assertFalse(checked(system, R.id.showanimationsimage));
	}

	/** "home after any call" and "start on boot" go to the preferences their receivers read. */
	@Test
	public void homeAfterCallAndAutostartReachTheirReceivers() throws Exception {
		start();
		// Before either option is on, a call ending (OFFHOOK then IDLE) and a boot broadcast both
		// start no activity.
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.idle();
		assertNull(started());

		Dialog system = open("System settings");
		assertFalse(checked(system, R.id.homeOnCallimage));
		assertFalse(checked(system, R.id.autostartimage));
		tap(system, R.id.homeOnCallLayout);
		tap(system, R.id.autostartLayout);
		assertEquals("1", saved(74));
		assertEquals("1", saved(20));
		assertEquals("1", prefs().getString("home_after_call", null));
		assertEquals("1", prefs().getString("autostart", null));

		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// With "home after call" on, the same call sequence now starts an intent in the HOME
		// category.
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
		Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.idle();
		// On boot, the activity started is SpeedDialActivity itself.
		assertEquals(SpeedDialActivity.class.getName(), started().getComponent().getClassName());
	}


	/** Contact long touch: options menu by default, video call, or nothing. */
	@Test
	public void longTouchChoices() throws Exception {
		start();
		Dialog touch = open("Touch settings");
		// The options menu is the default long-touch choice.
		assertTrue(checked(touch, R.id.contactoptionlongtouchimage));
		tap(touch, R.id.videolongtouchLayout);
		assertTrue(checked(touch, R.id.videolongtouchimage));
		assertFalse(checked(touch, R.id.contactoptionlongtouchimage));
		assertEquals(SpeedDialActivity.VIDEOCALL, saved(76));
		backToGrid();
		Host.longTouch(label());
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The video choice starts an ACTION_CALL carrying the boolean extra "videocall" set to
		// true.
		assertTrue(call.getBooleanExtra("videocall", false));

		touch = open("Touch settings");
		tap(touch, R.id.donothinglongtouchLayout);
		assertEquals(SpeedDialActivity.SHOWNOTHING, saved(76));
		backToGrid();
		Host.longTouch(label());
		// With "Do nothing" chosen, a long touch starts no activity.
		assertNull(started());
		touch = open("Touch settings");
		assertTrue(checked(touch, R.id.donothinglongtouchimage));
		assertFalse(checked(touch, R.id.videolongtouchimage));
	}

	/** A long touch on the empty grid opens group settings, or nothing once "Do nothing" is chosen. */
	@Test
	public void backgroundLongTouchOpensGroupSettingsOrNothing() throws Exception {
		start();
		// The first page of the grid, long-touched on its empty background.
		View grid = SpeedDialActivity.relativeLayoutList.get(0);
		Host.longTouch(grid);
		assertNotNull(find(Language._groups));
		backToGrid();

		Dialog touch = open("Touch settings");
		assertTrue(checked(touch, R.id.showGroupOptionBackgroundTouchSettingsImage));
		tap(touch, R.id.showNothingBackgroundTouchSettingsLayout);
		assertTrue(checked(touch, R.id.showNothingBackgroundTouchSettingsImage));
		assertEquals(SpeedDialActivity.SHOWNOTHING, saved(83));
		backToGrid();
		Host.longTouch(grid);
		assertNull(find(Language._groups));
	}


	/** Text off forces the image on and hides the labels; image off forces the text on and clears "text over image". */
	@Test
	public void textAndImageCannotBothBeOff() throws Exception {
		start();
		Dialog labels = open("Contact label");
		// Label position is turned on first, so the test can see it being cleared later when the
		// image is turned off.
		tap(labels, R.id.labelpositionLayout);
		assertEquals("1", saved(10));
		tap(labels, R.id.showtextLayout);
		assertFalse(checked(labels, R.id.showtextimage));
		assertTrue(checked(labels, R.id.showimageimage));
		assertFalse(labels.findViewById(R.id.labelframeheightLayout).isEnabled());
		assertEquals("0", saved(31));
		// With the text off, the label's parent has height 0.
		assertEquals(0, ((View) label().getParent()).getHeight());

		tap(labels, R.id.showimageLayout);
		assertFalse(checked(labels, R.id.showimageimage));
		assertTrue(checked(labels, R.id.showtextimage));
		assertFalse(checked(labels, R.id.labelpositionimage));
		assertFalse(labels.findViewById(R.id.labelpositionLayout).isEnabled());
		assertEquals("0", saved(42));
		// Turning the image off forces the text back on ("1") and clears label position to "0",
		// which also disables its row.
		assertEquals("1", saved(31));
		assertEquals("0", saved(10));
		// With the image gone, the label's parent takes the full grid width as its height.
		assertEquals(SpeedDialActivity.gridwidth, ((View) label().getParent()).getHeight());

		restart();
		labels = open("Contact label");
		assertFalse(checked(labels, R.id.showimageimage));
		assertTrue(checked(labels, R.id.showtextimage));
	}

	/** Font (single choice), text size and frame height (sliders) and padding redraw the labels. */
	@Test
	public void fontHeightsAndPaddingRedrawLabels() throws Exception {
		start();
		// The default typeface is kept so the test can see that the Arial choice changes it.
		Object roboto = label().getTypeface();
		Dialog labels = open("Contact label");
		tap(labels, R.id.labelfontLayout);
		assertTrue(radioOn("Roboto"));
		tap("Arial");
		assertEquals(SpeedDialActivity.ARIAL, saved(43));
		assertNotEquals(roboto, label().getTypeface());

		tap(labels, R.id.labelheightLayout);
		SeekBar bar = seekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The text-size slider starts at the size minus 6, so 12 shows as progress 6; progress 20
		// saves 20 + 6 = "26".
		assertEquals(12 - 6, bar.getProgress());
		bar.setProgress(20);
		assertEquals("26", saved(15));
		ShadowDialog.getLatestDialog().cancel();
		tap(labels, R.id.labelframeheightLayout);
		bar = seekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The frame-height slider is offset by 20: a height of 40 shows as progress 20, and
		// progress 100 saves "120".
		assertEquals(40 - 20, bar.getProgress());
		bar.setProgress(100);
		// Host.idle() is called before the label's height is checked.
		Host.idle();
		assertEquals("120", saved(21));
		assertEquals(120, ((View) label().getParent()).getHeight());
		ShadowDialog.getLatestDialog().cancel();

		int padded = label().getWidth();
		assertTrue(checked(labels, R.id.contactpaddingimage));
		tap(labels, R.id.contactpaddingLayout);
		assertEquals("0", saved(62));
		// Turning padding off makes the label wider than its padded width.
		assertTrue(label().getWidth() > padded);

		restart();
		// The size comes back after a restart: pixel size divided by one dp in pixels gives 26,
		// within 0.01.
		assertEquals(26f, label().getTextSize() / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				activity.getResources().getDisplayMetrics()), 0.01f);
		assertEquals(120, ((LinearLayout) label().getParent()).getHeight());
		open("Contact label");
		// The font row is opened through its Language text to confirm that Arial is still selected
		// after the restart.
		tap(find(Language._contactlabelfont));
		assertTrue(radioOn("Arial"));
	}
}
