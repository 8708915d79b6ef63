/*
 * Tests for the app's receivers and start-up paths, driven through system broadcasts, the launcher
 * intent and the app's own settings dialog. broadcast() and phoneState() send a broadcast, let the
 * main looper run and return the activity intent it led to, clearing the queue of started
 * activities before and after. That way each check sees only the start its own broadcast caused.
 * Settings toggled in the system-settings dialog are read back as "1" or "0" strings, and flags as
 * booleans, from the default SharedPreferences. The start-up tests write the old file layouts
 * first and call skipIntro() before Host.startApp(), since the app reads those files and
 * preferences when it starts.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.WidgetJobsTest.appWithGroups;
import static com.oblaren.jozsefcsiza.WidgetJobsTest.dialog;
import static com.oblaren.jozsefcsiza.WidgetJobsTest.find;
import static com.oblaren.jozsefcsiza.WidgetJobsTest.read;
import static com.oblaren.jozsefcsiza.WidgetJobsTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Receivers, start-up and background: the boot and phone-state broadcasts as the system
 * sends them, the launcher's start of the app on old data or a fresh install, the permission
 * request answered both ways, and the service the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void freshProcess() {
		// Every test begins from WidgetJobsTest's fresh-process setup, so preferences, files and
		// the started-activity queue from another test do not leak in.
		WidgetJobsTest.newProcess();
	}


	@Test
	public void bootStartsTheAppWhenStartOnBootIsOn() throws Exception {
		systemSetting(appWithGroups(), Language._autostart);
		assertEquals("1", prefs().getString("autostart", ""));
		// A boot broadcast with autostart on launches SpeedDialActivity; the start comes from
		// outside an activity, so it carries FLAG_ACTIVITY_NEW_TASK.
		Intent start = broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(SpeedDialActivity.class.getName(), start.getComponent().getClassName());
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void bootLeavesTheAppClosedWhenStartOnBootIsOff() throws Exception {
		SpeedDialActivity app = appWithGroups();
		// Autostart is off by default, so the first boot starts nothing.
		assertNull(broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
		systemSetting(app, Language._autostart);
		// systemSetting turns the row on, and this second tap on the still-open dialog turns it
		// off again, so the stored value is "0".
		Host.tap(find(dialog(), Language._autostart));
		assertEquals("0", prefs().getString("autostart", ""));
		assertNull(broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
	}


	@Test
	public void afterACallFromTheAppTheHomeScreenShows() throws Exception {
		SpeedDialActivity app = appWithGroups();
		Host.tap(find(app.getWindow().getDecorView(), "Ben Carter"));
		assertEquals(Intent.ACTION_CALL, lastStarted().getAction());
		// Going off-hook during the app's own call starts nothing yet.
		assertNull(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));

		// When the call ends (idle), the home screen is shown and the isCallFromSpeedDial flag is
		// cleared.
		Intent home = phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(prefs().getBoolean("isCallFromSpeedDial", true));
	}

	@Test
	public void keepTheAppOpenBringsTheAppBackAfterTheCall() throws Exception {
		SpeedDialActivity app = appWithGroups();
		systemSetting(app, Language._keepapp);
		app.finish();
		// The app is finished and started again before the call is placed.
		app = Host.startApp().get();
		Host.tap(find(app.getWindow().getDecorView(), "Ben Carter"));
		assertEquals(Intent.ACTION_CALL, lastStarted().getAction());
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);

		// With keep-app on, the end of the call brings SpeedDialActivity back instead of home, and
		// stores dialPadTag as SPEEDDIAL and hide_app as "1".
		Intent back = phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertEquals(SpeedDialActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(SpeedDialActivity.SPEEDDIAL, prefs().getString("dialPadTag", ""));
		assertEquals("1", prefs().getString("hide_app", ""));
		Activity again = Host.start(SpeedDialActivity.class, back).get();
		assertTrue(Host.texts(again).contains("Ben Carter"));
	}

	@Test
	public void callNotFromTheAppShowsHomeOnlyWithHomeScreenAfterAnyCall() throws Exception {
		SpeedDialActivity app = appWithGroups();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// A call that did not come from the app ends with nothing started while home-after-call is
		// off.
		assertNull(phoneState(TelephonyManager.EXTRA_STATE_IDLE));

		systemSetting(app, Language._homeaftercall);
		assertEquals("1", prefs().getString("home_after_call", ""));
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertTrue(phoneState(TelephonyManager.EXTRA_STATE_IDLE).hasCategory(Intent.CATEGORY_HOME));
		assertNull(phoneState(TelephonyManager.EXTRA_STATE_IDLE)); // idle again is no call end
	}


	@Test
	public void oldSettingsFileAndItsGroupsAreMigratedAtStart() throws Exception {
		Host.phone();
		skipIntro();
		// All four old groups are flagged as shown, but only friends and family hold contacts.
		oldVersion(new String[] { "1", "1", "1", "1" });
		Activity app = Host.startApp().get();

		// After migration settings.dat is gone, and only the two groups with contacts become
		// numbered groups, with counts 2 and 1.
		assertFalse(new File(Host.app().getFilesDir(), "settings.dat").exists());
		assertEquals("speedDialAppGroup1\nspeedDialAppGroup2", read("GroupIdList.dat").trim());
		assertEquals("Friends\nFamily", read("GroupOrderList.dat").trim());
		assertEquals("2\n1", read("TotalContactsList.dat").trim());
		assertEquals("Ben Carter\nDavid Kim", read("speedDialAppGroup1Names.dat"));
		// Ben's stored number line starts with the label and number from the phone book, followed
		// by "-1" fields.
		assertTrue(read("speedDialAppGroup1Numbers.dat").startsWith("Mobile: +1 202-555-0191/-1/"));
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Ben Carter", "David Kim", "Friends", "Family")));
		// then the migrated data is exported to the phone's storage
		assertEquals(Language._exported, ShadowToast.getTextOfLatestToast());
		// After migrating, the app also exports its data files to a SpeedDial folder on external
		// storage and shows the export toast.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SpeedDial/GroupIdList.dat").exists());
	}

	@Test
	public void oldHiddenGroupIsDroppedAndRenamedGroupKeepsItsName() throws Exception {
		Host.phone();
		skipIntro();
		// Family's show flag is "0", so that group is dropped, and its old and new name files must
		// not exist.
		oldVersion(new String[] { "1", "0", "1", "1" });
		// friends.txt, written in UTF-16, holds a custom name for the friends group; it replaces
		// "Friends" in GroupOrderList.dat.
		Files.write(new File(Host.app().getFilesDir(), "friends.txt").toPath(), "Buddies".getBytes(StandardCharsets.UTF_16));
		Host.startApp();

		assertEquals("speedDialAppGroup1", read("GroupIdList.dat").trim());
		assertEquals("Buddies", read("GroupOrderList.dat").trim());
		assertFalse(new File(Host.app().getFilesDir(), "familyNames.dat").exists());
		assertFalse(new File(Host.app().getFilesDir(), "speedDialAppGroup2Names.dat").exists());
	}

	@Test
	public void oldGroupWithoutItsFilesIsSkippedAtStart() throws Exception {
		Host.phone();
		skipIntro();
		oldVersion(new String[] { "1", "1", "1", "1" });
		for (String name : new String[] { "settings_speeddial_business.dat", "namelist_business.dat", "settings_remember_business.dat" })
			assertTrue(new File(Host.app().getFilesDir(), name).delete());
		Activity app = Host.startApp().get();

		assertEquals("speedDialAppGroup1\nspeedDialAppGroup2", read("GroupIdList.dat").trim());
		assertEquals("2\n1", read("TotalContactsList.dat").trim());
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Ben Carter", "David Kim", "Friends", "Family")));
	}

	@Test
	public void oldIdsFileEndingInABlankLineIsMigrated() throws Exception {
		Host.phone();
		skipIntro();
		oldVersion(new String[] { "1", "1", "1", "1" });
		// The friends ids file now ends in a newline; the migration still yields exactly two
		// contacts, not a third blank one.
		write("settings_speeddial.dat", "2\n4\n");
		Activity app = Host.startApp().get();

		assertEquals("2\n1", read("TotalContactsList.dat").trim());
		assertEquals("Ben Carter\nDavid Kim", read("speedDialAppGroup1Names.dat"));
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Ben Carter", "David Kim")));
	}

	@Test
	public void fixedGroupFilesOfAnEarlierVersionMoveToNumberedGroups() throws Exception {
		Host.phone();
		skipIntro();
		// In the earlier fixed layout the count lines' positions stand for fixed groups; only
		// positions 1 and 4 have contacts (1 and 2).
		write("TotalContacts.dat", "1\n0\n0\n2\n0\n0\n0\n0");
		write("GroupNames.dat", "Pals\nFamily\nBusiness\nColleagues\nTraining\nCourse\nStore\nEmergency");
		write("friendsNames.dat", "Alice Martin");
		write("friendsNumbers.dat", "Mobile: +1 202-555-0143/-1/-1/-1/-1/-1/-1/-1/-1/-1/");
		write("friendsRemembers.dat", "0");
		write("0friends.sdp", "photo");
		write("workNames.dat", "Clara Novak\nEmma Rossi");
		write("workNumbers.dat", "Home: +1 202-555-0122/-1/-1/-1/-1/-1/-1/-1/-1/-1/\nMobile: +1 202-555-0157/-1/-1/-1/-1/-1/-1/-1/-1/-1/");
		write("workRemembers.dat", "0\n0");
		Activity app = Host.startApp().get();

		// The groups keep their positions as numbers: position 1 (friends) becomes
		// speedDialAppGroup1 and position 4 (work) speedDialAppGroup4. Their names, Pals and
		// Colleagues, come from the same lines of GroupNames.dat.
		assertEquals("speedDialAppGroup1\nspeedDialAppGroup4", read("GroupIdList.dat").trim());
		assertEquals("Pals\nColleagues", read("GroupOrderList.dat").trim());
		assertEquals("1\n2", read("TotalContactsList.dat").trim());
		assertEquals("Clara Novak\nEmma Rossi", read("speedDialAppGroup4Names.dat"));
		// Photos are renamed with the group, as in 0friends.sdp turning into
		// 0speedDialAppGroup1.sdp, and the old work files are removed.
		assertEquals("photo", read("0speedDialAppGroup1.sdp"));
		assertFalse(new File(Host.app().getFilesDir(), "workNames.dat").exists());
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Alice Martin", "Pals", "Colleagues")));
	}

	@Test
	public void freshInstallGetsOneEmptyFriendsGroup() throws Exception {
		Host.phone();
		skipIntro();
		Activity app = Host.startApp().get();
		assertEquals("speedDialAppGroup1", read("GroupIdList.dat").trim());
		assertEquals("Friends", read("GroupOrderList.dat").trim());
		assertEquals("0", read("TotalContactsList.dat").trim());
		// With no old files the app creates one Friends group with a count of 0, so the screen
		// shows just "+" and the group name.
		assertEquals(Arrays.asList("+", "Friends"), Host.texts(app));
	}


	@Test
	public void firstRunShowsTheIntroOnce() throws Exception {
		Host.phone();
		Activity app = Host.startApp().get();
		assertTrue(Host.texts(app).contains("Privacy Policy"));
		View intro = dialog();
		// A touch down and up anywhere on the intro closes it, marks the first run done and stores
		// the current VERSION.
		Host.touchAt(intro, MotionEvent.ACTION_DOWN, 10, 10);
		Host.touchAt(intro, MotionEvent.ACTION_UP, 10, 10);
		Host.idle();
		assertFalse(Host.texts(app).contains("Privacy Policy"));
		assertFalse(prefs().getBoolean("isFirstRunOfTheApp", true));
		assertEquals(SpeedDialActivity.VERSION, prefs().getString("version", ""));
		Host.tap(find(dialog(), Language._canceldialog)); // the offer to import the phone book's groups
		app.finish();

		// On the second start the stored flag and version skip the intro, leaving the same screen
		// as a fresh install.
		List<String> second = Host.texts(Host.startApp().get());
		assertFalse(second.contains("Privacy Policy"));
		assertEquals(Arrays.asList("+", "Friends"), second);
	}


	@Test
	public void grantedPermissionsLetTheAppGoOn() throws Exception {
		Host.phone();
		skipIntro();
		Host.system();
		Activity app = Robolectric.buildActivity(SpeedDialActivity.class, Host.launcherIntent()).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
		// The first start asks under request code 1 for at least the call, contacts and call-log
		// permissions, and shows no groups until they are answered.
		assertEquals(1, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
				"android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG")));
		assertFalse(Host.texts(app).contains("Friends"));

		// Granting them lets the start carry on: the groups appear and the activity keeps running.
		Host.allow(app);
		Host.idle();
		assertTrue(Host.texts(app).contains("Friends"));
		assertFalse(app.isFinishing());
	}

	@Test
	public void refusedPermissionsCloseTheApp() throws Exception {
		Host.phone();
		skipIntro();
		Host.system();
		Activity app = Robolectric.buildActivity(SpeedDialActivity.class, Host.launcherIntent()).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
		int[] refused = new int[request.requestedPermissions.length];
		Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
		// Every requested permission is answered as denied, and the activity then finishes without
		// ever showing its groups.
		app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
		Host.idle();
		assertTrue(app.isFinishing());
		assertFalse(Host.texts(app).contains("Friends"));
	}


	@Test
	public void serviceStartedWithTheAppResetsTheWidgetHandOffWhenTheTaskIsRemoved() throws Exception {
		appWithGroups();
		// the dial-pad widget's "Dial pad" button opens the app on its dial pad
		new DialPadWidget4x1Provider().onReceive(Host.app(), new Intent(DialPadWidget4x1Provider.DIALPAD_WIDGET_CLICK));
		Host.idle();
		Host.start(SpeedDialActivity.class, lastStarted());
		// The widget's dial-pad click opens the app on page 1 of the dial-pad pager, and the app
		// starts OnClearFromRecentService.
		assertEquals(1, DialPadActivity.viewPagerDialPad.getCurrentItem());
		Intent started = shadowOf(Host.app()).getNextStartedService();
		assertEquals(OnClearFromRecentService.class.getName(), started.getComponent().getClassName());

		// the user swipes the app away from the recent apps
		OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 1).get();
		// Removing the task makes the service stop itself and reset the widget hand-off in
		// preferences. The next start then opens on the speed-dial screen, with no dial-pad layout
		// and with the groups showing.
		service.onTaskRemoved(Host.launcherIntent());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(SpeedDialActivity.SPEEDDIAL, prefs().getString("dialPadTag", ""));
		assertFalse(prefs().getBoolean("isFromWidget", true));
		assertTrue(prefs().getBoolean("isFromSpeedDial", false));

		Activity app = Host.startApp().get();
		assertNull(SpeedDialActivity.dialPadMainRelativeLayout);
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Alice Martin", "Family")));
	}

	// ---------------------------------------------------------------- helpers

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	/** A later start of an installed app: no intro, no What's-new page. */
	private static void skipIntro() {
		// commit() writes at once, so the values are in place before the activity reads them on
		// start.
		prefs().edit().putBoolean("isFirstRunOfTheApp", false).putString("version", SpeedDialActivity.VERSION).commit();
	}

	/** MENU twice opens the menu and the settings; then System settings (a dialog) and one of its rows. */
	private static void systemSetting(Activity app, String row) {
		// Each press is a down and an up followed by idling, so the menu and then the settings
		// screen are open before the tap below looks for their rows.
		key(app, KeyEvent.KEYCODE_MENU);
		key(app, KeyEvent.KEYCODE_MENU);
		Host.tap(find(app.getWindow().getDecorView(), Language._systemsettings));
		Host.tap(find(dialog(), row));
	}

	private static void key(Activity app, int code) {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Host.idle();
	}

	/** The system's broadcast; gives back the activity intent it led to (null if none). */
	private static Intent broadcast(Intent intent) {
		// Clears the started-activity queue first, so an earlier start is never mistaken for one
		// caused by this broadcast.
		lastStarted();
		Host.app().sendBroadcast(intent);
		Host.idle();
		return lastStarted();
	}

	private static Intent phoneState(String state) {
		return broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
	}

	private static Intent lastStarted() {
		// Takes the next queued start and discards any others, so the next call sees only
		// activities started after this one.
		Intent last = shadowOf(Host.app()).getNextStartedActivity();
		shadowOf(Host.app()).clearNextStartedActivities();
		return last;
	}

	/**
	 * The files of the oldest version: settings.dat (show flags of friends, family, business, work
	 * at lines 23-26) and per group the contact ids, names and remembered numbers. Friends hold
	 * Ben Carter and David Kim of the phone book, family Emma Rossi, business and work nobody.
	 */
	private static void oldVersion(String[] shown) throws Exception {
		// settings.dat is 34 lines of "0" with a few lines set; indices 23 to 26 take the four
		// show flags in the order friends, family, business, work.
		String[] settings = new String[34];
		Arrays.fill(settings, "0");
		settings[6] = "4";
		settings[9] = Language.ENGLISH;
		settings[13] = "friends";
		settings[22] = "12";
		settings[30] = "12";
		settings[33] = "call";
		for (int i = 0; i < 4; i++)
			settings[23 + i] = shown[i];
		write("settings.dat", String.join("\n", settings));
		// Friends' old files have no suffix and the others do. Each group gets an ids file, a
		// names file and a remembered-numbers file; "-1" ids with "0" names mark a group with
		// nobody in it.
		String[] suffix = { "", "_family", "_business", "_work" };
		String[] ids = { "2\n4", "5", "-1", "-1" };
		String[] names = { "Ben Carter\nDavid Kim", "Emma Rossi", "0", "0" };
		for (int i = 0; i < 4; i++) {
			write("settings_speeddial" + suffix[i] + ".dat", ids[i]);
			write("namelist" + suffix[i] + ".dat", names[i]);
			write("settings_remember" + suffix[i] + ".dat", "0");
		}
	}
}
