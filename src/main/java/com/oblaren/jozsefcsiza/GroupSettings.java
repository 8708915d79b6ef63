/*
 * Builds the group settings dialog of the speed dial screen and applies each setting it offers to
 * the group pages that are already drawn. groupSettings inflates the menu and hooks every row to
 * playtouchevent, whose ACTION_UP handler picks an action by a string tag. The actions are toggles
 * for add buttons, group buttons and empty slots, a seek bar for group button height, a
 * drag-to-swap order dialog, and dialogs from other classes. The toggles flip a "0"/"1" string
 * field, save the settings through speedDialBeallitasokKiir, and then walk the parallel lists
 * groupIdList, totalContactsList, relativeLayoutList and pluszIdList index by index to resize or
 * restyle views inside each group's RelativeLayout. A reorder writes the three group lists to
 * files and then rebuilds the pager after a short delay.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses SpeedDialActivity, so every unqualified setting, list and view field used here is
 * inherited from that hierarchy and shared with the drawing code; the Context passed in does all
 * inflation and dialog creation.
 */
public class GroupSettings extends SpeedDialActivity{
	/**
	 * Used for dialogs, inflation, new views and file paths; set once in the constructor.
	 */
	Context context;
	/**
	 * groupDialog is kept so the menu row's touch handler can dismiss it; groupsOrderDialog and
	 * groupHeightDialog hold the most recently opened sub-dialog.
	 */
	Dialog renameGroupsDialog,groupsOrderDialog,showGroupssDialog,groupHeightDialog,groupDialog;
	/**
	 * Copy of groupSettings' needmenuButton argument. It is read when the menu row is released to
	 * choose between reopening the speed dial menu and only restoring the hidden layouts.
	 */
	boolean isNeedmenuButton;
	/**
	 * Only stores the context; each action builds its own helper objects from it.
	 */
	public GroupSettings(Context context){
		this.context = context;
	}
	
	/**
	 * Opens the group settings menu. It restores the active group from preferences and remembers
	 * whether the menu button path is wanted, then builds, shows and styles the dialog and wires
	 * each row to its action.
	 */
	public void groupSettings(boolean updateLayout, boolean needmenuButton){
		// Falls back to the first group id when no active group was saved; with an empty
		// groupIdList, get(0) throws.
		activeGROUP = mPrefs.getString("activegroup",groupIdList.get(0));
		isNeedmenuButton = needmenuButton;
		// The new ProOnly is not stored; only its construction happens here.
		new ProOnly(context,density);
		groupDialog = new Dialog(context);
		// A back press or an outside touch cancels the dialog. This listener undoes the show
		// listener: it makes both main layouts visible again and sets isMenu and isSettings back
		// to true. A plain dismiss() does not reach this listener, which is why the menu row
		// repeats the same steps itself.
		groupDialog.setOnCancelListener(new OnCancelListener() {
		  @Override
		  public void onCancel(DialogInterface dialog) {
		    if(speedDialSettingsMainLayout!=null){
				isMenu = true;
				isSettings = true;	
		    	speedDialMenuMainLayout.setVisibility(View.VISIBLE);
			  	speedDialSettingsMainLayout.setVisibility(View.VISIBLE);
		    }
		    dialog.dismiss();
		  }
		});
		// While the dialog is up, the menu and settings layouts behind it are hidden and their
		// flags cleared; the single null check on speedDialSettingsMainLayout guards both layouts.
		groupDialog.setOnShowListener(new OnShowListener() {
		   @Override
		   public void onShow(DialogInterface dialog) {
		      if(speedDialSettingsMainLayout!=null){
					isMenu = false;
					isSettings = false;	
			    	speedDialMenuMainLayout.setVisibility(View.GONE);
				  	speedDialSettingsMainLayout.setVisibility(View.GONE);
			    }
		   }
		});
	    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.groups, null);
		groupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		groupDialog.setContentView(layout);
		groupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog is shown before the views are looked up and styled; the lookups work on the
		// inflated layout either way.
		groupDialog.show();
		((ScrollView)layout.findViewById(R.id.scrollViewgroups)).setBackgroundColor(divider_color);
		
