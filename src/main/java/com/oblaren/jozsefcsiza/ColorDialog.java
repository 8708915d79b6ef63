package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Free color picker dialog. A square chooses saturation (left to right) and value (top to bottom)
 * and a bar beside it chooses the hue. Under them the old color stands on the left and the picked
 * one on the right. OK hands the picked color to onOk; Cancel, back or a touch outside calls
 * onCancel. The header is formatted like the app's other dialogs.
 */
public class ColorDialog extends SpeedDialActivity {

	public interface OnAmbilWarnaListener {
		void onOk(ColorDialog dialog, int color);
		void onCancel(ColorDialog dialog);
	}

	Dialog colorDialog;
	OnAmbilWarnaListener listener;
	int initialColor;
	int headerDrawable;
	String headerTitle;
	/**
	 * The picked color: hue 0 to 360, saturation and value 0 to 1. The square, the bar and the new
	 * color preview all draw from it.
	 */
	final float[] hsv = new float[3];
	SaturationValueView saturationValueView;
	HueView hueView;
	LinearLayout newColorLayout;

	public ColorDialog(Context context, int initialColor, int headerDrawable, String headerTitle, OnAmbilWarnaListener listener) {
		this.context = context;
		this.initialColor = initialColor;
		this.headerDrawable = headerDrawable;
		this.headerTitle = headerTitle;
		this.listener = listener;
		// The alpha of the initial color is dropped; the picker always returns an opaque color.
		Color.colorToHSV(initialColor, hsv);
	}

