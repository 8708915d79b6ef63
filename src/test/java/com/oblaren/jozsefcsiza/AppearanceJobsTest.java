/*
 * Drives SpeedDialActivity under Robolectric through the appearance settings, using menu key
 * presses and taps on visible texts; native graphics mode lets the tests read drawn pixels. Where
 * it applies, each test checks a choice three ways: the value written to SpeedDialSettings.dat or
 * the preferences, the pixels or properties of the redrawn views and placed widgets, and the same
 * state after restart(). The helpers find views by text prefix or by class, searching showing
 * dialogs newest first and then the activity window. They also scroll rows into view and send
 * touches at fractions of a view's size. The static controller is set by start(), so start() must
 * run before restart().
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings > Colors and effects, Menu interface, Language, Translation and the three widget
 * appearance screens, run from the launcher's start through the user's touches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppearanceJobsTest {

	/** The running app; restart() replaces it. AppearanceRulesTest shares these helpers. */
	static ActivityController<SpeedDialActivity> controller;


	@Test
	public void frameColourPickedInColorDialogRedrawsTheGridAndSurvivesRestart() throws Exception {
		// startWithContacts imports the phone book groups, so the grid has tiles whose frames can
		// be sampled.
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		tap(a, "Frame color");
		// A touch two thirds down the hue bar, with full saturation and value, is expected to give
		// pure green, which saved(59) then holds as a decimal int string.
		pickColour(2 / 3f, 1, 1);
		assertEquals(Integer.toString(Color.GREEN), saved(59));
		// The left edge of tile 0, halfway down, is sampled because the frame lies there.
		assertEquals(Color.GREEN, draw(tile(0)).getPixel(0, tile(0).getHeight() / 2));

		// restart() builds a new activity and tile() reads the static layout lists again, so the
		// green must come back from the stored settings.
		restart();
		assertEquals(Color.GREEN, draw(tile(0)).getPixel(0, tile(0).getHeight() / 2));
	}


	@Test
	public void menuThemeColourDividersAndLeftColoursRedrawTheMenusAndSurviveRestart() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Menu interface");
		// Both options are ticked by default.
		assertTrue(ticked(a, "Left side colors"));
		assertTrue(ticked(a, "Show dividers"));
		tap(a, "Menu color (Black)");
		tap(a, "Teal");
		// Teal is the list's rgb(0, 128, 128); saved(67) stores it as Integer.toString of that
		// int.
		int teal = Color.rgb(0, 128, 128);
		assertEquals(Integer.toString(teal), saved(67));
		assertEquals(teal, ((ColorDrawable) SpeedDialActivity.speedDialSettingsMainLayout.getBackground()).getColor());

		// With left side colours on, the SIM card row keeps its own strip colour and a black
		// divider even under the teal theme.
		assertEquals(Color.rgb(180, 61, 41), strip(a, "SIM card"));
		assertEquals(Color.BLACK, divider(a, "SIM card"));

		// A choice closes the Menu interface list and returns to the settings rows, so the list is
		// opened again before each tap.
		tap(a, "Menu interface");
		tap(a, "Left side colors");
		// Turning left side colours off stores "0" and the strip takes the menu colour.
		assertEquals("0", saved(70));
		assertEquals(teal, strip(a, "SIM card"));
		tap(a, "Menu interface");
		assertFalse(ticked(a, "Left side colors"));
		tap(a, "Show dividers");
		// Turning dividers off stores "0" in saved(82), and the line above the row takes the menu
		// colour too.
		assertEquals("0", saved(82));
		assertEquals(teal, divider(a, "SIM card"));

		// After restart the menu key opens the main menu, whose background must already show the
		// stored teal before Settings is reopened.
		a = restart();
		menuKey(a);
		assertEquals(teal, ((ColorDrawable) SpeedDialActivity.speedDialMenuMainLayout.getBackground()).getColor());
		tap(a, "Settings");
		tap(a, "Menu interface");
		assertTrue(Host.texts(a).contains("Menu color (Teal)"));
		assertFalse(ticked(a, "Left side colors"));
		assertFalse(ticked(a, "Show dividers"));
	}


	@Test
	public void pickingALanguageSwitchesEveryTextAndSurvivesRestart() throws Exception {
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		// The dial pad widget is placed before the change, so the test can see the language switch
		// rewrite a placed widget's text.
		int id = widgets.createWidget(DialPadWidget4x1Provider.class, R.layout.dialpad_widget4x1_480p);
		settings(a, "Language (English)");
		assertTrue(ticked(a, "English (English)"));
		tap(a, "Deutsch (German)");
		// The language code is stored both in the settings file and in the "language" preference.
		assertEquals("de", saved(8));
		assertEquals("de", PreferenceManager.getDefaultSharedPreferences(Host.app()).getString("language", ""));
		List<String> texts = Host.texts(a);
		// Checks go both ways, so a half-applied switch that leaves some English text fails; the
		// whole text list is printed on failure.
		assertTrue(texts.toString(), texts.contains("Einstellungen") && texts.contains("Systemeinstellungen")
				&& texts.contains("Sprache (Deutsch)") && !texts.contains("Settings") && !texts.contains("System settings"));
		// The placed widget's Contacts label follows the language without being placed again.
		assertEquals("Kontakte", ((TextView) widgets.getViewFor(id).findViewById(R.id.dialpadwidget4x1Contacts)).getText().toString());

		a = restart();
		menuKey(a);
		assertTrue(Host.texts(a).contains("Einstellungen"));
	}


	@Test
	public void translationIsEditedSearchedSavedReadBackAndSentByEmail() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Translation");
		tap(a, "Deutsch (German)");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// translationOf takes the EditText right after the English label; it starts with the
		// bundled German text.
		EditText entry = translationOf(dialog, "Low quality images");
		assertEquals("Bilder in niedriger Qualität", entry.getText().toString());
		entry.setText("Kleine Bilder");

		// searching scrolls the list to the entry
		EditText search = find(dialog.getWindow().getDecorView(), EditText.class);
		search.setText("low quality");
		View label = text(a, "Low quality images");
		// The search scrolls the list so that the matching label sits one divider height below the
		// top, so scrollY equals the label's top minus Translation.dividerHeight.
		assertEquals(label.getTop() - Translation.dividerHeight, Translation.bounceScrollView.getScrollY());

		tap(a, "save");
		File file = new File(Environment.getExternalStorageDirectory(), "SpeedDialTranslation/de.txt");
		// The editor writes SpeedDialTranslation/<language code>.txt in external storage as
		// UTF-16, so the file is decoded that way.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-16").contains("Kleine Bilder"));

		tap(a, "email");
		// The mail app is reached through a chooser; the ACTION_SEND intent inside it must attach
		// the saved file as EXTRA_STREAM.
		Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(Uri.fromFile(file), email.getParcelableExtra(Intent.EXTRA_STREAM));

		// back closes the editor and the app stays in English; opened again, the saved text is read back
		dialog.onBackPressed();
		Host.idle();
		// English texts still show after back, so editing a translation does not switch the app's
		// language.
		assertTrue(Host.texts(a).contains("System settings"));
		tap(a, "Translation");
		tap(a, "Deutsch (German)");
		// Opening German again reads the saved file back rather than the bundled text.
		assertEquals("Kleine Bilder", translationOf(ShadowDialog.getLatestDialog(), "Low quality images").getText().toString());
	}

	/** A translation file with a blank line added by hand: each text still lands on its own entry. */
	@Test
	public void translationFileWithABlankLineKeepsEachTextOnItsEntry() throws Exception {
		SpeedDialActivity a = start();
		File file = new File(Environment.getExternalStorageDirectory(), "SpeedDialTranslation/de.txt");
		file.getParentFile().mkdirs();
		// The bundled German text is copied with a blank line put before the low quality images
		// entry and its text changed; the entry must still be matched to its key after the extra
		// line.
		String text = new String(Files.readAllBytes(new File("src/main/res/raw/de.txt").toPath()), "UTF-16")
				.replace("lowqualityimages- Bilder in niedriger Qualität", "\nlowqualityimages- Kleine Bilder");
		Files.write(file.toPath(), text.getBytes("UTF-16"));
		settings(a, "Translation");
		tap(a, "Deutsch (German)");
		assertEquals("Kleine Bilder", translationOf(ShadowDialog.getLatestDialog(), "Low quality images").getText().toString());
	}

	/** The translation file can't be written (a folder is in its place): the user is told so and no e-mail is sent. */
	@Test
	public void translationThatCannotBeSavedIsNotSentByEmail() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Translation");
		tap(a, "Deutsch (German)");
		// A folder at the file's path makes the write fail.
		new File(Environment.getExternalStorageDirectory(), "SpeedDialTranslation/de.txt").mkdirs();
		// Earlier starts are cleared, so the null check below sees only what the email tap
		// started.
		shadowOf(Host.app()).clearNextStartedActivities();
		tap(a, "email");
		assertEquals("Translation could not be saved", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());
	}


	@Test
	public void widget4x4FrameColourIsSavedAndRefreshRedrawsThePlacedWidget() throws Exception {
		SpeedDialActivity a = startWithContacts();
		int id = place4x4Widget("Family");
		settings(a, "Widget (4x4)");
		tap(a, "Frame color");
		pickColour(2 / 3f, 1, 1);
		assertEquals(Integer.toString(Color.GREEN), saved(61));
		// Picking the colour alone does not touch the placed widget: it has no green pixel until
		// Refresh.
		assertEquals(0, count(widgetBackground(id), Color.GREEN));

		tap(a, "Refresh");
		// Refresh finishes the activity and starts SpeedDialProWidget4x4Configure with
		// REFRESH_ALL_WIDGET. Robolectric records started activities without running them, so the
		// test starts that intent itself.
		assertTrue(a.isFinishing());
		Intent refresh = shadowOf(a).getNextStartedActivity();
		assertEquals(SpeedDialProWidget4x4Configure.REFRESH_ALL_WIDGET, refresh.getAction());
		Host.start(SpeedDialProWidget4x4Configure.class, refresh);
		assertTrue(count(widgetBackground(id), Color.GREEN) > 0);
	}


	@Test
	public void dialPadWidgetColourFrameAndShapeRedrawThePlacedWidget() throws Exception {
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		int id = widgets.createWidget(DialPadWidget4x1Provider.class, R.layout.dialpad_widget4x1_480p);
		settings(a, "Widget (4x1)");
		assertTrue(ticked(a, "Show frame"));
		tap(a, "Speed Dial (Hanada)");
		tap(a, "Teal");
		int teal = Color.rgb(0, 128, 128);
		// The 4x1 widget colours are kept as preference ints, not in the settings file.
		assertEquals(teal, prefs().getInt("widgetSpeedDialColor", 0));
		assertTrue(Host.texts(a).contains("Speed Dial (Teal)"));
		Bitmap speedDial = image(widgets.getViewFor(id), R.id.dialpadwidget4x1SpeedDialImage1);
		// The centre of the speed dial image shows the fill; rgb(230, 230, 230) pixels are the
		// frame, drawn while "Show frame" is ticked.
		assertEquals(teal, speedDial.getPixel(speedDial.getWidth() / 2, speedDial.getHeight() / 2));
		assertTrue(count(speedDial, Color.rgb(230, 230, 230)) > 0);

		tap(a, "Show frame");
		assertEquals(false, prefs().getBoolean("isWidgetStroke", true));
		tap(a, "Shape");
		tap(a, "Circle");
		assertEquals("circle", prefs().getString("widgetShape", ""));
		speedDial = image(widgets.getViewFor(id), R.id.dialpadwidget4x1SpeedDialImage1);
		// With the frame off and a circle, the corner pixel is fully transparent (0) and no frame
		// pixel remains, while the centre keeps the fill.
		assertEquals(0, speedDial.getPixel(1, 1));
		assertEquals(0, count(speedDial, Color.rgb(230, 230, 230)));
		assertEquals(teal, speedDial.getPixel(speedDial.getWidth() / 2, speedDial.getHeight() / 2));

		a = restart();
		settings(a, "Widget (4x1)");
		assertTrue(Host.texts(a).contains("Speed Dial (Teal)"));
		assertFalse(ticked(a, "Show frame"));
	}


	@Test
	public void appIconWidgetTextHeightAndTopMarginRedrawBothWidgets() throws Exception {
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		int small = widgets.createWidget(AppIconWidgetProvider.class, R.layout.appicon_widget_1x1_normal);
		int large = widgets.createWidget(AppIconWidgetLargeProvider.class, R.layout.appicon_widget_1x1_large);
		// Text size is set in sp and the top margin in dp, so the expected pixels scale by
		// scaledDensity and density: 16 at scaledDensity 2 is 32 px.
		float scale = Host.app().getResources().getDisplayMetrics().scaledDensity;
		float density = Host.app().getResources().getDisplayMetrics().density;
		settings(a, "Widget (1x1)");
		tap(a, "Text size");
		assertTrue(ticked(a, "12"));
		tap(a, "16");
		assertEquals(16, prefs().getInt("dialerStyleIconTextHeight", 0));
		assertEquals(16 * scale, ((TextView) widgets.getViewFor(small).findViewById(R.id.appIconWidgetNormalTextView)).getTextSize(), 0.01);
		assertEquals(16 * scale, ((TextView) widgets.getViewFor(large).findViewById(R.id.appIconWidgetLargeTextView)).getTextSize(), 0.01);

		tap(a, "Top margin");
		assertTrue(ticked(a, "0"));
		tap(a, "5");
		assertEquals(5, prefs().getInt("dialerStyleIconTopMargin", 0));
		// The top margin shows as the layout's top padding, truncated to int: 5 at density 1.5
		// gives 7 px.
		assertEquals((int) (5 * density), widgets.getViewFor(small).findViewById(R.id.appIconWidgetNormalMainLayout).getPaddingTop());
		assertEquals((int) (5 * density), widgets.getViewFor(large).findViewById(R.id.appIconWidgetLargeMainLayout).getPaddingTop());

		a = restart();
		settings(a, "Widget (1x1)");
		tap(a, "Text size");
		assertTrue(ticked(a, "16"));
	}

	// ---------------------------------------------------------------- helpers

	static SpeedDialActivity start() throws Exception {
		Host.phone();
		// commit() writes these two preferences before returning, so the activity reads them when
		// it starts.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit()
				.putBoolean("isFirstRunOfTheApp", false).putString("version", "803").commit();
		controller = Host.startApp();
		return controller.get();
	}

	/** Starts the app and fills the grid from the phone book's groups (menu > Import groups). */
	static SpeedDialActivity startWithContacts() throws Exception {
		SpeedDialActivity a = start();
		menuKey(a);
		tap(a, "Import groups from phone book");
		// OK confirms the import; afterwards the first page holds the imported slots that tile()
		// reads.
		tap(a, "OK");
		return a;
	}

	/** Closes the activity, whose windows go with it, and starts it again as the launcher does. */
	static SpeedDialActivity restart() {
		// Destroying the activity closes its windows. ShadowDialog.reset() empties Robolectric's
		// list of shown dialogs, so text() cannot match a dialog of the old instance.
		controller.pause().stop().destroy();
		ShadowDialog.reset();
		controller = Host.startApp();
		return controller.get();
	}

	static void menuKey(SpeedDialActivity a) {
		// A full press, down then up, as the hardware key sends it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Host.idle();
	}

	/** Menu > Settings > the row. */
	static void settings(SpeedDialActivity a, String row) {
		menuKey(a);
		tap(a, "Settings");
		tap(a, row);
	}

	/** Taps the text that starts with the given words: in the top dialog first, then the screen. */
	static void tap(SpeedDialActivity a, String text) {
		TextView view = text(a, text);
		if (view == null)
			throw new AssertionError("no \"" + text + "\" on screen: " + Host.texts(a));
		// The row is scrolled into view before the tap.
		scrollTo(view);
		Host.tap(view);
	}

	static TextView text(SpeedDialActivity a, String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Only showing dialogs are searched, newest first, so a closed dialog's texts are never
		// matched and the top dialog wins over the screen behind it.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing()) {
				TextView view = find(dialogs.get(i).getWindow().getDecorView(), text);
				if (view != null)
					return view;
			}
		return find(a.getWindow().getDecorView(), text);
	}

	static TextView find(View view, String text) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// Prefix matching lets "Language" match "Language (English)". A shorter prefix such as
		// "Background" can also match "Background color", and then the first match in search order
		// wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> cls) {
		// The view itself counts, and children are searched first to last without any visibility
		// check, so the first match in layout order comes back.
		if (cls.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The user scrolls the list until the row stands in the upper part of the screen. */
	static void scrollTo(View view) {
		// Walks up until a parent is a ScrollView; when there is none, nothing scrolls.
		for (View child = view; child.getParent() instanceof View; child = (View) child.getParent())
			if (child.getParent() instanceof ScrollView) {
				ScrollView scroll = (ScrollView) child.getParent();
				android.graphics.Rect rect = new android.graphics.Rect();
				view.getDrawingRect(rect);
				scroll.offsetDescendantRectToMyCoords(view, rect);
				// With the row in the scroll view's coordinates, the scroll puts its top a third
				// of the view's height below the top edge: a row at 900 in a 600-high list scrolls
				// to 700.
				scroll.scrollTo(0, rect.top - scroll.getHeight() / 3);
				Host.idle();
				return;
			}
	}

	static View latestDialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** A finger put down and lifted at a point of the view given as fractions of its size. */
	static void touchAt(View view, float fx, float fy) {
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		// Fractions are measured from the view's screen corner: 0.5 of a 200-wide view at x 40
		// lands at 140.
		float x = xy[0] + view.getWidth() * fx, y = xy[1] + view.getHeight() * fy;
		// Both events go to the root view in screen coordinates, so they reach the view through
		// normal dispatch.
		Host.touchAt(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
		Host.touchAt(view.getRootView(), MotionEvent.ACTION_UP, x, y);
		Host.idle();
	}

	/**
	 * In the open ColorDialog: a touch on the hue bar at the given height, one on the
	 * saturation/value square at the given point, then OK.
	 */
	static void pickColour(float hue, float saturation, float value) {
		View dialog = latestDialog();
		touchAt(find(dialog, ColorDialog.HueView.class), 0.5f, hue);
		// Saturation runs left to right and value is inverted to a distance from the top, so value
		// 1 touches near the top of the square.
		touchAt(find(dialog, ColorDialog.SaturationValueView.class), inside(saturation), inside(1 - value));
		Host.tap(find(dialog, "OK"));
	}

	static float inside(float fraction) {
		// Clamps the fraction into 0.001..0.999, so 0 or 1 still lands inside the view rather than
		// on its edge: inside(1) is 0.999.
		return Math.max(0.001f, Math.min(fraction, 0.999f));
	}

	/** The contact frame of slot n on the first group's page. */
	static View tile(int n) {
		// A slot's id is the slot number added to the first page's base from pluszIdList.
		return SpeedDialActivity.relativeLayoutList.get(0).findViewById(n + SpeedDialActivity.pluszIdList.get(0));
	}

	/** Whether the check box or radio button drawn in the row of the text is ticked. */
	static boolean ticked(SpeedDialActivity a, String text) {
		ViewGroup row = (ViewGroup) text(a, text).getParent();
		// The first ImageView in the row holds the mark.
		Bitmap mark = ((BitmapDrawable) find(row, ImageView.class).getDrawable()).getBitmap();
		if (mark.sameAs(SpeedDialCanvas.checkedBitmap) || mark.sameAs(SpeedDialCanvas.radioButtonOnBitmap))
			return true;
		// Any other picture fails the test instead of reading as unticked.
		assertTrue(mark.sameAs(SpeedDialCanvas.uncheckedBitmap) || mark.sameAs(SpeedDialCanvas.radioButtonOffBitmap));
		return false;
	}

	/** The colour of the strip at the left of a settings row. */
	static int strip(SpeedDialActivity a, String row) {
		// The text's third ancestor is the row; the strip is the first child of that row's first
		// child.
		ViewGroup rowLayout = (ViewGroup) text(a, row).getParent().getParent().getParent();
		View strip = ((ViewGroup) rowLayout.getChildAt(0)).getChildAt(0);
		return ((ColorDrawable) strip.getBackground()).getColor();
	}

	/** The colour of the line above a settings row. */
	static int divider(SpeedDialActivity a, String row) {
		View rowLayout = (View) text(a, row).getParent().getParent().getParent();
		ViewGroup list = (ViewGroup) rowLayout.getParent();
		// The divider is the sibling just before the row, so the row must not be the list's first
		// child.
		return ((ColorDrawable) list.getChildAt(list.indexOfChild(rowLayout) - 1).getBackground()).getColor();
	}

	static android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	/** The editable translation under the English text in the translation editor. */
	static EditText translationOf(Dialog dialog, String english) {
		TextView label = find(dialog.getWindow().getDecorView(), english);
		ViewGroup list = (ViewGroup) label.getParent();
		// The EditText directly follows its English label in the same parent.
		return (EditText) list.getChildAt(list.indexOfChild(label) + 1);
	}

	/** A 4x4 widget put on the home screen; its configure screen shows the groups, the user picks one. */
	static int place4x4Widget(String group) {
		// The widget is placed in the shadow manager and then configured through NEW_WIDGET with
		// its id.
		int id = shadowOf(AppWidgetManager.getInstance(Host.app())).createWidget(SpeedDialProWidget4x4Provider.class, R.layout.widget4x4_480p);
		Intent intent = new Intent(SpeedDialProWidget4x4Configure.NEW_WIDGET).setClass(Host.app(), SpeedDialProWidget4x4Configure.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		SpeedDialProWidget4x4Configure configure = Host.start(SpeedDialProWidget4x4Configure.class, intent).get();
		// Group rows show the name after two leading spaces.
		Host.tap(find(configure.getWindow().getDecorView(), "  " + group));
		return id;
	}

	static Bitmap widgetBackground(int id) {
		return image(shadowOf(AppWidgetManager.getInstance(Host.app())).getViewFor(id), R.id.widget4x4mainImageBackground);
	}

	static Bitmap image(View root, int id) {
		return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
	}

	static int count(Bitmap bitmap, int colour) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == colour)
					n++;
		return n;
	}

	/** Line n of SpeedDialSettings.dat. */
	static String saved(int n) throws Exception {
		// Lines are counted from 0; readAllLines decodes the file as UTF-8.
		return Files.readAllLines(new File(Host.app().getFilesDir(), "SpeedDialSettings.dat").toPath()).get(n);
	}

	static Bitmap draw(View view) {
		// The view must be laid out first: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