		TextView textView = (TextView) layout.findViewById(R.id.groupsHeader);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.groupsHeaderLayout);
        LinearLayout linearDot = (LinearLayout) layout.findViewById(R.id.groupsHeaderDot);
        ImageView iconImage = (ImageView) layout.findViewById(R.id.groupsHeaderImage);
        LinearLayout colorLayout = (LinearLayout) layout.findViewById(R.id.colorLayoutgroups);
        // 45 dp in pixels, for example 90 px at density 2.
        int distance = (int) (45 * density);
        int mposition = 10;
        Effects eff2 = new Effects(context);
        eff2.addColorLayoutToMenu(colorLayout, distance, mposition);
        eff2.formatHeaders(linearLayout, linearDot, textView, iconImage, R.drawable.groupsettingstouch,
                Language._groups);
        
		TextView showadd_text = (TextView)layout.findViewById(R.id.showadd);
		TextView showgroups_text = (TextView)layout.findViewById(R.id.showgroups);
		TextView new_group = (TextView)layout.findViewById(R.id.newGroup);
		TextView rename_group = (TextView)layout.findViewById(R.id.renameGroup);
		TextView remove_group = (TextView)layout.findViewById(R.id.removeGroup);
		TextView groupheight = (TextView)layout.findViewById(R.id.groupheight);
		TextView showempty = (TextView)layout.findViewById(R.id.showempty);
		TextView groupsorder = (TextView)layout.findViewById(R.id.groupsorder);
        TextView minimal_menu = (TextView)layout.findViewById(R.id.groupSpeedDialMenu);
        TextView groupstart = (TextView)layout.findViewById(R.id.groupsActiveGroup);
		
		LinearLayout showadd_layout = (LinearLayout) layout.findViewById(R.id.showaddLayout);
		LinearLayout showgroups_layout = (LinearLayout) layout.findViewById(R.id.showgroupsLayout);
		LinearLayout newgroup_layout = (LinearLayout) layout.findViewById(R.id.newGroupLayout);
		LinearLayout renamegroup_layout = (LinearLayout) layout.findViewById(R.id.renamegGoupLayout);
		LinearLayout removegoup_layout = (LinearLayout) layout.findViewById(R.id.removeGroupLayout);
        LinearLayout groupheight_layout = (LinearLayout) layout.findViewById(R.id.groupheightLayout);
        LinearLayout showempty_layout = (LinearLayout) layout.findViewById(R.id.showemptyLayout);
        LinearLayout groupsorder_layout = (LinearLayout) layout.findViewById(R.id.groupsorderLayout);
        LinearLayout minimalmenu_layout = (LinearLayout) layout.findViewById(R.id.groupSpeedDialMenuLayout);
        LinearLayout groupstart_layout = (LinearLayout) layout.findViewById(R.id.groupsActiveGroupLayout);
		
		ImageView showadd_image = (ImageView) layout.findViewById(R.id.showaddimage);
		ImageView showgroups_image = (ImageView) layout.findViewById(R.id.showgroupsimage);
        ImageView showempty_image = (ImageView) layout.findViewById(R.id.showemptyimage);

        // Each row gets the shared touch handler with its tag, which selects the action on
        // release, and its own touch colour. Only the three checkbox rows pass an image; the
        // others pass null, because only the toggles update an icon.
        playtouchevent(showadd_layout, showadd_text, showadd_image, "SHOWADD",touchColorList[4]);
        playtouchevent(showgroups_layout, showgroups_text, showgroups_image, "SHOWGROUPS",touchColorList[5]);
        playtouchevent(showempty_layout, showempty, showempty_image, "SHOWEMPTY",touchColorList[3]);
        playtouchevent(newgroup_layout, new_group, null, "NEWGROUP",touchColorList[0]);
        playtouchevent(renamegroup_layout, rename_group, null, "RENAMEGROUP",touchColorList[1]);
        playtouchevent(removegoup_layout, remove_group, null, "REMOVEGROUP",touchColorList[2]);
        playtouchevent(groupheight_layout, groupheight, null, "GROUPHEIGHT",touchColorList[8]);
        playtouchevent(groupsorder_layout, groupsorder, null, "GROUPSORDER",touchColorList[7]);
        playtouchevent(minimalmenu_layout, minimal_menu, null, "GROUPSPEEDDIALMENU",touchColorList[9]);
        playtouchevent(groupstart_layout, groupstart, null, "ACTIVEGROUPONSTART",touchColorList[6]);

		showadd_text.setText(Language._showadd);
		showgroups_text.setText(Language._groupsshow);
		new_group.setText(Language._newgroup);
		rename_group.setText(Language._renamegroup);
		remove_group.setText(Language._removegroup);
		groupheight.setText(Language._groupbuttonheight);
		showempty.setText(Language._emptyhide);
		groupsorder.setText(Language._manualorder);
		minimal_menu.setText(Language._menu);
		groupstart.setText(Language._groupsstart);
		
		showadd_text.setTypeface(menuFont);
		showgroups_text.setTypeface(menuFont);
		new_group.setTypeface(menuFont);
		rename_group.setTypeface(menuFont);
		remove_group.setTypeface(menuFont);
		groupheight.setTypeface(menuFont);
		showempty.setTypeface(menuFont);
		groupsorder.setTypeface(menuFont);
		minimal_menu.setTypeface(menuFont);
		groupstart.setTypeface(menuFont);
		
		showadd_layout.setBackgroundColor(menu_background_color);
		showgroups_layout.setBackgroundColor(menu_background_color);
		newgroup_layout.setBackgroundColor(menu_background_color);
		renamegroup_layout.setBackgroundColor(menu_background_color);
		removegoup_layout.setBackgroundColor(menu_background_color);
		groupheight_layout.setBackgroundColor(menu_background_color);
        showempty_layout.setBackgroundColor(menu_background_color);
        groupsorder_layout.setBackgroundColor(menu_background_color);
        minimalmenu_layout.setBackgroundColor(menu_background_color);
        groupstart_layout.setBackgroundColor(menu_background_color);
		
		showadd_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		showgroups_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		new_group.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		rename_group.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		remove_group.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		groupheight.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		showempty.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		groupsorder.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		minimal_menu.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
		groupstart.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);

		showgroups_text.setTextColor(menu_text_color);
		new_group.setTextColor(menu_text_color);
		showadd_text.setTextColor(menu_text_color);
		rename_group.setTextColor(menu_text_color);
		remove_group.setTextColor(menu_text_color);
		groupheight.setTextColor(menu_text_color);
		showempty.setTextColor(menu_text_color);
		groupsorder.setTextColor(menu_text_color);
		minimal_menu.setTextColor(menu_text_color);
		groupstart.setTextColor(menu_text_color);
        // Right-to-left languages align the row labels right; every other language aligns them
        // left.
        if (Language.language.equals(Language.HEBREW)||Language.language.equals(Language.ARABIC)){
        	showadd_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		showgroups_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		new_group.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		rename_group.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		remove_group.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		groupheight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		showempty.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		groupsorder.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		minimal_menu.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		groupstart.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else{
        	showadd_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		showgroups_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		new_group.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		rename_group.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		remove_group.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		groupheight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		showempty.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		groupsorder.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		minimal_menu.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		groupstart.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

		// The checkbox icons mirror the current string settings; any value other than "1" shows
		// unchecked.
		if(show_groups.equals("1")){
			showgroups_image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}else{
			showgroups_image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		if(show_add.equals("1")){
			showadd_image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}else{
			showadd_image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
        if(show_empty.equals("1")){
            showempty_image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }else{
            showempty_image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
}
		/**
		 * Gives a menu row press feedback and runs its action only when the finger is released
		 * inside the row's vertical bounds, so sliding off a row abandons it. The handler returns
		 * true for every event, which keeps the later MOVE and UP events coming to this row.
		 */
		@SuppressLint("ClickableViewAccessibility")
		private void playtouchevent(final LinearLayout layout, final TextView textView, final ImageView imageView, final String TAG, final int touchColor) {
			layout.setOnTouchListener(new OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            int eventaction = event.getAction(); 
	            switch (eventaction ) { 
		            case MotionEvent.ACTION_DOWN:          
		            	layout.setBackground(null);
		                // With menuLeftColors "1" each row uses its own colour from
		                // touchColorList; otherwise the theme colour string is parsed as an int,
		                // so it must hold a decimal colour value.
		                if(menuLeftColors.equals("1")){
		                	layout.setBackgroundColor(touchColor);
		                }else{
		                	layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		                }
		                textView.setTextColor(menu_text_touch_color);
		                break;

		            case MotionEvent.ACTION_MOVE:
		            	// Raw Y is in screen coordinates, matching getLocationOnScreen. For
		            	// example, a row at screen y 400 with height 100 loses its highlight once
		            	// the finger goes above 400 or below 500; moving back in does not
		            	// highlight it again.
		            	moveY = (int) event.getRawY();
		            	int[] twoIntArray2 = new int[2];
						twoIntArray2[1]= 0;
						layout.getLocationOnScreen(twoIntArray2);
		            	if(twoIntArray2[1]>moveY||moveY>twoIntArray2[1]+layout.getHeight()){
		            		layout.setBackgroundColor(menu_background_color);
			                textView.setTextColor(menu_text_color);
		            	}
		                break;

		            case MotionEvent.ACTION_CANCEL:
		            	layout.setBackgroundColor(menu_background_color);
		                textView.setTextColor(menu_text_color);
		                break;
		           	
		            // Uses the same band test as ACTION_MOVE but inclusive at both edges. The tags
		            // are compared one after another, and each row's tag matches at most one
		            // branch.
		            case MotionEvent.ACTION_UP:
		            	moveY = (int) event.getRawY();
		            	int[] twoIntArray3 = new int[2];
						twoIntArray3[1]= 0;
						layout.getLocationOnScreen(twoIntArray3);
		            	if(twoIntArray3[1]<=moveY&&moveY<=twoIntArray3[1]+layout.getHeight()){
		            		if(TAG.equals("GROUPSPEEDDIALMENU")) {
								// dismiss() skips the cancel listener, so the branch without the
								// menu button restores the hidden layouts and flags by hand.
								groupDialog.dismiss();
								if (isNeedmenuButton) {
									new Menu(context).speedDialMenu(PRESSED);
								} else {
									if (speedDialSettingsMainLayout != null) {
										isMenu = true;
										isSettings = true;
										speedDialMenuMainLayout.setVisibility(View.VISIBLE);
										speedDialSettingsMainLayout.setVisibility(View.VISIBLE);
									}
								}
							}
		            		if(TAG.equals("SHOWGROUPS")){
		            			showGroupButtons(imageView);
		            		}
		            		if(TAG.equals("NEWGROUP")){
		            			new AddRenameDeleteGroup(context).addOrRenameGroup(Language._newgroup, "New Group",0,ADDGROUP);
		            		}
		            		if(TAG.equals("RENAMEGROUP")){
		            			// Both rename and remove act on the group at
		            			// groupPositionToRemove, whose name is taken from groupOrderList.
		            			new AddRenameDeleteGroup(context).addOrRenameGroup(Language._renamegroup,groupOrderList.get(groupPositionToRemove),0,RENAMEGROUP);
		            		}
		            		if(TAG.equals("REMOVEGROUP")){
		            			new SpeedDialAlert(context).speedDialOkCancelAlert(Language._removegroup, REMOVEGROUP, R.drawable.groupsettingstouch, groupOrderList.get(groupPositionToRemove));	
		            		}
		            		if(TAG.equals("SHOWADD")){
		            			showAddButtons(imageView);
		            		}
		            		if(TAG.equals("GROUPHEIGHT")){
		            			groupHeight();
		            		}
		            		if(TAG.equals("SHOWEMPTY")){
                                showEmptyContacts(imageView);
		            		}
		            		if(TAG.equals("GROUPSORDER")){
		            			groupsOrder();
		            		}
                            if(TAG.equals("ACTIVEGROUPONSTART")){
                                // The shared columnspinner field is overwritten with the two start
                                // choices for the single-choice dialog.
                                columnspinner = new String[] {	
                                        Language._firstgroup, 
                                        Language._lastusedgroup
                                };
                                // The stored setting is offset by one to give the preselected
                                // position, so "0" gives 1. A non-numeric value throws
                                // NumberFormatException.
                                int active_group_position = Integer.parseInt(activeGroupOnStart)+1;
                                new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, ACTIVEGROUP, active_group_position, R.drawable.groupsettingstouch, Language._groupsstart);
                            }
		            	}
		            	// Colours are reset on every release, whether or not an action ran.
		            	layout.setBackgroundColor(menu_background_color);
		                textView.setTextColor(menu_text_color);
		                break;
	            } 
	            // tell the rest of the system we handled this on touch
	            return true; 
	        } 
	    });
	}
	
	/**
	 * Flips show_empty, updates the checkbox, saves the settings and then restyles every group's
	 * empty slots. Both branches run the same loop; showEmptyContactsExecute reads the new
	 * show_empty value to pick its styling, so the field must be set before the loop.
	 */
	public void showEmptyContacts(ImageView imageView) {
        if(show_empty.equals("0")){
            imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
            show_empty = "1";
            new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            // The four lists are parallel: index i is the same group in groupIdList,
            // totalContactsList, relativeLayoutList and pluszIdList.
            for(int i=0;i<groupIdList.size();i++){
                String GROUPID = groupIdList.get(i);
                int TOTALCONTACTS = Integer.parseInt(totalContactsList.get(i));
                RelativeLayout rl = relativeLayoutList.get(i);
                int pozicio = pluszIdList.get(i);
                showEmptyContactsExecute(GROUPID, TOTALCONTACTS, rl, pozicio);
            }

        }else{
            imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
            show_empty = "0";
            new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            for(int i=0;i<groupIdList.size();i++){
                String GROUPID = groupIdList.get(i);
                int TOTALCONTACTS = Integer.parseInt(totalContactsList.get(i));
                RelativeLayout rl = relativeLayoutList.get(i);
                int pozicio = pluszIdList.get(i);
                showEmptyContactsExecute(GROUPID, TOTALCONTACTS, rl, pozicio);
            }
        }
	}
    /**
     * Visits the first TOTALCONTACTS slots of one group page and restyles only those whose label
     * TextView carries the tag "-1", leaving the others untouched. Slot views are found by numeric
     * id (base id plus slot index plus the group's pozicio) or by string tag (prefix plus slot
     * index plus group id). For example, slot 3 of a group with pozicio 2000 uses
     * textViewID+3+2000 and tags like "shadow3"+GROUPID.
     */
    private void showEmptyContactsExecute(String GROUPID, int TOTALCONTACTS, RelativeLayout rl, int pozicio) {
        for(int j=0;j<TOTALCONTACTS;j++){
            TextView tv = (TextView) rl.findViewById(textViewID+j+pozicio);
            // A label with no tag makes toString() throw here, so every slot label is expected to
            // be tagged.
            if(tv.getTag().toString().equals("-1")){
                LinearLayout ll = (LinearLayout) rl.findViewById(j+pozicio);
                LinearLayout textViewLayout = (LinearLayout) rl.findViewById(textViewLayoutID+j+pozicio);
                LinearLayout layout = (LinearLayout)rl.findViewWithTag("dividerlayout"+j+GROUPID);
                LinearLayout ll_image = (LinearLayout)rl.findViewWithTag("imagelayout"+j+GROUPID);
                ImageView iv2 = (ImageView) rl.findViewById(imageshadowID+j+pozicio);
                LinearLayout mLinearLayout  =(LinearLayout) rl.findViewWithTag("shadow"+j+GROUPID);
                if(show_empty.equals("1")){
                    // Rectangle slots show the divider only with label position "0" and text on,
                    // and get the label gradient only with label position "1". Other shapes always
                    // show the divider and move the contact gradient from the slot onto its image
                    // layout.
                    if(shape.equals(RECTANGLE)){
                        if(contact_label_position.equals("0")&&show_text.equals("1")){
                            layout.setVisibility(View.VISIBLE);
                        }

                        ll.setBackground( contact_gradient);
                        if(contact_label_position.equals("1")){
                            textViewLayout.setBackground(text_gradient);
                        }
                        if(contact_shadow.equals("1")){
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        layout.setVisibility(View.VISIBLE);
                        ll.setBackground(null);
                        if(contact_shadow.equals("1")){
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                        textViewLayout.setBackground(text_gradient);
                        ll_image.setBackground(contact_gradient);
                    }
                    // The shadow image stays hidden either way; an empty slot shows only the
                    // Language._empty text.
                    iv2.setVisibility(View.GONE);
                    tv.setText(Language._empty);
                }else{
                    // Hiding clears the backgrounds, hides the divider, shadow image and shadow
                    // layout, and then blanks the label. The rectangle branch leaves ll_image as
                    // it is.
                    if(shape.equals(RECTANGLE)){
                        layout.setVisibility(View.GONE);
                        ll.setBackground(null);
                        textViewLayout.setBackground(null);
                        iv2.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.GONE);
                    }else{
                        layout.setVisibility(View.GONE);
                        ll_image.setBackground(null);
                        ll.setBackground(null);
                        textViewLayout.setBackground(null);
                        iv2.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.GONE);
                    }
                    tv.setText("");
                }
            }
        }
    }

	/**
	 * Flips show_add, saves the settings, and resizes each group's add button: full gridheight
	 * when shown and zero height when hidden. gridheight is also passed as the row offset that
	 * showHideAdd uses to pull the extra layout up.
	 */
	public void showAddButtons(ImageView imageView){
		if(show_add.equals("0")){
			imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			show_add = "1";
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
			for(int i=0;i<groupIdList.size();i++){
				String GROUPID = groupIdList.get(i);
				int TOTALCONTACTS = Integer.parseInt(totalContactsList.get(i));
				RelativeLayout rl = relativeLayoutList.get(i);
				showHideAdd(GROUPID,TOTALCONTACTS,rl, gridheight,gridheight,pluszIdList.get(i));
			}
		}else{
			imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			show_add = "0";
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
			for(int i=0;i<groupIdList.size();i++){
				String GROUPID = groupIdList.get(i);
				int TOTALCONTACTS = Integer.parseInt(totalContactsList.get(i));
				RelativeLayout rl = relativeLayoutList.get(i);
				showHideAdd(GROUPID,TOTALCONTACTS,rl, 0,gridheight,pluszIdList.get(i));
				
			}
		}
	}
	/**
	 * Does nothing for a full group, where TOTALCONTACTS is not below TOTALEMBEREK. Otherwise it
	 * sizes the view tagged "contact" plus the contact count plus group id, which is the slot
	 * right after the last contact, to gridwidth by adheight at the position stored for this page.
	 * It then shifts the page's extra layout and stores its new top in extraLayoutLocation.
	 */
	private void showHideAdd(String GROUPID, int TOTALCONTACTS,	RelativeLayout rl, int adheight, int addopositions, int pozicio) {
			int addwidth = gridwidth;
			if(TOTALCONTACTS<TOTALEMBEREK){
				if(TOTALCONTACTS!=0){
					// pozicio/1000 gives the page index into addButonLocation and
					// extraLayoutLocation, so pozicio 3000 reads entry 3. Each entry is a [left,
					// top] pair of number strings.
					int aa = pozicio/1000;
					int addleft = Integer.parseInt(addButonLocation.get(aa).get(0));
					int addtop = Integer.parseInt(addButonLocation.get(aa).get(1));			
					LinearLayout mLinearLayout = (LinearLayout)rl.findViewWithTag("contact"+Integer.toString(TOTALCONTACTS)+GROUPID);
					RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(addwidth,adheight);
			   		 lparams.leftMargin = addleft;
			   		 lparams.topMargin = addtop;
			   		 mLinearLayout.setLayoutParams(lparams);	
				}
				else{
					int aa = pozicio/1000;
					int addleft = Integer.parseInt(addButonLocation.get(aa).get(0));
					int addtop = Integer.parseInt(addButonLocation.get(aa).get(1));	
					
					LinearLayout mLinearLayout = (LinearLayout)rl.findViewWithTag("contact"+Integer.toString(0)+GROUPID);
					
					RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(addwidth,adheight);
			   		 lparams.leftMargin = addleft;
			   		 lparams.topMargin = addtop;
			   		 mLinearLayout.setLayoutParams(lparams);
				}
				
				 // When hiding, a contact count that fills whole rows means the add button sat
				 // alone on a new row, so removing it pulls the extra layout up by one row. For
				 // example, 8 contacts with totalcolumns_draw 4 lower extratop by gridheight,
				 // while 7 contacts leave it in place.
				 if(adheight==0){
					 int aa = pozicio/1000;
						int extraleft = Integer.parseInt(extraLayoutLocation.get(aa).get(0));
						int extratop = Integer.parseInt(extraLayoutLocation.get(aa).get(1));
						if(TOTALCONTACTS%totalcolumns_draw==0&&TOTALCONTACTS<TOTALEMBEREK){
							extratop = extratop-addopositions;
						}
					 LinearLayout mLinearLayout = (LinearLayout)rl.findViewWithTag(GROUPID+"extralayout");
					 // With width 0, the extra layout only adds vertical space. That space is
					 // extraHeight when group buttons or the bottom menu are shown, and zero
					 // otherwise.
					 RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(0, extraHeight);
					 if(show_groups.equals("1")||show_bottom_menu.equals("1")){
						 lparams.height = extraHeight;
					 }else{
						 lparams.height = 0;	
					 }
			   		 lparams.leftMargin = extraleft;
			   		 lparams.topMargin = extratop;
			   		 mLinearLayout.setLayoutParams(lparams);
			   		 // The new position is written back so the next toggle starts from where this
			   		 // one left it; the stored top moves by one row on each matching hide and
			   		 // show.
			   		 List<String> extraL = new ArrayList<String>();
						extraL.add(Integer.toString(extraleft));
						extraL.add(Integer.toString(extratop));
						
						extraLayoutLocation.set(aa, extraL);
				 }else{
					 int imagePosition =0;
					 if(show_image.equals("1")){
						 if(contact_label_position.equals("0")&&show_text.equals("1")){
							 // Example: gridwidth 150, contact_label_height "30", grid_space 6 and
							 // density 2 give 150+1+30+12 = 193 px. Here 1* multiplies only the
							 // cast spacing.
							 imagePosition =gridwidth+1+Integer.parseInt(contact_label_height)+1*(int)(grid_space * density);
						 }
						 // Label position "1" or hidden text counts only the image plus spacing,
						 // which is 150+12 = 162 px with the numbers above.
						 if(contact_label_position.equals("1")||show_image.equals("0")||show_text.equals("0"))
							 imagePosition =gridwidth+1*(int)(grid_space * density);
					 }else
						 imagePosition =0;
					 // show_image "0" uses the same image-plus-spacing height; any value other
					 // than "0" or "1" leaves imagePosition at 0.
					 if(show_image.equals("0"))
						 imagePosition =gridwidth+1*(int)(grid_space * density);

						int aa = pozicio/1000;
						int extraleft = Integer.parseInt(extraLayoutLocation.get(aa).get(0));
						int extratop = Integer.parseInt(extraLayoutLocation.get(aa).get(1));
						if(TOTALCONTACTS%totalcolumns_draw==0&&TOTALCONTACTS<TOTALEMBEREK){
							extratop = extratop+imagePosition;
						}
					 LinearLayout mLinearLayout = (LinearLayout)rl.findViewWithTag(GROUPID+"extralayout");
					 RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(0, extraHeight);
					 if(show_groups.equals("1")||show_bottom_menu.equals("1")){
						 lparams.height = extraHeight;
					 }else{
						 lparams.height = 0;	
					 }
			   		 lparams.leftMargin = extraleft;
			   		 lparams.topMargin = extratop;
			   		 mLinearLayout.setLayoutParams(lparams);
			   		 List<String> extraL = new ArrayList<String>();
						extraL.add(Integer.toString(extraleft));
						extraL.add(Integer.toString(extratop));
						
						extraLayoutLocation.set(aa, extraL);
				 }
			}
	}

	/**
	 * Moves the pager to the active group and flips show_groups. It then rebuilds the group
	 * buttons and bottom menu, saves the settings, and resizes each page's extra layout to the new
	 * extraHeight.
	 */
	public void showGroupButtons(ImageView imageView){
	// indexOf gives -1 when activeGROUP is not in groupIdList; markerpozicio receives the same
	// index as the pager.
	int groupPagerCurrentPosition = groupIdList.indexOf(activeGROUP);
	viewPager.setCurrentItem(groupPagerCurrentPosition);
	markerpozicio = groupPagerCurrentPosition;
	if(show_groups.equals("0")){
		// With group buttons on, the spacer covers the button height in pixels, a gap of
		// grid_space*density/1.5, the menu icon and the ad height. For example, group_height "30"
		// at density 3 with grid_space 6, icon 120 and ad 0 gives 90+12+120+0 = 222 px.
		extraHeight = (int)(Integer.parseInt(group_height)*density)+(int)(grid_space*density/1.5)+mainMenuIconWidth+ProOnly.adHeight;
		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		show_groups = "1";
		GroupButtons gb = new GroupButtons(context);
		// Both button bars are torn down before groupButtonsDraw redraws for activeGROUP; the same
		// three calls recur in groupsResize and groupsOrderRefresh.
		gb.groupButtonsDestroy();
        new BottomMenuBar(context).destroy();
        gb.groupButtonsDraw(activeGROUP);
        new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        for(int i=0;i<groupIdList.size();i++){
            String GROUPID = groupIdList.get(i);
            RelativeLayout rl = relativeLayoutList.get(i);
            showHideExtraLayout(GROUPID,rl,extraHeight,pluszIdList.get(i));
        }
	}else{
        // With group buttons off, only the menu icon and the ad height remain, for example 120+50
        // = 170 px.
        extraHeight = mainMenuIconWidth+ProOnly.adHeight;
		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		show_groups = "0";
		GroupButtons gb = new GroupButtons(context);
		gb.groupButtonsDestroy();
        new BottomMenuBar(context).destroy();
        gb.groupButtonsDraw(activeGROUP);
        new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        for(int i=0;i<groupIdList.size();i++){
            String GROUPID = groupIdList.get(i);
            RelativeLayout rl = relativeLayoutList.get(i);
            showHideExtraLayout(GROUPID,rl,extraHeight,pluszIdList.get(i));
        }
	}
}
	/**
	 * Gives a page's extra layout height hh at its stored position, then records the position back
	 * with left reset to 0, so a stored [40, 900] becomes [0, 900]. Width stays 0, so only the
	 * height takes effect.
	 */
	public void showHideExtraLayout(String GROUPID, RelativeLayout rl, int hh, int pozicio){
		int aa = pozicio/1000;
		int extraleft = Integer.parseInt(extraLayoutLocation.get(aa).get(0));
		int extratop = Integer.parseInt(extraLayoutLocation.get(aa).get(1));
		LinearLayout mLinearLayout = (LinearLayout)rl.findViewWithTag(GROUPID+"extralayout");
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(0, hh);
   		 lparams.leftMargin = extraleft;
   		 lparams.topMargin = extratop;
   		 mLinearLayout.setLayoutParams(lparams);
   		 List<String> extraL = new ArrayList<String>();
	extraL.add(Integer.toString(0));
	extraL.add(Integer.toString(extratop));
	
	extraLayoutLocation.set(aa, extraL);
	}
	
	
	/**
	 * Opens a dialog with one seek bar that edits group_height from 0 to 100 and applies each
	 * change at once through groupsResize.
	 */
	public void groupHeight(){
		groupHeightDialog = new Dialog(context);
	    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.alert, null);
		groupHeightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		groupHeightDialog.setContentView(layout);
		groupHeightDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The width is five sixths of the screen in integer steps; displayWidth 1080 gives 540+360
		// = 900 px.
		groupHeightDialog.getWindow().setLayout(displayWidth/2+(displayWidth/3), LayoutParams.WRAP_CONTENT);
		ScrollView sv = (ScrollView) groupHeightDialog.findViewById(R.id.alertscrollView);

		TextView textView = (TextView) layout.findViewById(R.id.alertHeader);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.alertHeaderLayout);
        LinearLayout linearDot = (LinearLayout) layout.findViewById(R.id.alertHeaderDot);
        ImageView iconImage = (ImageView) layout.findViewById(R.id.alertHeaderImage);
        Effects eff2 = new Effects(context);
        eff2.formatHeaders(linearLayout, linearDot, textView, iconImage, R.drawable.groupsettingstouch,
                Language._groupbuttonheight);
		
		LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mparams.gravity = Gravity.CENTER;
        LinearLayout mLinearLayout = new LinearLayout(context);
        // Two nested vertical LinearLayouts inside the ScrollView hold the seek bar, centred on
        // the menu background colour.
        sv.addView(mLinearLayout, mparams);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
    	mLinearLayout.setBackgroundColor(menu_background_color);
    	mLinearLayout.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams kparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        kparams.gravity = Gravity.CENTER;
        LinearLayout kLinearLayout = new LinearLayout(context);
        mLinearLayout.addView(kLinearLayout, kparams);
        kLinearLayout.setOrientation(LinearLayout.VERTICAL);
        kLinearLayout.setBackgroundColor(menu_background_color);
        kLinearLayout.setGravity(Gravity.CENTER);
        
        LinearLayout.LayoutParams hparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        hparams.topMargin = (int) (10*density);
        hparams.leftMargin = (int) (10*density);
        hparams.rightMargin = (int) (10*density);
        hparams.bottomMargin = (int) (10*density);
        SeekBar KomponensSeek = new SeekBar(context);
		KomponensSeek.setMax(100);
		KomponensSeek.setIndeterminate(false);
		// Progress is set before the listener is attached, so the initial value triggers no save
		// or resize; group_height must parse as an int.
		KomponensSeek.setProgress(Integer.parseInt(group_height));
		KomponensSeek.setVisibility(View.VISIBLE);
		KomponensSeek.setBackgroundColor(Color.TRANSPARENT);
		KomponensSeek.setThumb(context.getResources().getDrawable(R.drawable.thumb));
		KomponensSeek.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
		KomponensSeek.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		KomponensSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            	// Every progress step saves the setting and redraws the buttons and spacers, so
            	// dragging from 20 to 60 can run this up to 40 times.
            	group_height = Integer.toString(progress); 
            		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            		groupsResize();
            }
        });
		kLinearLayout.addView(KomponensSeek,hparams);
	    groupHeightDialog.show();
	}
	/**
	 * Redraws the group buttons and bottom menu for activeGROUP, recomputes extraHeight with the
	 * same formula as showGroupButtons, and applies it to every page. Unlike showGroupButtons, it
	 * leaves show_groups and the saved settings alone.
	 */
	public void groupsResize(){
        GroupButtons gb = new GroupButtons(context);
        gb.groupButtonsDestroy();
        new BottomMenuBar(context).destroy();
        gb.groupButtonsDraw(activeGROUP);
            if(show_groups.equals("1")){
                // Example: group_height "40", density 2, grid_space 6, mainMenuIconWidth 100 and
                // ProOnly.adHeight 50 give 80+8+100+50 = 238 px.
                extraHeight = (int)(Integer.parseInt(group_height)*density)+(int)(grid_space*density/1.5)+mainMenuIconWidth+ProOnly.adHeight;
            }else{
                extraHeight = mainMenuIconWidth+ProOnly.adHeight;
            }

            for(int i=0;i<groupIdList.size();i++){
                String GROUPID = groupIdList.get(i);
                RelativeLayout rl = relativeLayoutList.get(i);
                showHideExtraLayout(GROUPID,rl,extraHeight,pluszIdList.get(i));
            }
	}
	/**
	 * Lists the groups in a dialog of fixed rows for drag reordering. Each row is a 30 dp number
	 * label beside a full-width name TextView tagged with its group id, which lets the drag
	 * handler find rows by id.
	 */
	private void groupsOrder(){
		groupsOrderDialog = new Dialog(context);
	    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.grouporder, null);
		groupsOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		groupsOrderDialog.setContentView(layout);
		groupsOrderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The width is two thirds of the screen in integer steps; 1080 gives 540+180 = 720 px.
		groupsOrderDialog.getWindow().setLayout(displayWidth/2+(displayWidth/6), LayoutParams.WRAP_CONTENT);
		groupsOrderDialog.show();
		
		RelativeLayout rl = (RelativeLayout) groupsOrderDialog.findViewById(R.id.groupsOrderRelativeLayout);
		rl.setBackgroundColor(divider_color);
		
		TextView textView = (TextView) layout.findViewById(R.id.groupssHeader);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.groupssHeaderLayout);
        LinearLayout linearDot = (LinearLayout) layout.findViewById(R.id.groupssHeaderDot);
        ImageView iconImage = (ImageView) layout.findViewById(R.id.groupssHeaderImage);
        Effects eff2 = new Effects(context);
        eff2.formatHeaders(linearLayout, linearDot, textView, iconImage, R.drawable.groupsettingstouch,
                Language._manualorder);
		
		// Rows are 50 dp tall and stacked by topMargin, with row i at i*hh: 0, 100, 200 px at
		// density 2.
		int hh = (int) (50*density);
		int top = 0;
		for(int i=0;i<groupIdList.size();i++){
			if(i>0)
				top = top + hh;
			RelativeLayout.LayoutParams hparams2 = new RelativeLayout.LayoutParams((int) (30*density), hh);
			hparams2.leftMargin = 0;
			hparams2.topMargin = top;
			TextView textView2 = new TextView(context);
			rl.addView(textView2, hparams2);	
			textView2.setBackgroundColor(Color.rgb(103, 128, 159));
			textView2.setTextColor(menu_text_touch_color);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			textView2.setGravity(Gravity.CENTER);
			textView2.setText(Integer.toString(i+1));

			RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
			hparams.leftMargin = 0+(int) (30*density);
			hparams.topMargin = top;
		
			TextView textView1 = new TextView(context);
			rl.addView(textView1, hparams);	
			textView1.setBackgroundColor(menu_background_color);
			textView1.setTextColor(menu_text_color);
			textView1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			// The group id tag is used both to look rows up with findViewWithTag and to tell the
			// dragged row apart from drop targets.
			textView1.setTag(groupIdList.get(i));
			textView1.setTypeface(menuFont);
			textView1.setText("  "+groupOrderList.get(i));
			playtoucheventgroupsorder(textView1, rl);
		}
	}
	/**
	 * Drag and drop for one name row. The row follows the finger vertically and the row under the
	 * finger is highlighted as the target. Releasing over another row swaps the two rows on screen
	 * and in the three parallel group lists, then saves and rebuilds. The drag state lives in
	 * shared fields that are reset on each ACTION_DOWN.
	 */
	private void playtoucheventgroupsorder(final TextView textView, final RelativeLayout relativeLayout) {
		textView.setOnTouchListener(new OnTouchListener() {
		// Same 50 dp row height as groupsOrder; the band tests below rely on the two matching.
		int hh = (int) (50*density);
		public boolean onTouch(View v, MotionEvent event) {
	            int eventaction = event.getAction(); 
	            
	            switch (eventaction ) { 
	            case MotionEvent.ACTION_DOWN:          
	            	textView.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
	            	textView.setTextColor(menu_text_touch_color);
		            // bringToFront keeps the dragged row drawn over the rows it passes.
		            textView.bringToFront();
		            int[] twoIntArray1 = new int[2];
					textView.getLocationOnScreen(twoIntArray1);
		            // Records the drag start: the raw finger Y, the row's top in its parent, its
		            // original left and top for snapping back, and its original screen position
		            // for the return-home test.
		            downY = (int) event.getRawY();
		    		viewY = textView.getTop();
		    		elozoViewX = textView.getLeft();
		    		elozoViewY = textView.getTop();
		    		elozoScreenX = twoIntArray1[0];
		    		elozoScreenY = twoIntArray1[1];
		    		emptyTAG = textView.getTag().toString();
		    		// elozoTAG "-1" means no target row is highlighted; talalt 0 means no drop has
		    		// landed yet.
		    		elozoTAG = "-1";
		    		talalt = 0;
		    		 list_position = 0;
		    		// list_position is the dragged group's index in groupIdList, needed for the
		    		// swap on release.
		    		for(int i=0;i<groupIdList.size();i++){
		    			if(groupIdList.get(i).equals(emptyTAG)){
		    				list_position = i;
	 					}
		    		}
		    		break;
	           case MotionEvent.ACTION_MOVE: {
	        	   moveY = (int) event.getRawY();
	        	   RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
					hparams.leftMargin= textView.getLeft();
					// The row moves by the finger's travel since ACTION_DOWN, but only while the
					// new top stays between 0 and hh*7+7. At hh 100, a top of 750 is refused and
					// the row stays at its last accepted place.
					hparams.topMargin =  viewY + (moveY-downY);
					if((viewY + (moveY-downY))<=(hh*7)+7&&(viewY + (moveY-downY))>=0)
					textView.setLayoutParams(hparams);
					for(int i=0;i<groupIdList.size();i++){
						TextView tv = (TextView) relativeLayout.findViewWithTag(groupIdList.get(i));
						int[] twoIntArray = new int[2];
						twoIntArray[1]= 0;
						tv.getLocationOnScreen(twoIntArray);
						newScreenY = twoIntArray[1];
						currentTAG = tv.getTag().toString();
					// A row becomes the target when the finger is strictly inside its screen band,
					// it is not the dragged row, and it is not already the target. The previous
					// target is un-highlighted first, so at most one row stays lit.
					if(moveY>newScreenY&&moveY<(newScreenY+hh)&&!emptyTAG.equals(currentTAG)&&!elozoTAG.equals(currentTAG)){
							if(!elozoTAG.equals("-1")){
								TextView tvs = (TextView) relativeLayout.findViewWithTag(elozoTAG);	    								
								tvs.setBackgroundColor(menu_background_color);
								tvs.setTextColor(menu_text_color);
							}
							tv.setBackground(option_touch2);
							tv.setTextColor(menu_text_touch_color);
	    						elozoTAG = tv.getTag().toString();
	    				}
						// Over the dragged row's original band the target is cleared, so moving
						// back home cancels a pending swap.
						if(moveY>elozoScreenY&&moveY<(elozoScreenY+hh)){
	    					if(!elozoTAG.equals("-1")){
	    						TextView tvs = (TextView) relativeLayout.findViewWithTag(elozoTAG);
	    						tvs.setBackgroundColor(menu_background_color);
	    						tvs.setTextColor(menu_text_color);
	    					}
	    					elozoTAG = "-1";
	    				}
					}
	        	   break; }
	           case MotionEvent.ACTION_CANCEL:
	        	   textView.setBackgroundColor(menu_background_color);
                   textView.setTextColor(menu_text_color);
	               break;
	           	
	           // Release decides the drop with the same band tests. Over another row, the two rows
	           // trade places and the lists are swapped. Over the original band, or over no row,
	           // the dragged row snaps back to elozoViewX and elozoViewY.
	           case MotionEvent.ACTION_UP:
	        	   moveY = (int) event.getRawY();
	            	textView.setBackgroundColor(menu_background_color);
		            textView.setTextColor(menu_text_color);
	            	for(int i=0;i<groupIdList.size();i++){
						TextView tv = (TextView) relativeLayout.findViewWithTag(groupIdList.get(i));
						int[] twoIntArray = new int[2];
						twoIntArray[1]= 0;
						tv.getLocationOnScreen(twoIntArray);
						newScreenY = twoIntArray[1];
						newScreenX = twoIntArray[0];
						currentTAG = tv.getTag().toString();
	            		
						if(moveY>newScreenY&&moveY<(newScreenY+hh)&&!emptyTAG.equals(currentTAG)){
								if(!elozoTAG.equals("-1")){
									TextView tvs = (TextView) relativeLayout.findViewWithTag(elozoTAG);
									tvs.setBackgroundColor(menu_background_color);
									tvs.setTextColor(menu_text_color);
								}
								tv.setBackgroundColor(menu_background_color);
								tv.setTextColor(menu_text_color);
								// The dragged row takes the target's top, and the target takes the
								// dragged row's original top.
								RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
								hparams.leftMargin= tv.getLeft();
								hparams.topMargin = tv.getTop();
								textView.setLayoutParams(hparams);
								
								RelativeLayout.LayoutParams hparams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
								hparams2.leftMargin= elozoViewX;
								hparams2.topMargin = elozoViewY;
								tv.setLayoutParams(hparams2);
								talalt = 1;
								String groupid1 = textView.getTag().toString();
								String groupid2 = tv.getTag().toString();
								// Index i and list_position are swapped in all three lists so they
								// stay parallel; dragging the first of [A,B,C] onto the third
								// gives [C,B,A] for ids, names and counts alike.
								groupIdList.set(i, groupid1);
								groupIdList.set(list_position, groupid2);
								String groupOrder1 = groupOrderList.get(i);
								String groupOrder2 = groupOrderList.get(list_position);
								groupOrderList.set(i, groupOrder2);
								groupOrderList.set(list_position, groupOrder1);
								
								String totalContacts1 = totalContactsList.get(i);
								String totalContacts2 = totalContactsList.get(list_position);
								totalContactsList.set(i, totalContacts2);
								totalContactsList.set(list_position, totalContacts1);
								// Saves the reordered lists and rebuilds with index 0 as the
								// active group.
								groupsOrderRefresh(0);
						}
						if(moveY>elozoScreenY&&moveY<(elozoScreenY+hh)){
							if(!elozoTAG.equals("-1")){
								TextView tvs = (TextView) relativeLayout.findViewWithTag(elozoTAG);
								tvs.setBackgroundColor(menu_background_color);
								tvs.setTextColor(menu_text_color);
							}
							RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
							hparams.leftMargin= elozoViewX;
							hparams.topMargin = elozoViewY;
							textView.setLayoutParams(hparams);
							talalt = 1;
						}
						// This check runs on each pass. Until a drop sets talalt to 1 the row is
						// snapped back, but a later matching pass still moves it, so the last
						// placement wins.
						if(talalt==0){
							if(!elozoTAG.equals("-1")){
								TextView tvs = (TextView) relativeLayout.findViewWithTag(elozoTAG);
								tvs.setBackgroundColor(menu_background_color);
								tvs.setTextColor(menu_text_color);
								
							}
							RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,hh);
							hparams.leftMargin= elozoViewX;
							hparams.topMargin = elozoViewY;
							textView.setLayoutParams(hparams);
						}
					}
	               break;
	            } 
	            // tell the rest of the system we handled this on touch
	            return true; 
	        } 
	    });
	}
	/**
	 * Saves the three group lists to files, then rebuilds the pager, activates
	 * groupIdList.get(tag) and redraws the button bars. tag is an index into the reordered list,
	 * so 0 picks whichever group is now first.
	 */
	public void groupsOrderRefresh(final int tag) {
		ContactsKiir cc = new ContactsKiir(context);
    	// Each list goes to its own file in the app's internal files directory; all three are
    	// written before the delayed rebuild starts.
    	cc.groupDataListkiir(totalContactsList,new File(context.getFilesDir() + File.separator+ "TotalContactsList.dat"));
    	cc.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator+ "GroupOrderList.dat"));
    	cc.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator+ "GroupIdList.dat"));
    	// The Handler posts to the looper of the thread that creates it, so the rebuild runs 100
    	// ms later as a separate message, after the touch event that started it has returned.
    	final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {					
				// The pager is emptied and redrawn before notifyDataSetChanged, and activeGROUP is
				// assigned only afterwards, from the rebuilt order.
				viewPager.removeAllViews();
				SpeedDialKirajzol sk =new SpeedDialKirajzol(context);
				sk.speeddialkirajzol();
				viewPager.getAdapter().notifyDataSetChanged();	
				activeGROUP = groupIdList.get(tag);
				GroupAktival ga = new GroupAktival(context);
				ga.groupAktivalUjrarajzolaskor(activeGROUP);
				GroupButtons gb = new GroupButtons(context);
				gb.groupButtonsDestroy();
                new BottomMenuBar(context).destroy();
                gb.groupButtonsDraw(activeGROUP);
                // Any exception from configuring the widget is swallowed, so the rebuild still
                // reaches the final notifyDataSetChanged.
                try{
					new SpeedDialProWidget1x1Configure(context).speedDialProWidgetConfigure();
				}catch (Exception e){}
				viewPager.getAdapter().notifyDataSetChanged();
			}
		}, 100);
	}
}
