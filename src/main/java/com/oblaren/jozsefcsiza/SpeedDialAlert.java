/*
 * Builds the app's custom modal dialogs in code on top of small inflated layouts: an OK/Cancel
 * confirmation, a message with one button, a "please wait" spinner and a single-choice radio list.
 * Each user choice is passed on to other classes. Every tappable row gets a touch listener that
 * highlights the row on ACTION_DOWN. It acts only on ACTION_UP, and only when the finger's raw
 * screen Y still lies within the row's vertical span. The confirmation, wait and choice dialogs
 * are kept in static fields, so touch handlers and the wait-dialog helpers on any instance reach
 * the dialog built most recently; speedDialPleaseWait must run before those helpers. Colors,
 * fonts, density, display width and moveY are inherited from SpeedDialActivity.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SpeedDialAlert extends SpeedDialActivity{

	/**
	 * Static, so every instance shares one reference per dialog kind; building a new dialog
	 * replaces the old reference, and the handlers dismiss or search whichever dialog was built
	 * last.
	 */
	static Dialog OkCancelDialog;
	static Dialog singleChoiceDialog;
	static Dialog pleaseWait;
	/**
	 * Index of the single-choice row last pressed; it is set on ACTION_DOWN and read on ACTION_UP
	 * and by the delayed translation runnable.
	 */
	int position;
	Context context;
	
	public SpeedDialAlert(Context context){
		this.context = context;
	}
	
	/**
	 * Shows a confirmation with dialogtext and OK/Cancel buttons; COMMAND decides what OK starts,
	 * and "RESYNC" also adds a pair of high/low quality options that act like radio buttons.
	 */
	public void speedDialOkCancelAlert(String dialogtext, String COMMAND, int headerImage, String headerText){
		OkCancelDialog = new Dialog(context);
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View dialogview = inflater.inflate(R.layout.alert, null);
    	OkCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	OkCancelDialog.setContentView(dialogview);
    	OkCancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	// Width is half plus a third of the display, each part rounded down; for a 1080 px display
    	// that is 540 + 360 = 900 px.
    	OkCancelDialog.getWindow().setLayout((displayWidth/2)+(displayWidth/3), WindowManager.LayoutParams.WRAP_CONTENT);

		ScrollView alertscrollview = (ScrollView) OkCancelDialog.findViewById(R.id.alertscrollView);
		TextView tv2 = (TextView) dialogview.findViewById(R.id.alertHeader);
		LinearLayout hl = (LinearLayout) dialogview.findViewById(R.id.alertHeaderLayout);
		LinearLayout hl2 = (LinearLayout) dialogview.findViewById(R.id.alertHeaderDot);
		ImageView i2 = (ImageView) dialogview.findViewById(R.id.alertHeaderImage);
		Effects ef = new Effects(context);
		ef.formatHeaders(hl, hl2, tv2, i2, headerImage, headerText);
		LinearLayout.LayoutParams lpal32 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal32.gravity = Gravity.CENTER;
		LinearLayout ll23 = new LinearLayout(context);
		// ll23 stacks the content block, a one-pixel divider and the button row; ll2 inside it
		// holds the message and any resync options.
		alertscrollview.addView(ll23, lpal32);
		ll23.setOrientation(LinearLayout.VERTICAL);
		ll23.setBackgroundColor(menu_background_color);
		ll23.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lpal3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal3.gravity = Gravity.CENTER;
		LinearLayout ll2 = new LinearLayout(context);
		ll23.addView(ll2, lpal3);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll2.setBackgroundColor(menu_background_color);
		ll2.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lpal4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lpal4.topMargin = (int) (10*density);
		lpal4.bottomMargin = (int) (10*density);
		lpal4.leftMargin = (int) (10*density);
		lpal4.rightMargin = (int) (10*density);

		TextView tv = new TextView(context);
		ll2.addView(tv, lpal4);
		tv.setText(dialogtext);
		tv.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv.setTextColor(menu_text_color);
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(menuFont);

		
		// HQ starts selected because the HQPHOTOS row is built ticked below, so the flag must
		// agree with what the user sees before any tap.
		if (COMMAND.equals("RESYNC")){
			
			isHQImageRefresh = true;

			
			LinearLayout.LayoutParams lpal5 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lpal5.gravity = Gravity.CENTER;
			LinearLayout ll3 = new LinearLayout(context);
			ll2.addView(ll3, lpal5);
			ll3.setBackgroundColor(divider_color);
			ll3.setGravity(Gravity.CENTER);

			// The HQ and LQ rows are separated and framed by one-pixel divider strips of
			// divider_color.
			imageRefreshQualityCheckboxes(ll2, Language._hqtext, "HQPHOTOS", true);

			
			LinearLayout.LayoutParams lpal53 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lpal53.gravity = Gravity.CENTER;
			LinearLayout ll33 = new LinearLayout(context);
			ll2.addView(ll33, lpal53);
			ll33.setBackgroundColor(divider_color);
			ll33.setGravity(Gravity.CENTER);
			
			imageRefreshQualityCheckboxes(ll2, Language._lqtext, "LQPHOTOS", false);
			
		}
			
		// One-pixel strip between the content block and the button row.
		LinearLayout.LayoutParams lpal5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lpal5.gravity = Gravity.CENTER;
		LinearLayout ll3 = new LinearLayout(context);
		ll23.addView(ll3, lpal5);
		ll3.setBackgroundColor(divider_color);
		ll3.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams lpal6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal6.gravity = Gravity.CENTER;
		LinearLayout ll4 = new LinearLayout(context);
		ll23.addView(ll4, lpal6);
		ll4.setOrientation(LinearLayout.HORIZONTAL);
		ll4.setBackgroundColor(menu_background_color);
		ll4.setGravity(Gravity.CENTER);
		
		
		// Each button column takes half of the dialog width; with a 1080 px display that is 900 /
		// 2 = 450 px.
		LinearLayout.LayoutParams lpal8 = new LinearLayout.LayoutParams(
				(displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal8.gravity = Gravity.CENTER;
		LinearLayout ll5 = new LinearLayout(context);
		ll4.addView(ll5, lpal8);
		ll5.setOrientation(LinearLayout.VERTICAL);
		ll5.setBackgroundColor(menu_background_color);
		ll5.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lpal7 = new LinearLayout.LayoutParams(
				(displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal7.gravity = Gravity.CENTER;
		lpal7.bottomMargin = (int) (10*density);
		lpal7.topMargin = (int) (10*density);
		TextView tv4 = new TextView(context);
		ll5.addView(tv4, lpal7);
		tv4.setText(Language._okdialog);
		tv4.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv4.setTextColor(menu_text_color);
		tv4.setGravity(Gravity.CENTER);
		tv4.setTypeface(menuFont);
		
		// Both buttons use the same handler, which tells OK from Cancel by comparing the label
		// text.
		playtoucheventOkCancel(ll5,tv4,COMMAND);
		
		LinearLayout.LayoutParams lpal52 = new LinearLayout.LayoutParams(
				1, LinearLayout.LayoutParams.MATCH_PARENT);
		lpal52.gravity = Gravity.CENTER;
		LinearLayout ll32 = new LinearLayout(context);
		ll4.addView(ll32, lpal52);
		ll32.setOrientation(LinearLayout.VERTICAL);
		ll32.setBackgroundColor(divider_color);
		ll32.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lpal82 = new LinearLayout.LayoutParams(
				(displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal82.gravity = Gravity.CENTER;
		LinearLayout ll52 = new LinearLayout(context);
		ll4.addView(ll52, lpal82);
		ll52.setOrientation(LinearLayout.VERTICAL);
		ll52.setBackgroundColor(menu_background_color);
		ll52.setGravity(Gravity.CENTER);
		ll52.setId(100003);
		
		LinearLayout.LayoutParams lpal72 = new LinearLayout.LayoutParams(
				(displayWidth/2+displayWidth/3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpal72.gravity = Gravity.CENTER;
		lpal72.bottomMargin = (int) (10*density);
		lpal72.topMargin = (int) (10*density);
		TextView tv42 = new TextView(context);
		ll52.addView(tv42, lpal72);
		tv42.setText(Language._canceldialog);
		tv42.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv42.setTextColor(menu_text_color);
		tv42.setGravity(Gravity.CENTER);
		tv42.setTypeface(menuFont);
		
		playtoucheventOkCancel(ll52,tv42,COMMAND);
		
		OkCancelDialog.show();
        
	}

	/**
	 * Quality choice for the photo resync; the checkbox handler changes it and the OK handler
	 * reads it when released.
	 */
	boolean isHQImageRefresh;

	/**
	 * Adds one 45dp-high row holding a 27dp check image and a label to lll; tick selects the
	 * starting image, and the caller passes true only for HQ so exactly one row starts ticked.
	 */
	private void imageRefreshQualityCheckboxes(LinearLayout lll, String str, final String COMMAND, boolean tick){

		LinearLayout ll1 = new LinearLayout(context);
		lll.addView(ll1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (45*density) ));
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		ll1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		LinearLayout ll2 = new LinearLayout(context);
		ll1.addView(ll2, new LinearLayout.LayoutParams((int) (45*density), (int) (45*density)));
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll2.setGravity(Gravity.CENTER);

		ImageView iv2 = new ImageView(context);
		ll2.addView(iv2, new LinearLayout.LayoutParams((int) (27*density), (int) (27*density)));
		// fixed ids so each checkbox can find and untick the other one
		if (COMMAND.equals("HQPHOTOS")) { iv2.setId(0x0000006f); } else { iv2.setId(0x00000070); }
		if (tick) {	iv2.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else { iv2.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); }


		TextView tv = new TextView(context);
		ll1.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (45*density) ));
		tv.setText(str);
		tv.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv.setTextColor(menu_text_color);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setTypeface(menuFont);
		playtoucheventImageRefreshCheckBoxes(ll1, tv, iv2, COMMAND);
	}
	
	/**
	 * Tapping either quality row sets isHQImageRefresh, ticks this row's image and unticks the
	 * other row's image, which it finds through its fixed id.
	 */
	private void playtoucheventImageRefreshCheckBoxes(final LinearLayout ll, final TextView tv, final ImageView iv, final String command){
		ll.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The touch color is stored as a string holding the color's integer value, so
					// it is parsed on every press.
					ll.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					tv.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_UP:
					
					moveY = (int) event.getRawY();					
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);
					// The release counts only if raw Y lies between the row's top and its top plus
					// height; for a top of 600 and a height of 120, Y from 600 to 720 is accepted,
					// and anything else only restores the colors.
					if ((location[1] <= moveY) && (moveY <= ((location[1] + v.getHeight())))){

						if (command.equals("HQPHOTOS")) {
							isHQImageRefresh = true;
							iv.setBackground(null);
							iv.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							// The lookup goes through the static OkCancelDialog, so this row must
							// belong to the dialog most recently built by speedDialOkCancelAlert.
							ImageView iv2 = (ImageView) OkCancelDialog.findViewById(0x00000070);
							iv2.setBackground(null);
							iv2.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
						
						} else {
							isHQImageRefresh = false;
							iv.setBackground(null);
							iv.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							ImageView iv2 = (ImageView) OkCancelDialog.findViewById(0x0000006f);
							iv2.setBackground(null);
							iv2.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
						}
						
					}
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] location1 = new int[2];
					v.getLocationOnScreen(location1);					
					// Once the finger leaves the row's vertical span the highlight is removed;
					// moving back inside does not restore it.
					if ((location1[1] > moveY) || (moveY > ((location1[1] + v.getHeight())))){
						ll.setBackgroundColor(menu_background_color);
						tv.setTextColor(menu_text_color);	
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);
					break;
				}
				// Returning true claims the whole gesture, which is what lets the later MOVE and
				// UP events reach this listener.
				return true; 
			}
		});
	}
	
