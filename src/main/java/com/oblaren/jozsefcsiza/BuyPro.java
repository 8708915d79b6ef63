/*
 * Builds and shows an upgrade dialog entirely in code, on top of the inflated R.layout.alert, and
 * opens a Play Store page when the user confirms. buyPro hides the layout's header and fills its
 * scroll view with a message, a divider and a row of two half-width buttons, then shows the
 * dialog. playtouchevent gives each button its press highlight and its action. buyProo fires the
 * store intent. Sizes, colors, the font and touch tracking come from fields inherited from
 * SpeedDialActivity. The Dialog is held in a field so the touch handlers can dismiss it later.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BuyPro  extends SpeedDialActivity{
	/**
	 * Replaced on every buyPro call; the touch handlers dismiss whichever dialog this field holds
	 * when the finger is lifted.
	 */
	Dialog OkCancelDialog;
	Context context;
	/**
	 * Blue is passed for the buy button and green for the close button.
	 */
	int blueColor = Color.rgb(52,152,219);
	int greenColor = Color.rgb(26,188,156);
	int yellowColor = Color.rgb(241,196,15);
	int redColor = Color.rgb(142,89,182);
	/**
	 * This context builds the Dialog, the inflater and every view, and it starts the store
	 * activity.
	 */
	public BuyPro(Context context) {
		this.context = context;
	}
	public void buyPro(){
		//create the upgrade dialog
		 String alertMessage ="Why to upgrade to PRO?"+
				 "\n" + "\nNo Ads (Faster startup).";
		 this.OkCancelDialog = new Dialog(context);
		 LayoutInflater dialogLayout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		  View layout = dialogLayout.inflate(R.layout.alert, null);
		  // Window features must be requested before setContentView, so this call has to stay
		  // ahead of the next line.
		  this.OkCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  this.OkCancelDialog.setContentView(layout);
		  // A transparent window background removes the default dialog frame, so only the inflated
		  // layout and the views added below are drawn.
		  this.OkCancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		//set the view as 5/6 of the screen width size
		this.OkCancelDialog.getWindow().setLayout(displayWidth/2+displayWidth/3,  LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//initialize parameters for view
		  android.widget.LinearLayout.LayoutParams lp;
		  
		  //get the view
		  ScrollView scrollsubView = (ScrollView) this.OkCancelDialog.findViewById(R.id.alertscrollView);
		  // Scroll bars and fading edges are turned off. setWillNotDraw(true) marks the scroll
		  // view as having no drawing of its own, while its children are still drawn.
		  scrollsubView.setHorizontalFadingEdgeEnabled(false);
		  scrollsubView.setHorizontalScrollBarEnabled(false);
		  scrollsubView.setVerticalFadingEdgeEnabled(false);
		  scrollsubView.setVerticalScrollBarEnabled(false);
		  scrollsubView.setWillNotDraw(true);
		  
		  //get the View
		  LinearLayout alertheaderLayout = (LinearLayout) layout.findViewById(R.id.alertHeaderLayout);
		  
		  //collapse the header to zero height
		  lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,0);
		  // The header gets zero height, so the message starts at the top of the dialog.
		  alertheaderLayout.setLayoutParams(lp);
		 
		  
		  //initialize parameter
		  LinearLayout.LayoutParams lp1;	  
		 
		  //set how the textview is gravity
		  lp1 = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		  lp1.gravity = Gravity.CENTER;
	
		  //create LinearLayout	  
		  LinearLayout alertsubmenu1 = new LinearLayout(context);
		  // A ScrollView hosts a single direct child, so every later view is added to this
		  // vertical layout and not to the scroll view.
		  scrollsubView.addView(alertsubmenu1,lp1); 
		  alertsubmenu1.setOrientation(LinearLayout.VERTICAL);
		  alertsubmenu1.setBackgroundColor(menu_background_color);
		  //set Gravity for layout
	      alertsubmenu1.setGravity(Gravity.CENTER);  
	      
	          android.widget.LinearLayout.LayoutParams alertsubViewLayoutInfo;
	          
	          //set Width and Height and margins of the message
	          alertsubViewLayoutInfo = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	          // Margins are given in dp and scaled by density, e.g. density 2.0 turns 20 into 40
	          // pixels and 10 into 20.
	          alertsubViewLayoutInfo.topMargin = (int) (20 * density);
	          alertsubViewLayoutInfo.bottomMargin = (int) (20 * density);
	          alertsubViewLayoutInfo.leftMargin = (int) (10 * density);
	          alertsubViewLayoutInfo.rightMargin = (int) (10 * density);
		      TextView additionalInfo = new TextView(context);  
		      alertsubmenu1.addView(additionalInfo,alertsubViewLayoutInfo);
		     
	          additionalInfo.setText(alertMessage);   	   
	          additionalInfo.setTextAppearance(context, android.R.style.TextAppearance_Medium);

	          additionalInfo.setTextColor(menu_text_color);
	          additionalInfo.setGravity(Gravity.CENTER);
	          additionalInfo.setTypeface(menuFont);

	        
	        android.widget.LinearLayout.LayoutParams alertdividerLayoutInfo;
		    LinearLayout dividerisCALL1 = null;
		 	 
		    //set Width and Height of the divider and gravity
		    alertdividerLayoutInfo = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,1);

		    alertdividerLayoutInfo.gravity = Gravity.CENTER;
		    //create the divider view
		    dividerisCALL1 = new LinearLayout(context);  
		    // The divider is a LinearLayout one raw pixel tall (not scaled by density), filled
		    // with divider_color.
		    alertsubmenu1.addView(dividerisCALL1,alertdividerLayoutInfo); 
		    dividerisCALL1.setBackgroundColor(divider_color);
		    dividerisCALL1.setGravity(Gravity.CENTER);
	          
	          
		    android.widget.LinearLayout.LayoutParams alertsubViewupgradeLayoutInfo;    
		    alertsubViewupgradeLayoutInfo = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
		    alertsubViewupgradeLayoutInfo.gravity = Gravity.CENTER;
		   
		    
		    // A horizontal row holds, in order, the buy button, a vertical divider and the close
		    // button.
		    LinearLayout alertsubmenu_upgrade = new LinearLayout(context);
		    alertsubmenu1.addView(alertsubmenu_upgrade,alertsubViewupgradeLayoutInfo); 
		    alertsubmenu_upgrade.setOrientation(LinearLayout.HORIZONTAL);
		    alertsubmenu_upgrade.setBackgroundColor(menu_background_color);
		    alertsubmenu_upgrade.setGravity(Gravity.CENTER);    
		    
		    
		    // set layout to half of the alert dialog width
		    android.widget.LinearLayout.LayoutParams alertsubViewupgradeLayoutInfo_l;    
		    // Each button column is half the dialog width, e.g. 900 / 2 = 450 pixels when
		    // displayWidth is 1080.
		    alertsubViewupgradeLayoutInfo_l = new LinearLayout.LayoutParams((displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
		    alertsubViewupgradeLayoutInfo_l.gravity = Gravity.CENTER;
		   
		    
		    LinearLayout alertsubmenu_upgrade_layout = new LinearLayout(context);
		    alertsubmenu_upgrade.addView(alertsubmenu_upgrade_layout,alertsubViewupgradeLayoutInfo_l); 
		    alertsubmenu_upgrade_layout.setOrientation(LinearLayout.VERTICAL);
		    alertsubmenu_upgrade_layout.setBackgroundColor(menu_background_color);
		    alertsubmenu_upgrade_layout.setGravity(Gravity.CENTER);    
		    
		    android.widget.LinearLayout.LayoutParams alertsubViewupgradeLayoutInforb;  
		    alertsubViewupgradeLayoutInforb = new LinearLayout.LayoutParams((displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		    
		    alertsubViewupgradeLayoutInforb.gravity = Gravity.CENTER;
		    alertsubViewupgradeLayoutInforb.bottomMargin = (int) (10 * density);
		    alertsubViewupgradeLayoutInforb.topMargin = (int) (10 * density);
		    
		    TextView alertsubmenu_upgrade_text = new TextView(context); 
		    alertsubmenu_upgrade_layout.addView(alertsubmenu_upgrade_text,alertsubViewupgradeLayoutInforb);
		     
		    alertsubmenu_upgrade_text.setText("UPGRADE TO PRO");   	   
		    alertsubmenu_upgrade_text.setTextAppearance(context, android.R.style.TextAppearance_Small);
		    alertsubmenu_upgrade_text.setTextColor(menu_text_color);
		    alertsubmenu_upgrade_text.setGravity(Gravity.CENTER);
		    alertsubmenu_upgrade_text.setTypeface(menuFont);
		    
		    // The "BUY" label tells the touch handler to open the store and then dismiss the
		    // dialog.
		    playtouchevent(alertsubmenu_upgrade_layout,alertsubmenu_upgrade_text,blueColor,"BUY");
		   
		    
		    android.widget.LinearLayout.LayoutParams alertdividerupgradeLayoutInfo;
		 	 
			    //set Width and Height of the divider and gravity
			alertdividerupgradeLayoutInfo = new LinearLayout.LayoutParams(1,android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
	
			alertdividerupgradeLayoutInfo.gravity = Gravity.CENTER;
			    //instantiate the views
			LinearLayout isCALLdividerupgrade = new LinearLayout(context);     
			    
			// A one-pixel-wide divider whose MATCH_PARENT height spans the height of the button
			// row.
			alertsubmenu_upgrade.addView(isCALLdividerupgrade,alertdividerupgradeLayoutInfo);
			    
			isCALLdividerupgrade.setOrientation(LinearLayout.VERTICAL);
			isCALLdividerupgrade.setBackgroundColor(divider_color);
			isCALLdividerupgrade.setGravity(Gravity.CENTER);
		    
		    //close upgrade
		    android.widget.LinearLayout.LayoutParams alertsubViewupgradeLayoutInfoclose;    
		    alertsubViewupgradeLayoutInfoclose = new LinearLayout.LayoutParams((displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
		    alertsubViewupgradeLayoutInfoclose.gravity = Gravity.CENTER;
		   
		    
		    LinearLayout alertsubmenu_upgrade_layout_close = new LinearLayout(context);
		    alertsubmenu_upgrade.addView(alertsubmenu_upgrade_layout_close,alertsubViewupgradeLayoutInfoclose); 
		    alertsubmenu_upgrade_layout_close.setOrientation(LinearLayout.VERTICAL);
		    alertsubmenu_upgrade_layout_close.setBackgroundColor(menu_background_color);
		    alertsubmenu_upgrade_layout_close.setGravity(Gravity.CENTER);    
		    
		    android.widget.LinearLayout.LayoutParams alertsubViewupgradeLayoutInfoclose1;  
		    alertsubViewupgradeLayoutInfoclose1 = new LinearLayout.LayoutParams((displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		    
		    alertsubViewupgradeLayoutInfoclose1.gravity = Gravity.CENTER;
		    alertsubViewupgradeLayoutInfoclose1.bottomMargin = (int) (10 * density);
		    alertsubViewupgradeLayoutInfoclose1.topMargin = (int) (10 * density);
		    
		    TextView alertsubmenu_upgrade_text_close = new TextView(context); 
		    alertsubmenu_upgrade_layout_close.addView(alertsubmenu_upgrade_text_close,alertsubViewupgradeLayoutInfoclose1);
		     
		    alertsubmenu_upgrade_text_close.setText("CLOSE (X)");   	   
		    alertsubmenu_upgrade_text_close.setTextAppearance(context, android.R.style.TextAppearance_Small);
		    alertsubmenu_upgrade_text_close.setTextColor(menu_text_color);
		    alertsubmenu_upgrade_text_close.setGravity(Gravity.CENTER);
		    alertsubmenu_upgrade_text_close.setTypeface(menuFont);
		    
		    // The "CLOSE" label makes the touch handler only dismiss the dialog.
		    playtouchevent(alertsubmenu_upgrade_layout_close,alertsubmenu_upgrade_text_close,greenColor,"CLOSE");
		   
		  
		  		  
		  // The dialog is shown only after every view has been attached.
		  this.OkCancelDialog.show();
	}
	
	/**
	 * The listener goes on the TextView but recolors the surrounding layout too. Pressing
	 * highlights both, dragging outside the view's vertical bounds clears the highlight, and
	 * lifting inside those bounds runs the action picked by text. Any text other than "BUY" or
	 * "CLOSE" only changes colors.
	 */
	private void playtouchevent(final LinearLayout layout,final TextView textView,final int color, final String text) {
		
		textView.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				switch (event.getAction()) {
					case android.view.MotionEvent.ACTION_DOWN:
						// menuThemeTouchColor is a String parsed on every press; a non-numeric
						// value throws NumberFormatException here.
						layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
						textView.setTextColor(menu_text_touch_color); 		          
						break;
						
					case android.view.MotionEvent.ACTION_MOVE:	
						
				        // Only the vertical position is checked, so sideways drift keeps the
				        // highlight. E.g. a view at screen y 500 with height 60 resets when moveY
				        // is 570 but stays lit at 540.
				        moveY = (int) event.getRawY();
				        int location[] = new int[2];
						v.getLocationOnScreen(location);

						if(location[1] > moveY || moveY> location[1]+v.getHeight()){
							layout.setBackgroundColor(menu_background_color);
							textView.setTextColor(menu_text_color);
						}
			        	break;
						
					 case android.view.MotionEvent.ACTION_UP:
						 moveY = (int) event.getRawY();
						 location = new int[2];
						 v.getLocationOnScreen(location);

						 // The bounds are inclusive on both ends, e.g. with top 500 and height 60,
						 // a release at 500 or 560 still triggers the action.
						 if(location[1] <= moveY && moveY<= location[1]+v.getHeight()){
								if(text.equals("BUY")){
									buyProo();
									// The store intent is started before the dialog is dismissed.
									OkCancelDialog.dismiss();									
								}
								
								
								if(text.equals("CLOSE")){
									OkCancelDialog.dismiss();
								}
							}
						 // Colors are reset after every release, inside or outside, so a button
						 // never stays highlighted.
						 layout.setBackgroundColor(menu_background_color);
						 textView.setTextColor(menu_text_color);
					 	break;
					 	
					case MotionEvent.ACTION_CANCEL:
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
			           	break;
				}
				// Returning true consumes ACTION_DOWN, which is what makes the view keep receiving
				// the later MOVE and UP events of the same gesture.
				return true;
				}
			});		
	}
	
	/**
	 * Opens the pro app's details page through a market: URI with ACTION_VIEW. If no installed app
	 * handles that scheme, startActivity throws ActivityNotFoundException.
	 */
	public void buyProo(){
		//goto PRO PLAY STORE
		 Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.speeddialpro"));
		 context.startActivity(marketIntent);    
	}
}
