/*
 * Writes the shared lists and fields back to .dat files in the app's internal files directory, as
 * the counterpart to ContactsBeolvas. Each method builds the full text in memory, joins lines with
 * "\n" without a trailing newline, and overwrites the target file. Exceptions are swallowed, so a
 * failed write is not reported. The per-group methods name files as group name plus "Numbers",
 * "Names" or "Remembers" and write only the first totalcontacts_kiir entries; with a count of zero
 * or less they write nothing and the old file stays.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ContactsKiir extends SpeedDialActivity {
	
	Context context;

	public ContactsKiir(Context context) {
		this.context = context;
	}

	// ----------kiir----------//

	//callList -> .dat
	public void contactsNumbersKiir(String groupname, int totalcontacts_kiir)
	{
		// A count of zero or less writes nothing, so an existing file keeps its contents.
		if
		(totalcontacts_kiir>0)
		{
		//BUFFER
		String textbuffer="";
	    List<String> templist = new ArrayList<String>();
	    int startindex=0;
		
		for (int i=startindex;i<totalcontacts_kiir;i++)
		{
			//Szám Buffer
		    templist = callList.get(i);
			   
			   String text_number_buffer="";
			   // Every entry, including the last, is followed by "/"; e.g. ["123","-1"] becomes
			   // "123/-1/", and the reader needs that final separator to pick up the last entry.
			   for (int j=0;j<templist.size();j++)
			   {
			    	text_number_buffer = text_number_buffer + 
			    					templist.get(j)+"/";   
			   }
			   
			   // The newline goes only between rows, so the file has no trailing empty line.
			   if (i<totalcontacts_kiir-1)
			   {
				   text_number_buffer = text_number_buffer+"\n";
			   }
		    	
		    	textbuffer = textbuffer + text_number_buffer;

			}//for
		
		//FILE
		try {
			// The file goes in the app's private files directory, named after the group.
			File GPSFile =  new File(context.getFilesDir() + File.separator + groupname +"Numbers" + ".dat");	
		    // try-with-resources also closes fOut if write throws; the explicit closes cover the
		    // normal path.
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
		} catch (Exception e)
		{
			
		}
	    }
	}//contactsNumbersKiir

	public void contactsNamesKiir(String groupname, int totalcontacts_kiir)
	{
		if (totalcontacts_kiir>0)
		{
			
		//BUFFER
		String textbuffer="";
		
		
		    for (int i=0;i<totalcontacts_kiir;i++)
			{
			    	if (i<totalcontacts_kiir-1)
			    	{
			    		// One name per line in slot order, matching the positional reads in
			    		// contactsNamesBeolvas.
			    		textbuffer = textbuffer + namelist.get(i) + "\n";
			    	}
			    	else
			    	{
			    		textbuffer = textbuffer + namelist.get(i);
			    	}
			}//for
		    
		//FILE
		try
		{
			File GPSFile =  new File(context.getFilesDir() + File.separator + groupname +"Names" + ".dat");	
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		}
	}//contactsNamesKiir
	
	public void contactsRemembersKiir(String groupname, int totalcontacts_kiir)
	{
		if
		(totalcontacts_kiir>0)
		{
		//BUFFER
		String textbuffer="";
		
		    for (int i=0;i<totalcontacts_kiir;i++)
			{
			    	if (i<totalcontacts_kiir-1)
			    	{
			    		// One remember entry per line in slot order, as contactsRemembersBeolvas
			    		// expects.
			    		textbuffer = textbuffer + rememberlist.get(i) + "\n";
			    	}
			    	else
			    	{
			    		textbuffer = textbuffer + rememberlist.get(i);
			    	}
			}//for
		
		//FILE
		try {
			File GPSFile =  new File(context.getFilesDir() + File.separator + groupname +"Remembers" + ".dat");	
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		}
	}//contactsRemembersKiir

	
	
	//---------- kiir old ----------//

	public void contactsTotalContactsKiirOld()
	{
		//BUFFER
		String textbuffer=Integer.toString(totalcontacts_friends) + "\n"; 
		// The order friends through emergency must match the index mapping in
		// contactsTotalContactsBeolvasOld.
		textbuffer=textbuffer+Integer.toString(totalcontacts_family) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_business) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_work) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_training) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_course) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_store) + "\n";
		textbuffer=textbuffer+Integer.toString(totalcontacts_emergency);
		

		//FILE
		try {
			File GPSFile =  new File(context.getFilesDir() + File.separator + "TotalContacts" + ".dat");	
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		
		}//total
	

	public void groupsKiirOld()
	{
		//BUFFER
		String textbuffer=Language._friends_text + "\n"; 
		// Same order as groupsBeolvasOld reads the labels back.
		textbuffer=textbuffer+Language._family_text + "\n";
		textbuffer=textbuffer+Language._business_text + "\n";
		textbuffer=textbuffer+Language._work_text + "\n";
		textbuffer=textbuffer+Language._training_text + "\n";
		textbuffer=textbuffer+Language._course_text + "\n";
		textbuffer=textbuffer+Language._store_text + "\n";
		textbuffer=textbuffer+Language._emergency_text;
		

		//FILE
		try{
			File GPSFile =  new File(context.getFilesDir() + File.separator + "GroupNames" + ".dat");	
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		
		}//
	
	public void groupsOrderKiirOld()
	{
		//BUFFER
		String textbuffer=groupsOrderList.get(0) + "\n"; 
		// groupsOrderList needs at least eight entries; a shorter list makes get throw here,
		// outside the try, so the exception reaches the caller.
		textbuffer=textbuffer+groupsOrderList.get(1) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(2) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(3) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(4) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(5) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(6) + "\n";
		textbuffer=textbuffer+groupsOrderList.get(7);
		

		//FILE
		try {
			File GPSFile =  new File(context.getFilesDir() + File.separator + "GroupsOrder" + ".dat");	
		    try (FileOutputStream fOut = new FileOutputStream(GPSFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		
		}//


	
	
	public void groupDataListkiir(List<String> dataList, File ListFile)
	{
		//BUFFER
		
		String textbuffer="";
		
		// CR and LF inside an entry become spaces, so each entry stays on one line for
		// speedDialContactsListsBeolvas; an empty list writes an empty file.
		for (int i=0; i < dataList.size(); i++)
		{
			if (i < dataList.size()-1)
			{
				String dataString = dataList.get(i).replace("\n", " ");
				dataString = dataString.replace("\r", " ");
				textbuffer = textbuffer + dataString + "\n";
			}
			else
			{
				String dataString = dataList.get(i).replace("\n", " ");
				dataString = dataString.replace("\r", " ");
				textbuffer = textbuffer + dataString;
			}
		}//for
        
	
		//FILE
		try{
		    // The caller chooses the file; it is overwritten, not appended to.
		    try (FileOutputStream fOut = new FileOutputStream(ListFile)) {
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		    osw.write(textbuffer);
		    osw.flush();
		    osw.close();
		    fOut.close();
		    }
			} catch (Exception e)
			{}
		
		}//groupDataListkiir
	

}
