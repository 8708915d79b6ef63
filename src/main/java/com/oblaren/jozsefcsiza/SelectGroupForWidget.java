/*
 * Lets the user pick one group for a home-screen widget that is being configured. onCreate reads
 * two text files from app storage (group ids and the matching display names, one per non-blank
 * line) and takes the widget id from the launching intent. If there is no extras bundle it
 * finishes; otherwise it draws one touchable row per id. A release inside a row hands off to
 * updateNewWidget, which reads the widget id, the pressed row's group id and its index from static
 * fields that the earlier steps filled.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker for a 1x1 group widget. It stores the chosen group id under the widget id, pushes the
 * first widget view and returns OK to the home screen.
 */
public class SelectGroupForWidget extends Activity{
	
	Context context;
	/**
	 * Set when a row is pressed, not when it is released, and read only by updateNewWidget.
	 */
	static String selectedGroupId;
	static int appWidgetId;
	static SharedPreferences mPrefs;
	static AppWidgetManager appWidgetManager;
	static int moveY;
	static List<String> groupIdList;
	static List<String> groupOrderList;
	/**
	 * Index of the chosen row. updateNewWidget uses it to look up the label in groupOrderList.
	 */
	static int groupPosition;
	static int displayWidth;
	static int displayHeight;
	static String font = "fonts/robotolight.ttf";
	static Typeface menuFont;
	float density;
	/**
	 * Action of the broadcast sent to SpeedDialProWidget1x1Provider when the placed widget is
	 * tapped.
	 */
	static String GROUP_WIDGET_CLICK = "group_widget1x1_click";

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = this;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;

		density = context.getResources().getDisplayMetrics().density;

		groupIdList = new ArrayList<String>();
		groupOrderList = new ArrayList<String>();
		File fileGroupIdList = new File(context.getFilesDir() + File.separator + "GroupIdList.dat");
		File fileGroupOrderList = new File(context.getFilesDir() + File.separator + "GroupOrderList.dat");
		// The two lists are read separately but used as parallel arrays. drawGroupList reads
		// groupOrderList at each index of groupIdList, so the name file needs at least as many
		// non-blank lines as the id file.
		groupIdList = speedDialContactsListsBeolvas(fileGroupIdList); 
		groupOrderList = speedDialContactsListsBeolvas(fileGroupOrderList);

		setContentView(R.layout.groupselectforwidget);

		
	        menuFont = Typeface.createFromAsset(context.getAssets(), font);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		appWidgetManager = AppWidgetManager.getInstance(context);

