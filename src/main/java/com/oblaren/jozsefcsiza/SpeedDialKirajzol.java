/*
 * Builds the speed-dial screen: it reads the group list files from the app's files directory, then
 * gives each group its own scrolling page on viewPager that holds a RelativeLayout of contact
 * cells. For each group the shared name, remember and number lists are reset and refilled before
 * contacts_kirajzol lays the cells out by absolute left and top margins, ending with an add button
 * and an extra spacer layout. The positions of those two are written into addButonLocation and
 * extraLayoutLocation at index plusz / 1000, which is the group's index. Contact pictures are
 * decoded either inline or in an ImageLoad AsyncTask, with System.gc() and another attempt after
 * each failure.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SpeedDialActivity so that it can read and write that class's fields, such as gridwidth,
 * viewPager and the group lists, directly.
 */
public class SpeedDialKirajzol extends SpeedDialActivity {
	
	
		File file;
		GetBitmap getBitmap;
		/**
		 * These view references are overwritten for every cell in contacts_kirajzol, so after
		 * drawing they point at the last cell built, which is the add button.
		 */
		LinearLayout alaplayout, alaplayout2, imageLayout, dividerLayout, dividerLayout_left, 
		dividerLayout_right, textViewLayout, shadowlayout, extraLayout;
		RelativeLayout.LayoutParams alaplayoutparams, extralayoutparams;
		LinearLayout.LayoutParams params;
		TextView textView;
		ImageView imageView, imageShadow;
		ContactsBeolvas contactsBeolvas;
		Context context;
		Effects effects;
		List<String> list;
		ContactTouch addContact;		
	
		/**
		 * Only the context is kept; everything else is set up by speeddialkirajzol.
		 */
		public SpeedDialKirajzol(Context con)  {
			
			context = con;
			
		}
	
