/*
 * Draws a small popup with a call button and an SMS button just below a speed-dial tile, and turns
 * a completed tap on either button into a call or message for that entry. callOptionDraw builds
 * the popup inside the inherited mainRelativeLayout and wires each button through playtouchevent.
 * On release, playtouchevent removes the popup and passes list_position, activegroup and
 * totalcontacts to CallContact or SmsContact. The popup carries the fixed id 9600, so
 * callOptionDismiss can find it through the activity instead of through this instance's field.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Sizes, flags, drawables, mainRelativeLayout and moveY are not declared here and come from
 * SpeedDialActivity.
 */
public class CallOption extends SpeedDialActivity
{
	ScrollView scrollview;
	Context context;

	public CallOption(Context mcontext)
	{
		context=mcontext;
	}

	/**
	 * Builds a popup gridwidth wide and gridwidth/2 high, split into two square buttons of
	 * gridwidth/2. For example, gridwidth 200 gives a 200 by 100 popup with two 100 by 100
	 * buttons.
	 */
	public void callOptionDraw(int list_position,String activegroup,int totalcontacts,int left,int top)
	{	
		scrollview=new ScrollView(context);
		RelativeLayout.LayoutParams layoutparams=new RelativeLayout.LayoutParams(gridwidth,gridwidth/2);
		// When full_screen is "0" the status bar is visible, so top is shifted up by
		// statusBarHeight before it is used as a margin.
		if (full_screen.equals("0"))
		{
			top=top-statusBarHeight;
		}

		// The popup starts half a tile below top. When contact_label_position is not "0", it moves
		// up by contact_label_height, which must parse as an int. Example: top 300, gridwidth 200
		// and label height 30 give a top margin of 300 + 100 - 30 = 370.
		if (contact_label_position.equals("0"))
		{	
			layoutparams.setMargins(left,top+gridwidth/2,-50000,-50000);				
		} else
		{
			layoutparams.setMargins(left,top+gridwidth/2-Integer.parseInt(contact_label_height),-50000,-50000);	
		}
		mainRelativeLayout.addView(scrollview,layoutparams);
		scrollview.setHorizontalFadingEdgeEnabled(false);
		scrollview.setHorizontalScrollBarEnabled(false);
		scrollview.setVerticalFadingEdgeEnabled(false);
		scrollview.setVerticalScrollBarEnabled(false);
		scrollview.setSmoothScrollingEnabled(true);
		scrollview.setBackgroundDrawable(call_option_gradient);
		// callOptionDismiss locates the popup by this id.
		scrollview.setId(9600);

		LinearLayout mainlayout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(gridwidth,gridwidth/2);
		mainlayout.setOrientation(0);
		scrollview.addView(mainlayout, p);  
		mainlayout.setGravity(Gravity.CENTER);

		//CALL

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(gridwidth/2,gridwidth/2);
		p1.gravity = Gravity.CENTER;
		layout.setOrientation(1);      
		mainlayout.addView(layout,p1);  
		layout.setGravity(Gravity.CENTER);
		// The tag chooses the action on release, because the touch handler compares it with "call"
		// and "sms".
		layout.setTag("call");
		playtouchevent(layout,list_position,activegroup,totalcontacts);

		LinearLayout.LayoutParams shareParams =new LinearLayout.LayoutParams(gridwidth/2,gridwidth/2);
		shareParams.gravity=Gravity.CENTER;
		ImageView newView = new ImageView(context);
		layout.addView(newView,shareParams);
        // On OutOfMemoryError the icon load is retried once after requesting garbage collection.
        // If that also fails, the button has no icon.
        try
        {
       	 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.call));
        } catch(OutOfMemoryError e)
        {
       	 System.gc();
       	 try
       	 {
       		 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.call));
       	 } catch(OutOfMemoryError e2)
       	 {
       		 System.gc();
       	 }
        }
		// The padding is a tenth of the button size on each side, for example 10 pixels for a
		// 100-pixel button.
		newView.setPadding(gridwidth/2/10,gridwidth/2/10, gridwidth/2/10, gridwidth/2/10);
		
		
		//SMS
		LinearLayout layout1 = new LinearLayout(context);
		// This button is one pixel wider and has a -1 left margin, so it overlaps the call button
		// by a pixel while the row still totals gridwidth: 100 + 101 - 1 = 200.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(gridwidth/2+1,gridwidth/2);
		p2.leftMargin=-1;
		p2.gravity = Gravity.CENTER;
		layout1.setOrientation(1);      
		mainlayout.addView(layout1,p2);  
		layout1.setGravity(Gravity.CENTER);
		layout1.setTag("sms");
		playtouchevent(layout1,list_position,activegroup,totalcontacts);

		LinearLayout.LayoutParams shareParams1 =new LinearLayout.LayoutParams(gridwidth/2,gridwidth/2);
		shareParams1.gravity=Gravity.CENTER;
		newView = new ImageView(context);
		layout1.addView(newView,shareParams1);
        try
        {
       	 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));
        } catch(OutOfMemoryError e)
        {
       	 System.gc();
       	 try
       	 {
       		 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));
       	 } catch(OutOfMemoryError e2)
       	 {
       		 System.gc();
       	 }
        }
		newView.setPadding(gridwidth/2/10,gridwidth/2/10, gridwidth/2/10, gridwidth/2/10);
		
	}

	private void playtouchevent(final LinearLayout layout,final int list_position,final String activegroup,final int totalcontacts)
	{
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v,MotionEvent event)
			{
				int action=event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					layout.setBackgroundDrawable(call_option_gradient_touch);
					break;
				case MotionEvent.ACTION_UP:
					moveY = (int) event.getRawY();
					int[] l = new int[2];
					v.getLocationOnScreen(l);
					layout.setBackgroundDrawable(null);
					// Only a release whose raw Y lies between the view's top and bottom on screen
					// counts. A view at y 500 with height 100 accepts 500 through 600; any other
					// release just clears the highlight.
					if (!(l[1] <= moveY && moveY <= l[1] + v.getHeight())) break;
					mainRelativeLayout.removeView(scrollview);					
					if (layout.getTag().toString().equals("call"))
					{
						CallContact callcontact = new CallContact(context);
						callcontact.callSelected(list_position,activegroup,totalcontacts);
					}

					if (layout.getTag().toString().equals("sms"))
					{
						SmsContact smscontact = new SmsContact(context);
						smscontact.smsSelected(list_position,activegroup,totalcontacts);	            
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					l = new int[2];
					v.getLocationOnScreen(l);
					// The highlight is cleared once the finger leaves the vertical span, but a
					// release back inside the span still triggers the action.
					if (l[1] <= moveY && moveY <= l[1] + v.getHeight()) break;
					layout.setBackgroundDrawable(null);
				}
				// Returning true consumes ACTION_DOWN, which is what lets this view receive the
				// later MOVE and UP events.
				return true;
			}
		});
	}

	public void callOptionDismiss()
	{
		try
		{
			// Exceptions are swallowed, including a failed cast when the context is not an
			// Activity, so this can be called whether or not a popup is shown.
			ScrollView scrollview = (ScrollView) ((Activity) context).findViewById(9600);
			mainRelativeLayout.removeView(scrollview);
		} catch (Exception ex)
		{
		}
	}
}
