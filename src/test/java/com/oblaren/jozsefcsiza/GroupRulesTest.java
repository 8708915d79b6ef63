/*
 * Robolectric tests for the branches behind the group jobs: where the group settings panel opens
 * from and where its Menu row leads, the show-plus, tab-height, empty-slot and start-group
 * options, where a new group is inserted, the cancel paths of add, rename and remove, removing the
 * only group, and drag releases that keep the order. They seed files and read tabs, pages and
 * slots through GroupJobsTest's helpers. They add a long press on the empty grid, a seek-bar
 * lookup and a dialog sweep.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.GroupJobsTest.G;
import static com.oblaren.jozsefcsiza.GroupJobsTest.drag;
import static com.oblaren.jozsefcsiza.GroupJobsTest.find;
import static com.oblaren.jozsefcsiza.GroupJobsTest.groups;
import static com.oblaren.jozsefcsiza.GroupJobsTest.pages;
import static com.oblaren.jozsefcsiza.GroupJobsTest.read;
import static com.oblaren.jozsefcsiza.GroupJobsTest.slots;
import static com.oblaren.jozsefcsiza.GroupJobsTest.start;
import static com.oblaren.jozsefcsiza.GroupJobsTest.tab;
import static com.oblaren.jozsefcsiza.GroupJobsTest.tabs;
import static com.oblaren.jozsefcsiza.GroupJobsTest.tap;
import static com.oblaren.jozsefcsiza.GroupJobsTest.type;
import static com.oblaren.jozsefcsiza.GroupJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** The rules and branches that the group jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class GroupRulesTest {

	/**
	 * The panel counts as open while the new-group row's text is among the texts Host reports for
	 * the activity.
	 */
	private static boolean panelShown(SpeedDialActivity a) {
		return Host.texts(a).contains(Language._newgroup);
	}

	/** A finger held on the empty grid right of the first page's "+" tile. */
	private static void longTouchEmptyGrid() {
		View grid = SpeedDialActivity.relativeLayoutList.get(0);
		int[] xy = new int[2];
		grid.getLocationOnScreen(xy);
		// The point is 75% across the first page's grid and 10 px below its top, right of the "+"
		// tile. The main looper is advanced by the long-press timeout plus 100 ms between down and
		// up, so the press counts as long and not as a tap.
		float x = xy[0] + grid.getWidth() * 0.75f, y = xy[1] + 10;
		Host.touchAt(grid.getRootView(), MotionEvent.ACTION_DOWN, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		Host.touchAt(grid.getRootView(), MotionEvent.ACTION_UP, x, y);
		Host.idle();
	}

	private static void dismissDialogs() {
		// Every dialog ShadowDialog recorded as shown is dismissed, then posted work is run.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			d.dismiss();
		Host.idle();
	}

	@Test
	public void thePanelOpensFromTheEmptyGridOnlyWhenSetSoAndFromSettingsAndItsMenuRowLeadsBack() throws Exception {
		SpeedDialActivity a = start();
		longTouchEmptyGrid();
		assertTrue(panelShown(a));
		// The panel's Menu row closes it and opens the main menu.
		tap(a, Language._menu);
		assertFalse(panelShown(a));
		assertTrue("the main menu", SpeedDialActivity.isMenu && SpeedDialActivity.speedDialMenuMainLayout.isShown());
		dismissDialogs();

		// Settings > Groups; its Menu row goes back to the menu and settings.
		tap(a, Language._settings);
		tap(a, Language._groups);
		assertTrue(panelShown(a));
		assertFalse(SpeedDialActivity.speedDialSettingsMainLayout.isShown());
		tap(a, Language._menu);
		assertFalse(panelShown(a));
		assertTrue(SpeedDialActivity.speedDialSettingsMainLayout.isShown() && SpeedDialActivity.isSettings);

		// Touch settings: the grid's long touch does nothing.
		SpeedDialActivity.background_longclick = SpeedDialActivity.SHOWNOTHING;
		tap(a, "Close settings");
		tap(a, "Close this menu");
		longTouchEmptyGrid();
		assertFalse(panelShown(a));
	}

	@Test
	public void showPlusTileHidesAndShowsTheAddTileOfEveryPage() throws Exception {
		groups("Friends", "Work");
		SpeedDialActivity a = start();
		// Work has no slots, so its "+" tile is contact0; the panel is opened from Friends, yet
		// this tile on Work's page changes, which checks that the option reaches every page.
		View plus = SpeedDialActivity.relativeLayoutList.get(1).findViewWithTag("contact0" + G + "2");
		assertEquals(SpeedDialActivity.gridheight, plus.getLayoutParams().height);

		Host.longTouch(tab("Friends"));
		tap(a, Language._showadd);
		// Hiding sets the tile's height to 0; the tile stays in the grid.
		assertEquals(0, plus.getLayoutParams().height);
		assertEquals("0", SpeedDialActivity.show_add);
		tap(a, Language._showadd);
		assertEquals(SpeedDialActivity.gridheight, plus.getLayoutParams().height);
	}

	@Test
	public void tabHeightFollowsTheSeekBarAndThePagesEndAsAfterARestart() throws Exception {
		SpeedDialActivity a = start();
		Host.longTouch(tab("Friends"));
		tap(a, Language._groupbuttonheight);
		SeekBar bar = seekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		int[] xy = new int[2];
		bar.getLocationOnScreen(xy);
		// x is taken at 60% of the track between the bar's paddings; the asserts below expect this
		// point to set group_height to "60".
		float x = xy[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.6f;
		Host.touchAt(bar.getRootView(), MotionEvent.ACTION_DOWN, x, xy[1] + bar.getHeight() / 2f);
		Host.touchAt(bar.getRootView(), MotionEvent.ACTION_UP, x, xy[1] + bar.getHeight() / 2f);

		assertEquals("60", SpeedDialActivity.group_height);
		// The tab height in pixels is 60 dp times density, cut to an int.
		assertEquals((int) (60 * SpeedDialActivity.density), tab("Friends").getLayoutParams().height);
		// The first page's end space is recorded before the restart and must come out the same
		// after it.
		int end = endSpace();
		a.finish();
		start();
		assertEquals((int) (60 * SpeedDialActivity.density), tab("Friends").getLayoutParams().height);
		assertEquals("room for tabs, menu bar and ad", endSpace(), end);
	}

	private static int endSpace() {
		return SpeedDialActivity.relativeLayoutList.get(0).findViewWithTag(G + "1extralayout").getLayoutParams().height;
	}

	/**
	 * The first SeekBar found depth first, or null if the tree has none.
	 */
	private static SeekBar seekBar(View v) {
		if (v instanceof SeekBar)
			return (SeekBar) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SeekBar bar = seekBar(((ViewGroup) v).getChildAt(i));
				if (bar != null)
					return bar;
			}
		return null;
	}

	@Test
	public void emptySlotsShowAsEmptyOnlyWhileTheOptionIsOn() throws Exception {
		groups("Friends");
		// The count says two slots but only one name is stored, so the second slot is empty and
		// shows "" before the "+" tile.
		write("TotalContactsList.dat", "2");
		write(G + "1Names.dat", "Ann");
		write(G + "1Numbers.dat", "+3612345678/");
		SpeedDialActivity a = start();
		assertEquals(Arrays.asList("Ann", "", "+"), slots(G + "1"));

		Host.longTouch(tab("Friends"));
		tap(a, Language._emptyhide);
		// With the option on, the empty slot shows the Language._empty text.
		assertEquals(Arrays.asList("Ann", Language._empty, "+"), slots(G + "1"));
		tap(a, Language._emptyhide);
		assertEquals(Arrays.asList("Ann", "", "+"), slots(G + "1"));
	}

	@Test
	public void theAppStartsOnTheFirstOrOnTheLastUsedGroupAsChosen() throws Exception {
		groups("Friends", "Work");
		SpeedDialActivity a = start();
		// Work becomes the current page, making it the last used group.
		Host.tap(tab("Work"));
		Host.longTouch(tab("Work"));
		tap(a, Language._groupsstart);
		tap(a, Language._firstgroup);
		a.finish();
		a = start();
		// With first group chosen, the app starts on page 0 even though Work was used last.
		assertEquals(0, SpeedDialActivity.viewPager.getCurrentItem());

		// Dialogs still recorded as shown are dismissed before the next long touch.
		dismissDialogs();
		Host.longTouch(tab("Work"));
		tap(a, Language._groupsstart);
		tap(a, Language._lastusedgroup);
		a.finish();
		start();
		// With last used group chosen, the app starts on page 1, Work.
		assertEquals(1, SpeedDialActivity.viewPager.getCurrentItem());
	}

	@Test
	public void aNewGroupComesRightAfterTheTouchedOneAndCancelAddsNone() throws Exception {
		groups("Friends", "Family", "Work");
		SpeedDialActivity a = start();
		Host.longTouch(tab("Friends"));
		tap(a, Language._newgroup);
		tap(a, Language._canceldialog);
		Host.idle();
		assertEquals(Arrays.asList("Friends", "Family", "Work"), tabs());

		// No new long touch: the panel is expected to still be shown after the cancel.
		tap(a, Language._newgroup);
		type(a, "New Group", "Kids");
		tap(a, Language._okdialog);
		// Kids goes right after Friends, the touched tab, not at the end.
		assertEquals(Arrays.asList("Friends", "Kids", "Family", "Work"), tabs());
		// Group ids and pages stay in the same order after the insert.
		assertEquals(SpeedDialActivity.groupIdList, pages());
		assertEquals("Friends\nKids\nFamily\nWork", read("GroupOrderList.dat"));
	}

	@Test
	public void renameCancelledKeepsTheNameAndOtherGroupsWidgetsKeepTheirs() throws Exception {
		groups("Friends", "Work");
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(a));
		int friends = widgets.createWidget(SpeedDialProWidget1x1Provider.class, R.layout.group_widget_1x1_480p);
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString(Integer.toString(friends), G + "1").commit();

		Host.longTouch(tab("Work"));
		tap(a, Language._renamegroup);
		type(a, "Work", "Office");
		// Cancel leaves the tab's name as it was, even though the field was edited.
		tap(a, Language._canceldialog);
		Host.idle();
		assertEquals(Arrays.asList("Friends", "Work"), tabs());

		tap(a, Language._renamegroup);
		type(a, "Work", "Office");
		tap(a, Language._okdialog);
		assertEquals(Arrays.asList("Friends", "Office"), tabs());
		// The Friends widget is expected to keep an empty label; renaming Work does not write to
		// it.
		assertEquals("", ((TextView) widgets.getViewFor(friends).findViewById(R.id.widget1x1Friends)).getText().toString());
	}

	@Test
	public void removingTheOnlyGroupLeavesAFreshEmptyFriendsAndCancelKeepsIt() throws Exception {
		groups("Work");
		write("TotalContactsList.dat", "1");
		write(G + "1Names.dat", "Ann");
		write(G + "1Numbers.dat", "+3612345678/");
		SpeedDialActivity a = start();
		Host.longTouch(tab("Work"));
		tap(a, Language._removegroup);
		// Cancel keeps both the group and its slot.
		tap(a, Language._canceldialog);
		assertEquals(Arrays.asList("Work"), tabs());
		assertEquals(Arrays.asList("Ann", "+"), slots(G + "1"));

		tap(a, Language._removegroup);
		tap(a, Language._okdialog);
		// After the only group is removed, a Friends group with id G1 and no slots takes its
		// place; its count is written as "0" and the old names file is deleted.
		assertEquals(Arrays.asList("Friends"), tabs());
		assertEquals(Arrays.asList(G + "1"), pages());
		assertEquals(Arrays.asList("+"), slots(G + "1"));
		assertEquals("Friends", read("GroupOrderList.dat"));
		assertEquals("0", read("TotalContactsList.dat"));
		assertFalse(new File(a.getFilesDir(), G + "1Names.dat").exists());
	}

	@Test
	public void aRowReleasedOnItsOwnPlaceOrBelowTheListKeepsTheOrder() throws Exception {
		groups("Friends", "Family", "Work");
		SpeedDialActivity a = start();
		Host.longTouch(tab("Friends"));
		tap(a, Language._manualorder);
		View family = find(a, "  Family");
		// A row dropped on its own place leaves the order as it is.
		drag(family, family);
		assertEquals(Arrays.asList("Friends", "Family", "Work"), tabs());

		View work = find(a, "  Work");
		int[] xy = new int[2];
		work.getLocationOnScreen(xy);
		Host.touch(family, MotionEvent.ACTION_DOWN);
		// The release point is three row heights below Work's top, under the list, so the order
		// and the order file stay unchanged.
		Host.touchAt(family.getRootView(), MotionEvent.ACTION_UP, xy[0] + 10, xy[1] + work.getHeight() * 3);
		Host.idle();
		assertEquals(Arrays.asList("Friends", "Family", "Work"), tabs());
		assertEquals("Friends\nFamily\nWork", read("GroupOrderList.dat"));

		// Family dropped on Work swaps the two rows, and their pages swap with them.
		drag(family, work);
		assertEquals(Arrays.asList("Friends", "Work", "Family"), tabs());
		assertEquals(Arrays.asList(G + "1", G + "3", G + "2"), pages());
	}
}
