/*
 * Shows the settings dialog for the 1x1 widget, which offers two options: text height and top
 * margin. widget1x1Settings inflates the layout, styles the header and both rows, and attaches
 * playtouchevent to each row. Releasing a row opens a single-choice list, passing it the
 * preference key and the 1-based position of the stored value. Row highlighting follows the menu
 * theme, using per-row touch colors when menuLeftColors is "1".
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
import android.widget.TextView;

public class Widget1x1Settings extends SpeedDialActivity
{
	Context context;
	
	public Widget1x1Settings (Context context)
	{
		this.context = context;
	}
	
	Dialog widgetDialog, contactColorDialog;

	public void widget1x1Settings ()
    {
    	widgetDialog = new Dialog(context);
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View view = li.inflate(R.layout.widget1x1settings, null);
		widgetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		widgetDialog.setContentView(view);
		widgetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		widgetDialog.show();

		view.findViewById(R.id.scrollViewwidget1x1settings).setHorizontalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewwidget1x1settings).setHorizontalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewwidget1x1settings).setVerticalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewwidget1x1settings).setVerticalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewwidget1x1settings).setWillNotDraw(true);
		
        // Setting headers
        TextView txtMenuTitle = (TextView)view.findViewById(R.id.widget1x1settingsHeader);
        LinearLayout layTextTitle = (LinearLayout)view.findViewById(R.id.widget1x1settingsHeaderLayout);
        LinearLayout layDotTitle = (LinearLayout)view.findViewById(R.id.widget1x1settingsHeaderDot);
        ImageView imgMenuTitle = (ImageView)view.findViewById(R.id.widget1x1settingsHeaderImage);
        
        LinearLayout laycolor = (LinearLayout)view.findViewById(R.id.colorLayoutwidget1x1settings);
        
        // The color strip is 45 dp in pixels, e.g. 90 px at density 2.0.
        int colorheight = (int) (45*density);
        Effects e = new Effects(context);
        e.addColorLayoutToMenu(laycolor, colorheight, 2);
        
        e.formatHeaders(layTextTitle, layDotTitle, txtMenuTitle, imgMenuTitle, R.drawable.dialerlogowidgettouch, Language._widget + " (1x1)");
        
		TextView txtTextHeight = (TextView)view.findViewById(R.id.widget1x1TextHeight);
		TextView txtTopMargin = (TextView)view.findViewById(R.id.widget1x1TopMargin);
		
		LinearLayout layTextHeightPrefs = (LinearLayout)view.findViewById(R.id.widget1x1TextHeightayout);
		LinearLayout layTopMarginPrefs = (LinearLayout)view.findViewById(R.id.widget1x1TopMarginLayout);
		
		// Each row takes its own pressed color from touchColorList, index 0 for text height and 1
		// for top margin. No icon is passed, so imgMenuIcon is null.
		playtouchevent(layTextHeightPrefs, txtTextHeight, null,"TEXTHEIGHT",touchColorList[0]);
		playtouchevent(layTopMarginPrefs, txtTopMargin, null,"TOPMARGIN",touchColorList[1]);
		
        formatLayoutAndText(layTextHeightPrefs, txtTextHeight, Language._textheight);
        formatLayoutAndText(layTopMarginPrefs, txtTopMargin, Language._topmargin);
    }

	/**
	 * Applies the shared menu font and color, with the size read as dp from option_text_height.
	 */
	private void formatLayoutAndText (LinearLayout l, TextView t, String text)
	{
		t.setText(text);
		t.setTypeface(menuFont);
		t.setTextColor(menu_text_color);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		// Hebrew and Arabic right-align the option text; every other language aligns it left.
		if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) 
		{t.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);}
		else
		{t.setGravity(Gravity.LEFT| Gravity.CENTER);}

		l.setBackgroundColor(menu_background_color);
	}
	
	/**
	 * mode picks which list a completed tap opens. color is the highlight used when menuLeftColors
	 * is "1"; otherwise the theme touch color string is parsed as an integer.
	 */
	private void playtouchevent(final LinearLayout layMenu, final TextView txtMenu, final ImageView imgMenuIcon, final String mode, final int color)
	{
	layMenu.setOnTouchListener(new View.OnTouchListener(){

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    	switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// Clears any background drawable before the pressed color is applied.
	        	layMenu.setBackground(null);
	        	
	        	if (menuLeftColors.equals("1"))	{layMenu.setBackgroundColor(color);}
	        	else	{layMenu.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));}
                txtMenu.setTextColor(menu_text_touch_color);
	            break;
	        case MotionEvent.ACTION_UP:
        		moveY=(int) event.getRawY();
        		int[] location = new int[2];
        		v.getLocationOnScreen(location);
	        	// Fires only if the finger is released within the row's vertical span on screen,
	        	// so dragging off the row abandons the tap.
	        	if (location [1]<= moveY && moveY <=location [1]+v.getHeight()){
	        		if (mode.equals("TEXTHEIGHT"))
	        		{
	        			// Offers heights 12 to 20; the stored value defaults to 12 when unset.
	        			columnspinner = new String[]  {"12", "13", "14", "15", "16", "17", "18", "19", "20"};
	        			int vcnt=0;
		        		int textheight = mPrefs.getInt("dialerStyleIconTextHeight", 12);
	        			
	        			for (int i = 0; i < columnspinner.length; i++)
			        	{
			        		// vcnt is the 1-based position of the stored value, e.g. a stored 14
			        		// gives vcnt 3. It stays 0 when the value is not in the list.
			        		if (Integer.toString(textheight).equals(columnspinner[i])){vcnt = i+1;} 
			        	}
	        			new SpeedDialAlert (context).speedDialSingleChoiceDialog(columnspinner, "dialerStyleIconTextHeight",vcnt, R.drawable.dialerlogowidgettouch, Language._textheight);
	        		}
	        		if (mode.equals("TOPMARGIN"))
	        		{
	        			// Offers margins -10 to 10 with a default of 0, which sits at position 11.
	        			columnspinner = new String[]  {"-10","-9","-8","-7","-6","-5","-4","-3","-2","-1","0","1","2","3","4","5","6","7","8","9","10"};
	        			int vcnt=0;
		        		int topmargin = mPrefs.getInt("dialerStyleIconTopMargin", 0);
	        			
	        			for (int i = 0; i < columnspinner.length; i++)
			        	{
			        		if (Integer.toString(topmargin).equals(columnspinner[i])){vcnt = i+1;} 
			        	}
	        			new SpeedDialAlert (context).speedDialSingleChoiceDialog(columnspinner, "dialerStyleIconTopMargin",vcnt, R.drawable.dialerlogowidgettouch, Language._topmargin);
	        		}

	    		}

	        	// After any release, inside or outside the row, the row returns to its normal
	        	// colors.
	        	layMenu.setBackgroundColor(menu_background_color);
                txtMenu.setTextColor(menu_text_color);
                break;
	        case MotionEvent.ACTION_MOVE:
	        	moveY=(int) event.getRawY();
	        	int[] location2 = new int[2];
	        	v.getLocationOnScreen(location2);
	        	if (location2[1]>moveY || moveY > location2[1]+v.getHeight()){
		        	layMenu.setBackgroundColor(menu_background_color);
	                txtMenu.setTextColor(menu_text_color);
	        	}
	        	break; 
	        case MotionEvent.ACTION_CANCEL:
		        layMenu.setBackgroundColor(menu_background_color);
                txtMenu.setTextColor(menu_text_color);
	            break;
	    	}
	        // Consuming every event keeps the row receiving MOVE and UP for the whole gesture.
	        return true;
	    }
	});
	}		
}
