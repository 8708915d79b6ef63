/*
 * Wipes the speed dial's saved data and rebuilds the screen around one default group.
 * speedDialReset only raises an OK/Cancel confirmation alert; speedDialResetStart does the work:
 * it deletes each group's files and the shared list files, writes fresh one-group lists, reloads
 * settings, recomputes layout values in resetDefValues, then redraws and activates the first
 * group. The group lists and layout fields are shared state inherited from SpeedDialActivity, so
 * order matters: group files are deleted while the old lists still hold their ids and counts, and
 * only then are the lists replaced.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;

public class SpeedDialReset extends SpeedDialActivity {

     Context context;

     public SpeedDialReset(Context context){
    	this.context = context;
	}

	public void speedDialReset(){
	 
	 	SpeedDialAlert alert= new SpeedDialAlert(context);
		alert.speedDialOkCancelAlert(Language._resetinfo1 + "\n" +
									 Language._resetinfo2, "RESET", R.drawable.resettouch,Language._reset);
	 
	 }
	 
	 /**
	  * szamsor decides whether SpeedDialSettings.dat is deleted as well; alert decides whether a
	  * please-wait dialog is shown around the work.
	  */
	 public void speedDialResetStart(boolean szamsor ,boolean alert){

     	SpeedDialAlert alerts = new SpeedDialAlert(context);
     	if(alert)
     		alerts.speedDialPleaseWait();

     	viewPager.removeAllViews();
    	// Relies on groupIdList and totalContactsList being index-aligned and equally long; a
    	// count that is not an integer string makes parseInt throw NumberFormatException.
    	for (int i=0; i<groupIdList.size();i++){
      		deleteGroupFiles(groupIdList.get(i), Integer.parseInt(totalContactsList.get(i)));
      	}

      	deletenonGroupFiles(szamsor);

      	// The new lists describe a single group, id groupPREFIX + "1", name "Friends", zero
      	// contacts, and are written to disk so resetDefValues can read them back.
      	groupIdList = new ArrayList<String>();
      	groupOrderList = new ArrayList<String>();
      	totalContactsList = new ArrayList<String>();
      	totalContactsList.add(Integer.toString(0));
      	groupOrderList.add("Friends");
      	groupIdList.add(groupPREFIX + "1");
      	ContactsKiir kiir = new ContactsKiir(context);
      	kiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
      	kiir.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));
      	kiir.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));
      	SpeedDialBeallitasok beallit = new SpeedDialBeallitasok(context);
      	// Runs before resetDefValues, which derives layout values from the settings fields.
      	beallit.speedDialBeallitasokBeolvas(new File(context.getFilesDir() + File.separator + "SpeedDialSettings.dat"));

      	resetDefValues();
      	Effects effect = new Effects(context);
      	effect.initialize();
	 	SpeedDialKirajzol kirj = new SpeedDialKirajzol(context);
	    kirj.speeddialkirajzol();
	    // Pages were removed from viewPager at the start, so the adapter is told to refresh after
	    // the redraw.
	    viewPager.getAdapter().notifyDataSetChanged();
	    new GroupAktival(context).groupAktivalUjrarajzolaskor(groupIdList.get(0));
        if(alert)
			alerts.speedDialPleaseWaitCancel();

        // Closes any open menu; exceptions are swallowed so the reset still finishes when the menu
        // layout is not attached.
        try{
	 	isMenu = false;
		try{
		mainRelativeLayout.removeView(speedDialMenuMainLayout);}
		catch(Exception e){}
		speedDialMenuMainLayout = null;
	 	}catch(Exception e){}

        // A failure while reconfiguring the widget is ignored so it cannot abort the reset.
        try{
            SpeedDialProWidget1x1Configure wig = new SpeedDialProWidget1x1Configure(context);
            wig.speedDialProWidgetConfigure();
        }catch(Exception e){}


     }
	 
	 
	 /**
	  * context must be an Activity, otherwise the cast throws ClassCastException.
	  */
	 private void resetDefValues(){
	 
         ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		 autoRotate(context);
		 // In landscape the column count is widened by 1.777, e.g. 4 columns become (int)7.108 =
		 // 7.
		 if (context.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE)
		  	totalcolumns_draw = (int)(totalcolumns * 1.777);
   		 else
   		 	totalcolumns_draw = totalcolumns;
         gridSizeInit();
         // The values "0", "1" and "30" are special cases; any other value is a divisor, e.g.
         // gridwidth 200 with "4" gives padding 50.
         if(!image_size.equals("0") &&
            !image_size.equals("30") &&
            !image_size.equals("1"))
    		 imageviewpadding = gridwidth / Integer.parseInt(image_size);
         if(image_size.equals("30"))
      	   imageviewpadding = 0;
         if(image_size.equals("0"))
      	   imageviewpadding = gridwidth / 2;
         if(image_size.equals("1"))
      	   imageviewpadding = gridwidth / 2;

         // The bottom menu takes 60 density-scaled units, e.g. 120 px at density 2.
         if(show_bottom_menu.equals("1"))
        	 mainMenuIconWidth = (int)(60 * density);
         else
 			mainMenuIconWidth = 0;

         if(show_groups.equals("1")){
 			  //DIMENSIONS. PX
 			int grouppixelwidth = (int)(Integer.parseInt(group_height) * density);
 			double gridPixelWidth = grid_space * density;
         	// With group_height "40", density 2, grid_space 6, the bottom menu shown and the ad,
         	// this is 80 + 8 + 120 + ProOnly.adHeight, as at start.
         	extraHeight = grouppixelwidth +
	          (int)(gridPixelWidth/1.5) +
              mainMenuIconWidth + ProOnly.adHeight;
         }else{
    		 extraHeight = mainMenuIconWidth + ProOnly.adHeight;
         }

         divider_color = Color.rgb(225, 225, 225);
		 menu_background_color = Integer.parseInt(menuThemeColor);
		 menu_text_color = Integer.parseInt(menuThemeTextColor);
		 menu_text_touch_color = Color.WHITE;    
		 imagewidth = gridwidth - imageviewpadding - 2;    		//imageview szélessége
	     // frame_radius must not be "125", or the integer division by zero throws
	     // ArithmeticException; gridwidth 200 with frame_radius "25" gives radius 2.
	     radius = gridwidth / (125 - Integer.parseInt(frame_radius)); 
         mainRelativeLayout.setBackgroundColor(Integer.parseInt((background_color )));

		 // The language arrays are reallocated to totallanguage entries before the Language calls
		 // fill them.
		 Language.languagelist = new String[Language.totallanguage];
		 Language.nyelveklist = new String[Language.totallanguage];
	     Language.languagefiles = new int[Language.totallanguage];
	     Language language = new Language();
	     language.nyelveklistaba(context,mPrefs);
		 language.nyelvekfilebolistaba(context);
	     language.languageRead(context,Language.language);


        groupIdList = new ArrayList<String>();
        groupOrderList = new ArrayList<String>();
        totalContactsList = new ArrayList<String>();

        // The lists are reloaded from the files written earlier in speedDialResetStart.
        ContactsBeolvas list = new ContactsBeolvas(context);
        groupIdList = list.speedDialContactsListsBeolvas(new File(context.getFilesDir() + File.separator + "GroupIdList.dat"), false);
        groupOrderList = list.speedDialContactsListsBeolvas(new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"), false);
        totalContactsList = list.speedDialContactsListsBeolvas(new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"), true);

	 }

	 	/**
	 	 * Each file is deleted only when readable, so missing files are skipped without error.
	 	 */
	 	public void deletenonGroupFiles(boolean szamsor){
		File fileTotalContactList = new File(context.getFilesDir() + File.separator + "TotalContactsList.dat");
		if (fileTotalContactList.canRead())
			fileTotalContactList.delete();
		File fileGroupOrderlist = new File(context.getFilesDir() + File.separator + "GroupOrderList.dat");
		if (fileGroupOrderlist.canRead())
			fileGroupOrderlist.delete();
		File fileGroupidlist = new File(context.getFilesDir() + File.separator + "GroupIdList.dat");
		if (fileGroupidlist.canRead())
			fileGroupidlist.delete();
		if(szamsor){
			File fileSettings = new File(context.getFilesDir() + File.separator + "SpeedDialSettings.dat");
			if (fileSettings.canRead())
				fileSettings.delete();
		}
	 }

	 /**
	  * i is the group's contact count; per-contact files are named index + grp + ".sdp" for 0 to
	  * i-1, e.g. grp "G" with i 2 removes 0G.sdp and 1G.sdp.
	  */
	 public void deleteGroupFiles(String grp, int i){
		File filenumbers = new File(context.getFilesDir() + File.separator + grp + "Numbers.dat");
		if (filenumbers.canRead())
			filenumbers.delete();
		File filenames = new File(context.getFilesDir() + File.separator + grp + "Names.dat");
		if (filenames.canRead())
			filenames.delete();
		File fileremebered = new File(context.getFilesDir() + File.separator + grp + "Remembers.dat");
		if (fileremebered.canRead())
			fileremebered.delete();

		for(int n = 0; n < i; n++){
		File filedata = new File(context.getFilesDir() + File.separator + Integer.toString(n) + grp + ".sdp");
		if (filedata.canRead())
		filedata.delete();
		}
	 }
	 

}