		// -1 stands for "no widget id". If finish runs before updateNewWidget has set a result,
		// the activity ends with the default canceled result.
		appWidgetId = -1;

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		}

		if (appWidgetId != -1) {
			drawGroupList();
		}else{
			finish();
		}  
	}
	
	
	
	/**
	 * Rows are not stacked by a layout. Each row is placed in relativeLayout by its top margin,
	 * which grows by 40dp per row. At density 2 the rows start at 0, 80 and 160 px, and each is 80
	 * px tall.
	 */
	private void drawGroupList(){
		final int linkColor = android.graphics.Color.rgb(49, 117, 137);

		final RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.groupSelectWidgetRelativeLayout);

		// Touching outside the list closes the picker
		LinearLayout transparentlinearlayout = (LinearLayout) findViewById(R.id.groupSelectWidgetMainLinearLayout);
		transparentlinearlayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:break;
				case MotionEvent.ACTION_UP:
					finish();
					break;			
				}
				return true;
			}
		});	

		final LinearLayout linearlayout = (LinearLayout) findViewById(R.id.groupSelectWidgetLinearLayout);
		LinearLayout.LayoutParams paramt;

		// Width is half plus a sixth of the screen, which is two thirds. On a 1080 px screen that
		// is 540 + 180 = 720 px.
		paramt = new LinearLayout.LayoutParams((displayWidth/2)+(displayWidth/6), LinearLayout.LayoutParams.WRAP_CONTENT);
		paramt.gravity = Gravity.CENTER;
		linearlayout.setLayoutParams(paramt);
		linearlayout.setBackgroundColor(linkColor);

		int heightDifference = 0;
		for(int i=0;i<groupIdList.size();i++){
			if(i>0){
				heightDifference = heightDifference + (int)(40*density);
			}

			// A 40dp square on the left holds a 24dp icon. The text row starts at the same 40dp
			// offset so the two sit side by side.
			RelativeLayout.LayoutParams paramIcon = new RelativeLayout.LayoutParams((int)(40*density), (int)(40*density));
			paramIcon.leftMargin = 0;
			paramIcon.topMargin = heightDifference;

			final LinearLayout iconLayou = new LinearLayout(context);
			relativeLayout.addView(iconLayou, paramIcon);
			iconLayou.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams param3;
			param3 = new LinearLayout.LayoutParams((int)(24*density), (int)(24*density));

			final ImageView imageView = new ImageView(context);
			iconLayou.addView(imageView,param3);
			imageView.setBackgroundResource(R.drawable.groupsettingstouch);

			RelativeLayout.LayoutParams paramView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40*density));
			paramView.leftMargin = (int)(40*density) + 0;
			paramView.topMargin = heightDifference;

			final TextView textview = new TextView(context);
			relativeLayout.addView(textview, paramView);
			textview.setBackgroundColor(linkColor);
			textview.setTextColor(Color.WHITE);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			// The group id travels in the tag so the touch listener can read it back on press.
			textview.setTag(groupIdList.get(i));
			textview.setTypeface(menuFont);
			textview.setText("  "+groupOrderList.get(i));
			
			final int position = i;
			playtouchevent(textview, iconLayou, position, linkColor);
			}
		
	}

	/**
	 * Press highlights both the text and its icon box in gray. Dragging out vertically or a cancel
	 * restores linkColor. Only ACTION_UP inside the row selects index i.
	 */
	private void playtouchevent(final TextView textview, final LinearLayout iconLayou,final int i,final int linkColor){

		textview.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.setBackgroundColor(Color.GRAY);
					iconLayou.setBackgroundColor(Color.GRAY);
					textview.setTextColor(Color.WHITE);
					selectedGroupId = textview.getTag().toString();					
					break;				
				case MotionEvent.ACTION_MOVE:

					// Only the raw screen Y is compared with the row's on-screen top and bottom,
					// so horizontal drift never clears the highlight. With top 300 and height 80,
					// any Y from 300 to 380 counts as inside.
					moveY = (int) event.getRawY();
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					int btnYUp = location[1];
					int btnYDown = btnYUp + view.getHeight();

					if (btnYUp>moveY ||moveY>btnYDown) {
						textview.setBackgroundColor(linkColor);
						iconLayou.setBackgroundColor(linkColor);
						textview.setTextColor(Color.WHITE);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					textview.setBackgroundColor(linkColor);
					iconLayou.setBackgroundColor(linkColor);
					textview.setTextColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_UP:					
					moveY = (int) event.getRawY();
					int[] location1 = new int[2];
					view.getLocationOnScreen(location1);
					int btnYUp1 = location1[1];
					int btnYDown1 = btnYUp1 + view.getHeight();
					textview.setBackgroundColor(linkColor);
					iconLayou.setBackgroundColor(linkColor);
					textview.setTextColor(Color.WHITE);
					// Only a release still inside the row counts as a selection
					if (btnYUp1<=moveY && moveY<=btnYDown1) {
						groupPosition= i;	
						updateNewWidget();
						finish();
					}
					break;
				}
				return true;
			}

		});
	}

	/**
	 * The group id is stored before the widget view is pushed and the OK result is set. commit
	 * writes synchronously, so the mapping is saved before the activity finishes.
	 */
	private void updateNewWidget(){
		SharedPreferences.Editor editor = mPrefs.edit();		
		// The key is the widget id as a decimal string, for example "37", so each placed widget
		// keeps its own group.
		editor.putString(Integer.toString(appWidgetId), selectedGroupId);
		editor.commit();

		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_480p);
		// Every branch replaces the view created above. A width of 1080 px or more picks the 1080p
		// layout, 720–1079 px picks 720p, and anything narrower picks 480p.
		if(displayWidth >= 1080){
			updateViews = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_1080p);
		}
		else if(displayWidth >= 720 && displayWidth < 1080){
			updateViews = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_720p);
		}
		else{
			updateViews = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_480p);
		}
		
		updateViews.setCharSequence(R.id.widget1x1Friends, "setText", groupOrderList.get(groupPosition));
		setPendingIntents(R.id.widget1x1FriendsLayout, updateViews, appWidgetId, GROUP_WIDGET_CLICK);	        

		appWidgetManager.updateAppWidget(appWidgetId, updateViews);

		// The home screen keeps the placed widget only when its configure activity returns OK.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
	}

	/**
	 * The widget id is used as the request code, so each widget gets its own PendingIntent.
	 * FLAG_UPDATE_CURRENT replaces the extras of one that already exists for that id.
	 */
	private void setPendingIntents(final int layout, RemoteViews updateViews, int appWidgetId, String intent_click) {


		Intent clickintentgroup = new Intent(context, SpeedDialProWidget1x1Provider.class);
		clickintentgroup.setAction(intent_click);
		Bundle extrasgroup = new Bundle();
		extrasgroup.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		clickintentgroup.putExtras(extrasgroup);
		final PendingIntent pendingIntentgroup = PendingIntent.getBroadcast(context,appWidgetId, clickintentgroup, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(layout, pendingIntentgroup);
	}

	/**
	 * Returns trimmed, non-blank lines in file order. An unreadable file gives an empty list. An
	 * exception while reading is swallowed and returns the lines gathered up to that point.
	 */
	public List<String> speedDialContactsListsBeolvas(File fileName) {
		BufferedReader br = null;
		String line2;
		List<String> testResultList = new ArrayList<String>();

		if (fileName.canRead()) {
			try {
				br = new BufferedReader(new FileReader(fileName.getAbsolutePath()));

				while ((line2 = br.readLine()) != null) {
					if (!line2.trim().isEmpty()) {
						testResultList.add(line2.trim());
					}
				}
				br.close();
			} catch (Exception e) {
			}
		}
		return testResultList;
	}
}
