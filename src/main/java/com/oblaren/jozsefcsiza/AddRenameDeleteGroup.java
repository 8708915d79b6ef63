/*
 * Adds, renames and removes contact groups. addOrRenameGroup builds a text dialog with OK and
 * Cancel areas, and playtouchevent handles their touches. A confirmed OK runs addGroup or
 * renameGroup 100 ms later, chosen by mainTag. Group state lives in three inherited parallel
 * lists: groupIdList, groupOrderList holding names, and totalContactsList holding counts as
 * strings. Every mutating method keeps these aligned by index and rewrites their .dat files. After
 * an add or remove, GroupSettings.groupsOrderRefresh rebuilds the group UI.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddRenameDeleteGroup extends SpeedDialActivity {

	Context context;
	/**
	 * Static so the touch listeners made in playtouchevent can reach the dialog opened last; each
	 * call to addOrRenameGroup replaces it.
	 */
	static Dialog StageDialog;

	public AddRenameDeleteGroup(Context context) {
		this.context = context;
	}

	
	/**
	 * header becomes the dialog title and editTextText pre-fills the field with the cursor at its
	 * end. mainTag decides what OK runs. position is passed on to the listeners, but the OK action
	 * reads the shared groupPositionToRemove field instead.
	 */
	public void addOrRenameGroup(String header, final String editTextText, final int position, final String mainTag) 
	{	
		StageDialog = new Dialog(context);
		LayoutInflater factory = LayoutInflater.from(context);
		View addbuttonDialog = factory.inflate(R.layout.alert, null);

		StageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StageDialog.setContentView(addbuttonDialog);
		StageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// The width is five sixths of the screen, built from integer halves and thirds. For
		// example, 1080 px gives 540 + 360 = 900 px.
		StageDialog.getWindow().setLayout(
				((displayWidth / 2) + (displayWidth / 3)),
				LayoutParams.WRAP_CONTENT);
		// Keeps the keyboard open while typing. Pressing either button switches it to hidden.
		StageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// The scroll view comes from the inflated layout and receives one vertical container,
		// built in code, for the field, the divider and the button row.
		final ScrollView alertscrollView = (ScrollView) StageDialog.findViewById(R.id.alertscrollView);
		
		TextView alertHeader = (TextView) addbuttonDialog.findViewById(R.id.alertHeader);
		LinearLayout alertHeaderLayout = (LinearLayout) addbuttonDialog.findViewById(R.id.alertHeaderLayout);
		LinearLayout alertHeaderDot = (LinearLayout) addbuttonDialog.findViewById(R.id.alertHeaderDot);
		ImageView alertHeaderImage = (ImageView) addbuttonDialog.findViewById(R.id.alertHeaderImage);
		
		Effects effects = new Effects(context);
		effects.formatHeaders(alertHeaderLayout, alertHeaderDot, alertHeader, alertHeaderImage, R.drawable.effectstouch,header);

		LinearLayout.LayoutParams alertscrollViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		alertscrollViewParams.gravity = Gravity.CENTER;
		LinearLayout alertscrollViewLayout = new LinearLayout(context);

		alertscrollView.addView(alertscrollViewLayout, alertscrollViewParams);
		alertscrollViewLayout
				.setOrientation(LinearLayout.VERTICAL);
		alertscrollViewLayout.setBackgroundColor(menu_background_color);
		alertscrollViewLayout.setGravity(Gravity.CENTER);

		/***********1. EDIT TEXT********************/
		
		LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		editTextLayoutParams.gravity = Gravity.CENTER;

		LinearLayout editTextLayout = new LinearLayout(context);

		alertscrollViewLayout.addView(editTextLayout,editTextLayoutParams);
		editTextLayout.setOrientation(LinearLayout.VERTICAL);
		editTextLayout.setBackgroundColor(menu_background_color);
		editTextLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are in dp, multiplied by the screen density to get pixels.
		editTextParams.topMargin = (int) (10 * density);
		editTextParams.leftMargin = (int) (5 * density);
		editTextParams.rightMargin = (int) (5 * density);
		editTextParams.bottomMargin = (int) (10 * density);

		final EditText editText = new EditText(context);
		
		editTextLayout.addView(editText, editTextParams);
		editText.setText(editTextText);
		editText.setSelection(editText.getText().length());
		editText.setTextColor(menu_text_color);
		editText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		editText.setTypeface(menuFont);
		editText.setBackground(editTextDrawable);
		editText.setSingleLine();
		

		/**************2.Divider**************/
		
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividerLayoutParams.gravity = Gravity.CENTER;
		LinearLayout dividerLayout = new LinearLayout(context);

		alertscrollViewLayout.addView(dividerLayout,dividerLayoutParams);
		dividerLayout.setBackgroundColor(divider_color);
		dividerLayout.setGravity(Gravity.CENTER);

		/*******************3.OK-CANCEL***********************/
		
		LinearLayout.LayoutParams okcancelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		okcancelLayoutParams.gravity = Gravity.CENTER;

		LinearLayout okcancelLayout = new LinearLayout(context);
		alertscrollViewLayout.addView(okcancelLayout,okcancelLayoutParams);
		okcancelLayout.setOrientation(LinearLayout.HORIZONTAL);
		okcancelLayout.setBackgroundColor(menu_background_color);
		okcancelLayout.setGravity(Gravity.CENTER);
		
		/*******************OK***********************/
		
		LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(((displayWidth / 2) + (displayWidth / 3)) / 2, LayoutParams.WRAP_CONTENT);
		okLayoutParams.gravity = Gravity.CENTER;
		LinearLayout okLayout = new LinearLayout(context);
		okcancelLayout.addView(okLayout,okLayoutParams);
		okLayout.setOrientation(LinearLayout.VERTICAL);
		okLayout.setBackgroundColor(menu_background_color);
		okLayout.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams okTextViewParams = new LinearLayout.LayoutParams(((displayWidth / 2) + (displayWidth / 3)) / 2, LayoutParams.WRAP_CONTENT);
		okTextViewParams.gravity = Gravity.CENTER;
		okTextViewParams.bottomMargin = (int) (10 * density);
		okTextViewParams.topMargin = (int) (10 * density);

		TextView okTextView = new TextView(context);
		okLayout.addView(okTextView, okTextViewParams);
		okTextView.setText(Language._okdialog);

		okTextView.setTextAppearance(context,	android.R.style.TextAppearance_Small);
		okTextView.setTextColor(menu_text_color);
		okTextView.setGravity(Gravity.CENTER);
		okTextView.setTypeface(menuFont);
		playtouchevent(okLayout, okTextView, editText, position, "OK",mainTag);

		/********************Divider***********************/
		
		LinearLayout.LayoutParams divider2LayoutParams = new LinearLayout.LayoutParams(1,LayoutParams.MATCH_PARENT);
		divider2LayoutParams.gravity = Gravity.CENTER;
		LinearLayout divider2Layout = new LinearLayout(context);

		okcancelLayout.addView(divider2Layout,divider2LayoutParams);
		divider2Layout.setOrientation(LinearLayout.VERTICAL);
		divider2Layout.setBackgroundColor(divider_color);
		divider2Layout.setGravity(Gravity.CENTER);

		/*******************Cancel***********************/
		
		
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(((displayWidth / 2) + (displayWidth / 3)) / 2, LayoutParams.WRAP_CONTENT);
		cancelLayoutParams.gravity = Gravity.CENTER;
		LinearLayout cancelLayout = new LinearLayout(context);
		okcancelLayout.addView(cancelLayout,cancelLayoutParams);
		cancelLayout.setOrientation(LinearLayout.VERTICAL);
		cancelLayout.setBackgroundColor(menu_background_color);
		cancelLayout.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams cancelTextViewParams = new LinearLayout.LayoutParams(((displayWidth / 2) + (displayWidth / 3)) / 2, LayoutParams.WRAP_CONTENT);
		cancelTextViewParams.gravity = Gravity.CENTER;
		cancelTextViewParams.bottomMargin = (int) (10 * density);
		cancelTextViewParams.topMargin = (int) (10 * density);

		TextView cancelTextView = new TextView(context);
		cancelLayout.addView(cancelTextView, cancelTextViewParams);
		cancelTextView.setText(Language._canceldialog);

		cancelTextView.setTextAppearance(context,	android.R.style.TextAppearance_Small);
		cancelTextView.setTextColor(menu_text_color);
		cancelTextView.setGravity(Gravity.CENTER);
		cancelTextView.setTypeface(menuFont);
		playtouchevent(cancelLayout, cancelTextView, editText, position, "CANCEL",mainTag);

		StageDialog.show();

	}
	
	
	/**
	 * Gives a layout button-like feedback: pressed colours on down, restored on up, on moving off
	 * the view, or on cancel. MODS picks the action, "OK" or "CANCEL". Returning true keeps the
	 * rest of the gesture coming to this listener.
	 */
	private void playtouchevent(final LinearLayout editTextLinear,final TextView originalTextView,final EditText editText, final int position, final String MODS, final String mainTag) 
	{
		editTextLinear.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					StageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					editTextLinear .setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					
					originalTextView.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_UP:
					
					// A release counts only if its raw screen Y lies between the view's top and
					// bottom on screen. Sliding off vertically before lifting does nothing.
					// Horizontal position is not checked.
					moveY = (int) event.getRawY();
					int[] currentPosition = new int[2];
					v.getLocationOnScreen(currentPosition);

					if ((!((currentPosition[1] > moveY)
							|| ((moveY > (currentPosition[1] + v.getHeight())))))) 
					{
						if(MODS.equals("CANCEL"))
						{
						
						StageDialog.dismiss();
						
						}
						if(MODS.equals("OK"))
						{
									
							StageDialog.dismiss();
							// The text is read now, before the delayed call, so the runnable gets
							// the string as it was at confirmation.
							final String textString = editText.getText().toString();
							if(mainTag.equals(ADDGROUP))
							{
								// Running 100 ms later lets the dialog close before the list
								// rebuild and file writes run.
								Handler handler = new Handler(); 
								handler.postDelayed(new Runnable() { 
									public void run() { 
									
									addGroup(textString, groupPositionToRemove);

									} 
								}, 100); 

								
							
								
							}
							
							if(mainTag.equals(RENAMEGROUP))
							{
								Handler handler = new Handler(); 
								handler.postDelayed(new Runnable() { 
									public void run() { 
									
										renameGroup(textString, groupPositionToRemove);

									} 
								}, 100); 
								
							}
								
							
						}
						
					}
					
					// Colours are restored whether or not an action ran.
					editTextLinear.setBackgroundColor(menu_background_color);
					originalTextView.setTextColor(menu_text_color);
					
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] currentPosition2 = new int[2];
					v.getLocationOnScreen(currentPosition2);

					// Dragging vertically outside drops the pressed look at once, but only
					// ACTION_UP decides whether anything happens.
					if ((currentPosition2[1] > moveY)
							|| ((moveY > (currentPosition2[1] + v.getHeight())))) 
					{
						editTextLinear.setBackgroundColor(menu_background_color);
						originalTextView.setTextColor(menu_text_color);
					}
					 break;
				case MotionEvent.ACTION_CANCEL:
					editTextLinear.setBackgroundColor(menu_background_color);
					originalTextView.setTextColor(menu_text_color);
					
					break;
		
					
				}
				return true;
				
				
				
			}
		});
	}
	
	
	/**
	 * Inserts a new group just after position with a count of "0" and a fresh ID, saves all three
	 * lists, then refreshes the UI at the new group's index.
	 */
	public void addGroup(String groupName, int position)
	{
		
		Random group_random = new Random();
		// nextInt(1000) yields 0..999, so IDs run from 2 to 1001. ID 1 is therefore never
		// generated here, and removeGroup uses it for its default group.
		int groupID=group_random.nextInt(1000);
		groupID=groupID+2;

		// Draws again until the prefixed ID is not already in use.
		while(groupIdList.contains(groupPREFIX + Integer.toString(groupID)))
		{
			groupID = group_random.nextInt(1000);
			groupID=groupID+2;
		}


		/********************************/
		int newAddedPosition=0;
		
		
		// When position is the last index, appending is the same as inserting after it.
		if(position==(groupIdList.size()-1))
		{
			groupIdList.add(groupPREFIX + Integer.toString(groupID));
			groupOrderList.add(groupName);
			totalContactsList.add("0");
			newAddedPosition=groupIdList.size()-1;
		}		
		else
		{
			// Otherwise the three lists are rebuilt with the new entry added right after index
			// position. Example: [A,B,C] with position 0 becomes [A,new,B,C], and newAddedPosition
			// is 1.
			List<String> temp_IDList = new ArrayList<String>();
			List<String> temp_IDOrderList = new ArrayList<String>();
			List<String> temp_IDTotalList = new ArrayList<String>();
			
			for(int i=0;i<groupIdList.size();i++)
			{
				temp_IDList.add(groupIdList.get(i));
				temp_IDOrderList.add(groupOrderList.get(i));
				temp_IDTotalList.add(totalContactsList.get(i));
				
				if(i==position)
				{
					temp_IDList.add(groupPREFIX + Integer.toString(groupID));
					temp_IDOrderList.add(groupName);
					temp_IDTotalList.add("0");
				}
			}
			
			// clear plus addAll refills the same list objects rather than assigning new ones.
			groupIdList.clear();
			groupOrderList.clear();
			totalContactsList.clear();
			
			groupIdList.addAll(temp_IDList);
			groupOrderList.addAll(temp_IDOrderList);
			totalContactsList.addAll(temp_IDTotalList);
			
			newAddedPosition=position+1;
		}
		
		/********************************/

		ContactsKiir kiir=new ContactsKiir(context);
		// All three lists changed, so all three files are rewritten.
		kiir.groupDataListkiir(totalContactsList,new File(context.getFilesDir()+File.separator+"TotalContactsList.dat"));
		kiir.groupDataListkiir(groupOrderList,new File(context.getFilesDir()+File.separator+"GroupOrderList.dat"));
		kiir.groupDataListkiir(groupIdList,new File(context.getFilesDir()+File.separator+"GroupIdList.dat"));
		
		GroupSettings groupSettings=new GroupSettings(context);
		groupSettings.groupsOrderRefresh(newAddedPosition);			
		
	}
	
	/**
	 * Deletes the group's files first, because that call needs the group's ID and contact count,
	 * which are read from the lists at this index before it is removed.
	 */
	public void removeGroup(int position)
	{
		
		SpeedDialReset reset=new SpeedDialReset(context);
		reset.deleteGroupFiles(groupIdList.get(position),Integer.parseInt(totalContactsList.get(position)));
		
		// The same index is removed from all three lists to keep them aligned.
		groupIdList.remove(position);
		groupOrderList.remove(position);
		totalContactsList.remove(position);
		
		// At least one group is kept. Removing the last one recreates a default group named
		// "Friends" with ID groupPREFIX + "1" and zero contacts.
		if (groupIdList.size()==0)
		{
			totalContactsList.add(Integer.toString(0));
			groupOrderList.add("Friends");
			groupIdList.add(groupPREFIX+ "1");
			
		}		
		
		ContactsKiir kiir=new ContactsKiir(context);
		kiir.groupDataListkiir(totalContactsList,new File(context.getFilesDir()+File.separator+"TotalContactsList.dat"));
		
		kiir.groupDataListkiir(groupOrderList,new File(context.getFilesDir()+File.separator+"GroupOrderList.dat"));
		kiir.groupDataListkiir(groupIdList,new File(context.getFilesDir()+File.separator+"GroupIdList.dat"));
		
		
		GroupSettings groupSettings=new GroupSettings(context);
		// The refresh starts at index 0, since the removed index may no longer exist.
		groupSettings.groupsOrderRefresh(0);			
		
	}
	
	
	/**
	 * Only the name list changes, so only GroupOrderList.dat is rewritten. The visible label, the
	 * 1x1 group widgets showing this group, and the group tab text are then updated.
	 */
	public void renameGroup(String groupName, int position)
	{
		groupOrderList.set(position, groupName);

		ContactsKiir kiir=new ContactsKiir(context);
		kiir.groupDataListkiir(groupOrderList,new File(context.getFilesDir()+File.separator+"GroupOrderList.dat"));
		
		try
		{
		// Guarded so that a missing label view does not stop the widget and tab updates below.
		tempTextView.setText(groupName);		
		}
		catch (Exception e) 
		{
		}
		
		try
		{
		
			AppWidgetManager appWidgetManager=  AppWidgetManager.getInstance(context);
			ComponentName thisWidget = new ComponentName(context,SpeedDialProWidget1x1Provider.class);
			int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			int N = widgetIds.length;
			
			CharSequence title=groupName;			
		
			RemoteViews views=null;
			
			// The widget layout is chosen by screen width: 1080 px and up, 720 to 1079 px, or
			// below 720 px.
			if(displayWidth>=1080)views= new RemoteViews(context.getPackageName(),R.layout.group_widget_1x1_1080p);
			else if(displayWidth>=720 && displayWidth<1080)views= new RemoteViews(context.getPackageName(),R.layout.group_widget_1x1_720p);
			else views= new RemoteViews(context.getPackageName(),R.layout.group_widget_1x1_480p);
			
			for (int z=0;z<N;z++)
			{
			int appWidgetId=widgetIds[z];
			
			// Each widget's group ID is stored in preferences under the widget ID as a string,
			// with "-1" as the default when absent. Only widgets matching the renamed group are
			// updated.
			String widgetCurrentGroupId=mPrefs.getString(Integer.toString(appWidgetId), "-1");
			if(groupIdList.get(position).equals(widgetCurrentGroupId))
			{
			views.setCharSequence(R.id.widget1x1Friends, "setText", title);									
			Intent newCallIntent = new Intent(context, SpeedDialProWidget1x1Provider.class);
			newCallIntent.setAction(SpeedDialProWidget1x1Provider.GROUP_WIDGET_CLICK);
			Bundle bundle = new Bundle();
			bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			newCallIntent.putExtras(bundle);
			// Using the widget ID as request code gives each widget its own PendingIntent.
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one.
			PendingIntent groupOnclickIntent = PendingIntent.getBroadcast(context, appWidgetId, newCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget1x1FriendsLayout,groupOnclickIntent);
			// updateAppWidget replaces the widget's whole view set, so the click intent is set
			// again along with the new title.
			appWidgetManager.updateAppWidget(appWidgetId, views);																			
			}
			
			}
			
			
		}
		catch (Exception e) 
		{
		}

		// Group tab labels exist only when show_groups is "1". The guard also absorbs an index
		// with no label.
		if(show_groups.equals("1"))
		{
			try
			{
				groupTextViewList.get(position).setText(groupName);
			}
			catch (Exception e) 
			{
			}
		}
												
	}
	

}
