/*
 * Sorts the active group's contacts alphabetically by name once the user confirms. abcOrder only
 * shows the confirm alert. abcOrderStart shows a wait dialog and, 100 ms later, runs abcExecute.
 * abcExecute reorders the inherited name, call and remember lists in place, swaps each entry's
 * data file to match, writes everything back and redraws the group's page. It relies on state
 * inherited from SpeedDialActivity, such as activeGROUP, groupIdList and totalContactsList,
 * already being loaded.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AbcOrder extends SpeedDialActivity {
	Context context;
		
	public AbcOrder(Context context) {
		this.context=context;		
	}
		
	
	public void abcOrder() 
	{	
		SpeedDialAlert alert=new SpeedDialAlert(context);
		alert.speedDialOkCancelAlert(Language._abcdialog, "ABC",R.drawable.abctouch,Language._abc);								
	}		
		
	public void abcOrderStart() 				
	{		
		final SpeedDialAlert alert=new SpeedDialAlert(context);		
		alert.speedDialPleaseWait();
		
		Handler handler = new Handler(); 
		// Posting with a 100 ms delay lets the wait dialog draw before the sort blocks this same
		// thread.
		handler.postDelayed(new Runnable() { 
			public void run() { 
		
		int groupPosition=groupIdList.indexOf(activeGROUP);
		int size=Integer.parseInt(totalContactsList.get(groupPosition));	
		abcExecute(activeGROUP,size);
		
		alert.speedDialPleaseWaitCancel();	
		isMenu=false;
		try
		{
		// Wrapped so that a menu layout that is already detached or null does not stop the cleanup
		// after it.
		mainRelativeLayout.removeView(speedDialMenuMainLayout);
		}
		catch (Exception e) 
		{
		}
		speedDialMenuMainLayout=null;
		setStatusBarColor(context,Integer.parseInt(background_color),background);
			} 
		}, 100); 
		
		
	}
	
	/**
	 * Selection sort: for each slot it scans later names for the smallest one, ignoring case and
	 * skipping "0", and swaps that entry in. Example: ["b","0","a"] gives ["a","0","b"]. Slot 0
	 * finds "a" at index 2 and swaps. Slot 1 keeps "0" because "b" is not smaller. Slot 2 has
	 * nothing after it.
	 */
	public void abcExecute(String filename,int size) 					
	{		
		
		for (int first = 0; first < size; first++)
		{			
			String min = namelist.get(first); 
			
			
			int target=-1;
			for (int second = 0; second < size; second++)
			{
				// second > first limits the scan to unsorted slots. A "0" entry is never picked as
				// the minimum, but one sitting at first can still be swapped away.
				if (second > first && ((namelist.get(second)).compareToIgnoreCase(min)<0) && !namelist.get(second).equals("0"))
				{
				min = namelist.get(second); 
				target=second;
				}
			}
			
			if(target!=-1)
			{
				List<String> temp_call = new ArrayList<String>();
				List<String> temp_call_abc = new ArrayList<String>();
				
				for (int y = 0; y < totalpossiblenumbers; y++)
				{
					temp_call.add(callList.get(first).get(y)); 
					temp_call_abc.add(callList.get(target).get(y)); 	
				}
				callList.set(first, temp_call_abc); 
				callList.set(target, temp_call);
				
				String temp_name = namelist.get(first); 
				String temp_name_abc = namelist.get(target);
				namelist.set(first, temp_name_abc); 
				namelist.set(target, temp_name);		
				
				String temp_remember = rememberlist.get(first); 
				String temp_remember_abc = rememberlist.get(target);
				rememberlist.set(first, temp_remember_abc); 
				rememberlist.set(target, temp_remember);	
	
				// Swap the two data files through temporary names
				try
				{
				// Data files are named index + filename + ".sdp". The temp indexes size+1 and
				// size+2 lie past the 0..size-1 slots the loop uses, so the three-step swap never
				// renames onto a live slot's file.
				File datafile = new File(context.getFilesDir()+File.separator+Integer.toString(first)+filename+".sdp");
				File datafileabc = new File(context.getFilesDir()+File.separator+Integer.toString(target)+filename+".sdp");
				datafile.renameTo(new File(context.getFilesDir()+File.separator+Integer.toString(size+1)+filename+".sdp"));
				datafileabc.renameTo(new File(context.getFilesDir()+File.separator+Integer.toString(size+2)+filename+".sdp"));
				File datafileX = new File(context.getFilesDir()+File.separator+Integer.toString(size+1)+filename+".sdp");
				File datafileabcX = new File(context.getFilesDir()+File.separator+Integer.toString(size+2)+filename+".sdp");
				datafileX.renameTo(new File(context.getFilesDir()+File.separator+Integer.toString(target)+filename+".sdp"));
				datafileabcX.renameTo(new File(context.getFilesDir()+File.separator+Integer.toString(first)+filename+".sdp"));
				}
				
				catch (Exception e) 
				{
				}	
				
			}
			
		}	
		
		// Written only after all swaps, so the saved names, numbers, remember flags and counts
		// match the final in-memory order.
		ContactsKiir kiir=new ContactsKiir(context);
		kiir.contactsNamesKiir(filename, size);
		kiir.contactsNumbersKiir(filename, size);
		kiir.contactsRemembersKiir(filename, size);
		kiir.groupDataListkiir(totalContactsList,new File(context.getFilesDir()+File.separator+"TotalContactsList.dat"));
		
		int page_button_width = (int) (grid_space * density);
		int page_button_height = (int) (grid_space * density);
		
		
		
		
		SpeedDialKirajzol kirajzol=new SpeedDialKirajzol(context);
			
		int groupPosition=groupIdList.indexOf(activeGROUP);
		RelativeLayout pageXRelativeLayout=relativeLayoutList.get(groupPosition);
		
		pageXRelativeLayout.removeAllViews();
		System.gc();
			
		kirajzol.contacts_kirajzol(page_button_width, page_button_height, Integer.parseInt(totalContactsList.get(groupPosition)), pageXRelativeLayout, activeGROUP,pluszIdList.get(groupPosition));
	
		
		
	}
}