        /**
         * Runs the whole drawing pass: it loads the group lists, draws every group page in
         * groupIdList order, and then draws the left, right and bottom bars.
         */
        public void speeddialkirajzol(){
			
			/* Lekerjuk a rounded kepek miatt szukseges radiust. 
			 * A radius miatt tortekkel szorozzuk meg, majd int
			 * tipusra konvertáljuk a megfelelő méret elérése érdekében
			 * 
			 */
			radius = (int) ((float) (gridwidth / 200.0) * Integer.parseInt(frame_radius));
			
        	// Effektusokat beallitja. Uj groupID listat alkot 
        	// a csoport sorrend es a csoport ID beolvasasahoz.
			new Effects(context).initialize();
        	
			contactsBeolvas = new ContactsBeolvas(context);
        	groupIdList = new ArrayList<String>();
        	groupOrderList = new ArrayList<String>();
        	totalContactsList = new ArrayList<String>();
			
        	// The three lists run in parallel by group index: totalContactsList.get(g) holds the
        	// cell count of the group whose ID is groupIdList.get(g).
        	groupIdList = contactsBeolvas.speedDialContactsListsBeolvas(new 
    					File(context.getFilesDir() + File.separator + "GroupIdList.dat"),
    					false);
        	
        	groupOrderList =  contactsBeolvas.speedDialContactsListsBeolvas(new 
    					File(context.getFilesDir() + File.separator + "GroupOrderList.dat"),
    					false);
        	
        	totalContactsList = contactsBeolvas.speedDialContactsListsBeolvas(new 
					File(context.getFilesDir() + File.separator + "TotalContactsList.dat"),
					true);
			
			// kozos adatok listajanak elkeszitese
			addButonLocation = new ArrayList<List<String>>();
			// Each group gets a placeholder ["0","0"], so the set(n, ...) calls in
			// contacts_kirajzol always hit an existing index. Both lists share the same
			// placeholder object, but those calls replace entries and never mutate them.
			extraLayoutLocation = new ArrayList<List<String>>();
			for (int i = 0; i < groupIdList.size(); i++) {
				List<String> startingpoint = new ArrayList<String>();
				startingpoint.add("0");
				startingpoint.add("0");
				addButonLocation.add(startingpoint);
				extraLayoutLocation.add(startingpoint);
				
			}
			
			// Egyeb adatok kozos listajanak elkesziteshe
			scrollViewList = new ArrayList<CustomViews.BounceScrollView>();
			relativeLayoutList = new ArrayList<RelativeLayout>();
			pluszIdList = new ArrayList<Integer>();
			
			
			// Per-group offset added to every view ID: group g uses g * 1000, so cell 5 of group 2
			// gets ID 2005. IDs stay distinct only while a group has fewer than 1000 cells.
			int plussz = 0;
			
			for (int g=0; g < groupIdList.size(); g++) {

				// Beolvassuk az adatokat az egyes csoportokbol.
				
				// Minden csoport sajat scrollozhato nezetet kap a viewPageren
				CustomViews.BounceScrollView m = new CustomViews.BounceScrollView(context);

				LinearLayout.LayoutParams parameterek0 = new LinearLayout.LayoutParams
				(displayWidth, LinearLayout.LayoutParams.MATCH_PARENT);		
	    	
				m.setLayoutParams(parameterek0);		
				m.setFillViewport(true);
				viewPager.addView(m);
				m.setHorizontalFadingEdgeEnabled(false);
				m.setHorizontalScrollBarEnabled(false);
				m.setVerticalFadingEdgeEnabled(false);
				m.setVerticalScrollBarEnabled(false);
				// The scroll view draws nothing of its own; its children still draw.
				m.setWillNotDraw(true);
	    	
				scrollViewList.add(m);
				
				RelativeLayout first = new RelativeLayout(context);
				groupRelativeLayoutsLongClick(context, first);
			
				LinearLayout.LayoutParams parameterek = new LinearLayout.LayoutParams(
						displayWidth , LinearLayout.LayoutParams.WRAP_CONTENT);
				
				parameterek.width = displayWidth;
	
				m.addView(first, parameterek);
				
	    	
				relativeLayoutList.add(first);	
			
    	
				// activeGROUP is a shared field; it picks the files read below and still holds the
				// last group's ID after the loop.
				activeGROUP = groupIdList.get(g);
	
	        	// Letrehozzuk a ValueList-EK sablonjait majd beolvassuk
				callList = new ArrayList<List<String>>();	        	
					    	
				for (int i = 0; i < Integer.parseInt(totalContactsList.get(g)); i++ ) {
					List<String> startingpoint = new ArrayList<String>();					
					for (int j = 0; j < totalpossiblenumbers; j++){
			    			startingpoint.add("-1");
			    		}					    		
				callList.add(startingpoint);								    		
				}			
				
				// Letrehozzuk az adatok listajat
				rememberlist = new ArrayList<String>();
				namelist = new ArrayList<String>();
				for (int i = 0; i < Integer.parseInt(totalContactsList.get(g)); i++) {
					rememberlist.add("0");
					namelist.add("0");
				}
		    		
		    		// Beolvassuk az adatokat
		    	contactsBeolvas.contactsNamesBeolvas(new
				File(context.getFilesDir() + File.separator + activeGROUP+"Names.dat"));
		    	contactsBeolvas.contactsRemembersBeolvas(new
		    			File(context.getFilesDir() + File.separator + activeGROUP+"Remembers.dat"));
		    	contactsBeolvas.contactsNumbersBeolvas(new
		    			File(context.getFilesDir() + File.separator + activeGROUP+"Numbers.dat"));
	    	
		    	// Elkezdjuk kirajzolni a cellakat.	    	
		    	contacts_kirajzol((int) (grid_space * density), (int) (grid_space * density), 
			    	Integer.parseInt(totalContactsList.get(g)), first, activeGROUP, plussz);
	    	
		    	// Records the offset for this group, so pluszIdList.get(g) equals g * 1000.
		    	pluszIdList.add(plussz);
	    	    plussz += 1000;
		    		
			}

		
		drawMenuLeftBar(context);	
    
		drawDialPadLeftBar(context);
		drawDialPadRightBar(context);
			
    	drawDialPadBottomBar(context);
 
    	
    	// When fast_swipe is "0", disableFastAccesses runs only after every page and bar exists.
    	if (fast_swipe.equals("0")) {
    		disableFastAccesses();
    	}
    	
	}
	
