/*
 * Stand-in for the banner view of the Mobile Ads library (not served here), written from its
 * callers: CreatAd.createAd adds it to a LinearLayout, sets BANNER and an ad unit id and calls
 * loadAd; SpeedDialActivity calls pause, resume and destroy. It is a plain View of the ad size
 * that draws a grey placeholder box with the word "Ad" and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;
	private final Paint fill = new Paint();
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		fill.setColor(Color.rgb(224, 224, 224));
		text.setColor(Color.rgb(120, 120, 120));
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	/** Kept for the caller; there is no ad service to send it to. */
	public void setAdUnitId(String adUnitId) {
	}

	/** Nothing is loaded; the placeholder stays. */
	public void loadAd(AdRequest adRequest) {
		invalidate();
	}

	public void pause() {
	}

	public void resume() {
		invalidate();
	}

	/** Takes the view out of its parent. */
	public void destroy() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.widthDp * density), widthMeasureSpec),
				resolveSize((int) (adSize.heightDp * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), fill);
		float y = getHeight() / 2f - (text.descent() + text.ascent()) / 2f;
		canvas.drawText("Ad", getWidth() / 2f, y, text);
	}
}
