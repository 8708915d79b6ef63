/*
 * Builds and shows a settings dialog for the call log. It offers a choice of one of four call
 * filters (all, incoming, outgoing, missed) and three on/off options: 24-hour time, colored left
 * dividers and thin font. callLogSettings inflates the layout and styles every row from theme
 * fields inherited from DialPadActivity. It also mirrors text alignment for Hebrew and Arabic and
 * sets each check image from the current inherited settings. playtouchevent gives each row a touch
 * listener that highlights the row while pressed. When the finger is released inside the row, the
 * listener updates the inherited settings fields, saves the options to mPrefs and reloads the call
 * log through refreshCallLog or refreshCallLog2.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Subclasses DialPadActivity and passes the context to its constructor; the theme values, filter
 * flags, option values, mPrefs, moveY and the call log handles used below are all inherited from
 * it.
 */
public class CallLogSettings extends DialPadActivity{
	Context context;
	/**
	 * Kept as a field so the clear-log branch of a row listener can pass the open dialog to
	 * DialPadAlert.
	 */
	Dialog callLogDialog;
	
	/**
	 * The four filter images are fields rather than locals because the listener of any filter row
	 * must reset all four images, not only its own.
	 */
	ImageView allCallImage;
	ImageView incomingCallImage;
	ImageView outgoingCallImage;
	ImageView missedCallImage;
	
