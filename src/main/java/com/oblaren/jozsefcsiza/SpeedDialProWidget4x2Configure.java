/*
 * Builds the home-screen view of every placed 4x2 speed-dial group widget from three files in the
 * app's files directory: a settings file holding per-group show flags, a file of eight group
 * labels, and a file giving the order of the eight group keys across the widget's cells.
 * speedDialProWidgetConfigure reads all three into static fields, picks a layout by display width,
 * sets each of the eight cells and pushes the result. enableWidget and disableWidget style one
 * cell and attach or cancel its click broadcast. widgetTouchColor runs the full redraw first, then
 * partially updates one cell's icon to show a press.
 */
package com.oblaren.jozsefcsiza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses the provider so the click action names and the ACTION_DOWN and ACTION_UP values it
 * compares against are in scope without qualification; an instance is built around a Context and
 * then asked to redraw.
 */
public class SpeedDialProWidget4x2Configure extends SpeedDialProWidget4x2Provider {
	
	/**
	 * Every line of SpeedDialSettings.dat, in file order; only indexes 16 to 19 and 46 to 49 are
	 * read back, as the eight show flags.
	 */
	static List<String> beallitasokLista;
	/**
	 * Eight group keys, one per cell in cell order; groupsOrderBeolvas fills it with the default
	 * order before overlaying the file, so the cell loops can index 0 to 7.
	 */
	static List<String> groupsOrderList;
	/**
	 * Static and shared: each redraw replaces it with a new RemoteViews, and widgetTouchColor
	 * overwrites it after its own call to speedDialProWidgetConfigure has pushed the full state.
	 */
	static RemoteViews views;
	/**
	 * Show flags per group: "0" makes the group's cell grey and unclickable, any other value makes
	 * it active. They start at "1" and keep their last value whenever the settings file can't be
	 * read or is too short.
	 */
	static String show_group_friends = "1";
	static String show_group_family = "1";
	static String show_group_business = "1";
	static String show_group_work = "1";
	static String show_group_training = "1";
	static String show_group_course = "1";
	static String show_group_store = "1";
	static String show_group_emergency = "1";
	static String _friends_text = "Friends";
	static String _family_text = "Family";
	static String _business_text = "Business";
	static String _work_text = "Work";
	static String _training_text = "Training";
	static String _course_text = "Course";
	static String _store_text = "Store";
	static String _emergency_text = "Emergency";
	/**
	 * Group keys compared with the entries of the order file and passed to enableWidget to choose
	 * the click action; the order file must contain these exact lowercase strings for a cell to be
	 * filled.
	 */
	static String TRAINING = "training";
	static String COURSE = "course";
	static String STORE = "store";
	static String EMERGENCY = "emergency";
	static String FAMILY = "family";
	static String FRIENDS = "friends";
	static String BUSINESS = "business";
	static String WORK = "work";
	
	/**
	 * Supplies the files directory, the package name for the RemoteViews, the window service and
	 * the target of the click intents.
	 */
	Context context;
	
	
	/**
	 * Holds only the Context; nothing is read until speedDialProWidgetConfigure or
	 * widgetTouchColor is called.
	 */
	public SpeedDialProWidget4x2Configure (Context c) {
			this.context = c;					
	}	

	
	/**
	 * getDefaultDisplay and Display.getSize are deprecated on newer Android releases but still
	 * return the screen size used to pick a layout.
	 */
	@SuppressWarnings("deprecation")
	public void speedDialProWidgetConfigure() {
		
		// The three reads must come before the cell loop: the show flags, labels and group order
		// it uses are all static fields set here, and the order list must hold eight entries
		// before get(0) to get(7) run.
		speedDialBeallitasokBeolvas(new File(context.getFilesDir() + File.separator + "SpeedDialSettings.dat"));
		groupsBeolvas(new File(context.getFilesDir() + File.separator + "GroupNames.dat"));
		// Resets the order to the default eight keys and then overlays the file, so a missing or
		// short file still leaves a complete list.
		groupsOrderBeolvas(new File(context.getFilesDir() + File.separator + "GroupsOrder.dat"));
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Asks for the ids of every placed instance of the 4x2 provider; with none placed N is 0
		// and the loop pushes nothing, although the files have already been read.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x2Provider.class)); 
		final int N = appWidgetIds.length;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Width in pixels, which picks one of three layouts: for example 800 fails the first test,
		// passes the second (720 ≤ 800 < 1080) and gets widget4x2_720p.
		int displaywidth = size.x;
			
		// The three ranges meet without gaps or overlap, so exactly one of the layouts is chosen;
		// a width of exactly 720 goes to 720p and exactly 1080 to 1080p.
		if (displaywidth < 720) { 			    			
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_480p);   		
		}	
			
