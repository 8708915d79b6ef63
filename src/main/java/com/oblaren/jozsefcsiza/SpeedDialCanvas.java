package com.oblaren.jozsefcsiza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws the check box and radio button images of the settings screens. The four bitmaps are
 * static and are filled by the canvasInit methods of Effects, DialPadEffects and
 * WidgetCallSMSSelect, so each canvasInit replaces the images drawn by the others.
 */
public class SpeedDialCanvas {

	public static Bitmap checkedBitmap, uncheckedBitmap, radioButtonOnBitmap, radioButtonOffBitmap;

	public SpeedDialCanvas(){
	}
	//==============================================================================================

	/**
	 * Draws a check box on a new bitmap
	 * @param width the width in pixels
	 * @param height the height in pixels
	 * @param density the display density, the line widths scale with it
	 * @param color the color of the frame and of the tick
	 * @param bgColor the color inside the frame; outside the frame the bitmap stays transparent
	 * @param checked draws the tick when true
	 */
	public Bitmap drawChekcedUncheckedImage(int width, int height, float density, int color, int bgColor, boolean checked){
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);

		// The frame is inset by half its stroke, so the outline is not clipped at the bitmap edge.
		// At density 2 with 54 × 54 px, the stroke is 4 px and the frame runs from 2 to 52.
		float strokeWidth = 2*density;
		RectF rect = new RectF(strokeWidth/2, strokeWidth/2, width - strokeWidth/2, height - strokeWidth/2);
		float radius = 3*density;

		// inner area
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// frame
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		canvas.drawRoundRect(rect, radius, radius, paint);

		if (checked) {
			// draws the tick: a short stroke down to the bottom point, then a long one up to the right
			paint.setStrokeWidth(2.5f*density);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			Path path = new Path();
			path.moveTo(width*0.24f, height*0.52f);
			path.lineTo(width*0.43f, height*0.71f);
			path.lineTo(width*0.77f, height*0.31f);
			canvas.drawPath(path, paint);
		}
		return bitmap;
	}
	//==============================================================================================

	/**
	 * Draws a radio button on a new bitmap
	 * @param width the width in pixels
	 * @param height the height in pixels
	 * @param density the display density, the line width scales with it
	 * @param color the color of the ring and of the dot
	 * @param bgColor the color inside the ring; outside the ring the bitmap stays transparent
	 * @param on draws the dot when true
	 */
	public Bitmap drawRadioButtonOnOffImage(int width, int height, float density, int color, int bgColor, boolean on){
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);

		float strokeWidth = 2*density;
		float centerX = width/2f;
		float centerY = height/2f;
		// The ring fits the shorter side, inset by half its stroke.
		float radius = Math.min(width, height)/2f - strokeWidth/2;

		// inner area
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		// ring
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		canvas.drawCircle(centerX, centerY, radius, paint);

		if (on) {
			// the dot is half the ring's radius
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX, centerY, radius/2, paint);
		}
		return bitmap;
	}
}
