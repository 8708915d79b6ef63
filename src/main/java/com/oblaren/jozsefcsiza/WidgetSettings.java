/*
 * Shows a dialog of widget options and turns each tap on an option row into a change of the widget
 * settings fields inherited from SpeedDialActivity, followed by a call to
 * speedDialBeallitasokKiir. widgetSettings inflates the menu and gives every row a touch listener
 * through playtouchevent. That listener's release branch dispatches on a tag string to a toggle, a
 * color picker, a choice list, the refresh action or a slider dialog. The slider dialog needs
 * initializeForSeekBar to size the preview tile and build its gradients before
 * drawContactToSeekBar builds a live preview, and the slider then resizes that preview's label.
 * The contact-color sub-dialog keeps its check icons in fields that colorChanged also updates, so
 * that sub-dialog must be open before a contact color is applied.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.oblaren.jozsefcsiza.ColorDialog.OnAmbilWarnaListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Built around a Context passed to the constructor. Every unqualified setting, color, size, font
 * and bitmap used below is inherited from SpeedDialActivity, and every change is written back into
 * those inherited fields.
 */
public class WidgetSettings extends SpeedDialActivity {
	
	/**
	 * Context used for every dialog, inflation, resource lookup and file read; refreshWidget casts
	 * it to Activity, so there it must be one.
	 */
	Context context;
	Dialog widgetDialog;
	/**
	 * Created again on every seekBarDraw call, so it holds only the latest slider dialog.
	 */
	Dialog seekBarDialog;
	/**
	 * Row layouts of the main dialog, one per option; each gets its own touch listener, and
	 * fhlayout and prlayout are disabled in some states.
	 */
	LinearLayout silayout;
	LinearLayout stlayout;
	LinearLayout lhlayout;
	LinearLayout fhlayout;
	LinearLayout rwlayout;
	LinearLayout lflayout;
	LinearLayout cclayout;
	LinearLayout tclayout;
	LinearLayout shlayout;
	LinearLayout sflayout;
	LinearLayout fclayout;
	LinearLayout prlayout;
	/**
	 * Row labels, matched one to one with the layouts above; each is recolored while its row is
	 * pressed and restored on release, cancel or drag-out.
	 */
	TextView showImageLabel;
	TextView showTextLabel;
	TextView labelHeightLabel;
	TextView frameHeightLabel;
	TextView refreshLabel;
	TextView labelFontLabel;
	TextView contactColorLabel;
	TextView labelColorLabel;
	TextView shapeLabel;
	TextView frameEffectLabel;
	TextView frameColorLabel;
	TextView plusRowLabel;
	/**
	 * Preview sizes in pixels, set only by initializeForSeekBar from the column count; they stay 0
	 * until it runs.
	 */
	private int imageheight;
	private int contactWidth;
	private int contactHeight;
	/**
	 * Corner radius of the rectangle preview, one tenth of contactWidth.
	 */
	private int widgetradius;
	/**
	 * Backgrounds of the preview tile and its label, rebuilt by initializeForSeekBar each time the
	 * slider dialog opens.
	 */
	GradientDrawable widget_contact_gradient;
	GradientDrawable widget_text_gradient;
	/**
	 * Single-color row of the contact-color dialog, assigned when contactColor runs.
	 */
	LinearLayout sclayout;
	TextView singleColorLabel;
	/**
	 * Check icons of the contact-color dialog; colorChanged and the color-row listener change
	 * them, so they must be assigned by contactColor before either runs.
	 */
	ImageView transparentColorImage;
	ImageView randomColorImage;
	Dialog contactColorDialog;
	/**
	 * Label of the slider preview; the slider listener resizes it, so it must exist before the
	 * slider can move.
	 */
	TextView widgetTextView;
	
	/**
	 * Only stores the context; no view or dialog is built until widgetSettings is called.
	 */
	public WidgetSettings(Context context) {
		
		this.context = context;
		
	}
	
	/**
	 * Builds and shows the widget options dialog. It first binds each row to its touch handler,
	 * then applies text, font, colors and alignment, and finally disables rows and sets check
	 * icons from the current settings. The enabling steps must run before those last checks, or a
	 * row disabled by a check would be enabled again.
	 */
	public void widgetSettings(){
		
		widgetDialog = new Dialog(context);
		// Inflated with no parent, so the layout's root parameters are resolved only when it
		// becomes the dialog's content.
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetsettings, null);
		widgetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		widgetDialog.setContentView(view);
		// A transparent window background lets only the inflated layout's own backgrounds show
		// around the menu.
		widgetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		widgetDialog.show();
		
		// Scroll fade edges and bars are switched off, and setWillNotDraw(true) tells the
		// framework this scroll view draws nothing itself.
		view.findViewById(R.id.scrollViewwidgetsettings).setHorizontalFadingEdgeEnabled(false);
        view.findViewById(R.id.scrollViewwidgetsettings).setHorizontalScrollBarEnabled(false);
        view.findViewById(R.id.scrollViewwidgetsettings).setVerticalFadingEdgeEnabled(false);
        view.findViewById(R.id.scrollViewwidgetsettings).setVerticalScrollBarEnabled(false);	
	    view.findViewById(R.id.scrollViewwidgetsettings).setWillNotDraw(true);

