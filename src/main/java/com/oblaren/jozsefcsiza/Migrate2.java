/*
 * Moves speed dial group files under pathName from old fixed group ids to numbered ids and writes
 * the resulting group lists. migrate() reads the settings and the old group names, order and
 * totals, then handles eight old groups. Each group is either renamed by migrateGroup, when its
 * show flag is "1" and it has contacts, or has its files removed by deleteGroup. The inherited
 * lists totalContactsList, groupOrderList and groupIdList grow together, one entry per kept group,
 * and are written out at the end as three matching files.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

public class Migrate2 extends SpeedDialActivity{
		
	/**
	 * Used as a plain prefix with no separator added, so it has to end with a separator for files
	 * to resolve inside the directory.
	 */
	String pathName;
	
	Context context;
	

	public Migrate2(Context con){
		
		context = con;	
	}
	
	public void migrate(String pathName){
	
		
	this.pathName = pathName;
		
// Lists hold a one-group default while the settings file is read.
groupIdList = new ArrayList<String>();	
groupOrderList = new ArrayList<String>();
totalContactsList = new ArrayList<String>();

totalContactsList.add(Integer.toString(0));
groupOrderList.add("Friends");
groupIdList.add(groupPREFIX+"1");
			
SpeedDialBeallitasok speeddial = new SpeedDialBeallitasok(context);
speeddial.speedDialBeallitasokBeolvas(new File(pathName+"SpeedDialSettings.dat"));

// Emptied again so only groups kept below, or the fallback, end up listed.
groupIdList = new ArrayList<String>();
groupOrderList = new ArrayList<String>();	
totalContactsList = new ArrayList<String>();

ContactsBeolvas contact = new ContactsBeolvas(context);
contact.groupsBeolvasOld(new File(pathName+"GroupNames.dat"));
contact.groupsOrderBeolvasOld(new File(pathName+"GroupsOrder.dat"));
contact.contactsTotalContactsBeolvasOld(new File(pathName+"TotalContacts.dat"));		
		
// Each old group maps to a fixed new id (friends to suffix 1, family to 2, and so on) regardless
// of which groups are hidden.
if (show_group_friends.equals("1")){
	migrateGroup(FRIENDS,  totalcontacts_friends, Language._friends_text, groupPREFIX+"1");}
else { deleteGroup(FRIENDS, totalcontacts_friends); }

if (show_group_family.equals("1")){
	migrateGroup(FAMILY ,  totalcontacts_family, Language._family_text,groupPREFIX+"2"); }
else { deleteGroup(FAMILY, totalcontacts_family); }

if (show_group_business.equals("1")){
	migrateGroup(BUSINESS ,  totalcontacts_business, Language._business_text,groupPREFIX+"3");}
else { deleteGroup(BUSINESS, totalcontacts_business); }

if (show_group_work.equals("1")){
	migrateGroup(WORK ,  totalcontacts_work, Language._work_text,groupPREFIX+"4");}
else { deleteGroup(WORK, totalcontacts_work); }

if (show_group_training.equals("1")){
	migrateGroup(TRAINING ,  totalcontacts_training, Language._training_text,groupPREFIX+"5");}
else { deleteGroup(TRAINING, totalcontacts_training); }

if (show_group_course.equals("1")){
	migrateGroup(COURSE ,  totalcontacts_course, Language._course_text,groupPREFIX+"6");}
else { deleteGroup(COURSE, totalcontacts_course); }

if (show_group_store.equals("1")){
	migrateGroup(STORE ,  totalcontacts_store, Language._store_text,groupPREFIX+"7");}
else { deleteGroup(STORE, totalcontacts_store); }

if (show_group_emergency.equals("1")){
	migrateGroup(EMERGENCY ,  totalcontacts_emergency, Language._emergency_text,groupPREFIX+"8");}
else { deleteGroup(EMERGENCY, totalcontacts_emergency); }



// Fallback when no group was kept: a single empty Friends group with suffix 1, so index 0 always
// exists for activeGROUP.
if ( totalContactsList.size() == 0 ||  groupIdList.size() == 0 || groupOrderList.size() == 0){
	totalContactsList.add(Integer.toString(0));
	groupOrderList.add("Friends");
	groupIdList.add(groupPREFIX+"1");
}	
else{


// ***************** NULL es EMPTY KIALAKITASA


for (int i=0; i< groupOrderList.size(); i++){
	// Blank names become "Group", blank totals "0", and blank ids get suffix i+10 (index 2 gives
	// 12), which stays clear of the fixed suffixes 1 to 8.
	if (groupOrderList.get(i) == null){ groupOrderList.set(i, "Group");}
	else if (groupOrderList.get(i).trim().equals("") ){ groupOrderList.set(i, "Group");}
	}
for (int i=0; i< totalContactsList.size(); i++){
	if (totalContactsList.get(i) == null){ totalContactsList.set(i, "0");}
	else if (totalContactsList.get(i).trim().equals("") ){ totalContactsList.set(i, "0");}
	}
for (int i=0; i< groupIdList.size(); i++){
	if (groupIdList.get(i) == null){ groupIdList.set(i, groupPREFIX+Integer.toString(i+10));}
	else if (groupIdList.get(i).trim().equals("") ){ groupIdList.set(i, groupPREFIX+Integer.toString(i+10));}
}

	
// *************** Vege az EMPTY es NULL kialakitasanak
}
	
// The first listed group becomes active; commit() writes the preference synchronously.
activeGROUP = groupIdList.get(0);
SharedPreferences.Editor editor =   mPrefs.edit();
editor.putString("activegroup", activeGROUP);	
editor.commit();
		
ContactsKiir contactsKiir = 	new ContactsKiir(context);
// The three lists are written with matching order, so index i in each file describes the same
// group.
contactsKiir.groupDataListkiir(totalContactsList,new File(pathName+"TotalContactsList.dat"));
contactsKiir.groupDataListkiir(groupOrderList,new File(pathName+"GroupOrderList.dat"));
contactsKiir.groupDataListkiir(groupIdList, new File(pathName+"GroupIdList.dat"));

		
	}

