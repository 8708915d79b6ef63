/*
 * Builds and runs a settings dialog for the speed dial screen. It inflates the system layout and
 * styles ten option rows from shared activity fields: colours, font, text size and text direction.
 * Each row's check image is set from its current "1"/"0" string flag, and each row gets a touch
 * listener. Releasing a touch inside a row flips that row's flag, swaps its image and writes the
 * settings through SpeedDialBeallitasok. Some options also change window flags, layout params,
 * shared preferences or the group and bottom-bar views. While the dialog is shown, the menu and
 * settings layouts are hidden; cancelling the dialog restores them.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on fields inherited from SpeedDialActivity, such as the flags, colours, layouts and
 * density, so every change made here is visible to the rest of the activity.
 */
public class SystemSettings extends SpeedDialActivity {
	
	// tartalmazza a widgetet
	Dialog systemDialog; 
	
	// Rendszer beállítások kilistázása
	public void systemSettings() {

		// The instance is not kept. It is created before the dialog is built, and ProOnly.adHeight
		// is read later in showBottomMenu.
		new ProOnly(context,density); //új instance létrehozása

		systemDialog = new Dialog(context);
		// Cancelling undoes what the show listener did: both flags return to true and both main
		// layouts become visible again before the dialog is dismissed.
		systemDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				isMenu = true;
				isSettings = true;
				speedDialMenuMainLayout.setVisibility(View.VISIBLE); 
				speedDialSettingsMainLayout.setVisibility(View.VISIBLE);
				arg0.dismiss();
			}

		});

		systemDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				// While the dialog is up, the menu and settings layouts are GONE and both flags
				// are false.
				isMenu = false;
				isSettings = false;
				speedDialMenuMainLayout.setVisibility(View.GONE); 
				speedDialSettingsMainLayout.setVisibility(View.GONE);
			}
		});

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View addview = li.inflate(R.layout.system, null);
		// nincs title
		systemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		systemDialog.setContentView(addview);
		// ColorDrawable(0) is a fully transparent colour, so only the inflated layout's own
		// backgrounds are visible.
		systemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The product is always 0, whatever density is, so the value passed is 0.
		systemDialog.getWindow().setWindowAnimations((int)density * 0);
				
	// Shown before the rows are styled. The show listener fires here, and the views found
	// afterwards still belong to addview, which is now the dialog's content.
	systemDialog.show();
			
	addview.findViewById(R.id.scrollViewsystem).setHorizontalFadingEdgeEnabled(false);
	addview.findViewById(R.id.scrollViewsystem).setHorizontalScrollBarEnabled(false);
	addview.findViewById(R.id.scrollViewsystem).setVerticalFadingEdgeEnabled(false);
	addview.findViewById(R.id.scrollViewsystem).setVerticalScrollBarEnabled(false);
	// Marks the scroll view as not drawing content of its own; its children still draw.
	addview.findViewById(R.id.scrollViewsystem).setWillNotDraw(true);
			
	TextView systemHeader = (TextView)addview.findViewById(R.id.systemHeader);
    LinearLayout systemHeaderLayout = (LinearLayout)addview.findViewById(R.id.systemHeaderLayout);
	LinearLayout systemHeaderDot = (LinearLayout)addview.findViewById(R.id.systemHeaderDot);
	ImageView systemHeaderImage = (ImageView)addview.findViewById(R.id.systemHeaderImage);
			
	LinearLayout colorLayoutSystem = (LinearLayout)addview.findViewById(R.id.colorLayoutsystem);
	
	// Converts 45 dp to pixels and truncates; for example, density 2.0 gives 90 px and density 1.5
	// gives 67 px.
	int addLayoutSize = (int)(45*density); //szín mező mérete
	// szín mező beállítás (menu)
	Effects effect = new Effects(context);
	effect.addColorLayoutToMenu(colorLayoutSystem,addLayoutSize,10);
	// fejléc formázás
	effect.formatHeaders(systemHeaderLayout, systemHeaderDot, systemHeader, systemHeaderImage,R.drawable.systemsettingstouch, Language._systemsettings);
	
	// gombok mezőinek a lekérése a widgetről
	TextView hideMenuText = (TextView)addview.findViewById(R.id.hidemenu);
	TextView autoRotationText = (TextView)addview.findViewById(R.id.autorotation); 
	TextView fullScreenText = (TextView)addview.findViewById(R.id.fullscreenmode); 
	TextView closeAppText = (TextView)addview.findViewById(R.id.closeapp); 
	TextView keepAppText = (TextView)addview.findViewById(R.id.keepapp); 
	TextView autoStartText = (TextView)addview.findViewById(R.id.autostart); 
	TextView bottomMenuText = (TextView)addview.findViewById(R.id.showbottommenu); 
	TextView animationsText = (TextView)addview.findViewById(R.id.showanimations); 
	TextView fastSwipeText = (TextView)addview.findViewById(R.id.fastswipe); 
	TextView homeOnCallText = (TextView)addview.findViewById(R.id.homeOnCall); 
	LinearLayout hideMenuLayout = (LinearLayout)addview.findViewById(R.id.hidemenuLayout);
	LinearLayout autoRotationLayout = (LinearLayout)addview.findViewById(R.id.autorotationLayout); 
	LinearLayout fullScreenLayout = (LinearLayout)addview.findViewById(R.id.fullscreenmodeLayout); 
	LinearLayout closeAppLayout = (LinearLayout)addview.findViewById(R.id.closeappLayout); 
	LinearLayout keepAppLayout = (LinearLayout)addview.findViewById(R.id.keepappLayout); 
	LinearLayout autoStartLayout = (LinearLayout)addview.findViewById(R.id.autostartLayout); 
	LinearLayout bottomMenuLayout =(LinearLayout)addview.findViewById(R.id.showbottommenuLayout);
	LinearLayout animationsLayout =(LinearLayout)addview.findViewById(R.id.showanimationsLayout); 
	LinearLayout fastSwipeLayout =(LinearLayout)addview.findViewById(R.id.fastswipeLayout); 
	LinearLayout homeOnCallLayout =(LinearLayout)addview.findViewById(R.id.homeOnCallLayout); 
	
	// képek előkészítése
	ImageView hideMenuImage = (ImageView)addview.findViewById(R.id.hidemenuimage);
	ImageView autoRotationImage = (ImageView)addview.findViewById(R.id.autorotationimage);
	ImageView fullScreenImage = (ImageView)addview.findViewById(R.id.fullscreenmodeimage);
	ImageView bottomMenuImage = (ImageView)addview.findViewById(R.id.showbottommenuimage);
	ImageView animationsImage = (ImageView)addview.findViewById(R.id.showanimationsimage);
	ImageView fastSwipeImage = (ImageView)addview.findViewById(R.id.fastswipeimage);
	// Stored in fields rather than locals, because the CLOSEAPP and KEEPAPP handlers must set both
	// images, the other row's image included.
	closeAppImage = (ImageView)addview.findViewById(R.id.closeappimage);
	keepAppImage = (ImageView)addview.findViewById(R.id.keepappimage);
	ImageView autoStartImage = (ImageView)addview.findViewById(R.id.autostartimage);
	ImageView homeOnCallImage = (ImageView)addview.findViewById(R.id.homeOnCallimage);
	
	// touch esemény beregisztrálása
	playtouchevent(hideMenuLayout,hideMenuText,hideMenuImage, "HIDEMENU",touchColorList[0]);
	playtouchevent(autoRotationLayout,autoRotationText,autoRotationImage, "AUTOROTATE",touchColorList[1]);
	playtouchevent(fullScreenLayout,fullScreenText,fullScreenImage, "FULLSCREEN",touchColorList[2]);
	playtouchevent(closeAppLayout,closeAppText,closeAppImage, "CLOSEAPP",touchColorList[3]);
	playtouchevent(keepAppLayout,keepAppText,keepAppImage, "KEEPAPP",touchColorList[4]);
	playtouchevent(homeOnCallLayout,homeOnCallText,homeOnCallImage, "HOMEONCALL",touchColorList[5]);
	playtouchevent(autoStartLayout,autoStartText,autoStartImage, "AUTOSTART",touchColorList[6]);
	playtouchevent(bottomMenuLayout,bottomMenuText,bottomMenuImage, "BOTTOMMENU",touchColorList[7]);
	playtouchevent(fastSwipeLayout,fastSwipeText,fastSwipeImage, "FASTSWIPE",touchColorList[8]);
	playtouchevent(animationsLayout,animationsText,animationsImage, "ANIMATIONS",touchColorList[9]);
		
		// mezők feltöltése
		hideMenuText.setText(Language._showmenu);
		autoRotationText.setText(Language._rotate);
		fullScreenText.setText(Language._fullscreen);
		closeAppText.setText(Language._closeapp);
		keepAppText.setText(Language._keepapp);
		homeOnCallText.setText(Language._homeaftercall);
		autoStartText.setText(Language._autostart);
		bottomMenuText.setText(Language._bottommenubar);
		animationsText.setText(Language._animations);
		fastSwipeText.setText(Language._fastswipe);
		
		// betűtípusok beállítása
		hideMenuText.setTypeface(menuFont);
		autoRotationText.setTypeface(menuFont);
		fullScreenText.setTypeface(menuFont);
		closeAppText.setTypeface(menuFont);
		keepAppText.setTypeface(menuFont);
		autoStartText.setTypeface(menuFont);
		bottomMenuText.setTypeface(menuFont);
		animationsText.setTypeface(menuFont);
		fastSwipeText.setTypeface(menuFont);
		homeOnCallText.setTypeface(menuFont);
		
		// jelenlegi fájlnév rögzítése
		String currentLangFile = "";
		// Finds the index whose code matches the current language and keeps the display name up to
		// its first "(", trimmed; for example, "Name (xx)" gives "Name". The matching entry must
		// contain "(", otherwise indexOf returns -1 and substring(0, -1) throws.
		for(int i =0;i<Language.totallanguage;i++) {
			if(Language.languagelist[i].equals(Language.language)) {
				currentLangFile =  Language.nyelveklist[i];	
				currentLangFile =  currentLangFile.substring(0, currentLangFile.indexOf("(")).trim();
			}
		}
		
			// háttérszín beállítás
			hideMenuLayout.setBackgroundColor(menu_background_color);
			autoRotationLayout.setBackgroundColor(menu_background_color);
			fullScreenLayout.setBackgroundColor(menu_background_color);
			closeAppLayout.setBackgroundColor(menu_background_color);
			autoStartLayout.setBackgroundColor(menu_background_color);
			keepAppLayout.setBackgroundColor(menu_background_color);
			bottomMenuLayout.setBackgroundColor(menu_background_color);
			animationsLayout.setBackgroundColor(menu_background_color);
			fastSwipeLayout.setBackgroundColor(menu_background_color);
			homeOnCallLayout.setBackgroundColor(menu_background_color);
						
			// szín beállítás
			hideMenuText.setTextColor(menu_text_color);
			autoRotationText.setTextColor(menu_text_color);
			fullScreenText.setTextColor(menu_text_color);
			closeAppText.setTextColor(menu_text_color);
			keepAppText.setTextColor(menu_text_color);
			autoStartText.setTextColor(menu_text_color);
			bottomMenuText.setTextColor(menu_text_color);
			animationsText.setTextColor(menu_text_color);
			fastSwipeText.setTextColor(menu_text_color);
			homeOnCallText.setTextColor(menu_text_color);
			
			// betűméret beállítás
			hideMenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			autoRotationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  option_text_height);
			fullScreenText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  option_text_height);
			closeAppText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  option_text_height);
			autoStartText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  option_text_height);
			keepAppText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			bottomMenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			animationsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			fastSwipeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			homeOnCallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
			// igazítás beállítás (jobbról balra író nyelveknél jobbra)
			if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
				hideMenuText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				autoRotationText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				fullScreenText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				closeAppText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				autoStartText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				keepAppText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				bottomMenuText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
				animationsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
				fastSwipeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
				homeOnCallText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
			} else {
				hideMenuText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				autoRotationText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				fullScreenText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				closeAppText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				autoStartText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				keepAppText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				bottomMenuText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
				animationsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
				fastSwipeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
				homeOnCallText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			
			// Each flag shows the checked image only for exactly "1"; any other value, including
			// an empty string, shows unchecked.
			if(fast_swipe.equals("1")) fastSwipeImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else fastSwipeImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
			
			if(show_animations.equals("1")) animationsImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else animationsImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
			if(show_bottom_menu.equals("1")) bottomMenuImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else bottomMenuImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
			
			if(hide_menu.equals("1")) hideMenuImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else hideMenuImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
			
			if(auto_rotate.equals("1")) autoRotationImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else autoRotationImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
			
			if(full_screen.equals("1")) fullScreenImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else fullScreenImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 

			// hide_app drives two rows like a radio pair: "1" checks close and unchecks keep, "0"
			// does the reverse. Any other value changes neither image.
			if(hide_app.equals("1")) {
				keepAppImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
				closeAppImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			}
			if(hide_app.equals("0")) {
				closeAppImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
				keepAppImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			}
			
			if(auto_start.equals("1")) autoStartImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else autoStartImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
			
			if(home_after_call.equals("1")) homeOnCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else homeOnCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 

	}
	
	/**
	 * Set only by the constructor. It inflates the layout, builds helpers and is cast to Activity
	 * in the FULLSCREEN handler, so it must be an Activity for that row to work.
	 */
	Context context; 
	
	// konstruktor
	public SystemSettings(Context cnt) {
		context = cnt;
	}
	
	// touch esemény
	private void playtouchevent(final LinearLayout layout,final TextView textView,final ImageView imgView, final String type,final int touchColor) {
		layout.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	
	    	// háttérszín változtatás icon-on
	    	layout.setBackground(null);
			// menuThemeTouchColor is parsed as a decimal int that encodes an ARGB colour; for
			// example, "-1" is 0xFFFFFFFF (opaque white). A non-numeric string throws
			// NumberFormatException here.
			if(menuLeftColors.equals("1")) layout.setBackgroundColor(touchColor); 
			else layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
			textView.setTextColor(menu_text_touch_color);
	     break;
	    case MotionEvent.ACTION_MOVE:
	    	// középre mentése az egujjunknak
	    	moveY = (int)event.getRawY();
	  	    // pozíció lekérése
	  	    int[] location2 = new int[2];
	  	    v.getLocationOnScreen(location2);
	  	    // ellenőrizni ha továbbra is az icon-on belül vagyunk
	  	    if(!(location2[1] <= moveY && moveY <= location2[1] + v.getHeight())) {
	  	    	layout.setBackgroundColor(menu_background_color);
				textView.setTextColor(menu_text_color);
	  	    }
	    break;
	    case MotionEvent.ACTION_CANCEL:
	    	// A cancelled gesture only restores the normal colours; no flag changes.
	    	layout.setBackgroundColor(menu_background_color);
	    	textView.setTextColor(menu_text_color);
	    break;
	    case MotionEvent.ACTION_UP:
	    	//közepére mentése az egujjunknak
	  	     moveY = (int)event.getRawY();
	  	    // pozíció lekérése
	  	     int[] location = new int[2];
	  	     v.getLocationOnScreen(location);
	  	    // Releasing outside the row's vertical bounds restores colours and leaves the switch
	  	    // with break, so no flag is toggled.
	  	    if(!(location[1] <= moveY && moveY <= location[1] + v.getHeight())) {
	  	    	layout.setBackgroundColor(menu_background_color);
	  	    	textView.setTextColor(menu_text_color);
	  	    	break;
	  	    }
	  	    
	    	//érintési esemény
	        if (type.equals("HOMEONCALL")) {
	            // In every branch below, the flag field is changed before speedDialBeallitasokKiir
	            // is called.
	            if(home_after_call.equals("1")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
	            	home_after_call = "0";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	home_after_call = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            }
	          }
	        
	        //érintési esemény 
	        if (type.equals("HIDEMENU")) {
	            if(hide_menu.equals("1")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
	            	hide_menu = "0";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	hide_menu = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            }
	          }
	        
	    	//érintési esemény
	        if (type.equals("AUTOROTATE")) {
	            if(auto_rotate.equals("1")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
	            	auto_rotate = "0";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	auto_rotate = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            }
	          // Runs after the flag flip in both branches, so autoRotate sees the new auto_rotate
	          // value.
	          autoRotate(context);
	        }
	        
	        // esemény
	        if (type.equals("FULLSCREEN")) {
	            // Only "0" turns full screen on; any other value, including "1", falls to the else
	            // branch and becomes "0".
	            if(full_screen.equals("0")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	full_screen = "1";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
					((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					mainRelativeLayout.requestLayout();
					mainRelativeLayout.invalidate();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	            	full_screen = "0";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
					((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					mainRelativeLayout.requestLayout();
					mainRelativeLayout.invalidate();
	            }
	            
				// beállítások frissítése a grafikus elemeken
				RelativeLayout.LayoutParams iitb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				iitb.leftMargin = 0;
				if(full_screen.equals("1")) iitb.topMargin = 0;
				else iitb.topMargin = statusBarHeight; 
				speedDialMenuMainLayout.setLayoutParams(iitb);
				speedDialSettingsMainLayout.setLayoutParams(iitb);
				viewPager.setLayoutParams(iitb);
				viewPager.requestLayout();
				viewPager.invalidate();
				//csoportgombok változtatása
				GroupButtons grpBtns = new GroupButtons(context);
				// Group buttons, the bottom bar and the dial pad are adjusted only after the new
				// full_screen value and margins are in place.
				grpBtns.groupButtonFullScreenChange();
				//alsó hívófelület sáv frissítése 
				bottomSlideBarChange();
				//hívófelület eltávolítása
				mainRelativeLayout.removeView(dialPadMainRelativeLayout);
				dialPadMainRelativeLayout = null;
	     }
	     
	        // esemény
	        if (type.equals("CLOSEAPP")) {
	          		closeAppImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	keepAppImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		            hide_app="1";
					SharedPreferences.Editor editor = mPrefs.edit();
		            editor.putString("hide_app", hide_app); 
		            editor.commit();
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
		    }
	        
	        // esemény 
	        if (type.equals("KEEPAPP")) {
            		// Mirror of CLOSEAPP: keep is checked, close is unchecked and "0" is stored
            		// under the same "hide_app" key.
            		keepAppImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
            		closeAppImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		            hide_app="0";
					SharedPreferences.Editor editor = mPrefs.edit();
		            editor.putString("hide_app", hide_app); 
		            editor.commit();
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
		    }
	        
	    	//érintési esemény
	        if (type.equals("AUTOSTART")) {
	            if(auto_start.equals("0")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	auto_start = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	            	auto_start = "0";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            }
	            
	            // rögzítés
	            SharedPreferences.Editor editor = mPrefs.edit();
	            editor.putString("autostart", auto_start); 
	            editor.commit();
	          }

	        // esemény
	        if (type.equals("BOTTOMMENU")) {
	        	// Unlike the other rows, this toggle is delegated, because it must also rebuild
	        	// the group buttons and resize every group's extra layout.
	        	showBottomMenu(imgView);
            }
	        
	        // esemény
	        if (type.equals("ANIMATIONS")) {
	            if(show_animations.equals("1")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
	            	show_animations = "0";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	show_animations = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
	            }
	          }
	        
	        // esemény
	        if (type.equals("FASTSWIPE")) {
	            // Turning fast swipe off calls disableFastAccesses; turning it on calls
	            // enableFastAccesses.
	            if(fast_swipe.equals("1")) {
	            	imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
	            	fast_swipe = "0";
					SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
					beallitasok.speedDialBeallitasokKiir();
					//gyors elérési lehetőségek kikapcsolása 
					disableFastAccesses();
	            } else {
	            	imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	            	fast_swipe = "1";
					SpeedDialBeallitasok bee = new SpeedDialBeallitasok(context);
					bee.speedDialBeallitasokKiir();
					//gyors elérési lehetőségek engedélyezése
					enableFastAccesses();
	            }
	          }
	        
	        // Reached after any release inside the row, so the highlight is always cleared once
	        // the handler has run.
	        layout.setBackgroundColor(menu_background_color);
	        textView.setTextColor(menu_text_color);
	         
	        break; 
		}
		// Returning true for every action consumes the gesture, which is what lets this listener
		// receive the MOVE and UP events after DOWN.
		return true;
		}
		});
	    }
	
	/**
	 * Shared by the CLOSEAPP and KEEPAPP listeners; set in systemSettings, so they are null until
	 * the dialog has been built.
	 */
	ImageView closeAppImage; 
	ImageView keepAppImage;
	
	// alsó hívófelület sáv elhelyezése
	public void bottomSlideBarChange() {
		//sáv méretének és pozíciójának beállítása
		RelativeLayout.LayoutParams bbttnParametersLayout = new RelativeLayout.LayoutParams
		(displayWidth, (int)(25*density));
		// The bar spans the full display width, 25 dp tall, anchored to the bottom. For example,
		// density 1.5 and height 1920 give height 37 px and top 1883.
		bbttnParametersLayout.leftMargin = 0;
		bbttnParametersLayout.topMargin = displayHeight - (int)(25*density);
		// With full_screen "0", the top margin is assigned the same value as the line above.
		if(SpeedDialActivity.full_screen.equals("0")) bbttnParametersLayout.topMargin = displayHeight - (int)(25*density);
		// Small low-density screens get a taller 40 dp bar; for example, width 480 at density 1.0
		// with height 800 gives height 40 px and top 760.
		if( (displayWidth <= 480 && density < 1.4))  {
			bbttnParametersLayout.height = (int)(40*density);
			bbttnParametersLayout.topMargin = displayHeight - (int)(40*density);
		}
		dialPadBottomBarLayout.setLayoutParams(bbttnParametersLayout);
	}
	
	/**
	 * Flips show_bottom_menu and derives extraHeight from the bottom menu width, the group button
	 * height when groups are shown, and the ad height. It then rebuilds the group buttons,
	 * destroys the bottom bar, writes the settings and resizes every group's extra layout.
	 */
	public void showBottomMenu(ImageView imgView) {
		if(show_bottom_menu.equals("0")) { 
			 
			// 60 dp in pixels; for example, density 2.0 gives 120.
			mainMenuIconWidth = (int) (60 * density);
			
			//csoportgombok figyelembe vétele
			if(show_groups.equals("1")) {
				//csoport icon méret kiszámítása
				int groupButtonSizeDPI = (int)(Integer.parseInt(group_height)*density) + (int)((grid_space * density) / 1.5);
				extraHeight = (groupButtonSizeDPI) + mainMenuIconWidth + ProOnly.adHeight;
			} else {
				//bottom menü magassága és az adnak sáv magassásga 
				extraHeight = mainMenuIconWidth + ProOnly.adHeight;
			}
			
			//frissíti a gombot ha lehet úgy menjen mint aktiv. gomb
			imgView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			//aktiválja az alsó navigáló mezőt
            show_bottom_menu = "1";
 			//csoport gombok frissítése
            GroupButtons grpButtons = new GroupButtons(context);
            // Order: the group buttons are destroyed, the bottom menu bar is destroyed, and then
            // the group buttons are drawn again for activeGROUP with the new flag already set.
            grpButtons.groupButtonsDestroy();
            //új menü mező inicializálása
            BottomMenuBar bottomMenu = new BottomMenuBar(context);
            //alsó menü mező megszüntetése
            bottomMenu.destroy();
            grpButtons.groupButtonsDraw(activeGROUP);
            
            //beállítások kiírása
            SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
            beallitasok.speedDialBeallitasokKiir();
            
    		//gombok elhelyezése
    		for(int i=0;i<groupIdList.size();i++) {
        		// groupIdList, relativeLayoutList and pluszIdList are read in parallel by index,
        		// so the other two must have at least as many entries as groupIdList.
        		showHideExtraLayout(groupIdList.get(i),relativeLayoutList.get(i),extraHeight,pluszIdList.get(i));
       		}       
		    
		} else {
			
			// Hiding the bottom menu sets its width to 0, so extraHeight keeps only the group
			// height, if groups are shown, plus the ad height.
			mainMenuIconWidth = 0;
			
			//csoportgombok figyelembe vétele
			if(show_groups.equals("1")) {
				//csoport icon méret kiszámítása
				int groupButtonSizeDPI = (int)(Integer.parseInt(group_height)*density) + (int)((grid_space * density) / 1.5);
				extraHeight = (groupButtonSizeDPI) + mainMenuIconWidth +  + ProOnly.adHeight;
			} else {
				//bottom menü magassága és az adnak sáv magassásga 
				extraHeight = mainMenuIconWidth + ProOnly.adHeight;
			}
			
			//frissíti a gombot ha lehet úgy menjen mint aktiv. gomb
			imgView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
            // Set after the image is unchecked and before the buttons are redrawn, mirroring the
            // show branch.
            show_bottom_menu = "0";
			//csoport gombok frissítése
			GroupButtons grpButtons = new GroupButtons(context);
			grpButtons.groupButtonsDestroy();
			//új menü mező inicializálása
            BottomMenuBar bottomMenu = new BottomMenuBar(context);
            //alsó menü mező megszüntetése
            bottomMenu.destroy();
            grpButtons.groupButtonsDraw(activeGROUP);
            
            //beállítások kiírása
            SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
            beallitasok.speedDialBeallitasokKiir();
            
    		//gombok elhelyezése
    		for(int i=0;i<groupIdList.size();i++) {
        		showHideExtraLayout(groupIdList.get(i),relativeLayoutList.get(i),extraHeight,pluszIdList.get(i));
       		}
		}
	}
	
	// mező láthatóság kezelése
	public void showHideExtraLayout(String mainGroup, RelativeLayout relLayout, int extraHeight,int pluszId) {  
		//felhasznált nézet id alanint pozíció számítás
		int keyValue = pluszId / 1000;
		//top és left érték kiszedése a listából
		int leftM2 = Integer.parseInt(extraLayoutLocation.get(keyValue).get(0)); 
		int topM2 = Integer.parseInt(extraLayoutLocation.get(keyValue).get(1)); 
		//extra mező méretezése és elhelyezése
		LinearLayout extraLayout = ((LinearLayout)relLayout.findViewWithTag(mainGroup+"extralayout")); 
		// Width 0 with the given height. The left margin comes from the stored value for this call
		// only.
		RelativeLayout.LayoutParams extraLayoutParameters = new RelativeLayout.LayoutParams(0, extraHeight);
		extraLayoutParameters.leftMargin = Integer.parseInt((leftM2+"")); 
		extraLayoutParameters.topMargin = Integer.parseInt((topM2+""));  
		extraLayout.setLayoutParams(extraLayoutParameters); 
		 
		//frissítés a location List-ben
 		List<String> locationListSub = new ArrayList<String>();
 		// The stored left becomes "0" while top is kept. For example, a row holding ["15", "200"]
 		// becomes ["0", "200"], so later calls place the layout at left 0.
 		locationListSub.add(Integer.toString(0));
 		locationListSub.add(Integer.toString(topM2));
 		extraLayoutLocation.set(keyValue, locationListSub); 
	}
	
}