	public void show() {
		colorDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogview = inflater.inflate(R.layout.alert, null);
		colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorDialog.setContentView(dialogview);
		colorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Five-sixths of the display width, like the other alert dialogs. For example, 1080 gives
		// 540 + 360 = 900 px.
		final int dialogWidth = (displayWidth/2)+(displayWidth/3);
		colorDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
		// Back and a touch outside count as Cancel.
		colorDialog.setCancelable(true);
		colorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onCancel(ColorDialog.this);
			}
		});

		ScrollView alertscrollview = (ScrollView) colorDialog.findViewById(R.id.alertscrollView);
		alertscrollview.setHorizontalFadingEdgeEnabled(false);
		alertscrollview.setHorizontalScrollBarEnabled(false);
		alertscrollview.setVerticalFadingEdgeEnabled(false);
		alertscrollview.setVerticalScrollBarEnabled(false);
		TextView header = (TextView) dialogview.findViewById(R.id.alertHeader);
		LinearLayout headerLayout = (LinearLayout) dialogview.findViewById(R.id.alertHeaderLayout);
		LinearLayout headerDot = (LinearLayout) dialogview.findViewById(R.id.alertHeaderDot);
		ImageView headerImage = (ImageView) dialogview.findViewById(R.id.alertHeaderImage);
		new Effects(context).formatHeaders(headerLayout, headerDot, header, headerImage, headerDrawable, headerTitle);

		// The ScrollView's only child; everything else is nested inside it.
		LinearLayout mainLayout = new LinearLayout(context);
		alertscrollview.addView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(menu_background_color);
		mainLayout.setGravity(Gravity.CENTER);

		// The square takes what is left of the width after the 10 dp margins, the 30 dp hue bar
		// and the 10 dp gap between them. At density 3 on a 1080 px display it is 900 - 150 = 750 px.
		int margin = (int) (10*density);
		int hueWidth = (int) (30*density);
		int squareSize = dialogWidth - 3*margin - hueWidth;

		LinearLayout pickerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pickerParams.topMargin = margin;
		pickerParams.leftMargin = margin;
		pickerParams.rightMargin = margin;
		mainLayout.addView(pickerLayout, pickerParams);
		pickerLayout.setOrientation(LinearLayout.HORIZONTAL);

		saturationValueView = new SaturationValueView(context);
		pickerLayout.addView(saturationValueView, new LinearLayout.LayoutParams(squareSize, squareSize));

		hueView = new HueView(context);
		LinearLayout.LayoutParams hueParams = new LinearLayout.LayoutParams(hueWidth, squareSize);
		hueParams.leftMargin = margin;
		pickerLayout.addView(hueView, hueParams);

		playtouchEventSaturationValue(saturationValueView);
		playtouchEventHue(hueView);

		// old color | new color
		LinearLayout previewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (30*density));
		previewParams.topMargin = margin;
		previewParams.bottomMargin = margin;
		previewParams.leftMargin = margin;
		previewParams.rightMargin = margin;
		mainLayout.addView(previewLayout, previewParams);
		previewLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout oldColorLayout = new LinearLayout(context);
		previewLayout.addView(oldColorLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		oldColorLayout.setBackgroundColor(initialColor);

		newColorLayout = new LinearLayout(context);
		previewLayout.addView(newColorLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		newColorLayout.setBackgroundColor(Color.HSVToColor(hsv));

		LinearLayout dividerLayout = new LinearLayout(context);
		mainLayout.addView(dividerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		dividerLayout.setBackgroundColor(divider_color);

		// OK and Cancel, side by side with a 1 px divider, as in SpeedDialAlert.speedDialOkCancelAlert
		LinearLayout buttonsLayout = new LinearLayout(context);
		mainLayout.addView(buttonsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonsLayout.setBackgroundColor(menu_background_color);
		buttonsLayout.setGravity(Gravity.CENTER);

		addButton(buttonsLayout, dialogWidth/2, Language._okdialog, true);

		LinearLayout buttonDivider = new LinearLayout(context);
		buttonsLayout.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		buttonDivider.setBackgroundColor(divider_color);

		addButton(buttonsLayout, dialogWidth/2, Language._canceldialog, false);

		colorDialog.show();
	}

	private void addButton(LinearLayout buttonsLayout, int width, String text, boolean isOk) {
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonsLayout.addView(buttonLayout, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setBackgroundColor(menu_background_color);
		buttonLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = (int) (10*density);
		textParams.bottomMargin = (int) (10*density);
		TextView textView = new TextView(context);
		buttonLayout.addView(textView, textParams);
		textView.setText(text);
		textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		textView.setTextColor(menu_text_color);
		textView.setGravity(Gravity.CENTER);
		textView.setTypeface(menuFont);

		playtouchEventButton(buttonLayout, textView, isOk);
	}

	/**
	 * A release inside the button runs it: OK hands the picked color to onOk, Cancel calls
	 * onCancel. Either one closes the dialog.
	 */
	private void playtouchEventButton(final LinearLayout layout, final TextView textView, final boolean isOk) {
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int[] location = new int[2];
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					textView.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_MOVE:
					v.getLocationOnScreen(location);
					if (location[1] > (int) event.getRawY() || (int) event.getRawY() > location[1] + v.getHeight()) {
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_UP:
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					v.getLocationOnScreen(location);
					if (location[1] <= (int) event.getRawY() && (int) event.getRawY() <= location[1] + v.getHeight()) {
						// dismiss does not fire the cancel listener, so onCancel runs only once
						colorDialog.dismiss();
						if (isOk) {
							listener.onOk(ColorDialog.this, Color.HSVToColor(hsv));
						} else {
							listener.onCancel(ColorDialog.this);
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Touch or drag in the square: x gives the saturation, y the value. Positions outside the
	 * square are held at its edge.
	 */
	private void playtouchEventSaturationValue(final View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps the dialog's ScrollView from taking a vertical drag.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				float x = Math.max(0, Math.min(event.getX(), v.getWidth()));
				float y = Math.max(0, Math.min(event.getY(), v.getHeight()));
				hsv[1] = x / v.getWidth();
				hsv[2] = 1 - y / v.getHeight();
				refreshColor();
				return true;
			}
		});
	}

	/**
	 * Touch or drag on the bar: the top is hue 360 (red), the bottom hue 0 (red again).
	 */
	private void playtouchEventHue(final View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				float y = Math.max(0, Math.min(event.getY(), v.getHeight()));
				// 360 and 0 give the same red in HSVToColor.
				hsv[0] = 360 - 360 * y / v.getHeight();
				refreshColor();
				return true;
			}
		});
	}

	private void refreshColor() {
		saturationValueView.invalidate();
		hueView.invalidate();
		newColorLayout.setBackgroundColor(Color.HSVToColor(hsv));
	}

	/**
	 * The saturation and value square of the current hue, with a ring at the picked point.
	 */
	class SaturationValueView extends View {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public SaturationValueView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int width = getWidth();
			int height = getHeight();
			paint.setStyle(Paint.Style.FILL);
			// white to the full hue from left to right ...
			paint.setShader(new LinearGradient(0, 0, width, 0, Color.WHITE,
					Color.HSVToColor(new float[] { hsv[0], 1f, 1f }), Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, height, paint);
			// ... darkened to black from top to bottom
			paint.setShader(new LinearGradient(0, 0, 0, height, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, height, paint);
			paint.setShader(null);

			// a white ring with a black edge shows on light and dark colors alike
			float x = hsv[1] * width;
			float y = (1 - hsv[2]) * height;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3*density);
			paint.setColor(Color.BLACK);
			canvas.drawCircle(x, y, 7*density, paint);
			paint.setStrokeWidth(1.5f*density);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 7*density, paint);
		}
	}

	/**
	 * The hue bar, red at the top through magenta, blue, cyan, green and yellow to red at the
	 * bottom, with a line at the picked hue.
	 */
	class HueView extends View {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public HueView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int width = getWidth();
			int height = getHeight();
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(new LinearGradient(0, 0, 0, height,
					new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED },
					null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, height, paint);
			paint.setShader(null);

			float y = height - hsv[0] * height / 360;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3*density);
			paint.setColor(Color.BLACK);
			canvas.drawLine(0, y, width, y, paint);
			paint.setStrokeWidth(1.5f*density);
			paint.setColor(Color.WHITE);
			canvas.drawLine(0, y, width, y, paint);
		}
	}
}