	public CallLogSettings(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Creates and shows the dialog, then looks up and styles its rows. It also wires a listener to
	 * each row and sets every check image from the settings held at the moment of the call.
	 */
	public void callLogSettings(){
		// A new Dialog is created on each call, and callLogDialog is overwritten to point at it.
		callLogDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.callogsetings, null);
		callLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		callLogDialog.setContentView(layout);
		// The transparent window background lets the inflated layout supply the whole visible
		// frame.
		callLogDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		callLogDialog.show();
		
		// The scroll view is fetched four times to switch off both fading edges and both
		// scrollbars.
		layout.findViewById(R.id.scrollViewcalllogsettings).setHorizontalFadingEdgeEnabled(false);
		layout.findViewById(R.id.scrollViewcalllogsettings).setHorizontalScrollBarEnabled(false);
		layout.findViewById(R.id.scrollViewcalllogsettings).setVerticalFadingEdgeEnabled(false);
		layout.findViewById(R.id.scrollViewcalllogsettings).setVerticalScrollBarEnabled(false);
		
		TextView calllogHeader = (TextView)layout.findViewById(R.id.calllogsettingsHeader);
		LinearLayout calllogHeaderLayout = (LinearLayout)layout.findViewById(R.id.calllogsettingsHeaderLayout);
		LinearLayout calllogHeaderDot = (LinearLayout) layout.findViewById(R.id.calllogsettingsHeaderDot);
		ImageView calllogHeaderImage = (ImageView)layout.findViewById(R.id.calllogsettingsHeaderImage);
		
		LinearLayout colorLayout = (LinearLayout)layout.findViewById(R.id.colorLayoutcalllogsettings);
		// A width of 0 with no layout weight gives this color strip no horizontal space inside its
		// LinearLayout parent.
		colorLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));

		DialPadEffects effects = new DialPadEffects(context);
		// The header is drawn by DialPadEffects using the touch drawable and the call log title.
		effects.formatHeaders(calllogHeaderLayout, calllogHeaderDot, calllogHeader, calllogHeaderImage, R.drawable.effectstouch,Language._calllog);
		
		TextView allCallText = (TextView)layout.findViewById(R.id.allcall);
		TextView incomingCallText = (TextView)layout.findViewById(R.id.incomingcall);
		TextView outgoingCallText = (TextView)layout.findViewById(R.id.outgoingcall);
		TextView missedCallText = (TextView)layout.findViewById(R.id.missedcall);
		TextView clearCallLog = (TextView)layout.findViewById(R.id.clearcalllog);
		TextView hourFormatText = (TextView)layout.findViewById(R.id.hourformat);
		TextView colorsForLeftCalllogFields = (TextView)layout.findViewById(R.id.callLogLeftColorSettings);
		TextView thinFont = (TextView)layout.findViewById(R.id.callLogThinFont);
		
		LinearLayout allCallLayout = (LinearLayout)layout.findViewById(R.id.allcallLayout);
		LinearLayout incomingCallLayout = (LinearLayout)layout.findViewById(R.id.incomingcallLayout);
		LinearLayout outgoingCallLayout = (LinearLayout)layout.findViewById(R.id.outgoingcallLayout);
		LinearLayout missedCallLayout = (LinearLayout)layout.findViewById(R.id.missedcallLayout);
		LinearLayout clearCallLogLayout = (LinearLayout)layout.findViewById(R.id.clearCallLogLayout);
		LinearLayout hourFormatLayout = (LinearLayout)layout.findViewById(R.id.hourformatLayout);
		LinearLayout colorsForLeftCalllogFieldsLayout = (LinearLayout)layout.findViewById(R.id.callLogLeftColorSettingsLayout);
		LinearLayout thinFontLayout = (LinearLayout)layout.findViewById(R.id.callLogThinFontLayout);
		
		// The clear-log row is hidden, but its listener is still wired below with a null image.
		// That works because the CLEARCALLLOG branch never reads imageView.
		clearCallLogLayout.setVisibility(View.GONE);
		allCallImage = (ImageView)layout.findViewById(R.id.allcallimage);
		incomingCallImage = (ImageView)layout.findViewById(R.id.incomingcallimage);
		outgoingCallImage = (ImageView)layout.findViewById(R.id.outgoingcallimage);
		missedCallImage = (ImageView)layout.findViewById(R.id.missedcallimage);
		ImageView hourFormatImage = (ImageView)layout.findViewById(R.id.hourformatimage);
		ImageView colorsForLeftFieldsImage = (ImageView)layout.findViewById(R.id.callLogLeftColorSettingsImage);
		ImageView thinFontImage = (ImageView)layout.findViewById(R.id.callLogThinFontImage);
		
		// The tag string picks which branch of the release handler runs. Each tag must match one
		// of the tag.equals checks in playtouchevent exactly, or a tap on that row only flashes
		// the highlight.
		playtouchevent(allCallLayout, allCallText, allCallImage, "ALLCALL");
		playtouchevent(incomingCallLayout, incomingCallText, incomingCallImage, "INCOMINGCALL");
		playtouchevent(outgoingCallLayout, outgoingCallText, outgoingCallImage, "OUTGOINGCALL");
		playtouchevent(missedCallLayout, missedCallText, missedCallImage, "MISSEDCALL");
		playtouchevent(hourFormatLayout, hourFormatText, hourFormatImage, "HOURFORMAT");
		playtouchevent(colorsForLeftCalllogFieldsLayout, colorsForLeftCalllogFields, colorsForLeftFieldsImage, "LEFTCOLORS");
		playtouchevent(thinFontLayout, thinFont, thinFontImage, "THINFONT");
		playtouchevent(clearCallLogLayout, clearCallLog, null, "CLEARCALLLOG");

		allCallText.setText(Language._allcalls);
		incomingCallText.setText(Language._incomingcall);
		outgoingCallText.setText(Language._outgoingcall);
		missedCallText.setText(Language._missedcall);
		clearCallLog.setText(Language._clearcallog);
		hourFormatText.setText(Language._twentyfourhformat);
		colorsForLeftCalllogFields.setText(Language._calllogleftcolors);
		thinFont.setText(Language._thinfont);
		
		allCallText.setTypeface(textFont);
		incomingCallText.setTypeface(textFont);
		outgoingCallText.setTypeface(textFont);
		missedCallText.setTypeface(textFont);
		clearCallLog.setTypeface(textFont);
		hourFormatText.setTypeface(textFont);
		colorsForLeftCalllogFields.setTypeface(textFont);
		thinFont.setTypeface(textFont);
		
		// Rows start in the idle background color, which the touch handler restores after every
		// press.
		allCallLayout.setBackgroundColor(dialPadBackGroundColor);
		incomingCallLayout.setBackgroundColor(dialPadBackGroundColor);
		outgoingCallLayout.setBackgroundColor(dialPadBackGroundColor);
		missedCallLayout.setBackgroundColor(dialPadBackGroundColor);
		clearCallLogLayout.setBackgroundColor(dialPadBackGroundColor);
		hourFormatLayout.setBackgroundColor(dialPadBackGroundColor);
		colorsForLeftCalllogFieldsLayout.setBackgroundColor(dialPadBackGroundColor);
		thinFontLayout.setBackgroundColor(dialPadBackGroundColor);
		
		allCallText.setTextColor(dialPadMenuTextColor);
		incomingCallText.setTextColor(dialPadMenuTextColor);
		outgoingCallText.setTextColor(dialPadMenuTextColor);
		missedCallText.setTextColor(dialPadMenuTextColor);
		clearCallLog.setTextColor(dialPadMenuTextColor);
		hourFormatText.setTextColor(dialPadMenuTextColor);
		colorsForLeftCalllogFields.setTextColor(dialPadMenuTextColor);
		thinFont.setTextColor(dialPadMenuTextColor);
		
		
		allCallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		incomingCallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		outgoingCallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		missedCallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		clearCallLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		hourFormatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		colorsForLeftCalllogFields.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		thinFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		// Hebrew and Arabic labels are aligned to the right edge, and every other language to the
		// left.
		if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){
			allCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			incomingCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			outgoingCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			missedCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			clearCallLog.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			hourFormatText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			colorsForLeftCalllogFields.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			thinFont.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		}else{
			allCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			incomingCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			outgoingCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			missedCallText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			clearCallLog.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			hourFormatText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			colorsForLeftCalllogFields.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			thinFont.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		}
		
		// Each block sets all four images, so the last true flag decides what is shown. For
		// example, if showAllCall and showMissedCall were both true, only the missed image would
		// end up checked. If no flag is true, the images keep whatever the layout gives them.
		if(showAllCall){
			allCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		if(showIncomingCall){
			allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			incomingCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		if(showOutgoingCall){
			allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			outgoingCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		if(showMissedCall){
			allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			missedCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}
		
		// The option is stored as a string: "0" shows it unchecked, and any other value, "1"
		// included, shows it checked.
		if(hour24FormatCallLog.equals("0")){
			hourFormatImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}else{
			hourFormatImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}
		
		if(leftColoredDividers.equals("0")){
			colorsForLeftFieldsImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}else{
			colorsForLeftFieldsImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}
		
		// Unlike the two string options above, the thin font option is a boolean.
		if(isThinFont){
			thinFontImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}else{
			thinFontImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
	}
	
	/**
	 * Attaches a listener that handles the whole gesture on one row. Pressing highlights the row
	 * in the touch color with white text. Dragging outside or cancelling restores the idle colors.
	 * Releasing applies the row's action only if the finger is still within the row's vertical
	 * bounds.
	 */
	private void playtouchevent(final LinearLayout layout, final TextView viewText,final ImageView imageView, final String tag){
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns true for every event, which consumes the gesture. That is
				// why MOVE and UP keep reaching this row after DOWN.
				switch (event.getAction()) {
	   			case MotionEvent.ACTION_DOWN:
	   				// The background drawable is cleared before setting a plain color, so any
	   				// drawable from the layout cannot stay visible.
	   				layout.setBackground(null);
	   				layout.setBackgroundColor(dialPadMenuTouchColor);
	   				viewText.setTextColor(Color.WHITE);
	   				break;
	   			case MotionEvent.ACTION_CANCEL:
					layout.setBackground(null);
		    		layout.setBackgroundColor(dialPadBackGroundColor);
		    		viewText.setTextColor(dialPadMenuTextColor);
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw Y is in screen coordinates, so it is compared with the row's top from
					// getLocationOnScreen. For example, with a top of 400 and a height of 120, a
					// finger at 450 is inside and one at 530 is outside.
					moveY = (int)event.getRawY();
					int[] positions = new int[2];
					v.getLocationOnScreen(positions); 
					// Leaving the row only drops the highlight; it does not cancel the gesture,
					// and the release check below tests the position again.
					if(!(positions[1] <= moveY && moveY <= (positions[1]+v.getHeight()))){
						layout.setBackground(null);
			    		layout.setBackgroundColor(dialPadBackGroundColor);
			    		viewText.setTextColor(dialPadMenuTextColor);
					}
	   				break;
	   			case MotionEvent.ACTION_UP:
	   				moveY = (int)event.getRawY();
	   				int[] position = new int[2];
					v.getLocationOnScreen(position); 
					// only act when the finger is released inside the row
					if(position[1] <= moveY && moveY <= (position[1]+v.getHeight())){
						// Each filter branch sets exactly one of the four flags true and matches
						// the four images to it. It then reloads the call log through the
						// asynchronous search with the current search text.
						if(tag.equals("ALLCALL")){
							showAllCall = true;
							showIncomingCall = false;
							showOutgoingCall = false;
							showMissedCall = false;
							allCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							refreshCallLog();
						}
						if(tag.equals("INCOMINGCALL")){
							showAllCall = false;
							showIncomingCall = true;
							showOutgoingCall = false;
							showMissedCall = false;
							allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							incomingCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							refreshCallLog();
						}
						if(tag.equals("OUTGOINGCALL")){
							showAllCall = false;
							showIncomingCall = false;
							showOutgoingCall = true;
							showMissedCall = false;
							allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							outgoingCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							missedCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							refreshCallLog();
						}
						if(tag.equals("MISSEDCALL")){
							showAllCall = false;
							showIncomingCall = false;
							showOutgoingCall = false;
							showMissedCall = true;
							allCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							incomingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							outgoingCallImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							missedCallImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							refreshCallLog();
						}
						
						if(tag.equals("HOURFORMAT")){
							// Flips between "0" and "1". Any value other than "0" counts as on, so
							// it becomes "0".
							if(hour24FormatCallLog.equals("0")){
								hour24FormatCallLog = "1";
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							}else{
								hour24FormatCallLog = "0";
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							}
							// The new value is written with commit, which saves it synchronously
							// before the list is reloaded.
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("hour24FormatCallLog", hour24FormatCallLog); 
							editor.commit();
							refreshCallLog();
						}
						if(tag.equals("LEFTCOLORS")){
							if(leftColoredDividers.equals("0")){
								leftColoredDividers = "1";
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							}else{
								leftColoredDividers = "0";
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							}
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("leftColoredDividers", leftColoredDividers); 
							editor.commit();
							// The display options reload through refreshCallLog2, which calls
							// searchCallLog directly instead of starting the asynchronous search.
							refreshCallLog2();
						}
						if(tag.equals("THINFONT")){
							if(isThinFont){
								isThinFont = false;
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							}else{
								isThinFont = true;
								imageView.setBackground(null);
								imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							}
							SharedPreferences.Editor editor = mPrefs.edit();
							// Stored under "isThinFont" with putBoolean, while the other two
							// options are stored as strings.
							editor.putBoolean("isThinFont", isThinFont); 
							editor.commit();
							refreshCallLog2();
						}
						
						if(tag.equals("CLEARCALLLOG")){
							// Opens an OK/Cancel alert tagged CLEARCALLLOG and hands it the
							// settings dialog. What confirming does is decided by DialPadAlert.
							DialPadAlert alert = new DialPadAlert(context);
							alert.dialPadOkCancelAlert(callLogDialog, Language._clearcallog, "CLEARCALLLOG", "CLEARCALLLOG", "", R.drawable.contactlabelsettingstouch, Language._clearcallog);
						}
					}
	   				// The idle colors are restored after every release, whether or not the release
	   				// was inside the row.
	   				layout.setBackground(null);
	   				layout.setBackgroundColor(dialPadBackGroundColor);
	   				viewText.setTextColor(dialPadMenuTextColor);
	   				break;
				}
				return true;
			}
		});
	}
	
	/**
	 * Reloads the call log after a filter change. It reads the current search text, and any
	 * exception while reading it, for example a NullPointerException if the search field is null,
	 * leaves searchName null, which then becomes the empty string. It stores the text in the
	 * static CallLogHandle.cursorName before starting the asynchronous search on callLogHandle.
	 */
	private void refreshCallLog(){
		String searchName = null;
		try{ searchName = searchCallLogEditText.getText().toString(); }catch(Exception ex){}
		if(searchName == null) searchName = "";

		CallLogHandle.cursorName = searchName;
		callLogHandle.searchAsyncStart();  
	}
	/**
	 * Same text lookup and empty-string fallback as refreshCallLog, but it passes the text and
	 * true straight to callLogHandle.searchCallLog. It is used after the 24-hour, divider and thin
	 * font options change.
	 */
	private void refreshCallLog2(){
		String searchName = null;
		try{ searchName = searchCallLogEditText.getText().toString(); }catch(Exception ex){}
		if(searchName == null) searchName = "";

		CallLogHandle.cursorName = searchName;
		callLogHandle.searchCallLog(searchName,true);  
	}
}
