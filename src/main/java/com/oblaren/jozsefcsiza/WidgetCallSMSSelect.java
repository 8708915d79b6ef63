/*
 * Builds a full-screen picker that lists one contact's phone entries for calling or texting, and
 * acts on the entry the user taps. callSMSSelect draws the checkbox bitmaps and inflates the
 * contactinfo layout with the contact's picture and name. It then adds a bouncing scroll view
 * whose rows callSMSKitolt builds from the contact's slot list in callList. Each number row and
 * the "remember" row get a touch listener from playtouchevent, and a tap either toggles the
 * remember flag or starts the call or SMS. The flag and its image are fields shared by the builder
 * and the listeners, and a remembered choice is stored in rememberlist and written to disk before
 * dialling or texting.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class WidgetCallSMSSelect extends SpeedDialProWidget4x4Configure {

	/**
	 * Must be an Activity, because callSMSSelect casts it to Activity to set and search the
	 * screen.
	 */
	Context context;
	private ImageView headerlogo;
	CustomViews.BounceScrollView scrollView;
	/**
	 * 0 when the remember box is clear and 1 when it is ticked; it is reset to 0 each time the
	 * rows are built and flipped by taps on the remember row.
	 */
	private int remember_checked;
	/**
	 * Checkbox image of the remember row; taps on that row swap it between the checked and
	 * unchecked bitmaps.
	 */
	private ImageView rememberimage;
		
	public WidgetCallSMSSelect(Context c) {
		context = c;
	}

	/**
	 * link chooses the mode and must equal CALL or SMS, otherwise only the header is shown;
	 * position indexes the contact in namelist, callList and rememberlist, and activegroup names
	 * the group whose picture and remember file are used.
	 */
	public void callSMSSelect(String link,String callLink,int position,String activegroup,int totalcontacts) {

		// Must run before the rows are built, because the remember row reads
		// SpeedDialCanvas.uncheckedBitmap.
		canvasInit();  
		((Activity) context).setContentView(R.layout.contactinfo);
		((Activity) context).findViewById(R.id.contactinfoBaseLayout).setBackground(null);	

		headerlogo = (ImageView) ((Activity) context).findViewById(R.id.contactinfoheaderlogo);
		// frame_radius is held as text, so a value that is not a whole number makes parseInt throw
		// here.
		GetBitmap getbitmap = new GetBitmap(context,shape,imagewidth, noimage_drawable, contactWidth, density, Integer.parseInt(frame_radius));
		headerlogo.setImageBitmap(getbitmap.getBitmapFromFile(activegroup,position,1));

		TextView headertext = (TextView) ((Activity) context).findViewById(R.id.contactinfoheadertext);
		headertext.setText(namelist.get(position));
		headertext.setTextColor(Color.WHITE);
		headertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height+2);

		LinearLayout contactinfoheaderlogoLayout = (LinearLayout)((Activity) context).findViewById(R.id.contactinfoheaderlogoLayout);
		LinearLayout contactinfoheadertextLayout = (LinearLayout)((Activity) context).findViewById(R.id.contactinfoheadertextLayout);
		contactinfoheaderlogoLayout.setBackground(addcontactheader);
		contactinfoheadertextLayout.setBackground(addcontactheader);      

		((Activity) context).findViewById(R.id.contactinfoBase2Layout).setBackgroundColor(menu_background_color);
		LinearLayout contactinfoLayout2 = (LinearLayout)((Activity) context).findViewById(R.id.contactinfoBase2Layout);
		LinearLayout.LayoutParams allparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// The scroll view goes inside contactinfoBase2Layout, and a single vertical layout inside
		// it holds every row, since a scroll view takes one child.
		scrollView = new CustomViews.BounceScrollView(context);	
		contactinfoLayout2.addView(scrollView, allparams);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setWillNotDraw(true);
		
		LinearLayout.LayoutParams allparams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout contactinfoLayout3 = new LinearLayout(context);
		scrollView.addView(contactinfoLayout3, allparams2);   	
		contactinfoLayout3.setOrientation(LinearLayout.VERTICAL);
		contactinfoLayout3.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		contactinfoLayout3.setBackgroundColor(menu_background_color);		
				
		// Each number row spans the full display width; callSMSKitolt subtracts the icon box from
		// it to size the text.
		int checkboxWidth = displaywidth;

		// An empty callList means no numbers were loaded, so the screen keeps only its header.
		if(callList.size()!=0) {
			if(link.equals(CALL)) {
				// Hyphens are stripped from the call label before it becomes the section title.
				callSMSKitolt(contactinfoLayout3,callList.get(position)," "+Language._call.replace("-", ""),checkboxWidth,CALL,position,activegroup);
			}   	
			if(link.equals(SMS)) {
				callSMSKitolt(contactinfoLayout3,callList.get(position)," "+Language._sms,checkboxWidth,SMS,position,activegroup);
			}
		}

	}
	
   
    /**
     * Draws the 27dp checkbox and radio-button bitmaps into static fields of SpeedDialCanvas,
     * tinted by menu theme: WHITE gives gray 200, BLACK gives 100, and GRAY or any other theme
     * keeps 128. At density 3 each bitmap is 81 by 81 pixels.
     */
    public void canvasInit() {
    	
    	int contactwidth  = (int)(27*density); 
    	int contactheight = (int)(27*density); 
    	
    	SpeedDialCanvas speedDialCanvas = new SpeedDialCanvas();
    	
    	int grayWhiteTheme = Color.rgb(128, 128, 128);
    	if(menu_theme.equals(WHITE))grayWhiteTheme = Color.rgb(200, 200, 200);
    	if(menu_theme.equals(GRAY))grayWhiteTheme = Color.rgb(128, 128, 128);
    	if(menu_theme.equals(BLACK))grayWhiteTheme = Color.rgb(100, 100, 100);
    	
    	SpeedDialCanvas.checkedBitmap   		= speedDialCanvas.drawChekcedUncheckedImage(contactwidth, contactheight, density, grayWhiteTheme, menu_background_color, true);	
    	SpeedDialCanvas.uncheckedBitmap = speedDialCanvas.drawChekcedUncheckedImage(contactwidth, contactheight, density, grayWhiteTheme, menu_background_color, false); 
    	
    	SpeedDialCanvas.radioButtonOnBitmap  = speedDialCanvas.drawRadioButtonOnOffImage(contactwidth, contactheight, density, grayWhiteTheme, menu_background_color, true); 
    	SpeedDialCanvas.radioButtonOffBitmap = speedDialCanvas.drawRadioButtonOnOffImage(contactwidth, contactheight, density, grayWhiteTheme, menu_background_color, false); 
    }  

	/**
	 * Adds a title, a divider, one 50dp row per filled slot with its text and a call or SMS icon,
	 * and a closing remember row; slots holding "-1" are empty and get no row.
	 */
	private void callSMSKitolt(LinearLayout contactinfoLayout3,List<String> takistring,String leiratstring,int w,String callorsms,int position,String activegroup) {

		// When the first slot holds the empty marker, nothing is added, not even the title or the
		// remember row.
		if(!takistring.get(0).equals("-1")) {       	
			LinearLayout.LayoutParams leiratparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(30*density));
			TextView leirat = new TextView(context);
			contactinfoLayout3.addView(leirat, leiratparams);      
			leiratparams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
			leirat.setText(leiratstring);
			leirat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height+2);
			leirat.setTextColor(Color.rgb(75, 75, 75));
			leirat.setBackgroundColor(menu_background_color);       	
			leirat.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			//////////////////////////////////////// /////////////////// divider
			LinearLayout dividerLayout0 = new LinearLayout(context);
			contactinfoLayout3.addView(dividerLayout0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1));
			dividerLayout0.setOrientation(LinearLayout.HORIZONTAL);
			dividerLayout0.setGravity(Gravity.CENTER);
			dividerLayout0.setBackgroundResource(R.drawable.divider);

			for(int i=0;i<takistring.size();i++) {

				if(!takistring.get(i).equals("-1")) {

					LinearLayout.LayoutParams takiparams = new LinearLayout.LayoutParams(w,(int)(50*density));
					takiparams.gravity=Gravity.CENTER;
					LinearLayout contactinfoLayout = new LinearLayout(context);
					contactinfoLayout3.addView(contactinfoLayout, takiparams);
					contactinfoLayout.setGravity(Gravity.CENTER);
					contactinfoLayout.setOrientation(LinearLayout.HORIZONTAL); 
					// The row, its text and the icon box all carry the raw slot text as tag; the
					// listener later reads it from the text view.
					contactinfoLayout.setTag(takistring.get(i));

					// The text width leaves 50dp plus one pixel for the icon box; for example w
					// 1080 at density 3 gives 1080 - 150 - 1 = 929 pixels.
					LinearLayout.LayoutParams takistringparams = new LinearLayout.LayoutParams(w-(int)(50*density)*1-1,(int)(50*density));
					TextView takistringview = new TextView(context);
					contactinfoLayout.addView(takistringview, takistringparams); 
					takistringparams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;               
					takistringview.setText(takistring.get(i));
					takistringview.setTag(takistring.get(i));
					takistringview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
					takistringview.setTextColor(Color.BLACK);
					takistringview.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					takistringview.setPadding((int)(10*density), 0, 0, 0);
					takistringview.setTypeface(menuFont);

					LinearLayout phone_call_image_layout = new LinearLayout(context);
					LinearLayout.LayoutParams phone_call_image_layoutParams = new LinearLayout.LayoutParams((int)(50*density),(int)(50*density));
					phone_call_image_layoutParams.gravity=Gravity.CENTER;
					contactinfoLayout.addView(phone_call_image_layout, phone_call_image_layoutParams);
					phone_call_image_layout.setGravity(Gravity.CENTER);	                

					ImageView phone_call_image = new ImageView(context);
					LinearLayout.LayoutParams phone_view_layoutParams = new LinearLayout.LayoutParams((int)(35*density),(int)(35*density));
					phone_view_layoutParams.gravity=Gravity.CENTER;
					phone_call_image_layout.addView(phone_call_image, phone_view_layoutParams);
					phone_call_image_layout.setTag(takistring.get(i));

					if(callorsms.equals(CALL)) {
						playtouchevent(contactinfoLayout,takistringview,CALL,position,activegroup);

						// On OutOfMemoryError the collector is run and the icon is loaded once
						// more; a second failure leaves the icon blank.
						try {phone_call_image.setImageDrawable(context.getResources().getDrawable(R.drawable.call));} catch (OutOfMemoryError e) {
							System.gc();
							try {phone_call_image.setImageDrawable(context.getResources().getDrawable(R.drawable.call));} catch (OutOfMemoryError e1) {
								System.gc();
							}
						}    
					}

					if(callorsms.equals(SMS)) {
						playtouchevent(contactinfoLayout,takistringview,SMS,position,activegroup);

						try {phone_call_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));} catch (OutOfMemoryError e) {
							System.gc();
							try {phone_call_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));} catch (OutOfMemoryError e1) {
								System.gc();
							}
						}    
					}

					//////////////////////////////////////// /////////////////// divider
					LinearLayout dividerLayout2 = new LinearLayout(context);
					contactinfoLayout3.addView(dividerLayout2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1));
					dividerLayout2.setOrientation(LinearLayout.HORIZONTAL);
					dividerLayout2.setGravity(Gravity.CENTER);
					dividerLayout2.setBackgroundResource(R.drawable.divider);
				}
			}  

			LinearLayout rememberLayout = new LinearLayout(context);   	
			LinearLayout.LayoutParams rememberLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(40*density));
			rememberLayoutParams.gravity=Gravity.CENTER;
			rememberLayout.setOrientation(LinearLayout.HORIZONTAL);
			contactinfoLayout3.addView(rememberLayout, rememberLayoutParams);
			rememberLayout.setGravity(Gravity.CENTER);
			rememberLayout.setBackgroundColor(menu_background_color);
			LinearLayout.LayoutParams rememberImageLayoutParams = new LinearLayout.LayoutParams((int)(27*density),(int)(27*density));
			rememberImageLayoutParams.setMargins((int)(5*density), (int)(10*density), (int)(3*density), (int)(10*density));
			rememberimage = new ImageView(context);
			rememberLayout.addView(rememberimage, rememberImageLayoutParams); 
			rememberimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);   		   		
			LinearLayout.LayoutParams rememberTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			rememberTextLayoutParams.gravity=Gravity.CENTER;
			rememberTextLayoutParams.rightMargin=(int)(10*density);
			TextView rememberinfo = new TextView(context); 
			rememberLayout.addView(rememberinfo, rememberTextLayoutParams); 
			rememberinfo.setText(Language._remember);
			// This tag is how the shared touch listener tells the remember row apart from number
			// rows.
			rememberinfo.setTag("remember");
			rememberinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			rememberinfo.setTextColor(Color.BLACK);  
			rememberinfo.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			rememberinfo.setTypeface(menuFont); 

			// The remember row gets the same listener as the number rows, with its text view as
			// the tagged view.
			playtouchevent(rememberLayout,rememberinfo,callorsms,position,activegroup);

			// Every rebuild starts with the box clear, matching the unchecked bitmap set above.
			remember_checked = 0;
		}

	}

	/**
	 * Installs a listener that highlights the row on press, clears the highlight when the finger
	 * leaves it or the gesture is cancelled, and acts only when the finger is lifted inside the
	 * row's vertical bounds.
	 */
	private void playtouchevent(LinearLayout contactinfoLayout,TextView takistringview,String callorsms,int takistringposition,String getactivegroup) {

		contactinfoLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:		

					contactinfoLayout.setBackground(option_touch);
					takistringview.setTextColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_MOVE:
					// The raw screen Y is used so it can be compared with getLocationOnScreen,
					// which also reports screen coordinates.
					moveY = (int) event.getRawY();
					int[] list = new int[2];            
					v.getLocationOnScreen(list);

					// Only the vertical position is tested, so sliding sideways out of the row
					// keeps the highlight.
					if(list[1]>moveY || moveY>list[1]+v.getHeight()) {
						contactinfoLayout.setBackgroundColor(menu_background_color);
						takistringview.setTextColor(Color.BLACK);
					}	
					break;

				case MotionEvent.ACTION_UP:

					moveY = (int) event.getRawY();
					list = new int[2];            
					v.getLocationOnScreen(list);

					contactinfoLayout.setBackgroundColor(menu_background_color);
					takistringview.setTextColor(Color.BLACK);

					// A release above or below the row ends the gesture with no action.
					if(list[1]<=moveY && moveY<=list[1]+v.getHeight()) {   
						
						if(takistringview.getTag().toString().equals("remember")) {
							// t marks that the box was just ticked so the next check does not
							// untick it in the same tap; each tap goes 0 to 1 or 1 to 0.
							boolean t = false;
							if(remember_checked==0) {
								rememberimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								remember_checked = 1;	
								t = true;
							}

							if(remember_checked==1&&!t) {
								rememberimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);						
								remember_checked = 0;
							}						
						}
						///// Call number or save call number
						else{
							// The tag may read "label: number"; the number starts two characters
							// after the first colon, so "Mobile: 0612345" has its colon at 6 and
							// yields "0612345".
							String takistring = takistringview.getTag().toString().trim();	            			
							if(takistring.contains(":")) {
								takistring = takistring.substring(takistring.indexOf(":")+2,takistring.length());	
							}

							if(remember_checked==1) {
								// The full tag, label included, is stored, so readers of
								// rememberlist strip the label again.
								rememberlist.set(takistringposition, takistringview.getTag().toString());

								WidgetContactsKiir contactskiir = new WidgetContactsKiir(context);
								// The group's contact count comes from totalContactsList at the
								// group's index in groupIdList and decides how many remember lines
								// are written.
								int contactnumber = Integer.parseInt(totalContactsList .get(groupIdList.indexOf(getactivegroup)));
								contactskiir.contactsRemembersKiir(getactivegroup,contactnumber);

								if(callorsms.equals(CALL)) {   
									new WidgetCallContact(context).startCall(takistring);
								}

								if(callorsms.equals(SMS)) {
									new WidgetSmsContact(context).startSMS(takistring);
								}
							}

							else {
								if(callorsms.equals(CALL)) {   
									new WidgetCallContact(context).startCall(takistring); 
								}

								if(callorsms.equals(SMS)) {
									new WidgetSmsContact(context).startSMS(takistring);
								}  							 
							}	
						}						
					}
					break;	

				case MotionEvent.ACTION_CANCEL:
					contactinfoLayout.setBackgroundColor(menu_background_color);
					takistringview.setTextColor(Color.BLACK);
					break;

				}

				// Returning true consumes every event, which keeps MOVE, UP and CANCEL coming to
				// this listener after DOWN.
				return true;
			}   	   
		});
	}   

}
