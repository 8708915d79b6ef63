/*
 * Builds and drives a sliding panel with three swipeable pages (contacts, dial pad, call log)
 * layered over the main layout, plus helpers that start calls, messages, email and map searches.
 * dialPadActivity creates the shared static container and ViewPager only while
 * dialPadMainRelativeLayout is null, draws each page lazily behind the isDraw flags, places the
 * container by dialPadTag and then selects the page through activateDialPad. Page changes go
 * through ViewPagerChangeListener, which keeps isDialPad, isCallLog and isContacts in step and
 * pauses the ad on the dial pad page while resuming it on the other two. startMenuAnimationSwiped
 * plays a translation and commits the final margins from a Handler post timed to the animation's
 * end.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class DialPadActivity extends SpeedDialActivity {

	Context context;
	/**
	 * The context is used for every resource, asset and system-service lookup, and is cast to
	 * Activity only inside try blocks, so with a non-Activity context the keyboard handling is
	 * skipped.
	 */
	public DialPadActivity(Context context) {

		this.context = context;
	}

	static int menu_background_color=Color.WHITE;
	static float option_text_height=14;

	static String[] CONTACTS_SUMMARY_PROJECTION = new String[]{}; 

	/**
	 * These statics are shared by every instance, so state built by one instance, such as layouts,
	 * drawables and flags, is seen and reused by the next.
	 */
	static float textUnitSp,dialPadRadius;
	static int dialPadSpacer,dialBackgroundColor,blueColor,statusBarIconHeight,numberTextHeight,statusbarHeight;
	static int greenColor,longclick,moveX,moveY;
	static int[] loc;
	static LinearLayout dialMainLayout;
	static LinearLayout eraseMainLayout;
	static LinearLayout copyPasteMainLayout;
	static LinearLayout addMainLayout;
	static LinearLayout contactDetailsInterfaceMainLayout;
	static TextView contactDetailsNameTextView;
	static int contactDetailsTextHeight;
	static Bundle myBundle;
	/**
	 * Reset to false only on the first build; the page draws below run only while the matching
	 * flag is still false.
	 */
	static boolean isDrawContacts,isDrawDialPad,isDrawCallLog;
	static LinearLayout contactsMainLayout;
	static LinearLayout callLogMainLayout;
	static RelativeLayout callLogRelativeLayout;
	static RelativeLayout dialPadRelativeLayout;
	static RelativeLayout contactsRelativeLayout;
	static boolean isRoundDialPadButtons;
	static GradientDrawable eraseAddbackgroundDrawable;
	static GradientDrawable eraseAddbackgroundDrawableTouch;
	static GradientDrawable dialBackgroundDrawable;
	static GradientDrawable dialBackgroundDrawableTouch;
	static GradientDrawable addContactBackgroundDrawable;
	static GradientDrawable dialPadNumberBackground;
	static GradientDrawable dialPadNumberBackgroundTouch;
	static ViewPager viewPagerDialPad;
	static PageSliderDialPad pageSliderDialPad;
	static MyCanvas.ProgressCircle callLogProgressImage,contactsProgressImage;
	static ImageView xCallLogImageView,xContactsImageView;
	static Typeface textFont;
	static boolean isThinFont;
	static AsyncContactNumberTypeLoader mAsyncContactNumberTypeLoader;
	static AsyncContactNameLoader masContactNameLoader;

	/**
	 * firstInit is compared with PRESSED to decide whether the panel snaps into view at the end;
	 * the statusBarHeight argument is stored before any margin is computed from it.
	 */
	protected void dialPadActivity(final String firstInit, int statusBarHeight) {

		contactHandle = new ContactHandle(context);
		callLogHandle = new CallLogHandle(context);
		this.statusBarHeight = statusBarHeight;

		menuFont = Typeface.createFromAsset(context.getAssets(), "fonts/robotolight.ttf");
		// For Hebrew and Arabic the bundled light font is replaced by the system default typeface.
		if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC))
			menuFont = Typeface.DEFAULT;
		isThinFont = mPrefs.getBoolean("isThinFont", true);
		isRoundDialPadButtons = mPrefs.getBoolean("isRoundDialPadButtons", false);
		dialBackgroundColor = Color.rgb(40, 40, 40);
		
		// First-build guard: the container, ViewPager, pages and image loaders are created once
		// and live in statics, so later calls skip this block and only reposition and reselect.
		if(dialPadMainRelativeLayout==null){

			if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC))
				menuFont = Typeface.DEFAULT;

			blueColor = Color.rgb(96, 169, 201);

			greenColor = Color.rgb(45, 204, 112);

			dialPadMainRelativeLayout= new RelativeLayout(context);
			RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(displayWidth,
					LayoutParams.MATCH_PARENT);


			// Start position by target page: contacts one screen width to the left, call log one
			// to the right, dial pad one screen height below.
			if (dialPadTag.equals(SpeedDialActivity.CONTACTS)) {
				myParams.leftMargin=(-1)*displayWidth;
				myParams.topMargin=0;}

			else if (dialPadTag.equals(SpeedDialActivity.DIAL)) {
				myParams.leftMargin=0;
				myParams.topMargin=displayHeight;}

			else if (dialPadTag.equals(SpeedDialActivity.CALLOG)) {
				myParams.leftMargin=displayWidth;
				myParams.topMargin=0;}

			// A widget launch places the panel at the origin regardless of the tag.
			if(isFromWidget){
				myParams.leftMargin=0;
				myParams.topMargin=0;}
			// The topMargin chosen above is always replaced here, 0 in full-screen mode and
			// statusBarHeight otherwise, so only the leftMargin choice carries through.
			if(full_screen.equals("1"))
				myParams.topMargin=0;
			else
				myParams.topMargin=SpeedDialActivity.statusBarHeight;

			mainRelativeLayout.addView(dialPadMainRelativeLayout, myParams);

			textUnitSp = context.getResources().getDisplayMetrics().scaledDensity;

			font = "fonts/robotolight.ttf";
			textFont = Typeface.createFromAsset(context.getAssets(), font);

			isDrawContacts=false;
			isDrawDialPad=false;
			isDrawCallLog=false;

			isDialPad=true;
			isCallLog=false;
			isContacts=false;
			showAllCall=true;
			showIncomingCall = false;
			showOutgoingCall = false;
			showMissedCall = false;

			if (dialPadTag.equals(SpeedDialActivity.DIAL)) {
				isDialPad=true;
				isCallLog=false;
				isContacts=false;}
			if (dialPadTag.equals(SpeedDialActivity.CONTACTS)) {
				isDialPad=false;
				isCallLog=false;
				isContacts=true;}
			if (dialPadTag.equals(SpeedDialActivity.CALLOG)) {
				isDialPad=false;
				isCallLog=true;
				isContacts=false;}


			// Pixel sizes scale with density; at density 2 the spacer is 2 px, the radius 10 px
			// and the icon height 32 px.
			dialPadSpacer = (int)(1*density);
			dialPadRadius = (int)(5*density);
			statusBarIconHeight = (int)(16*density);
			new DialPadEffects(context).canvasInit();

			// The language arrays must be sized to totallanguage before the Language instance
			// fills them; the list, then the files, then the current language's strings are read
			// in that order.
			Language.languagelist =new String[Language.totallanguage];
			Language.nyelveklist =new String[Language.totallanguage];
			Language.languagefiles =new int[Language.totallanguage];
			Language lang=new Language ();
			lang.nyelveklistaba(context,mPrefs);
			lang.nyelvekfilebolistaba(context);
			lang.languageRead(context, Language.language);

			dialPadMainRelativeLayout.setBackgroundColor(dialPadBackGroundColor);
			if(isFromWidget && !baseTag.equals(SpeedDialActivity.SPEEDDIAL))
				mainRelativeLayout.setBackgroundColor(dialPadBackGroundColor);

			// Pages are added below in the order contacts, dial pad, call log, which matches
			// positions 0, 1 and 2 in instantiateItem and in every setCurrentItem call.
			viewPagerDialPad = new ViewPager(context, null);
			RelativeLayout.LayoutParams myRelativeLayoutMainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			myRelativeLayoutMainParams.leftMargin =0;
			myRelativeLayoutMainParams.topMargin=0;
			dialPadMainRelativeLayout.addView(viewPagerDialPad, myRelativeLayoutMainParams);
			viewPagerDialPad.setLayerType(2, null);
			pageSliderDialPad = new PageSliderDialPad();
			// The listener is attached before the adapter.
			viewPagerDialPad.setOnPageChangeListener(new ViewPagerChangeListener());
			viewPagerDialPad.setAdapter(pageSliderDialPad);
			viewPagerDialPad.setWillNotDraw(true);

			contactsRelativeLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams contactsMainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contactsRelativeLayout.setLayoutParams(contactsMainLayoutParams);
			viewPagerDialPad.addView(contactsRelativeLayout);

			dialPadRelativeLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams dialPadLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dialPadRelativeLayout.setLayoutParams(dialPadLayoutParams);
			viewPagerDialPad.addView(dialPadRelativeLayout);

			callLogRelativeLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams callLogLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			callLogRelativeLayout.setLayoutParams(callLogLayoutParams);
			viewPagerDialPad.addView(callLogRelativeLayout);

			imageLoader=new ImageLoader(context);
			imageLoader2=new ImageLoader(context);
		}

		if(isDrawContacts==false)
			new DrawContacts(context).drawContacts(SpeedDialActivity.CONTACTS);

		if(isDrawDialPad==false)
			new DrawDialPad(context).drawDialPad();

		if(isDrawCallLog==false){
			// Both async loaders are recreated with empty strings before each call log draw.
			mAsyncContactNumberTypeLoader = new AsyncContactNumberTypeLoader(context, "");
			masContactNameLoader = new AsyncContactNameLoader(context, "");
			new DrawCallLog(context).drawCallLog(SpeedDialActivity.CALLOG);}

		// The container persists across calls, so its position is recomputed on every call with
		// the same rules as the first build.
		RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(displayWidth,
				LayoutParams.MATCH_PARENT);

		if (dialPadTag.equals(SpeedDialActivity.CONTACTS)) {
			myParams.leftMargin=(-1)*displayWidth;
			myParams.topMargin=0;}

		else if (dialPadTag.equals(SpeedDialActivity.DIAL)) {
			myParams.leftMargin=0;
			myParams.topMargin=displayHeight;}

		else if (dialPadTag.equals(SpeedDialActivity.CALLOG)) {
			myParams.leftMargin=displayWidth;
			myParams.topMargin=0;}

		if(isFromWidget){
			myParams.leftMargin=0;
			myParams.topMargin=0;}

		if(full_screen.equals("1"))
			myParams.topMargin=0;
		else
			myParams.topMargin=SpeedDialActivity.statusBarHeight;

		dialPadMainRelativeLayout.setLayoutParams(myParams);
		dialPadMainRelativeLayout.setVisibility(View.VISIBLE);
		// Bringing the container to front keeps it above the other children of mainRelativeLayout.
		dialPadMainRelativeLayout.bringToFront();

		if (dialPadTag.equals(SpeedDialActivity.DIAL)) {
			isDialPad=true;
			isCallLog=false;
			isContacts=false;}
		if (dialPadTag.equals(SpeedDialActivity.CONTACTS)) {
			isDialPad=false;
			isCallLog=false;
			isContacts=true;}
		if (dialPadTag.equals(SpeedDialActivity.CALLOG)) {
			isDialPad=false;
			isCallLog=true;
			isContacts=false;}

		// activateDialPad selects the page for dialPadTag before the animations are initialised.
		activateDialPad();
		initAnimations(context); 

		// On a PRESSED launch outside a widget the panel snaps to the origin, and the ad resumes
		// unless the dial pad page is the target.
		if(firstInit.equals(SpeedDialActivity.PRESSED)){
			if(!isFromWidget){
				startMenuAnimationPressed();}}

		if(firstInit.equals(SpeedDialActivity.PRESSED)){
			if(!isFromWidget){
				startMenuAnimationPressed();
				if(!dialPadTag.equals(DIAL))
					resumeAd();}}
	}

	/**
	 * Despite the name, no animation runs: the container is moved straight to x=0 below the status
	 * bar (or at 0 in full screen) and the status bar takes the dial pad background colour.
	 */
	public void startMenuAnimationPressed(){

		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(displayWidth, LayoutParams.MATCH_PARENT);
		params.leftMargin=0;
		params.topMargin=0;
		if(full_screen.equals("1"))
			params.topMargin=0;
		else
			params.topMargin=statusBarHeight;

		dialPadMainRelativeLayout.setLayoutParams(params);
		dialPadMainRelativeLayout.invalidate();
		setStatusBarColor(context, SpeedDialActivity.dialPadBackGroundColor, "");
	}

	/**
	 * deltaX and deltaY are used as the start and end Y of the translation, and menuFrameYPos
	 * feeds the start X in the generic BACK case.
	 */
	public void startMenuAnimationSwiped(final Context context,final int menuFrameYPos,final int theMenuAlfa,final int deltaX,final int deltaY,final String direction){
		setStatusBarColor(context, SpeedDialActivity.dialPadBackGroundColor, "");
		int fromX=0,toX=0;

		// Any running animation is cleared and the layout is reset to the origin; the actual
		// movement is supplied by the translation below.
		SpeedDialActivity.dialPadMainRelativeLayout.setVisibility(View.VISIBLE);
		SpeedDialActivity.dialPadMainRelativeLayout.clearAnimation();
		RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(displayWidth,
				LayoutParams.MATCH_PARENT);
		myParams.leftMargin=0;
		myParams.topMargin=0;
		if(full_screen.equals("1"))
			myParams.topMargin=0;
		else
			myParams.topMargin=SpeedDialActivity.statusBarHeight;

		SpeedDialActivity.dialPadMainRelativeLayout.setLayoutParams(myParams);
		if(direction.equals("FORWARD")){
			int[] loc=new int[2];
			// setLayoutParams only takes effect at the next layout pass, so getLocationOnScreen
			// still reports the position before the reset, which becomes the animation's start.
			SpeedDialActivity.dialPadMainRelativeLayout.getLocationOnScreen(loc);
			fromX=loc[0];
			toX=0;}

		else{
			// Generic BACK slides left off screen; with displayWidth 1080 and menuFrameYPos 300 it
			// runs from -780 to -1080.
			fromX=menuFrameYPos-displayWidth;
			toX=(-1)*displayWidth;}

		// For the dial pad and call log tags BACK instead slides right, from the current x to
		// displayWidth.
		if(dialPadTag.equals(SpeedDialActivity.DIAL) && direction.equals("BACK")){
			int[] loc=new int[2];
			SpeedDialActivity.dialPadMainRelativeLayout.getLocationOnScreen(loc);
			fromX=loc[0];
			toX=displayWidth;}

		if(dialPadTag.equals(SpeedDialActivity.DIAL) && direction.equals("FORWARD")){
			int[] loc=new int[2];
			SpeedDialActivity.dialPadMainRelativeLayout.getLocationOnScreen(loc);
			fromX=loc[0];
			toX=0;}

		if(dialPadTag.equals(SpeedDialActivity.CALLOG) && direction.equals("BACK")){
			int[] loc=new int[2];
			SpeedDialActivity.dialPadMainRelativeLayout.getLocationOnScreen(loc);
			fromX=loc[0];
			toX=displayWidth;}

		if(dialPadTag.equals(SpeedDialActivity.CALLOG) && direction.equals("FORWARD")){
			int[] loc=new int[2];
			SpeedDialActivity.dialPadMainRelativeLayout.getLocationOnScreen(loc);
			fromX=loc[0];
			toX=0;}

		int fromY = deltaX;
		int toY  = deltaY;
		long animationDuration=250;
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);

		anim.setInterpolator(new DecelerateInterpolator());
		// Fill-after holds the last frame until the delayed runnable replaces it with real layout
		// params.
		anim.setFillAfter(true);
		anim.setDuration(animationDuration);
		SpeedDialActivity.dialPadMainRelativeLayout.startAnimation(anim);

		// Runs once the 250 ms animation has ended and turns the animated end position into real
		// margins.
		final Handler viewHandler2 = new Handler();
		Runnable viewRunnable2 = new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(displayWidth,
						LayoutParams.MATCH_PARENT);

				// FORWARD ends swiping, marks the panel as opened from speed dial rather than a
				// widget, and reloads the contacts or call log data for the current tag.
				if(direction.equals("FORWARD")){
					SpeedDialActivity.isSwiping=false;	
					myParams.leftMargin=0;
					myParams.topMargin=0;
					SpeedDialActivity.isFromSpeedDial=true;
					SpeedDialActivity.isFromWidget = false;
					if(SpeedDialActivity.dialPadTag.equals(SpeedDialActivity.CONTACTS))
						activateContactsView();
					if(SpeedDialActivity.dialPadTag.equals(SpeedDialActivity.CALLOG))
						activateCallLogView();
				}
				else{
					// Otherwise the final leftMargin comes from comparing direction with the tag
					// constants; the topMargin is then overwritten by the full-screen rule.
					if(direction.equals(SpeedDialActivity.CALLOG)){
						myParams.leftMargin=displayWidth;
						myParams.topMargin=0;}
					if(direction.equals(SpeedDialActivity.DIAL)){
						myParams.leftMargin=displayWidth;
						myParams.topMargin=0;}
					if(direction.equals(SpeedDialActivity.CONTACTS)){
						myParams.leftMargin=(-1)*displayWidth;
						myParams.topMargin=0;}}

				if(full_screen.equals("1"))
					myParams.topMargin=0;
				else
					myParams.topMargin=SpeedDialActivity.statusBarHeight;

				SpeedDialActivity.dialPadMainRelativeLayout.setLayoutParams(myParams);
				SpeedDialActivity.dialPadMainRelativeLayout.invalidate();
				// The animation is cleared only after the new params are set, so the view does not
				// flash back to its old layout position.
				SpeedDialActivity.dialPadMainRelativeLayout.clearAnimation();

				// A BACK swipe hands control back to speed dial: the tag returns to SPEEDDIAL, the
				// swipe flags are cleared, the panel is hidden and the ad resumes.
				if(direction.equals("BACK")){
					try{
						SpeedDialActivity.dialPadTag = SpeedDialActivity.SPEEDDIAL;
						SpeedDialActivity.isFromSwipe=false;
						SpeedDialActivity.isSwiping=false;
						SpeedDialActivity.dialPadMainRelativeLayout.setVisibility(View.GONE);}
					catch(Exception e) {}
					resumeAd();}}};

					viewHandler2.postDelayed(viewRunnable2, animationDuration);
	}

	public int getStatusBarHeight() {
		// Falls back to 25 dp rounded up, so density 2.625 gives 66 px; the system dimension
		// replaces it when its identifier resolves (greater than 0), and any exception restores
		// the fallback.
		int result = (int) Math.ceil((25 * density));
		try{
			int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
			if (resourceId > 0)
				result = context.getResources().getDimensionPixelSize(resourceId);}
		catch(Exception e){
			result = (int) Math.ceil((25 * density));}

		return result;
	}

	public void playtoucheventStatusBar(LinearLayout mView){
		// A long press opens the settings of the current page; on contacts it focuses the search
		// box and forces the soft keyboard open. Returning true consumes the long click.
		mView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _v) {

				if(SpeedDialActivity.isCallLog)
					new CallLogSettings	(context).callLogSettings();

				if(SpeedDialActivity.isDialPad)
					new DialPadThemeSettings (context).dialPadThemeSettings();

				if (SpeedDialActivity.isContacts) {
					try{
						searchContactsEditText.requestFocus();
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						InputMethodManager inputManager=(InputMethodManager)((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(searchContactsEditText,InputMethodManager.SHOW_IMPLICIT);}
					catch(Exception e){}}
				return true;}});

		mView.setLongClickable(true);	
	}

	public void startCall(String number,Context context) {

		// The SIM picker is themed from the dial pad colours before the call goes out with the
		// dial pad's SIM option.
		SimCard simCard = new SimCard(context);
		simCard.hideApp = "1";
		simCard.menuThemeTouchColor = Integer.toString(SpeedDialActivity.dialPadMenuTouchColor);
		simCard.menu_background_color = SpeedDialActivity.dialPadBackGroundColor;
		simCard.divider_color  = SpeedDialActivity.divider_color;
		simCard.menu_text_color = SpeedDialActivity.dialPadMenuTextColor;
		simCard.menu_text_touch_color = Color.WHITE;
		simCard.menuFont = SpeedDialActivity.menuFont;
		simCard.startCall(SpeedDialActivity.sim_card_option_dial_pad, number, false);
	}

	public void startSMS(String msgNumber,Context context) {

		// The smsto: URI opens a message to the number; FLAG_ACTIVITY_NEW_TASK lets the activity
		// start from a non-Activity context.
		Intent msgIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+msgNumber));
		msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(msgIntent);
	}

	public void startEmail(String email,Context context) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The recipient goes in as a one-element EXTRA_EMAIL array with the type set to
		// "plain/text".
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
		context.startActivity(emailIntent);
	}

	@Override
	public void startMaps(String address,Context context) {
		// # and & are percent-encoded so they are not read as a fragment or query separator; "Main
		// St #5" becomes "Main St %235". The intent targets an explicit maps component by class
		// name.
		Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="+address.replace("#", "%23").replace("&", "%26")));
		navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		context.startActivity(navigation);
	}

	/**
	 * True only if every character is a digit by Character.isDigit, which also accepts non-ASCII
	 * digits; '+' or a space gives false, an empty string gives true and null throws
	 * NullPointerException.
	 */
	public static boolean isNumeric(String myString){
		char[] array = myString.toCharArray();
		for(char characterSingle: array) {
			if(!Character.isDigit(characterSingle)) return false;
		}
		return true;
	}

	public class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener{

		/**
		 * Only stored, never read.
		 */
		private int currentPage;

		@Override 
		public void onPageSelected(int pageNumber) { 

			currentPage = pageNumber; 
			if (currentPage==0){
				if(isSwiping == false)
					activateContactsView();
				resumeAd();
				isDialPad=false;
				isCallLog=false;
				isContacts=true; 
				// Jumps without smooth scrolling; selecting a page that is already current leaves
				// it where it is.
				viewPagerDialPad.setCurrentItem(0, false);

			}
			if (currentPage==1){
				if(isDrawDialPad==false)
					new DrawDialPad(context).drawDialPad(); 
				pauseAd();
				isDialPad=true;
				isCallLog=false;
				isContacts=false; 
				viewPagerDialPad.setCurrentItem(1, false);
			}
			if (currentPage==2){
				if(isSwiping == false)
					activateCallLogView();
				resumeAd(); 
				isDialPad=false;
				isCallLog=true;
				isContacts=false; 
				viewPagerDialPad.setCurrentItem(2, false);

			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * Picks the page and the ad state from dialPadTag; only the contacts branch reloads its data,
	 * and only when not swiping.
	 */
	public void activateDialPad(){

		if (dialPadTag.equals(SpeedDialActivity.DIAL)){
			pauseAd();
			isDialPad=true;
			isCallLog=false;
			isContacts=false; 
			viewPagerDialPad.setCurrentItem(1, false);}

		if (dialPadTag.equals(SpeedDialActivity.CONTACTS)){
			if(isSwiping==false)
				activateContactsView();
			resumeAd();
			isDialPad=false;
			isCallLog=false;
			isContacts=true; 
			viewPagerDialPad.setCurrentItem(0, false);}

		if (dialPadTag.equals(SpeedDialActivity.CALLOG)){
			resumeAd();
			isDialPad=false;
			isCallLog=true;
			isContacts=false; 
			viewPagerDialPad.setCurrentItem(2, false);}
	}
	public void activateCallLogView(){
		// Draws the page if needed, then runs a first full search with empty text, or reruns the
		// async search with the current search box text; a null or unreadable box counts as "".
		if(!isDrawCallLog){
			mAsyncContactNumberTypeLoader = new AsyncContactNumberTypeLoader(context,"");
			masContactNameLoader = new AsyncContactNameLoader(context, "");
			new DrawCallLog(context).drawCallLog(SpeedDialActivity.CALLOG);}
		if(isCallLogCursorLoaded==false)
			callLogHandle.searchCallLog("",true);
		else{
			String str = null;
			try{ str = searchCallLogEditText.getText().toString();}
			catch(Exception e){}
			CallLogHandle.cursorName = str == null ? "" : str;
			callLogHandle.searchAsyncStart();}}

	public void activateContactsView(){
		// Same pattern as activateCallLogView, for the contacts page and its search box.
		if(!isDrawContacts)
			new DrawContacts(context).drawContacts(SpeedDialActivity.CONTACTS);
		if(isContactsCursorLoaded==false)
			contactHandle.searchContacts("",true,"");
		else{
			String str = null;
			try{ str = searchContactsEditText.getText().toString();}
			catch(Exception e){}
			ContactHandle.cursorName = str == null ? "" : str;
			contactHandle.searchAsyncStart();}}

	// Tints the text cursor by swapping the drawables held in TextView's private editor fields
	public static void setCursorDrawableColor(EditText editText, int color){
		// Reads the resource id of the current cursor drawable, loads two copies and tints each
		// with SRC_IN so every pixel takes the colour, then stores both in the editor's cursor
		// array. Any failure, such as a platform without these fields, is swallowed and the
		// default cursor stays.
		try {
			Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
			@SuppressWarnings("rawtypes")
			Class testClass = TextView.class;
			Field fEditor = testClass.getDeclaredField("mEditor");
			fEditor.setAccessible(true);
			Object editor = fEditor.get(editText);
			Class testClass2 = editor.getClass();
			Field fCursorDrawable = testClass2.getDeclaredField("mCursorDrawable");
			fCursorDrawable.setAccessible(true);
			Drawable[] drawables = new Drawable[2];
			drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			fCursorDrawable.set(editor, drawables);}
		catch (Throwable ignored) {}
	}

	/**
	 * Serves the three prebuilt page layouts instead of inflating pages, so the ViewPager always
	 * shows the same view objects.
	 */
	public class PageSliderDialPad extends PagerAdapter {

		public PageSliderDialPad() {

		}
		@Override
		public Object instantiateItem(View collection, int position) {

			// Any open soft keyboard is hidden whenever a page is instantiated; a null focus or
			// non-Activity context is caught.
			try{
				InputMethodManager inputManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);} 
			catch(Exception e){}

			if(position==0)
				return contactsRelativeLayout;

			if(position==1)
				return dialPadRelativeLayout;

			if(position==2)
				return callLogRelativeLayout;

			return true;
		}

		@Override 
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(arg0);

		}
		@Override 
		public boolean isViewFromObject(View arg0, Object arg1) { 
			// Equality works because instantiateItem returns the page view itself as the key.
			return arg0.equals(arg1);      
		} 


		@Override 
		public void finishUpdate(View arg0) {} 

		@Override 
		public int getCount() { 
			// Must stay in step with the three positions handled in instantiateItem.
			return 3;   
		} 

		@Override 
		public int getItemPosition(Object object) {        
			// POSITION_NONE makes the ViewPager treat every page as changed when the adapter
			// reports a data change.
			return PagerAdapter.POSITION_NONE;      
		}  

		@Override 
		public Parcelable saveState() {       
			// Returning null means no pager state is saved.
			return null;    
		} 

		@Override 
		public void startUpdate(View arg0) {}
	}



}