public void migrateGroup(String oldgroupId, int totalcontacts, String groupName, String newGroupId){
	
	File fName;
	File fNameTo;
		
	// A shown group with no contacts is neither listed nor renamed; its files are deleted instead.
	if (totalcontacts > 0){

	totalContactsList.add(Integer.toString(totalcontacts));
	groupOrderList.add(groupName);
	groupIdList.add(newGroupId);
	//CONTACTS
	for (int i=0; i< totalcontacts; i++)
	  	{          	
					// Contact photo i keeps its index and only changes its group part, for example
					// i+oldgroupId+".sdp" to i+newGroupId+".sdp".
					fName = new File(pathName+Integer.toString(i)+oldgroupId+".sdp");
					fNameTo = new File(pathName+Integer.toString(i)+newGroupId+".sdp");						
					
					migrateRenameFile(fName,fNameTo);		
	  }
	
	fName = new File(pathName+oldgroupId+"Names.dat");
	fNameTo = new File(pathName+newGroupId+"Names.dat");
	migrateRenameFile(fName,fNameTo);
										
	fName = new File(pathName+oldgroupId+"Remembers.dat");
	fNameTo = new File(pathName+newGroupId+"Remembers.dat");
	migrateRenameFile(fName,fNameTo);
	
	fName = new File(pathName+oldgroupId+"Numbers.dat");
	fNameTo = new File(pathName+newGroupId+"Numbers.dat");
	migrateRenameFile(fName,fNameTo);
	
	}
	else{
		deleteGroup(oldgroupId, totalcontacts);
	}
	
}

public void migrateRenameFile(File file, File NewFile){
	try{ 
		// Unreadable or missing files are skipped; the renameTo result is ignored and exceptions
		// are swallowed.
		if (file.canRead()) file.renameTo(NewFile);
	
		}
	catch (Exception e){} 
	}

public void deleteGroup(String deleteGroupId, int totalcontacts){

	File fileNames = new File(pathName+deleteGroupId+"Names.dat"); 	
	if (fileNames.canRead()) fileNames.delete();

	File fileRemembers = new File(pathName+deleteGroupId+"Remembers.dat"); 	
	if (fileRemembers.canRead()) fileRemembers.delete();
	
	File fileNumbers = new File(pathName+deleteGroupId+"Numbers.dat"); 	
	if (fileNumbers.canRead()) fileNumbers.delete();
	
	
	//Torli a kontaktok file-jait
	for (int i=0; i< totalcontacts; i++){
		File fileSdp = new File(pathName+Integer.toString(i)+deleteGroupId+".sdp");				
		 if (fileSdp.canRead()) fileSdp.delete();
	}
	
}

}
