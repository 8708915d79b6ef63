/*
 * Lets the user choose how many speed-dial columns to show, from one to eight, and rebuilds the
 * grid for that choice. columnSettings builds the choice labels and opens a single-choice dialog.
 * columnSettingsExecute takes a zero-based choice and turns it into a column count. From that
 * count it recomputes the sizes held in shared inherited fields, then clears the pager and redraws
 * behind a wait dialog.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

public class ColumnSettings extends SpeedDialActivity {
	Context context;
	
	public ColumnSettings (Context Context) {
		this.context = Context;}
	        
        public void columnSettings() {
            	columnspinner = new String[] {
            			"1 " + Language._columnstoshow, "2 " + Language._columnstoshow,
            			"3 " + Language._columnstoshow, "4 " + Language._columnstoshow,
            			"5 " + Language._columnstoshow, "6 " + Language._columnstoshow,
            			"7 " + Language._columnstoshow, "8 " + Language._columnstoshow};
            	SpeedDialAlert speeddialalert = new SpeedDialAlert(context);
            	speeddialalert.speedDialSingleChoiceDialog(columnspinner, COLUMNNUMBERS, Integer.parseInt(column_settings), R.drawable.numberofcolumnstouch, Language._columns);}
        
        public void columnSettingsExecute(int num) {
        	// num is a zero-based position, so num 2 stores "3" and sets totalcolumns to 3.
        	column_settings = Integer.toString(num + 1);
 		   totalcolumns = num + 1;
 		   if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
 			   double dvalue = totalcolumns;
			   // In landscape the drawn column count is scaled by 1.777 and truncated, so 3
			   // columns become (int) 5.331 = 5.
			   totalcolumns_draw = (int)(1.777 * dvalue); }
 		   else {totalcolumns_draw = totalcolumns;}
 		   gridSizeInit();
 		   // Other image_size values are divisors of the grid width, so gridwidth 200 with "4"
 		   // gives padding 50; "30" gives no padding, and "0" and "1" give half the width.
 		   if (!image_size.equals("0") && !image_size.equals("30") && !image_size.equals("1")) {
 			   imageviewpadding = gridwidth / Integer.parseInt(image_size);
 		   } if (image_size.equals("30")) imageviewpadding = 0;
 		   if (image_size.equals("0")) imageviewpadding = gridwidth / 2;
 		   if (image_size.equals("1")) {imageviewpadding = gridwidth / 2;}
 		  imagewidth = gridwidth - imageviewpadding - 2;
 		  radius = gridwidth / (125 - Integer.parseInt(frame_radius));
 		   viewPager.removeAllViews();
 		   final SpeedDialAlert speeddialalert = new SpeedDialAlert(context);
 		   speeddialalert.speedDialPleaseWait();
			   // The redraw runs 100 ms later, after the wait dialog has been shown.
			   new Handler().postDelayed(new Runnable () {
				   @Override
				   public void run() {
					   // activeGROUP is saved and restored around the redraw, then that group is
					   // activated again.
					   tempString = activeGROUP;
					   new SpeedDialKirajzol(context).speeddialkirajzol();
					   activeGROUP = tempString;
					   new GroupAktival(context).groupAktivalUjrarajzolaskor(activeGROUP);
					   new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();                          	
					   if (speedDialMenuMainLayout != null) {
						   try {speedDialMenuMainLayout.bringToFront(); } catch (Exception E) {}}
						   // An open settings layout is removed and shown again so it stays on
						   // top.
						   if (speedDialSettingsMainLayout!= null) {
							   try {mainRelativeLayout.removeView(speedDialSettingsMainLayout); } catch (Exception E) {}
							   new Settings(context).showSettings(PRESSED);}
					   speeddialalert.speedDialPleaseWaitCancel();
				   }}, 100);}        
        
}
