/*
 * Robolectric tests that write a user's groups into the app's files, start SpeedDialActivity, and
 * then work the group settings panel and the group order list the way a user would: taps, long
 * touches and drags on views found by their text. Each test then checks the shown tabs, the pager
 * pages and the files the app wrote back. Every test writes its files before calling start, so the
 * started app shows those groups. GroupRulesTest reuses the static helpers here: groups and write
 * lay out the stored lists, while tabs, pages and slots read state back from SpeedDialActivity's
 * static view lists.
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group settings panel and adding, renaming, removing and reordering groups, as a
 * user does them from the started app. A phone screen tall enough for the settings list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class GroupJobsTest {

	/**
	 * Group ids are G followed by the group's 1-based position when seeded, so speedDialAppGroup2
	 * is the second group; page tags and per-group files such as G + "2Names.dat" use the same id.
	 */
	static final String G = "speedDialAppGroup";

	/** Groups a user already has, in the app's own files: ids G1..Gn, no slots. */
	static void groups(String... names) throws Exception {
		// The three files are parallel, one line per group in the same order: groups("Friends",
		// "Work") writes ids G1 and G2, the two names, and counts 0 and 0, so no page has slots.
		List<String> ids = new ArrayList<String>(), counts = new ArrayList<String>();
		for (int i = 1; i <= names.length; i++) {
			ids.add(G + i);
			counts.add("0");
		}
		write("GroupIdList.dat", ids.toArray(new String[0]));
		write("GroupOrderList.dat", names);
		write("TotalContactsList.dat", counts.toArray(new String[0]));
	}

	/**
	 * FileWriter without append replaces any earlier content, which lets a test overwrite
	 * TotalContactsList.dat after calling groups; every line ends in a newline.
	 */
	static void write(String file, String... lines) throws Exception {
		try (FileWriter out = new FileWriter(new File(Host.app().getFilesDir(), file))) {
			for (String line : lines)
				out.write(line + "\n");
		}
	}

	static String read(String file) throws Exception {
		// The text is trimmed, so a file holding "Friends\nWork\n" compares equal to
		// "Friends\nWork".
		return new String(Files.readAllBytes(new File(Host.app().getFilesDir(), file).toPath())).trim();
	}

	/** The launcher starts the app past its intro and What's-new page. */
	static SpeedDialActivity start() {
		Host.standIn();
		// commit writes synchronously, so both values are stored before the activity is started on
		// the next line.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		return Host.startApp().get();
	}

	/** The shown view with this text, in the top dialog first. */
	static View find(Activity a, String text) {
		// The activity's window is added first and each showing dialog after it. The search below
		// runs from the last root to the first, so a dialog wins over the activity when both hold
		// the same text.
		List<View> roots = new ArrayList<View>();
		roots.add(a.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				roots.add(d.getWindow().getDecorView());
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = find(roots.get(i), text);
			if (v != null)
				return v;
		}
		throw new AssertionError("not on screen: " + text);
	}

	private static View find(View v, String text) {
		// Hidden subtrees are skipped, so a view of a closed panel that happens to have the same
		// text is never matched.
		if (!v.isShown())
			return null;
		// The match is exact: the order list's row "  Friends", with two leading spaces, never
		// matches the tab "Friends".
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	static void tap(Activity a, String text) {
		Host.tap(find(a, text));
	}

	/** Types into the shown field that holds this text. */
	static void type(Activity a, String old, String text) {
		((EditText) find(a, old)).setText(text);
	}

	/** The group tabs on screen, left to right. */
	static List<String> tabs() {
		List<String> tabs = new ArrayList<String>();
		// The list can hold hidden tabs; only shown ones count, so the list comes back empty once
		// the show-tabs option is off.
		for (TextView tv : SpeedDialActivity.groupTextViewList)
			if (tv.isShown())
				tabs.add(tv.getText().toString());
		return tabs;
	}

	/** The group tab with this name. */
	static View tab(String name) {
		for (TextView tv : SpeedDialActivity.groupTextViewList)
			if (tv.isShown() && tv.getText().toString().equals(name))
				return tv;
		throw new AssertionError("no tab " + name);
	}

	/** The group id of each page of the pager, in page order (each page ends in "<gid>extralayout"). */
	static List<String> pages() {
		List<String> pages = new ArrayList<String>();
		// Pager count and page list must agree; otherwise page positions below would not line up
		// with the pager.
		assertEquals(SpeedDialActivity.viewPager.getAdapter().getCount(), SpeedDialActivity.scrollViewList.size());
		for (ViewGroup page : SpeedDialActivity.scrollViewList) {
			// Each page's first child is its grid. The grid child tagged "<gid>extralayout" names
			// the page's group, e.g. "speedDialAppGroup2extralayout" gives speedDialAppGroup2.
			ViewGroup grid = (ViewGroup) page.getChildAt(0);
			for (int i = 0; i < grid.getChildCount(); i++) {
				Object tag = grid.getChildAt(i).getTag();
				if (tag != null && tag.toString().endsWith("extralayout"))
					pages.add(tag.toString().replace("extralayout", ""));
			}
		}
		return pages;
	}

	/** The texts of the slots on a group's page, the "+" tile included. */
	static List<String> slots(String gid) {
		List<String> slots = new ArrayList<String>();
		// The grid is picked by gid's position in pages(), which relies on relativeLayoutList
		// being in page order; a gid with no page gives index -1 and the get fails.
		ViewGroup grid = SpeedDialActivity.relativeLayoutList.get(pages().indexOf(gid));
		// Slots are tagged "contact0" + gid, "contact1" + gid and so on, and the loop stops at the
		// first missing index. With one contact this reads contact0 "Ann", contact1 "+", and
		// contact2 is absent, giving [Ann, +].
		for (int i = 0; grid.findViewWithTag("contact" + i + gid) != null; i++)
			slots.add(text(grid.findViewWithTag("contact" + i + gid)));
		return slots;
	}

	/**
	 * Texts of all TextView descendants are joined depth first; a slot with no text at all reads
	 * as "".
	 */
	private static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	@Test
	public void longTouchOnATabOpensGroupSettingsWhoseShowTabsOptionHidesTheTabs() throws Exception {
		groups("Friends", "Work");
		SpeedDialActivity a = start();
		assertEquals(Arrays.asList("Friends", "Work"), tabs());

		Host.longTouch(tab("Work"));
		assertTrue(Host.texts(a).containsAll(Arrays.asList(Language._groups, Language._groupsshow, Language._showadd,
				Language._groupbuttonheight, Language._emptyhide, Language._groupsstart, Language._newgroup)));
		// Tapping the show-tabs row turns the option off, so no tab is shown any more.
		tap(a, Language._groupsshow);
		assertEquals(Arrays.asList(), tabs());

		// The new activity refills the static tab list, so tabs() reads the restarted app.
		a.finish();
		start();
		assertEquals("kept after a restart", Arrays.asList(), tabs());
	}

	@Test
	public void addingAGroupAddsATabAndAnEmptyPage() throws Exception {
		// No files are seeded here; the asserts rely on the started app having one Friends tab
		// whose page id is G1.
		SpeedDialActivity a = start();
		Host.longTouch(tab("Friends"));
		tap(a, Language._newgroup);
		// The name field opens holding "New Group", which is how it is found.
		type(a, "New Group", "Work");
		tap(a, Language._okdialog);

		assertEquals(Arrays.asList("Friends", "Work"), tabs());
		// The new group's id is read back from the app rather than assumed.
		String work = SpeedDialActivity.groupIdList.get(1);
		assertEquals(Arrays.asList(G + "1", work), pages());
		assertEquals("only the + tile", Arrays.asList("+"), slots(work));
		assertEquals("the new page shows", 1, SpeedDialActivity.viewPager.getCurrentItem());
		assertEquals("Friends\nWork", read("GroupOrderList.dat"));
		assertEquals(G + "1\n" + work, read("GroupIdList.dat"));
	}

	@Test
	public void renamingAGroupRenamesItsTabAndTheGroupWidgetThatShowsIt() throws Exception {
		groups("Friends", "Work");
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(a));
		// The shadow manager places a 1x1 group widget and returns its id; the preference below
		// keys that id to group G2, the Work group.
		int work = widgets.createWidget(SpeedDialProWidget1x1Provider.class, R.layout.group_widget_1x1_480p);
		// The group that SelectGroupForWidget stored for the placed widget.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString(Integer.toString(work), G + "2").commit();

		Host.longTouch(tab("Work"));
		tap(a, Language._renamegroup);
		type(a, "Work", "Office");
		tap(a, Language._okdialog);

		assertEquals(Arrays.asList("Friends", "Office"), tabs());
		// The rename has to reach the widget's label as well as the tab.
		assertEquals("Office", ((TextView) widgets.getViewFor(work).findViewById(R.id.widget1x1Friends)).getText().toString());
		assertEquals("Friends\nOffice", read("GroupOrderList.dat"));
	}

	@Test
	public void removingAGroupRemovesItAndItsSlots() throws Exception {
		groups("Friends", "Work");
		// Work gets one slot: count 1, a name and a number, matched by line in the G2 files.
		write("TotalContactsList.dat", "0", "1");
		write(G + "2Names.dat", "Ann");
		write(G + "2Numbers.dat", "+3612345678/");
		SpeedDialActivity a = start();
		assertEquals(Arrays.asList("Ann", "+"), slots(G + "2"));

		Host.longTouch(tab("Work"));
		tap(a, Language._removegroup);
		tap(a, Language._okdialog);

		assertEquals(Arrays.asList("Friends"), tabs());
		assertEquals(Arrays.asList(G + "1"), pages());
		assertEquals("Friends", read("GroupOrderList.dat"));
		assertFalse(new File(a.getFilesDir(), G + "2Names.dat").exists());
		assertFalse(new File(a.getFilesDir(), G + "2Numbers.dat").exists());
	}

	/** Settings > Groups > order of groups: the first row dragged onto the third. */
	@Test
	public void draggingAGroupInTheOrderListReordersTabsAndPages() throws Exception {
		groups("Friends", "Family", "Work");
		SpeedDialActivity a = start();
		// The first child of the bottom bar's second cell opens the menu where the Settings row is
		// found next.
		Host.tap(((ViewGroup) SpeedDialActivity.bottomMenuBarMainLayout.getChildAt(1)).getChildAt(0));
		tap(a, Language._settings);
		tap(a, Language._groups);
		tap(a, Language._manualorder);

		drag(find(a, "  Friends"), find(a, "  Work"));

		// Friends and Work trade places while Family stays in the middle: Friends, Family, Work
		// becomes Work, Family, Friends.
		assertEquals(Arrays.asList("Work", "Family", "Friends"), tabs());
		assertEquals(Arrays.asList(G + "3", G + "2", G + "1"), pages());
		assertEquals("Work\nFamily\nFriends", read("GroupOrderList.dat"));
		// Ids move with their names, so each page keeps its own group.
		assertEquals(G + "3\n" + G + "2\n" + G + "1", read("GroupIdList.dat"));
	}

	/** A finger down on one row, moved onto the other and lifted there. */
	static void drag(View from, View to) {
		// Down lands on the dragged row. Move and up go through the root view at a point 10 px
		// inside the target's left edge, at its vertical middle. idle then runs the work the drop
		// posted.
		int[] xy = new int[2];
		to.getLocationOnScreen(xy);
		Host.touch(from, MotionEvent.ACTION_DOWN);
		Host.touchAt(from.getRootView(), MotionEvent.ACTION_MOVE, xy[0] + 10, xy[1] + to.getHeight() / 2f);
		Host.touchAt(from.getRootView(), MotionEvent.ACTION_UP, xy[0] + 10, xy[1] + to.getHeight() / 2f);
		Host.idle();
	}
}
