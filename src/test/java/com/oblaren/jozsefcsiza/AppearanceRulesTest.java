/*
 * Covers the edge cases of the appearance settings, run the same way as AppearanceJobsTest and
 * with its static helpers. These are dialogs closed by Cancel or back that must keep the stored
 * values, the exclusive modes a list choice stores, rows that depend on other options or stay Pro
 * only, a cancelled gallery pick and an undecodable picture. Its own helpers find a slot's parts
 * on the first group's page either by tag (prefix, slot number and group id) or by id (a base id
 * plus slot number plus the page's offset). Sliders are moved by a touch at the value's place on
 * the track.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.AppearanceJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules, branches and cancelled choices that the appearance settings rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppearanceRulesTest {


	@Test
	public void cancelledColorDialogKeepsTheColour() throws Exception {
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		tap(a, "Frame color");
		// A touch on the square changes the colour only inside the open dialog.
		touchAt(find(latestDialog(), ColorDialog.SaturationValueView.class), 0.9f, 0.1f);
		tap(a, "Cancel");
		tap(a, "Label color");
		touchAt(find(latestDialog(), ColorDialog.SaturationValueView.class), 0.9f, 0.1f);
		ShadowDialog.getLatestDialog().onBackPressed();
		Host.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Neither Cancel nor back stores anything: saved(59) and saved(4) keep their defaults,
		// rgb(128, 128, 128) and rgb(75, 75, 75), and the tile's frame stays grey.
		assertEquals(Integer.toString(Color.rgb(128, 128, 128)), saved(59));
		assertEquals(Integer.toString(Color.rgb(75, 75, 75)), saved(4));
		assertEquals(Color.rgb(128, 128, 128), draw(tile(0)).getPixel(0, tile(0).getHeight() / 2));
	}

	@Test
	public void contactColourIsTransparentRandomOrOnePickedColour() throws Exception {
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		tap(a, "Contact color");
		// Transparent is the default contact colour.
		assertTrue(ticked(a, "Transparent"));
		assertFalse(ticked(a, "Random colors"));

		tap(a, "Single color");
		pickColour(2 / 3f, 1, 1);
		// Single color stores the mode "onecolor" and the picked colour in saved(6); tile 0's
		// bottom centre, three pixels above its edge, then shows it.
		assertEquals("onecolor", saved(45));
		assertEquals(Integer.toString(Color.GREEN), saved(6));
		assertFalse(ticked(a, "Transparent"));
		assertEquals(Color.GREEN, draw(tile(0)).getPixel(tile(0).getWidth() / 2, tile(0).getHeight() - 3));

		tap(a, "Random colors");
		assertEquals("randomcolor", saved(45));
		assertTrue(ticked(a, "Random colors"));
		// Random colors switches the mode, so the tile no longer shows the picked green.
		assertNotEquals(Color.GREEN, draw(tile(0)).getPixel(tile(0).getWidth() / 2, tile(0).getHeight() - 3));

		tap(a, "Transparent");
		assertEquals("transparentcolor", saved(45));
		// Transparent stores the colour as "0" and unticks Random colors, since only one mode is
		// ticked at a time.
		assertEquals("0", saved(6));
		assertFalse(ticked(a, "Random colors"));
	}

	@Test
	public void labelAndBackgroundColoursRedrawAndSurviveRestart() throws Exception {
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		tap(a, "Label color");
		pickColour(2 / 3f, 1, 1);
		assertEquals(Integer.toString(Color.GREEN), saved(4));
		assertEquals(Color.GREEN, label(0).getCurrentTextColor());
		tap(a, "Background");
		tap(a, "Background color");
		pickColour(0, 1, 1);
		assertEquals(Integer.toString(Color.RED), saved(5));
		// Picking a background colour also sets the background mode in saved(35) to "color".
		assertEquals("color", saved(35));
		assertEquals(Color.RED, ((ColorDrawable) SpeedDialActivity.mainRelativeLayout.getBackground()).getColor());

		restart();
		assertEquals(Color.GREEN, label(0).getCurrentTextColor());
		assertEquals(Color.RED, ((ColorDrawable) SpeedDialActivity.mainRelativeLayout.getBackground()).getColor());
	}

	@Test
	public void builtInBackgroundAndGalleryPictureSurviveRestart() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Colors & effects");
		tap(a, "Background");
		tap(a, "Background image");
		tap(a, "Background 5");
		assertEquals("image", saved(35));
		// The fifth picture is stored as "4", its position counted from 0, together with the mode
		// "image".
		assertEquals("4", saved(36));
		int background5 = BitmapFactory.decodeResource(a.getResources(), R.drawable.background5).getPixel(5, 5);
		// The pixel at (5, 5) of the resource must match the same pixel of the drawn background.
		assertEquals(background5, background().getPixel(5, 5));
		tap(a, "Background image");
		assertTrue(ticked(a, "Background 5"));

		// the gallery returns nothing: the background stays
		tap(a, "From gallery");
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// RESULT_CANCELED with no data leaves the mode and picture unchanged and no
		// speeddialbackground.sdptemp file behind.
		shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("image", saved(35));
		assertEquals(background5, background().getPixel(5, 5));
		assertFalse(new File(a.getFilesDir(), "speeddialbackground.sdptemp").exists());

		// the gallery crops a picture into the file that the app named
		tap(a, "From gallery");
		pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(a.getWindow().getDecorView().getWidth(), a.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		// A window-sized magenta PNG is written to the file that the pick intent names in
		// EXTRA_OUTPUT, as a cropping gallery would.
		try (FileOutputStream out = new FileOutputStream(pick.<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
		// On RESULT_OK the mode becomes "gallery" and the picture is kept as
		// speeddialbackground.sdp, which is read back after restart.
		assertEquals("gallery", saved(35));
		assertTrue(new File(a.getFilesDir(), "speeddialbackground.sdp").exists());
		assertEquals(Color.MAGENTA, background().getPixel(5, 5));

		restart();
		assertEquals(Color.MAGENTA, background().getPixel(5, 5));
	}

	@Test
	public void effectCheckBoxesShowSaveAndRedrawTheGrid() throws Exception {
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		// The defaults: only "Show frame" is ticked.
		assertFalse(ticked(a, "Contact shadow"));
		assertFalse(ticked(a, "Image shadow"));
		assertTrue(ticked(a, "Show frame"));
		assertFalse(ticked(a, "Rounded frame"));
		assertFalse(ticked(a, "Rounded image corners"));

		tap(a, "Contact shadow");
		assertEquals("1", saved(12));
		assertEquals(View.VISIBLE, shadow(0).getVisibility());
		tap(a, "Image shadow");
		assertEquals("1", saved(13));
		// only a slot with a photo (Ben's) shows the image shadow
		assertEquals(View.VISIBLE, imageShadow(1).getVisibility());
		assertEquals(View.GONE, imageShadow(0).getVisibility());
		tap(a, "Show frame");
		assertEquals("0", saved(14));
		// With the frame off, the tile's left edge shows white instead of the frame colour.
		assertEquals(Color.WHITE, draw(tile(0)).getPixel(0, tile(0).getHeight() / 2));
		tap(a, "Rounded frame");
		assertEquals("1", saved(26));
		// A rounded frame leaves the top-left corner transparent.
		assertEquals(0, draw(tile(0)).getPixel(0, 0));
		tap(a, "Rounded image corners");
		assertEquals("1", saved(28));
		assertEquals(0, draw(image(1)).getPixel(0, 0));
		assertTrue(ticked(a, "Rounded image corners"));

		a = restart();
		settings(a, "Colors & effects");
		assertTrue(ticked(a, "Contact shadow"));
		assertTrue(ticked(a, "Image shadow"));
		assertFalse(ticked(a, "Show frame"));
		assertTrue(ticked(a, "Rounded frame"));
		assertTrue(ticked(a, "Rounded image corners"));
		assertEquals(0, draw(tile(0)).getPixel(0, 0));
	}

	@Test
	public void shapeEmptyPictureAndBottomBarAreChosenFromLists() throws Exception {
		SpeedDialActivity a = startWithContacts();
		// The empty-slot picture is copied before the change, so sameAs compares against the old
		// drawing.
		Bitmap empty = copy(draw(image(0)));
		settings(a, "Colors & effects");
		tap(a, "Empty");
		assertTrue(ticked(a, "Blue"));
		tap(a, "Green");
		assertEquals("3", saved(32));
		assertFalse(draw(image(0)).sameAs(empty));

		tap(a, "Bottom menu bar");
		assertTrue(ticked(a, "Default"));
		tap(a, "Black");
		assertEquals("black", saved(58));
		// The black bottom bar sets BottomMenuBar.blueColor itself to rgb(75, 75, 75).
		assertEquals(Color.rgb(75, 75, 75), BottomMenuBar.blueColor);

		tap(a, "Shape");
		assertTrue(ticked(a, "Rectangle"));
		tap(a, "Circle");
		assertEquals("circle", saved(30));
		// A circle removes the tile's background and gives the image layout an oval
		// GradientDrawable instead.
		assertNull(tile(0).getBackground());
		assertEquals(GradientDrawable.OVAL, ((GradientDrawable) imageLayout(0).getBackground()).getShape());

		a = restart();
		settings(a, "Colors & effects");
		tap(a, "Shape");
		assertTrue(ticked(a, "Circle"));
		assertNull(tile(0).getBackground());
	}

	@Test
	public void imagePaddingAndFrameRadiusSlidersSaveAndRedraw() throws Exception {
		SpeedDialActivity a = startWithContacts();
		settings(a, "Colors & effects");
		// The width is read before the change, so the growth can be measured.
		int width = image(0).getLayoutParams().width;
		tap(a, "Image padding");
		SeekBar padding = find(latestDialog(), SeekBar.class);
		assertEquals(6, padding.getProgress());
		drag(padding, 30);
		assertEquals("30", saved(29));
		assertTrue(image(0).getLayoutParams().width > width);
		// Back closes the slider dialog so the next row can be tapped.
		ShadowDialog.getLatestDialog().onBackPressed();

		tap(a, "Rounded frame");
		// The radius only shows while the rounded frame is on.
		assertEquals(0, draw(tile(0)).getPixel(0, 0));
		tap(a, "Frame radius");
		SeekBar radius = find(latestDialog(), SeekBar.class);
		assertEquals(25, radius.getProgress());
		drag(radius, 0);
		assertEquals("0", saved(33));
		// square corners again: the frame reaches the corner
		assertTrue(Color.alpha(draw(tile(0)).getPixel(0, 0)) > 0x80);
	}


	@Test
	public void menuColourDialogClosedWithoutAPickKeepsTheTheme() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Menu interface");
		tap(a, "Menu color (Black)");
		ShadowDialog.getLatestDialog().onBackPressed();
		Host.idle();
		// Back without a pick keeps the stored colour rgb(40, 40, 40) and the theme name "Black".
		assertEquals(Integer.toString(Color.rgb(40, 40, 40)), saved(67));
		assertEquals("Black", saved(71));
		assertTrue(Host.texts(a).contains("Menu color (Black)"));
	}


	@Test
	public void languageListClosedWithoutAChoiceKeepsTheLanguage() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Language (English)");
		ShadowDialog.getLatestDialog().onBackPressed();
		Host.idle();
		// "en" stays in saved(8) and the English texts stay on screen.
		assertEquals("en", saved(8));
		assertTrue(Host.texts(a).contains("System settings"));
	}


	@Test
	public void translationWithAnEmptyEntryIsNotSentAndAnUnknownWordHidesTheList() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Translation");
		tap(a, "Deutsch (German)");
		android.app.Dialog editor = ShadowDialog.getLatestDialog();
		// An emptied entry must block the e-mail.
		translationOf(editor, "Low quality images").setText("");
		tap(a, "email");
		Host.idle();
		// Drains every recorded start; none may be a chooser.
		for (Intent started; (started = shadowOf(Host.app()).getNextStartedActivity()) != null;)
			assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
		assertTrue(Host.texts(a).contains("Some of the translations are empty.\nCheck for highlighted translation.\nTranslate and try to resend."));
		// The English label of the emptied entry is highlighted with rgb(32, 178, 170).
		assertEquals(Color.rgb(32, 178, 170), ((ColorDrawable) find(editor.getWindow().getDecorView(), "Low quality images").getBackground()).getColor());

		// The first EditText in the editor is the search field; a text that matches no entry hides
		// the list.
		find(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("no such words here");
		assertEquals(View.INVISIBLE, Translation.bounceScrollView.getVisibility());
	}


	@Test
	public void widget4x4RowsShowTheirValuesAndThePlusRowStaysProOnly() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Widget (4x4)");
		assertTrue(ticked(a, "Show image"));
		assertTrue(ticked(a, "Show text"));
		assertTrue(ticked(a, "Show frame"));
		// The row label ends in " (Pro only)", and tapping it leaves it unticked with "0" in
		// saved(63).
		assertTrue(text(a, "Extra row").getText().toString().endsWith(" (Pro only)"));
		assertFalse(ticked(a, "Extra row"));
		tap(a, "Extra row");
		assertFalse(ticked(a, "Extra row"));
		assertEquals("0", saved(63));

		tap(a, "Show text");
		assertEquals("0", saved(39));
		tap(a, "Show frame");
		assertEquals("0", saved(60));
		tap(a, "Show image");
		assertEquals("0", saved(38));
		// the label frame height needs the images
		assertFalse(((View) text(a, "Label frame height").getParent()).isEnabled());

		tap(a, "Text size");
		SeekBar size = find(latestDialog(), SeekBar.class);
		// The slider's progress is the text size minus 6: 12 shows as 6, and dragging to 10 stores
		// "16".
		assertEquals(12 - 6, size.getProgress());
		drag(size, 10);
		assertEquals("16", saved(41));
		ShadowDialog.getLatestDialog().onBackPressed();
		tap(a, "Font");
		tap(a, "Arial");
		assertEquals("arial", saved(44));
		tap(a, "Shape");
		tap(a, "Circle");
		assertEquals("circle", saved(55));
		tap(a, "Contact color");
		// Unlike the grid's contact colour, the widget's starts with neither Transparent nor
		// Random colors ticked.
		assertFalse(ticked(a, "Transparent"));
		assertFalse(ticked(a, "Random colors"));
		tap(a, "Random colors");
		assertEquals("randomcolor", saved(54));
		assertTrue(ticked(a, "Random colors"));

		a = restart();
		settings(a, "Widget (4x4)");
		assertFalse(ticked(a, "Show image"));
		assertFalse(ticked(a, "Show text"));
		assertFalse(ticked(a, "Show frame"));
		tap(a, "Font");
		assertTrue(ticked(a, "Arial"));
	}

	/** A widget picture that cannot be decoded, rounded images on: the "Text size" preview opens without the picture. */
	@Test
	public void widget4x4TextSizePreviewOpensWithAnUndecodablePicture() throws Exception {
		SpeedDialActivity a = start();
		settings(a, "Colors & effects");
		tap(a, "Rounded image corners");
		assertEquals("1", saved(28));
		a = restart();
		// Rounded corners were turned on and the app restarted first; then a file of plain text
		// bytes is written under the 9999999 prefix and the active group's id, where it cannot be
		// decoded as an image.
		try (FileOutputStream out = new FileOutputStream(new File(a.getFilesDir(), "9999999" + SpeedDialActivity.activeGROUP + ".sdp"))) {
			out.write("not a picture".getBytes());
		}
		settings(a, "Widget (4x4)");
		tap(a, "Text size");
		// The preview still opens, with its slider at 12 - 6.
		assertEquals(12 - 6, find(latestDialog(), SeekBar.class).getProgress());
	}


	@Test
	public void dialPadWidgetIconFollowsTheColourAndAListClosedWithoutAPickKeepsTheColour() throws Exception {
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		int id = widgets.createWidget(DialPadWidget4x1Provider.class, R.layout.dialpad_widget4x1_480p);
		settings(a, "Widget (4x1)");
		tap(a, "Contacts (Hanada)");
		ShadowDialog.getLatestDialog().onBackPressed();
		Host.idle();
		// Back without a pick keeps the default rgb(4, 79, 103) and the "Hanada" label.
		assertEquals(Color.rgb(4, 79, 103), prefs().getInt("widgetContactsColor", Color.rgb(4, 79, 103)));
		assertTrue(Host.texts(a).contains("Contacts (Hanada)"));

		// a light colour takes the black icon, except yellow
		tap(a, "Contacts (Hanada)");
		tap(a, "White");
		// White stores the black icon name and the widget shows the black icon; yellow, though
		// light, gets the white one.
		assertEquals("Black", prefs().getString("widgetContactsIconName", ""));
		assertTrue(icon(widgets, id).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.widget4x1contactsiconblack)));
		tap(a, "Contacts (White)");
		tap(a, "Yellow");
		assertEquals("White", prefs().getString("widgetContactsIconName", ""));
		assertTrue(icon(widgets, id).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.widget4x1contactsiconwhite)));
	}

	@Test
	public void groupWidgetTakesTheGroupsColourFrameAndShape() throws Exception {
		SpeedDialActivity a = start();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		int id = widgets.createWidget(SpeedDialProWidget1x1Provider.class, R.layout.group_widget_1x1_480p);
		// SelectGroupForWidget is started with the widget's id; tapping "  Friends" stores that
		// group under the id, where SpeedDialProWidget1x1Configure reads it.
		Activity select = Host.start(SelectGroupForWidget.class, new Intent().setClass(Host.app(), SelectGroupForWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get();
		Host.tap(find(select.getWindow().getDecorView(), "  Friends"));
		settings(a, "Widget (4x1)");
		tap(a, "Groups (Hanada)");
		tap(a, "Red");
		int red = Color.rgb(157, 41, 51);
		// The groups colour is kept as the preference int widgetGroupsColor, which groupBackground
		// reads.
		assertEquals(red, prefs().getInt("widgetGroupsColor", 0));
		assertTrue(Host.texts(a).contains("Groups (Red)"));
		Bitmap shape = groupShape(widgets, id);
		// A pixel near the top centre shows the fill.
		assertEquals(red, shape.getPixel(shape.getWidth() / 2, 2));
		// rgb(230, 230, 230) is groupBackground's default widgetStrokeColor, drawn while
		// isWidgetStroke is on.
		assertTrue(count(shape, Color.rgb(230, 230, 230)) > 0);

		tap(a, "Show frame");
		tap(a, "Shape");
		tap(a, "Circle");
		shape = groupShape(widgets, id);
		assertEquals(0, count(shape, Color.rgb(230, 230, 230)));
		assertEquals(0, shape.getPixel(1, 1));
		// The redrawn widget still shows the group name from GroupOrderList.dat.
		assertEquals("Friends", ((TextView) widgets.getViewFor(id).findViewById(R.id.widget1x1Friends)).getText().toString());
	}

	// ---------------------------------------------------------------- helpers

	private static Bitmap groupShape(ShadowAppWidgetManager widgets, int id) {
		return AppearanceJobsTest.image(widgets.getViewFor(id), R.id.widget1x1FriendsImage);
	}

	private static Bitmap icon(ShadowAppWidgetManager widgets, int id) {
		return AppearanceJobsTest.image(widgets.getViewFor(id), R.id.dialpadwidget4x1ContactsImage2);
	}

	/** The user drags the slider's thumb to the value. */
	private static void drag(SeekBar bar, int value) {
		// x is the left padding plus the track width times value / max: a 300-wide bar with 10 px
		// paddings and max 50 puts 30 at 10 + 280 * 30 / 50 = 178.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
		int[] xy = new int[2];
		bar.getLocationOnScreen(xy);
		float y = xy[1] + bar.getHeight() / 2f;
		// The bar's screen x is added and the touch lands on its vertical centre.
		Host.touchAt(bar.getRootView(), android.view.MotionEvent.ACTION_DOWN, xy[0] + x, y);
		Host.touchAt(bar.getRootView(), android.view.MotionEvent.ACTION_UP, xy[0] + x, y);
		Host.idle();
	}

	private static Bitmap copy(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	private static Bitmap background() {
		// The whole main layout is drawn, so its background, colour or picture, is what gets
		// sampled.
		return draw(SpeedDialActivity.mainRelativeLayout);
	}

	private static View slot(String prefix, int n) {
		// The tag is the prefix, the slot number and the first group's id, joined as text.
		return SpeedDialActivity.relativeLayoutList.get(0).findViewWithTag(prefix + n + SpeedDialActivity.groupIdList.get(0));
	}

	private static View shadow(int n) {
		return slot("shadow", n);
	}

	private static View imageLayout(int n) {
		return slot("imagelayout", n);
	}

	private static View byId(int base, int n) {
		// The id is a base id plus the slot number plus the first page's offset from pluszIdList.
		return SpeedDialActivity.relativeLayoutList.get(0).findViewById(base + n + SpeedDialActivity.pluszIdList.get(0));
	}

	private static ImageView image(int n) {
		return (ImageView) byId(SpeedDialActivity.imageID, n);
	}

	private static ImageView imageShadow(int n) {
		return (ImageView) byId(SpeedDialActivity.imageshadowID, n);
	}

	/** The name label of slot n on the first group's page. */
	private static TextView label(int n) {
		return (TextView) byId(SpeedDialActivity.textViewID, n);
	}
}
