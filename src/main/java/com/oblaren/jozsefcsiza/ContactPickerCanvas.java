package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ContactPickerCanvas extends ContactPickerActivity {
	Context context;

	public ContactPickerCanvas(Context context) {
		this.context = context;
	}

	public void drawX(Bitmap bitmap, int width, int height) {

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(hintColor);

		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(width, height);

		path.moveTo(width, 0);
		path.lineTo(0, height);

		canvas.drawPath(path, paint);
	}

	public void drawSearchUnderLine(Bitmap bitmap, int width, int height) {

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAlpha(255);
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(hintColor);

		Path path = new Path();
		// The line starts 6 dp in from the left and stops 2 dp short of the right. At density 2 on
		// a 200 by 40 bitmap, it runs from (12, 36) to (196, 36).
		path.moveTo((int) (density * 6), height - ((int) (2 * density)));
		path.lineTo(width - ((int) (2 * density)), height - ((int) (2 * density)));

		canvas.drawPath(path, paint);
	}
}
