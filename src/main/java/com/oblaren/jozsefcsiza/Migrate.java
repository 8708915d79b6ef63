/*
 * Rebuilds the speed dial's per-group contact data from the plain .dat files kept in app storage,
 * then starts a contact export. migrate() loads settings into inherited fields and derives grid
 * and image sizes from the display. It then runs migrateGroups for friends, family, business and
 * work in turn. For each group, names, marked values and contact ids are read into three 120-slot
 * temp arrays. sortLists compacts away slots whose id is -1 or blank and moves photo files to
 * their new positions, and readContacts looks up each remaining id in the Contacts provider for
 * photos and labelled phone numbers. The temp arrays and the inherited lists are shared scratch
 * state overwritten per group, so groups are handled strictly one after another before totals,
 * group names and settings are written.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Migrate extends SpeedDialActivity{
		
		Context context;
	
    /**
     * Photo stream of the contact currently handled in readContacts; replaced on every iteration
     * that has no cached photo file.
     */
    InputStream input;
	/**
	 * Indexed by line position in the group's .dat files; allocated once in migrate() and reset to
	 * defaults at the start of each migrateGroups call.
	 */
	private String[] idlistTemp;
	private String[] namelistTemp;
	private String[] rememberlistTemp;	
	String FAMILY = "family"; 
	String FRIENDS = "friends"; 
	String BUSINESS = "business";
	String WORK = "work";
	/**
	 * Files in app storage whose first line holds a group's display name, read by readGroups.
	 */
	String FRIENDSTXT = "friends.txt";
	String FAMILYTXT = "family.txt";
	String BUSINESSTXT = "business.txt";
	String WORKTXT = "work.txt";
	
	/**
	 * One entry per line of settings.dat; stays empty when the file is missing or empty.
	 */
	private String[] settings = new String[]{};
	String [] data2 = new String[]{};
	
	/**
	 * Ids of the current group after sortLists has dropped empty slots; index u here matches index
	 * u in namelist, rememberlist and callList.
	 */
	private List<String> idlistM;
	/**
	 * Slot capacity per group: lines beyond the 120th in any .dat file are ignored.
	 */
	private int totalcontacts = 120;
	
	public Migrate(Context con){
		context = con;	
	}

	
	public void migrate(){
		
		// Requires context to be an Activity; any other Context fails this cast.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;	
        displayHeight = size.y;		
        

        
        SpeedDialBeallitasok speeddial = new SpeedDialBeallitasok(context);	
        
//*************************** speeddial beallitasok betoltese ALAPERTELMEZETTEN *********************************************
        speeddial.speedDialBeallitasokAlapertekek();
//*************************** speeddial beallitasok betoltese *****************************************************
        
        
        
        
        
        String settings_string = ReadSettings();	
		// "".split("\n") would yield one empty element, so an empty read becomes a zero-length
		// array; beallitasok_valtozokba_rak then fails on settings[0] and its catch leaves every
		// field unchanged.
		settings = settings_string.equals("") ? new String[]{} : settings_string.split("\n");
		
		beallitasok_valtozokba_rak();
		
		
		density= context.getResources().getDisplayMetrics().density;
		
		((Activity) context).setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);	
		
		// Fekvo helyzetben az oszlopok szama 1.777-szeres
		
        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
	    	// Example: 4 columns in landscape gives (int)(4*1.777) = 7 drawn columns; portrait
	    	// keeps 4.
	    	totalcolumns_draw = (int)(totalcolumns*1.777);
			} 
		else {totalcolumns_draw=totalcolumns;}
        
        // Runs after the display size and totalcolumns_draw are set, since both are assigned just
        // above.
        gridSizeInit();
			
		// image_size is a divisor of gridwidth, with special values: "30" means no padding, "0"
		// and "1" mean half the grid. Example: gridwidth 200 and image_size "4" give padding 50.
		if (!image_size.equals("0") && !image_size.equals("30") && !image_size.equals("1")){imageviewpadding = gridwidth/Integer.parseInt(image_size);}
		if (image_size.equals("30")){imageviewpadding = 0;}
		if (image_size.equals("0")){imageviewpadding = gridwidth/2;}
		if (image_size.equals("1")){imageviewpadding = gridwidth/2;}
		
		
		// Continuing the example: 200 - 50 - 2 = 148 pixels of image width.
		imagewidth=gridwidth-imageviewpadding -2;
		
		// Example: gridwidth 200 and frame_radius "25" give 200 / (125 - 25) = 2.
		radius = gridwidth/(125-Integer.parseInt(frame_radius));
	
	
				// Must be allocated before the first migrateGroups call, which fills these arrays
				// without creating them.
				rememberlistTemp = new String[totalcontacts];	
		 		namelistTemp = new String[totalcontacts];
		 		idlistTemp = new String[totalcontacts];	
		 		
		 	// Each call replaces namelist, rememberlist, callList and idlistM, so every group is
		 	// read, compacted and written completely before the next one starts.
		 	migrateGroups(FRIENDS);
		 	migrateGroups(FAMILY);
		 	migrateGroups(BUSINESS);
		 	migrateGroups(WORK);
		 	
			ContactsKiir ck = new ContactsKiir(context);
			ck.contactsTotalContactsKiirOld();
						// Fills the Language group texts that groupsKiirOld writes next.
						readGroups();
			ck.groupsKiirOld();
			
			speeddial.speedDialBeallitasokKiir();
			
			/* Indulhat az exportalas!
			 */
			
			ExportContacts export = new ExportContacts(context);
			// The static alert is set before exportContactsStart so the export has it available.
			ExportContacts.speedDialAlert = new SpeedDialAlert(context);
			export.exportContactsStart();
				}
	
	
	/** FUNKCIÓK */
	
	private void migrateGroups(String fileName){
	
		/*Feltoltom a temp tomboket alapertekekkel. Ahol a beolvasas erteket ad, az
		 * felulirja az alaperteket
		 */

			for(int i=0; i< totalcontacts; i++){							
				// Defaults: "-1" marks an empty slot, and sortLists skips it, so slots missing
				// from the files drop out.
				rememberlistTemp[i] = "0";							
				namelistTemp[i] = "0";
				idlistTemp[i] ="-1";
			}
		
		/** KONTAKTOK nevenek beolvasasa */		
		data2 = ReadNames(fileName).split("\n");
				
		// When the file is missing, ReadNames returns "" and split yields one empty element, so
		// only slot 0 is set to "". An empty id read the same way is also skipped by sortLists.
		for(int i=0; i< data2.length; i++){	
						
			if (i < totalcontacts){
			// trim() also strips the NUL chars that pad the last line up to the read buffer's
			// length.
			namelistTemp[i] = data2[i].toString().trim();
			}
			
		}
	
		/** KONTAKTOK megjelolt ertekeinek beolvasasa */		
		data2 = ReadRemembers(fileName).split("\n");
			for(int i=0; i< data2.length; i++){	
				
				if (i < totalcontacts){
				rememberlistTemp[i] = data2[i].toString().trim();
				}
					
			}							
		
		/** KONTAKTOK id beolvasas */
		
		data2 = ReadIds(fileName).split("\n");
			for(int i=0; i< data2.length; i++){	
				
				if (i < totalcontacts){
				idlistTemp[i] = data2[i].toString().trim();
				}
			}			
			
		// Only ids decide which slots survive; names and marked values ride along at the same
		// index.
		sortLists(fileName);
		
	}
	
	private void sortLists(String fileName){

		/* A nem ures (-1-tol eltero id-ju) kontaktokat egymas utan a listakba teszi,
		 * i a kovetkezo szabad helyet jeloli
		 */
		
		callList = new ArrayList<List<String>>();
		rememberlist = new ArrayList<String>();
		namelist = new ArrayList<String>();
		idlistM = new ArrayList<String>();
		
		// i is the next compacted position; it never exceeds j, so photo files only move to the
		// same or a lower index.
		int i = 0;
				
			for(int j=0; j < totalcontacts; j++){	
				if (!idlistTemp[j].toString().trim().equals("-1") && !idlistTemp[j].toString().trim().equals("")){
					
					// Example: ids ["-1","55","-1","72"] keep 55 at 0 and 72 at 1, and photos
					// 1<group>.sdp and 3<group>.sdp are renamed to 0<group>.sdp and 1<group>.sdp.
					idlistM.add(idlistTemp[j]);				
					namelist.add(namelistTemp[j]);
					rememberlist.add(rememberlistTemp[j]);
					
					
					/* A kep file-t a regi sorszamrol az uj sorszamra nevezi at
					 */
				try{
		/*j-->*/	File f_old = new File(context.getFilesDir()+File.separator+Integer.toString(j)+fileName+".sdp");
		/*-->i*/	File f = new File(context.getFilesDir()+File.separator+Integer.toString(i)+fileName+".sdp");
				// Slots without a photo file are skipped. The renameTo result is ignored, and any
				// exception is swallowed so one file does not stop the loop.
				if (f_old.canRead()){
				f_old.renameTo(f);
					}
				}
				catch(Exception e) {}
				
					
					
					i++;
				}
				
				
			}

	// The compacted count becomes that group's total, later saved by contactsTotalContactsKiirOld.
	if (fileName.equals(FRIENDS)){		totalcontacts_friends = i;
			}
	if (fileName.equals(FAMILY)){		totalcontacts_family = i;
				}	
	if (fileName.equals(BUSINESS)){		totalcontacts_business = i;	
				}
	if (fileName.equals(WORK)){	totalcontacts_work = i;	
				}
	
		// With no surviving ids, nothing is looked up and nothing is written for this group's
		// names, numbers or marked values here.
		if (i>0){  // 0-nal nagyobb, ha vannak contacts

		readContacts(fileName, i);
			
		}		
	}	//Sort lists
	
	
	
	private void readContacts(String fileName, int amount){
		
		for(int u = 0; u < amount; u++){				
				
				// Parsed before the try block, so a non-numeric id raises NumberFormatException
				// out of migrate() instead of reaching the catch below.
				long datum = Long.parseLong(idlistM.get(u)); 			
				try{		
					
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,datum);
				
				File f_wood = new File(context.getFilesDir()+File.separator+Integer.toString(u)+fileName+".sdp");
				// A photo file already at index u, including one moved there by sortLists, is
				// kept; the provider is only asked when none exists.
				if (!f_wood.canRead()){
					
						input = null; 
						input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),contactUri);
						
						
								// openContactPhotoInputStream returns null when the contact has no
								// photo, so no bitmap is built then.
								if (input != null){
						
									GetBitmap getbitmap = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));
									getbitmap.getBitmap(input, fileName, u);
								}
				}
				
				/** Telefonszamok az id alapjan */
				ContentResolver cr = context.getContentResolver();
				// Returns every phone row of this contact, in the provider's order.
				Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, 
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", 
						new String[]{Long.toString(datum)}, null);		

				List<String> allNumbers = new ArrayList<String>();
				
				
				// Prefilled with "-1" so each contact's list has exactly totalpossiblenumbers
				// entries, with unused slots marked empty.
				for (int n =0 ; n < totalpossiblenumbers; n++){
					allNumbers.add("-1");
				}
				
				int j=0;

				try {
				while (phones.moveToNext())
				{				
					String number = phones.getString(phones.getColumnIndex
							(ContactsContract.CommonDataKinds.Phone.NUMBER));
			
					// Empty numbers neither take a slot nor advance j.
					if (!number.equals("")){
					

						/**TIPUS */						
						int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
					  	String customLabel = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
						GetPhoneLabel gpl = new GetPhoneLabel(context);
					  	String label = gpl.getPhoneLabel(phoneType, customLabel);
					  	phonenumber = number;
					  	
						// Entries look like "<label>: <number>"; numbers beyond
						// totalpossiblenumbers are counted but dropped.
						if (j < totalpossiblenumbers){allNumbers.set(j, label +": "+number);}
						
						
					j++;
				
					}
					
					

				}//<-- cursor ciklusa
				} finally { phones.close(); }
			
				
				// Appended in id order, so callList index u belongs to idlistM index u.
				callList.add(allNumbers);
	
				

				}
			
				catch(Exception e){
					// When a lookup fails before its list was added, an all-"-1" list is added so
					// callList still has one entry per contact and stays aligned.
					if (callList.size() <= u){
						List<String> noNumbers = new ArrayList<String>();
						for (int n = 0; n < totalpossiblenumbers; n++){ noNumbers.add("-1"); }
						callList.add(noNumbers);
					}
				}
			} //Ciklus vege

			// Writes the group's names, numbers and marked values for the first amount compacted
			// entries.
			ContactsKiir contactKiir = new ContactsKiir(context);
			contactKiir.contactsNamesKiir(fileName, amount);
			contactKiir.contactsNumbersKiir(fileName, amount);
			contactKiir.contactsRemembersKiir(fileName, amount);
	}
	
	/*** FILE MUVELETEK */
	private String ReadIds(String fileName) {

		FileInputStream fis = null;
		String data2 = null;
		InputStreamReader isr = null;
		// The text is whatever one read returns into this buffer, padded with NUL chars up to
		// 4096; callers trim each line to remove the padding.
		char[] inputBuffer= new char[4096];
		try{ 
			if (fileName.equals(FRIENDS)){ 		fis = context.openFileInput("settings_speeddial.dat");}
			if (fileName.equals(FAMILY)){fis = context.openFileInput("settings_speeddial_family.dat");}
			if (fileName.equals(BUSINESS)){fis = context.openFileInput("settings_speeddial_business.dat");}
			if (fileName.equals(WORK)){fis = context.openFileInput("settings_speeddial_work.dat");}
			
			isr = new InputStreamReader(fis);
			isr.read(inputBuffer); 
			data2 = new String(inputBuffer);
					}
			catch (Exception e) { }
			try { if (isr != null) isr.close(); if (fis != null) fis.close(); } 
			catch (IOException ioe) 
			{ }
			// A missing file or failed read gives "", which migrateGroups turns into a single
			// empty slot.
			return data2 == null ? "" : data2;
		
	}
		
	//REMEMBER 
	private String ReadRemembers (String fileName) {

		FileInputStream fis = null;
		String data2 = null;
		InputStreamReader isr = null;
		char[] inputBuffer= new char[4096];
		try{ 
			// Same read scheme as ReadIds, against the marked-value files.
			if (fileName.equals(FRIENDS)){ 		fis = context.openFileInput("settings_remember.dat");}
			if (fileName.equals(FAMILY)){fis = context.openFileInput("settings_remember_family.dat");}
			if (fileName.equals(BUSINESS)){fis = context.openFileInput("settings_remember_business.dat");}
			if (fileName.equals(WORK)){fis = context.openFileInput("settings_remember_work.dat");}
			
			isr = new InputStreamReader(fis);
			isr.read(inputBuffer); 
			data2 = new String(inputBuffer);
					}
			catch (Exception e) { }
			try { if (isr != null) isr.close(); if (fis != null) fis.close(); } 
			catch (IOException ioe) 
			{ }
			return data2 == null ? "" : data2;
		
	}
	
	private String ReadNames(String fileName){
		FileInputStream fis = null;
		String data2 = null;
		InputStreamReader isr = null;
		char[] inputBuffer= new char[4096];
		try{ 
			// Same read scheme as ReadIds, against the name files.
			if (fileName.equals(FRIENDS)){ 		fis = context.openFileInput("namelist.dat");}
			if (fileName.equals(FAMILY)){fis = context.openFileInput("namelist_family.dat");}
			if (fileName.equals(BUSINESS)){fis = context.openFileInput("namelist_business.dat");}
			if (fileName.equals(WORK)){fis = context.openFileInput("namelist_work.dat");}
			
			isr = new InputStreamReader(fis);
			isr.read(inputBuffer); 
			data2 = new String(inputBuffer);
					}
			catch (Exception e) { }
			try { if (isr != null) isr.close(); if (fis != null) fis.close(); } 
			catch (IOException ioe) 
			{ }
			return data2 == null ? "" : data2;
	}	
	
	private String ReadSettings(){
	   FileInputStream fis = null;
	   String data1 = null;
	   InputStreamReader isr = null; 
	   char[] inputBuffer= new char[4096];
	// Same single-read scheme as ReadIds, for the shared settings file.
	try{ fis = context.openFileInput("settings.dat");
		isr = new InputStreamReader(fis);
	  isr.read(inputBuffer); 
	  data1 = new String(inputBuffer);
	}
	catch (Exception e) {}
	try { if (isr != null) isr.close(); if (fis != null) fis.close(); } catch (IOException ioex) {
	}
	return data1 == null ? "" : data1;
	
	
	}	//Vege Read_settings
	
	
	
