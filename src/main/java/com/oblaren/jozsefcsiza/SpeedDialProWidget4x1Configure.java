/*
 * Builds and pushes the display for every placed 4x1 widget of SpeedDialProWidget4x1Provider,
 * which shows four group buttons. speedDialProWidgetConfigure first reads three files from the
 * app's files directory into static fields: per-group show flags, group labels and group order. It
 * then picks a layout by screen width and fills the four slots from the first four entries of the
 * order list. enableWidget and disableWidget style one slot and either wire or neutralise its
 * click broadcast. widgetTouchColor reruns the full build and then sends a partial update that
 * swaps one slot's icon for a pressed or released state. All settings live in static fields, so
 * flags and labels survive between instances in the same process, and a failed read leaves the
 * last loaded flags and labels in place.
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
 * Subclassing the provider is what brings the unqualified ACTION_DOWN and ACTION_UP used in
 * widgetTouchColor into scope, along with the provider's per-group click action names.
 */
public class SpeedDialProWidget4x1Configure extends SpeedDialProWidget4x1Provider {

	/**
	 * Needed by every method here: for the files directory, the window service, the package name
	 * of the RemoteViews, and as the sender of the click PendingIntents.
	 */
	Context context;
	/**
	 * Shared by all instances and replaced on each configure or touch call; every widget ID in one
	 * pass receives this same object, so all placed widgets look identical.
	 */
	static RemoteViews views;
	/**
	 * Group keys in display order, where index 0 to 3 are the four on-screen slots. It is null
	 * until groupsOrderBeolvas runs and holds exactly eight entries afterwards, because that
	 * method seeds eight and only ever sets indices 0 to 7.
	 */
	static List<String> groupsOrderList;
	
	/**
	 * A value of "0" draws the group's slot greyed and without a working click; any other value,
	 * including the default "1", enables it. The values are loaded from settings positions 16 to
	 * 19 and 46 to 49.
	 */
	static String show_group_friends = "1";
	static String show_group_family = "1";
	static String show_group_business = "1";
	static String show_group_work = "1";
	static String show_group_training = "1";
	static String show_group_course = "1";
	static String show_group_store = "1";
	static String show_group_emergency = "1";
	
	/**
	 * Visible labels for the slots. They keep these defaults, or the last loaded values, until
	 * GroupNames.dat supplies its first eight lines.
	 */
	static String _friends_text = "Friends";
	static String _family_text = "Family";
	static String _business_text = "Business";
	static String _work_text = "Work";
	static String _training_text = "Training";
	static String _course_text = "Course";
	static String _store_text = "Store";
	static String _emergency_text = "Emergency";
	
	/**
	 * Keys that entries of the order file and the activegroup argument are compared against. If a
	 * slot's entry matches none of them, that slot gets no text, styling or click handler from
	 * this class and keeps whatever the layout defines.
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
	 * Raw settings lines in the order they were read; only the eight show-flag positions are taken
	 * from it here.
	 */
	static List<String> beallitasokLista;

	/**
	 * Only stores the context; nothing is read or drawn until speedDialProWidgetConfigure is
	 * called.
	 */
	public SpeedDialProWidget4x1Configure(Context context) {
		super();
		
		this.context = context;
	}

