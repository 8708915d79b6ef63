/*
 * Drives the app's home-screen widgets through Robolectric the way the launcher would. Each test
 * builds the app's state with appWithGroups, then places a widget with place or bind, which sends
 * the provider its broadcast directly. Taps go through click, which fires the view's pending
 * intent and returns the activity intent it produced; Host.start then runs that activity. The app
 * keeps settings and groups in files and in default SharedPreferences, which read, write and
 * setting edit between steps. Static app state is reset before every test by newProcess.
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home-screen widgets, started where Android starts them: the home screen places a
 * widget and sends its provider the update broadcast, a tap on a widget view sends the view's
 * pending intent, and the activities those start are started from their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

	/**
	 * The shadow of this manager keeps the bound widget ids and the view built from each
	 * provider's latest RemoteViews update. getViewFor therefore has to be called again after
	 * every update to see fresh content.
	 */
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(Host.app());

	/**
	 * Each test is a new process: the statics that an earlier test in this JVM left behind (a call
	 * sets SpeedDialActivity.resume to 0, a call end leaves the receiver's last state, an open
	 * settings panel its layouts) are as a process starts them.
	 */
	@Before
	public void freshProcess() {
		newProcess();
	}

	/**
	 * Static and package-visible, so it can be called without an instance of this test.
	 */
	static void newProcess() {
		SpeedDialActivity.resume = 1;
		SpeedDialActivity.isMenu = SpeedDialActivity.isSettings = false;
		SpeedDialActivity.speedDialMenuMainLayout = SpeedDialActivity.speedDialSettingsMainLayout = null;
		// Starting from idle means a call state in one test cannot make the next test look like it
		// is in the middle of a call.
		CallStateReceiver.prevState = TelephonyManager.EXTRA_STATE_IDLE;
	}


	@Test
	public void appIconWidgetsShowIconAndNameAndOpenTheApp() throws Exception {
		appWithGroups();
		int[][] ids = { { R.id.appIconWidgetNormalContentLayout, R.id.appIconWidgetNormalImageView, R.id.appIconWidgetNormalTextView },
				{ R.id.appIconWidgetLargeContentLayout, R.id.appIconWidgetLargeImageView, R.id.appIconWidgetLargeTextView } };
		List<Class<? extends AppWidgetProvider>> providers = Arrays.asList(AppIconWidgetProvider.class, AppIconWidgetLargeProvider.class);
		// Index 0 is the normal provider with widget id 10; index 1 is the large provider with id
		// 11. ids[i] lists the content layout, the image and the label in that order.
		for (int i = 0; i < 2; i++) {
			View widget = place(providers.get(i), 10 + i);
			assertNotNull(((ImageView) widget.findViewById(ids[i][1])).getBackground());
			assertEquals("Speed Dial", text(widget, ids[i][2]));

			Intent open = click(widget.findViewById(ids[i][0]));
			assertEquals(SpeedDialActivity.class.getName(), open.getComponent().getClassName());
			Activity app = Host.start(SpeedDialActivity.class, open).get();
			// The activity opened from the widget shows the imported groups, so the widget's
			// intent starts the app itself and not a blank screen.
			assertTrue(Host.texts(app).containsAll(Arrays.asList("Family", "Work")));
		}
	}

	@Test
	public void appIconWidgetTakesTextSizeAndTopMarginFromItsSettings() throws Exception {
		appWithGroups();
		prefs().edit().putInt("dialerStyleIconTextHeight", 20).putInt("dialerStyleIconTopMargin", 10).commit();
		float density = Host.app().getResources().getDisplayMetrics().density;
		View widget = place(AppIconWidgetProvider.class, 10);
		// The size is stored in sp, so 20 becomes 20 times scaledDensity in pixels. The top margin
		// is stored in dp and applied as padding, truncated to int, so 10 becomes (int)(10 *
		// density).
		assertEquals(20 * Host.app().getResources().getDisplayMetrics().scaledDensity,
				((TextView) widget.findViewById(R.id.appIconWidgetNormalTextView)).getTextSize(), 0.01);
		assertEquals((int) (10 * density), widget.getPaddingTop());

		// A zero margin must give zero padding, not some default value. The second place call
		// rebuilds the same widget id with the new setting.
		prefs().edit().putInt("dialerStyleIconTopMargin", 0).commit();
		assertEquals(0, place(AppIconWidgetProvider.class, 10).getPaddingTop());
	}


	@Test
	public void dialPadWidgetButtonsOpenSpeedDialContactsDialPadAndCallLog() throws Exception {
		appWithGroups();
		View widget = place(DialPadWidget4x1Provider.class, 10);
		assertEquals("Speed Dial", text(widget, R.id.dialpadwidget4x1SpeedDial));
		assertEquals(Language._contactss, text(widget, R.id.dialpadwidget4x1Contacts));
		assertEquals(Language._dialpad, text(widget, R.id.dialpadwidget4x1DialPad));
		assertEquals(Language._calllog, text(widget, R.id.dialpadwidget4x1CallLog));

		int[] buttons = { R.id.dialpadwidget4x1ContactsLayout, R.id.dialpadwidget4x1DialPadLayout, R.id.dialpadwidget4x1CallLogLayout };
		// The page index matches the button's position in the buttons array: contacts open page 0,
		// dial pad page 1, call log page 2. The widget view is looked up again for every tap
		// because each launch can update it.
		for (int page = 0; page < 3; page++) {
			Host.start(SpeedDialActivity.class, click(shadowOf(widgets).getViewFor(10).findViewById(buttons[page])));
			assertEquals(page, DialPadActivity.viewPagerDialPad.getCurrentItem());
		}
		Activity app = Host.start(SpeedDialActivity.class,
				click(shadowOf(widgets).getViewFor(10).findViewById(R.id.dialpadwidget4x1SpeedDialLayout))).get();
		// The Speed Dial button opens the app without building the dial pad layout, and shows the
		// contacts and groups instead.
		assertNull(SpeedDialActivity.dialPadMainRelativeLayout);
		assertTrue(Host.texts(app).containsAll(Arrays.asList("Alice Martin", "Family", "Work")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dialPadWidgetButtonsTakeColourAndShapeFromSettingsAndShowThePress() throws Exception {
		appWithGroups();
		// Only the contacts colour is changed here. The speed dial button below keeps its own
		// colour, which shows that the setting is per button.
		prefs().edit().putInt("widgetContactsColor", Color.RED).putString("widgetShape", DialPadWidget4x1Configure.CIRCLE).commit();
		View widget = place(DialPadWidget4x1Provider.class, 10);
		Bitmap contacts = bitmap(widget, R.id.dialpadwidget4x1ContactsImage1);
		assertEquals(Color.RED, contacts.getPixel(contacts.getWidth() / 2, contacts.getHeight() / 2));
		assertEquals(0, Color.alpha(contacts.getPixel(1, 1))); // a circle leaves the corners clear
		Bitmap speedDial = bitmap(widget, R.id.dialpadwidget4x1SpeedDialImage1);
		assertEquals(Color.rgb(4, 79, 103), speedDial.getPixel(speedDial.getWidth() / 2, speedDial.getHeight() / 2));

		// the finger's press turns the button grey until the app opens
		widget.findViewById(R.id.dialpadwidget4x1ContactsLayout).performClick();
		// Idling only the main looper shows the moment between the press and the app starting.
		// Host.idle afterwards lets the rest run, and the colour returns to the setting.
		shadowOf(Looper.getMainLooper()).idle();
		contacts = bitmap(shadowOf(widgets).getViewFor(10), R.id.dialpadwidget4x1ContactsImage1);
		assertEquals(Color.rgb(175, 175, 175), contacts.getPixel(contacts.getWidth() / 2, contacts.getHeight() / 2));
		Host.idle();
		contacts = bitmap(shadowOf(widgets).getViewFor(10), R.id.dialpadwidget4x1ContactsImage1);
		assertEquals(Color.RED, contacts.getPixel(contacts.getWidth() / 2, contacts.getHeight() / 2));
	}


	@Test
	public void groupWidgetPickedInSelectGroupShowsTheGroupAndOpensTheAppOnIt() throws Exception {
		appWithGroups();
		SelectGroupForWidget picker = pickGroupForWidget(10, "Work");
		// The configure activity has to return RESULT_OK with the same widget id, or the launcher
		// would discard the widget.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(10, shadowOf(picker).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		View widget = shadowOf(widgets).getViewFor(10);
		assertEquals("Work", text(widget, R.id.widget1x1Friends));

		Host.start(SpeedDialActivity.class, click(widget.findViewById(R.id.widget1x1FriendsLayout)));
		// Work is the second imported group, so the tap opens page 1 and stores Work's key as the
		// active group.
		assertEquals(1, SpeedDialActivity.viewPager.getCurrentItem());
		assertEquals("speedDialAppGroup2", prefs().getString("activegroup", ""));
	}

	@Test
	public void groupWidgetFollowsRenameAndRemovalOfItsGroup() throws Exception {
		SpeedDialActivity app = appWithGroups();
		pickGroupForWidget(10, "Work");
		pickGroupForWidget(11, "Family");

		// A long touch on a group's label in the app opens the group menu dialog. The rename and
		// the removal both go through the app's own dialogs, so the widgets must be updated by the
		// app, not by the test.
		Host.longTouch(find(app.getWindow().getDecorView(), "Work"));
		Host.tap(find(dialog(), Language._renamegroup));
		View rename = dialog();
		editText(rename).setText("Team");
		Host.tap(find(rename, Language._okdialog));
		assertEquals("Team", text(shadowOf(widgets).getViewFor(10), R.id.widget1x1Friends));
		// Renaming Work must leave the Family widget on id 11 unchanged.
		assertEquals("Family", text(shadowOf(widgets).getViewFor(11), R.id.widget1x1Friends));

		Host.longTouch(find(app.getWindow().getDecorView(), "Team"));
		Host.tap(find(dialog(), Language._removegroup));
		Host.tap(find(dialog(), Language._okdialog));
		// the widget of a removed group shows the first group, the page the app opens for it
		assertEquals("Family", text(shadowOf(widgets).getViewFor(10), R.id.widget1x1Friends));
		Host.start(SpeedDialActivity.class, click(shadowOf(widgets).getViewFor(10).findViewById(R.id.widget1x1FriendsLayout)));
		// After the removal, widget 10 shows Family and its tap opens page 0, the first group.
		assertEquals(0, SpeedDialActivity.viewPager.getCurrentItem());
	}

	@Test
	public void groupPickerClosedWithoutChoiceOrWithoutWidgetIdBindsNothing() throws Exception {
		appWithGroups();
		bind(SpeedDialProWidget1x1Provider.class, 10);
		SelectGroupForWidget picker = Host.start(SelectGroupForWidget.class, configure(10)).get();
		View outside = picker.findViewById(R.id.groupSelectWidgetMainLinearLayout);
		// A down and up at (2, 2) on the outer layout is a touch outside the list, which closes
		// the picker with no choice made.
		Host.touchAt(outside, MotionEvent.ACTION_DOWN, 2, 2);
		Host.touchAt(outside, MotionEvent.ACTION_UP, 2, 2);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// No choice means no binding is stored under the widget id's key "10".
		assertFalse(prefs().contains("10"));

		// An intent without EXTRA_APPWIDGET_ID must make the picker finish straight away.
		Intent noId = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(Host.app(), SelectGroupForWidget.class);
		assertTrue(Host.start(SelectGroupForWidget.class, noId).get().isFinishing());
	}


	@Test
	public void groupWidgets4x1And4x2ShowTheirGroupsAndOpenTheApp() throws Exception {
		appWithGroups();
		// Without this reset, labels or hidden flags changed by an earlier test would carry over
		// into this one.
		freshLegacyWidgetClasses();
		View widget4x1 = place(SpeedDialProWidget4x1Provider.class, 10);
		View widget4x2 = place(SpeedDialProWidget4x2Provider.class, 11);
		assertEquals(Arrays.asList("Friends", "Family", "Business", "Work"), texts(widget4x1));
		assertEquals(Arrays.asList("Friends", "Family", "Business", "Work", "Training", "Course", "Store", "Emergency"), texts(widget4x2));

		// The 4x1 and 4x2 widgets pass their group by storing a fixed name under "widget" before
		// the app starts. The app sets the value to "-1" once it has read it.
		Intent open = click(widget4x1.findViewById(R.id.widget4x1FamilyLayout));
		assertEquals("family", prefs().getString("widget", ""));
		Host.start(SpeedDialActivity.class, open);
		// no group has that fixed name any more, so the app opens on its first page
		assertEquals(0, SpeedDialActivity.viewPager.getCurrentItem());
		assertEquals("-1", prefs().getString("widget", ""));

		open = click(shadowOf(widgets).getViewFor(11).findViewById(R.id.widgetWorkLayout));
		assertEquals(SpeedDialActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("work", prefs().getString("widget", ""));
	}

	@Test
	public void groupWidgets4x1And4x2TakeNamesOrderAndHiddenGroupsFromTheOldFiles() throws Exception {
		appWithGroups();
		freshLegacyWidgetClasses();
		// The old files list one group per line. GroupNames.dat gives the labels in the fixed
		// group order; GroupsOrder.dat sets the order the cells are filled in.
		write("GroupNames.dat", "Buddies\nKin\nOffice\nJob\nGym\nClass\nShop\nSOS");
		write("GroupsOrder.dat", "work\nfriends\nfamily\nbusiness\ntraining\ncourse\nstore\nemergency");
		setting(17, "0"); // family hidden; training..emergency are hidden by default

		View widget4x1 = place(SpeedDialProWidget4x1Provider.class, 10);
		View widget4x2 = place(SpeedDialProWidget4x2Provider.class, 11);
		// Cells are filled by position from GroupsOrder.dat, so the layout ids no longer match the
		// groups they hold. For example, the cell with the Friends id now holds work, labelled
		// Job.
		assertEquals(Arrays.asList("Job", "Buddies", "Kin", "Office"), texts(widget4x1));
		assertEquals("Job", texts(widget4x2).get(0));

		assertEquals("work", openedGroup(shadowOf(widgets).getViewFor(10).findViewById(R.id.widget4x1FriendsLayout)));
		// A null result means the tap started no activity, which is what happens for a cell
		// holding a hidden group.
		assertNull(click(shadowOf(widgets).getViewFor(10).findViewById(R.id.widget4x1BusinessLayout)));
		assertNull(click(shadowOf(widgets).getViewFor(11).findViewById(R.id.widgetStoreLayout)));
		assertEquals("friends", openedGroup(shadowOf(widgets).getViewFor(11).findViewById(R.id.widgetFamilyLayout)));
	}


	@Test
	public void newContactsWidgetAsksForItsGroupThenShowsItsSlots() throws Exception {
		appWithGroups();
		View widget = place(SpeedDialProWidget4x4Provider.class, 10);
		// A new 4x4 widget shows its empty face. Its id is stored with the value "empty", and the
		// count of placed 4x4 widgets goes up by one.
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget4x4emptyLayout).getVisibility());
		assertEquals("empty", prefs().getString("10", ""));
		assertEquals(1, prefs().getInt("totalWidgets", 0));

		Activity picker = Host.start(SpeedDialProWidget4x4Configure.class, click(widget.findViewById(R.id.widget4x4emptyLayout))).get();
		// The picker lists each group with two leading spaces, and find matches the whole text
		// exactly.
		assertEquals(Arrays.asList("  Family", "  Work"), Host.texts(picker));
		Host.tap(find(picker.getWindow().getDecorView(), "  Work"));
		assertTrue(picker.isFinishing());

		assertEquals("speedDialAppGroup2", prefs().getString("10", ""));
		widget = shadowOf(widgets).getViewFor(10);
		assertEquals(View.GONE, widget.findViewById(R.id.widget4x4emptyLayout).getVisibility());
		assertNotNull(((ImageView) widget.findViewById(R.id.widget4x4mainImageBackground)).getDrawable());
		// Picking a group writes a background image named after the group's key and draws the
		// widget from it.
		assertTrue(background("speedDialAppGroup2").length() > 0);
		// Work has three contacts, so the first three cells of the first row have a tap target and
		// the fourth has none.
		assertEquals(Arrays.asList(true, true, true, false), cellsShown(widget));
	}

	@Test
	public void refreshRedrawsEveryPlacedContactsWidget() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Family");
		placeContactsWidget(11, "Work");
		// The backgrounds are removed so that their return below can only come from the refresh.
		assertTrue(background("speedDialAppGroup1").delete() && background("speedDialAppGroup2").delete());
		// The file holds one contact count per line, Family's and then Work's. With both set to 2,
		// each redrawn widget shows two cells.
		write("TotalContactsList.dat", "2\n2");

		// the home screen's update for the placed widgets starts the redraw of them all
		send(SpeedDialProWidget4x4Provider.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, new int[] { 10, 11 });
		// The update broadcast does not redraw the widgets itself. It starts the configure
		// activity with the refresh action, which redraws all of them and then finishes.
		Intent refresh = lastStarted();
		assertEquals(SpeedDialProWidget4x4Configure.REFRESH_ALL_WIDGET, refresh.getAction());
		assertTrue(Host.start(SpeedDialProWidget4x4Configure.class, refresh).get().isFinishing());

		assertTrue(background("speedDialAppGroup1").exists() && background("speedDialAppGroup2").exists());
		assertEquals(Arrays.asList(true, true, false, false), cellsShown(shadowOf(widgets).getViewFor(10)));
		assertEquals(Arrays.asList(true, true, false, false), cellsShown(shadowOf(widgets).getViewFor(11)));
		// A refresh redraws the widgets without adding to the count of placed widgets.
		assertEquals(2, prefs().getInt("totalWidgets", 0));
	}

	@Test
	public void deletedContactsWidgetIsCountedOffSoTheNextOneAsksForItsGroup() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Family");
		placeContactsWidget(11, "Work");
		assertEquals(2, prefs().getInt("totalWidgets", 0));

		delete(SpeedDialProWidget4x4Provider.class, 11);
		// Removing widget 11 lowers the count from 2 to 1. A widget placed after that is new, so
		// it shows its empty face and brings the count back to 2.
		assertEquals(1, prefs().getInt("totalWidgets", 0));
		View widget = place(SpeedDialProWidget4x4Provider.class, 12);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget4x4emptyLayout).getVisibility());
		assertEquals(2, prefs().getInt("totalWidgets", 0));

		delete(SpeedDialProWidget4x4Provider.class, 10);
		delete(SpeedDialProWidget4x4Provider.class, 12);
		assertEquals(0, prefs().getInt("totalWidgets", -1));
		delete(SpeedDialProWidget4x4Provider.class, 12); // a second delete never counts below zero
		assertEquals(0, prefs().getInt("totalWidgets", -1));
	}

	@Test
	public void contactsWidgetPickerClosedWithoutChoiceLeavesTheWidgetEmpty() throws Exception {
		appWithGroups();
		View widget = place(SpeedDialProWidget4x4Provider.class, 10);
		Activity picker = Host.start(SpeedDialProWidget4x4Configure.class, click(widget.findViewById(R.id.widget4x4emptyLayout))).get();
		View outside = picker.findViewById(R.id.groupSelectWidgetMainLinearLayout);
		Host.touchAt(outside, MotionEvent.ACTION_DOWN, 2, 2);
		Host.touchAt(outside, MotionEvent.ACTION_UP, 2, 2);
		assertTrue(picker.isFinishing());
		assertEquals("empty", prefs().getString("10", ""));
		assertEquals(View.VISIBLE, shadowOf(widgets).getViewFor(10).findViewById(R.id.widget4x4emptyLayout).getVisibility());
	}


	@Test
	public void tapOnContactsWidgetContactCallsIt() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Work");
		Activity call = tapContact(10, 1);
		Intent intent = lastStarted();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		// Cell 1 is David Kim, the second contact in Work, who has a single number, so the tap
		// calls it straight away.
		assertEquals("+1 202-555-0110", intent.getData().getSchemeSpecificPart());
		assertTrue(call.isFinishing());
	}

	@Test
	public void tapSendsSmsOrOpensDetailsAsTheTouchSettingSays() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Work");
		setting(22, "sms");
		Activity sms = tapContact(10, 2);
		Intent intent = lastStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// With the touch setting at "sms", the tap opens the messaging app with the number in the
		// "address" extra, and the activity finishes.
		assertEquals("vnd.android-dir/mms-sms", intent.getType());
		assertEquals("+1 202-555-0157", intent.getStringExtra("address"));
		assertTrue(sms.isFinishing());

		setting(22, "option");
		Activity details = tapContact(10, 1);
		// With "option", nothing is started; the activity stays open and shows the contact's name
		// and number.
		assertNull(lastStarted());
		assertTrue(Host.texts(details).containsAll(Arrays.asList("David Kim", "+1 202-555-0110")));
	}

	@Test
	public void contactWhoseOnlyNumberIsInALaterSlotIsCalledAndTextedOnIt() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Work");
		List<String> numbers = new ArrayList<String>(Arrays.asList(read("speedDialAppGroup2Numbers.dat").split("\n")));
		// A numbers line holds ten slash-separated slots with -1 marking an empty one. Here David
		// Kim keeps only a mobile number, in the second slot.
		numbers.set(1, "-1/Mobile: +1 202-555-0143/-1/-1/-1/-1/-1/-1/-1/-1/");
		write("speedDialAppGroup2Numbers.dat", String.join("\n", numbers));
		tapContact(10, 1);
		assertEquals("+1 202-555-0143", lastStarted().getData().getSchemeSpecificPart());
		setting(22, "sms");
		tapContact(10, 1);
		assertEquals("+1 202-555-0143", lastStarted().getStringExtra("address"));
	}

	@Test
	public void sixColumnsWithTheExtraRowCallTheContactsOfTheLastRow() throws Exception {
		appWithGroups();
		setting(7, "6");
		setting(63, "1");
		for (String file : Arrays.asList("Names", "Remembers", "Numbers")) { // Work's three contacts, 18 times
			List<String> lines = Arrays.asList(read("speedDialAppGroup2" + file + ".dat").split("\n"));
			List<String> more = new ArrayList<String>();
			for (int i = 0; i < 54; i++)
				more.add(lines.get(i % 3));
			write("speedDialAppGroup2" + file + ".dat", String.join("\n", more));
		}
		// Only Work's count, on the second line, is changed from 3 to 54.
		write("TotalContactsList.dat", read("TotalContactsList.dat").replace("\n3", "\n54"));
		placeContactsWidget(10, "Work");
		ViewGroup rows = (ViewGroup) shadowOf(widgets).getViewFor(10).findViewById(R.id.widget4x4mainLayout);
		// The rows are children of the main layout, so child 8 is the ninth row, the last one with
		// six columns and the extra row.
		ViewGroup lastRow = (ViewGroup) rows.getChildAt(8).findViewById(R.id.widget4x4RowLayout);
		Intent call = click(lastRow.getChildAt(1));
		// With six columns the position is row * 6 + cell, so 8 * 6 + 1 = 49. Since 49 % 3 = 1,
		// the cell holds David Kim, whose number is called below.
		assertEquals("contactwidgetcall49", call.getAction());
		Host.start(SpeedDialProWidget4x4Configure.class, call).get();
		assertEquals("+1 202-555-0110", lastStarted().getData().getSchemeSpecificPart());
	}

	@Test
	public void twoTapsOnContactsWidgetBeforeTheLaunchStartEachContact() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Work");
		ViewGroup row = (ViewGroup) shadowOf(widgets).getViewFor(10).findViewById(R.id.widget4x4RowLayout);
		// Clears earlier starts so that the loop below sees only the two taps.
		lastStarted();
		// Both taps are made before idling, so neither launch may cancel or replace the other.
		assertTrue(row.getChildAt(1).performClick());
		assertTrue(row.getChildAt(2).performClick());
		Host.idle();
		List<String> launched = new ArrayList<String>();
		for (Intent started; (started = shadowOf(Host.app()).getNextStartedActivity()) != null;)
			launched.add(started.getAction() + ":" + started.getIntExtra("position", -1));
		// The two launches can come in either order, so they are sorted before being compared.
		launched.sort(null);
		assertEquals(Arrays.asList("contactwidgetcall1:1", "contactwidgetcall2:2"), launched);
	}

	@Test
	public void contactWithTwoNumbersAsksWhichAndRemembersTheChoice() throws Exception {
		appWithGroups();
		placeContactsWidget(10, "Work");
		// Clara Novak in cell 0 has two numbers, so the tap starts nothing and shows both for the
		// user to pick.
		Activity ask = tapContact(10, 0);
		assertNull(lastStarted());
		assertTrue(Host.texts(ask).containsAll(Arrays.asList("Clara Novak", "Home: +1 202-555-0122", "Boat: +1 202-555-0166")));
		Host.tap(find(ask.getWindow().getDecorView(), Language._remember));
		Host.tap(find(ask.getWindow().getDecorView(), "Boat: +1 202-555-0166"));
		assertEquals("+1 202-555-0166", lastStarted().getData().getSchemeSpecificPart());
		// The chosen number is saved on Clara's line, the first of the group's remembers file.
		assertEquals("Boat: +1 202-555-0166", read("speedDialAppGroup2Remembers.dat").split("\n")[0]);

		// The second tap calls the remembered number without asking again.
		tapContact(10, 0);
		assertEquals("+1 202-555-0166", lastStarted().getData().getSchemeSpecificPart());
	}

	@Test
	public void contactWithoutNumberOrOfARemovedGroupCallsNothing() throws Exception {
		SpeedDialActivity app = appWithGroups();
		placeContactsWidget(10, "Work");
		List<String> numbers = new ArrayList<String>(Arrays.asList(read("speedDialAppGroup2Numbers.dat").split("\n")));
		// Every slot is -1, so the contact has no number and the tap starts nothing.
		numbers.set(1, "-1/-1/-1/-1/-1/-1/-1/-1/-1/-1/");
		write("speedDialAppGroup2Numbers.dat", String.join("\n", numbers));
		tapContact(10, 1);
		assertNull(lastStarted());

		Host.longTouch(find(app.getWindow().getDecorView(), "Work"));
		Host.tap(find(dialog(), Language._removegroup));
		Host.tap(find(dialog(), Language._okdialog));
		// A cell of a group removed in the app shows a toast and closes, and still starts no
		// activity.
		Activity deleted = tapContact(10, 2);
		assertNull(lastStarted());
		assertEquals("This group was deleted. Remove from home screen.", ShadowToast.getTextOfLatestToast());
		assertTrue(deleted.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The app as a user has it after the first start: intro closed by a touch, the phone book's
	 * groups imported (Family: Alice Martin, Ben Carter; Work: Clara Novak, David Kim, Emma Rossi).
	 */
	static SpeedDialActivity appWithGroups() throws Exception {
		// Host.phone sets up the phone before the first start, so the phone book groups listed
		// above are there to import.
		Host.phone();
		SpeedDialActivity app = Host.startApp().get();
		View intro = dialog();
		// A down and an up at (10, 10) on the intro dialog close it. The next dialog's OK then
		// does the import.
		Host.touchAt(intro, MotionEvent.ACTION_DOWN, 10, 10);
		Host.touchAt(intro, MotionEvent.ACTION_UP, 10, 10);
		Host.idle();
		Host.tap(find(dialog(), Language._okdialog));
		// Clears the activities started during setup, so each test's first lastStarted call sees
		// only its own starts.
		lastStarted();
		return app;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	private static ComponentName component(Class<?> provider) {
		return new ComponentName(Host.app(), provider);
	}

	/** The home screen puts a widget of that provider on the screen. */
	private void bind(Class<? extends AppWidgetProvider> provider, int id) {
		// Binding only records the widget; no broadcast is sent. The group picker test uses this
		// to stay on the configure path.
		shadowOf(widgets).bindAppWidgetId(id, component(provider));
	}

	/** Places the widget and sends its provider the update broadcast; gives back its view. */
	private View place(Class<? extends AppWidgetProvider> provider, int id) throws Exception {
		bind(provider, id);
		// The update carries every id bound to that provider, not just the new one, as the manager
		// lists them.
		send(provider, AppWidgetManager.ACTION_APPWIDGET_UPDATE, widgets.getAppWidgetIds(component(provider)));
		return shadowOf(widgets).getViewFor(id);
	}

	/** The user removes the widget: the home screen drops its id and tells the provider. */
	private void delete(Class<? extends AppWidgetProvider> provider, int id) throws Exception {
		// The id is dropped from the shadow manager's map of placed widgets before the broadcast,
		// so a provider that lists its widgets no longer sees it. Removing an id that is already
		// gone changes nothing.
		Map<Integer, ?> placed = ReflectionHelpers.getField(shadowOf(widgets), "widgetInfos");
		placed.remove(id);
		send(provider, AppWidgetManager.ACTION_APPWIDGET_DELETED, new int[] { id });
	}

	/**
	 * The home screen's broadcast, delivered as Android delivers it: to that provider only (a
	 * broadcast through Robolectric would reach every provider whose filter has the action).
	 */
	private static void send(Class<? extends AppWidgetProvider> provider, String action, int[] ids) throws Exception {
		Intent intent = new Intent(action).setComponent(component(provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		// A new provider instance is built for each broadcast, and onReceive sends the action to
		// the matching callback, for example onUpdate or onDeleted.
		provider.getDeclaredConstructor().newInstance().onReceive(Host.app(), intent);
		Host.idle();
	}

	/** A tap on a widget view sends its pending intent; gives back the activity intent it led to. */
	private static Intent click(View view) {
		// Clears earlier starts so that the returned intent comes only from this tap.
		lastStarted();
		// performClick is true only when a click listener ran, so a view with no pending intent
		// fails here rather than later.
		assertTrue(view.performClick());
		Host.idle();
		return lastStarted();
	}

	/** The intent of the activity started last (null if none), forgetting the earlier ones. */
	private static Intent lastStarted() {
		Intent last = shadowOf(Host.app()).getNextStartedActivity();
		// getNextStartedActivity takes only one intent; clearing the rest keeps older starts from
		// showing up in a later call.
		shadowOf(Host.app()).clearNextStartedActivities();
		return last;
	}

	private static Intent configure(int id) {
		return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(Host.app(), SelectGroupForWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
	}

	/** The home screen places a group widget and opens its configure activity; the user taps a group. */
	private SelectGroupForWidget pickGroupForWidget(int id, String group) {
		bind(SpeedDialProWidget1x1Provider.class, id);
		SelectGroupForWidget picker = Host.start(SelectGroupForWidget.class, configure(id)).get();
		// Picker rows show each group with two leading spaces.
		Host.tap(find(picker.getWindow().getDecorView(), "  " + group));
		assertTrue(picker.isFinishing());
		return picker;
	}

	/** Places a 4x4 widget, taps its empty face and picks the group. */
	private void placeContactsWidget(int id, String group) throws Exception {
		View widget = place(SpeedDialProWidget4x4Provider.class, id);
		Activity picker = Host.start(SpeedDialProWidget4x4Configure.class, click(widget.findViewById(R.id.widget4x4emptyLayout))).get();
		Host.tap(find(picker.getWindow().getDecorView(), "  " + group));
	}

	/** Taps the cell of a placed 4x4 widget and starts the activity the tap leads to. */
	private Activity tapContact(int id, int cell) {
		ViewGroup row = (ViewGroup) shadowOf(widgets).getViewFor(id).findViewById(R.id.widget4x4RowLayout);
		Intent call = click(row.getChildAt(cell));
		// The action carries the cell's position, which is the cell index in the first row.
		assertEquals("contactwidgetcall" + cell, call.getAction());
		return Host.start(SpeedDialProWidget4x4Configure.class, call).get();
	}

	/** Which cells of the first row are shown with a tap target. */
	private static List<Boolean> cellsShown(View widget) {
		ViewGroup row = (ViewGroup) widget.findViewById(R.id.widget4x4RowLayout);
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < row.getChildCount(); i++)
			shown.add(row.getChildAt(i).getVisibility() == View.VISIBLE && row.getChildAt(i).hasOnClickListeners());
		return shown;
	}

	/** The group whose click the legacy widget cell sends, as stored for SpeedDialActivity. */
	private String openedGroup(View cell) {
		// A null result would mean the cell started nothing; the stored "widget" value is read
		// only after a launch.
		assertNotNull(click(cell));
		return prefs().getString("widget", "");
	}

	/**
	 * The 4x1 and 4x2 configure classes keep their labels and show flags in static fields for the
	 * life of the process; an earlier test in this JVM may have changed them, a new process has
	 * the defaults.
	 */
	private static void freshLegacyWidgetClasses() throws Exception {
		for (Class<?> cls : Arrays.asList(SpeedDialProWidget4x1Configure.class, SpeedDialProWidget4x2Configure.class))
			for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
				String name = field.getName();
				// Every show flag is reset to "1", meaning shown.
				if (name.startsWith("show_group_"))
					field.set(null, "1");
				if (name.startsWith("_") && name.endsWith("_text"))
					field.set(null, Character.toUpperCase(name.charAt(1)) + name.substring(2, name.length() - 5));
			}
	}

	private static Bitmap bitmap(View widget, int id) {
		// Works only when the view's drawable is a BitmapDrawable; otherwise the cast throws.
		return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
	}

	private static File background(String group) {
		return new File(Host.app().getFilesDir(), group + "widgetbackground.png");
	}

	/** Sets one line of the app's settings file, as the settings screens store it. */
	static void setting(int line, String value) throws Exception {
		// The line index counts from zero, so the file must already have more lines than the
		// index, or set throws. For example, setting(63, ...) needs at least 64 lines.
		List<String> lines = new ArrayList<String>(Arrays.asList(read("SpeedDialSettings.dat").split("\n")));
		lines.set(line, value);
		write("SpeedDialSettings.dat", String.join("\n", lines));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(Host.app().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String name, String text) throws Exception {
		Files.write(new File(Host.app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static View dialog() {
		// Returns the view of the most recently shown dialog, which may be already dismissed.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		// Collects the texts depth first in child order, so the result follows the layout order,
		// for example the widget cells from first to last.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	static TextView find(View view, String text) {
		// Only views on screen match, so a hidden or closed view with the same text is skipped.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown())
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static EditText editText(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