//---GROUP LISTAK BEOLVASASA
	
	
	private void readGroups() {
				// English fallbacks stay in place when a group's .txt file cannot be opened, since
				// that IOException is caught below.
				Language._friends_text  = "Friends";
				Language._family_text="Family";
				Language._business_text="Business";
				Language._work_text="Work";
				
		 	 	FileInputStream fIn;
		 	 	try {    
		 	 		File inputFile = new File(context.getFilesDir()+File.separator+FRIENDSTXT);
		 	 		fIn = new FileInputStream(inputFile );						    			    	
		 	 		BufferedReader myReader = new BufferedReader(
				    		new InputStreamReader(fIn,  "Unicode"));
				    String aDataRow = myReader.readLine();
				    
				    // A file whose first line is empty or absent falls back to Language._friends
				    // instead of the value set above.
				    if(aDataRow == null  || aDataRow.equals("")){
				    Language._friends_text = Language._friends;
				    }
					if(aDataRow != null  && !aDataRow.equals("")){
					Language._friends_text = aDataRow;
				    }
					fIn.close();
				    myReader.close();
				} catch (IOException e) {
				  e.printStackTrace();
				}  
				
				
				
				try {    
		 	 		File inputFile = new File(context.getFilesDir()+File.separator+FAMILYTXT);
		 	 		fIn = new FileInputStream(inputFile );						    			    	
		 	 		BufferedReader myReader = new BufferedReader(
				    		new InputStreamReader(fIn,  "Unicode"));
				    String aDataRow = myReader.readLine();
				    
				    if(aDataRow == null  || aDataRow.equals("")){
				    Language._family_text = Language._family;
				    }
					if(aDataRow != null  && !aDataRow.equals("")){
					Language._family_text = aDataRow;
				    }
					fIn.close();
				    myReader.close();
				} catch (IOException e) {
				  e.printStackTrace();
				}  
				
				try {    
		 	 		File inputFile = new File(context.getFilesDir()+File.separator+BUSINESSTXT);
		 	 		fIn = new FileInputStream(inputFile );						    			    	
		 	 		BufferedReader myReader = new BufferedReader(
				    		new InputStreamReader(fIn,  "Unicode"));
				    String aDataRow = myReader.readLine();
				    
				    if(aDataRow == null  || aDataRow.equals("")){
				    Language._business_text = Language._business;
				    }
					if(aDataRow != null  && !aDataRow.equals("")){
					Language._business_text = aDataRow;
				    }
					fIn.close();
				    myReader.close();
				} catch (IOException e) {
				  e.printStackTrace();
				}  
				
				try {    
		 	 		File inputFile = new File(context.getFilesDir()+File.separator+WORKTXT);
		 	 		fIn = new FileInputStream(inputFile );						    			    	
		 	 		BufferedReader myReader = new BufferedReader(
				    		new InputStreamReader(fIn,  "Unicode"));
				    String aDataRow = myReader.readLine();
				    
				    if(aDataRow == null  || aDataRow.equals("")){
				    Language._work_text = Language._work;
				    }
					if(aDataRow != null  && !aDataRow.equals("")){
					Language._work_text = aDataRow;
				    }
					fIn.close();
				    myReader.close();
				} catch (IOException e) {
				  e.printStackTrace();
				}  
	}
	
	private void beallitasok_valtozokba_rak(){
		// Fields are filled from fixed line indices in order. If the array is too short, the first
		// failing index aborts the rest. Example: with 20 lines, indices 0 to 13 are applied and
		// 22 onward keep their previous values.
		try{		
			auto_rotate = settings[0].toString().trim();
 		    hide_app = settings[2].toString().trim();
 		   	column_settings = settings[6].toString().trim();
 		   	Language.language = settings[9].toString().trim();
 		   	activeGROUP = settings[13].toString().trim();
 		   	label_height = settings[22].toString().trim();
 		   	show_group_friends = settings[23].toString().trim();
 		   	show_group_family = settings[24].toString().trim();
 		   	show_group_business = settings[25].toString().trim();
 		   	show_group_work = settings[26].toString().trim();	
 		   	auto_start = settings[28].toString().trim();
 		   	
 		   	contact_label_height = settings[30].toString().trim();	
 		   	
 		   	touch = settings[33].toString().trim();
			}
			catch(Exception e){}
	}
}