	/**
	 * Full rebuild. It loads the settings, labels and order, chooses a layout, fills the four
	 * slots, and replaces the content of every placed widget. It must run before widgetTouchColor
	 * relies on the static state, and widgetTouchColor in fact calls it first.
	 */
	public void speedDialProWidgetConfigure() {
		
		// The three reads come first because the slot loop below indexes groupsOrderList and the
		// flags and labels. Without groupsOrderBeolvas, groupsOrderList would still be null on the
		// first call.
		speedDialBeallitasokBeolvas(new File(context.getFilesDir() + File.separator + "SpeedDialSettings.dat"));
		groupsBeolvas(new File(context.getFilesDir() + File.separator + "GroupNames.dat"));
		groupsOrderBeolvas(new File(context.getFilesDir() + File.separator + "GroupsOrder.dat"));
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// When no widget is placed, N is 0 and nothing is pushed, but the three files have still
		// been read into the static fields.
		int[] allWidgetIDs = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x1Provider.class));
		final int N = allWidgetIDs.length;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();		
		Point size = new Point();
		display.getSize(size);
		int displaywidth = size.x;
		
		// Width in pixels of the current display size picks the layout. For example, 1080 or more
		// gives the 1080p layout, 800 falls in 720 to 1079 and gives 720p, and 719 or less gives
		// 480p.
		if (displaywidth >= 1080) {views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_1080p);
		} else if (displaywidth >= 720 && displaywidth < 1080) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_720p);
		} else {		
		views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_480p);}
		
		// The same views object is filled and pushed for each widget ID, so the slot actions are
		// applied again on each pass.
		for (int i=0; i<N; i++) {
			int widgetID = allWidgetIDs[i];
			
			// Slot 0 uses the view IDs named Friends, but these are fixed positions: the slot
			// shows whatever group sits at index 0. For example, an order file starting with
			// "work" puts the Work label and the WORK click action into these views. The eight
			// checks per slot are mutually exclusive because each compares against a different
			// key.
			if (groupsOrderList.get(0).equals(FRIENDS)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _friends_text);			
				if (show_group_friends.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, FRIENDS);				
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, FRIENDS);			
				}			
			}
			
			if (groupsOrderList.get(0).equals(FAMILY)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _family_text);			
				if (show_group_family.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, FAMILY);				
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, FAMILY);			
				}
			}
			
			if (groupsOrderList.get(0).equals(BUSINESS)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _business_text);			
				if (show_group_business.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, BUSINESS);				
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, BUSINESS);			
				}
			}
			
			if (groupsOrderList.get(0).equals(WORK)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _work_text);			
				if (show_group_work.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, WORK);				
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, WORK);			
				}
			}
			
			if (groupsOrderList.get(0).equals(TRAINING)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _training_text);			
				if (show_group_training.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, TRAINING);
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, TRAINING);
				}
			}
						
			if (groupsOrderList.get(0).equals(COURSE)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _course_text);			
				if (show_group_course.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, COURSE);
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, COURSE);
				}
			}
			
			if (groupsOrderList.get(0).equals(STORE)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _store_text);			
				if (show_group_store.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, STORE);
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, STORE);
				}
			}
			
			if (groupsOrderList.get(0).equals(EMERGENCY)) {
				views.setCharSequence(R.id.widget4x1Friends, "setText", _emergency_text);			
				if (show_group_emergency.equals("0")) { 
					disableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, EMERGENCY);
				} else {
					enableWidget(views, R.id.widget4x1Friends, R.id.widget4x1FriendsImage, R.id.widget4x1FriendsLayout, EMERGENCY);
				}
			}
			
			// Slot 1, the views named Family, shown for whichever group sits at index 1, with the
			// same eight checks as slot 0.
			if (groupsOrderList.get(1).equals(FRIENDS)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _friends_text);			
				if (show_group_friends.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, FRIENDS);				
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, FRIENDS);			
				}			
			}
			
			if (groupsOrderList.get(1).equals(FAMILY)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _family_text);			
				if (show_group_family.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, FAMILY);				
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, FAMILY);			
				}
			}
			
			if (groupsOrderList.get(1).equals(BUSINESS)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _business_text);			
				if (show_group_business.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, BUSINESS);				
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, BUSINESS);			
				}
			}
			
			if (groupsOrderList.get(1).equals(WORK)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _work_text);			
				if (show_group_work.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, WORK);				
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, WORK);			
				}
			}
			
			if (groupsOrderList.get(1).equals(TRAINING)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _training_text);			
				if (show_group_training.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, TRAINING);
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, TRAINING);
				}
			}
						
			if (groupsOrderList.get(1).equals(COURSE)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _course_text);			
				if (show_group_course.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, COURSE);
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, COURSE);
				}
			}
			
			if (groupsOrderList.get(1).equals(STORE)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _store_text);			
				if (show_group_store.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, STORE);
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, STORE);
				}
			}
			
			if (groupsOrderList.get(1).equals(EMERGENCY)) {
				views.setCharSequence(R.id.widget4x1Family, "setText", _emergency_text);			
				if (show_group_emergency.equals("0")) { 
					disableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, EMERGENCY);
				} else {
					enableWidget(views, R.id.widget4x1Family, R.id.widget4x1FamilyImage, R.id.widget4x1FamilyLayout, EMERGENCY);
				}
			}
			
			// Slot 2, the views named Business, filled from index 2 in the same way.
			if (groupsOrderList.get(2).equals(FRIENDS)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _friends_text);			
				if (show_group_friends.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, FRIENDS);				
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, FRIENDS);			
				}			
			}
			
			if (groupsOrderList.get(2).equals(FAMILY)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _family_text);			
				if (show_group_family.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, FAMILY);				
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, FAMILY);			
				}
			}
			
			if (groupsOrderList.get(2).equals(BUSINESS)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _business_text);			
				if (show_group_business.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, BUSINESS);				
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, BUSINESS);			
				}
			}
			
			if (groupsOrderList.get(2).equals(WORK)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _work_text);			
				if (show_group_work.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, WORK);				
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, WORK);			
				}
			}
			
			if (groupsOrderList.get(2).equals(TRAINING)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _training_text);			
				if (show_group_training.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, TRAINING);
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, TRAINING);
				}
			}
						
			if (groupsOrderList.get(2).equals(COURSE)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _course_text);			
				if (show_group_course.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, COURSE);
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, COURSE);
				}
			}
			
			if (groupsOrderList.get(2).equals(STORE)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _store_text);			
				if (show_group_store.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, STORE);
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, STORE);
				}
			}
			
			if (groupsOrderList.get(2).equals(EMERGENCY)) {
				views.setCharSequence(R.id.widget4x1Business, "setText", _emergency_text);			
				if (show_group_emergency.equals("0")) { 
					disableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, EMERGENCY);
				} else {
					enableWidget(views, R.id.widget4x1Business, R.id.widget4x1BusinessImage, R.id.widget4x1BusinessLayout, EMERGENCY);
				}
			}
			
			// Slot 3, the views named Work, filled from index 3. Entries 4 to 7 of the order list
			// are not drawn by this method.
			if (groupsOrderList.get(3).equals(FRIENDS)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _friends_text);			
				if (show_group_friends.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, FRIENDS);				
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, FRIENDS);			
				}			
			}
			
			if (groupsOrderList.get(3).equals(FAMILY)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _family_text);			
				if (show_group_family.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, FAMILY);				
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, FAMILY);			
				}
			}
			
			if (groupsOrderList.get(3).equals(BUSINESS)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _business_text);			
				if (show_group_business.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, BUSINESS);				
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, BUSINESS);			
				}
			}
			
			if (groupsOrderList.get(3).equals(WORK)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _work_text);			
				if (show_group_work.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, WORK);				
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, WORK);			
				}
			}
			
			if (groupsOrderList.get(3).equals(TRAINING)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _training_text);			
				if (show_group_training.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, TRAINING);
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, TRAINING);
				}
			}
						
			if (groupsOrderList.get(3).equals(COURSE)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _course_text);			
				if (show_group_course.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, COURSE);
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, COURSE);
				}
			}
			
			if (groupsOrderList.get(3).equals(STORE)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _store_text);			
				if (show_group_store.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, STORE);
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, STORE);
				}
			}
			
			if (groupsOrderList.get(3).equals(EMERGENCY)) {
				views.setCharSequence(R.id.widget4x1Work, "setText", _emergency_text);			
				if (show_group_emergency.equals("0")) { 
					disableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, EMERGENCY);
				} else {
					enableWidget(views, R.id.widget4x1Work, R.id.widget4x1WorkImage, R.id.widget4x1WorkLayout, EMERGENCY);
				}
			}
			
			// A full update replaces the widget's previous RemoteViews, so any earlier
			// pressed-state icon from widgetTouchColor is reset to the slot's normal icon here.
			appWidgetManager.updateAppWidget(widgetID, views);
		}
	}

	/**
	 * Styles one slot as active: white text, transparent layout background and the groupicon
	 * image. It then sets the layout's click to broadcast the provider action that matches
	 * activegroup. An activegroup matching none of the eight keys still gets the styling, but no
	 * click handler is set.
	 */
	public void enableWidget(RemoteViews views, int textID, int imageID, int layoutID, String activegroup) {
		
		views.setTextColor(textID, Color.WHITE);
		views.setInt(imageID, "setBackgroundResource", 0);
		views.setInt(imageID, "setImageResource", 0);
		views.setInt(layoutID, "setBackgroundColor", 0);	    
		// The earlier calls clear the image's background and source; since RemoteViews applies
		// actions in order, this later setBackgroundResource is the one that takes effect.
		views.setInt(imageID, "setBackgroundResource", R.drawable.groupicon);
		
		if (activegroup.equals(FRIENDS)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.FRIENDS_WIDGET_CLICK);	
			// layoutID is used as the request code, so each slot gets its own PendingIntent even
			// if two slots carried the same action. With flags 0, an existing matching
			// PendingIntent is reused as is.
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(FAMILY)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.FAMILY_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(BUSINESS)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.BUSINESS_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(WORK)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.WORK_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(TRAINING)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.TRAINING_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(COURSE)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.COURSE_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(STORE)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.STORE_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
		
		if (activegroup.equals(EMERGENCY)) {
			Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
			intent.setAction(SpeedDialProWidget4x1Provider.EMERGENCY_WIDGET_CLICK);	
			PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
			views.setOnClickPendingIntent(layoutID, pendIntent);
		}
	}

	/**
	 * Styles one slot as inactive with grey text (200, 200, 200) and the groupicon2 image. It then
	 * replaces the slot's click handler with a PendingIntent that has already been cancelled, so
	 * tapping the slot delivers no broadcast.
	 */
	public void disableWidget(RemoteViews views, int textID, int imageID, int layoutID, String activegroup) {
		
		views.setTextColor(textID, Color.rgb(200, 200, 200));
		views.setInt(layoutID, "setBackgroundColor", 0);     
		views.setInt(imageID, "setBackgroundResource", 0);
		views.setInt(imageID, "setImageResource", 0);
		views.setInt(imageID, "setBackgroundResource", R.drawable.groupicon2);
		Intent intent = new Intent(context, SpeedDialProWidget4x1Provider.class);
		// The distinct action keeps the cancel below from matching the group click intents.
		// PendingIntent identity includes the action, so the enabled slots' intents with the same
		// request code stay valid.
		intent.setAction("CLEAR_PENDING_INTENT");	
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, layoutID, intent, 0);
		// The cancelled intent is still attached so that it overwrites any click handler the same
		// layout received in an earlier pass. Because the last setOnClickPendingIntent for a view
		// wins, the slot ends up inert.
		pendIntent.cancel();
		views.setOnClickPendingIntent(layoutID, pendIntent);	
	}

	/**
	 * Rebuilds the full widget, then highlights the slot holding activegroup while it is pressed.
	 * The order file is read again first so the highlight lands on the slot that group occupies
	 * now.
	 */
	public void widgetTouchColor(String activegroup, String action) {
		
		speedDialProWidgetConfigure();
		
		// sorrend beolvas
		groupsOrderBeolvas(new File(context.getFilesDir() + File.separator + "GroupsOrder.dat"));
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] allWidgetIDs = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x1Provider.class));
		final int N = allWidgetIDs.length;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();		
		Point size = new Point();
		display.getSize(size);
		int displaywidth = size.x;
		
		if (displaywidth >= 1080) {views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_1080p);
		} else if (displaywidth >= 720 && displaywidth < 1080) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_720p);
		} else {		
		views = new RemoteViews(context.getPackageName(), R.layout.widget4x1_480p);}		
		
		for (int i=0; i<N; i++) {
			int widgetID = allWidgetIDs[i];
			
			// If activegroup sits at several indices, each of those slots is changed. If action
			// equals neither ACTION_DOWN nor ACTION_UP, no action is added and the partial update
			// changes nothing. On ACTION_UP the icon goes back to groupicon.
			if (groupsOrderList.get(0).equals(activegroup)) {
				if (action.equals(ACTION_DOWN)) {views.setInt(R.id.widget4x1FriendsImage, "setBackgroundResource", R.drawable.groupicontouch);}
				if (action.equals(ACTION_UP)) {views.setInt(R.id.widget4x1FriendsImage, "setBackgroundResource", R.drawable.groupicon);}
			}
			
			if (groupsOrderList.get(1).equals(activegroup)) {
				if (action.equals(ACTION_DOWN)) {views.setInt(R.id.widget4x1FamilyImage, "setBackgroundResource", R.drawable.groupicontouch);}
				if (action.equals(ACTION_UP)) {views.setInt(R.id.widget4x1FamilyImage, "setBackgroundResource", R.drawable.groupicon);}
			}
			
			if (groupsOrderList.get(2).equals(activegroup)) {
				if (action.equals(ACTION_DOWN)) {views.setInt(R.id.widget4x1BusinessImage, "setBackgroundResource", R.drawable.groupicontouch);}
				if (action.equals(ACTION_UP)) {views.setInt(R.id.widget4x1BusinessImage, "setBackgroundResource", R.drawable.groupicon);}
			}
			
			if (groupsOrderList.get(3).equals(activegroup)) {
				if (action.equals(ACTION_DOWN)) {views.setInt(R.id.widget4x1WorkImage, "setBackgroundResource", R.drawable.groupicontouch);}
				if (action.equals(ACTION_UP)) {views.setInt(R.id.widget4x1WorkImage, "setBackgroundResource", R.drawable.groupicon);}
			}
			
			// This push carries only the icon change and is applied on top of the rebuilt state,
			// keeping the text, colours, other icons and click intents.
			appWidgetManager.partiallyUpdateAppWidget(widgetID, views);
		}
	}
	
	// BEOLVASÁS
	private void speedDialBeallitasokBeolvas(File in) {
		// If the file is unreadable, the flags keep their previous values, which are initially
		// "1", so every group is shown.
		if (in.canRead()) {
			try {
				// A fresh list on each read means positions always count from the start of the
				// current file rather than adding onto an earlier read.
				beallitasokLista = new ArrayList<String>();
				BufferedReader inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
				String data = null;
				int i = 0;
				while ((data = inr.readLine()) != null) {
					if (data.trim() != "") {
						i++;
						try {
							beallitasokLista.add(data);
						} catch (Exception e) {}
					}
				}
				inr.close();
			} catch (Exception e) {}
			// Zero-based positions 16 to 19 and 46 to 49 are taken in sequence. If the list is too
			// short, get throws at the first missing index and the catch stops the assignments
			// there. For example, with 30 entries the first four flags update, get(46) throws, and
			// the training, course, store and emergency flags keep their previous values.
			try {
				show_group_friends = beallitasokLista.get(16);
				show_group_family = beallitasokLista.get(17);
				show_group_business = beallitasokLista.get(18);
				show_group_work = beallitasokLista.get(19);
				show_group_training = beallitasokLista.get(46);
				show_group_course = beallitasokLista.get(47);
				show_group_store = beallitasokLista.get(48);
				show_group_emergency = beallitasokLista.get(49);
			} catch (Exception e) {}
		}
	}
	
	// BEOLVASÁS GROUPSBEOLVASÁS
		private void groupsBeolvas(File in) {
			// Assigns the file's lines, trimmed, to the eight labels in the fixed order friends,
			// family, business, work, training, course, store, emergency. Lines after the eighth
			// are ignored. If the file has fewer than eight lines or cannot be read, the remaining
			// labels keep their earlier values.
			if (in.canRead()) {
				try {
					BufferedReader inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
					String data = null;
					int i = 0;
					while ((data = inr.readLine()) != null) {
						if (data.trim() != "") {
							// i counts the lines that passed the check above and selects which
							// label the current line fills.
							i++;
							try {
								if (i == 1) { _friends_text = data.trim(); }
								if (i == 2) { _family_text = data.trim(); }
								if (i == 3) { _business_text = data.trim(); }
								if (i == 4) { _work_text = data.trim(); }
								if (i == 5) { _training_text = data.trim(); }
								if (i == 6) { _course_text = data.trim(); }
								if (i == 7) { _store_text = data.trim(); }
								if (i == 8) { _emergency_text = data.trim(); }
							} catch (Exception e) {}
						}
					}
					inr.close();
				} catch (Exception e) {}
			}
		}
		
		// BEOLVASÁS GroupsOrderBeolvasás
		public void groupsOrderBeolvas(File in) {
			// Unlike the flags and labels, the order is reset to the default eight keys on every
			// call. Missing lines therefore fall back to the default key at that position, not to
			// the previous file's value.
			groupsOrderList = new ArrayList<String>();
			groupsOrderList.add(FRIENDS); groupsOrderList.add(FAMILY); groupsOrderList.add(BUSINESS); groupsOrderList.add(WORK);
			groupsOrderList.add(TRAINING); groupsOrderList.add(COURSE); groupsOrderList.add(STORE); groupsOrderList.add(EMERGENCY);
			if (in.canRead()) {
				try {
					BufferedReader inr = new BufferedReader(new FileReader(in.getAbsolutePath()));
					String data = null;
					int i = 0;
					while ((data = inr.readLine()) != null) {
						if (data.trim() != "") {
							i++;
							try {
								// Line n, trimmed, overwrites index n-1. For example, a file with
								// only "work" yields [work, family, business, work, ...], so slots
								// 0 and 3 both show the Work group. Values that match no key are
								// stored as they are and are later skipped by the slot checks.
								if (i == 1) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 2) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 3) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 4) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 5) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 6) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 7) { groupsOrderList.set(i-1, data.trim()); }
								if (i == 8) { groupsOrderList.set(i-1, data.trim()); }
							} catch (Exception e) {}
						}
					}
					inr.close();
				} catch (Exception e) {}
			}
		}
}
