/*
 * Shows a dialog without a title that lists translation credits, one 55 dp row per entry, using
 * the menu colors, font and text size inherited from SpeedDialActivity. drawCredits inflates the
 * selectaccount layout, turns off the edges and scroll bars of its scroll view, and styles the
 * header through Effects. It then adds the rows with addCreditElement. That method hands each row
 * to playtouchevent with a touch color chosen by the row index. Touches only recolor a row;
 * releasing it triggers nothing else.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class Credits extends SpeedDialActivity{
	
	Context cotnext;
	/**
	 * Created anew on each drawCredits call.
	 */
	Dialog creditsDialog;
	
	public Credits(Context context) {
		super();
		// Stores into the inherited context field, which drawCredits and the row builders read.
		this.context = context;
	}
	
	public void drawCredits(){
		
		creditsDialog = new Dialog(context);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View dialogView = mInflater.inflate(R.layout.selectaccount, null);
	    
		creditsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		creditsDialog.setContentView(dialogView);
		// A transparent window background (color 0) leaves only the inflated layout's own drawing
		// visible, and style 0 applies no window animation.
		creditsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		creditsDialog.getWindow().setWindowAnimations(0);
		// The width is three quarters of the display, using integer division: 1080 gives 540 + 270
		// = 810 px. The height wraps the content.
		creditsDialog.getWindow().setLayout(displayWidth / 2 + displayWidth / 4, LayoutParams.WRAP_CONTENT);
		creditsDialog.show();
		
		dialogView.findViewById(R.id.scrollViewsselectaccount).setHorizontalFadingEdgeEnabled(false);
		dialogView.findViewById(R.id.scrollViewsselectaccount).setHorizontalScrollBarEnabled(false);
		dialogView.findViewById(R.id.scrollViewsselectaccount).setVerticalFadingEdgeEnabled(false);
		dialogView.findViewById(R.id.scrollViewsselectaccount).setVerticalScrollBarEnabled(false);
		// Lets the view system skip the scroll view's own drawing; its children are still drawn.
		dialogView.findViewById(R.id.scrollViewsselectaccount).setWillNotDraw(true);
		
		TextView selectAccountHeader = (TextView) dialogView.findViewById(R.id.selectAccountHeader);
		
		LinearLayout selectAccountHeaderLayout = (LinearLayout) dialogView.findViewById(R.id.selectAccountHeaderLayout);
		LinearLayout selectAccountHeaderDot = (LinearLayout) dialogView.findViewById(R.id.selectAccountHeaderDot);
		ImageView selectAccountHeaderImage = (ImageView) dialogView.findViewById(R.id.selectAccountHeaderImage);
		LinearLayout colorLayout = (LinearLayout) dialogView.findViewById(R.id.colorLayoutselectaccount);
		
		// 55 dp in pixels, the same height as each credit row.
		int _40dp = (int)(55 * density);
		Effects e = new Effects(context);
		e.addColorLayoutToMenu(colorLayout, _40dp, 9);
		e.formatHeaders(selectAccountHeaderLayout, selectAccountHeaderDot, selectAccountHeader, selectAccountHeaderImage,  R.drawable.creditstouch, Language._credits);
		
		LinearLayout linearLayoutselectaccount = (LinearLayout) dialogView.findViewById(R.id.linearLayoutselectaccount);
		
		// Row ids 0 through 8 index touchColorList, so that array needs at least nine entries.
		addCreditElement(linearLayoutselectaccount, "Arabic translation\nSamir Haddad - Egypt", 0);
		addCreditElement(linearLayoutselectaccount, "French translation\nClaire Martin - France", 1);
		addCreditElement(linearLayoutselectaccount, "German translation\nAnna Weber - Romania", 2);
		addCreditElement(linearLayoutselectaccount, "Greek translation\nNikos Petrou - Cyprus", 3);
		addCreditElement(linearLayoutselectaccount, "Hebrew translation\nDavid Levi - Israel", 4);
		addCreditElement(linearLayoutselectaccount, "Japanese translation\nMaria Popescu - Romania", 5);
		addCreditElement(linearLayoutselectaccount, "Portuguese translation\nPedro Santos - Portugal", 6);
		addCreditElement(linearLayoutselectaccount, "Russian translation\nИван Петров - Russia", 7);
		addCreditElement(linearLayoutselectaccount, "Turkish translation\nEmre Demir - Turkey", 8);
		
	}
	
	private void addCreditElement(LinearLayout l, String text, int id){
		
		LinearLayout layout = new LinearLayout(context);
		
		LayoutParams lp = new LinearLayout.LayoutParams(
	            LayoutParams.MATCH_PARENT, (int)(55 * density));
		
		l.addView(layout, lp);
		layout.setOrientation(0);
		layout.setGravity(Gravity.CENTER);
		// The same color is restored on release, cancel or sliding out, so rows always return to
		// it.
		layout.setBackgroundColor(menu_background_color);
		
		TextView textView = new TextView(context);

		lp = new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            (int)(55 * density));
	        
		layout.addView(textView, lp);
		textView.setText(text);
		textView.setPadding((int)(10 * density), 0, (int)(5 * density), 0);
		textView.setGravity(Gravity.CENTER);
		// The size is in dp units, so the text scales with density but not with the user's font
		// scale setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		textView.setTypeface(menuFont);
		textView.setTextColor(menu_text_color);
		
		playtouchevent(layout, textView, id, touchColorList[id]);
	}
	
	private void playtouchevent(final LinearLayout layout, final TextView textView, final int id, final int touchColor){
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:{
					
					// When menuLeftColors is "1", each row uses its own color. Otherwise
					// menuThemeTouchColor is parsed as a decimal integer, which throws
					// NumberFormatException if it is not a number.
					if(menuLeftColors.equals("1"))
						layout.setBackgroundColor(touchColor);
					else
						layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					
					textView.setTextColor(menu_text_touch_color);	
					
					break;
				}
				case MotionEvent.ACTION_UP:{
					
				
					// The release restores the idle colors whether or not the finger is inside the
					// row.
					moveY = (int) me.getRawY();

					int[] location = new int[2];
					v.getLocationOnScreen(location);

					if ((location[1] <= moveY
							&& moveY <= location[1] + v.getHeight()) == true) {
					}
					
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					
			
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					
					moveY = (int) me.getRawY();

					int[] location = new int[2];
					v.getLocationOnScreen(location);

					// Sliding above or below the row restores the idle colors while the press
					// continues.
					if ((location[1] > moveY || moveY > location[1]
							+ v.getHeight())) {
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
					}
					
					break;
				}
				case MotionEvent.ACTION_CANCEL:
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					break;

				}
				// Consuming every action keeps move and up events arriving at this row after the
				// down.
				return true;
			}
		});
		

	}

}
