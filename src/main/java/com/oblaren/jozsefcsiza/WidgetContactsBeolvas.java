/*
 * Loads contact data from text files into shared lists: phone slots into callList, names into
 * namelist and remembered choices into rememberlist, while group names go into a returned list.
 * Each reader goes line by line and silently ignores read failures and per-line errors.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class WidgetContactsBeolvas extends SpeedDialProWidget4x4Configure {

	Context context;

	public WidgetContactsBeolvas(Context c) {
		context = c;
	}

	/**
	 * Each line is a series of "/"-terminated entries and line N fills slot list N of callList;
	 * "Home: 1/Work: 2/" gives "Home: 1", "Work: 2", then "-1" in every remaining slot.
	 */
	public void contactsNumbersBeolvas(File file) {

		if(file.canRead()){
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file.getAbsolutePath()));
				String line;
				int lineIndex   = 0;

				while ((line = br.readLine()) != null) {				

					try{
						List<String> telefonList = new ArrayList<String>();
						for (int j = 0; j < totalpossiblenumbers ; j++) {
							telefonList.add("-1");
						}

						int w = 0;
						while (line.length()>1) {

							// If the rest of the line has no "/", substring throws, the inner
							// catch drops the whole line, and that callList index keeps its old
							// value.
							String temp = line.substring(0,line.indexOf("/"));	            
							if(line.length()>1) {line=line.substring(line.indexOf("/")+1,line.length());}	            

							// Duplicates and entries of one character or fewer are skipped, yet w
							// still advances, so a skipped entry leaves a "-1" gap; entries past
							// totalpossiblenumbers are dropped.
							if(!telefonList.contains(temp)&&temp.length()>1&&w<totalpossiblenumbers)telefonList.set(w,temp);

							w++;
						}

						callList.set(lineIndex, telefonList);
					}

					catch (Exception e) {
					}

					lineIndex++;
				}	
				br.close();
			}
			catch (Exception e) {
			}
		}
	}




	public void contactsNamesBeolvas(File file) {

		if(file.canRead()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file.getAbsolutePath()));
				String line;
				int lineIndex   = 0;
				while ((line = br.readLine()) != null) {

					if(line.trim()!="") {

						// A line past the end of namelist throws and is ignored, so namelist must
						// already be sized.
						try{namelist.set(lineIndex, line);}

						catch (Exception e) {
						}

						lineIndex++;

					}
				}
				br.close();
			}
			catch (Exception e) {
			}
		}
	}



	public void contactsRemembersBeolvas(File file) {

		if(file.canRead()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file.getAbsolutePath()));
				String line;
				int lineIndex   = 0;
				while ((line = br.readLine()) != null) {

					if(line.trim()!="") {

						try{rememberlist.set(lineIndex, line);}

						catch (Exception e) {
						}

						lineIndex++;

					}
				}
				br.close();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the trimmed lines in file order; an unreadable file gives an empty list.
	 */
	public List<String> speedDialContactsListsBeolvas(File file) {

		List<String> listOfAllGroups = new ArrayList<String>();
		if(file.canRead()){
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file.getAbsolutePath()));
				String line;
				while ((line = br.readLine()) != null) {

					if(line.trim()!="") {

						listOfAllGroups.add(line.trim());
					}
				}
				br.close();
			}
			catch (Exception e) {
			}
		}
		return listOfAllGroups;
	}
	
}