	/* A cella teljes kirajzolasáert felelos metodus.
	 * 
	 */
		
		 public void contacts_kirajzol(int x,int y, int lista, RelativeLayout first,
				 String group, int plusz) { 
						 
			 // This local GetBitmap hides the field of the same name and is the one passed to
			 // every image load below.
			 GetBitmap getBitmap = new GetBitmap(context, shape, imagewidth,
					 noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));	
			 
					 
					 addContact = new ContactTouch(context);
					 effects = new Effects(context);			
		
					// szelesseg is the running left margin and magassag the running top margin.
					// With grid_space 4 and density 2 the first cell sits at left 9 and top 8;
					// when contact_padding is "0" it sits at 0, 0.
					int szelesseg = (int) (grid_space * density) + 1;
					int magassag = (int) (grid_space * density);
					
					if (contact_padding.equals("0")) {
						szelesseg = 0;
						magassag = 0;
					}
					
					// A cellak kirajzolasa soronkent, a lista vegen a hozzaadas gombbal
					    randomCount = 0;					 
					    randomFlatUiColorList = new int [totalRandomColors];

					    for (int i = 0; i < lista + 1; i++){ 
					    	

					    if (i < TOTALEMBEREK) {	
					    	
					    	// Starts a new row whenever i is a multiple of the column count. With
					    	// 3 columns, i = 3 moves the left margin back to grid_space * density
					    	// (without the +1 used on the first row) and adds gridheight to the
					    	// top margin.
					    	if (i > 0 && i % totalcolumns_draw == 0) {
					    		
					    		if (contact_padding.equals("1")) {
					    			szelesseg = (int) (grid_space * density);
					    		}
					    		else {
					    			szelesseg = 0;
					    		}
					    		magassag = (magassag + gridheight);
					    	}
							
					        
					        // A new random colour is drawn before each cell is built, so each cell
					        // can take its own colours.
					        if (color_style.equals(RANDOMCOLOR)) {
					           effects.randomcolors();
					        }

					        alaplayout = new LinearLayout(context);
					        	
							alaplayoutparams = new RelativeLayout.LayoutParams(gridwidth, gridheight);

							// The add cell keeps its full height only when show_add is "1"; with
							// "0" it still exists and keeps its touch listener but takes no
							// height.
							if (show_add.equals("1") && i == lista) {
								alaplayoutparams.height = gridheight;
							}
							
							if (show_add.equals("0") && i == lista) {
								alaplayoutparams.height = 0;
							}
							
							alaplayoutparams.leftMargin = szelesseg;
							alaplayoutparams.topMargin = magassag;
							
							first.addView(alaplayout, alaplayoutparams);
						

							alaplayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
							
							alaplayout.setOrientation(LinearLayout.VERTICAL);
							
							alaplayout.setTag("contact" + i + group); 
							
							alaplayout2 = new LinearLayout(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				    		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				    		alaplayout.addView(alaplayout2, params);
				    		
				    		alaplayout2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				    		alaplayout2.setOrientation(LinearLayout.VERTICAL);
				    		
				    		if (shape.equals(RECTANGLE) && show_image.equals("1")) {
				    			alaplayout2.setBackground(contact_gradient);
				    		}
				    		// The inner layout ID is the cell index plus the group offset, e.g.
				    		// 2005 for cell 5 of group 2.
				    		alaplayout2.setId(i + plusz);
				    		alaplayout2.setTag(group);
				    		

							imageLayout = new LinearLayout(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth, gridwidth);
				    		
				    		// With show_image "0" the image area collapses to zero height, and the
				    		// label below takes its place.
				    		if (show_image.equals("0")) {
				    			params.height = 0;
				    		}
				    		
				    		alaplayout2.addView(imageLayout, params);
				    		
				    		imageLayout.setGravity(Gravity.CENTER);
				    		imageLayout.setOrientation(LinearLayout.VERTICAL);
				    		imageLayout.setTag("imagelayout" + i + group);
				    		
				    		if (shape.equals(CIRCLE)) {
				    			imageLayout.setBackground(contact_gradient);
				    		}
				    			    		
							imageView = new ImageView(context);
							
				    		params = new LinearLayout.LayoutParams(imagewidth, imagewidth);
				    		
							imageLayout.addView(imageView, params);
							
							// The tag stores the cell's margins as "left/top", e.g. "9/8" for the
							// first padded cell.
							imageView.setId(imageID + i + plusz);
							imageView.setTag(Integer.toString(szelesseg) + "/" + Integer.toString(magassag));
							
				       		imageShadow = new ImageView(context);
				       			
				       		// The image shadow strip is grid_space * density / 1.5 high, e.g. 8 /
				       		// 1.5 gives 5 pixels.
				       		params = new LinearLayout.LayoutParams(imagewidth, 
				       				(int)((grid_space * density)/ 1.5));
				       		imageLayout.addView(imageShadow, params);

					        imageShadow.setBackground(image_shadow_gradient);
					        
					        imageShadow.setId(imageshadowID + i + plusz);
					        
					        if (contact_image_shadow.equals("0")) {
					        	imageShadow.setVisibility(View.GONE);
					        }
					        
				    		if (shape.equals(CIRCLE)) {
				    			imageShadow.setVisibility(View.GONE);
				    		}	
				    		
				    		// params is still the object attached to imageShadow, so this change
				    		// narrows the shadow at the next layout pass: imagewidth 100 with
				    		// radius 10 gives 80.
				    		if (rounded_image.equals("1")) {
				    			params.width = imagewidth - (radius * 2);
				    		}
					        
				       		dividerLayout = new LinearLayout(context);
				    		
				    		// A one-pixel divider made of two halves, each gridwidth / 2 - 1 wide,
				    		// so gridwidth 200 gives two 99-pixel halves.
				    		params = new LinearLayout.LayoutParams(gridwidth, 1);
				    		alaplayout2.addView(dividerLayout, params);
				    		dividerLayout.setOrientation(LinearLayout.HORIZONTAL);
				    		dividerLayout.setGravity(Gravity.CENTER);
				    		dividerLayout.setTag("dividerlayout" + i + group);
				    		
				       		dividerLayout_left = new LinearLayout(context);
				       		
				    		params = new LinearLayout.LayoutParams(gridwidth/2 - 1, 1);
				    		dividerLayout.addView(dividerLayout_left, params);	    		
				    		dividerLayout_left.setBackground(contact_divider_left_gradient);
				    		dividerLayout_left.setTag("dividerleft" + i + group);
				    		
				       		dividerLayout_right = new LinearLayout(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth/2 - 1, 1);
				    		dividerLayout.addView(dividerLayout_right, params);
				    		dividerLayout_right.setBackground(contact_divider_right_gradient);
				    		dividerLayout_right.setTag("dividerright" + i + group);
				    		
				    		// The divider is hidden when the label overlays the image, when the
				    		// label or the image is hidden, or when the shape is a circle.
				    		if (contact_label_position.equals("1") || show_text.equals("0") || shape.equals(CIRCLE)) {
				    			dividerLayout.setVisibility(View.GONE);
				    		}	    		
				    		
				    		if (show_image.equals("0")) {
				    			dividerLayout.setVisibility(View.GONE);
				    		}
				    		
				       		textViewLayout = new LinearLayout(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth, Integer.parseInt(contact_label_height));
				    		
				    		// Label position "1" pulls the label up over the bottom of the image
				    		// with a negative top margin: a label height of 40 gives -41 for
				    		// rectangles and -40 for circles, and the width becomes gridwidth - 2.
				    		if (contact_label_position.equals("1") && shape.equals(RECTANGLE)) {
				    			params.topMargin = -1 * (Integer.parseInt(contact_label_height) + 1);
				    			params.width = gridwidth - 2;
				    		}
				    		
				    		if (contact_label_position.equals("1") && shape.equals(CIRCLE)) {
				    			params.topMargin = -1 * (Integer.parseInt(contact_label_height));
				    			params.width = gridwidth - 2;
				    		}
				    		
				    		if (show_text.equals("0")) {
				    			params.height = 0;
				    		}
				    		
				    		// This check runs after the show_text check, so with no image the
				    		// label becomes a gridwidth-tall square even when show_text is "0".
				    		if (show_image.equals("0")) {
				    			params.height = gridwidth;
				    		}				    		
				    		
				       		alaplayout2.addView(textViewLayout, params);
				    		
				       		textViewLayout.setGravity(Gravity.CENTER);
				       		textViewLayout.setId(textViewLayoutID + i + plusz);
				       		
				       		if (contact_label_position.equals("1") || shape.equals(CIRCLE)) {
				       			textViewLayout.setBackground(text_gradient);
				       		}		 
				    		
				       		if (show_image.equals("0")) {
				    			textViewLayout.setBackground(text_gradient);
				    		}
				    		
				       		textView = new TextView(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth, Integer.parseInt(contact_label_height));
				    		if (show_image.equals("0")) {
				    			params.height = gridwidth;
				    		}
				    		
				       		textViewLayout.addView(textView, params);
				       		textView.setGravity(Gravity.CENTER);   							
				    		// label_height is applied as a text size in dip, separate from
				    		// contact_label_height, which sizes the label box.
				    		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(label_height));	
				    		textView.setId(textViewID + i + plusz);
							
							// One-colour and transparent styles use the configured label_color;
							// every other style uses randomlabelcolor.
							if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
								textView.setTextColor(Integer.parseInt(label_color));
							}
							else {
								textView.setTextColor(randomlabelcolor);
							}
								
			    		
				       		shadowlayout = new LinearLayout(context);
				    		
				    		params = new LinearLayout.LayoutParams(gridwidth, 
				    				(int)((grid_space * density)/ 1.5));
				    		
				    		// The cell shadow under the cell is narrowed by twice the radius when
				    		// frames are rounded, so it does not stick out past the rounded
				    		// corners.
				    		if ((rounded_frames.equals("1") && shape.equals(RECTANGLE)) || 
				    				(contact_label_position.equals("0") && rounded_frames.equals("1") 
				    				&& shape.equals(CIRCLE))) {
				    			params.width	 = gridwidth - (radius * 2);
				    		}
				    		
				    		
				    		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				    		alaplayout.addView(shadowlayout, params);
				    		shadowlayout.setBackground(shadow_gradient);
				    		shadowlayout.setTag("shadow" + i + group);
				    		
				    		// The cell shadow is hidden when it is switched off, or for circles
				    		// that lack either the image or the label.
				    		if (contact_shadow.equals("0") || 
				    				(shape.equals(CIRCLE) && show_image.equals("0")) ||
				    				(shape.equals(CIRCLE) && show_text.equals("0"))){
				    			shadowlayout.setVisibility(View.GONE);
				    		}
				    		
				    		if (label_bold.equals("1")) {
				    			textView.setTypeface(contactTypeFace, Typeface.BOLD);
				    		}
				    		
				    		if (label_bold.equals("0")) {
				    			textView.setTypeface(contactTypeFace, Typeface.NORMAL);
				    		}

				    		
				    	// Itt toltjuk fel a cellat a kontakt adataival,
				    	// vagy a lista vegen a hozzaadas gombbal
		    		
			    	if (i < lista && i < TOTALEMBEREK) {
			
			    		// An empty slot gets the tag "-1". With show_empty "0" all of its visuals
			    		// are cleared, but the cell stays in the grid and keeps its touch
			    		// listener.
			    		if (namelist.get(i).equals("0")) {
			    			textView.setText(Language._empty);
			    			textView.setTag("-1");
			    			imageShadow.setVisibility(View.GONE);
			    			
			    			if (show_empty.equals("0")) {
			    				alaplayout2.setBackground(null);
				    			imageLayout.setBackground(null);
			    				dividerLayout.setVisibility(View.GONE);
			    				imageShadow.setVisibility(View.GONE);
			    				textView.setText("");
			    				textViewLayout.setBackground(null);
			    				shadowlayout.setVisibility(View.GONE);
				    			}	    			
				     		 }	    			
			    		else {	
			        			
				    	list = new ArrayList<String>();
				    	// The fresh list is replaced right away by the contact's callList row; the
				    	// label tag becomes that row's first entry.
				    	list = callList.get(i);			
				    			
				    	textView.setTag(list.get(0));    			
				    	textView.setText(namelist.get(i).toString().trim());

				    	
				    	// Picture files are named by cell index plus group ID, so cell 3 of group
				    	// "12" reads "312.sdp". The name is also kept in the shared
				    	// changepicturefilename.
				    	changepicturefilename = Integer.toString(i) + group + ".sdp";
				    	String filename = context.getFilesDir() + File.separator + changepicturefilename;

				    	file = new File(filename);
				    		
				    	// An unreadable picture file only hides the image shadow; loading is still
				    	// attempted below.
				    	if (!file.canRead()) {
				    		imageShadow.setVisibility(View.GONE);
				    	}
				    
				    	
				    	/* Elkezdjuk helyezgetni a kepeket a contactok jellemzoi alapjan,
				    	 * async_load eseten AsyncTask segitsegevel.
				    	 * OutOfMemoryError eseten tobbszor ujraprobaljuk.
				    	 */	    	
				    	if (show_image.equals("1")) {
				    		
				    		
				    		// With async_load "1" the decode runs in ImageLoad. position is passed
				    		// as a value through the task's parameters, because the task reads all
				    		// of its inputs from those parameters.
				    		if (async_load.equals("1")) {
				    		
				    			int position = i;								

				    			try {
				    				// Up to four attempts are made, each after System.gc(), if
				    				// starting the task throws.
				    				new ImageLoad().execute(imageView , group, position, getBitmap);
				    			} catch (Exception e) {
								    			
								    System.gc();
								    try {
								        new ImageLoad().execute(imageView , group, position, getBitmap);
								    } catch (Exception exception) {
								    			
								    	System.gc();
								    	try {
								    		new ImageLoad().execute(imageView , group, position, getBitmap);
								    	} catch (Exception ex) {
								    				
								    		System.gc();
								    		try {
								    			new ImageLoad().execute(imageView , group, position, getBitmap);
								    		} catch (Exception exx) {	    					
								    			System.gc();
								    		}
								    	}
								    }
								}
				    		}
				    		
				    		      else {
				    			try {
				    				// Plain rectangles get the bitmap as decoded, while rounded
				    				// images and circles get it passed through
				    				// getRoundedCornerImage. If neither condition holds, no image
				    				// is set.
				    				if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {

									    imageView.setImageBitmap(getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto)));						    		
									                        
				    				}      
				    				if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
				    					
				    					imageView.setImageBitmap(getBitmap.getRoundedCornerImage(
				    							getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto))));
				    							
				    				}	    				
				    			} catch (OutOfMemoryError e) {
						    			
								    // After an OutOfMemoryError the decode is retried up to three
								    // more times, each after System.gc(). If the last attempt
								    // fails, the cell is left without an image.
								    System.gc();
								    try {
								    	if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
								    		imageView.setImageBitmap(getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto)));
								    	}
								    	if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
								    		imageView.setImageBitmap(getBitmap.getRoundedCornerImage(
						    						getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto))));
								    	}	    				        
						   
								    } catch (OutOfMemoryError exception) {
								    			
								    	System.gc();
								    	try {
								    		if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
								    			imageView.setImageBitmap(getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto)));
								    		}
								    		if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
								    			imageView.setImageBitmap(getBitmap.getRoundedCornerImage(
						    							getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto))));
								    		}	    					        
								    		      
								    	} catch (OutOfMemoryError ex) {
								    				
								    		System.gc();
								    		try {
								    			if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
								    				imageView.setImageBitmap(getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto)));
								    			}
								    			if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
								    				imageView.setImageBitmap(getBitmap.getRoundedCornerImage(
							    							getBitmap.getBitmapFromFile(group, i, Integer.parseInt(image_oszto))));
								    			}	    					        
								    			      
								    		} catch (OutOfMemoryError exx) {	    					
								    			System.gc();
								    		}
								    	}
								    }
				    			}
				    		} 
				    	}	
				     }

					 } 
			    	 
			    	else {
			    		
			    		// Marks the add button with the ADD tag. no_image values "0" to "5" pick
			    		// one of six add drawables; any other value sets none.
			    		textView.setTag(ADD);
			    		imageShadow.setVisibility(View.GONE);
			    		
			    		if (no_image.equals("0")) {
			    			imageView.setBackgroundResource(R.drawable.add1);
			    		}
			    		if (no_image.equals("1")) {
			    			imageView.setBackgroundResource(R.drawable.add2);
			    		}
			    		if (no_image.equals("2")) {
			    			imageView.setBackgroundResource(R.drawable.add3);
			    		}
			    		if (no_image.equals("3")) {
			    			imageView.setBackgroundResource(R.drawable.add4);
			    		}
			    		if (no_image.equals("4")) {
			    			imageView.setBackgroundResource(R.drawable.add5);
			    		}
			    		if (no_image.equals("5")) {
			    			imageView.setBackgroundResource(R.drawable.add6);
			    		}
			    	
						textView.setText("+");
						
						list = new ArrayList<String>();
						// Saves the add button's margins in its group's slot: plusz 2000 gives n =
						// 2.
						list.add(Integer.toString(szelesseg));
						list.add(Integer.toString(magassag));
						
			    		int n = plusz / 1000;
			    		addButonLocation.set(n, list);
			    		
			    	}							
					 
							
							// Moves the left margin to the next column. With gridwidth 200 and a
							// padding of 8, an odd column count adds 208 and an even one adds 209,
							// the extra pixel matching the +1 on the first cell's margin; without
							// padding only gridwidth is added.
							if (totalcolumns_draw % 2 != 0) {
								if (contact_padding.equals("1")) {
									szelesseg = szelesseg + gridwidth + (int) (grid_space * density);
								}
								else {
									szelesseg = szelesseg + gridwidth;
								}
							}
							else {
								if (contact_padding.equals("1")) {
								     szelesseg = szelesseg + gridwidth + (int) (grid_space * density) + 1;
								}
								else {
									szelesseg = szelesseg + gridwidth;
								}
							}	

							
							// Every cell, including the add button, gets a touch handler that
							// receives its views together with the group offset and the cell
							// count.
							addContact.setontouchListener(alaplayout2, textView, imageView,
									textViewLayout, plusz, lista, alaplayout,
									imageLayout);

					    }
					    
					}
					 
						 	// A zero-width spacer placed under the grid so the page can scroll
						 	// past the overlay of groups or the bottom menu; its height is zero
						 	// when neither is shown.
						 	extraLayout = new LinearLayout(context);
							
							extralayoutparams = new RelativeLayout.LayoutParams(0 , extraHeight);
							
							if (show_groups.equals("1") || show_bottom_menu.equals("1")) {
								extralayoutparams.height = extraHeight;
							}
							else {
								extralayoutparams.height = 0;
							}
							
							
							// magassag holds the top of the last row used. It is moved down one
							// row only if that row holds cells: with 3 columns and lista 6 the
							// zero-height add cell wraps to a fourth row, so without show_add the
							// spacer starts there. With lista 5 the add cell shares the second
							// row, so a row is added.
							if (lista % totalcolumns_draw != 0 || show_add.equals("1")) {
								magassag = magassag + gridheight;
							}
							
							extralayoutparams.leftMargin = 0;
							extralayoutparams.topMargin = magassag;
							
							first.addView(extraLayout, extralayoutparams);
								
							extraLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
							extraLayout.setOrientation(LinearLayout.VERTICAL);
							extraLayout.setTag(group + "extralayout");
							list = new ArrayList<String>();
							list.add(Integer.toString(0));
							list.add(Integer.toString(magassag));
							

				    		// Records the spacer's top in this group's slot, using the same plusz
				    		// / 1000 index as the add button.
				    		int n = plusz/1000;
							extraLayoutLocation.set(n, list);
							
					 
	}
		 
	/**
	 * Decodes one contact picture off the UI thread; execute must receive the ImageView, the group
	 * ID, the Integer position and a GetBitmap, in that order.
	 */
	private class ImageLoad extends AsyncTask<Object, Void, Bitmap> {
		private ImageView imageView;
		private String activegroup;
		private int position;
		private GetBitmap getBitmap;
		
		@Override
        protected Bitmap doInBackground(Object... params) {
			
			imageView = (ImageView) params[0];
			activegroup = (String) params[1];
			position = (Integer) params[2];
			getBitmap = (GetBitmap)params[3];
			
			Bitmap bitmap;
			
			// Plain rectangles are decoded up to four times with System.gc() between attempts, and
			// the result is null if all four fail.
			if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
				try {
				    bitmap = getBitmap.getBitmapFromFile(activegroup, position, Integer.parseInt(image_oszto));
				} catch (OutOfMemoryError e) {
	    			
				    System.gc();
				    try {
				        bitmap = getBitmap.getBitmapFromFile(activegroup, position, Integer.parseInt(image_oszto));
				    } catch (OutOfMemoryError exception) {
				    			
				    	System.gc();
				    	try {
				    		bitmap = getBitmap.getBitmapFromFile(activegroup, position, Integer.parseInt(image_oszto));
				    	} catch (OutOfMemoryError ex) {
				    				
				    		System.gc();
				    		try {
				    			bitmap = getBitmap.getBitmapFromFile(activegroup, position, Integer.parseInt(image_oszto));
				    		} catch (OutOfMemoryError exx) {	    					
				    			System.gc();
				    			bitmap = null;

				    		}
				    	}
				    }
				}
			}
			else {
				bitmap = null;
			}

			
			// This condition excludes the plain-rectangle case, so bitmap is still null from the
			// else branch above. That null is returned if every rounded attempt fails.
			if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
				try {
					bitmap =  getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile
								(activegroup, position, Integer.parseInt(image_oszto)));
				} catch (OutOfMemoryError e) {
		    			
				    System.gc();
				    try {
				    	bitmap = getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile
				    			(activegroup, position, Integer.parseInt(image_oszto)));		    	   
				    } catch (OutOfMemoryError exception) {
				    			
				    	System.gc();
				    	try {
				    		bitmap = getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(
				    				activegroup, position, Integer.parseInt(image_oszto)));	    					        
				    		      
				    	} catch (OutOfMemoryError ex) {	
				    		System.gc();
				    		try {
				    			bitmap = getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(
				    					activegroup, position, Integer.parseInt(image_oszto)));
				    		} catch (OutOfMemoryError exx) {
				    			System.gc();
				    		}
				    	}
				    }
				}
			}
				
			return bitmap;
		}
			 
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread. A null result clears the image, and the same set call is
			// retried up to four times after System.gc().
			super.onPostExecute(result);
			
			try {
			    imageView.setImageBitmap(result);
			} catch (OutOfMemoryError e) {
    			
			    System.gc();
			    try {
			    	imageView.setImageBitmap(result);
			    } catch (OutOfMemoryError exception) {
			    			
			    	System.gc();
			    	try {
			    		
			    		imageView.setImageBitmap(result);
			    		    
			    	} catch (OutOfMemoryError ex) {
			    				
			    		System.gc();	    		
			    		try {
			    			
			    			imageView.setImageBitmap(result);
			    			    
			    		} catch (OutOfMemoryError exx) {	    					
			    			System.gc();
			    		}
			    	}
			    }
			}

		}
		
	}
}
