/*
 * Makes a contact group the active one. groupAktival rebuilds the per-contact lists with
 * placeholder values, sized to the group's contact count, then reads the group's names, remembers
 * and numbers files into them. It then refreshes the pager views, brings the side and bottom bars
 * back on top, records the group's position and saves the group id in preferences.
 * groupAktivalUjrarajzolaskor looks up the group's position and stored contact count, calls
 * groupAktival, moves the pager to that page and posts a rebuild of the group buttons.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupAktival extends SpeedDialActivity{

	Context context;

	ContactsBeolvas contactsBeolvas;
	
	public GroupAktival(Context context){
		this.context = context;
	}
	
	public void groupAktival(String activegroup, int totalcontactsnumber){
		
        contactsBeolvas = new ContactsBeolvas(context);
 	
		// Each contact gets a "0" placeholder in both lists, and the lists are built before the
		// three files are read.
		rememberlist = new ArrayList<String>();
		namelist = new ArrayList<String>();
		for(int i=0; i<totalcontactsnumber; i++){
			rememberlist.add("0");
			namelist.add("0");
		}
		
		callList = new ArrayList<List<String>>();
		for(int i=0; i<totalcontactsnumber; i++){
			List<String> temporlist = new ArrayList<String>();
			// Each contact gets totalpossiblenumbers number slots, all set to "-1".
			for(int j=0; j<totalpossiblenumbers; j++){
				temporlist.add("-1");
			}
			callList.add(temporlist);
		}
		
		// File names are the group id plus a fixed suffix, so a group "work" reads workNames.dat,
		// workRemembers.dat and workNumbers.dat from the app's files directory.
		contactsBeolvas.contactsNamesBeolvas(new File(context.getFilesDir() + File.separator + activegroup + "Names.dat"));
		contactsBeolvas.contactsRemembersBeolvas(new File(context.getFilesDir() + File.separator + activegroup + "Remembers.dat"));
		contactsBeolvas.contactsNumbersBeolvas(new File(context.getFilesDir() + File.separator + activegroup + "Numbers.dat"));

		// Both loops run to groupIdList.size(), so scrollViewList and relativeLayoutList need at
		// least that many entries.
		for(int i=0; i<groupIdList.size(); i++){
			scrollViewList.get(i).requestLayout();
		}
		viewPager.requestLayout();
		
		for(int i=0; i<groupIdList.size(); i++){
			relativeLayoutList.get(i).invalidate();
		}
		viewPager.invalidate();
		
		
		// The bars are raised after the relayout so they stay above the pager; each one is skipped
		// when null, and any failure while raising it is ignored.
		if(menuLeftBarLayout!=null){
			try{ 
				menuLeftBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadRightBarLayout!=null){
			try{ 
				dialPadRightBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadBottomBarLayout!=null){
			try{ 
				dialPadBottomBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadLeftBarLayout!=null){
			try{ 
				dialPadLeftBarLayout.bringToFront();
			}catch(Exception e){}
		}
		
		// indexOf gives -1 when activegroup is not in groupIdList.
		groupPositionToRemove = groupIdList.indexOf(activegroup);
		
		SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
		mPrefsEditor.putString("activegroup", activegroup);
		// commit writes the preference synchronously before returning.
		mPrefsEditor.commit();
		
	}

	/**
	 * Expects activegroup to be in groupIdList; otherwise poz is -1 and the lookup in
	 * totalContactsList fails.
	 */
	public void groupAktivalUjrarajzolaskor(final String activegroup){
		int poz = groupIdList.indexOf(activegroup);
		// The contact count is stored as a string and parsed here.
		int totalcontactsnumber = Integer.parseInt(totalContactsList.get(poz));
		groupAktival(activegroup, totalcontactsnumber);
    	viewPager.setCurrentItem(poz);
    	markerpozicio = poz;
    	viewPager.getAdapter().notifyDataSetChanged();

		groupPositionToRemove = poz;
    	
		// With a delay of 0, the button rebuild runs on a later pass of the handler's message
		// loop, after this method has returned.
		Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
	         public void run() { 
	 			BottomMenuBar groupCreateButton = new BottomMenuBar(context);
	 			groupCreateButton.destroy();
	 			GroupButtons groupButtons = new GroupButtons(context);
	 			groupButtons.groupButtonsDestroy();
	 			groupButtons.groupButtonsDraw(activegroup);
	         } 
	    }, 0);
		
		if(menuLeftBarLayout!=null){
			try{ 
				menuLeftBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadRightBarLayout!=null){
			try{ 
				dialPadRightBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadBottomBarLayout!=null){
			try{ 
				dialPadBottomBarLayout.bringToFront();
			}catch(Exception e){}
		}
		if(dialPadLeftBarLayout!=null){
			try{ 
				dialPadLeftBarLayout.bringToFront();
			}catch(Exception e){}
		}
		
	}
	
}
