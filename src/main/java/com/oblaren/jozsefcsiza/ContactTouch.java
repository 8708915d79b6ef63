/*
 * Attaches press and long-press handling to one contact tile and sends the user on to a call, SMS,
 * WhatsApp, video call, a details screen or the contact picker. On ACTION_DOWN the handler records
 * which tile was pressed in the shared activeGROUP and list_position fields inherited from
 * SpeedDialActivity, and persists them with the view ids to mPrefs; the release and long-click
 * handlers then read those shared fields. A long click fires while the finger is still down, so it
 * sets longclick to 1 and the ACTION_UP that follows skips the short-tap action. addcontact saves
 * theme and state to mPrefs, then swaps the current activity for ContactPickerActivity.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactTouch extends SpeedDialActivity {

	Drawable textLayoutBackgroundDrawable;
	Drawable imageLayoutBackgroundDrawable;
	Drawable layoutBackgroundDrawable;
	/**
	 * Reset to 0 on every ACTION_DOWN and set to 1 by onLongClick; ACTION_UP acts only while it is
	 * still 0, so one gesture never triggers both a tap and a long-press action.
	 */
	int longclick = 0;
	
	Context context;

	public ContactTouch(Context context) {
		this.context = context;
	}

	//OnTouchListener
	public void setontouchListener(final LinearLayout layout, final TextView textView, final ImageView imageView, final LinearLayout textLayout,
	final int pluszID, final int totalcontacts, final LinearLayout mainlayout, final LinearLayout imageLayout)
	{
		// onTouch returns false, so the view's own touch handling still runs, and that handling is
		// what detects the long press and calls onLongClick below.
		layout.setOnTouchListener(new View.OnTouchListener()
		 {
		        public boolean onTouch(View v, MotionEvent me)
		        {
		           switch(me.getAction())
		           {
		               case MotionEvent.ACTION_DOWN:
		            	   longclick = 0;
		            	   // Dims the tile as press feedback; ACTION_UP, ACTION_CANCEL and
		            	   // onLongClick each restore alpha 1.0.
		            	   layout.setAlpha((float) 0.1);
		            	    activeGROUP = layout.getTag().toString().trim();
		            	    // Tile ids are offset by pluszID, so subtracting it gives the
		            	    // zero-based slot; e.g. id 1003 with pluszID 1000 gives list_position
		            	    // 3.
		            	    list_position = layout.getId()-pluszID;
 
		            	   //kiir
		            	    SharedPreferences.Editor editor = mPrefs.edit();
		                    // commit writes synchronously, so the stored ids, position and group
		                    // are on disk before the gesture continues.
		                    editor.putInt("imageView", imageView.getId());
		            		editor.putInt("textView", textView.getId());
		            		editor.putInt("textLayout", textLayout.getId());
		            		editor.putInt("list_position", list_position);
		            		editor.putString("activegroup", activeGROUP);
		            		editor.putString("synced_db", synced_contacts);
		                    editor.commit(); 
		               break;
		               case MotionEvent.ACTION_UP:
		                   layout.setAlpha((float) 1.0);
		                   
		                   //transparent layout
  				          if(show_empty.equals("0") && textView.getTag().toString().equals("-1"))
  				          {
  				        	  // With empty slots hidden (show_empty "0") and an empty tile (tag
  				        	  // "-1"), clearing all three backgrounds keeps the tile transparent
  				        	  // once the pressed state ends.
  				        	  layout.setBackground(null);
  				        	  imageLayout.setBackground(null);
  					          textLayout.setBackground(null);
  				          }

		                    // Raw screen coordinates are needed because they are compared with
		                    // getLocationOnScreen below; a release outside the tile, e.g. after
		                    // swiping the list, triggers nothing.
		                    moveX = (int)me.getRawX();
		                    moveY = (int)me.getRawY();
		             	   
		                    final int[] find_position_xy = new int[2];
		                    // Fills [x, y] with the tile's top-left corner; e.g. a 200x150 tile at
		                    // (100, 400) accepts releases with x in 100..300 and y in 400..550,
		                    // both ends inclusive.
		                    layout.getLocationOnScreen(find_position_xy);
		                
		                 // only works when item is clicked and lists are not moved
		                  if((find_position_xy[0]<=moveX) && (moveX<=(find_position_xy[0] + layout.getWidth()))
		                		  && (find_position_xy[1]<=moveY) && (moveY<=(find_position_xy[1] + layout.getHeight()))
		                		  && longclick==0)
		                  {
		                    //call selected contact
		                  if
		              		(!textView.getTag().toString().equals("-1") && 
		              				!textView.getTag().toString().equals(ADD)) 
		                  {
		            	   // The touch setting picks the short-tap action; "call", "option" and
		            	   // "sms" are tested by separate ifs.
		            	   if(touch.equals("call"))
		            	   {
		            		   CallContact callContact = new CallContact(context);
		           	    	callContact.callSelected(list_position ,activeGROUP, totalcontacts);    
		           	    	
		                  }
		            	   
		            	   if(touch.equals("option"))
			                  {
		            		    final int[] find_position_mainlayout_xy = new int[2];
			    	    	    mainlayout.getLocationOnScreen(find_position_mainlayout_xy);

		            		   		//not empty
		            		   		if(!callList.get(list_position).get(0).equals("-1"))
		            		   		{
		            		   			// Passes the menu theme to ContactDetails; the text and
		            		   			// touch colours are stored as strings and parsed here, so
		            		   			// a non-numeric value throws NumberFormatException.
		            		   			Bundle bundle = new Bundle();
				               	    	bundle.putInt("dialPadBackGroundColor", menu_background_color);
				               	    			               	    	
				                    	bundle.putString("dialPadThemeName", menuThemeName);
				                    	bundle.putInt("dialPadTextColor", Integer.parseInt(menuThemeTextColor));
				                    	bundle.putInt("dialPadTouchColor", Integer.parseInt(menuThemeTouchColor));
				                    	
				    	    	    	// The first entry of the slot's callList row is read as
				    	    	    	// the contact name; rows whose first entry is "-1" were
				    	    	    	// skipped above as empty.
				    	    	    	String contactName = callList.get(list_position).get(0);
				    	    	    	
				    	    	    	if(contactName.contains(":")){
				    	    	    		// skip the separator and the character after it
				    	    	    		int startindex = contactName.indexOf(":") + 2;
				    	    	    		// Keeps the text after ": "; e.g. "ab: cd" has ':' at
				    	    	    		// index 2, so startindex is 4 and the result is "cd".
				    	    	    		contactName = contactName.substring(startindex, contactName.length());
				    	    	    		
				    	    	    	}
		    	    	    	
				    	    	    	// The integer divisions happen before the division by 3.5;
				    	    	    	// e.g. displayWidth 1080 gives (540 + 360) / 3.5 = 257.14,
				    	    	    	// which the cast below truncates to 257.
				    	    	    	double notificationSize = ((displayWidth/2)+(displayWidth/3))/3.5;
		    	    	    			int notificationSizeInt = (int) notificationSize;
		    	    	    			int emptydrawable;
		    	    	    			Bitmap photo;
		    	    	    			
		    	    	    			// The WHITE, SILVER and YELLOW menu themes get placeholder
		    	    	    			// empty1; every other theme gets empty3.
		    	    	    			if(menuThemeName.equals(FlatUIColorsDialog.WHITE) || menuThemeName.equals(FlatUIColorsDialog.SILVER) || menuThemeName.equals(FlatUIColorsDialog.YELLOW))
		    	    	    			{
		    	    	    				emptydrawable = R.drawable.empty1;
		    	    	    			}
		    	    	    			else
		    	    	    			{
		    	    	    				emptydrawable = R.drawable.empty3;
		    	    	    			}
		    	    	    			
				    	    	    	// The photo is loaded at notificationSizeInt, with the
				    	    	    	// theme-dependent placeholder passed in.
				    	    	    	GetBitmap getBitmap = new GetBitmap(context,
							          		CIRCLE, notificationSizeInt,
							          		emptydrawable,
											notificationSizeInt,
											density, 
											0);
				    	    	    					    	    	    					    	    	    	
				               	    	// Looks up the stored photo by the pressed tile's group
				               	    	// and slot.
				               	    	photo = getBitmap.getBitmapFromFile(
				               	    			activeGROUP, list_position, 1);
				               	    	
				               	    	ContactDetails contactDetails = new ContactDetails(context);
				               	    	contactDetails.contactDetails(contactName, CALLOG, bundle, photo, false, hide_app, activeGROUP, true);

		            		   		}//not empty

			                  }
		            	   
		            	   if(touch.equals("sms"))
			                  {
		            		   SmsContact smsContact = new SmsContact(context);
				          	   smsContact.smsSelected(list_position,activeGROUP, totalcontacts);    	   
		           	    	
			                  }
		              }
		            	  // Only the add tile reaches this branch, because the branch above
		            	  // excludes the ADD tag.
		            	  if(textView.getTag().toString().equals(ADD))
			            	   {
		            		   		addcontact(textView, totalcontacts);   		            	   		            		
			            	   }//add new contact
		                }
		                                  
                  
		           break;
		           // ACTION_CANCEL arrives instead of ACTION_UP when a parent takes over the
		           // gesture; the handler only restores the tile's look and starts no action.
		           case MotionEvent.ACTION_CANCEL:
		                   layout.setAlpha((float) 1.0);

		                   //transparent layout
		                   if(show_empty.equals("0") && textView.getTag().toString().equals("-1"))
		                   {
		                	   layout.setBackground(null);
		                	   imageLayout.setBackground(null);
		                	   textLayout.setBackground(null);
		                   }
		               break;
		           }
		        // Returning false leaves the event unconsumed; see the note at setOnTouchListener.
		        return false;
		        }
		 });
		
		layout.setOnLongClickListener(new View.OnLongClickListener() 
        {
         public boolean onLongClick(View v)
         {
        	    // Stops viewPager from intercepting the rest of this gesture, so moving the finger
        	    // after the long press does not swipe pages.
        	    viewPager.requestDisallowInterceptTouchEvent(true);
        	 
        	 	// Marks the gesture as a long click so the coming ACTION_UP skips the short-tap
        	 	// action.
        	 	longclick = 1;
	            layout.setAlpha((float) 1.0);
	            
	            //transparent layout
		          if(show_empty.equals("0") && textView.getTag().toString().equals("-1"))
		          {
		        	  layout.setBackground(null);
		        	  imageLayout.setBackground(null);
			          textLayout.setBackground(null);
		          }

        	   	mVibrator.vibrate(VIBRATE_DURATION);
        	   	
        	   	// The add tile opens the picker on a long press as well; the long-press actions
        	   	// below apply only to other tiles.
        	   	if(textView.getTag().toString().equals(ADD))
           	   	{
        	   		addcontact(textView, totalcontacts);
           	   	}
           	   	else
           	   	{
        	   	    // contact_longtouch picks the long-press action; each if compares it against a
        	   	    // different constant.
        	   	    if(contact_longtouch.equals(MENU))
      	    	    {
        	   	    	ContactOptionsMenu c = new ContactOptionsMenu(context);
              	    	// The group's slot count comes from totalContactsList at the group's index
              	    	// in groupIdList; if activeGROUP is not in groupIdList, indexOf returns -1
              	    	// and get throws.
              	    	int index = groupIdList.indexOf(activeGROUP);
              	    	int maxGroupCount = Integer.parseInt(totalContactsList.get(index));
             	        c.contactOptionsMenu(layout, textView, imageView, list_position, activeGROUP, maxGroupCount);
      	    	    }
           	   	 
        	   	    if(contact_longtouch.equals(SMS))
 	    	    	{
        	   	    	SmsContact smsContact = new SmsContact(context);
        	   	    	smsContact.smsSelected(list_position, activeGROUP, totalcontacts);
 	    	    	}
        	   	    
        	   	    if(contact_longtouch.equals(WHATSAPP))
 	    	    	{
        	   	    	WhatsApp whatsapp = new WhatsApp(context);
 	       	    		whatsapp.whatsappSelected(list_position ,activeGROUP, totalcontacts, WHATSAPP);    
 	    	    	}
        	   	    
        	   	    if(contact_longtouch.equals(WHATSAPPCALL))
 	    	    	{
        	   	    	WhatsApp whatsapp = new WhatsApp(context);
 	       	    		whatsapp.whatsappSelected(list_position ,activeGROUP, totalcontacts, WHATSAPPCALL);    
 	    	    	}
        	   	 
        	   	    if(contact_longtouch.equals(WHATSAPPVIDEOCALL))
 	    	    	{
        	   	    	WhatsApp whatsapp = new WhatsApp(context);
 	       	    		whatsapp.whatsappSelected(list_position ,activeGROUP, totalcontacts, WHATSAPPVIDEOCALL);    
 	    	    	}
        	   	    
        	   	    if(contact_longtouch.equals(VIDEOCALL))
  	    	    	{
        	   	    	VideoCallContact videoCall = new VideoCallContact(context);
  	       	    		videoCall.callSelected(list_position ,activeGROUP, totalcontacts);    
  	    	    	}
           	   }
        	    
        	     
        	    	return true;
          }
         });
		
		// Makes the layout report long presses so onLongClick can fire.
		layout.setLongClickable(true);
	}//contact ontouch


	/**
	 * Both calls in this file come from the ADD tile; the method stores the language strings,
	 * theme colours, sync state and totalcontacts in mPrefs before leaving for the picker.
	 */
	public void addcontact(TextView textView, int totalcontacts)
	{
	    SharedPreferences.Editor editor = mPrefs.edit();
		
       	editor.putString("language", Language.language);
        editor.putString("_wait", Language._wait);
        
	      // The stored menu_theme is always GRAY, whatever the current theme.
	      editor.putString("menu_theme", GRAY);
	       
	      editor.putString("synced_db", synced_contacts);
	      editor.putString("full_screen", full_screen);
	      editor.putString("menuThemeColor", menuThemeColor);
	      editor.putString("menuThemeTextColor", menuThemeTextColor);
	      editor.putString("menuThemeTouchColor", menuThemeTouchColor);
	      editor.putString("menuLeftColors", menuLeftColors); //with previous theme
	      editor.putString("menuDividerColor", menuDividerColor); //with previous theme
	   
     	// Both shown call sites check for ADD first, so from there this always stores true.
     	if(textView.getTag().toString().equals(ADD))
     	{
           	editor.putBoolean("isNewContact", true);
     	}
     	else
     	{
           	editor.putBoolean("isNewContact", false);
     	}
	      
         editor.putInt("totalContactsReturn", totalcontacts);
         
	      // commit finishes the synchronous write before the activity switch is queued.
	      editor.commit(); 
	      
	      // Start the initial runnable task by posting through the handler
 	     Handler handler = new Handler();
 	     // context must be an Activity, otherwise the casts inside run() throw ClassCastException.
 	     Runnable r = new Runnable() {
	         	         @Override
				         public void run() {
	        	   Intent intent = new Intent(context, ContactPickerActivity.class);
		        	  
		        	  ((Activity) context).startActivity(intent);
		        	  ((Activity) context).finish();
	        	 }
	         };
 	    // A zero delay still defers the switch until the current touch callback has returned.
 	    handler.postDelayed(r, 0);

	}//addcontact

}//class
