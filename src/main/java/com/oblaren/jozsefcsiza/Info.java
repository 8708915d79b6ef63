/*
 * Builds and shows an info dialog from a layout resource, then fills its container at run time
 * with a blue header row and seven gray text rows, each followed by a one-pixel divider except the
 * last. The labels, density factor, divider color, touch drawable and moveY are all inherited from
 * SpeedDialActivity, while every view is built on the context passed to the constructor.
 * playtouchevent gives the last two rows press feedback and opens Email or WhatsNew when a touch
 * ends inside the row. A finished touch handled by the container itself closes the dialog.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The class is created with new and a Context rather than started as an activity, so every view is
 * built on the stored context; the superclass is used only for its shared fields.
 */
public class Info extends SpeedDialActivity {
	/**
	 * Kept as a field so the container's touch listener can dismiss it; each info() call replaces
	 * it with a new dialog.
	 */
	Dialog infoDialog;
	Context context;

	public Info(Context context) {
		this.context=context;
	}

	/**
	 * Android requires requestWindowFeature to run before setContentView, so the title is removed
	 * first; calling them the other way round throws at run time.
	 */
	public void info() { // Dialog(Info)

		infoDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View infolayout = inflater.inflate(R.layout.info, null);		
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		infoDialog.setContentView(infolayout);
		// A ColorDrawable of 0 is fully transparent, so only the backgrounds drawn by the inflated
		// layout and the rows show around the content.
		infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		LinearLayout layout = (LinearLayout) infolayout.findViewById(R.id.infoLayout);

		// These variables are reused by every block below, and each block assigns fresh
		// LayoutParams, because a params object passed to addView stays attached to that view.
		LinearLayout.LayoutParams Params = null;
		LinearLayout Row = null;
		LinearLayout Line = null;
		TextView Textview = null;
		LinearLayout.LayoutParams textParams = null;

		// The header row fills the width, and its text view also fills the width with centered
		// gravity, so the title stays centered whatever its length.
		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.ics_blue);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are scaled by the inherited density factor: with a density of 2.0, 5 becomes 10
		// pixels, and the cast to int truncates, so 1.5 gives 7 rather than 7.5.
		textParams.bottomMargin = (int) (5 * density);
		textParams.topMargin = (int) (5 * density);
		textParams.leftMargin = (int) (5 * density);
		textParams.rightMargin = (int) (5 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		textParams.gravity = Gravity.CENTER;
		Textview.setText(_infoheader);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		Textview.setTextColor(Color.WHITE);
		Textview.setGravity(Gravity.CENTER);

		// A divider is an empty LinearLayout whose height is 1 raw pixel, not scaled by density,
		// so it stays one pixel thick on every screen.
		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		// Body text views wrap their content, and the row's CENTER gravity positions them, unlike
		// the header's full-width text view.
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infolicense);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infoversion+" 2.1.2");
		Textview.setTextColor(Color.BLACK);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infodate+" 07-31-2013 (mm-dd-yyyy)");
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infoby);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infocountry);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText(_infoemail);
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);
		// Only this row and the last one get a touch listener; the other rows only display text.
		playtouchevent(Row, Textview, "email");

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Line = new LinearLayout(context);
		layout.addView(Line, Params);
		Line.setBackgroundColor(divider_color);

		Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.CENTER;
		Row = new LinearLayout(context);
		layout.addView(Row, Params);
		Row.setBackgroundResource(R.drawable.gray);
		Row.setGravity(Gravity.CENTER);
		textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = (int) (10 * density);
		textParams.topMargin = (int) (10 * density);
		textParams.leftMargin = (int) (10 * density);
		textParams.rightMargin = (int) (10 * density);
		Textview = new TextView(context);
		Row.addView(Textview, textParams);
		Textview.setText("...What's new... (English only)");
		Textview.setTextAppearance(context, android.R.style.TextAppearance_Small);
		Textview.setTextColor(Color.BLACK);
		playtouchevent(Row, Textview, "whatsnew");

		infoDialog.show();

		// This looks up the same container found earlier. Once a row's listener has consumed a
		// touch, that touch does not come here, so tapping the email or what's-new row leaves the
		// dialog open.
		View llayout = (View) infolayout.findViewById(R.id.infoLayout);
		llayout.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				switch(action){
				// Only the release closes the dialog. Returning true for ACTION_DOWN keeps the
				// rest of the gesture coming to this listener.
				case MotionEvent.ACTION_UP:
					infoDialog.dismiss();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Each call gives one row press feedback and an action chosen by option. Only "email" and
	 * "whatsnew" start an action; any other string gives the highlight only. The parameters are
	 * final because the anonymous listener captures them.
	 */
	private void playtouchevent(final LinearLayout Row, final TextView Textview, final String option){
		Row.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				switch(action){
				case MotionEvent.ACTION_CANCEL:
					Row.setBackgroundResource(R.drawable.gray);
					Textview.setTextColor(Color.BLACK);
					break;
				// Pressing highlights the row with the inherited option_touch drawable and turns
				// the text white; the cases below restore gray and black.
				case MotionEvent.ACTION_DOWN:
					Row.setBackgroundDrawable(option_touch);
					Textview.setTextColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_UP:
					// moveY is an inherited field, so this write is visible to other code that
					// shares it.
					moveY=(int) event.getRawY();
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// The release counts only if its raw Y lies within the row's on-screen top and
					// bottom, both ends included. For example, with a top of 300 and a height of
					// 80, a release at 380 opens the action and one at 381 does not.
					if(location[1]<=moveY && moveY<=(location[1] + v.getHeight())){
						if(option.equals("email")){
							Email email=new Email(context);
							email.email();
						}
						if(option.equals("whatsnew")){
							WhatsNew whatsnew=new WhatsNew(context);
							whatsnew.whatsNew();
						}
					}
					// The row returns to its normal look after every release, whether or not an
					// action was started.
					Row.setBackgroundResource(R.drawable.gray);
					Textview.setTextColor(Color.BLACK);
					break;
				// Moving outside the row's vertical bounds removes the highlight, and moving back
				// in does not restore it. A release inside the bounds still starts the action,
				// because ACTION_UP checks the position again.
				case MotionEvent.ACTION_MOVE:
					moveY=(int)event.getRawY();
					int[] locate = new int[2];
					v.getLocationOnScreen(locate);
					if(locate[1]<=moveY && moveY<=(locate[1] + v.getHeight()));
					else{
						Row.setBackgroundResource(R.drawable.gray);
						Textview.setTextColor(Color.BLACK);
					}
					break;
				}
				// Returning true for every event consumes the whole gesture, so the move and up
				// events keep coming to this row and none of them reaches the container's dismiss
				// listener.
				return true;
			}
		});
	}

}
