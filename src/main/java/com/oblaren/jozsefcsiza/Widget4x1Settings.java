/*
 * Builds and shows the settings dialog for the 4x1 widget, with rows for five section colours, the
 * frame colour, the frame on/off toggle and the shape. playtouchevent gives each row a touch
 * listener that highlights the row on press and acts when the finger is released inside it. Colour
 * rows open a FlatUIColorsDialog, and its dismiss listener copies the picked values into fields
 * inherited from SpeedDialActivity. The changes are persisted with colorsToMpref and the widgets
 * are rebuilt. Shape goes through a single-choice dialog, and contactShapeExecute stores and
 * applies an index.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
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

/**
 * Extends SpeedDialActivity for its shared settings fields and mPrefs, but is constructed with a
 * Context, and that context is what inflation, dialogs and widget rebuilds use.
 */
public class Widget4x1Settings extends SpeedDialActivity{
	Context context;
	Dialog widgetDialog;
	Dialog contactColorDialog;

	public Widget4x1Settings(Context context){
		this.context = context;
	}
	/**
	 * The dialog is shown before its views are looked up and styled; they are changed in place, so
	 * the visible dialog picks up the formatting.
	 */
	public void widgetSettings(){
		widgetDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.widget4x1settings, null);
		widgetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		widgetDialog.setContentView(view);
		widgetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		widgetDialog.show(); 
		// Fading edges and scrollbars are switched off on the scroll container, and
		// setWillNotDraw(true) tells the framework it draws nothing itself.
		View sv = view.findViewById(R.id.scrollViewwidget4x1settings); 
		sv.setHorizontalFadingEdgeEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);
		sv.setVerticalFadingEdgeEnabled(false);
		sv.setVerticalScrollBarEnabled(false);
		sv.setWillNotDraw(true);
		TextView header = (TextView)view.findViewById(R.id.widget4x1settingsHeader);
		LinearLayout lin1 = (LinearLayout)view.findViewById(R.id.widget4x1settingsHeaderLayout);
		LinearLayout lin2 = (LinearLayout)view.findViewById(R.id.widget4x1settingsHeaderDot);
		ImageView imageViewHeader = (ImageView) view.findViewById(R.id.widget4x1settingsHeaderImage);
		LinearLayout colorLayout = (LinearLayout)view.findViewById(R.id.colorLayoutwidget4x1settings);
		// 45 dp converted to pixels for the colour dots, e.g. density 2.0 gives 90 px.
		int dotWH = (int) (SpeedDialActivity.density*45);
		Effects effects = new Effects(context);
		effects.addColorLayoutToMenu(colorLayout, dotWH, 8);
		effects.formatHeaders(lin1, lin2, header, imageViewHeader, R.drawable.widgetsettingstouch, Language._widget+" (4x1)"); 
		TextView widget4x1SpeedDialColor = (TextView)view.findViewById(R.id.widget4x1SpeedDialColor);
		TextView widget4x1ContactsColor = (TextView)view.findViewById(R.id.widget4x1ContactsColor);
		TextView widget4x1DialPadColor = (TextView)view.findViewById(R.id.widget4x1DialPadColor);
		TextView widget4x1CallLogColor = (TextView)view.findViewById(R.id.widget4x1CallLogColor);
		TextView widget4x1GroupsColor = (TextView)view.findViewById(R.id.widget4x1GroupsColor);
		
		TextView widget4x1StrokeColor = (TextView)view.findViewById(R.id.widget4x1StrokeColor);
		TextView widget4x1ShowStroke = (TextView)view.findViewById(R.id.widget4x1ShowStroke);
		TextView widget4x1ShapeColor = (TextView)view.findViewById(R.id.widget4x1ShapeColor);
		
		LinearLayout widget4x1SpeedDialColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1SpeedDialColorLayout);
		LinearLayout widget4x1ContactsColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1ContactsColorLayout);
		LinearLayout widget4x1DialPadColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1DialPadColorLayout);
		LinearLayout widget4x1CallLogColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1CallLogColorLayout);
		LinearLayout widget4x1GroupsColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1GroupsColorLayout);
		
		LinearLayout widget4x1StrokeColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1StrokeColorLayout);
		LinearLayout widget4x1ShowStrokeLayout = (LinearLayout)view.findViewById(R.id.widget4x1ShowStrokeLayout);
		LinearLayout widget4x1ShapeColorLayout = (LinearLayout)view.findViewById(R.id.widget4x1ShapeColorLayout);
		
		ImageView widget4x1ShowStrokeImage = (ImageView)view.findViewById(R.id.widget4x1ShowStrokeImage);
		
		// Each row is bound to a tag that selects its action on release and to its own highlight
		// colour, touchColorList[0] to [7], so that array needs at least eight entries.
		playtouchevent(widget4x1SpeedDialColorLayout, widget4x1SpeedDialColor, null, "SPEEDDIAL", touchColorList[0]);
		playtouchevent(widget4x1ContactsColorLayout, widget4x1ContactsColor, null, "CONTACTS", touchColorList[1]);
		playtouchevent(widget4x1DialPadColorLayout, widget4x1DialPadColor, null, "DIALPAD", touchColorList[2]);
		playtouchevent(widget4x1CallLogColorLayout, widget4x1CallLogColor, null, "CALLLOG", touchColorList[3]);
		playtouchevent(widget4x1GroupsColorLayout, widget4x1GroupsColor, null, "GROUPS", touchColorList[4]);
		
		playtouchevent(widget4x1StrokeColorLayout, widget4x1StrokeColor, null, "STROKECOLOR", touchColorList[5]);
		
		playtouchevent(widget4x1ShapeColorLayout, widget4x1ShapeColor, null, "SHAPE", touchColorList[6]);
		playtouchevent(widget4x1ShowStrokeLayout, widget4x1ShowStroke, widget4x1ShowStrokeImage, "SHOWSTROKE", touchColorList[7]);
		
		// Colour rows show the current colour name in parentheses, e.g. "Speed Dial (name)"; the
		// dismiss listeners rewrite the same text after a new pick.
		formatLayoutAndText(widget4x1SpeedDialColorLayout, widget4x1SpeedDialColor, "Speed Dial"+" ("+widgetSpeedDialColorName+")");
		formatLayoutAndText(widget4x1ContactsColorLayout, widget4x1ContactsColor, Language._contactss+" ("+widgetContactsColorName+")");
		formatLayoutAndText(widget4x1DialPadColorLayout, widget4x1DialPadColor, Language._dialpad+" ("+widgetDialPadColorName+")");
		formatLayoutAndText(widget4x1CallLogColorLayout, widget4x1CallLogColor, Language._calllog+" ("+widgetCallLogColorName+")");
		formatLayoutAndText(widget4x1GroupsColorLayout, widget4x1GroupsColor, Language._groups+" ("+widgetGroupsColorName+")");
		
		formatLayoutAndText(widget4x1StrokeColorLayout, widget4x1StrokeColor, Language._framecolor);
		formatLayoutAndText(widget4x1ShapeColorLayout, widget4x1ShapeColor, Language._shape);
		formatLayoutAndText(widget4x1ShowStrokeLayout, widget4x1ShowStroke, Language._frameeffect);
		
		// The checkbox starts from the saved isWidgetStroke; the SHOWSTROKE branch flips both the
		// image and the flag afterwards.
		if (isWidgetStroke){
			widget4x1ShowStrokeImage.setImageBitmap (SpeedDialCanvas.checkedBitmap);
		} else {
			widget4x1ShowStrokeImage.setImageBitmap (SpeedDialCanvas.uncheckedBitmap);
		}
	}
	/**
	 * Applies the shared menu font, text colour and size (in dp) to a row's label, aligns it by
	 * language direction and paints the row in the idle background colour.
	 */
	private void formatLayoutAndText(LinearLayout lin, TextView txv, String txt){
    	txv.setText(txt);
    	txv.setTypeface(menuFont);
    	txv.setTextColor(menu_text_color);
    	txv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
    	// right-to-left languages are aligned to the right
    	if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){
    		txv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	} else {	    		
    		txv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	}
    	lin.setBackgroundColor(menu_background_color);
    }
	/**
	 * Returns true for every event so the view keeps receiving MOVE and UP after DOWN; without
	 * consuming DOWN the release would never arrive.
	 */
	private void playtouchevent(final LinearLayout lin, final TextView txv, final ImageView img, final String TAG, final int color){
		lin.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	         switch (event.getAction()) {
		         case MotionEvent.ACTION_DOWN:
		        	 // The highlight uses the row's own colour when menuLeftColors is "1";
		        	 // otherwise menuThemeTouchColor is parsed as a decimal int string, and a
		        	 // non-numeric value throws NumberFormatException here.
		        	 lin.setBackground(null);
		        	 if(menuLeftColors.equals("1")){
		        		 lin.setBackgroundColor(color);
		        	 } else {
		        		 lin.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		        	 }
		        	 txv.setTextColor(menu_text_touch_color);
		        	 break;
		         case MotionEvent.ACTION_UP:
		        	 // Raw screen Y is compared with the view's on-screen top, e.g. top 300 and
		        	 // height 80 accept a release at 300 to 380 but not at 390.
		        	 moveY = (int) event.getRawY();
		        	 int[] location = new int[2];
		        	 v.getLocationOnScreen(location);
		        	 // only act if the finger was released over the item
		        	 if (location[1] <= moveY && moveY <= location[1] + v.getHeight()) {
		        		 // Each TAG matches at most one of these independent checks; the colour
		        		 // picker is asynchronous, so all changes happen later in its dismiss
		        		 // listener, which is attached right after show().
		        		 if(TAG.equals("SPEEDDIAL")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			// isSelected is a static flag on FlatUIColorsDialog;
						    			// dismissing without a pick leaves the fields, label and
						    			// widget untouched. A YELLOW choice forces the icon name
						    			// to WHITE.
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetSpeedDialColorName = FlatUIColorsDialog.returnThemeString;
						    				widgetSpeedDialColor = FlatUIColorsDialog.returnThemeColor;
						    				widgetSpeedDialIconName = FlatUIColorsDialog.returnIconName;
						    				if(FlatUIColorsDialog.returnThemeString.equals(FlatUIColorsDialog.YELLOW)){ widgetSpeedDialIconName = FlatUIColorsDialog.WHITE;	}
					    			
						    				txv.setText("Speed Dial"+" ("+widgetSpeedDialColorName+")");
						    				// Persist every colour, name and icon field, then
						    				// rebuild the 4x1 widget.
						    				colorsToMpref();
						    				refreshWidget();
						    			}
						    		}				    		
					        });
						}
		        		 if(TAG.equals("CONTACTS")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetContactsColorName = FlatUIColorsDialog.returnThemeString;
						    				widgetContactsColor = FlatUIColorsDialog.returnThemeColor;
						    				widgetContactsIconName = FlatUIColorsDialog.returnIconName;
						    				if(FlatUIColorsDialog.returnThemeString.equals(FlatUIColorsDialog.YELLOW)){ widgetContactsIconName = FlatUIColorsDialog.WHITE;	}
					    			
						    				txv.setText(Language._contactss+" ("+widgetContactsColorName+")");
						    				colorsToMpref();
						    				refreshWidget();
						    			}
						    		}				    		
					        });
						}
		        		 if(TAG.equals("DIALPAD")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetDialPadColorName = FlatUIColorsDialog.returnThemeString;
						    				widgetDialPadColor = FlatUIColorsDialog.returnThemeColor;
						    				widgetDialPadIconName = FlatUIColorsDialog.returnIconName;
						    				if(FlatUIColorsDialog.returnThemeString.equals(FlatUIColorsDialog.YELLOW)){ widgetDialPadIconName = FlatUIColorsDialog.WHITE;	}
					    			
						    				txv.setText(Language._dialpad+" ("+widgetDialPadColorName+")");
						    				colorsToMpref();
						    				refreshWidget();
						    			}
						    		}				    		
					        });
						}
		        		 if(TAG.equals("CALLLOG")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetCallLogColorName = FlatUIColorsDialog.returnThemeString;
						    				widgetCallLogColor = FlatUIColorsDialog.returnThemeColor;
						    				widgetCallLogIconName = FlatUIColorsDialog.returnIconName;
						    				if(FlatUIColorsDialog.returnThemeString.equals(FlatUIColorsDialog.YELLOW)){ widgetCallLogIconName = FlatUIColorsDialog.WHITE;	}
					    			
						    				txv.setText(Language._calllog+" ("+widgetCallLogColorName+")");
						    				colorsToMpref();
						    				refreshWidget();
						    			}
						    		}				    		
					        });
						}
		        		 // Unlike the other colour rows, this one keeps the picker's icon name
		        		 // even for yellow and rebuilds through SpeedDialProWidget1x1Configure
		        		 // rather than the 4x1 configure.
		        		 if(TAG.equals("GROUPS")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetGroupsColorName = FlatUIColorsDialog.returnThemeString;
						    				widgetGroupsColor = FlatUIColorsDialog.returnThemeColor;
						    				widgetGroupsIconName = FlatUIColorsDialog.returnIconName;
					    			
						    				txv.setText(Language._groups+" ("+widgetGroupsColorName+")");
						    				colorsToMpref();
						    				refreshGroupWidgets();
						    			}
						    		}				    		
					        });
						}
		        		// Only the stroke colour changes on a pick, but saving and rebuilding both
		        		// widget kinds run on every dismiss, including one without a selection.
		        		if(TAG.equals("STROKECOLOR")){
		        			 final FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
		        			 flatUIColorsDialog.showFlatUiColorsDialog();	
		        			 flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new OnDismissListener() { 
						    		@Override
						    		public void onDismiss(DialogInterface arg0) {
						    			if(FlatUIColorsDialog.isSelected){
						    				widgetStrokeColor = FlatUIColorsDialog.returnThemeColor;
						    			}
						    			colorsToMpref();
						    			refreshWidget();
						    			refreshGroupWidgets();
						    		}				    		
					        });
						}
		        		// Toggles at release time with no picker: image and flag flip together,
		        		// the flag is committed under "isWidgetStroke", and both widget kinds are
		        		// rebuilt.
		        		if(TAG.equals("SHOWSTROKE")){
							 if(isWidgetStroke){
								 img.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								 isWidgetStroke = false;
							 } else {
								 img.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								 isWidgetStroke = true;
							 }  
							 Editor editor = mPrefs.edit();
							 editor.putBoolean("isWidgetStroke", isWidgetStroke);
							 editor.commit(); 
							 colorsToMpref();
			        		 refreshWidget();
			        		 refreshGroupWidgets();
			        	}
		        		// Opens the shape choice; the chosen index arrives in contactShapeExecute,
		        		// not here.
		        		if(TAG.equals("SHAPE")){
		        			contactShape();
			        	}
		    		 }
	        		 // Runs after any release, inside the row or not, so the row always returns to
	        		 // idle colours.
	        		 lin.setBackgroundColor(menu_background_color);
		        	 txv.setTextColor(menu_text_color);
		        	 break;
		         // Sliding off the row clears the highlight; sliding back on does not restore it,
		         // since only ACTION_DOWN sets it.
		         case MotionEvent.ACTION_MOVE:
		        	 moveY = (int) event.getRawY();
		        	 int[] location1 = new int[2];
		        	 v.getLocationOnScreen(location1);
		        	 if (location1[1] > moveY || moveY > location1[1] + v.getHeight()) {
		        		 lin.setBackgroundColor(menu_background_color);
			        	 txv.setTextColor(menu_text_color);
		        	 }
		        	 break;
		         case MotionEvent.ACTION_CANCEL:
					lin.setBackgroundColor(menu_background_color);
		        	txv.setTextColor(menu_text_color);
					break;
	         }
	         return true;
	       }
	     });
	}
	/**
	 * Any exception from the rebuild is caught and ignored, so the saved settings stay and the
	 * dialog keeps working even if the widget is not redrawn.
	 */
	private void refreshGroupWidgets(){
        try {
			new SpeedDialProWidget1x1Configure(context).speedDialProWidgetConfigure();
        } catch(Exception e){}
    }
	private void refreshWidget(){
        try {
			new DialPadWidget4x1Configure(context).dialPadWidget4x1Configure();
        } catch(Exception e){}
    }
	
	/**
	 * Writes six colours, five colour names and five icon names in one synchronous commit, keyed
	 * by field name; isWidgetStroke and widgetShape are written separately by their own handlers.
	 */
	public void colorsToMpref(){
	    Editor editor = mPrefs.edit();
	    editor.putInt("widgetSpeedDialColor", widgetSpeedDialColor);
	    editor.putInt("widgetContactsColor", widgetContactsColor);
	    editor.putInt("widgetDialPadColor", widgetDialPadColor);
	    editor.putInt("widgetCallLogColor", widgetCallLogColor);
	    editor.putInt("widgetGroupsColor", widgetGroupsColor);
	    editor.putInt("widgetStrokeColor", widgetStrokeColor);
	    editor.putString("widgetSpeedDialColorName", widgetSpeedDialColorName);
	    editor.putString("widgetContactsColorName", widgetContactsColorName);
	    editor.putString("widgetDialPadColorName", widgetDialPadColorName);
	    editor.putString("widgetCallLogColorName", widgetCallLogColorName);
	    editor.putString("widgetGroupsColorName", widgetGroupsColorName);
	    editor.putString("widgetSpeedDialIconName", widgetSpeedDialIconName);
	    editor.putString("widgetContactsIconName", widgetContactsIconName);
	    editor.putString("widgetDialPadIconName", widgetDialPadIconName);
	    editor.putString("widgetCallLogIconName", widgetCallLogIconName);
	    editor.putString("widgetGroupsIconName", widgetGroupsIconName);
	    editor.commit();
	}
	/**
	 * Maps the current shape to an index, with rectangle 0 and circle 1; any other value stays at
	 * 0. The dialog receives sel+1, so rectangle goes as 1 and circle as 2. The inherited
	 * columnspinner is overwritten with the two labels.
	 */
	public void contactShape(){
		columnspinner = new String[2];
		columnspinner[0] = Language._rectangle;
		columnspinner[1] = Language._circle;
		int sel =0;
		if(widgetShape.equals(RECTANGLE)){ sel = 0;
		}
		if(widgetShape.equals(CIRCLE)){ sel = 1;
		}
		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, DIALPADWIDGET4x1SHAPE, sel+1, R.drawable.contactlabelsettingstouch, Language._shape );
	}
	/**
	 * Index 0 means rectangle and 1 means circle; any other index leaves widgetShape unchanged but
	 * still saves it and rebuilds both widget kinds.
	 */
	public void contactShapeExecute(int order){
		if(order == 0){ widgetShape = RECTANGLE; } 
		if(order == 1){ widgetShape = CIRCLE; }
		Editor editor = mPrefs.edit();
		editor.putString("widgetShape", widgetShape);
		editor.commit();
		refreshWidget();
		refreshGroupWidgets();
	}
}
