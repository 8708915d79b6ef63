/*
 * Shows a dialog of release notes read line by line from a raw text resource, with the app version
 * in its header. whatsNew builds the layout, fills it, shows it and tints the status bar with the
 * menu background; a release on the dialog body dismisses it. setOnCancelDismissListener must run
 * after whatsNew, because it attaches to the static dialog whatsNew creates. It then restores the
 * status bar from background_color when the dialog goes away. Lines mentioning the tutorial video
 * are underlined and open the help screen through playtouchevent.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WhatsNew extends SpeedDialActivity 
{
	Context context;
	CustomViews.BounceScrollView scrollView;
	
	public WhatsNew (Context context)
	{
		this.context = context;
	}		
	
	/**
	 * Static, so all instances share it: each whatsNew call replaces the dialog that the listeners
	 * and the dismiss touch act on.
	 */
	public static Dialog whatsNewDialog;
	/**
	 * title precedes the version in the header; page is the raw resource id of the text to
	 * display.
	 */
	public void whatsNew(String title, int page) 
	{	
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/robotothin.ttf");

		whatsNewDialog = new Dialog(context);
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.whatsnew, null);
		whatsNewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
    	whatsNewDialog.setContentView(view);
    	whatsNewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	whatsNewDialog.getWindow().setWindowAnimations(0);
    	
    	// full_screen "0" wraps the content height, while any other value stretches the dialog to
    	// the display height. The width is the display width in both cases.
    	if (full_screen.equals("0")) {whatsNewDialog.getWindow().setLayout((displayWidth), LayoutParams.WRAP_CONTENT);} else
    	{whatsNewDialog.getWindow().setLayout((displayWidth), displayHeight);}
    	
    	whatsNewDialog.setCancelable(true);
    	
    	LinearLayout layCanvas = (LinearLayout) view.findViewById(R.id.whatsnewLayout);
    	layCanvas.setBackgroundColor(menu_background_color);
    	LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	layParams.gravity = Gravity.CENTER;
    	
    	LinearLayout layHeader = new LinearLayout(context);
    	layCanvas.addView(layHeader, layParams);
    	layHeader.setGravity(Gravity.CENTER);
    	    	
    	LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	// Margins are given in dp and scaled to pixels, e.g. 5 dp at density 2.0 gives 10 px.
    	paramsTxt.bottomMargin=(int) (5*density);paramsTxt.topMargin=(int) (5*density);paramsTxt.leftMargin=(int) (5*density);paramsTxt.rightMargin=(int) (5*density);
    	TextView txtHeader = new TextView(context);
    	layHeader.addView(txtHeader, paramsTxt);
    	paramsTxt.gravity = Gravity.CENTER;
    	txtHeader.setText(title + " " + appVersion);
    	txtHeader.setTextAppearance(context, android.R.style.TextAppearance_Medium);
    	txtHeader.setTextColor(menu_text_color);
    	txtHeader.setGravity(Gravity.CENTER);

    	LinearLayout.LayoutParams layParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	scrollView = new CustomViews.BounceScrollView(context);
    	layCanvas.addView(scrollView, layParams2);
    	scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setWillNotDraw(true);

        // The content column is 4 dp narrower than the display, with 20 dp above and below it.
        LinearLayout.LayoutParams layParamsWhatsNew = new LinearLayout.LayoutParams(displayWidth - (int) (4*density), LayoutParams.WRAP_CONTENT);
        layParamsWhatsNew.topMargin=(int) (20*density);layParamsWhatsNew.bottomMargin=(int) (20*density);
        LinearLayout linearHeader = new  LinearLayout(context);
        scrollView.addView(linearHeader, layParamsWhatsNew);
        linearHeader.setOrientation(LinearLayout.VERTICAL);
        linearHeader.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        linearHeader.setBackgroundColor(menu_background_color);
        
        BufferedReader reader = null;
        try 
		{
	        InputStream inputStream = context.getResources().openRawResource(page);
	        
	        reader = new BufferedReader(new InputStreamReader(inputStream));
	        String s;
	        while ((s = reader.readLine()) != null)
	        {
	        	LinearLayout.LayoutParams layParamsTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				TextView txtDataLine = new TextView(context);
				linearHeader.addView(txtDataLine, layParamsTxt);
				txtDataLine.setTextAppearance(context, android.R.style.TextAppearance_Small);
				txtDataLine.setTextColor(menu_text_color);
				
	        	String datalineText="";

	        	if (s.contains("/*"))
	        	{
	        		s = s.replace("/*", "").replace("*/", "");
	        		datalineText += s.toString().trim(); 
		    		txtDataLine.setTypeface(typeface);
		    		
			    	txtDataLine.setPadding((int) (5*density),(int) (5*density),(int) (5*density),(int) (5*density));	  
	        	}
	        		        		        	
	        	// Lines wrapped in {* *} become bold centered headings. A line with neither marker
	        	// still adds a TextView, but with empty text.
	        	if (s.contains("{*")) 
	        	{
	        		datalineText += s.replace("{*", "").replace("*}", "").toString().trim();

	        		txtDataLine.setTextColor(menu_text_color);
	        		txtDataLine.setTypeface(null, Typeface.BOLD);
	        		txtDataLine.setGravity(Gravity.CENTER);
	        		txtDataLine.setBackgroundColor(menu_background_color);
	        		
			    	txtDataLine.setPadding(0,(int) (5*density),0,(int) (5*density));	  
	        	}

	        	txtDataLine.setText(datalineText);	
	        	
	        	
	        	// Matched against the stripped text, so the phrase must appear literally in the
	        	// resource line.
	        	if (datalineText.contains("Youtube tutorial video")){
	        		txtDataLine.setPaintFlags(txtDataLine.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		        	playtouchevent(txtDataLine);
	        	}
	        }	        
		}
		catch (IOException e) {e.printStackTrace();} 
		finally {if (reader != null) {try {reader.close();} catch (IOException e) {e.printStackTrace();}}}
		
        whatsNewDialog.show();

	    // Consumes every touch on the body and dismisses on release, so a tap anywhere no child
	    // handles closes the dialog.
	    layCanvas.setOnTouchListener(new View.OnTouchListener() {
    	    @Override
    	    public boolean onTouch(View v, MotionEvent event) {
    	        if (event.getAction() == MotionEvent.ACTION_UP){
    	         	whatsNewDialog.dismiss();
    	        }
    	     return true;
    	    }
    	});          
	    
	    setStatusBarColor(context, menu_background_color,"");
	}

	/**
	 * DOWN dims the text to translucent black. UP opens Help only if the raw Y is still within the
	 * view's on-screen span. MOVE outside that span and CANCEL restore the menu text color.
	 * Returning true keeps this view receiving the whole gesture and stops the body's dismiss
	 * handler from seeing it.
	 */
	private void playtouchevent(final TextView txtImg) {
		
		txtImg.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	txtImg.setTextColor(Color.argb(75, 0, 0, 0));
	                break;
                case MotionEvent.ACTION_UP:
            		moveY=(int) event.getRawY();
            		int[] location = new int[2];
            		v.getLocationOnScreen(location);
                	// E.g. a view at screen Y 400 with height 60 accepts releases from 400 to 460
                	// inclusive.
                	if (location [1]<= moveY && moveY <=location [1]+v.getHeight()){
                		new Help(context).help();
    		    	}

                	txtImg.setTextColor(menu_text_color);
                	break;
                case MotionEvent.ACTION_MOVE:
                	moveY=(int) event.getRawY();
                	int[] location2 = new int[2];
                	v.getLocationOnScreen(location2);
                	if (location2[1]>moveY || moveY > location2[1]+v.getHeight()){
                		txtImg.setTextColor(menu_text_color);
                	}
                	break; 
                case MotionEvent.ACTION_CANCEL:
                	txtImg.setTextColor(menu_text_color);
	                break;
            	}
                return true;
            }
		});
	}
    /**
     * Cancel and dismiss both restore the status bar from background_color parsed as an integer
     * color. A parse failure or other exception is ignored and leaves the menu tint in place.
     */
    public void setOnCancelDismissListener (){
		whatsNewDialog.setOnCancelListener(new OnCancelListener() { 
    		public void onCancel(DialogInterface dialog) 
    		{
    	        try 
    	        {
    	            dialog.dismiss();  
    	            
    		    	setStatusBarColor(context, Integer.parseInt(background_color), background);
    	        } catch (Exception e) {
    	           
    	        }
    	    }
    	});

		whatsNewDialog.setOnDismissListener(new OnDismissListener() { 
    		public void onDismiss(DialogInterface dialog) 
    		{
    	        try 
    	        {
    	            dialog.dismiss();   
    	            
    		    	setStatusBarColor(context, Integer.parseInt(background_color), background);
    	        } catch (Exception e) {
    	           
    	        }
    	    }
    	});
	}		
}
