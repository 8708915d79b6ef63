package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws hint-coloured strokes onto bitmaps supplied by the caller.
 */
public class DialPadCanvas extends DialPadActivity{

	public DialPadCanvas (Context context){
		super(context);
		this.context = context;
	}
	 /**
     * Keeps the context alive
     */
    Context context;
    //==============================================================================================

	/**
	 * Draws an X on to a bitmap object
	 * @param empty a bitmap object where to draw the X
	 * @param width the width in pixels
	 * @param height the height in pixels
	 */
	public void drawX(Bitmap empty, int width, int height){
		// The bitmap must be mutable for a Canvas to draw on it.
		Canvas canvas = new Canvas(empty);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0F);
		paint.setColor(dialPadHintColor);
		// draws the cross shape
		Path path = new Path();
		// Two diagonals from corner to corner. Half of the 2 px stroke falls outside the bitmap
		// and is clipped.
		path.moveTo(0, 0);
		path.lineTo(width, height);
		path.moveTo(width, 0);
		path.lineTo(0, height);
		canvas.drawPath(path, paint);
	}
	//==============================================================================================
	
	/**
	 * Draws a line on to a bitmap object
	 * @param empty a bitmap object where to draw the line
	 * @param width the width in pixels
	 * @param height the height in pixels
	 */
	public void drawSearchUnderLine(Bitmap empty, int width, int height){
		Canvas canvas = new Canvas(empty);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0F);
		paint.setColor(dialPadHintColor);
		// draws the underline
		Path path = new Path();
		// The line sits 2 dp above the bottom, running from 6 dp in on the left to 2 dp short of
		// the right. At density 2 with 200 × 60 px, it runs from (12,56) to (196,56).
		path.moveTo((int)(6*density), height - (int)(2*density));
		path.lineTo(width - (int)(2*density), height - (int)(2*density));
		canvas.drawPath(path, paint);
		
	}

}
