/*
 * Builds and shows the app's start-up intro screens in a full-window dialog, and handles the work
 * that runs once that dialog goes away. drawIntro shows a dark screen with an icon that scales in
 * above a text row with a link, and a touch-up on the icon area closes it. Its cancel and dismiss
 * listeners both call introDialogDismissExecute, which restores the status bar colour, may show a
 * prompt based on the stored "version" preference, and saves the current version.
 * drawIntroOldStyle instead draws an arc that sweeps into a full circle around a scaled-in title,
 * and closes itself after three seconds.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Intro extends SpeedDialActivity{
	
	/**
	 * Static so the touch listener and the delayed runnable can reach it; each draw call replaces
	 * it with a new dialog.
	 */
	static Dialog 				introDialog;

	/**
	 * Loaded from the assets before any intro view is built; the nested view classes read it in
	 * their constructors, so it must be set before they are created.
	 */
	private static Typeface 	menuFont;
	
	static ImageView 			introImageView;
	static SpeedDialTextView 	speedDialTextView;
	
	static LinearLayout			introMainLayout;
	static LinearLayout			textViewLayout;
	static LinearLayout			imageViewLayout;
	static RelativeLayout		introTextLayout;
	
	/**
	 * Side of the intro square in pixels: 200 dp in drawIntro, but displayWidth / 1.2 in
	 * drawIntroOldStyle, where it sizes both the circle and the title.
	 */
	int 						introWidthHeight;	
	/**
	 * Height of the bottom text row, 50 dp; the icon area gets the rest of the screen height.
	 */
	int							textViewLayoutHeight;
	
	ScaleAnimation 				scaleAnimation;

	private static String 		font = "fonts/robotothin.ttf";

	Context context;
	
	public Intro (Context context){
		
		this.context = context;
		
	}
	
	
	public void drawIntro (){
		
		menuFont = ( Typeface.createFromAsset(context.getAssets(), font) );
		
		introDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// Both listeners run the same follow-up, and cancelling a dialog also dismisses it.
		// Exceptions from the follow-up are swallowed so closing the intro itself cannot fail.
		introDialog.setOnCancelListener(new DialogInterface.OnCancelListener (){
			public void onCancel(DialogInterface dialog) {
				try {
					introDialogDismissExecute();
				} catch (Exception e1) {
				}
			}
		});
		
		introDialog.setOnDismissListener(new DialogInterface.OnDismissListener (){	
	    	public void onDismiss (final DialogInterface dialog){
				try {
					introDialogDismissExecute();
				} catch (Exception e1) {
				}
	    	}
	    });	
		
		// Worked example: at density 2 the icon is 400 px square and the text row is 100 px high.
		introWidthHeight =  (int)(200 * density);
		textViewLayoutHeight = (int) (50 * density);		

		introMainLayout = new LinearLayout(context);
    	
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, displayHeight);
	    params.gravity 									= Gravity.CENTER;
	    
	    // requestWindowFeature must come before setContentView, or Android throws. The window is
	    // then made transparent with no dim and no open animation, so only the layout's own colour
	    // shows.
	    introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    introDialog.setContentView(introMainLayout, params);
    	introDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
   	 	introDialog.getWindow().setWindowAnimations(0); 
   	 	// The dialog is shown before its children are added; each view appears as it is attached.
   	 	introDialog.show();

   	 	introMainLayout.setBackgroundColor(Color.rgb(40, 40, 40));
   	 	
   	 	
    	introMainLayout.setGravity(Gravity.CENTER);
    	introMainLayout.setOrientation(LinearLayout.VERTICAL);

	    imageViewLayout = new LinearLayout(context);
	    
	    // The icon area takes the full height minus the text row, e.g. 1920 − 100 = 1820 px at
	    // density 2, so the icon sits centred above the text.
	    android.widget.LinearLayout.LayoutParams lp1 	= new LinearLayout.LayoutParams(displayWidth, displayHeight-textViewLayoutHeight);
		lp1.gravity 									= Gravity.CENTER;
		
		introMainLayout.addView(imageViewLayout, lp1);	
		
		imageViewLayout.setGravity(Gravity.CENTER);
		
		// Tapping anywhere in the icon area, not just on the icon, closes the intro.
		playtouchevent(imageViewLayout);
	    
	    introImageView = new ImageView(context);

		lp1 			= new LinearLayout.LayoutParams(introWidthHeight, introWidthHeight);
	    lp1.gravity 	= Gravity.CENTER;	
	    
	    imageViewLayout.addView(introImageView, lp1);
	    
	    // Retry loading the intro image after freeing memory
	    try{
	    	introImageView.setBackgroundResource(R.drawable.introicon);
	    }catch(java.lang.OutOfMemoryError e) {
	    	// If all three attempts run out of memory, the icon stays blank and the intro still
	    	// shows.
	    	System.gc();
	    	try{
	    		introImageView.setBackgroundResource(R.drawable.introicon);
		    }catch(java.lang.OutOfMemoryError e2) {
		    	System.gc();
		    	try{
		    		introImageView.setBackgroundResource(R.drawable.introicon);
			    }catch(java.lang.OutOfMemoryError e3) {
			    	System.gc();
			    }

			}	    	
		}
	    
	    textViewLayout = new LinearLayout(context);
	    
	    lp1 			= new LinearLayout.LayoutParams(displayWidth, textViewLayoutHeight);
	    lp1.gravity 	= Gravity.CENTER;
	    
	    introMainLayout.addView(textViewLayout, lp1);
	    
	    textViewLayout.setGravity(Gravity.CENTER);
	    
	    // An inner wrap-content row holds the two text views side by side, so the whole sentence
	    // is centred as one unit.
	    LinearLayout textLinearLayout = new LinearLayout(context);
	    lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textViewLayoutHeight);
	    lp1.gravity 	= Gravity.CENTER;
	    textViewLayout.addView(textLinearLayout, lp1);
	
	    textLinearLayout.setGravity(Gravity.CENTER);
	    textLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
	    
	    TextView pleaseRead = new TextView(context);
	    lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textViewLayoutHeight);
	    lp1.gravity = Gravity.CENTER;	   
	    textLinearLayout.addView(pleaseRead, lp1);
	    
	    pleaseRead.setText("Please read the ");
	    pleaseRead.setGravity(Gravity.CENTER);
	    
	    pleaseRead.setTextAppearance(context, android.R.style.TextAppearance_Medium);
	    pleaseRead.setTypeface(menuFont);
	    pleaseRead.setTextColor(Color.rgb(210, 210, 210));
	    
	    TextView link = new TextView(context);
	    lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textViewLayoutHeight);
	    lp1.gravity = Gravity.CENTER;	   
	    textLinearLayout.addView(link, lp1);
	    
	    link.setGravity(Gravity.CENTER);
	    // LinkMovementMethod makes the anchor respond to taps; without it the HTML link would
	    // render but do nothing.
	    link.setMovementMethod(LinkMovementMethod.getInstance());
	    link.setText(Html.fromHtml("<a href='https://privacy-policy.example/'>Privacy Policy</a>"));
	    link.setTextAppearance(context, android.R.style.TextAppearance_Medium);
	    link.setTypeface(menuFont);
	    
	    // Scales the icon from nothing to full size around its own centre over one second;
	    // fill-after keeps it at full size when the animation ends.
	    scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	    scaleAnimation.setDuration(1000);
    	scaleAnimation.setFillAfter(true);

    	introImageView.startAnimation(scaleAnimation);
	}
	
	
	/**
	 * Second intro style: a circle outline on a teal background with a "Speed Dial" title, closed
	 * automatically after three seconds. No cancel or dismiss listener is registered here, so
	 * introDialogDismissExecute does not run for this dialog.
	 */
	public void drawIntroOldStyle(){
		introDialog = new Dialog(context);

		menuFont = ( Typeface.createFromAsset(context.getAssets(), font) );
		
		// Example: a 1080 px wide display gives a 900 px square for both the circle and the title.
		introWidthHeight = (int) (displayWidth / 1.2);

		introTextLayout = new RelativeLayout(context);
    	
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
		// When the app is not full screen, the content starts below the status bar, so every
		// vertical offset adds statusBarHeight.
		if (full_screen.equals("1")){
			params.topMargin 							= 0;
		}
		else{
			params.topMargin 							= statusBarHeight;
		}
	    
	    introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    introDialog.setContentView(introTextLayout, params);
    	introDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
   	 	introDialog.getWindow().setWindowAnimations(0);    	
   	 	introDialog.show();

    	introTextLayout.setBackgroundColor(Color.rgb(49, 117, 137));

    	ProgressCircle pSc 								= new ProgressCircle(context, introWidthHeight, density, Color.WHITE, Color.rgb(49, 117, 137));
		android.widget.RelativeLayout.LayoutParams lp1 	= new RelativeLayout.LayoutParams(introWidthHeight, introWidthHeight);
		// Centres the square: with a width of 1080 px and a size of 900 px, leftMargin = 540 − 450
		// = 90.
		lp1.leftMargin 									= displayWidth/2 - introWidthHeight/2;
		if (full_screen.equals("1")){
			lp1.topMargin 								= displayHeight/2 - introWidthHeight/2;
		}
		else{
			lp1.topMargin 								= (displayHeight/2 - introWidthHeight/2) + statusBarHeight;
		}
	    introTextLayout.addView(pSc ,lp1);
    	
	    // Drives the arc's sweep from 0 to 360 degrees over 1.5 s, slowing toward the end;
	    // CircleAngleAnimation moves the start angle at the same time.
	    final CircleAngleAnimation angleInAnim 			= new CircleAngleAnimation(pSc, 360);
		angleInAnim.setDuration(1500);
		angleInAnim.setInterpolator(new DecelerateInterpolator());
		angleInAnim.setRepeatCount(0);		    
		pSc.setAnimation(angleInAnim);
		
		// Tints the status bar to match the teal intro; the runnable below restores the app's
		// background colour.
		setStatusBarColor(context, Color.rgb(49, 117, 137), "");
		
		// The title view is sized and placed exactly like the circle, so the text lands in the
		// circle's centre.
		speedDialTextView = new SpeedDialTextView (context, introWidthHeight, density, Color.WHITE, Color.rgb(49, 117, 137));
    	lp1 = new RelativeLayout.LayoutParams(introWidthHeight, introWidthHeight);
		lp1.leftMargin 									= displayWidth/2 - introWidthHeight/2;
		if (full_screen.equals("1")){
			lp1.topMargin 								= displayHeight/2 - introWidthHeight/2;
		}
		else{
			lp1.topMargin 								= (displayHeight/2 - introWidthHeight/2) + statusBarHeight;
		}
	    introTextLayout.addView(speedDialTextView ,lp1);
	    
	    final ScaleAnimation scaleAnimation 			= new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	    scaleAnimation.setFillAfter(true);
	    scaleAnimation.setInterpolator(new DecelerateInterpolator());
	    scaleAnimation.setRepeatCount(0);
	    scaleAnimation.setDuration(1500);
    	speedDialTextView.setAnimation(scaleAnimation);

		pSc.startAnimation(angleInAnim);    	

		speedDialTextView.startAnimation(scaleAnimation);		
		
		// The handler posts to the calling thread's looper. The dismiss is wrapped in a try
		// because the dialog may already have been closed.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
		    @Override
		    public void run () {
		    	try{
					introDialog.dismiss();
	    		}catch(Exception e){
	    		}
		    	// background_color must be a decimal integer string for parseInt.
		    	setStatusBarColor(context, Integer.parseInt(SpeedDialActivity.background_color), SpeedDialActivity.background);
		    }
		 }, 3000); 				
	}
	
	/**
	 * Returns true for every event so the layout receives the whole gesture. Only ACTION_UP closes
	 * the intro, which then fires the dismiss listener's follow-up.
	 */
	public void playtouchevent(LinearLayout layout){
		 layout.setOnTouchListener(new OnTouchListener(){

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch(event.getAction()){
			        case MotionEvent.ACTION_DOWN: 
			        	break; 
			        case MotionEvent.ACTION_UP:
				    	try{
							introDialog.dismiss();
			    		}catch(Exception e){
			    		}
			        	break;
					default:
						break;
		        }
		        return true;
		   }
		 });
	}
	
	
	/**
	 * Draws "Speed Dial" centred in a square of the given side, using the intro font at 50 dp in
	 * the given font colour.
	 */
	private static class SpeedDialTextView extends TextView{
		private final Paint paint;
        private int height, textHeight;
 

        public SpeedDialTextView (Context context, int height, float density, int fontColor, int color){
        	super(context);  
        	paint = new Paint();            
	        paint.setAntiAlias(true);
	        paint.setTextAlign(Align.CENTER);
	        paint.setStyle(Style.FILL);
	        paint.setColor(fontColor);
	        paint.setTextSize((int)(50 * density));
			paint.setTypeface(menuFont);
	        
	        Rect bounds = new Rect();
	        paint.getTextBounds("S", 0, 1, bounds);
	        // |bounds.top| of a capital letter is about its height above the baseline; 5% is
	        // added. Half of this is added to the centre to place the baseline, so capital letters
	        // sit vertically centred.
	        this.textHeight = (int) (Math.abs(bounds.top) * 1.05);
	        
	        this.height = height;
	        
	        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
		
        @Override
        protected void onDraw(Canvas canvas) {
        	paint.setStyle(Style.FILL);
            // x is the square's centre because the paint aligns text to the centre. For example, a
            // side of 900 and a textHeight of 100 put the baseline at (450, 500).
            canvas.drawText("Speed Dial", (this.height / 2 ) , (this.height / 2 + this.textHeight / 2), paint);
        }
	}


	/**
	 * Image view that draws one arc with a round outline stroke inside a square.
	 * CircleAngleAnimation updates the view's fields each frame, and onDraw draws from
	 * START_ANGLE_POINT, sweeping angle degrees.
	 */
	private static class ProgressCircle extends ImageView {

	    private float 		START_ANGLE_POINT = 180;
	    
	    private float 		START_ANGLE_POINT2 = 0;
	    
	    private final Paint paint;
	    private final RectF rect1;

	    private float 		angle,angle2,textPosX;
	    private float 		textHeight;

	    private int 		height, strokeWidth, finalTextPosX;

		public ProgressCircle(Context context, int height, float density, int fontColor, int color) {
	        super(context);
	        
	        // The stroke is 2 × density on densities up to 2 and 1 × density above that, so
	        // densities of 1.5 and 3 both give a 3 px line.
	        this.strokeWidth = (int) (1 * density);
	        
	        if (density <= 2){
	        	this.strokeWidth = (int) (2 * density);
	        }
	        		
	        paint = new Paint();	        
	        paint.setAntiAlias(true);
	        paint.setTextAlign(Align.CENTER);
	        paint.setStyle(Style.STROKE);
	        paint.setStrokeWidth(strokeWidth);
	        paint.setColor(fontColor);
	        paint.setTextSize((int)(50 * density));
			paint.setTypeface(menuFont);

	        // The arc bounds are inset by the stroke width plus one pixel on each side, so the
	        // stroke, which is centred on the path, stays inside the view.
	        this.rect1 = new RectF(this.strokeWidth+1, this.strokeWidth+1,height-(this.strokeWidth)-1,height-(this.strokeWidth)-1);
	        this.height = height;
	        this.angle = 0;
	        this.angle2 = 0;

	        // The text position starts one and a half sides to the right and is animated toward
	        // the centre, height / 2.
	        this.textPosX = height + height / 2;
	        
	        this.finalTextPosX = (height / 2);
	        
	        Rect bounds = new Rect();
	        paint.getTextBounds("S", 0, 1, bounds);
	        this.textHeight = (int) (Math.abs(bounds.top) * 1.05);
	        
	        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	    }
		
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
    
	        paint.setStyle(Style.STROKE);
	        // useCenter false draws only the outline arc, not a pie wedge; a sweep of 360 closes
	        // the circle.
	        canvas.drawArc(this.rect1, START_ANGLE_POINT, this.angle, false, paint);
	    }

	    public float getStartAngle() {
	        return START_ANGLE_POINT;
	    }
	    
	    public float getStartAngle2() {
	        return START_ANGLE_POINT2;
	    }	    
	    

	    public float getAngle() {
	        return angle;
	    }
	    
	    public int gettextPosX() {
	        return (int)textPosX;
	    }
	    
	    public int gettextFinalPosX() {
	        return finalTextPosX;
	    }
	    
	    public float getAngle2() {
	        return angle2;
	    }	

	    public void setAngle(float angle) {
	        this.angle = angle;
	    }
	    
	    public void setAngle2(float angle) {
	        this.angle2 = angle;
	    }	   

	    public void setStartAngle(float start_angle) {
	        START_ANGLE_POINT = start_angle;
	    }
	    
	    public void setStartAngle2(float start_angle2) {
	        START_ANGLE_POINT2 = start_angle2;
	    }

	    public void setTextPosX(int textPosX) {
	        this.textPosX = textPosX;
	    }	    
	}
	
	/**
	 * Interpolates the circle's angles and text position linearly against interpolatedTime, which
	 * the interpolator has already shaped, and pushes them to the view each frame.
	 */
	private static class CircleAngleAnimation extends Animation {

	    private ProgressCircle circle;

	    private float oldAngle, oldAngle2, oldRotateAngle, oldRotateAngle2;
	    private float newAngle, newAngle2, newRotateAngle, newRotateAngle2;

	    private int oldTextPosX, newTextPosX;

	    public CircleAngleAnimation(ProgressCircle circle, int newAngle) {
	        this.oldRotateAngle 	= circle.getStartAngle();
	        this.oldRotateAngle2 	= circle.getStartAngle2();
	        this.oldAngle 			= circle.getAngle();
	        this.newAngle 			= newAngle;
	        this.oldAngle2 			= circle.getAngle2();
	        this.newAngle2 			= newAngle;
	        // newAngle2 here is the field just set to newAngle, so both rotate targets equal the
	        // target sweep, which is 360 in this file.
	        this.newRotateAngle 	= newAngle2;
	        this.newRotateAngle2 	= newRotateAngle;
	        this.circle 			= circle;
	        this.newTextPosX		= circle.gettextFinalPosX();
	        this.oldTextPosX		= circle.gettextPosX();
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
	        float angle 			= oldAngle + ((newAngle - oldAngle) * interpolatedTime);
	        
	        float angle2 			= oldAngle2 - ((newAngle2 - oldAngle2) * interpolatedTime);

	        // With a start of 180 and a target of 360, this gives 180 − 180t. At t = 0.5 the arc
	        // starts at 90° and sweeps 180°; at t = 1 it starts at 0° and sweeps a full 360°.
	        float rotateAngle 		= oldRotateAngle - ((newRotateAngle - oldRotateAngle) * interpolatedTime);
	        
	        float rotateAngle2 		= oldRotateAngle2 + ((newRotateAngle2 - oldRotateAngle2) * interpolatedTime);

	        int textPosX			= (int) (oldTextPosX - ((oldTextPosX - newTextPosX) * interpolatedTime));
	        
	        circle.setStartAngle(rotateAngle);
	        circle.setStartAngle2(rotateAngle2);
	        circle.setAngle(angle);
	        circle.setAngle2(angle2);
	        circle.setTextPosX(textPosX);
	        
	        // invalidate makes onDraw run with the new angles; requestLayout asks for a layout
	        // pass as well.
	        circle.requestLayout();
	        circle.invalidate();

	    }}
	
	
	/**
	 * Runs after the drawIntro dialog closes. It reads the stored "version", which defaults to
	 * "204" when absent, and compares it as an integer with VERSION. A parse failure skips the
	 * prompts, but the final save still runs.
	 */
	private void introDialogDismissExecute () {

		setStatusBarColor(context, Integer.parseInt(background_color), background);
		
		try{
			// What's-new shows only on an upgrade from a stored version above 600 and below the
			// current one, e.g. stored 650 with VERSION 700.
			if (Integer.parseInt( mPrefs.getString("version", "204")) < Integer.parseInt(VERSION)
					&& Integer.parseInt( mPrefs.getString("version", "204")) > 600){
				
		    	WhatsNew wNew = new WhatsNew(context);
		    	wNew.whatsNew(context.getString(R.string.app_name), R.raw.whatsnew);
		    	wNew.setOnCancelDismissListener();

            	Editor mEditor = mPrefs.edit();
            	mEditor.putString("version", VERSION);
                mEditor.commit();            							        		
			}
            // Rechecked after the save above. The value 204, which is also what a missing key
            // yields, shows the phonebook group import prompt instead.
            if (Integer.parseInt( mPrefs.getString("version", "204")) == 204){
            	
    	    	new SpeedDialAlert(context).speedDialOkCancelAlert(Language._groupimportfromphonebook, "GROUPIMPORT", R.drawable.groupsettingstouch, Language._groupimportfromphonebook);
    	    	
            	Editor mEditor = mPrefs.edit();
            	mEditor.putString("version", VERSION);
                mEditor.commit();
            }
		}catch(Exception e){
		}

		// The version is saved on every pass, so the prompts are not shown again on the next
		// close; commit writes synchronously.
		isFirstRunOfTheApp = false;
		
    	Editor mEditor = mPrefs.edit();
		mEditor.putString("version", VERSION);
	    mEditor.commit();
	}

	
}
