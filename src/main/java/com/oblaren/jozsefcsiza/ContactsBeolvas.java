/*
 * Loads the app's line-based .dat files into lists and fields shared through SpeedDialActivity:
 * numbers into callList, names into namelist, remember entries into rememberlist, and, in the Old
 * methods, eight group counts, group names and a group order. Each reader checks canRead, reads
 * line by line and uses the line index as the list position. Every exception is swallowed, so a
 * missing or malformed file leaves the earlier values in place. The target lists must already be
 * large enough, because set() on a missing index throws and that line is then dropped. Number
 * lines use the "/"-terminated format that ContactsKiir writes.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ContactsBeolvas extends SpeedDialActivity {
	
	Context context;

	public ContactsBeolvas(Context context) {
		this.context = context;
	}

	// ----------beolvas----------//

	public void contactsNumbersBeolvas(File file)
	{
	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				// FileReader decodes with the platform default charset, matching the
				// OutputStreamWriter used by ContactsKiir.
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    		try
			    		{
							List<String> result = new ArrayList<String>();
			    			// Each row starts with totalpossiblenumbers slots of "-1", the marker
			    			// for an empty slot.
			    			for (int j = 0; j < totalpossiblenumbers; j++)
			    			{
			    				result.add("-1");
			    			}
			    			int i = 0;
			    			// Each pass takes the text up to the next "/"; e.g. "123/456/-1/" sets
			    			// slots 0 and 1, and the "-1" is skipped because the prefilled row
			    			// already contains it. The loop ends when one character or less
			    			// remains.
			    			while(line.length()>1)
			    			{
			    				// A line with text but no "/" makes indexOf return -1, so
			    				// substring throws; the catch below drops that row.
			    				String number = line.substring(0, line.indexOf("/"));   
			    				if(line.length()>1)line = line.substring(line.indexOf("/") + 1, line.length()); 
			    				// Duplicate and one-character entries are skipped, but i still
			    				// advances, so their slot stays "-1"; entries past
			    				// totalpossiblenumbers are ignored.
			    				if(!result.contains(number) && (number.length()>1) && i < totalpossiblenumbers)
			    				{
			    				    result.set(i, number);
			    				}
			    				i++;
			    			}//while
			    			// Replaces the row at the line's position; if callList has fewer rows,
			    			// set throws and the row is dropped.
			    			callList.set(percnumber, result);
	
			    		}
			    		catch (Exception e)
			            {}
					
	    			// Advances even when the row failed, so rows stay aligned with line numbers.
	    			percnumber = percnumber+1;
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	      }	 
	}
	

	public void contactsNamesBeolvas(File file)
	{			
	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    	if(line.trim()!="")
			    	{
							// An index beyond namelist's size throws, which is swallowed; later
							// lines are still counted.
							try{ namelist.set(percnumber, line);
							} catch (Exception e)
							{}
						
			    	percnumber = percnumber + 1;
			    	}
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	      }	 
	}
	
	
	public void contactsRemembersBeolvas(File file)
	{
	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    	if(line.trim()!="")
			    	{		    			
							try
							{
								// Same rule as for names: out-of-range positions are silently
								// dropped.
								rememberlist.set(percnumber, line);
			    			} catch (Exception e)
							{}
						
			    	percnumber = percnumber + 1;
			    	}
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	    }	
	}//contactsRemembersBeolvas


	/**
	 * Returns a new list each call, empty if the file cannot be read and holding only the lines
	 * read so far if reading fails midway.
	 */
	public List<String> speedDialContactsListsBeolvas(File file, boolean isNumeric)
	{
		List<String> listContactsList = new ArrayList<String>();

	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

				for(String line; (line = br.readLine()) != null; ) 
				{

						if(!isNumeric) listContactsList.add(line.trim());

						if(isNumeric)
						{
							// Non-digit lines are stored as "0", so each line keeps its position.
							if(isNumeric(line.trim()))
							{
								listContactsList.add(line.trim());
							}
							else
							{
							     //keeps one entry per line, so the positions stay in order
								listContactsList.add("0");
							}
						}
	
					}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}

	    return listContactsList;
	    }//if group files exists
	    return listContactsList;
	}//speedDialContactsListsBeolvas

	
	//is numeric?
	private boolean isNumeric(String str)
 	{
 	  // An empty string passes because the loop never runs; "-5" fails on the '-'.
 	  for (char c : str.toCharArray())
 	  {
 	    if (!Character.isDigit(c)) return false;
 	  }
 	  return true;
 	}

	
	//---------- beolvas old ----------//
	
	public void contactsTotalContactsBeolvasOld(File file)
	{
	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    	if(line.trim()!="")
			    	{
			    		try
			    		{
			    			if(percnumber == 0) totalcontacts_friends=Integer.parseInt(line);
			    			if(percnumber == 1) totalcontacts_family=Integer.parseInt(line);
			    			if(percnumber == 2) totalcontacts_business=Integer.parseInt(line);
			    			if(percnumber == 3) totalcontacts_work=Integer.parseInt(line);
			    			if(percnumber == 4) totalcontacts_training=Integer.parseInt(line);
			    			if(percnumber == 5) totalcontacts_course=Integer.parseInt(line);
			    			if(percnumber == 6) totalcontacts_store=Integer.parseInt(line);
			    			if(percnumber == 7) totalcontacts_emergency=Integer.parseInt(line);

			    		} catch (Exception e)
			    		{
			    			
			    		}
				percnumber = percnumber + 1;
			    	}
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	      }
	}

	public void groupsBeolvasOld(File file)
	{
		// The labels are reset to the Language defaults first, so any line the file lacks keeps
		// its default.
		Language._friends_text = Language._friends;
		Language._family_text = Language._family;
		Language._business_text = Language._business;
		Language._work_text = Language._work;
		Language._training_text = Language._training;
		Language._course_text = Language._course;
		Language._store_text = Language._store;
		Language._emergency_text = Language._emergency;
		
	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    	if(line.trim()!="")
			    	{
			    		try
			    		{
			    			if(percnumber == 0) Language._friends_text=line.trim();
			    			if(percnumber == 1) Language._family_text=line.trim();
			    			if(percnumber == 2) Language._business_text=line.trim();
			    			if(percnumber == 3) Language._work_text=line.trim();
			    			if(percnumber == 4) Language._training_text=line.trim();
			    			if(percnumber == 5) Language._course_text=line.trim();
			    			if(percnumber == 6) Language._store_text=line.trim();
			    			if(percnumber == 7) Language._emergency_text=line.trim();
			    		} catch (Exception e)
			    		{
			    			
			    		}
				percnumber = percnumber + 1;
			    	}
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	      }
	}//groupsBeolvas.
		
	public void groupsOrderBeolvasOld(File file)
	{
		groupsOrderList = new ArrayList<String>();
		//alapbol ugyanaz
		groupsOrderList.add(FRIENDS);
		groupsOrderList.add(FAMILY);
		groupsOrderList.add(BUSINESS);
		groupsOrderList.add(WORK);
		groupsOrderList.add(TRAINING);
		groupsOrderList.add(COURSE);
		groupsOrderList.add(STORE);
		groupsOrderList.add(EMERGENCY);

	    //Read File Line By Line
	    if(file.canRead()) 
	    {
	    	try 
	    	{
				FileReader f = new FileReader(file.getAbsolutePath());
				BufferedReader br = new BufferedReader(f);

		    	int percnumber = 0;
				for(String line; (line = br.readLine()) != null; ) 
				{
			    	if(line.trim()!="")
			    	{
			    		try
			    		{
			    			if(percnumber == 0) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 1) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 2) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 3) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 4) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 5) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 6) groupsOrderList.set(percnumber, line.trim());
			    			if(percnumber == 7) groupsOrderList.set(percnumber, line.trim());

			    		} catch (Exception e)
			    		{
			    			
			    		}
				percnumber = percnumber + 1;
			    	}
				}//for(String line

				br.close();
				f.close();
			} catch (Exception e) {}
			
	      }
	} //old

}