        TextView header = (TextView) view.findViewById(R.id.widgetsettingsHeader);
        LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.widgetsettingsHeaderLayout);
        LinearLayout headerDot = (LinearLayout) view.findViewById(R.id.widgetsettingsHeaderDot);
        ImageView headerImage = (ImageView) view.findViewById(R.id.widgetsettingsHeaderImage);
        LinearLayout colorLayout = (LinearLayout) view.findViewById(R.id.colorLayoutwidgetsettings);
        // 45 dp converted to pixels; at density 2.0 this gives 90.
        int imageHeight = (int) ((45) * density);
        Effects effects = new Effects(context);
        effects.addColorLayoutToMenu(colorLayout, imageHeight, 12);
        // The header shows the widget label followed by " (4x4)".
        effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.widgetsettingstouch, Language._widget + " (4x4)");
        
        showImageLabel = (TextView) view.findViewById(R.id.widgetimagesshow);   
        showTextLabel = (TextView) view.findViewById(R.id.widgetshowtext);   
        labelHeightLabel = (TextView) view.findViewById(R.id.widgetlabelheight);   
        frameHeightLabel = (TextView) view.findViewById(R.id.widgetlabelframeheight);   
        refreshLabel = (TextView) view.findViewById(R.id.widgetrefresh);   
        labelFontLabel = (TextView) view.findViewById(R.id.widgetlabelfont);   
        contactColorLabel = (TextView) view.findViewById(R.id.widgetcontactcolor);   
        labelColorLabel = (TextView) view.findViewById(R.id.widgetlabelcolor);   
        shapeLabel = (TextView) view.findViewById(R.id.widgetshape);   
        frameEffectLabel = (TextView) view.findViewById(R.id.widgetframeeffect);   
        frameColorLabel = (TextView) view.findViewById(R.id.widgetframecolor);   
        plusRowLabel  = (TextView) view.findViewById(R.id.widgetplusrowtext);   
        
        silayout = (LinearLayout) view.findViewById(R.id.widgetimagesshowLayout);
        stlayout = (LinearLayout) view.findViewById(R.id.widgetshowtextLayout);
        lhlayout = (LinearLayout) view.findViewById(R.id.widgetlabelheightLayout);
        fhlayout = (LinearLayout) view.findViewById(R.id.widgetlabelframeheightLayout);
        rwlayout = (LinearLayout) view.findViewById(R.id.widgetrefreshLayout);
        lflayout = (LinearLayout) view.findViewById(R.id.widgetlabelfontLayout);
        cclayout = (LinearLayout) view.findViewById(R.id.widgetcontactcolorLayout);
        tclayout = (LinearLayout) view.findViewById(R.id.widgetlabelcolorLayout);
        shlayout = (LinearLayout) view.findViewById(R.id.widgetshapeLayout);
        sflayout = (LinearLayout) view.findViewById(R.id.widgetframeeffectLayout);
        fclayout = (LinearLayout) view.findViewById(R.id.widgetframecolorLayout);
        prlayout = (LinearLayout) view.findViewById(R.id.widgetplusrowLayout);
        
        ImageView showImageIcon = (ImageView) view.findViewById(R.id.widgetimagesshowimage);
        ImageView showTextIcon = (ImageView) view.findViewById(R.id.widgetshowtextimage);
        ImageView frameIcon = (ImageView) view.findViewById(R.id.widgetframeeffectimage);
        ImageView plusRowIcon = (ImageView) view.findViewById(R.id.widgetplusrowimage);
        
        // Each row gets a fixed tag that the release handler in playtouchevent matches exactly,
        // and a pressed color picked from touchColorList by index. Only rows with a check icon
        // pass an ImageView; the others pass null and their branches never touch it.
        playtouchevent(silayout, showImageLabel, showImageIcon, "SHOWIMAGE", touchColorList[0]);
        playtouchevent(stlayout, showTextLabel, showTextIcon, "SHOWTEXT", touchColorList[1]);
        playtouchevent(lhlayout, labelHeightLabel, null, "LABELHEIGHT", touchColorList[8]);
        playtouchevent(fhlayout, frameHeightLabel, null, "FRAMEHEIGHT", touchColorList[9]);
        playtouchevent(prlayout, plusRowLabel, plusRowIcon, "PLUSROW", touchColorList[10]);
        playtouchevent(rwlayout, refreshLabel, null, "REFRESH", touchColorList[11]);
        playtouchevent(lflayout, labelFontLabel, null, "LABELFONT", touchColorList[7]);
        playtouchevent(cclayout, contactColorLabel, null, "CONTACTCOLOR", touchColorList[5]);
        playtouchevent(tclayout, labelColorLabel, null, "LABELCOLOR", touchColorList[4]);
        playtouchevent(shlayout, shapeLabel, null, "SHAPE", touchColorList[3]);
        playtouchevent(sflayout, frameEffectLabel, frameIcon, "FRAME", touchColorList[2]);
        playtouchevent(fclayout, frameColorLabel, null, "FRAMECOLOR", touchColorList[6]);
        
        // The refresh text is split before its first asterisk, and the asterisk starts the second
        // line, so "Refresh*note" becomes "Refresh" and "*note". With no asterisk, indexOf returns
        // -1 and substring throws StringIndexOutOfBoundsException.
        String widgetrefresh = Language._widgetrefresh.substring(0, Language._widgetrefresh.indexOf("*"));
	    widgetrefresh = widgetrefresh + "\n";
	    widgetrefresh = widgetrefresh + Language._widgetrefresh.substring(Language._widgetrefresh.indexOf("*"),Language._widgetrefresh.length());

        showImageLabel.setText(Language._showimage);   
        showTextLabel.setText(Language._showtext);   
        labelHeightLabel.setText(Language._labeltextheight);   
        frameHeightLabel.setText(Language._contactlabelheight);   
        refreshLabel.setText(widgetrefresh);   
        labelFontLabel.setText(Language._contactlabelfont);   
        contactColorLabel.setText(Language._contactcolor);   
        labelColorLabel.setText(Language._labelcolor);   
        shapeLabel.setText(Language._shape);   
        frameEffectLabel.setText(Language._frameeffect);   
        frameColorLabel.setText(Language._framecolor);   
        // The plus-row label carries ProOnly.proOnlyText as a suffix; when that text is not empty,
        // the row is disabled further down.
        plusRowLabel.setText(Language._widgetplusrow + ProOnly.proOnlyText);   
                
        showImageLabel.setTypeface(menuFont);
        showTextLabel.setTypeface(menuFont);
        labelHeightLabel.setTypeface(menuFont);
        frameHeightLabel.setTypeface(menuFont);
        refreshLabel.setTypeface(menuFont);
        labelFontLabel.setTypeface(menuFont);
        contactColorLabel.setTypeface(menuFont);
        labelColorLabel.setTypeface(menuFont);
        shapeLabel.setTypeface(menuFont);
        frameEffectLabel.setTypeface(menuFont);
        frameColorLabel.setTypeface(menuFont);
        plusRowLabel.setTypeface(menuFont);
                
        // Every label and row is enabled first; the checks at the end disable some rows again, so
        // they must stay after these lines.
        showImageLabel.setEnabled(true);
        showTextLabel.setEnabled(true);
        labelHeightLabel.setEnabled(true);
        frameHeightLabel.setEnabled(true);
        refreshLabel.setEnabled(true);
        labelFontLabel.setEnabled(true);
        contactColorLabel.setEnabled(true);
        labelColorLabel.setEnabled(true);
        shapeLabel.setEnabled(true);
        frameEffectLabel.setEnabled(true);
        frameColorLabel.setEnabled(true);
        plusRowLabel.setEnabled(true);
        
        silayout.setEnabled(true);
        stlayout.setEnabled(true);
        lhlayout.setEnabled(true);
        fhlayout.setEnabled(true);
        rwlayout.setEnabled(true);
        lflayout.setEnabled(true);
        cclayout.setEnabled(true);
        tclayout.setEnabled(true);
        shlayout.setEnabled(true);
        sflayout.setEnabled(true);
        fclayout.setEnabled(true);
        prlayout.setEnabled(true);
        
        // Rows start in the resting menu color, the same color the touch handler restores after
        // each press.
        silayout.setBackgroundColor(menu_background_color);
        stlayout.setBackgroundColor(menu_background_color);
        lhlayout.setBackgroundColor(menu_background_color);
        fhlayout.setBackgroundColor(menu_background_color);
        rwlayout.setBackgroundColor(menu_background_color);
        lflayout.setBackgroundColor(menu_background_color);
        cclayout.setBackgroundColor(menu_background_color);
        tclayout.setBackgroundColor(menu_background_color);
        shlayout.setBackgroundColor(menu_background_color);
        sflayout.setBackgroundColor(menu_background_color);
        fclayout.setBackgroundColor(menu_background_color);
        prlayout.setBackgroundColor(menu_background_color);
        
        showImageLabel.setTextColor(menu_text_color);
        showTextLabel.setTextColor(menu_text_color);
        labelHeightLabel.setTextColor(menu_text_color);
        frameHeightLabel.setTextColor(menu_text_color);
        refreshLabel.setTextColor(menu_text_color);
        labelFontLabel.setTextColor(menu_text_color);
        contactColorLabel.setTextColor(menu_text_color);
        labelColorLabel.setTextColor(menu_text_color);
        shapeLabel.setTextColor(menu_text_color);
        frameEffectLabel.setTextColor(menu_text_color);
        frameColorLabel.setTextColor(menu_text_color);
        plusRowLabel.setTextColor(menu_text_color);

        // Sizes are given in dip, so option_text_height keeps the same physical size across screen
        // densities.
        showImageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        showTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        labelHeightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        frameHeightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        refreshLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        labelFontLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        contactColorLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        labelColorLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        shapeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        frameEffectLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        frameColorLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        plusRowLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        
        // Hebrew and Arabic labels are right aligned and all other languages left aligned; in both
        // cases the two-line refresh label is centered.
        if (!Language.language.equals(Language.HEBREW) && !Language.language.equals(Language.ARABIC)) {
        	showImageLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	showTextLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	labelHeightLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	frameHeightLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	labelFontLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	contactColorLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	labelColorLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	shapeLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	frameEffectLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	frameColorLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
        	plusRowLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
        	refreshLabel.setGravity(Gravity.CENTER);	
        }
        else {
	        showImageLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	showTextLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	labelHeightLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	frameHeightLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	labelFontLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	contactColorLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	labelColorLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	shapeLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	frameEffectLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	frameColorLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
        	plusRowLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
        	refreshLabel.setGravity(Gravity.CENTER);	
        }  
        // A disabled view does not pass touches to its OnTouchListener, so disabling prlayout
        // stops the plus-row toggle; the greyed label marks the row as unavailable.
        if (!ProOnly.proOnlyText.equals("")) {
	        prlayout.setEnabled(false);
	        plusRowLabel.setTextColor(divider_color);
        }
        // Settings flags are the strings "1" and "0"; any value other than "1" shows the unchecked
        // icon. With no image, the frame-height row is disabled, because the preview then ignores
        // widget_frame_height and fills the whole tile with the label.
        if (widget_show_image.equals("1")) {
        	showImageIcon.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }
        else {
        	showImageIcon.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        fhlayout.setEnabled(false);
	        frameHeightLabel.setTextColor(Color.GRAY);
        }
        if (widget_show_text.equals("1")) {
        	showTextIcon.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }
        else {
        	showTextIcon.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
        if (widget_frame.equals("1")) {
        	frameIcon.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }
        else {
        	frameIcon.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
        if (widget_plusrow.equals("1")) {
        	plusRowIcon.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }
        else {
        	plusRowIcon.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
	}
	
	/**
	 * Gives one option row its press feedback and its action. The action runs only when the finger
	 * is lifted within the row's vertical extent. The closure keeps the row, its label, its
	 * optional check icon, its tag and its pressed color.
	 */
	private void playtouchevent(final LinearLayout layout, final TextView textView_, final ImageView imageView, final String tag, final int touchColor) {
	    	
    	layout.setOnTouchListener(new OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			switch(event.getAction()) {
    			case MotionEvent.ACTION_DOWN: {
    				// The background drawable is cleared first so the solid pressed color replaces
    				// it.
    				layout.setBackground(null);
    				// With menuLeftColors "1" each row uses its own color from touchColorList;
    				// otherwise all rows share the theme color, which is stored as a decimal
    				// string and must parse as an int.
    				if (menuLeftColors.equals("1")) {
    					layout.setBackgroundColor(touchColor);
    				}	
    				else {
    					layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
    				}	
    				textView_.setTextColor(menu_text_touch_color);               	                                     	            	           	            	
    				break;
    			}
    			case MotionEvent.ACTION_UP: {

                    // The raw screen Y of the release is stored in the shared
                    // SpeedDialActivity.moveY and compared with the row's on-screen top and
                    // bottom; only the vertical position is checked. Example: a row at y 400 with
                    // height 100 accepts releases from 400 through 500.
                    SpeedDialActivity.moveY = (int)event.getRawY();
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    if (loc[1] <= SpeedDialActivity.moveY && SpeedDialActivity.moveY <= loc[1] + v.getHeight()) {
    				
                    	// Tags are tested with separate ifs; since every tag string differs,
                    	// exactly one branch runs for a known tag and none for an unknown one.
                    	if (tag.equals("LABELCOLOR")) {
	            			// The picker starts from the stored label color, a decimal int string;
	            			// OK passes the new color to colorChanged and Cancel leaves the
	            			// setting as it is.
	            			new ColorDialog(context, Integer.parseInt(widget_label_color), R.drawable.widgetsettingstouch, Language._labelcolor, new OnAmbilWarnaListener() {
								@Override
								public void onOk(ColorDialog dialog, int color) {
									colorChanged("label_color", color);
								}	
								@Override
								public void onCancel(ColorDialog dialog) { }
    						}).show();
                        }     
                    	if (tag.equals("FRAMECOLOR")) {
	            			new ColorDialog(context, Integer.parseInt(widget_frame_color), R.drawable.widgetsettingstouch, Language._framecolor, new OnAmbilWarnaListener() {
								@Override
								public void onOk(ColorDialog dialog, int color) {
									colorChanged("frame_color", color);
								}	
								@Override
								public void onCancel(ColorDialog dialog) { }
    						}).show();
                        }     
                        // Contact color has more than one mode, so it opens its own sub-dialog
                        // instead of a picker.
                        if (tag.equals("CONTACTCOLOR")) {
                        	contactColor();
    	                }     
                        // Each toggle flips its flag between "1" and "0", swaps the check icon to
                        // match and then calls speedDialBeallitasokKiir.
                        if (tag.equals("SHOWTEXT")) {
                        	if (widget_show_text.equals("1")) {
                        		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                        		widget_show_text = "0";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            				}
        					else {
        						imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        						widget_show_text = "1";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        					}
                        }
                        if (tag.equals("FRAME")) {
                        	if (widget_frame.equals("1")) {
                        		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    	            			widget_frame = "0";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            				}
        					else {
        						imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    	            			widget_frame = "1";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        					}
                        }
                        // Besides flipping the flag, this toggle enables or disables the
                        // frame-height row, following the same rule widgetSettings applies when it
                        // opens.
                        if (tag.equals("SHOWIMAGE")) {
                        	if (widget_show_image.equals("1")) {
                        		fhlayout.setEnabled(false);
                        		frameHeightLabel.setTextColor(Color.GRAY);
                        		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					widget_show_image = "0";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            				}
        					else {
        						fhlayout.setEnabled(true);
                        		frameHeightLabel.setTextColor(menu_text_color);
    	                        imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	        					widget_show_image = "1";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        					}
                        }
                        // This branch can run only while prlayout is enabled, that is, when
                        // ProOnly.proOnlyText is empty.
                        if (tag.equals("PLUSROW")) {
                        	if (widget_plusrow.equals("1")) {
                        		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	                            widget_plusrow = "0";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            				}
        					else {
        						imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    	            			widget_plusrow = "1";
            					new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
        					}
                        }
                        if (tag.equals("SHAPE")) {
                        	contactShape();
                        }
                        // Label height and frame height share one slider dialog; the tag picks its
                        // header, range and the setting it writes.
                        if (tag.equals("LABELHEIGHT")) {
                        	seekBarDraw("LABELHEIGHT");
                        }
                        if (tag.equals("LABELFONT")) {
                        	widgetLabelFont();
                        }
                        if (tag.equals("FRAMEHEIGHT")) {
                        	seekBarDraw("FRAMEHEIGHT");
                        }
                        // refreshWidget finishes the hosting activity, so nothing after it should
                        // depend on this dialog.
                        if (tag.equals("REFRESH")) {
                        	refreshWidget();
                        }
	               	}
                    // The resting colors come back after every release, whether or not the action
                    // ran.
                    layout.setBackgroundColor(menu_background_color);
		            textView_.setTextColor(menu_text_color);
    				break;
    			}
    			case MotionEvent.ACTION_CANCEL: {
					layout.setBackgroundColor(menu_background_color);
		            textView_.setTextColor(menu_text_color);              	                                     	            	           	            	
    				break;
    			}
                // Dragging outside the row's vertical extent removes the highlight. Nothing
                // re-highlights the row if the finger comes back, since only ACTION_DOWN sets the
                // pressed color.
                case MotionEvent.ACTION_MOVE: {

                	SpeedDialActivity.moveY = (int)event.getRawY();
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    if (loc[1] > SpeedDialActivity.moveY || SpeedDialActivity.moveY > loc[1] + v.getHeight()) {
	                	layout.setBackgroundColor(menu_background_color);
		            	textView_.setTextColor(menu_text_color);
                    }
    				break;
                }
    			}
    			// Returning true consumes ACTION_DOWN, which is what lets the later move, up and
    			// cancel events of the gesture reach this listener.
    			return true;        	                                     	       
    		}
    	});
	}
	
	/**
	 * Offers the two label fonts in a single-choice dialog, with the current font preselected; a
	 * stored value matching neither constant leaves the first entry selected.
	 */
	private void widgetLabelFont() {
	
		//Font options
		columnspinner = new String[2];
		columnspinner[0] = "Roboto";
		columnspinner[1] = "Arial"; 
		int which = 0;
		if (widget_contact_label_font.equals(ROBOTO)) { which = 0; }
		if (widget_contact_label_font.equals(ARIAL)) { which = 1; }

		// WFONT identifies this choice to SpeedDialAlert, and the selected index is passed as
		// which + 1.
		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, WFONT, which + 1, R.drawable.contactlabelsettingstouch, Language._contactlabelfont);              
	}	
	
	/**
	 * Maps a choice index back to a font constant, 0 to ROBOTO and 1 to ARIAL. Any other index
	 * leaves the font unchanged, though speedDialBeallitasokKiir is still called.
	 */
	public void widgetLabelFontExecute(int which) {
		
		if (which == 0) { widget_contact_label_font = ROBOTO; }
		if (which == 1) { widget_contact_label_font = ARIAL; }
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
	}	
	
	/**
	 * Starts the 4x4 configure activity with the refresh-all action in a new task and then
	 * finishes the hosting activity; a context that is not an Activity makes the cast throw
	 * ClassCastException.
	 */
	private void refreshWidget() {
		
		Intent intent = new Intent(context, SpeedDialProWidget4x4Configure.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(SpeedDialProWidget4x4Provider.REFRESH_ALL_WIDGET);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
	}
	
	/**
	 * Builds a dialog with a slider for label height or frame height above a preview tile that
	 * shows each change as it happens. The tag chooses header, range and target setting.
	 */
	private void seekBarDraw(final String tag) {

		// Must come first, because drawContactToSeekBar reads the sizes and gradients it sets.
		initializeForSeekBar();
		
        //Dialog
	    seekBarDialog = new Dialog(context);

	    //View
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert, null);

        //Dialog features
        seekBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seekBarDialog.setContentView(view);
        seekBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog width is half plus a third of the display width; on a 1080 px display this is 540
        // + 360 = 900 px.
        seekBarDialog.getWindow().setLayout(displayWidth/2 + displayWidth/3, LayoutParams.WRAP_CONTENT);

        //Widgets
        ScrollView scrollView = (ScrollView) seekBarDialog.findViewById(R.id.alertscrollView);
        TextView header = (TextView) view.findViewById(R.id.alertHeader);
        LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.alertHeaderLayout);
        LinearLayout headerDot = (LinearLayout) view.findViewById(R.id.alertHeaderDot);
        ImageView headerImage = (ImageView) view.findViewById(R.id.alertHeaderImage);     		
        Effects effects = new Effects(context);
        // The header names the setting being changed; any tag other than the two known ones leaves
        // the header unformatted.
        if (tag.equals("LABELHEIGHT")) {
	        effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.contactlabelsettingstouch, Language._labeltextheight);
        }
        if (tag.equals("FRAMEHEIGHT")) {
	        effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.contactlabelsettingstouch, Language._contactlabelheight);
        }
        
        LinearLayout.LayoutParams layoutParams; 

        //Add scrollable layout to scrollview
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;      
        LinearLayout layout = new LinearLayout(context);
        // The outer layout is placed in the scroll view and holds, in order, the slider area, a
        // divider and the preview.
        scrollView.addView(layout, layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);  
        layout.setBackgroundColor(menu_background_color);
        layout.setGravity(Gravity.CENTER);

        //Add component layout
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout componentLayout = new LinearLayout(context);
        layout.addView(componentLayout, layoutParams);
        componentLayout.setOrientation(LinearLayout.VERTICAL);
        componentLayout.setBackgroundColor(menu_background_color);
        componentLayout.setGravity(Gravity.CENTER);

        //Add seekbar 
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int)(10 * density);
        layoutParams.leftMargin = (int)(10 * density);
        layoutParams.rightMargin = (int)(10 * density);
        layoutParams.bottomMargin = (int)(10 * density);
        final SeekBar seekBar = new SeekBar(context);
        // The slider's range starts at zero, so each setting is stored with an offset: label
        // height is progress + 6, giving 6 to 56, and frame height is progress + 20, giving 20 to
        // 320. A stored label height of "12" starts the thumb at 6.
        if (tag.equals("LABELHEIGHT")) {
        	seekBar.setMax(50);
        	seekBar.setProgress(Integer.parseInt(widget_text_height) - 6);
        }
        if (tag.equals("FRAMEHEIGHT")) {
        	seekBar.setMax(300);
        	seekBar.setProgress(Integer.parseInt(widget_frame_height) - 20);
        }
        seekBar.setIndeterminate(false);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setBackgroundColor(Color.TRANSPARENT);          
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb));
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); 
        // The listener is attached after setProgress, so placing the thumb on the stored value
        // does not write the setting back.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {      
        	@Override
        	public void onStopTrackingTouch(SeekBar seekBar) { 
            }
        	@Override
        	public void onStartTrackingTouch(SeekBar seekBar) { 
            }
        	@Override
        	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
            {
        		if (tag.equals("LABELHEIGHT")) {
        			widget_text_height = Integer.toString(progress + 6);
        			refreshWidgetTextHeight();
        		}
        		if (tag.equals("FRAMEHEIGHT")) {
        			widget_frame_height = Integer.toString(progress + 20);
        			refreshWidgetFrameHeight();
        		}
    			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
            }
        });
        componentLayout.addView(seekBar, layoutParams);  
        
        //Add divider
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout dividerLayout = new LinearLayout(context);
        layout.addView(dividerLayout, layoutParams);
        dividerLayout.setBackgroundColor(divider_color);
        dividerLayout.setGravity(Gravity.CENTER);   
        
        //Add contact
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = (int)(10 * density);
        layoutParams.topMargin = (int)(10 * density);
        final LinearLayout contactLayout = new LinearLayout(context);
        layout.addView(contactLayout, layoutParams);
        contactLayout.setGravity(Gravity.CENTER);        
        // Also creates widgetTextView, which the slider listener resizes; this happens before the
        // dialog is shown, so before any slider change can arrive.
        drawContactToSeekBar(contactLayout);
        
        seekBarDialog.show();
	}

	/**
	 * Applies the current label height in dip to the preview label; the value must parse as an
	 * int.
	 */
	private void refreshWidgetTextHeight() {

        widgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widget_text_height));
        
	}
		
	/**
	 * Recomputes the preview label's layout from widget_frame_height, using the same rules
	 * drawContactToSeekBar uses when it first places the label, so the two must change together.
	 */
	private void refreshWidgetFrameHeight() {
		
		// The label is 2 dp plus 2 px narrower than the tile; with contactWidth 144 and density
		// 2.0 that is 144 - 4 - 2 = 138 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contactWidth - (int)(2 * density) - 2, Integer.parseInt(widget_frame_height));
		layoutParams.gravity = Gravity.CENTER;
    	// A negative top margin as large as the label's height pulls the label up over the bottom
    	// of the image area; a rectangle adds one more pixel, so frame height 40 gives -41 there
    	// and -40 for a circle.
    	if (shape.equals(RECTANGLE)) { layoutParams.topMargin = (Integer.parseInt(widget_frame_height)) * (-1) - 1; }
    	if (shape.equals(CIRCLE)) { layoutParams.topMargin = (Integer.parseInt(widget_frame_height)) * (-1); }
    	// With no image the label takes the full inner width as its height and is pulled up by the
    	// same amount, covering the whole tile; 138 px gives height 138 and top margin -138.
    	if (widget_show_image.equals("0")) { 
    		layoutParams.height = contactWidth - (int)(2 * density) - 2;
    		layoutParams.topMargin = (contactWidth - (int)(2 * density) - 2) * (-1);
    	}
        widgetTextView.setLayoutParams(layoutParams);
        
	}
	
	/**
	 * Builds the preview tile into mainLayout: an outer frame, an inner layout holding the image
	 * when images are shown, and a label that negative margins lay over that inner layout.
	 */
	private void drawContactToSeekBar(LinearLayout mainLayout) {
		
        LinearLayout.LayoutParams layoutParams; 
        
        //Add frame to contact
        layoutParams = new LinearLayout.LayoutParams(contactWidth, contactHeight);
	    layoutParams.leftMargin = (int)(1 * density);
	    layoutParams.rightMargin = (int)(1 * density);
        layoutParams.gravity = Gravity.CENTER; 
        LinearLayout contactLayoutLargest = new LinearLayout(context);
        mainLayout.addView(contactLayoutLargest, layoutParams);
        contactLayoutLargest.setGravity(Gravity.CENTER);  
        contactLayoutLargest.setOrientation(LinearLayout.VERTICAL); 
        
        //Add main contact layout
        layoutParams = new LinearLayout.LayoutParams(contactWidth - (int)(2 * density), contactHeight - (int)(2 * density)); 
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout widgetLayout = new LinearLayout(context);
        contactLayoutLargest.addView(widgetLayout, layoutParams);
        widgetLayout.setGravity(Gravity.CENTER); 
        widgetLayout.setOrientation(LinearLayout.VERTICAL); 
               
        //Add image
        if (widget_show_image.equals("1")) {
        	widgetLayout.setBackground(widget_contact_gradient); 
        }
        if (widget_show_image.equals("1")) {
	        layoutParams = new LinearLayout.LayoutParams(imageheight, imageheight); 
	        layoutParams.gravity = Gravity.CENTER;
	        ImageView widgetImage = new ImageView(context);
	        widgetLayout.addView(widgetImage, layoutParams);
	        try {	
	        	// The image is read from the file built from activeGROUP and 9999999. It is used
	        	// as is only for rectangle shape with rounded_image "0", and gets rounded corners
	        	// when rounded_image is "1" or the shape is circle.
	        	if (rounded_image.equals("0") && shape.equals(RECTANGLE)) { widgetImage.setImageBitmap(getBitmapFromFile(activeGROUP, 9999999)); }
		        if (rounded_image.equals("1") || shape.equals(CIRCLE)) { widgetImage.setImageBitmap(getRoundedCornerImage(getBitmapFromFile(activeGROUP, 9999999))); }
	    	} catch (OutOfMemoryError e) {
	    		System.gc();
	            try {	
	            	if (rounded_image.equals("0") && shape.equals(RECTANGLE)) { widgetImage.setImageBitmap(getBitmapFromFile(activeGROUP, 9999999)); }
	    	        if (rounded_image.equals("1") || shape.equals(CIRCLE)) { widgetImage.setImageBitmap(getRoundedCornerImage(getBitmapFromFile(activeGROUP, 9999999))); }
	            } catch (OutOfMemoryError e2) {
	            	System.gc();
		    	}
	    	}
        }
                
        //Add text    
        if (widget_show_text.equals("1")) {
            // The label's starting layout follows the rules in refreshWidgetFrameHeight; see there
            // for the numbers.
            layoutParams = new LinearLayout.LayoutParams(contactWidth - (int)(2 * density) - 2, Integer.parseInt(widget_frame_height));
            layoutParams.gravity = Gravity.CENTER;
        	if (shape.equals(RECTANGLE)) { layoutParams.topMargin = (Integer.parseInt(widget_frame_height)) * (-1) - 1; }
        	if (shape.equals(CIRCLE)) { layoutParams.topMargin = (Integer.parseInt(widget_frame_height)) * (-1); }
        	if (widget_show_image.equals("0")) { 
        		layoutParams.height = contactWidth - (int)(2 * density) - 2;
        		layoutParams.topMargin = (contactWidth - (int)(2 * density) - 2) * (-1);
        	}
        }
        // The new label is kept in widgetTextView so the slider listener can resize it later.
        widgetTextView = new TextView(context);
        contactLayoutLargest.addView(widgetTextView, layoutParams);
        // The label's text color comes from the menu, and its background is the label gradient
        // built by initializeForSeekBar.
        widgetTextView.setText(Language._empty);
        widgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widget_text_height));
        widgetTextView.setTextColor(menu_text_color);
        widgetTextView.setBackground(widget_text_gradient);
        widgetTextView.setGravity(Gravity.CENTER);
	}

	/**
	 * Sets the preview sizes for the current column count and builds the two gradients that give
	 * the tile its shape, corner radii and frame stroke. Callers must run it before drawing the
	 * preview or loading its image.
	 */
	private void initializeForSeekBar() {
		
		//Preview sizes and backgrounds for the seekbar dialog
	    if (totalcolumns == 3) { imageheight = (int)(78 * density); contactWidth = (int)(90 * density); contactHeight = (int)(90 * density); }
	    else if (totalcolumns == 4) { imageheight = (int)(60 * density); contactWidth = (int)(72 * density); contactHeight = (int)(72 * density); }
	    else if (totalcolumns == 5) { imageheight = (int)(46 * density); contactWidth = (int)(56 * density); contactHeight = (int)(56 * density); }
	    else if (totalcolumns == 6) { imageheight = (int)(34 * density); contactWidth = (int)(44 * density); contactHeight = (int)(44 * density); }
	    else { imageheight = (int)(60 * density); contactWidth = (int)(72 * density); contactHeight = (int)(72 * density); }
		// Integer division: a 144 px tile gives radius 14.
		widgetradius = contactWidth / 10;
		// Both gradient stops use the same stored contact color, so the result is a solid fill;
		// the color is kept as a decimal int string.
		widget_text_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Integer.parseInt(widget_contact_color), Integer.parseInt(widget_contact_color)});
        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners; with rounded frames, a rectangle gets widgetradius on all four
        // whether or not the image is shown.
        if (rounded_frames.equals("1") && shape.equals(RECTANGLE) && widget_show_image.equals("1")) { widget_text_gradient.setCornerRadii(new float[] {widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius}); }
        if (rounded_frames.equals("1") && shape.equals(RECTANGLE) && widget_show_image.equals("0")) { widget_text_gradient.setCornerRadii(new float[] {widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius}); }
        // For a circle with the image, only the top corners get a radius of half the width, so the
        // bottom edge stays square; with no image all four corners get it, making the label a full
        // round shape.
        if (shape.equals(CIRCLE) && widget_show_image.equals("1")) { widget_text_gradient.setCornerRadii(new float[] {contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2, 0, 0, 0, 0}); }
        if (shape.equals(CIRCLE) && widget_show_image.equals("0")) { widget_text_gradient.setCornerRadii(new float[] {contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2, contactWidth / 2}); }
        // The 1 px gray stroke is drawn on the label for circles, and for rectangles only when no
        // image is shown.
        if (frame_effect.equals("1") && shape.equals(CIRCLE)) { widget_text_gradient.setStroke(1, Color.GRAY); }
        if (frame_effect.equals("1") && shape.equals(RECTANGLE) && widget_show_image.equals("0")) { widget_text_gradient.setStroke(1, Color.GRAY); }
		// The tile background is an oval for circle shape and a rectangle otherwise, rounded when
		// rounded_frames is "1", with a 1 px gray stroke whenever frame_effect is "1".
		widget_contact_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Integer.parseInt(widget_contact_color), Integer.parseInt(widget_contact_color)});
		if (shape.equals(CIRCLE)) { widget_contact_gradient.setShape(GradientDrawable.OVAL); } else { widget_contact_gradient.setShape(GradientDrawable.RECTANGLE); }
        if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) { widget_contact_gradient.setCornerRadii(new float[] {widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius, widgetradius}); }
        if (frame_effect.equals("1")) { widget_contact_gradient.setStroke(1, Color.GRAY); }
	}

    /**
     * Loads the picture stored for a position in a group from the app's private files. If that
     * file cannot be read, it falls back to the no-image drawable scaled to imageheight. It
     * returns null when decoding fails, when opening the stream fails, or when the memory retry
     * fails again.
     */
    public Bitmap getBitmapFromFile(String groupname, int position) {
  	 
		Bitmap bitmap = null;
    	InputStream filestream = null;
    	BitmapFactory.Options options; 
    	// The file name is the position, then the group name, then ".sdp", so position 9999999 and
    	// group "Home" give "9999999Home.sdp"; the name is also left in the inherited
    	// changepicturefilename field.
    	changepicturefilename = Integer.toString(position) + groupname + ".sdp";
		// canRead is checked first, so a missing or unreadable file goes to the fallback drawable
		// instead of an exception.
		if (new File(context.getFilesDir() + File.separator + changepicturefilename).canRead()) {
    		try {
    			filestream = context.openFileInput(changepicturefilename);
	    		options = new BitmapFactory.Options();
	    		options.inDither = false;
	    		// Purgeable and input-shareable decoding let the platform reclaim the pixel memory
	    		// on systems that honor these options; inTempStorage gives the decoder a 16 KB
	    		// working buffer.
	    		options.inPurgeable = true;
				options.inInputShareable = true;
	    		options.inTempStorage = new byte[16 * 1024];	    		
				// decodeStream returns null when the data is not a decodable image, and that null
				// is returned unchanged.
				bitmap = BitmapFactory.decodeStream(filestream, null, options);
				filestream.close();
			} catch (OutOfMemoryError e) {
				closeQuietly(filestream);
				System.gc();
			    try {
	    			filestream = context.openFileInput(changepicturefilename);
		    		options = new BitmapFactory.Options();
		    		options.inDither = false;
		    		options.inPurgeable = true;
					options.inInputShareable = true;
		    		options.inTempStorage = new byte[16 * 1024];	    		
					bitmap = BitmapFactory.decodeStream(filestream, null, options);
					filestream.close();
			    } catch (OutOfMemoryError e2) {
			    	closeQuietly(filestream);
			    	System.gc();
				} catch (IOException e4) {
					closeQuietly(filestream);
				}
			} catch (IOException e3) {}
		}
		else {
			try {
				// The fallback is scaled to an imageheight square; createScaledBitmap throws
				// IllegalArgumentException for a size of 0, so imageheight must be set by
				// initializeForSeekBar first.
				bitmap = ((BitmapDrawable) context.getResources().getDrawable(noimage_drawable)).getBitmap();
				bitmap = Bitmap.createScaledBitmap(bitmap, imageheight, imageheight, true);
			} catch (OutOfMemoryError e3) {
				System.gc();
			    try {
					bitmap = ((BitmapDrawable) context.getResources().getDrawable(noimage_drawable)).getBitmap();
					bitmap = Bitmap.createScaledBitmap(bitmap, imageheight, imageheight, true);
			    } catch (OutOfMemoryError e2) {
			    	System.gc();
				}
			}
		}
		return bitmap;
    }
    
    /**
     * Closes a stream on the error paths, ignoring null and any IOException from close.
     */
    private void closeQuietly(InputStream stream) {
        if (stream != null) {
            try { stream.close(); } catch (IOException e) {}
        }
    }
    
    /**
     * Returns a copy of bitmap with rounded corners, or null when bitmap is null. An opaque
     * rounded rectangle is drawn first. SRC_IN then keeps the bitmap's pixels only where that
     * shape is, so everything outside becomes transparent.
     */
    public Bitmap getRoundedCornerImage(Bitmap bitmap) {
        // A null input comes back as null, so a failed load passes null on to setImageBitmap
        // instead of throwing here.
        if (bitmap == null) { return null; }
		 
        Bitmap _bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(_bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rect_f = new RectF(rect);
        // Circles use half the tile width as the radius, computed in integer arithmetic, so 144
        // gives 72; rectangles use the inherited radius field.
        float x = contactWidth / 2;
        if (shape.equals(RECTANGLE)) { x = radius; }
        paint.setAntiAlias(true);
        // The new bitmap is cleared to fully transparent, so pixels outside the mask end up with
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the paint's alpha matters for the mask, because SRC_IN takes alpha from what is
        // already drawn; the gray color itself never shows.
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rect_f, x, x, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);   
        return _bitmap;
    }
    
	/**
	 * Stores a color picked in a ColorDialog into the setting named by tag as a decimal string,
	 * for example opaque red becomes "-65536"; unknown tags change nothing.
	 */
	public void colorChanged(String tag, int color) {
		
		if (tag.equals("contact_color")) {
			// Picking a single contact color switches the style to ONECOLOR and unchecks both mode
			// icons; those icon fields are set only by contactColor, so this tag needs that dialog
			// open.
			widget_color_style = ONECOLOR;
			widget_contact_color = Integer.toString(color);
    		transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    		randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		}
		if (tag.equals("label_color")) {
			widget_label_color = Integer.toString(color);
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		}
		if (tag.equals("frame_color")) {
			widget_frame_color = Integer.toString(color);
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		}
	}   

	/**
	 * Opens the contact-color dialog with three modes: transparent, random and a single picked
	 * color. Each row is handled by playtoucheventcolor, and the icon fields it assigns are shared
	 * with colorChanged.
	 */
	public void contactColor() {
		
		contactColorDialog = new Dialog(context);
		View mainView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contactcolor, null);
		contactColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contactColorDialog.setContentView(mainView);
		contactColorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contactColorDialog.show();
		
		// The scroll view is filled with the divider color, and its fade edges and scroll bars are
		// switched off.
		mainView.findViewById(R.id.scrollViewcontactcolorsettings).setBackgroundColor(divider_color);
		mainView.findViewById(R.id.scrollViewcontactcolorsettings).setHorizontalFadingEdgeEnabled(false);
		mainView.findViewById(R.id.scrollViewcontactcolorsettings).setHorizontalScrollBarEnabled(false);
		mainView.findViewById(R.id.scrollViewcontactcolorsettings).setVerticalFadingEdgeEnabled(false);
		mainView.findViewById(R.id.scrollViewcontactcolorsettings).setVerticalScrollBarEnabled(false);	

        TextView header = (TextView) mainView.findViewById(R.id.contactcolorHeader);
        LinearLayout headerLayout = (LinearLayout) mainView.findViewById(R.id.contactcolorHeaderLayout);
        LinearLayout headerDot = (LinearLayout) mainView.findViewById(R.id.contactcolorHeaderDot);
        ImageView headerImage = (ImageView) mainView.findViewById(R.id.contactcolorHeaderImage);  
        LinearLayout colorLayout = (LinearLayout) mainView.findViewById(R.id.colorLayoutcontactcolor);
        
        int imageHeight = (int) ((45) * density);
        Effects effects = new Effects(context);
        effects.addColorLayoutToMenu(colorLayout, imageHeight, 3);
        effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.widgetsettingstouch, Language._contactcolor);
        
        TextView transparent_color_label = (TextView) mainView.findViewById(R.id.contacttransparentcolor);
        TextView random_color_label = (TextView) mainView.findViewById(R.id.contactrandomcolor);
        singleColorLabel = (TextView) mainView.findViewById(R.id.contactsinglecolor);
        
        transparentColorImage = (ImageView) mainView.findViewById(R.id.contacttransparentcolorimage);
        randomColorImage = (ImageView) mainView.findViewById(R.id.contactrandomcolorimage);
        
   		LinearLayout tc = (LinearLayout) mainView.findViewById(R.id.contacttransparentcolorLayout);
   		LinearLayout rc = (LinearLayout) mainView.findViewById(R.id.contactrandomcolorLayout);
   		sclayout = (LinearLayout) mainView.findViewById(R.id.contactsinglecolorLayout);
   		// Only the transparent and random rows have check icons; the single-color row passes null
   		// and its branch never touches it.
   		playtoucheventcolor(tc, transparent_color_label, transparentColorImage, "TRANSPARENTCOLOR", touchColorList[0]);
   		playtoucheventcolor(rc, random_color_label, randomColorImage, "RANDOMCOLOR", touchColorList[1]);
   		playtoucheventcolor(sclayout, singleColorLabel, null, "SINGLECOLOR", touchColorList[2]);
        
        transparent_color_label.setText(Language._transparent);
        random_color_label.setText(Language._randomcolor);
        singleColorLabel.setText(Language._singlecolor);
        
        transparent_color_label.setTypeface(menuFont);
        random_color_label.setTypeface(menuFont);
        singleColorLabel.setTypeface(menuFont);
        
        transparent_color_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        random_color_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        singleColorLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        
        transparent_color_label.setTextColor(menu_text_color);
        random_color_label.setTextColor(menu_text_color);
        singleColorLabel.setTextColor(menu_text_color);
        
        if (!Language.language.equals(Language.HEBREW) && !Language.language.equals(Language.ARABIC)) {
        	transparent_color_label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	random_color_label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	singleColorLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        else {
        	transparent_color_label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	random_color_label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        	singleColorLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }  
        tc.setBackgroundColor(menu_background_color);
        rc.setBackgroundColor(menu_background_color);
        sclayout.setBackgroundColor(menu_background_color);
        // The icons work as radio buttons: the style's own icon is checked and the other
        // unchecked. ONECOLOR, or any other value, leaves both unchecked, since the single-color
        // row has no icon.
        if (widget_color_style.equals(TRANSPARENTCOLOR)) {
            transparentColorImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
            randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
        else if (widget_color_style.equals(RANDOMCOLOR)) {
            randomColorImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
            transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
        else {
            transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
            randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }
	}              
    
	/**
	 * Same press, drag and release handling as playtouchevent, but the pressed color always comes
	 * from the row's own touchColor, with no theme choice.
	 */
	private void playtoucheventcolor(final LinearLayout layout, final TextView textView_, final ImageView imageView, final String tag, final int touchColor) {
	    	
    	layout.setOnTouchListener(new OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			switch(event.getAction()) {
    			case MotionEvent.ACTION_DOWN: {
    				
    				layout.setBackground(null);
    				layout.setBackgroundColor(touchColor);
    				textView_.setTextColor(menu_text_touch_color);               	                                     	            	           	            	
    				break;
    			}
    			case MotionEvent.ACTION_UP: {

                    SpeedDialActivity.moveY = (int)event.getRawY();
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    if (loc[1] <= SpeedDialActivity.moveY && SpeedDialActivity.moveY <= loc[1] + v.getHeight()) {
    				
                        if (tag.equals("SINGLECOLOR")) {
                        	// The picker starts from the stored contact color; OK goes through
                        	// colorChanged, which switches the style to ONECOLOR.
                        	new ColorDialog(context, Integer.parseInt(widget_contact_color), R.drawable.widgetsettingstouch, Language._contactcolor, new OnAmbilWarnaListener() {
            					@Override
            					public void onOk(ColorDialog dialog, int color) {
            						colorChanged("contact_color", color);
            					}	
            					@Override
            					public void onCancel(ColorDialog dialog) { }	
                        	}).show();
                        }    
                        // Random mode only changes the style and icons; widget_contact_color keeps
                        // its last value.
                        if (tag.equals("RANDOMCOLOR")) {
                        	imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                        	transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                            widget_color_style = RANDOMCOLOR;
                            new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                        }     
                        // Transparent mode also sets the stored color to Color.TRANSPARENT, which
                        // is stored as "0".
                        if (tag.equals("TRANSPARENTCOLOR")) {
                        	imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                        	randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                            widget_color_style = TRANSPARENTCOLOR;
                            widget_contact_color = Integer.toString(Color.TRANSPARENT);
                            new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                        }     
	               	}
                    // Resting colors return after every release, whether or not an action ran.
                    layout.setBackgroundColor(menu_background_color);
		            textView_.setTextColor(menu_text_color);
    				break;
    			}
    			case MotionEvent.ACTION_CANCEL: {
					layout.setBackgroundColor(menu_background_color);
		            textView_.setTextColor(menu_text_color);              	                                     	            	           	            	
    				break;
    			}
                case MotionEvent.ACTION_MOVE: {

                	SpeedDialActivity.moveY = (int)event.getRawY();
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    if (loc[1] > SpeedDialActivity.moveY || SpeedDialActivity.moveY > loc[1] + v.getHeight()) {
	                	layout.setBackgroundColor(menu_background_color);
		            	textView_.setTextColor(menu_text_color);
                    }
    				break;
                }
    			}
    			return true;        	                                     	       
    		}
    	});
	}
	
	/**
	 * Offers rectangle and circle in a single-choice dialog, with the current widget_shape
	 * preselected and the first entry used when it matches neither; WIDGETSHAPE identifies this
	 * choice to SpeedDialAlert.
	 */
	public void contactShape() {
		
		//Shape options
		columnspinner = new String[2];
		columnspinner[0] = Language._rectangle;
		columnspinner[1] = Language._circle;
		int which = 0;
		if (widget_shape.equals(RECTANGLE)) { which = 0; }
		if (widget_shape.equals(CIRCLE)) { which = 1; }

		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, WIDGETSHAPE, which + 1, R.drawable.contactlabelsettingstouch, Language._shape);              
	}	

	/**
	 * Maps the choice index back to a shape: 0 is RECTANGLE and 1 is CIRCLE. Any other index
	 * leaves widget_shape unchanged, though speedDialBeallitasokKiir is still called.
	 */
	public void contactShapeExecute(int which) {
	
		if (which == 0) { widget_shape = RECTANGLE; }
		if (which == 1) { widget_shape = CIRCLE; }
	    new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
	}	
}
