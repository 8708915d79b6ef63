/*
 * Builds and runs the app's pop-up menu. speedDialMenu inflates the menu layout into a titleless,
 * transparent Dialog kept in the inherited menuDialog field. It styles and labels each row with
 * inherited strings, gives every row the same kind of touch listener, loads the icons and
 * collapses the secondary rows to zero height. The listener highlights a row on press and restores
 * it on release, on cancel or when the finger moves off it. A release inside the row picks an
 * action by the row's tag, usually by building a helper class with the stored context.
 * showMoreMenu reads the size of a row of menuDialog, so speedDialMenu must have shown the dialog
 * first.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends SpeedDialActivity so it can use that class's fields directly (menuDialog, moveY,
 * option_touch, mPrefs, viewPager, activegroup and the label strings). startActivity and finish go
 * through the stored context, not through this object.
 */
public class SpeedDialMenu extends SpeedDialActivity {

	/**
	 * Must be an Activity: the CLOSE branch and manualOrder cast it to Activity, and any other
	 * Context would throw ClassCastException there.
	 */
	Context context;
	public SpeedDialMenu(Context c){context=c;}

	
	//menu window  
	public void speedDialMenu() {
	
    // Kept in the shared menuDialog field so showMoreMenu can later find the rows through
    // menuDialog.findViewById.
    menuDialog = new Dialog(context);
    View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menumenu, null);
    // Android requires requestWindowFeature before setContentView; calling it afterwards throws
    // AndroidRuntimeException.
    menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     
    menuDialog.setContentView(v);
    // ColorDrawable(0) is fully transparent, so only the inflated layout's own backgrounds are
    // visible around the rows.
    menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));  
    menuDialog.show();
    
    // Every row starts on the gray idle background, the same drawable the touch listener restores
    // after a press.
    v.findViewById(R.id.menumenusettingsLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenurateitLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuaboutLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenumyappsLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuexportLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuimportLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuemailLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuresetLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuabcLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenuinfoLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenudonateLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenumanualorderLayout).setBackgroundResource(R.drawable.gray);
    v.findViewById(R.id.menumenumoreLayout).setBackgroundResource(R.drawable.gray);
    
    ((TextView)v.findViewById(R.id.menumenuimport)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenusettings)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenurateit)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenuabout)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenuexport)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenumyapps)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenemail)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenureset)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumeneabc)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenuinfo)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenudonate)).setTextColor(Color.BLACK);
    ((TextView)v.findViewById(R.id.menumenumanualorder)).setTextColor(Color.BLACK);
 
    ((TextView)v.findViewById(R.id.menumenuimport)).setText(_import);
    ((TextView)v.findViewById(R.id.menumenusettings)).setText(_settings);
    ((TextView)v.findViewById(R.id.menumenurateit)).setText(_rate);
    ((TextView)v.findViewById(R.id.menumenuabout)).setText(_help);
    ((TextView)v.findViewById(R.id.menumenuexport)).setText(_export);
    ((TextView)v.findViewById(R.id.menumenumyapps)).setText(_myapps);
    ((TextView)v.findViewById(R.id.menumenemail)).setText(_email);
    ((TextView)v.findViewById(R.id.menumenureset)).setText(_reset);
    ((TextView)v.findViewById(R.id.menumeneabc)).setText(_abc);
    ((TextView)v.findViewById(R.id.menumenuinfo)).setText(_info);
    ((TextView)v.findViewById(R.id.menumenudonate)).setText(_donate);
    ((TextView)v.findViewById(R.id.menumenumanualorder)).setText(_manualorder);
	
    // Each call passes the row's container, its label and a tag; onTouch compares that tag on
    // release to choose the action.
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenusettingsLayout)),((TextView)v.findViewById(R.id.menumenusettings)),"SETTINGS");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenurateitLayout)),((TextView)v.findViewById(R.id.menumenurateit)),"RATEIT");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuaboutLayout)),((TextView)v.findViewById(R.id.menumenuabout)),"ABOUT");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenumyappsLayout)),((TextView)v.findViewById(R.id.menumenumyapps)),"MYAPPS");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuexportLayout)),((TextView)v.findViewById(R.id.menumenuexport)),"EXPORT");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuimportLayout)),((TextView)v.findViewById(R.id.menumenuimport)),"IMPORT");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuemailLayout)),((TextView)v.findViewById(R.id.menumenemail)),"EMAIL");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuresetLayout)),((TextView)v.findViewById(R.id.menumenureset)),"RESET");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuabcLayout)),((TextView)v.findViewById(R.id.menumeneabc)),"ABCORDER");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenuinfoLayout)),((TextView)v.findViewById(R.id.menumenuinfo)),"INFO");
    // The donate row carries the tag CLOSE, and that tag opens a store page, not an exit.
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenudonateLayout)),((TextView)v.findViewById(R.id.menumenudonate)),"CLOSE");
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenumanualorderLayout)),((TextView)v.findViewById(R.id.menumenumanualorder)),"MANUALORDER");
    // The MORE row has no label, so null is passed and the listener's textView null checks skip
    // the colour changes.
    playtouchevent(((LinearLayout)v.findViewById(R.id.menumenumoreLayout)),null,"MORE");
 
    //images
    menuImages(v);
	
    //the extra items stay hidden until MORE is pressed
	LinearLayout.LayoutParams i = new LinearLayout.LayoutParams(
		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);	
	// Height 0 hides rows while they stay in the layout; showMoreMenu later gives them a real
	// height. All eight views share this one LayoutParams object.
	i.height=0;
	
	((LinearLayout)v.findViewById(R.id.menumenuaboutLayout)).setLayoutParams(i);	
	((LinearLayout)v.findViewById(R.id.menumenumyappsLayout)).setLayoutParams(i);
	((LinearLayout)v.findViewById(R.id.menumenuemailLayout)).setLayoutParams(i);
	((LinearLayout)v.findViewById(R.id.menumenuresetLayout)).setLayoutParams(i);
	((LinearLayout)v.findViewById(R.id.menumenuinfoLayout)).setLayoutParams(i);
	((LinearLayout)v.findViewById(R.id.menumenudonateLayout)).setLayoutParams(i);
	
	((LinearLayout)v.findViewById(R.id.menumenudiv1)).setLayoutParams(i);	
	((LinearLayout)v.findViewById(R.id.menumenudiv2)).setLayoutParams(i);	
	}
	
	
	 //touch handling of the menu items
	 private void playtouchevent(final LinearLayout layout, final TextView textView, final String tag){layout.setOnTouchListener(new View.OnTouchListener()
	 {
	// Handles a single touch sequence on one row: DOWN highlights, MOVE un-highlights once the
	// finger leaves vertically, UP restores the look and may fire the action, and CANCEL restores
	// the look.
	@Override
	public boolean onTouch(View v, MotionEvent event) {

	// Filled with the row's on-screen x and y; only index 1 (y) is used.
	int[] layoutxy;

	// The raw action value is compared, so pointer events that carry index bits match no case and
	// are still consumed.
	int click=event.getAction();
	switch(click){
	case MotionEvent.ACTION_DOWN:
	// option_touch is the inherited pressed-state drawable.
	layout.setBackgroundDrawable(option_touch);
	if(textView!=null)textView.setTextColor(Color.WHITE);
	break;
	case MotionEvent.ACTION_UP:

	// Raw Y is in screen coordinates, so it can be compared directly with the top the row reports
	// from getLocationOnScreen.
	moveY = (int) event.getRawY();
	layoutxy=new int[2];
	 v.getLocationOnScreen(layoutxy);

	layout.setBackgroundResource(R.drawable.gray);
	if(textView!=null)textView.setTextColor(Color.BLACK);

	// A release counts as a tap only inside the row's vertical span, both ends included. Example:
	// top 400 and height 60 accept 400 to 460, so a release at 470 does nothing. Horizontal
	// position is not checked.
	if(layoutxy[1]<=moveY&&moveY<=layoutxy[1]+v.getHeight()){

     //settings menu
     if (tag.equals("SETTINGS")){
	    // Each branch builds a new helper with the stored context on every tap; the tags are
	    // distinct, so one branch at most matches.
	    Settings speedDialSettings = new Settings(context); 
	    speedDialSettings.showSettings();
     }
     
     //rate it menu
     if (tag.equals("RATEIT")){
 	    RateIt rateIt = new RateIt(context); 
 	    rateIt.rateIt();
     }
    
     
     if (tag.equals("MORE")){
        // Shows the hidden rows inside the same dialog, which stays open.
        showMoreMenu();     
     }

     if (tag.equals("CLOSE")){
    	 // ACTION_VIEW with a market: URI; if no installed app handles that scheme, startActivity
    	 // throws ActivityNotFoundException.
    	 final Intent intent = new Intent(Intent.ACTION_VIEW);
    	 intent.setData(Uri.parse("market://details?id="+"com.example.speeddialpro"));
    	 ((Activity)context).startActivity(intent);
	 }     
     if (tag.equals("RESET")){
 	    SpeedDialReset speedDialReset = new SpeedDialReset(context); 
 	    speedDialReset.speedDialReset();
     }
     
     if (tag.equals("EXPORT")){
 	    ExportContacts exportContacts = new ExportContacts(context); 
 	    exportContacts.exportContacts();
     }
     
     if (tag.equals("IMPORT")){
  	    ImportContacts importContacts = new ImportContacts(context); 
  	    importContacts.importContacts();
      }
     
     if (tag.equals("ABCORDER")){
   	    AbcOrder abcOrder = new AbcOrder(context); 
   	    abcOrder.abcOrder();
      }
     
     if (tag.equals("MANUALORDER")){
      	// manualOrder ends with the hosting activity finishing, so this branch leaves the current
      	// screen.
      	manualOrder();
      }
     
     if (tag.equals("EMAIL")){
     	Email email = new Email(context); 
     	email.email();
      }
     if (tag.equals("ABOUT")){
     	Help help = new Help(context); 
     	help.help();
      }

     if (tag.equals("INFO")){
     	Info info = new Info(context); 
     	info.info();
      }
     
     if (tag.equals("MYAPPS")){
     	MyApps myApps = new MyApps(context); 
     	myApps.myApps();	
      }
	}
	
	// Without this break, a release would fall into the MOVE case and recompute the same bounds
	// test.
	break;
	
	
	case MotionEvent.ACTION_MOVE: 
	// The highlight is removed once the finger leaves the row but is not put back if it returns. A
	// release back inside still fires the action on a gray row.
	moveY = (int) event.getRawY();

	layoutxy=new int[2];
	 v.getLocationOnScreen(layoutxy);

	// The in-bounds branch is empty; only leaving the row changes anything.
	if(layoutxy[1]<=moveY&&moveY<=layoutxy[1]+v.getHeight()){

	}else{
	layout.setBackgroundResource(R.drawable.gray);
	if(textView!=null)textView.setTextColor(Color.BLACK);	
	}

	break;
	
	// Sent when a parent takes over the gesture; the row goes back to idle and no action fires.
	case MotionEvent.ACTION_CANCEL:           
	layout.setBackgroundResource(R.drawable.gray);
	if(textView!=null)textView.setTextColor(Color.BLACK);

	break;           
	}


	// Returning true consumes the DOWN event, so this view keeps receiving the MOVE and UP events
	// of the same gesture; without it only DOWN would arrive.
	return true;
	} 

	 });
	 };
	 
	 /**
	  * Expands the collapsed rows to the size of the rate-it row, shows the two dividers and
	  * collapses the MORE row itself.
	  */
	 private void showMoreMenu(){
			// The rate-it row is never collapsed, and by the time MORE is tapped it has been laid
			// out, so its height and width are non-zero.
			int magassag = ((LinearLayout)menuDialog.findViewById(R.id.menumenurateitLayout)).getHeight();
			int szelesseg = ((LinearLayout)menuDialog.findViewById(R.id.menumenurateitLayout)).getWidth();
			
			LinearLayout.LayoutParams i = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);	
			i.height=magassag;
			// An explicit width replaces the FILL_PARENT passed to the constructor.
			i.width=szelesseg;
			
			((LinearLayout)menuDialog.findViewById(R.id.menumenuaboutLayout)).setLayoutParams(i);	
			((LinearLayout)menuDialog.findViewById(R.id.menumenumyappsLayout)).setLayoutParams(i);
			((LinearLayout)menuDialog.findViewById(R.id.menumenuemailLayout)).setLayoutParams(i);
			((LinearLayout)menuDialog.findViewById(R.id.menumenuresetLayout)).setLayoutParams(i);
			((LinearLayout)menuDialog.findViewById(R.id.menumenuinfoLayout)).setLayoutParams(i);
			((LinearLayout)menuDialog.findViewById(R.id.menumenudonateLayout)).setLayoutParams(i);
			
			// A fresh params object is needed; reusing the previous one would give the dividers
			// the row height as well.
			i = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);	
			// Dividers become one pixel tall.
			i.height=1;
			
			((LinearLayout)menuDialog.findViewById(R.id.menumenudiv1)).setLayoutParams(i);	
			((LinearLayout)menuDialog.findViewById(R.id.menumenudiv2)).setLayoutParams(i);	
			
			i = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);	
			// With the MORE row at zero height it cannot be tapped again, so the expansion happens
			// only once per dialog.
			i.height=0;
			((LinearLayout)menuDialog.findViewById(R.id.menumenumoreLayout)).setLayoutParams(i);	
	 }

	 
	 
	 /**
	  * Each icon is set in its own try. On OutOfMemoryError it asks for garbage collection and
	  * retries once. If the retry also fails, that icon stays blank and the remaining icons are
	  * still attempted.
	  */
	 private void menuImages(final View v){
			try{
			((ImageView)v.findViewById(R.id.menumenurateitimage)).setBackgroundResource(R.drawable.rateit);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenurateitimage)).setBackgroundResource(R.drawable.rateit);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenusettingsimage)).setBackgroundResource(R.drawable.setting);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenusettingsimage)).setBackgroundResource(R.drawable.setting);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuimportimage)).setBackgroundResource(R.drawable.importdata);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuimportimage)).setBackgroundResource(R.drawable.importdata);}catch(OutOfMemoryError u){System.gc();}
			}
				
			try{
			((ImageView)v.findViewById(R.id.menumenuexportimage)).setBackgroundResource(R.drawable.exportdata);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuexportimage)).setBackgroundResource(R.drawable.exportdata);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenumanualorderimage)).setBackgroundResource(R.drawable.manualorder);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenumanualorderimage)).setBackgroundResource(R.drawable.manualorder);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuabcimage)).setBackgroundResource(R.drawable.abc);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuabcimage)).setBackgroundResource(R.drawable.abc);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenumore)).setBackgroundResource(R.drawable.moree);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenumore)).setBackgroundResource(R.drawable.moree);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenumyappsimage)).setBackgroundResource(R.drawable.myapps);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenumyappsimage)).setBackgroundResource(R.drawable.myapps);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuemailimage)).setBackgroundResource(R.drawable.mail);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuemailimage)).setBackgroundResource(R.drawable.mail);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuaboutimage)).setBackgroundResource(R.drawable.help);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuaboutimage)).setBackgroundResource(R.drawable.help);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuinfoimage)).setBackgroundResource(R.drawable.about);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuinfoimage)).setBackgroundResource(R.drawable.about);}catch(OutOfMemoryError u){System.gc();}
			}
			
			try{
			((ImageView)v.findViewById(R.id.menumenuresetlimage)).setBackgroundResource(R.drawable.reset);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuresetlimage)).setBackgroundResource(R.drawable.reset);}catch(OutOfMemoryError u){System.gc();}
			}

			try{
			((ImageView)v.findViewById(R.id.menumenuedonateimage)).setBackgroundResource(R.drawable.closeapp);
			}catch(OutOfMemoryError o){
			System.gc();
			try{((ImageView)v.findViewById(R.id.menumenuedonateimage)).setBackgroundResource(R.drawable.closeapp);}catch(OutOfMemoryError u){System.gc();}
			}
	 }
	 

	 /**
	  * Clears the pager and saves the active group and two label strings to preferences. It then
	  * shows a wait alert and, 100 ms later, switches to the Organize activity.
	  */
	 private void manualOrder(){
		// Removing the pager's child views before leaving lets their memory be reclaimed; the gc
		// call only requests collection.
		viewPager.removeAllViews();
		System.gc(); 
		// commit writes synchronously, so the three values are stored before the delayed start of
		// Organize.
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putString("activegroup", activegroup);
		mEditor.putString("_remove",_remove);
		mEditor.putString("_wait",_wait);
		mEditor.commit();
		SpeedDialAlert speedDialAlert = new SpeedDialAlert(context); 
	    // Shown before the delay so the wait alert has time to appear before the activity switch.
	    speedDialAlert.speedDialPleaseWait();	
	  //open the organizer after a short delay
	  Handler delay = new Handler();  
	  // The Handler is bound to the calling thread's looper, the UI thread here since this runs
	  // from a touch event. The 100 ms post lets the alert draw first.
	  delay.postDelayed( new Runnable() {  
	  @Override  
	  public void run() {
		// Organize is started first and the current activity finished next, so Back does not
		// return to the old screen.
		Intent i = new Intent(context, Organize.class);
		((Activity)context).startActivity(i);
		((Activity)context).finish();
	  };  
	  }, 100 );		
	};

}
