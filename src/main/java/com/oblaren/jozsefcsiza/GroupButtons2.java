/*
 * Builds a bar of up to four group buttons at the bottom of mainRelativeLayout, with a shadow
 * strip above it and a marker under the active group, and handles touches on each button.
 * groupButtonsDraw sets the shared groupwidth and groupheight fields, adds the shadow, the holder
 * and the buttons in groupsOrderList order, and then adds the marker. groupButtonAktival
 * recomputes the same sizes, moves the marker it finds by id and rewrites the button texts. Views
 * are found again and removed by the fixed ids 9987 to 9993, so groupButtonsDestroy has to run
 * before a redraw, as groupButtonFullScreenChange does. A tap inside a button makes its group
 * active, and a long press opens GroupSettings instead.
 */
package com.oblaren.jozsefcsiza;

import static com.oblaren.jozsefcsiza.Language.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GroupButtons2 extends SpeedDialActivity {
 
	Context context;
	/**
	 * longclick is set to 1 by the long-click listener and reset to 0 on ACTION_DOWN, so the
	 * ACTION_UP after a long press does not also select the group. groupwidth and groupheight are
	 * written by groupButtonsDraw and groupButtonAktival, and read by the draw helpers.
	 */
	int longclick, groupwidth, groupheight;

	public GroupButtons2(Context context) {
		this.context = context;
	}

	public void groupButtonsDraw(String activegroup) 
	{
    	
    	// oszto counts the visible groups, because each show flag holds "0" or "1". At least one
    	// flag must be "1", or the division on the next line throws ArithmeticException.
    	int oszto = Integer.parseInt(show_group_friends)+Integer.parseInt(show_group_family)+Integer.parseInt(show_group_business)+Integer.parseInt(show_group_work);
    	// Leaves one pixel for each of the oszto-1 dividers that dividerDraw adds. Example:
    	// displayWidth 1080 with four groups gives (1080-3)/4 = 269, and 4*269+3 = 1079 pixels are
    	// used.
    	groupwidth=(displayWidth-(oszto-1))/oszto;
    	// group_height is parsed as an integer, scaled by density and truncated to whole pixels.
    	groupheight = (int) (Integer.parseInt(group_height) * density);

    	//shadow above the group bar
		LinearLayout shadowLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(displayWidth, (int) (grid_space * density / 1.5));
		// The top margin sets the strip's bottom edge at the bar's top edge. If full_screen is
		// neither "1" nor "0", no margins are set and the strip stays at the top.
		if (full_screen.equals("1")) {layoutparams.setMargins(0, displayHeight-groupheight-(int) (grid_space * density / 1.5),-50000,-50000);}
		if (full_screen.equals("0")) {layoutparams.setMargins(0, displayHeight-groupheight-statusBarHeight-(int) (grid_space * density / 1.5),-50000,-50000);}
		mainRelativeLayout.addView(shadowLayout, layoutparams);
		shadowLayout.setBackgroundDrawable(group_shadow);
		shadowLayout.setOrientation(0);
		shadowLayout.setGravity(17);
		// groupButtonsDestroy looks up this id to remove the strip.
		shadowLayout.setId(9987);

    	//holder frame
		final LinearLayout mainlayout = new LinearLayout(context);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(displayWidth, groupheight);
		if (full_screen.equals("1")) {p1.setMargins(0, displayHeight-groupheight,-50000,-50000);}
		if (full_screen.equals("0")) {p1.setMargins(0, displayHeight-groupheight-statusBarHeight,-50000,-50000);}
		mainRelativeLayout.addView(mainlayout, p1); 
		mainlayout.setOrientation(0);
		mainlayout.setGravity(17);
		mainlayout.setBackgroundColor(Color.rgb(210, 210, 210));
		// The holder id 9989 lets groupButtonsDestroy remove the whole row, together with its
		// buttons and dividers, in one call.
		mainlayout.setId(9989);

		// Each slot index 0 to 3 of groupsOrderList gives its visible group the TextView id
		// 9990+index. The ids follow the slot, not the count of visible buttons, so a hidden group
		// leaves its id unused. groupsOrderList must hold at least four entries.
		if (groupsOrderList.get(0).equals(FRIENDS) && show_group_friends.equals("1")) 
		{
			groupDraw(mainlayout, 9990, FRIENDS, _friends_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(0).equals(FAMILY) && show_group_family.equals("1")) 
		{
			groupDraw(mainlayout, 9990, FAMILY, _family_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(0).equals(BUSINESS) && show_group_business.equals("1")) 
		{
			groupDraw(mainlayout, 9990, BUSINESS, _business_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(0).equals(WORK) && show_group_work.equals("1")) 
		{
			groupDraw(mainlayout, 9990, WORK, _work_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(1).equals(FRIENDS) && show_group_friends.equals("1")) 
		{
			groupDraw(mainlayout, 9991, FRIENDS, _friends_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(1).equals(FAMILY) && show_group_family.equals("1")) 
		{
			groupDraw(mainlayout, 9991, FAMILY, _family_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(1).equals(BUSINESS) && show_group_business.equals("1")) 
		{
			groupDraw(mainlayout, 9991, BUSINESS, _business_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(1).equals(WORK) && show_group_work.equals("1")) 
		{
			groupDraw(mainlayout, 9991, WORK, _work_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(2).equals(FRIENDS) && show_group_friends.equals("1")) 
		{
			groupDraw(mainlayout, 9992, FRIENDS, _friends_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(2).equals(FAMILY) && show_group_family.equals("1")) 
		{
			groupDraw(mainlayout, 9992, FAMILY, _family_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(2).equals(BUSINESS) && show_group_business.equals("1")) 
		{
			groupDraw(mainlayout, 9992, BUSINESS, _business_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(2).equals(WORK) && show_group_work.equals("1")) 
		{
			groupDraw(mainlayout, 9992, WORK, _work_text);
			if(oszto>1) dividerDraw(mainlayout);
		}

		if (groupsOrderList.get(3).equals(FRIENDS) && show_group_friends.equals("1")) 
		{
			groupDraw(mainlayout, 9993, FRIENDS, _friends_text);
		}

		if (groupsOrderList.get(3).equals(FAMILY) && show_group_family.equals("1")) 
		{
			groupDraw(mainlayout, 9993, FAMILY, _family_text);
		}
	
		if (groupsOrderList.get(3).equals(BUSINESS) && show_group_business.equals("1")) 
		{
			groupDraw(mainlayout, 9993, BUSINESS, _business_text);
		}

		if (groupsOrderList.get(3).equals(WORK) && show_group_work.equals("1")) 
		{
			groupDraw(mainlayout, 9993, WORK, _work_text);
		}
		
		// The marker is added after the holder, so it is drawn on top of the buttons.
		markerDraw();
	 }
	 
	/**
	 * Adds one groupwidth by groupheight cell holding a centred TextView. The view's id marks its
	 * slot, and its tag holds the group key that the touch handler and groupButtonAktival read
	 * back.
	 */
	private void groupDraw(LinearLayout mainlayout, int ID, String activegroup, String text) 
	{
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(groupwidth, groupheight);
		p.gravity = 17;
		layout.setOrientation(1);
		mainlayout.addView(layout, p); 
		layout.setGravity(17);
		layout.setBackgroundColor(Color.rgb(210, 210, 210));
		
	    LinearLayout.LayoutParams shareParams2 = new LinearLayout.LayoutParams(groupwidth, groupheight);
		TextView textView = new TextView(context); 
        layout.addView(textView, shareParams2);
        textView.setText(text);
        textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(17);
	    textView.setId(ID);
	    textView.setTag(activegroup);
		playtouchevent(layout, textView);
	}
	
 	/**
 	 * Adds a one-pixel-wide column whose top and bottom halves each get their own drawable.
 	 * groupheight/2 is integer division, so an odd height leaves the column one pixel short.
 	 */
 	private void dividerDraw(LinearLayout mainlayout) {
     	
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, groupheight);
		p.gravity = 17;
		layout.setOrientation(1);
		mainlayout.addView(layout, p); 
		layout.setGravity(17);

		 
		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(1, groupheight/2);
		p1.gravity = 17;
		topLayout.setOrientation(1);
		layout.addView(topLayout, p1); 
		topLayout.setGravity(17);
		topLayout.setBackgroundDrawable(group_divider_top);
		 
		LinearLayout bottomLayout = new LinearLayout(context);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(1, groupheight/2);
		p2.gravity = 17;
		bottomLayout.setOrientation(1);
		layout.addView(bottomLayout, p2); 
		bottomLayout.setGravity(17);
		bottomLayout.setBackgroundDrawable(group_divider_bottom);
		 
	}
 	
	private void markerDraw()
	{
    	// Adds one pixel for each divider before the slot. Example: groupwidth 269 and
    	// markerpozicio 2 give 538+2 = 540. markerpozicio is read here and never set in this
    	// class.
    	int left = groupwidth*markerpozicio + markerpozicio;

	   //marker frame under the active group
	   LinearLayout markermainLayout = new LinearLayout(context);
	   // The height is the 8-dp gradient plus the shadow height, which together match the two
	   // children added below.
	   RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(groupwidth,(int)(8*density)+(int) (grid_space * density / 1.5));
       if (full_screen.equals("1")) {layoutparams1.setMargins(left, displayHeight-groupheight,-50000,-50000);}
       if (full_screen.equals("0")) {layoutparams1.setMargins(left, displayHeight-groupheight-statusBarHeight,-50000,-50000);}
       mainRelativeLayout.addView(markermainLayout, layoutparams1);
       markermainLayout.setOrientation(1);
       markermainLayout.setGravity(17);
       // groupButtonAktival uses this id to move the marker, and groupButtonsDestroy uses it to
       // remove the marker.
       markermainLayout.setId(9988);
	   
       LinearLayout shadowLayout = new LinearLayout(context);
	   LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(groupwidth,(int)(8*density));
	   markermainLayout.addView(shadowLayout, p1); 
	   shadowLayout.setBackgroundDrawable(group_gradient);
	   shadowLayout.setOrientation(0);
	   shadowLayout.setGravity(17);
	   
       LinearLayout shadowLayout1 = new LinearLayout(context);
	   LinearLayout.LayoutParams p11 = new LinearLayout.LayoutParams(groupwidth,(int) (grid_space * density / 1.5));
	   markermainLayout.addView(shadowLayout1, p11); 
	   shadowLayout1.setBackgroundDrawable(marker_shadow);
	   shadowLayout1.setOrientation(0);
	   shadowLayout1.setGravity(17);
	}
	
	public void groupButtonAktival(String activegroup) {
		
    	// Repeats the size calculation of groupButtonsDraw, so the marker's width and left offset
    	// match the drawn buttons.
    	int oszto = Integer.parseInt(show_group_friends)+Integer.parseInt(show_group_family)+Integer.parseInt(show_group_business)+Integer.parseInt(show_group_work);
    	groupwidth=(displayWidth-(oszto-1))/oszto;
    	groupheight = (int) (Integer.parseInt(group_height) * density);


	    //marker
	   int left = groupwidth*markerpozicio + markerpozicio;
	   LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(9988);
	   RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(groupwidth,(int)(8*density)+(int) (grid_space * density / 1.5));
       if (full_screen.equals("1")) {layoutparams1.setMargins(left, displayHeight-groupheight,-50000,-50000);}
       if (full_screen.equals("0")) {layoutparams1.setMargins(left, displayHeight-groupheight-statusBarHeight,-50000,-50000);}
	   // The lookup returns null when the bar has not been drawn, for example when groups are
	   // hidden. In that case only the texts below are touched.
	   if(layout != null) layout.setLayoutParams(layoutparams1);

	   
	   
		// Each block re-applies the current text for the group stored in that slot's tag. A slot
		// with no view fails on getTag, and the empty catch skips it.
		try 
		{
			TextView textView = (TextView)  ((Activity) context).findViewById(9990); 
			if (textView.getTag().toString().equals(FRIENDS)) textView.setText(_friends_text);
			if (textView.getTag().toString().equals(FAMILY)) textView.setText(_family_text);
			if (textView.getTag().toString().equals(BUSINESS)) textView.setText(_business_text);
			if (textView.getTag().toString().equals(WORK)) textView.setText(_work_text);
		} 
		catch(Exception e) {}
		
		try 
		{
			TextView textView1 = (TextView)  ((Activity) context).findViewById(9991); 
			if (textView1.getTag().toString().equals(FRIENDS)) textView1.setText(_friends_text);
			if (textView1.getTag().toString().equals(FAMILY)) textView1.setText(_family_text);
			if (textView1.getTag().toString().equals(BUSINESS)) textView1.setText(_business_text);
			if (textView1.getTag().toString().equals(WORK)) textView1.setText(_work_text);
		} 
		catch(Exception e) {}
		
		try 
		{
			TextView textView2 = (TextView)  ((Activity) context).findViewById(9992); 
			if (textView2.getTag().toString().equals(FRIENDS)) textView2.setText(_friends_text);
			if (textView2.getTag().toString().equals(FAMILY)) textView2.setText(_family_text);
			if (textView2.getTag().toString().equals(BUSINESS)) textView2.setText(_business_text);
			if (textView2.getTag().toString().equals(WORK)) textView2.setText(_work_text);
		} 
		catch(Exception e) {}
		
		try 
		{
			TextView textView3 = (TextView)  ((Activity) context).findViewById(9993); 
			if (textView3.getTag().toString().equals(FRIENDS)) textView3.setText(_friends_text);
			if (textView3.getTag().toString().equals(FAMILY)) textView3.setText(_family_text);
			if (textView3.getTag().toString().equals(BUSINESS)) textView3.setText(_business_text);
			if (textView3.getTag().toString().equals(WORK)) textView3.setText(_work_text);
		} 
		catch(Exception e) {}
	   
	   
	}
 
	/**
	 * Wires one button cell. The touch listener manages the highlight and the tap, and the
	 * long-click listener opens the group settings.
	 */
	private void playtouchevent(LinearLayout layout,  final TextView textView) 
	{
		layout.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				switch (action)
				{
				 	case MotionEvent.ACTION_DOWN:
				 		// A translucent blue highlight shows while the finger is down.
				 		textView.setBackgroundColor(Color.argb(100, 0, 184, 255));
				 		longclick = 0;
				 		break;
				 		
				 	case MotionEvent.ACTION_MOVE:
				 		// Only the vertical position is checked. A finger that leaves the cell
				 		// above or below clears the highlight, while sideways movement keeps it.
				 		moveY = (int) event.getRawY();
				 		int[] loc = new int[2];
				 		v.getLocationOnScreen(loc);
				 		if(loc[1] <= moveY && moveY <= loc[1]+v.getHeight()){
						} else {
							textView.setBackgroundColor(0);
						}
				 		break;
				 		
				 	case MotionEvent.ACTION_CANCEL: 
				 		textView.setBackgroundColor(0);
				 		break;
				 		
				 	case MotionEvent.ACTION_UP:
				 		moveY = (int) event.getRawY();
				 		int[] loc1 = new int[2];
				 		v.getLocationOnScreen(loc1);
				 		if(loc1[1] <= moveY && moveY <= loc1[1]+v.getHeight()){
					 		// A tap selects the group only if the finger is released inside the
					 		// cell and no long press fired since ACTION_DOWN.
					 		if (longclick == 0) 
					 		{
					 			// activeGROUP is a shared field and is set first, so the marker
					 			// move and GroupAktival see the new group.
					 			activeGROUP = textView.getTag().toString();
					 			groupButtonAktival(activeGROUP);
					 			
								GroupAktival _groupAktival = new GroupAktival(context);
								if (activeGROUP.equals(FRIENDS)) 
								{
									_groupAktival.groupAktival(FRIENDS,totalcontacts_friends);
								}
								
								if (activeGROUP.equals(FAMILY)) 
								{
									_groupAktival.groupAktival(FAMILY,totalcontacts_family);
								}
					        	
								if (activeGROUP.equals(BUSINESS)) 
								{
									_groupAktival.groupAktival(BUSINESS,totalcontacts_business);
								}
					        	
								if (activeGROUP.toString().equals(WORK)) 
								{
									_groupAktival.groupAktival(WORK,totalcontacts_work);
								}
					        	
					 			// The page index is the group's position in groupIdList. indexOf
					 			// returns -1 if the group is not in that list.
					 			viewPager.setCurrentItem(groupIdList.indexOf(activeGROUP));
					 			
					 		}
							textView.setBackgroundColor(0);
				 		} else {
							textView.setBackgroundColor(0);	 			
				 		}
				 		break;
				}
				// Returning false lets the layout's own touch handling run, which is what detects
				// the long press.
				return false;

			}
		});
		
		layout.setOnLongClickListener(new View.OnLongClickListener()	{
			@Override
			public boolean onLongClick(View v) 
			{
				
				// This flag keeps the following ACTION_UP from also selecting the group.
				longclick = 1;
				textView.setBackgroundColor(0);
				mVibrator.vibrate(VIBRATE_DURATION);
				GroupSettings _groupSettings = new GroupSettings(context);
				_groupSettings.groupSettings(true, true);
				// Returning true consumes the long click.
				return true;
			}
		});
		layout.setLongClickable(true);
	
	}
	
	public void groupButtonFullScreenChange()	
	{
		// The old views are removed first because the redraw reuses the same ids. Nothing is
		// redrawn when show_groups is not "1".
		if(show_groups.equals("1")) {groupButtonsDestroy(); groupButtonsDraw(activeGROUP);}
	}
	

	public void groupButtonsDestroy()	
	{

		// Each removal is wrapped separately, so a failure on one id still lets the others be
		// removed.
		try 
		{
			LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(9987);
			mainRelativeLayout.removeView(layout); 
		} 
		catch(Exception e)
		{	
		}
	
	   
		try 
		{
			LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(9988);
			mainRelativeLayout.removeView(layout); 
		} 
		catch(Exception e)
		{	
		}

		try 
		{
			LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(9989);
			mainRelativeLayout.removeView(layout); 
		} 
		catch(Exception e)
		{	
		}

	}

	
}
