/*
 * Builds the row of group tabs near the bottom of the main screen, colours it to contrast with the
 * saved background, and handles taps and long presses on each tab. groupButtonsDraw lays out the
 * tab row, an invisible shadow strip and a marker bar, then places the marker under the active
 * group through groupButtonAktival. The marker bar, shadow and tab row are tagged with fixed view
 * ids (9988, 9987, 9989), which groupButtonAktival and groupButtonsDestroy later look up. A tap or
 * long press switches the ViewPager page, moves the marker and stores the chosen group id in
 * SharedPreferences under "activegroup".
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GroupButtons extends SpeedDialActivity {
	
	/**
	 * Keeps only the context; every other value it reads comes from fields inherited from
	 * SpeedDialActivity.
	 */
	public GroupButtons(Context context) {
		this.context = context;
	}
	
	Context context;
	RelativeLayout.LayoutParams layoutparams;
	/**
	 * oszto is the group count, groupwidth and groupheight are one tab's pixel size, and relativeY
	 * is the bar height in pixels; all are set by groupButtonsDraw.
	 */
	int oszto,groupwidth,groupheight,relativeY;
	/**
	 * Set to 1 by a long press so the ACTION_UP that ends the same press does not activate the
	 * group a second time; reset to 0 on each ACTION_DOWN.
	 */
	int longclick;
	/**
	 * Counts tabs drawn in the current pass so groupDraw can narrow the last one.
	 */
	int counter;
	/**
	 * Grey 75 on light backgrounds and white on dark ones, chosen once per draw and shared by the
	 * labels and the marker.
	 */
	int textColor;
	
	public void groupButtonsDraw(final String ACTIVEGROUP) {
	
		new ProOnly(context, density);
		
		counter=0;
		// dark text on light backgrounds, light text on dark ones
		int rgb = Integer.parseInt(background_color);
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		// Weighted brightness from 0 to 255; calc2 flips it, so a white background (255) gives
		// calc2 0 and grey text, and black gives calc2 1 and white text.
		double calc1 = (0.299 * r) + (0.587 * g) + (0.114 * b);
		double calc2 = 1. - calc1/255.;
		int g1; 
		if (calc2 < 0.5) {
		    g1 = 75;
		} else {
		    g1 = 255;
		}
		textColor = Color.rgb(g1, g1, g1);

		// Cleared before the loop refills it, so the list holds only this pass's labels.
		groupTextViewList.clear();
		
		if(show_groups.equals("1")) {
		    groupsMainLayout= new LinearLayout(context); 
			// group_height is in dp; for example "48" at density 2.0 gives a 96 px high bar.
			layoutparams = new RelativeLayout.LayoutParams(displayWidth, (int)(Integer.parseInt(group_height)*density));
			
			if (full_screen.equals("1")) {
				// Puts the bar's top edge just above the main menu icon strip and the ad; for
				// example 1920 - 150 - 0 - 96 gives a top edge at 1674.
				layoutparams.setMargins(0, displayHeight-mainMenuIconWidth-ProOnly.adHeight-(int)(Integer.parseInt(group_height)*density), -50000, -50000);
			}
			if (full_screen.equals("0")) {
				layoutparams.setMargins(0, displayHeight-mainMenuIconWidth-ProOnly.adHeight-(int)(Integer.parseInt(group_height)*density), -50000, -50000);
			}
			mainRelativeLayout.addView(groupsMainLayout, layoutparams);
			groupsMainLayout.setOrientation(LinearLayout.VERTICAL);
			groupsMainLayout.setGravity(Gravity.CENTER);
			groupsMainLayout.setBackgroundColor(Integer.parseInt(background_color));
	
			// Needs at least one group, because the next line divides by this count.
			oszto = groupIdList.size();
			// Leaves one pixel per interior divider; for example 1080 px and 4 groups give
			// (1080-3)/4 = 269.
			groupwidth = (displayWidth-(oszto-1))/oszto;
			groupheight = (int)(Integer.parseInt(group_height)*density);
			relativeY = (int)(Integer.parseInt(group_height)*density);
			
			LinearLayout groupshadow= new LinearLayout(context); 
			layoutparams = new RelativeLayout.LayoutParams(displayWidth, (int) (grid_space*density/1.5));
			if (full_screen.equals("1")) {
				layoutparams.setMargins(0, displayHeight-relativeY-(int) (grid_space*density/1.5), -50000, -50000);	
			}
			if (full_screen.equals("0")) {
				layoutparams.setMargins(0, displayHeight-relativeY-(int) (grid_space*density/1.5), -50000, -50000);	
			}
			mainRelativeLayout.addView(groupshadow, layoutparams);
				
			groupshadow.setBackground(group_shadow);		
			groupshadow.setOrientation(LinearLayout.HORIZONTAL);
			groupshadow.setGravity(Gravity.CENTER);
			groupshadow.setId(9987);
			// Added and tagged with id 9987 so groupButtonsDestroy can find and remove it, but it
			// stays hidden.
			groupshadow.setVisibility(View.INVISIBLE);
	
			LinearLayout groupdivider = new LinearLayout(context);
			LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(displayWidth, 1);
			groupsMainLayout.addView(groupdivider, divider);	
			groupdivider.setBackground(group_divider_bottom);	
					
			LinearLayout groupLayout = new LinearLayout(context); 
			LinearLayout.LayoutParams relativeB = new LinearLayout.LayoutParams(displayWidth, groupheight);
		    groupsMainLayout.addView(groupLayout, relativeB);		
		    groupLayout.setOrientation(LinearLayout.HORIZONTAL);
			groupLayout.setGravity(Gravity.CENTER);
			groupLayout.setBackgroundColor(Integer.parseInt(background_color));
			groupLayout.setId(9989);
	
			// With more than one group a divider goes before the first tab and after each tab;
			// with 4 tabs of 269 px, the last narrowed to 268, and 5 one-pixel dividers the row
			// comes to exactly 1080.
			if (oszto>1) {
				dividerDraw(groupLayout);
			}
			
			for (int i = 0; i < groupIdList.size(); i++) {
				final String groupId = groupIdList.get(i);
				String groupName = groupOrderList.get(i);
				
				groupDraw(groupLayout,groupId,groupName);
				
				if (oszto>1) {
					dividerDraw(groupLayout);
				}
			}
			
			// Has to come after the tab row exists, and it adds view 9988 that groupButtonAktival
			// looks up below.
			markerDraw();
		}
		
		if(show_bottom_menu.equals("1")) {
			// BOTTOM MENU RAJZOLÁSA
			BottomMenuBar bbmb = new BottomMenuBar(context);
			bbmb.destroy();
			bbmb.drawBottomMenuBar();
		}

		if(show_groups.equals("1")) {
			// Moves the marker one pixel right and down from where markerDraw put it, so it lines
			// up with the active tab behind the leading divider.
			groupButtonAktival(ACTIVEGROUP);
		}

		// Raises each overlay that exists in turn, so the new bar does not cover them; the last
		// one raised, dialPadLeftBarLayout, ends on top, and failures are ignored.
		if (speedDialMenuMainLayout!=null) {
			try {
				speedDialMenuMainLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
		

		if (speedDialSettingsMainLayout!=null) {
			try {
				speedDialSettingsMainLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
		
		if (menuLeftBarLayout!=null) {
			try {
				menuLeftBarLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
		
		if (dialPadRightBarLayout!=null) {
			try {
				dialPadRightBarLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
		
		if (dialPadBottomBarLayout!=null) {
			try {
				dialPadBottomBarLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
		
		if (dialPadLeftBarLayout!=null) {
			try {
				dialPadLeftBarLayout.bringToFront();
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Each tab is a background layout holding a centred label whose tag is the group id, later
	 * read back on touch.
	 */
	private void groupDraw(LinearLayout groupLayout, final String groupId, String groupName) {
		LinearLayout groupback= new LinearLayout(context); 
		LinearLayout.LayoutParams groupbackparam = new LinearLayout.LayoutParams(groupwidth, groupheight);
		// The last tab loses one pixel to make room for the trailing divider.
		if (counter==(oszto-1)) {
			groupbackparam.width = groupwidth-1;
		} 
		groupbackparam.gravity = Gravity.CENTER;
		groupback.setOrientation(LinearLayout.VERTICAL);
		groupLayout.addView(groupback, groupbackparam);
		groupback.setGravity(Gravity.CENTER);
		groupback.setBackgroundColor(Integer.parseInt(background_color));
		
		LinearLayout.LayoutParams textViewlayoutparams = new LinearLayout.LayoutParams(groupwidth, groupheight);
		final TextView tv = new TextView(context);
		groupback.addView(tv, textViewlayoutparams);
		tv.setText(groupName);	  
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv.setTextColor(textColor);
		tv.setGravity(Gravity.CENTER);
		tv.setTag(groupId);
		tv.setTypeface(menuFont);
		
		groupTextViewList.add(tv);	  
		
	    playtouchevent(groupback, tv);
	    
	    counter++;
	}
	
	/**
	 * A one-pixel-wide strip the height of a tab, drawn with group_divider_top.
	 */
	private void dividerDraw(LinearLayout groupLayout) {
		LinearLayout divider= new LinearLayout(context); 
		LinearLayout.LayoutParams dividerparam = new LinearLayout.LayoutParams(1, groupheight);

		dividerparam.gravity = Gravity.CENTER;
		divider.setOrientation(LinearLayout.VERTICAL);
		groupLayout.addView(divider, dividerparam);
		divider.setGravity(Gravity.CENTER);
		divider.setBackground(group_divider_top);
	}
	
	private void markerDraw() {
		// Both gradient stops are textColor, so the bar is a solid block.
		group_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {textColor,textColor});
		// Skips markerpozicio tabs plus one pixel per divider between them; for example position 2
		// with 269 px tabs gives 540.
		int x1=(groupwidth*markerpozicio)+markerpozicio;
		
		LinearLayout groupmarker= new LinearLayout(context); 
		// An 8 dp coloured bar (groupmarker1) with an empty spacer below it (groupmarker2) as tall
		// as the shadow strip.
		RelativeLayout.LayoutParams markerparam = new RelativeLayout.LayoutParams(groupwidth, (int)(8*density)+(int) (grid_space*density/1.5));
		if (full_screen.equals("1")) {
			markerparam.setMargins(x1, displayHeight-mainMenuIconWidth-ProOnly.adHeight-groupheight, -50000, -50000);
		} 
		if (full_screen.equals("0")) {
			markerparam.setMargins(x1, displayHeight-mainMenuIconWidth-ProOnly.adHeight-groupheight, -50000, -50000);
		}
		mainRelativeLayout.addView(groupmarker, markerparam);
		groupmarker.setOrientation(LinearLayout.VERTICAL);
		groupmarker.setGravity(Gravity.CENTER);
		groupmarker.setId(9988);


		LinearLayout groupmarker1= new LinearLayout(context);
		LinearLayout.LayoutParams markerparam1 = new LinearLayout.LayoutParams(groupwidth, (int)(8*density));
		groupmarker.addView(groupmarker1, markerparam1);
		groupmarker1.setBackground(group_gradient);
		groupmarker1.setOrientation(LinearLayout.HORIZONTAL);
		groupmarker1.setGravity(Gravity.CENTER);
		
		LinearLayout groupmarker2= new LinearLayout(context);
		LinearLayout.LayoutParams markerparam2 = new LinearLayout.LayoutParams(groupwidth, (int) (grid_space*density/1.5));
		groupmarker.addView(groupmarker2, markerparam2);
		groupmarker2.setOrientation(LinearLayout.HORIZONTAL);
		groupmarker2.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Recomputes sizes from the current lists instead of using the fields, so it gives the same
	 * result on an instance that never drew; it does nothing if view 9988 is not found.
	 */
	public void groupButtonAktival(String aktivgroup){
		int oszto = groupIdList.size();
		groupwidth = (displayWidth-(oszto-1))/oszto;
		groupheight = (int)(Integer.parseInt(group_height)*density);
		
		// Tab i starts at 1 + i*(groupwidth+1); for position 2 and 269 px tabs that is 541.
		int x1=(groupwidth*markerpozicio)+markerpozicio+1;
		LinearLayout groupmarker= (LinearLayout) ((Activity)context).findViewById(9988);
		
		RelativeLayout.LayoutParams markerparam = new RelativeLayout.LayoutParams(groupwidth, (int)(8*density)+(int) (grid_space*density/1.5));
		if (full_screen.equals("1")) {
			markerparam.setMargins(x1, displayHeight-mainMenuIconWidth-ProOnly.adHeight-groupheight+1, -50000, -50000);
		}
		if (full_screen.equals("0")) {
			markerparam.setMargins(x1, displayHeight-mainMenuIconWidth-ProOnly.adHeight-groupheight+1, -50000, -50000);
		}
		if (groupmarker!=null) {
			groupmarker.setLayoutParams(markerparam);
		}
	}
	
	/**
	 * Returning false from onTouch lets the view's own handling run, which is what detects the
	 * long press set up at the end of this method.
	 */
	private void playtouchevent(final LinearLayout groupback,final TextView tv) {
		groupback.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Teal highlight while the finger is down.
					tv.setBackgroundColor(Color.rgb(27,188,185));
					longclick=0;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					moveY=(int)me.getRawY();
					int[] lw= new int[2];
					groupback.getLocationOnScreen(lw);
					// Only the vertical position is checked; leaving the tab's height clears the
					// highlight.
					if(lw[1]>moveY || moveY>lw[1]+groupback.getHeight()) {
						tv.setBackgroundColor(0);
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					tv.setBackgroundColor(0);
					break;
				}
				case MotionEvent.ACTION_UP: {
					moveY=(int)me.getRawY();
					int[] l= new int[2];
					groupback.getLocationOnScreen(l);
					// Activates the group only if the finger lifts inside the tab's height and no
					// long press fired during this touch.
					if(l[1]<=moveY && moveY<=l[1]+groupback.getHeight()) {
						if (longclick==0) {
							activeGROUP = tv.getTag().toString();
							int gotopager=groupIdList.indexOf(activeGROUP);
					        viewPager.setCurrentItem(gotopager);
							         
					        // The contact count for the group comes from totalContactsList at the
					        // same index as its id in groupIdList, so both lists must be in the
					        // same order.
					        new GroupAktival(context).groupAktival(activeGROUP,Integer.parseInt(totalContactsList.get(gotopager)));
							markerpozicio=gotopager;
							if(show_groups.equals("1")) {
								groupButtonAktival(activeGROUP);
							}
							SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
							mPrefsEditor.putString("activegroup", activeGROUP);
							// commit writes synchronously, so the choice is on disk before the
							// handler returns.
							mPrefsEditor.commit();
						}
					}
					tv.setBackgroundColor(0);
				}
				}
				return false;
			}
		});

		groupback.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Stops the following ACTION_UP from activating the group again.
				longclick=1;

				tv.setBackgroundColor(0);

				tempTextView = tv;

			    mVibrator.vibrate(VIBRATE_DURATION);

				activeGROUP = tv.getTag().toString();
				// Records the pressed group's position and label in shared fields before opening
				// GroupSettings, which runs after the same page switch and marker move as a tap.
				groupPositionToRemove = groupIdList.indexOf(activeGROUP);
		        viewPager.setCurrentItem(groupPositionToRemove);

		        new GroupAktival(context).groupAktival(activeGROUP,Integer.parseInt(totalContactsList.get(groupPositionToRemove)));
 				markerpozicio=groupPositionToRemove;
				if(show_groups.equals("1")) {
					groupButtonAktival(activeGROUP);
				}
				SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
				mPrefsEditor.putString("activegroup", activeGROUP);
				mPrefsEditor.commit();

				new GroupSettings(context).groupSettings(true, true);

				// Returning true marks the long press as handled.
				return true;
			}
		});
		groupback.setLongClickable(true);
	}
	
	/**
	 * Rebuilds the bar and bottom menu for the current activeGROUP after a full-screen change.
	 */
	public void groupButtonFullScreenChange() {
		groupButtonsDestroy();
		BottomMenuBar bbmb = new BottomMenuBar(context);
		bbmb.destroy();
		groupButtonsDraw(activeGROUP);
	}
	
	/**
	 * Each removal has its own try so that one failure does not skip the rest; groupsMainLayout
	 * goes last, taking the divider and tab row inside it.
	 */
	public void groupButtonsDestroy() {
		try {
			LinearLayout g9987= (LinearLayout) ((Activity)context).findViewById(9987);
			mainRelativeLayout.removeView(g9987);
		} catch (Exception e) {
		}
		
		try {
			LinearLayout g9988= (LinearLayout) ((Activity)context).findViewById(9988);
			mainRelativeLayout.removeView(g9988);
		} catch (Exception e) {
		}
		
		try {
			LinearLayout g9989= (LinearLayout) ((Activity)context).findViewById(9989);
			mainRelativeLayout.removeView(g9989);
		} catch (Exception e) {
		}
		
		try {
			mainRelativeLayout.removeView(groupsMainLayout);
		} catch (Exception e) {
		}
		
	}
	
}
