/*
 * Lets the user pick the interface language and then applies it. languageSettings opens a
 * single-choice dialog preselected on the current language. languageSettingsStart sets the
 * language, font and text size, reloads the strings, saves the choice, and rebuilds any open menu,
 * settings screen and dial-pad widget.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;

public class LanguageSettings extends SpeedDialActivity {
	
	Context context;
	
	public LanguageSettings (Context context){
		
		this.context = context;
	}
	
	public void languageSettings () {
		
	    columnspinner 						= Language.nyelveklist;
	    
	    int position = 0;
	    // Finds the current language's index; with no match it stays 0. The dialog is passed the
	    // index plus one.
	    for (int i=0; i < Language.languagelist.length; i++){
	    	if (Language.languagelist[i].equals(Language.language)){
	    		position = i;
	    	}
	    }	    
	    
	    new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, LANGUAGE, position+1, R.drawable.languagesettingstouch, Language._language);		
	}
	
	public void languageSettingsStart (int languagePosition){

	    Language.language 					= Language.languagelist[languagePosition];
		
		// Hebrew and Arabic use the system default typeface. Other languages load the asset font,
		// with option text size 15 on displays wider than 480 px and 14 otherwise.
		if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){
			menuFont					= Typeface.DEFAULT;
		}else{
	        if (displayWidth > 480){
	        	menuFont				= ( Typeface.createFromAsset(context.getAssets(), font) );
	        	option_text_height 		= (float) 15;
	        }else{
	        	menuFont				= ( Typeface.createFromAsset(context.getAssets(), font) );
	        	option_text_height 		= (float) 14;
	        }		
		}
		
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		
		Language res						= new Language();
		
		res.languageRead(context, Language.language);
    	
	    for (int i=0; i < Language.totallanguage; i++){
	    	if (Language.languagelist[i].equals(Language.language)){
	    		String asset = Language.nyelveklist[i];
	    		asset = asset.substring(0, asset.indexOf("(")).trim();
	    	}
	    }	    
		
	    // The choice is saved with a synchronous commit before the UI is rebuilt.
	    Editor mEditor 										= mPrefs.edit();
        mEditor.putString("language", Language.language);
        mEditor.commit();
        
        String temp_show_animations							= show_animations;
        
        // Disable animations while the menu and settings are rebuilt
        show_animations										= "0";
        
        // Open views are detached and rebuilt so their labels pick up the new language; a null
        // layout means that screen is not open and it is left alone.
        if (speedDialMenuMainLayout != null){
        	try {
    	    	mainRelativeLayout.removeView(speedDialMenuMainLayout);    		
        	}catch (Exception e){
        	}
        	new Menu(context).speedDialMenu(PRESSED);
        }
        
        if (speedDialSettingsMainLayout != null){
        	try {
    	    	mainRelativeLayout.removeView(speedDialSettingsMainLayout);
	    	}catch (Exception e){
	    	}

        	new Settings(context).showSettings(PRESSED);
        }
        
        try{
        	refreshDialPadWidget();
		}catch (Exception e){
		}
        
        // Restores the user's animation setting even when a rebuild step failed, since those
        // exceptions are caught.
        show_animations										= temp_show_animations;
	}
	
	
	private void refreshDialPadWidget (){

		new DialPadWidget4x1Configure(context).dialPadWidget4x1Configure();	
	}
}