/**
 * Handles both buttons of the confirmation; after a release inside the button, the dialog is
 * dismissed for either one, but the command runs only for the button whose label is the OK text.
 */
private void playtoucheventOkCancel(final LinearLayout ll, final TextView tv, final String command){
	ll.setOnTouchListener(new OnTouchListener() {		
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ll.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
				tv.setTextColor(menu_text_touch_color);
				break;
			case MotionEvent.ACTION_UP:
				
				moveY = (int) event.getRawY();					
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				ll.setBackgroundColor(menu_background_color);
				tv.setTextColor(menu_text_color);
				if ((location[1] <= moveY) && (moveY <= ((location[1] + v.getHeight())))){
					// The trimmed label is compared with Language._okdialog, so OK and Cancel must
					// carry different texts for Cancel to do nothing.
					if (tv.getText().toString().trim().equals(Language._okdialog)) {
						// Each command string is checked in its own if; the matching branches
						// start their work before the dialog is dismissed below.
						if (command.equals("RESET")){
							new SpeedDialReset(context).speedDialResetStart(true, true);
						}
						if (command.equals("EXPORT")){
							new ExportContacts(context).exportContactsStart();
						}
						if (command.equals("IMPORT")){
							new ImportContacts(context).importContactsStart();
						}
						if (command.equals("GROUPIMPORT")){
							new ImportGroupsFromContacts(context).importGroups();
						}
						if (command.equals("ABC")){
							new AbcOrder(context).abcOrderStart();
						}
						if (command.equals("RESYNC")){
							// Passes the quality chosen with the checkboxes, which stays HQ when
							// they were never touched.
							new RefreshContactsPhotos(context).refreshContactsPhotos(isHQImageRefresh);
						}
						if (command.equals(REMOVEGROUP)){
							// groupPositionToRemove is an inherited field that must already hold
							// the target group when this dialog is opened with REMOVEGROUP.
							new AddRenameDeleteGroup(context).removeGroup(groupPositionToRemove);
						}
						
					}
					OkCancelDialog.dismiss();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveY = (int) event.getRawY();
				int[] location1 = new int[2];
				v.getLocationOnScreen(location1);					
				if ((location1[1] > moveY) || (moveY > ((location1[1] + v.getHeight())))){
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);	
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				ll.setBackgroundColor(menu_background_color);
				tv.setTextColor(menu_text_color);
				break;
			}
			return true; 
		}
	});
	}
	
	/**
	 * Shows dialogtext with a single button labelled with the cancel text; the dialog is a local
	 * final rather than a static field, so it is handed straight to its touch handler.
	 */
	public void speedDialOkAlert(String dialogtext){
		final Dialog okDialog = new Dialog(context);
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View dialogview = inflater.inflate(R.layout.help, null);
    	okDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	okDialog.setContentView(dialogview);
    	okDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LinearLayout mainLayout = (LinearLayout) okDialog.findViewById(R.id.linearLayoutHelp);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		
		LinearLayout llt = new LinearLayout(context);
		mainLayout.addView(llt, lp);
		llt.setOrientation(LinearLayout.VERTICAL);
		llt.setBackgroundColor(menu_background_color);
		llt.setGravity(Gravity.CENTER);
		
		TextView tv1 = new TextView(context);
		LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpt.bottomMargin = (int) (20*density); lpt.topMargin = (int) (20*density);
		lpt.leftMargin = (int) (10*density); lpt.rightMargin = (int) (10*density);
		
		lpt.gravity = Gravity.CENTER;
		llt.addView(tv1, lpt);
		tv1.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv1.setText(dialogtext);
		tv1.setTextColor(menu_text_color);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTypeface(menuFont);
		
		LinearLayout ll1 = new LinearLayout(context);
		// Empty spacer that reuses lp before lp is reassigned for the divider.
		mainLayout.addView(ll1, lp);
		ll1.setBackgroundColor(menu_background_color);
		
		lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lp.gravity = Gravity.CENTER;
		LinearLayout ll2 = new LinearLayout(context);
		mainLayout.addView(ll2, lp);
		ll2.setBackgroundColor(divider_color);
		ll2.setGravity(Gravity.CENTER);
		
		
		lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		final LinearLayout ll3 = new LinearLayout(context);
		mainLayout.addView(ll3, lp);
		ll3.setBackgroundColor(menu_background_color);
		ll3.setGravity(Gravity.CENTER);
		ll3.setId(1770);
		
		lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.bottomMargin = (int) (10*density); lp.topMargin = (int) (10*density);
 
		final TextView tv3 = new TextView(context);
		ll3.addView(tv3, lp);
		lp.gravity = Gravity.CENTER;
		tv3.setText(Language._cancel);
		tv3.setTextAppearance(context, android.R.style.TextAppearance_Small);
		tv3.setTextColor(menu_text_color);
		tv3.setGravity(Gravity.CENTER);
		tv3.setId(1771);
		tv3.setTypeface(menuFont);
		
		playtoucheventOk(ll3,tv3,okDialog);
		

		okDialog.show();
	}
	
	/**
	 * The only action on a release inside the button is dismissing dos; the other cases just
	 * manage the highlight.
	 */
	private void playtoucheventOk(final LinearLayout ll, final TextView tv, final Dialog dos){
		ll.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					ll.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					tv.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_UP:
					
					moveY = (int) event.getRawY();					
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);
					if ((location[1] <= moveY) && (moveY <= ((location[1] + v.getHeight())))){
						dos.dismiss();
					}
					
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] location1 = new int[2];
					v.getLocationOnScreen(location1);					
					if ((location1[1] > moveY) || (moveY > ((location1[1] + v.getHeight())))){
						ll.setBackgroundColor(menu_background_color);
						tv.setTextColor(menu_text_color);	
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);
					break;
				}
				return true; 
			}
		});
	}
	
	
	/**
	 * Shows a wait dialog with a spinning circle and Language._wait; it is kept in the static
	 * pleaseWait so that later calls on any instance can change its text, hide the spinner or
	 * dismiss it.
	 */
	public void speedDialPleaseWait(){
		pleaseWait = new Dialog(context);
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View dialogview = inflater.inflate(R.layout.pleasewait, null);		
		
		LinearLayout ll2 = (LinearLayout) dialogview.findViewById(R.id.pleasewaitLayout);
		ll2.setBackgroundColor(menu_background_color);

    	pleaseWait.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	pleaseWait.setContentView(dialogview);
		pleaseWait.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		// Taps outside the dialog do not close it; the caller ends it through
		// speedDialPleaseWaitCancel.
		pleaseWait.setCanceledOnTouchOutside(false);
		
		// The dialog is shown first, and the progress circle and the text settings are applied to
		// its already visible layout.
		pleaseWait.show();
		
		

		LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
				(int) (50*density), (int) (50*density));
		LinearLayout oval1 = (LinearLayout) dialogview.findViewById(R.id.pleasewaitProgressLayout);
		// The circle is drawn 50dp across in the menu text color over the menu background color.
		MyCanvas.ProgressCircle rpc = new MyCanvas.ProgressCircle(context, (int) (50*density), density, menu_text_color, menu_background_color);
		oval1.addView(rpc,lp21);
		rpc.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Animates toward 360 over 1000 ms linearly and repeats forever, so the circle turns once
		// per second until the dialog goes away; the hardware layer above backs this redraw.
		MyCanvas.CircleAngleAnimation circleanimation = new MyCanvas.CircleAngleAnimation(rpc, 360);
		circleanimation.setDuration(1000);
		circleanimation.setInterpolator(context, android.R.interpolator.linear);
		circleanimation.setRepeatCount(Animation.INFINITE);
		rpc.setAnimation(circleanimation);
		rpc.startAnimation(circleanimation);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		TextView wait_a_few_moments = (TextView) dialogview.findViewById(R.id.pleasewaittext);
		wait_a_few_moments.setLayoutParams(lp3);
		wait_a_few_moments.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		wait_a_few_moments.setTextColor(menu_text_color);
		wait_a_few_moments.setText(Language._wait);
		wait_a_few_moments.setTypeface(menuFont);
		wait_a_few_moments.setGravity(Gravity.CENTER);
		// Padding is 5dp on the left beside the spinner and 20dp on the right.
		wait_a_few_moments.setPadding((int) (5*density), 0, (int) (20*density), 0);
	}
	
	/**
	 * Collapses the spinner's container to zero width while keeping the 50dp height, and widens
	 * the text's left padding to 20dp to match the right; pleaseWait must already exist because,
	 * unlike the next two methods, nothing here catches an error.
	 */
	public void speedDialPleaseWaitAnimationhide(){
		LinearLayout oval1 = (LinearLayout) pleaseWait.findViewById(R.id.pleasewaitProgressLayout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) (0*density), (int) (50*density));
		oval1.setLayoutParams(lp);
		
		TextView wait_a_few_moments = (TextView) pleaseWait.findViewById(R.id.pleasewaittext);
		wait_a_few_moments.setPadding((int) (20*density), 0, (int) (20*density), 0);
	}
	
	/**
	 * Any exception is swallowed, including the case where no wait dialog has been created yet.
	 */
	public void updatePleaseWaitText(String txt){
		try {
			TextView wait_a_few_moments = (TextView) pleaseWait.findViewById(R.id.pleasewaittext);
			wait_a_few_moments.setText(txt);
		} catch (Exception e){};
	}
	
	/**
	 * Dismisses the shared wait dialog; failures, such as the dialog never having been created,
	 * are ignored.
	 */
	public void speedDialPleaseWaitCancel(){
		try {
			pleaseWait.dismiss();
		} catch (Exception e){};
	}
	
	
	/**
	 * Shows listitems as radio rows; listview_position is 1-based (0 marks none), COMMAND picks
	 * the action on release, and headerTextFileName is passed to formatHeaders in the header-image
	 * slot.
	 */
	public void speedDialSingleChoiceDialog(String[] listitems, String COMMAND, final int listview_position, int headerTextFileName, String headerText){
		
		singleChoiceDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogview = inflater.inflate(R.layout.singlechoicelist, null);
    	singleChoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		singleChoiceDialog.setContentView(dialogview);
		singleChoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Width is half plus a sixth of the display; for 1080 px that is 540 + 180 = 720 px.
		singleChoiceDialog.getWindow().setLayout((displayWidth/2)+(displayWidth/6), WindowManager.LayoutParams.WRAP_CONTENT);
		
		dialogview.findViewById(R.id.singlechoicelistscrollView).setHorizontalFadingEdgeEnabled(false);
		dialogview.findViewById(R.id.singlechoicelistscrollView).setHorizontalScrollBarEnabled(false);
		dialogview.findViewById(R.id.singlechoicelistscrollView).setVerticalFadingEdgeEnabled(false);
		dialogview.findViewById(R.id.singlechoicelistscrollView).setVerticalScrollBarEnabled(false);
		dialogview.findViewById(R.id.singlechoicelistscrollView).setWillNotDraw(true);
		((LinearLayout) dialogview.findViewById(R.id.singlechoicelistmainLinearLayout)).setBackgroundColor(menu_background_color);

		LinearLayout ll2 = (LinearLayout) dialogview.findViewById(R.id.singlechoicelistcontentsLinearLayout);
		TextView tv2 = (TextView) dialogview.findViewById(R.id.singlechoicelistHeader);
		LinearLayout hl = (LinearLayout) dialogview.findViewById(R.id.singlechoicelistHeaderLayout);
		LinearLayout hl2 = (LinearLayout) dialogview.findViewById(R.id.singlechoicelistHeaderDot);
		ImageView i2 = (ImageView) dialogview.findViewById(R.id.singlechoicelistHeaderImage);

		LinearLayout cll1 = (LinearLayout) dialogview.findViewById(R.id.colorLayoutsinglechoicelist);
		final int colorItemHeight = (int) (45*density);
		Effects ef1 = new Effects(context);
		// The color layout is sized for listitems.length entries of colorItemHeight each, the same
		// 45dp as the rows.
		ef1.addColorLayoutToMenu(cll1, colorItemHeight, listitems.length);
		ef1.formatHeaders(hl, hl2, tv2, i2, headerTextFileName, headerText);
	
		if (COMMAND.equals(BACKGROUNDIMAGE)){
			// This runs before the loop that builds the rows.
			ef1.backgroundImagesToList();
		}

		for(int i=0; i < listitems.length; i++){
			
			// Before every row except the first, a divider view is added with zero height, so it
			// takes up no space.
			if (i > 0){ 

				LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
				lpl.gravity = Gravity.CENTER;
				LinearLayout ll3 = new LinearLayout(context);
				ll2.addView(ll3, lpl);
				ll3.setOrientation(LinearLayout.VERTICAL);
				ll3.setBackgroundColor(divider_color);
			}
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int)(45*density));
			lp1.gravity = Gravity.CENTER;

			LinearLayout ll1 = new LinearLayout(context);

			ll2.addView(ll1, lp1);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			ll1.setGravity(Gravity.CENTER);
			ll1.setBackgroundColor(menu_background_color);
			
			// The row index is stored as a string tag; the handler parses it back to pick the
			// touch color and to set position.
			ll1.setTag(Integer.toString(i));

			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams
					((int) (27*density), (int) (27*density));
			lp3.leftMargin = (int) (5*density);

			final ImageView iv = new ImageView(context);
			ll1.addView(iv, lp3);
			
			// Converts to a 0-based index: listview_position 3 ticks row 2, and 0 gives -1, so no
			// row is ticked.
			int checkedPosition = listview_position-1;
			try {
				if (checkedPosition == i){
					iv.setImageBitmap(SpeedDialCanvas.radioButtonOnBitmap);
				} else {
					iv.setImageBitmap(SpeedDialCanvas.radioButtonOffBitmap);
				}
			} catch(OutOfMemoryError error){
				System.gc();
				try {
					if (checkedPosition == i){
						iv.setImageBitmap(SpeedDialCanvas.radioButtonOnBitmap);
					} else {
						iv.setImageBitmap(SpeedDialCanvas.radioButtonOffBitmap);
					}
				} catch(OutOfMemoryError error2){
					System.gc();
				}					
			}

			if (COMMAND.equals(NOIMAGE)){

				LinearLayout.LayoutParams lp3noImage = new LinearLayout.LayoutParams
						((int) (40*density), (int) (40*density));
				lp3noImage.leftMargin = (int) (5*density);
				lp3noImage.rightMargin = (int) (5*density);

				final ImageView noImage = new ImageView(context);
				ll1.addView(noImage, lp3noImage);
				
				try {
					// The row index i also indexes noImageList, so the list needs at least
					// listitems.length entries.
					noImage.setBackgroundResource(noImageList[i]);
				} catch(OutOfMemoryError error){
					System.gc();
					try {
						noImage.setBackgroundResource(noImageList[i]);
					} catch(OutOfMemoryError error2){
						System.gc();
					}
					
				}					

			}
			
			if (COMMAND.equals(BACKGROUNDIMAGE)){

				LinearLayout.LayoutParams lp3BImage = new LinearLayout.LayoutParams
						((int) (40*density), (int) (40*density));
				lp3BImage.leftMargin = (int) (5*density);
				lp3BImage.rightMargin = (int) (5*density);

				final ImageView bImage = new ImageView(context);
				ll1.addView(bImage, lp3BImage);
				
				try {
					// Each row decodes its full background resource and tiles it in both
					// directions inside the 40dp preview box.
					BitmapDrawable result = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), backgroundImageList[i]));
					result.setTileModeX(Shader.TileMode.REPEAT);
					result.setTileModeY(Shader.TileMode.REPEAT);
					bImage.setBackground(result);
				} catch(OutOfMemoryError error){
					System.gc();
					try {
						BitmapDrawable result = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), backgroundImageList[i]));
						result.setTileModeX(Shader.TileMode.REPEAT);
						result.setTileModeY(Shader.TileMode.REPEAT);
						bImage.setBackground(result);
					} catch(OutOfMemoryError error2){
						System.gc();
					}
					
				}					

			}
			

			LinearLayout.LayoutParams lp31 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lp31.leftMargin = (int) (5*density);
			lp31.rightMargin = (int) (10*density);

			final TextView tv3 = new TextView(context);
			ll1.addView(tv3, lp31);
			tv3.setTextColor(menu_text_color);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
			tv3.setText(listitems[i]);
			tv3.setTypeface(menuFont);
			// Right-aligned text for Hebrew and Arabic, left-aligned for every other language.
			if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){
				tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			} else {
				tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			}
			
			// For the two SIM commands, rows get a touch handler only when there are more than two
			// items; with two or fewer, tapping does nothing.
			if (COMMAND.equals("SIMCARD") || COMMAND.equals("SIMCARDDIALPAD")){
				if (listitems.length > 2){
					playtoucheventSingleChoiceDialog(ll1,iv,tv3,COMMAND);
				}
			} else {
				playtoucheventSingleChoiceDialog(ll1,iv,tv3,COMMAND);
			}
			

		}
		
		singleChoiceDialog.show();
		// Scrolling is posted so that it runs after the shown dialog is laid out; at density 2 a
		// row is 90 px, so listview_position 4 scrolls to 90 × 3 + 3 = 273 px.
		singleChoiceDialog.findViewById(R.id.singlechoicelistscrollView).post(new Runnable() {
		     public void run() {
		    		View viewScroll = singleChoiceDialog.findViewById(R.id.singlechoicelistscrollView);
		            int scrollTo = (int) (45*density);
		            viewScroll.scrollTo(0, (scrollTo*(listview_position-1)+(listview_position-1)));
		     
		    	}
		});
				
	}
	
	
	
	/**
	 * On press it highlights the row and records its index in position; on release inside the row
	 * it ticks the radio image, dismisses the dialog and starts the action matching id with that
	 * index.
	 */
	private void playtoucheventSingleChoiceDialog(final LinearLayout ll, final ImageView iv, final TextView tv, final String id){
		ll.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				int p = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					p = Integer.parseInt(ll.getTag().toString());
					ll.setBackground(null);
					// When menuLeftColors is "1" each row uses its own color from touchColorList,
					// indexed by the row tag; otherwise it uses the theme touch color.
					if (menuLeftColors.equals("1")){
						ll.setBackgroundColor(touchColorList[p]);
					} else {
						ll.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}
					tv.setTextColor(menu_text_touch_color);
					position = Integer.parseInt(ll.getTag().toString());
					break;
				case MotionEvent.ACTION_UP:
					
					moveY = (int) event.getRawY();					
					int[] location = new int[2];
					ll.getLocationOnScreen(location);
					// The top comes from ll and the height from v; they are the same view because
					// the listener is attached to ll.
					if ((location[1] <= moveY) && (moveY <= ((location[1] + v.getHeight())))){
						try {
							iv.setImageBitmap(SpeedDialCanvas.radioButtonOnBitmap);
						} catch(OutOfMemoryError error){
							System.gc();
							try {
								iv.setImageBitmap(SpeedDialCanvas.radioButtonOnBitmap);
							} catch(OutOfMemoryError error2){
								System.gc();
							}
							
						}
						ll.setBackgroundColor(menu_background_color);
						tv.setTextColor(menu_text_color);
						// The dialog is dismissed before the action is started, so any dialog the
						// action opens is shown after this one closes.
						singleChoiceDialog.dismiss();
						if (id.equals(TRANSLATION)){
							// Translation first shows the wait dialog and then runs 250 ms later
							// through a Handler on the current thread, so the UI can process the
							// dialog before drawTranslation runs; position is read when the
							// runnable fires.
							new SpeedDialAlert(context).speedDialPleaseWait();
							Handler handler = new Handler();		
							handler.postDelayed(new Runnable(){
								@Override
								public void run(){
									new Translation(context).drawTranslation(position);
								}
							}, 250);
						}
						if (id.equals("SIMCARD")){
							new SimCardSettings(context).simCardSettingsExecute(position);
						}
						if (id.equals("SIMCARDDIALPAD")){
							new SimCardSettings(context).simCardSettingsDialPadExecute(position);
						}
						if (id.equals(COLUMNNUMBERS)){
							new ColumnSettings(context).columnSettingsExecute(position);
						}
						if (id.equals(ACTIVEGROUP)){
							// Stores the chosen group index as a string and then calls
							// speedDialBeallitasokKiir.
							activeGroupOnStart = Integer.toString(position);
							new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
						}
						if (id.equals(LANGUAGE)){
							new LanguageSettings(context).languageSettingsStart(position);
						}
						if (id.equals(SHAPE)){
							new ColorsAndEffects(context).contactShapeExecute(position);
						}
						if (id.equals(BOTTOMMENUBARCOLOR)){
							new ColorsAndEffects(context).bottomMenuBarColorExecute(position);
						}
						if (id.equals(WIDGETSHAPE)){
							new WidgetSettings(context).contactShapeExecute(position);
						}
						if (id.equals(DIALPADWIDGET4x1SHAPE)){
							new Widget4x1Settings(context).contactShapeExecute(position);
						}
						if (id.equals(FONT)){
							new ContactLabelSettings(context).contactLabelFontExecute(position);
						}						
						if (id.equals(WFONT)){
							new WidgetSettings(context).widgetLabelFontExecute(position);
						}
						if (id.equals(NOIMAGE)){
							new ColorsAndEffects(context).noImageRefresh(position);
						}
						if (id.equals(BACKGROUNDIMAGE)){
							new ColorsAndEffects(context).backgroundImageRefresh(position);
						}
						if (id.equals(MOVETO)){
							new MoveContactIn(context).moveTo(position);
						}
						// The row's label text is parsed as the integer to store, so every item in
						// this list must be numeric; commit writes synchronously, and then both
						// widget providers are refreshed.
						if (id.equals("dialerStyleIconTextHeight")){
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putInt("dialerStyleIconTextHeight", Integer.parseInt(tv.getText().toString()));
							editor.commit();
							try {
								AppIconWidgetProvider w = new AppIconWidgetProvider();
								Intent appwidgetIntent = new Intent(context, AppIconWidgetProvider.class);
								w.updateWidgets(context, appwidgetIntent);
							} catch(Exception e){};
							try {
								AppIconWidgetLargeProvider w = new AppIconWidgetLargeProvider();
								Intent appwidgetIntent = new Intent(context, AppIconWidgetLargeProvider.class);
								w.updateWidgets(context, appwidgetIntent);
							} catch(Exception e){};
						}
						// Same flow as the text height above, stored under the top-margin key.
						if (id.equals("dialerStyleIconTopMargin")){
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putInt("dialerStyleIconTopMargin", Integer.parseInt(tv.getText().toString()));
							editor.commit();
							try {
								AppIconWidgetProvider w = new AppIconWidgetProvider();
								Intent appwidgetIntent = new Intent(context, AppIconWidgetProvider.class);
								w.updateWidgets(context, appwidgetIntent);
							} catch(Exception e){};
							try {
								AppIconWidgetLargeProvider w = new AppIconWidgetLargeProvider();
								Intent appwidgetIntent = new Intent(context, AppIconWidgetLargeProvider.class);
								w.updateWidgets(context, appwidgetIntent);
							} catch(Exception e){};
						}
					}
					break;
				// Dragging outside the row's vertical span removes the highlight, and the release
				// then does nothing.
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] location1 = new int[2];
					v.getLocationOnScreen(location1);					
					if ((location1[1] > moveY) || (moveY > ((location1[1] + v.getHeight())))){
						ll.setBackgroundColor(menu_background_color);
						tv.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					ll.setBackgroundColor(menu_background_color);
					tv.setTextColor(menu_text_color);
					break;
				}
				return true; 
			}
		});
	}
	
}