		if ((displaywidth >= 720) && (displaywidth < 1080)) { 			    			
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_720p);   		
		}
		
		if (displaywidth >= 1080) { 			    			
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_1080p);   		
		}		

		// The same views object serves every instance, and each pass applies the same labels,
		// flags and intents to it, so all placed widgets show identical content.
		for (int i=0; i<N; ++i) {
			            
			final int appWidgetId = appWidgetIds[i];		
				
	  		// Order position 0 chooses what the first cell, the widgetFriends views, shows. For
	  		// example, if the order file's first line is "work", this cell gets _work_text, is
	  		// greyed by show_group_work and, when active, broadcasts the work click action. A
	  		// string matching no key leaves the cell untouched, and a key repeated at two
	  		// positions fills both cells with that group.
	  		if (groupsOrderList.get(0).equals(FRIENDS)) {
	  			
	  				// The label is the group's current text, possibly renamed by GroupNames.dat,
	  				// not the key.
	  				views.setCharSequence(R.id.widgetFriends, "setText", _friends_text);
	  			
	  				// Only the exact string "0" disables; "1", any other text, or the untouched
	  				// default enables the cell.
	  				if (show_group_friends.equals("0")){
	  	
	  					// The cell's text, icon and layout ids are passed together so the helper
	  					// styles and wires this one cell.
	  					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, FRIENDS);			
	  				}
	  				else {
	  					
	  					// Passing the group key, not the cell, makes a tap broadcast the action of
	  					// the group shown here, so reordered cells still open the right group.
	  					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, FRIENDS);
	  				}
	  		}	
	  		// Same test for position 0 as above, one block per group key; the remaining blocks for
	  		// this cell follow the identical pattern.
	  		if (groupsOrderList.get(0).equals(FAMILY)) {		 			
	  			
	  				views.setCharSequence(R.id.widgetFriends, "setText", _family_text);
	  			
	  				if (show_group_family.equals("0")){
	  		
	  					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, FAMILY);	  		
	  				}
	  				else {
	  	
	  					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, FAMILY);	  	
	  				}
	  		}			
	 		if (groupsOrderList.get(0).equals(BUSINESS)) {
	 			
	 				views.setCharSequence(R.id.widgetFriends, "setText", _business_text);	 			
	 			 			
	 				if (show_group_business.equals("0")){
	 		
	 					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, BUSINESS);

	 				}
	 				else {
	 				
	 					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, BUSINESS);
	 				}
	 		}    			
	  		if (groupsOrderList.get(0).equals(WORK)) {
	  			  			
	  				views.setCharSequence(R.id.widgetFriends, "setText", _work_text);
	  			 			
	  				if (show_group_work.equals("0")){
	  		
	  					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, WORK);
	  				}
	  				else {
	  		
	  					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, WORK);
	  				}
	  		} 			
	   		if (groupsOrderList.get(0).equals(TRAINING)) {	   			
	   			
	   				views.setCharSequence(R.id.widgetFriends, "setText", _training_text);
	   			    			
	   				if (show_group_training.equals("0")){
	 		
	   					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, TRAINING);
	   				}
	   				else {
	 		
	   					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, TRAINING);
	   				}
	   		}			
    		if (groupsOrderList.get(0).equals(COURSE)) {
    			
    				views.setCharSequence(R.id.widgetFriends, "setText", _course_text);    				
    			   			
    				if (show_group_course.equals("0")){
   		
    					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, COURSE);
    				}
    				else {
    		
    					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, COURSE);
    				}
    		}	
    		if (groupsOrderList.get(0).equals(STORE)) {
    			
    				views.setCharSequence(R.id.widgetFriends, "setText", _store_text);
    			  			
    				if (show_group_store.equals("0")){
    		
    					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, STORE);
    				}
    				else {
    		
    					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, STORE);
    				}
    		}			
     		if (groupsOrderList.get(0).equals(EMERGENCY)) {
     			
     				views.setCharSequence(R.id.widgetFriends, "setText", _emergency_text);    			
     		
     				if (show_group_emergency.equals("0")){
     		
     					disableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, EMERGENCY);
     				}
     				else {
     													
     					enableWidget(views, R.id.widgetFriends, R.id.widgetFriendsImage, R.id.widgetFriendsLayout, EMERGENCY);
     				}
     		}			
			
        	// Order position 1 drives the second cell, the widgetFamily views, with the same
        	// eight-way match on group key, its show flag and the enable or disable call.
        	if (groupsOrderList.get(1).equals(FRIENDS)) {
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _friends_text);
        			
        			if (show_group_friends.equals("0")){			
                		
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, FRIENDS); 
        			}
           		else {
             		
             			enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, FRIENDS);      			
           		}  		        			   			
        	}
        	if (groupsOrderList.get(1).equals(FAMILY)) {
        			
        			views.setCharSequence(R.id.widgetFamily, "setText", _family_text);
        			
        			if (show_group_family.equals("0")){
            			
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, FAMILY); 
        			}
           		else {
             		
             			enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, FAMILY);      			
           		}  		        	
           	}           		
        	if (groupsOrderList.get(1).equals(BUSINESS)) {	
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _business_text);
        			
        			if (show_group_business.equals("0")){		
                		
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, BUSINESS); 
        			}
           		else {
             		
             			enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, BUSINESS);      			
           		} 		        	
        	}
        	if (groupsOrderList.get(1).equals(WORK)) {		
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _work_text);
           			
           			if (show_group_work.equals("0")){		
                   	
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, WORK); 
           			}
              		else {
                		
                		enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, WORK);      			
              		}			    		        	
           	}
        	if (groupsOrderList.get(1).equals(TRAINING)) {		 
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _training_text);
           			
           			if (show_group_training.equals("0")){		
                		
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, TRAINING); 
           			}
              		else {
                	
                		enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, TRAINING);      			
              		}			   
           	}
        	if (groupsOrderList.get(1).equals(COURSE)) {	
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _course_text);
           			
           			if (show_group_course.equals("0")){		
			            	
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, COURSE); 
           			}
              		else {
                	
                		enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, COURSE);      			
              		}			    		        	
           	}
        	if (groupsOrderList.get(1).equals(STORE)) {	
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _store_text);
           			
           			if (show_group_store.equals("0")){		
                		
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, STORE); 
           			}
              		else {
		             		
                		enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, STORE);      			
              		}	     		        	
           	}
        	if (groupsOrderList.get(1).equals(EMERGENCY)) {	
        			
        		views.setCharSequence(R.id.widgetFamily, "setText", _emergency_text);
           			
           			if (show_group_emergency.equals("0")){	
                		
                		disableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, EMERGENCY); 
           			}
              		else {
                		
                		enableWidget(views, R.id.widgetFamily, R.id.widgetFamilyImage, R.id.widgetFamilyLayout, EMERGENCY);      			
              		}  		        	
           	} 		             	
        	// Order position 2 drives the third cell, the widgetBusiness views; a group key placed
        	// here carries its own label, show flag and click action into this cell.
        	if (groupsOrderList.get(2).equals(FRIENDS)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _friends_text);		

        			if (show_group_friends.equals("0")){		
                	
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, FRIENDS);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, FRIENDS);     			
        			}	   					         	        	
           	}    			
        	if (groupsOrderList.get(2).equals(FAMILY)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _family_text);    			
        			
        			if (show_group_family.equals("0")){		
                	
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, FAMILY);
        			}
        			else {	
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, FAMILY);     			
        			}	   					         		        	
           	}           			
        	if (groupsOrderList.get(2).equals(BUSINESS)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _business_text);
    			
        			if (show_group_business.equals("0")){		
                	
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, BUSINESS);
        			}
               		else {	
                		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, BUSINESS);
        			}   					         	        	
           	}        			
        	if (groupsOrderList.get(2).equals(WORK)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _work_text);
        			
        			if (show_group_work.equals("0")){		
        				
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, WORK);
        			}
        			else {	
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, WORK);    			
        			}  					         	        	
           	} 			
        	if (groupsOrderList.get(2).equals(TRAINING)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _training_text);    			
        			
        			if (show_group_training.equals("0")){		
                	
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, TRAINING);
        			}
       				else {
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, TRAINING);    			
        			}  					         	        	
           	}  			
        	if (groupsOrderList.get(2).equals(COURSE)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _course_text);    			
        			
        			if (show_group_course.equals("0")){	
        				
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, COURSE);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, COURSE);   			
        			}   					         	        	
           	}     			
        	if (groupsOrderList.get(2).equals(STORE)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _store_text);
        			
        			if (show_group_store.equals("0")){	
        				
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, STORE);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, STORE);   			
          			}   					         	        	
        	}   			
        	if (groupsOrderList.get(2).equals(EMERGENCY)) {
        	    			
        		views.setCharSequence(R.id.widgetBusiness, "setText", _emergency_text);
        			
        			if (show_group_emergency.equals("0")){		
                		
                		disableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, EMERGENCY);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetBusiness, R.id.widgetBusinessImage, R.id.widgetBusinessLayout, EMERGENCY);  			
        			}   					              	        	
           	}  			
        	// Order position 3 drives the fourth cell, the widgetWork views, using the same
        	// pattern as the cells before it.
        	if (groupsOrderList.get(3).equals(FRIENDS)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _friends_text);    			
        			
        			if (show_group_friends.equals("0")){
        				
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, FRIENDS);    				
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, FRIENDS);    			
        			}	   					              	        	
           	}  			
        	if (groupsOrderList.get(3).equals(FAMILY)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _family_text);
        			
        			if (show_group_family.equals("0")){
        												
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, FAMILY);    				
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, FAMILY);    			
        			}	   					              	        	
           	}  			
        	if (groupsOrderList.get(3).equals(BUSINESS)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _business_text);
        			
        			if (show_group_business.equals("0")){        				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, BUSINESS);    				
        			}
           			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, BUSINESS);    			
           			} 					              	        	
           	}     			
        	if (groupsOrderList.get(3).equals(WORK)) {	
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _work_text);
        			
               		if (show_group_work.equals("0")){            				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, WORK);    				
               		}
         		else {
		      		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, WORK);    			
         		}	   					              	        	
           	}       			
        	if (groupsOrderList.get(3).equals(TRAINING)) {	
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _training_text);    			
        			
        			if (show_group_training.equals("0")){            				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, TRAINING);    				
        			}
                	else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, TRAINING);    			
                	}  					              	        	
           	}  			
        	if (groupsOrderList.get(3).equals(COURSE)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _course_text); 
        			
        			if (show_group_course.equals("0")){            				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, COURSE);    				
        			}
           			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, COURSE);    			
           			}   					              	        	
           	}  			
        	if (groupsOrderList.get(3).equals(STORE)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _store_text);
        			
        			if (show_group_store.equals("0")){            				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, STORE);    				
        			}
           			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, STORE);    			
           			}   					              	        	
           	} 			
        	if (groupsOrderList.get(3).equals(EMERGENCY)) {
        	    			
        		views.setCharSequence(R.id.widgetWork, "setText", _emergency_text);    			
        			
        			if (show_group_emergency.equals("0")){            				
                		
                		disableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, EMERGENCY);    				
        			}
           			else {
		        		
                		enableWidget(views, R.id.widgetWork, R.id.widgetWorkImage, R.id.widgetWorkLayout, EMERGENCY);    			
           			}   			    			
           	}			
        	// Order position 4 drives the fifth cell, the widgetTraining views, whose matching
        	// show flags come from settings indexes 46 to 49 for the last four groups and 16 to 19
        	// for the first four.
        	if (groupsOrderList.get(4).equals(FRIENDS)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _friends_text);
        			
        			if (show_group_friends.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, FRIENDS);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, FRIENDS);    			
        			}	
           	}   			
        	if (groupsOrderList.get(4).equals(FAMILY)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _family_text);    			
        			
        			if (show_group_family.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, FAMILY);
        			}
        			else {
		        		
                		enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, FAMILY);    			
        			}	
           	}   			
        	if (groupsOrderList.get(4).equals(BUSINESS)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _business_text);
        			
        			if (show_group_business.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, BUSINESS);
        			}
           			else {
		        		
                		enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, BUSINESS);   			
           			}  
           	}   			
        	if (groupsOrderList.get(4).equals(WORK)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _work_text);
        			   
        			if (show_group_work.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, WORK);
        			}
         			else {
		        		
                		enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, WORK);
           			}  
           	}   			
        	if (groupsOrderList.get(4).equals(TRAINING)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _training_text);    			
        			
        			if (show_group_training.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, TRAINING);
        			}
               		else {
		        		
                	  	enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, TRAINING);
               		} 
           	}    			
        	if (groupsOrderList.get(4).equals(COURSE)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _course_text);    			
        			
        			if (show_group_course.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, COURSE);
        			}
               		else {
		        		
                	  	enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, COURSE);
               		} 
           	}   			
        	if (groupsOrderList.get(4).equals(STORE)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _store_text);  			
        			
        			if (show_group_store.equals("0")){
            				
                		disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, STORE);
        			}	
        			else {
		        		
                	  	enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, STORE);
               		} 
           	}   			
        	if (groupsOrderList.get(4).equals(EMERGENCY)) {
        	    			
        		views.setCharSequence(R.id.widgetTraining, "setText", _emergency_text);  			
        			
        			if (show_group_emergency.equals("0")){
            				
                	  	disableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, EMERGENCY);
        			}	
        			else {
		        		
                	  	enableWidget(views, R.id.widgetTraining, R.id.widgetTrainingImage, R.id.widgetTrainingLayout, EMERGENCY);
        			}
           	}     			
        	// Order position 5 drives the sixth cell, the widgetCourse views, with the same
        	// eight-way match.
        	if (groupsOrderList.get(5).equals(FRIENDS)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _friends_text);
        			
        			if (show_group_friends.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, FRIENDS);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, FRIENDS);
        			}       		        	
       		}   			
        	if (groupsOrderList.get(5).equals(FAMILY)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _family_text);	
        			
        			if (show_group_family.equals("0")){
    		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, FAMILY);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, FAMILY);
        			}       		        	
           	}    			
        	if (groupsOrderList.get(5).equals(BUSINESS)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _business_text);	
        			
        			if (show_group_business.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, BUSINESS);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, BUSINESS);
        			}      		        	
        	}  			
        	if (groupsOrderList.get(5).equals(WORK)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _work_text);
        			
        			if (show_group_work.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, WORK);
        			}
           			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, WORK);
           			}         				        	
           	}   			
        	if (groupsOrderList.get(5).equals(TRAINING)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _training_text);    			
        			
        			if (show_group_training.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, TRAINING);
        			}
           			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, TRAINING);
           			}           				        	
           	}  			
        	if (groupsOrderList.get(5).equals(COURSE)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _course_text);
        			
        			if (show_group_course.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, COURSE);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, COURSE);  				
        			}  				        	
           	}    			
        	if (groupsOrderList.get(5).equals(STORE)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _store_text);    			
        			
        			if (show_group_store.equals("0")){
           	
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, STORE);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, STORE);  				
        			}          				        	
        	}   			
        	if (groupsOrderList.get(5).equals(EMERGENCY)) {
        	    			
        		views.setCharSequence(R.id.widgetCourse, "setText", _emergency_text);    			
        			
        			if (show_group_emergency.equals("0")){       	
           	
                	  	disableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, EMERGENCY);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetCourse, R.id.widgetCourseImage, R.id.widgetCourseLayout, EMERGENCY);  				
        			}           				        	
           	}    			
        	// Order position 6 drives the seventh cell, the widgetStore views.
        	if (groupsOrderList.get(6).equals(FRIENDS)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _friends_text);
        			
        			if (show_group_friends.equals("0")){
  		
                	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, FRIENDS);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, FRIENDS);
        			}            				        	
           	}   			
        	if (groupsOrderList.get(6).equals(FAMILY)) {	
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _family_text);    			
        			
        			if (show_group_family.equals("0")){	
  		
                	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, FAMILY);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, FAMILY);
        			}            				        	
        	} 			
        	if (groupsOrderList.get(6).equals(BUSINESS)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _business_text);   			
        			
        			if (show_group_business.equals("0")){
   		
                	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, BUSINESS);
        			}
        			else {
		        		
                	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, BUSINESS);
        			}           				        	
           	}  			
        	if (groupsOrderList.get(6).equals(WORK)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _work_text);
    			
    			if (show_group_work.equals("0")){
		
            	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, WORK);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, WORK);
    			}            				        	
        	}			
        	if (groupsOrderList.get(6).equals(TRAINING)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _training_text);
    			
    			if (show_group_training.equals("0")){
	
            	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, TRAINING);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, TRAINING);
    			}
           	}   			
        	if (groupsOrderList.get(6).equals(COURSE)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _course_text);
    			
    			if (show_group_course.equals("0")){
	
            	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, COURSE);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, COURSE);
    			}
        	}
        	if (groupsOrderList.get(6).equals(STORE)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _store_text);
    			
    			if (show_group_store.equals("0")){
		
            	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, STORE);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, STORE);
    			}
        	}
        	if (groupsOrderList.get(6).equals(EMERGENCY)) {
        	    			
        		views.setCharSequence(R.id.widgetStore, "setText", _emergency_text);  			
    			
    			if (show_group_emergency.equals("0")){
        	
            	  	disableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, EMERGENCY);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetStore, R.id.widgetStoreImage, R.id.widgetStoreLayout, EMERGENCY);
    			}
        	} 			
        	// Order position 7 drives the last cell, the widgetEmergency views; after this block
        	// all eight cells have had a chance to be set for this pass.
        	if (groupsOrderList.get(7).equals(FRIENDS)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _friends_text);    			
    			
    			if (show_group_friends.equals("0")){
		
            	  	disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, FRIENDS);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, FRIENDS);    				
    			}
           	}    			
        	if (groupsOrderList.get(7).equals(FAMILY)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _family_text);
    			
    			if (show_group_family.equals("0")){
		
            	  	disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, FAMILY);
    			}
    			else {
	        		
            	  	enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, FAMILY);    				
    			}
           	}  			
        	if (groupsOrderList.get(7).equals(BUSINESS)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _business_text);
    			
    			if (show_group_business.equals("0")){
		
            	  	disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, BUSINESS);
    			}
           		else {
	        		
            	  	enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, BUSINESS);    				
           		} 
           	}   			
        	if (groupsOrderList.get(7).equals(WORK)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _work_text);
    			
    			if (show_group_work.equals("0")){
		
            	  	disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, WORK);
    			}
       			else {
	        		
            	  	enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, WORK);    				
       			}  
           	}    			
        	if (groupsOrderList.get(7).equals(TRAINING)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _training_text);    			
    			
    			if (show_group_training.equals("0")){
		
            		disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, TRAINING);
    			}
           		else {
	        		
            	  enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, TRAINING);    				
           		}  
           	}   			
        	if (groupsOrderList.get(7).equals(COURSE)) {
        	    	
    			views.setCharSequence(R.id.widgetEmergency, "setText", _course_text);    			
    			
    			if (show_group_course.equals("0")){
		
            		disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, COURSE);
    			}
           		else {
	        		
            	  enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, COURSE);    				
           		}  
           	}   			
        	if (groupsOrderList.get(7).equals(STORE)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _store_text);    			
    			
    			if (show_group_store.equals("0")){
		
            		disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, STORE);
    			}
           		else {
	        		
            	  enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, STORE);    				
           		}  
           	}    		
        	if (groupsOrderList.get(7).equals(EMERGENCY)) {
        	    			
    			views.setCharSequence(R.id.widgetEmergency, "setText", _emergency_text);    			
    			
    			if (show_group_emergency.equals("0")){
		
            		disableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, EMERGENCY);
    			}
           		else {
	        		
            	  enableWidget(views, R.id.widgetEmergency, R.id.widgetEmergencyImage, R.id.widgetEmergencyLayout, EMERGENCY);    				
           		}  
           	}		
    	
    	// A full update replaces the widget's view with the current views, so cells not set above
    	// show the layout as inflated.
    	appWidgetManager.updateAppWidget(appWidgetId, views);
      
		}
	}
	//- end of widgetConfigure	


	

	public void enableWidget(RemoteViews views, int textID, int imageID, int layoutID, String activegroup) {
	
		// Fully opaque white marks an active cell, against the grey used by disableWidget.
		views.setTextColor(textID, 0xFFFFFFFF);
	    // Clearing the icon's background, its image and the layout's background first resets any
	    // state left by a previous call for this cell before the normal icon is set.
	    views.setInt(imageID, "setBackgroundResource", 0);
	    views.setInt(imageID, "setImageResource", 0);
	    views.setInt(layoutID, "setBackgroundColor", 0);
	    // The plain group icon marks an active cell; widgetTouchColor later swaps this same
	    // background to groupicontouch while pressed and back on release.
	    views.setInt(imageID, "setBackgroundResource", R.drawable.groupicon);
		
			// Exactly one of the eight blocks runs for a known key; an unknown key leaves the cell
			// styled as active but with no click intent attached here.
			if (activegroup.equals(FRIENDS)) {			
    	
				// An explicit broadcast to the provider class, whose action string tells it which
				// group was tapped.
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(FRIENDS_WIDGET_CLICK);
				// The layout id serves as the request code, so each cell gets its own
				// PendingIntent rather than sharing one with other cells; flags 0 means no update
				// or immutability flag is requested.
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				// The whole cell layout, not just the text or icon, receives the tap.
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(FAMILY)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(FAMILY_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(BUSINESS)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(BUSINESS_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(WORK)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(WORK_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}			
			if (activegroup.equals(TRAINING)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(TRAINING_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(COURSE)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(COURSE_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(STORE)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(STORE_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
			if (activegroup.equals(EMERGENCY)) {
    	
				Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
				intent.setAction(EMERGENCY_WIDGET_CLICK);
				PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
				views.setOnClickPendingIntent(layoutID, pendIntent);
			}
	}
	
	
	
	/**
	 * Styles one cell as hidden; the group key argument does not affect the result, since every
	 * disabled cell looks and behaves the same.
	 */
	public void disableWidget(RemoteViews views, int textID, int imageID, int layoutID, String activegroup) {

		// Grey (200, 200, 200) text sets a disabled cell apart from the white text of an active
		// one.
		views.setTextColor(textID, Color.rgb(200, 200, 200));
		// Clears the layout background and icon first, in the same way as enableWidget, before the
		// disabled icon groupicon2 is applied.
		views.setInt(layoutID, "setBackgroundColor", 0);
	    views.setInt(imageID, "setBackgroundResource", 0);
	    views.setInt(imageID, "setImageResource", 0);
	    views.setInt(imageID, "setBackgroundResource", R.drawable.groupicon2);
	    
		// Builds a broadcast under the fixed action "CLEAR_PENDING_INTENT" with the cell's layout
		// id as request code, mirroring the enabled case so the token belongs to this cell.
		Intent intent = new Intent(context, SpeedDialProWidget4x2Provider.class);
		intent.setAction("CLEAR_PENDING_INTENT");
		// The token is cancelled before being attached, so a tap on the disabled cell delivers no
		// broadcast.
		PendingIntent  pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
		//cancelling PendingIntent
   		pendIntent.cancel();
		// Attaching the cancelled token replaces any click intent this cell held from an earlier
		// active state.
		views.setOnClickPendingIntent(layoutID, pendIntent);
	}	 
	
	
	
	/**
	 * Redraws the full widget first, then swaps the icon of the cell holding activegroup to
	 * groupicontouch on ACTION_DOWN, and back to groupicon on ACTION_UP; any other action leaves the
	 * icons alone. The order file is reread, since only cell positions matter for the icon.
	 */
	@SuppressWarnings("deprecation")
	public void widgetTouchColor(String activegroup, String action) {
		
		// Rebuilds views from scratch and pushes labels, show flags and click intents again.
		speedDialProWidgetConfigure();
		
		// Rebuilds the order list from defaults plus the file; it matches what the redraw just
		// used unless the file changed in between.
		groupsOrderBeolvas(new File(context.getFilesDir() + File.separator + "GroupsOrder.dat"));
				
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x2Provider.class)); 
		// Not final here, unlike the redraw, but it is only read as the loop bound.
		int N = appWidgetIds.length;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The same width ranges as the redraw pick the layout, so the partial update targets the
		// same view ids as the full one.
		int displaywidth = size.x;
			
		if (displaywidth < 720) { 			    			
			// This fresh views carries only the icon change, applied on top of the redrawn widget.
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_480p);   		
		}	
			
		if ((displaywidth >= 720) && (displaywidth < 1080)) { 			    			
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_720p);   		
		}
		
		if (displaywidth >= 1080) { 			    			
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x2_1080p);   		
		}		

		// Each placed instance gets the same icon change, mirroring the redraw loop.
		for (int i=0; i<N; ++i) {
			            
			final int appWidgetId = appWidgetIds[i];		
				
    		// Only the cell whose order entry equals activegroup is touched; if activegroup
    		// appears in no position, no icon changes and the widget keeps the redrawn state.
    		if (groupsOrderList.get(0).equals(activegroup)) {
        			
    			// ACTION_DOWN shows the pressed icon on this cell's image view.
    			if (action.equals(ACTION_DOWN)) {
        				
    				views.setInt(R.id.widgetFriendsImage, "setBackgroundResource", R.drawable.groupicontouch);
        			
    			}
    			// ACTION_UP restores the plain icon that enableWidget set; any other action string
    			// matches neither test and sets nothing.
    			if (action.equals(ACTION_UP)) {
        				
    				views.setInt(R.id.widgetFriendsImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}                     	
    		// Position 1 maps to the widgetFamilyImage view, following the same cell mapping as
    		// the redraw.
    		if (groupsOrderList.get(1).equals(activegroup)) {
    			
        			if (action.equals(ACTION_DOWN)) {
            				
        				views.setInt(R.id.widgetFamilyImage, "setBackgroundResource", R.drawable.groupicontouch);
        			}
        			if (action.equals(ACTION_UP)) {
            			
        				views.setInt(R.id.widgetFamilyImage, "setBackgroundResource", R.drawable.groupicon);
        			}				
    		}  
    		// Position 2 maps to the widgetBusinessImage view.
    		if (groupsOrderList.get(2).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
        				
    				views.setInt(R.id.widgetBusinessImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			   			
    				views.setInt(R.id.widgetBusinessImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}  
    		// Position 3 maps to the widgetWorkImage view.
    		if (groupsOrderList.get(3).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
            				
    				views.setInt(R.id.widgetWorkImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			
    				views.setInt(R.id.widgetWorkImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		} 
    		// Position 4 maps to the widgetTrainingImage view.
    		if (groupsOrderList.get(4).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
            				
    				views.setInt(R.id.widgetTrainingImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			
    				views.setInt(R.id.widgetTrainingImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}  
    		// Position 5 maps to the widgetCourseImage view.
    		if (groupsOrderList.get(5).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
            				
    				views.setInt(R.id.widgetCourseImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			
    				views.setInt(R.id.widgetCourseImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}    		
    		// Position 6 maps to the widgetStoreImage view.
    		if (groupsOrderList.get(6).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
            				
    				views.setInt(R.id.widgetStoreImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			
    				views.setInt(R.id.widgetStoreImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}           	
    		// Position 7 maps to the widgetEmergencyImage view.
    		if (groupsOrderList.get(7).equals(activegroup)) {
    			
    			if (action.equals(ACTION_DOWN)) {
            				
    				views.setInt(R.id.widgetEmergencyImage, "setBackgroundResource", R.drawable.groupicontouch);
    			}
    			if (action.equals(ACTION_UP)) {
        			
    				views.setInt(R.id.widgetEmergencyImage, "setBackgroundResource", R.drawable.groupicon);
    			}				
    		}

    		// A partial update merges just the icon change onto the state pushed by the redraw; a
    		// full updateAppWidget with this fresh views would replace the widget with a layout
    		// carrying only this one change.
    		appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
      
		}
		
	}
			
	
	
	
	
	/**
	 * Loads every line of the settings file into beallitasokLista, then copies eight of them into
	 * the show flags; if the file can't be read nothing changes and the flags keep their previous
	 * values.
	 */
	private void speedDialBeallitasokBeolvas(File in) {
		
	   	 if (in.canRead()){
	  	    	
		   	 BufferedReader inr;
	  	    	
	   	 	// The list is replaced before reading, so if reading fails partway it holds the lines
	   	 	// read so far, and the flag lookups below see only those.
	   	 	try { beallitasokLista = new ArrayList<String>();		   	 	
	  	    	 inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
	  	         int i=0;
	 	         String data;  	            	
	  	         // readLine returns null at end of file, which stops the loop; each non-null line
	  	         // is stored as read, without trimming.
	  	         do {
	  	             data=inr.readLine();
	  	             if (data!=null) {
	  	            	 if (data.trim()!=""){
	  	            		 try { beallitasokLista.add(data);} catch (final Exception e5){}
	  	            		 i++;
	  	            	 }			    		
	  	             }
	  	         } 
	  	         while (data!=null);  	            	
	  	         // Any exception from opening or reading the file is caught and ignored, leaving
	  	         // the flags to be taken from whatever the list holds.
	  	         inr.close();
	   	 	} catch (final Exception e3){}
	  		
	  	    	 
	  	    // Each get throws once its index is beyond the list, which jumps to the catch and
	  	    // skips the remaining assignments. For example, a 20-line file sets friends, family,
	  	    // business and work from indexes 16 to 19, then get(46) throws and the last four flags
	  	    // keep their previous values.
	  	    try {  
	  	    	
	  	    	 // Flags for the first four groups sit at indexes 16 to 19; those for the last
	  	    	 // four, at 46 to 49, follow further down the same file.
	  	    	 show_group_friends=beallitasokLista.get(16); 
		  	     show_group_family=beallitasokLista.get(17);
		  	     show_group_business=beallitasokLista.get(18);
		  	     show_group_work=beallitasokLista.get(19);
		  	     show_group_training=beallitasokLista.get(46); 
		  	     show_group_course=beallitasokLista.get(47);
		  	     show_group_store=beallitasokLista.get(48);
		  	     show_group_emergency=beallitasokLista.get(49);

	  	    } catch (final Exception e6){}
	  	    	
	  	 } 
	 }	
	
	
	
	
	/**
	 * Reads GroupNames.dat and stores line i, trimmed, as the label of the i-th group in the order
	 * friends, family, business, work, training, course, store, emergency.
	 */
	private void groupsBeolvas(File in) {
		
		// If the file can't be read, all eight labels keep their previous values, starting from
		// the English defaults.
		boolean exists = in.canRead();
		
    	// An exception while opening or reading is caught and ignored, so labels assigned before
    	// the failure stay in place.
    	try {	
	   	 if (exists){
	   		 BufferedReader inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
	   		 String data;
	 
	   		 int i=0;
	   	
	    	 do {
	    		 data=inr.readLine();
	   		 							    
	    		 if (data!=null) {
	    	   		if (data.trim()!=""){
	    					   				   						   			
	    	   			try {
	    		   			 if (i==0) {_friends_text = data.trim();}
			     			 if (i==1) {_family_text = data.trim();}
			 					if (i==2) {_business_text = data.trim();}
	 			 				if (i==3) {_work_text = data.trim();}
	 			 				if (i==4) {_training_text = data.trim();}
	 			 				if (i==5) {_course_text = data.trim();}
	 			 				if (i==6) {_store_text = data.trim();}
	 			 				if (i==7) {_emergency_text = data.trim();}	    					   						   					
	    	   			} catch (final Exception e){}
						// The counter moves on for every line that reaches this point, so the
						// file's line positions, not the content, decide which label is set.
						i++; 					   			  					   						   					 	   				
	   	       		}			    		
	    		 }
	    	 } 
	    	 while (data!=null);
	    	 // Closing happens only after a full read; an exception thrown before this line skips
	    	 // it and goes straight to the outer catch.
	    	 inr.close();
	    	 
	   	 }
    	} catch (final Exception e7){}
	}	
	
	
	
	
	
	
	
	/**
	 * Resets groupsOrderList to the default key order and then replaces position i with the
	 * trimmed line i of the file, for i from 0 to 7. A three-line file, for example, changes only
	 * cells 0 to 2, and cells 3 to 7 keep work, training, course, store and emergency.
	 */
	public void groupsOrderBeolvas(File in) {
		
		// A new list is built on every call, so entries from an earlier read never leak into this
		// one, and there are always eight entries for the cell loops to index.
		groupsOrderList = new ArrayList<String>(); 		
		groupsOrderList.add(0, FRIENDS);
		groupsOrderList.add(1, FAMILY);
		groupsOrderList.add(2, BUSINESS);
		groupsOrderList.add(3, WORK);
		groupsOrderList.add(4, TRAINING);
		groupsOrderList.add(5, COURSE);				
		groupsOrderList.add(6, STORE);
		groupsOrderList.add(7, EMERGENCY);	
		
		// When the file can't be read the list stays at the default order, which maps each cell to
		// the group its view ids are named after.
		boolean exists = in.canRead();
		
    	try {	
	   	 if (exists){
	   		 BufferedReader inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
	   		 String data;
	 
	   		 int i=0;
	   	
	    	 // Lines are read until readLine returns null; values are not checked against the
	    	 // known keys, so an unknown string is stored and later matches no cell block.
	    	 do {
	    		 data=inr.readLine();
	   		 							    
	    		 if (data!=null) {
	    	   		if (data.trim()!=""){
	    					   				   						   			
	    	   			try {
	    		   			 if (i==0) {groupsOrderList.set(i, data.trim());}
			     			 if (i==1) {groupsOrderList.set(i, data.trim());}
			 					if (i==2) {groupsOrderList.set(i, data.trim());}
	 			 				if (i==3) {groupsOrderList.set(i, data.trim());}
	 			 				if (i==4) {groupsOrderList.set(i, data.trim());}
	 			 				if (i==5) {groupsOrderList.set(i, data.trim());}
	 			 				if (i==6) {groupsOrderList.set(i, data.trim());}
	 			 				if (i==7) {groupsOrderList.set(i, data.trim());}    					   						   					
	    	   			} catch (final Exception e){}
						// Lines after the eighth still advance the counter but match none of the
						// tests, so they are ignored.
						i++; 					   			  					   						   					 	   				
	   	       		}			    		
	    		 }
	    	 } 
	    	 while (data!=null);
	    	 inr.close();
	    	 
	   	 }
    	} catch (final Exception e){}	
	}	

}
