package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.MenuJobsTest.menu;
import static com.oblaren.jozsefcsiza.MenuJobsTest.shows;
import static com.oblaren.jozsefcsiza.MenuJobsTest.tapText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import com.oblaren.hoststandin.ContactsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Export and import of the backup (phone storage, Drive), groups from the phone book. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

	/** The app started with the sample phone book's groups imported from the menu. */
	private static SpeedDialActivity startWithGroups() throws Exception {
		// After the menu import is confirmed with OK, the app holds the sample book's two groups,
		// which the tests below take as their starting data.
		SpeedDialActivity a = MenuJobsTest.start();
		menu(a, "Import groups from phone book");
		tapText(a, "OK");
		return a;
	}

	/** The groups and slots as the app holds them: its lists and every group file's content. */
	private static TreeMap<String, String> data(Activity a) throws IOException {
		// A TreeMap keeps its keys sorted, so two snapshots compare equal whatever order listFiles
		// returns the files in.
		TreeMap<String, String> data = new TreeMap<String, String>();
		// The three static lists are joined with spaces; after a reset this reads
		// "[speedDialAppGroup1] [Friends] [0]", as the reset tests assert.
		data.put("groups", SpeedDialActivity.groupIdList + " " + SpeedDialActivity.groupOrderList + " "
				+ SpeedDialActivity.totalContactsList);
		// The settings file is left out of the snapshot, and each .sdp photo is reduced to the
		// word "photo", so only the photo's presence is compared, not its bytes.
		for (File file : a.getFilesDir().listFiles())
			if (!file.getName().equals("SpeedDialSettings.dat"))
					data.put(file.getName(), file.getName().endsWith(".sdp") ? "photo"
						: new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		return data;
	}

	/**
	 * This folder on external storage is where a phone-storage export writes and where an import
	 * reads.
	 */
	private static File usbFolder() {
		return new File(Environment.getExternalStorageDirectory(), "SpeedDial");
	}

	/** Menu Export or Import, then the row of the place. */
	private static void backup(SpeedDialActivity a, String job, String place) {
		menu(a, job);
		tapText(a, place);
	}

	/** The account picker that sign-in started answers as Android's does: with the one account allowed. */
	private static String signIn(SpeedDialActivity a) {
		// Sign-in starts the picker for a result, and the tapped account must be the only one
		// allowed in it.
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		ArrayList<Account> allowed = request.intent.getParcelableArrayListExtra("allowableAccounts");
		assertEquals(1, allowed.size());
		// The picker is answered with RESULT_OK and the account's name and type; Host.idle then
		// lets the app handle that result before the caller asserts anything.
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(AccountManager.KEY_ACCOUNT_NAME, allowed.get(0).name)
				.putExtra(AccountManager.KEY_ACCOUNT_TYPE, allowed.get(0).type));
		Host.idle();
		return allowed.get(0).name;
	}

	/** Export or Import through Drive with the account tapped in the account list. */
	private static void drive(SpeedDialActivity a, String job, String account) {
		// Checking the signed-in name against the tapped one shows that the account list passed on
		// the user's choice.
		backup(a, job, "Google Drive");
		tapText(a, account);
		assertEquals(account, signIn(a));
	}

	/** The titles of the account's Drive folder, and of the files in it, by their metadata. */
	private static List<String> driveFiles(Activity a, String account) throws IOException {
		List<String> titles = new ArrayList<String>();
		File root = new File(a.getDir("drive", Context.MODE_PRIVATE), account + "/root");
		File[] children = root.listFiles(File::isDirectory);
		// A missing root means the account never exported anything, so the result is an empty
		// list.
		if (children == null)
			return titles;
		for (File folder : children) {
			// A trailing "/" marks folder titles apart from file titles, as in "SpeedDialAppData/"
			// in the export test.
			titles.add(title(folder) + "/");
			for (File file : folder.listFiles(File::isDirectory))
				titles.add(title(file));
		}
		// The titles are sorted so they can be compared with a sorted expected list.
		titles.sort(null);
		return titles;
	}

	/**
	 * Gives the "title" property of the directory's meta.properties, or null when the key is
	 * absent.
	 */
	private static String title(File dir) throws IOException {
		Properties meta = new Properties();
		try (FileInputStream in = new FileInputStream(new File(dir, "meta.properties"))) {
			meta.load(in);
		}
		return meta.getProperty("title");
	}

	/**
	 * Closes the alert that is showing by tapping its Cancel text.
	 */
	private static void dismissAlert(SpeedDialActivity a) {
		tapText(a, "Cancel");
	}

	@Test
	public void exportToPhoneStorageCopiesEveryDataFileIntoSpeedDialFolder() throws Exception {
		SpeedDialActivity a = startWithGroups();
		usbFolder().mkdirs();
		// The stale file checks that export replaces the folder: the listing must equal the files
		// directory's exactly, so a leftover old.dat would fail the test.
		Files.write(new File(usbFolder(), "old.dat").toPath(), "old".getBytes());
		backup(a, "Export", "Phone storage");
		assertEquals("Contacts exported", ShadowToast.getTextOfLatestToast());
		String[] names = a.getFilesDir().list();
		String[] copied = usbFolder().list();
		Arrays.sort(names);
		Arrays.sort(copied);
		// The test compares the file names first and then each file's bytes.
		assertArrayEquals(names, copied);
		for (String name : names)
			assertArrayEquals(name, Files.readAllBytes(new File(a.getFilesDir(), name).toPath()),
					Files.readAllBytes(new File(usbFolder(), name).toPath()));
		// After the export, the menu has closed.
		assertFalse(SpeedDialActivity.isMenu);
	}

	@Test
	public void exportToDriveUploadsEveryDataFileForTheChosenAccount() throws Exception {
		SpeedDialActivity a = startWithGroups();
		// A second account makes the tapped choice matter; the other account's tree must stay
		// empty.
		shadowOf(AccountManager.get(a)).addAccount(new Account("second@example.com", "com.google"));
		drive(a, "Export", "second@example.com");
		// The expected list holds every data file's name plus its folder, sorted the way
		// driveFiles sorts.
		List<String> expected = new ArrayList<String>(Arrays.asList(a.getFilesDir().list()));
		expected.add("SpeedDialAppData/");
		expected.sort(null);
		assertEquals(expected, driveFiles(a, "second@example.com"));
		assertEquals(new ArrayList<String>(), driveFiles(a, "user@example.com"));
		assertTrue(shows(a, "Please wait a few minutes till the Google Drive will upload all the data!!!\n"
				+ "This is important in case if you want to factory reset your device!!!"));
		dismissAlert(a);
		// A second export replaces the first one's folder.
		drive(a, "Export", "second@example.com");
		// Repeating the export gives the same list, with no second folder and no doubled files.
		assertEquals(expected, driveFiles(a, "second@example.com"));
	}

	@Test
	public void driveExportStopsWhenSignInIsCancelledWithoutAccountOrOffline() throws Exception {
		SpeedDialActivity a = startWithGroups();
		backup(a, "Export", "Google Drive");
		tapText(a, "user@example.com");
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		// A cancel comes with null data, and the app reports the failed sign-in without showing
		// its wait dialog.
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		Host.idle();
		assertEquals("Sign in failed!", ShadowToast.getTextOfLatestToast());
		assertFalse(shows(a, "Please wait..."));
		assertEquals(new ArrayList<String>(), driveFiles(a, "user@example.com"));

		// With no accounts, the app shows its message and never starts the picker.
		shadowOf(AccountManager.get(a)).removeAllAccounts();
		backup(a, "Export", "Google Drive");
		assertTrue(shows(a, "You don't have a valid Google account"));
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		dismissAlert(a);

		// A null active network stands for being offline, which is checked before any account
		// step.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		backup(a, "Export", "Google Drive");
		assertTrue(shows(a, "No internet connection found\nConnect to the internet"));
	}

	@Test
	public void phoneStorageExportThenResetThenImportGivesBackTheSameGroupsAndSlots() throws Exception {
		SpeedDialActivity a = startWithGroups();
		TreeMap<String, String> before = data(a);
		// The import must give back the same extra height the start computed.
		int room = SpeedDialActivity.extraHeight; // tabs, bottom bar and ad, as the start gives them
		backup(a, "Export", "Phone storage");
		menu(a, "Reset");
		tapText(a, "OK");
		// A reset leaves only the default group, with no contacts in it.
		assertEquals("[speedDialAppGroup1] [Friends] [0]", data(a).get("groups"));
		assertFalse(shows(a, "Alice Martin"));

		backup(a, "Import", "Phone storage");
		assertEquals("Contacts imported", ShadowToast.getTextOfLatestToast());
		// The snapshot after the import must equal the one taken before the export.
		assertEquals(before, data(a));
		for (String text : new String[] {"Family", "Work", "Alice Martin", "Ben Carter", "Clara Novak", "Emma Rossi"})
			assertTrue(text, shows(a, text));
		assertEquals(room, SpeedDialActivity.extraHeight);
		assertFalse(SpeedDialActivity.isMenu);
	}

	@Test
	public void driveExportThenResetThenImportRestoresGroupsAndContacts() throws Exception {
		SpeedDialActivity a = startWithGroups();
		TreeMap<String, String> before = data(a);
		drive(a, "Export", "user@example.com");
		dismissAlert(a);
		menu(a, "Reset");
		tapText(a, "OK");
		assertFalse(shows(a, "Alice Martin"));

		drive(a, "Import", "user@example.com");
		assertEquals(before, data(a));
		assertTrue(shows(a, "Speed Dial data imported.\n"
				+ "If the import did not work properly then import again and it should solve the problem."));
		dismissAlert(a);
		for (String text : new String[] {"Family", "Work", "Alice Martin", "David Kim"})
			assertTrue(text, shows(a, text));
	}

	@Test
	public void driveImportWithOneUnreadableFileImportsTheOthers() throws Exception {
		SpeedDialActivity a = startWithGroups();
		TreeMap<String, String> before = data(a);
		drive(a, "Export", "user@example.com");
		dismissAlert(a);
		// Ben's photo has no stored contents on Drive, so opening it gives an error.
		File root = new File(a.getDir("drive", Context.MODE_PRIVATE), "user@example.com/root");
		for (File folder : root.listFiles(File::isDirectory))
			for (File file : folder.listFiles(File::isDirectory))
				if (title(file).equals("1speedDialAppGroup1.sdp"))
					assertTrue(new File(file, "content").delete());
		menu(a, "Reset");
		tapText(a, "OK");

		drive(a, "Import", "user@example.com");
		assertTrue(shows(a, "Speed Dial data imported.\n"
				+ "If the import did not work properly then import again and it should solve the problem."));
		// The wait dialog is closed even though one file failed to read.
		assertFalse(shows(a, "Please wait..."));
		// Every other file must come back as it was exported.
		before.remove("1speedDialAppGroup1.sdp");
		assertEquals(before, data(a));
	}

	@Test
	public void importWithoutBackupGivesItsMessageAndKeepsTheData() throws Exception {
		SpeedDialActivity a = startWithGroups();
		TreeMap<String, String> before = data(a);
		// Nothing has been exported yet, so the import only reports this and the data is left as
		// it was.
		backup(a, "Import", "Phone storage");
		assertEquals("Exported data not found", ShadowToast.getTextOfLatestToast());
		assertEquals(before, data(a));

		// A backup of another account is not this account's.
		shadowOf(AccountManager.get(a)).addAccount(new Account("second@example.com", "com.google"));
		drive(a, "Export", "second@example.com");
		dismissAlert(a);
		// The export went to the second account, so this import finds no backup.
		drive(a, "Import", "user@example.com");
		assertTrue(shows(a, "Speed Dial data not found"));
		assertFalse(shows(a, "Please wait..."));
		assertEquals(before, data(a));
	}

	@Test
	public void groupImportFromTheMenuMakesOneGroupPerPhoneBookGroupWithItsMembers() throws Exception {
		SpeedDialActivity a = startWithGroups();
		TreeMap<String, String> data = data(a);
		assertEquals("[speedDialAppGroup1, speedDialAppGroup2] [Family, Work] [2, 3]", data.get("groups"));
		assertEquals("Alice Martin\nBen Carter", data.get("speedDialAppGroup1Names.dat"));
		assertEquals("Clara Novak\nDavid Kim\nEmma Rossi", data.get("speedDialAppGroup2Names.dat"));
		assertTrue(data.get("speedDialAppGroup1Numbers.dat").startsWith("Mobile: +1 202-555-0143/Work: +1 202-555-0178/-1/"));
		assertEquals("photo", data.get("1speedDialAppGroup1.sdp")); // Ben's photo
		for (String text : new String[] {"Family", "Work", "Alice Martin", "Ben Carter"})
			assertTrue(text, shows(a, text));
	}

	@Test
	public void firstRunPromptImportsThePhoneBookGroups() throws Exception {
		// No first-run preferences are written here, so the intro dialog shows, and tapping it
		// leads to the group-import prompt.
		Host.phone();
		SpeedDialActivity a = Host.startApp().get();
		Host.tap(Intro.introDialog.getWindow().getDecorView());
		assertTrue(shows(a, "Import groups from phone book"));
		tapText(a, "OK");
		assertEquals("[speedDialAppGroup1, speedDialAppGroup2] [Family, Work] [2, 3]", data(a).get("groups"));
		assertTrue(shows(a, "Clara Novak"));
	}

	@Test
	public void groupImportSkipsMembersWithoutNumberAndEmptyGroupsAndKeepsDataWithoutGroups() throws Exception {
		Host.standIn();
		String book = "contact | Ann\nphone | mobile | 111\ncontact | Bob\nphone | home | 222\ncontact | Nonum\n"
				+ "group | Empty | Nonum\ngroup | Both | Ann, Nonum\ngroup | Again | Ann, Bob\n";
		ContactsStandIn.loadSample(Host.app().getContentResolver(), new ByteArrayInputStream(book.getBytes()));
		// Marking the first run as done, with a version, starts the app past its intro, so the
		// import is reached only from the menu.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		SpeedDialActivity a = Host.startApp().get();
		menu(a, "Import groups from phone book");
		// Cancel leaves the default group as it was.
		tapText(a, "Cancel");
		assertEquals("[speedDialAppGroup1] [Friends] [0]", data(a).get("groups"));
		menu(a, "Import groups from phone book");
		tapText(a, "OK");
		TreeMap<String, String> data = data(a);
		// "Empty" has no member with a number and goes; Ann stays in the first group that lists her.
		assertEquals("[speedDialAppGroup2, speedDialAppGroup3] [Both, Again] [1, 1]", data.get("groups"));
		// Ann is listed in both Both and Again but ends up only in Both, so Again holds just Bob.
		assertEquals("Ann", data.get("speedDialAppGroup2Names.dat"));
		assertEquals("Bob", data.get("speedDialAppGroup3Names.dat"));
	}

	@Test
	public void groupImportWithoutPhoneBookGroupsSaysSoAndKeepsTheGroups() throws Exception {
		Host.standIn();
		// The book has a contact but no group lines.
		String book = "contact | Ann\nphone | mobile | 111\n";
		ContactsStandIn.loadSample(Host.app().getContentResolver(), new ByteArrayInputStream(book.getBytes()));
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		SpeedDialActivity a = Host.startApp().get();
		TreeMap<String, String> before = data(a);
		menu(a, "Import groups from phone book");
		tapText(a, "OK");
		assertEquals("No groups found in the phone book", ShadowToast.getTextOfLatestToast());
		// The failed group import leaves the groups and files unchanged.
		assertEquals(before, data(a));
	}
}
