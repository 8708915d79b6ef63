/*
 * Shows the active group's speed-dial slots as a grid of absolutely positioned tiles. Dragging a
 * tile onto another swaps the two slots, and dragging it onto a bottom bar deletes its slot; each
 * change is written to files in the app's files directory. onCreate loads the group lists and the
 * positional settings file. defineValues then sizes the grid and builds the shared drawables, and
 * speedDialKirajzol loads the group's names, flags and numbers and creates one view tree per slot,
 * wired by playtouchevent. Drag state, slot lists and settings are static fields shared by these
 * methods, and the back key trims trailing empty slots, saves the count and opens
 * SpeedDialActivity.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every field is static, so the slot lists, settings and drag state are shared by all methods here
 * and are overwritten on each onCreate.
 */
public class Organize extends Activity{
	
	/**
	 * During a drag, screenX/screenY hold the raw touch point at ACTION_DOWN and viewX/viewY the
	 * tile's left/top at that moment. newX/newY hold the latest raw point, and moveX/moveY the
	 * margins applied while moving. elozoviewX/elozoviewY start as the dragged tile's origin and,
	 * after a swap, take the target's old position, which is where the dragged tile is finally
	 * placed.
	 */
	static int viewX, viewY, newviewX, newviewY, elozoviewX, elozoviewY, screenX, screenY, newX, newY, moveX, moveY;
	static int rajzolx, rajzoly;
	/**
	 * emptyID is the view id of the tile being dragged, and elozoID the id of the tile currently
	 * highlighted as a drop target, or -1 while none is.
	 */
	static int emptyID,elozoID,movingContactID,previousEmptyContactID;
	/**
	 * Reset to 0 on ACTION_DOWN and set to 1 by any ACTION_MOVE; ACTION_UP swaps or removes only
	 * when it is 1, so a plain tap just restores colours.
	 */
	static int mozgatasfeltetel;
	/**
	 * imageDrawable/textDrawable keep the dragged tile's own backgrounds so they can be put back
	 * on release; the versions ending in 2 keep the current drop target's backgrounds while it
	 * shows the touch colours.
	 */
	static Drawable imageDrawable, textDrawable, imageDrawable2, textDrawable2;
	Context context;
	static String COLOR = "color";
	static String TRANSPARENTCOLOR = "transparentcolor";
	static String BUTTONSTYLE = "style";
	static String OLD = "old";
	static String NEW = "new";
	static String LANGUAGE = "language";
	static String ACTIVEGROUP = "activegroup";
	static String SHAPE = "shape";
	static String activegroup = "friends", _remove, _wait, activegroup_settings;
	/**
	 * Index i in both lists is slot i; a name of "0" marks an empty slot, which speedDialKirajzol
	 * draws without backgrounds and closeOrganize treats as unused space at the end.
	 */
	static List<String> namelist,rememberlist;// contact names and remember flags
	/**
	 * Upper bound on the slot count when defineValues adds empty slots to fill the visible screen.
	 */
	static int TOTALEMBEREK = 999;
	static int totalContacts,totalContactsGroup;
	/**
	 * One list per slot holding totalpossiblenumbers strings, with "-1" in unused positions; the
	 * first entry becomes the slot label's tag.
	 */
	static List<List<String>> callList;
	static String COLUMNNUMBERS = "columnnumbers";
	static String BACKGROUNDIMAGE = "backgroundimage";
	static String hide_app,full_screen,label_bold,label_color,background_color,contact_color,column_settings,language;
	static String show_groups,contact_label_position,auto_start,hide_menu,show_add,touch, contact_label_height,auto_rotate;
	static String contact_shadow,frame_radius,frame_effect,show_text,contact_label_font,caller_type,bottom_menu_icon_color;
	static String label_height,show_group_friends,show_group_family,show_group_business,show_group_work, color_style,show_bottom_menu,menu__theme;
	static String group_style, rounded_frames,show_empty,rounded_image,image_size,shape,no_image,last_group,background;
	static String widget_color_style, widget_contact_label_font,widget_show_image,widget_show_text,widget_frame_height,widget_text_height;
	static String background_image,contact_image_shadow,fast_swipe,widget_shape,widget_label_color,widget_contact_color,group_height;
	static String show_group_training,show_group_course,show_group_store,show_group_emergency,show_animations,menuThemeColor,frame_color;
	static String widget_frame,widget_frame_color,contact_padding, image_oszto, async_load, synced_db, menuThemeTextColor;
	static String menuLeftColors,menuThemeTouchColor,menuDividerColor;
	static String show_image,menuThemeName,menuThemeIconName,widget_plusrow;
	static GradientDrawable contact_divider_left_gradient,contact_divider_right_gradient,addcontactheader,image_shadow_gradient;
	static GradientDrawable shadow_gradient,text_gradient,contact_gradient,text_touch,contact_touch,group_shadow,marker_shadow;
	static GradientDrawable option_touch,call_option_gradient,call_option_gradient_touch,group_divider_top,group_divider_bottom,group_gradient;
	static int displayWidth,displayHeight;
	static List<String> beallitasokLista;
	static SharedPreferences mPrefs;
	static Dialog pleaseWaitDialog;
	/**
	 * Gap between tiles in dp; every use multiplies it by density, so at density 3 it is 12 px.
	 */
	static int grid_space = 4;
	static float density;		
	static Typeface contactTypeFace;	
	static String font = "fonts/robotolight.ttf";	
	static int randomlabelcolor;	
	static int totalpossiblenumbers=10;
	/**
	 * totalcolumns starts from the column setting and may be raised by defineValues so that all
	 * rows fit. totalcolumns_draw keeps the configured count and selects the width formula and the
	 * odd/even horizontal step.
	 */
	static int totalcolumns = 3,totalcolumns_draw;
	static int totalcontacts_organize;	
	static int currentPos;
	static int markerpozicio;
	static int gridwidth,gridheight; 
	static int radius,imagewidth,imageviewpadding;
	/**
	 * View id bases for slot i: the tile root has id i, the inner layout alapLayout2ID+i, the
	 * image view imageID+i, the label layout textViewLayoutID+i and the label textViewID+i. The
	 * image holder around the image view is found by the string tag imageID+i instead, as that id
	 * belongs to the image view.
	 */
	static int alapLayout2ID=10000,imageID=200,textViewLayoutID=400,textViewID=600;	
	static int imageshadowID=800;
	static String ARIAL = "arial";
	static String ROBOTO = "roboto";
	static String IMAGE = "image";
	static String CALL = "call";
	static String NOIMAGE = "noimage";
	static String ADD = "add";
	static String SMS = "sms";
	static String RANDOMCOLOR = "randomcolor";
	static String ONECOLOR = "onecolor";
	static String RECTANGLE = "rectangle";
	static String CIRCLE = "circle";
	static int totalRandomColors = 20;
	static int totalColors = 24;
	static int totallbackgrounds = 30;
	static int totallnoimage = 6;
	static int noimage_drawable;
	static int backgroundimage_drawable;
	/**
	 * randomFlatUiColorList records the colour indices already used in the current random round;
	 * flatUiColorList and flatUiColorNameList are the parallel value and name tables.
	 */
	static int[] randomFlatUiColorList,flatUiColorList;
	static int[] backgroundImageList;
	static int[] noImageList;
	static String[] flatUiColorNameList;
	static RelativeLayout organizeRelativeLayout;
	static LinearLayout removeLayout;
	static String tempString;
	static int resume;
	static int statusBarHeight;	
	/**
	 * groupIdList and totalContactsList are parallel: the position of a group id is the position
	 * of its slot count, stored as a decimal string.
	 */
	static List<String> groupIdList;
	static List<String> totalContactsList;
	static List<String> groupOrderList;
	/**
	 * Number of filled entries of randomFlatUiColorList in the current round.
	 */
	static int randomCount;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
				
		context = this;
		groupIdList= new ArrayList<String>();
		groupOrderList= new ArrayList<String>();
		totalContactsList= new ArrayList<String>();
		// Each list holds one trimmed line per entry and is empty when the file can't be read.
		// defineValues and the settings defaults take element 0 of groupIdList, so that file needs
		// at least one line.
		groupIdList = speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator +"GroupIdList.dat"));
		groupOrderList = speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator +"GroupOrderList.dat"));
		totalContactsList = speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator +"TotalContactsList.dat"));
		// Settings are read before any window setup because full_screen decides the flags below.
		speedDialBeallitasokBeolvas(new File(context.getFilesDir()+File.separator +"SpeedDialSettings.dat"));		
		if(full_screen.equals("1")){		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// requestWindowFeature must precede setContentView; Android throws when a feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.organize);
		// NOSENSOR keeps the orientation from following the sensor, so the display size measured
		// below keeps matching the grid built from it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Becomes the grid's top margin and offsets the remove bar; full screen sets it to 0.
		statusBarHeight = getStatusBarHeight(context);	
		if(full_screen.equals("1")){
		statusBarHeight = 0;
		}
		// defineValues reads mPrefs, the display size and statusBarHeight, so it must come after
		// all three are set.
		defineValues();
		// background_color holds a colour as a decimal int string; the empty type string takes the
		// plain-colour branch of setStatusBarColor.
		setStatusBarColor(context,Integer.parseInt(background_color),"");
		
	}
	
	/**
	 * Sets gridwidth and gridheight from displayWidth and totalcolumns_draw. With padding on,
	 * (columns + 1) gaps are taken off the width: 1080 px at density 3 with 3 columns gives (1080
	 * - 4*12)/3 = 344, while an even count such as 4 gives (1080 - 60)/4 - 1 = 254. The height
	 * adds the label height, a pixel count, only when the label sits below the image: 344 + 1 + 40
	 * + 12 = 397 with a 40 px label.
	 */
	public void gridSizeInit(){
		
		if(contact_padding.equals("1")){
			if(totalcolumns_draw % 2 != 0){
				gridwidth = (int)((displayWidth-(totalcolumns_draw+1)*(grid_space*density))/totalcolumns_draw);
			}
			else
			{
				gridwidth = (int)((displayWidth-(totalcolumns_draw+1)*(grid_space*density))/totalcolumns_draw)-1;
			}
		}
		else
		{
			// Without padding the tiles touch: 1080/3 = 360.
			gridwidth = displayWidth/totalcolumns_draw;
		}	
		if(show_image.equals("1")){
			if(contact_label_position.equals("0")&&show_text.equals("1")){
				if(contact_padding.equals("1")){
				gridheight = gridwidth+1+Integer.parseInt(contact_label_height)+(int)(grid_space*density)*1;
				}
				else
				{
					gridheight = gridwidth+Integer.parseInt(contact_label_height);
				}
			}
			// A label overlaid on the image, or no label, gives a square tile plus one gap.
			if(contact_label_position.equals("1")||show_image.equals("0")||show_text.equals("0")){
				if(contact_padding.equals("1")){
					gridheight = gridwidth+(int)(grid_space*density)*1;
				}
				else
				{
					gridheight = gridwidth;
				}
			}
		}
		// Text-only tiles are square too, with the label filling the square.
		if(show_image.equals("0")){
			if(contact_padding.equals("1")){
				gridheight = gridwidth+(int)(grid_space*density)*1;
			}
			else
			{
				gridheight = gridwidth;
			}
		}
	}
	
	/**
	 * Derives everything the drawing depends on, in this order: density, the active group and its
	 * stored slot count, typeface, tile size (growing the column count if needed), image padding,
	 * the number of slots to show, corner radius, backgrounds and drawables. It then draws the
	 * grid.
	 */
	private void defineValues(){

		density = getResources().getDisplayMetrics().density;
		// The stored active group must appear in groupIdList, because its index selects the slot
		// count below and indexOf gives -1 otherwise.
		activegroup = mPrefs.getString(ACTIVEGROUP,groupIdList.get(0));
		_remove = mPrefs.getString("_remove", "Remove");
		_wait = mPrefs.getString("_wait", "Please wait...");
		int act = groupIdList.indexOf(activegroup);
		// totalContactsGroup mirrors totalContacts; the two are changed together throughout the
		// class.
		totalContacts = Integer.parseInt(totalContactsList.get(act));
		totalContactsGroup = totalContacts;
		
		// A font value other than ROBOTO or ARIAL leaves contactTypeFace as it was.
		if(contact_label_font.equals(ROBOTO)){
		  contactTypeFace = Typeface.createFromAsset(context.getAssets(),font);
		 }
		 if(contact_label_font.equals(ARIAL)){
		  contactTypeFace = Typeface.DEFAULT;
		 }	
		totalcolumns_draw = totalcolumns;		
		gridSizeInit();
		
		// Provisional padding; the image_size rules below replace it once the final width is
		// known.
		imageviewpadding = gridwidth/6; 
		imagewidth=gridwidth-imageviewpadding;
		
		// Ceiling division: 10 slots in 3 columns need 4 rows.
		int rows = (totalContacts%totalcolumns) != 0 ? (totalContacts/totalcolumns)+1 : totalContacts/totalcolumns;
		// When the rows would overflow the screen by more than a quarter tile, the column count is
		// raised from 2 upward, recomputing the tile size each time, until they fit. At 1080x1920,
		// density 3, with a 40 px label and 20 slots: 3 columns give 7 rows of 397 = 2779, while 4
		// columns give 255 px tiles 308 high in 5 rows = 1540. That is within 1920 + 77, so 4
		// columns are kept.
		if(rows*gridheight > displayHeight+(gridheight/4)){
			totalcolumns = 1;
			int kilep = 0;
			while (kilep == 0){
				totalcolumns++;					
	    		gridwidth = (int)((displayWidth-(totalcolumns+1)*(grid_space*density))/totalcolumns);	
	    		if(show_image.equals("1")){
	    			if(contact_label_position.equals("0")&&show_text.equals("1")){
	    				gridheight = gridwidth+1+Integer.parseInt(contact_label_height)+(int)(grid_space*density)*1;
	    				}
	    			if(contact_label_position.equals("1")||show_image.equals("0")||show_text.equals("0")){
	    				gridheight = gridwidth+(int)(grid_space*density)*1;
	    			}
	    		}
	    		if(show_image.equals("0")){
	    			gridheight = gridwidth+(int)(grid_space*density)*1;
	    		}  
	    		rows = (totalContacts%totalcolumns) != 0 ? (totalContacts/totalcolumns)+1 : totalContacts/totalcolumns;
	        	if(rows*gridheight <= displayHeight+(gridheight/4)){
	             kilep = 1;
	          }  
		  }		
		}
		
		// image_size "30" removes the padding, "0" and "1" take half the tile, and any other value
		// divides the tile width. "6" on a 344 px tile gives 57 px padding and an image (344 - 57)
		// - 2 = 285 px wide.
		if(image_size.equals("0") || image_size.equals("30") || image_size.equals("1")){
			
			if(image_size.equals("30")){
				imageviewpadding = 0;				
			}
			if(image_size.equals("0")){
				imageviewpadding = gridwidth/2;
			}
			if(image_size.equals("1")){
				imageviewpadding = gridwidth/2;
			}
		}		
		else
		{
			imageviewpadding = gridwidth/Integer.parseInt(image_size);
	    }
	
		imagewidth=(gridwidth-imageviewpadding)-2;
		         
		// Fills the visible height with slots: 1920/397 = 4 full rows of 3 tiles give 12. When
		// that exceeds the stored count and stays within TOTALEMBEREK, the extra slots are added
		// as empty drop targets.
		totalcontacts_organize = (displayHeight/gridheight)*totalcolumns;
		if(totalcontacts_organize > totalContacts && totalcontacts_organize <= TOTALEMBEREK){
			totalContacts = totalcontacts_organize;
			totalContactsGroup = totalContacts;
	    }
		
		radius = gridwidth/(125-Integer.parseInt(frame_radius));
		RelativeLayout mainRelativeLayout = (RelativeLayout) findViewById (R.id.organizeMainRelativeLayout);
		mainRelativeLayout.setBackgroundColor(Integer.parseInt(background_color));
		organizeRelativeLayout=  (RelativeLayout) findViewById (R.id.organizeRelativeLayout);
		organizeRelativeLayout.setBackgroundColor(Integer.parseInt(background_color));
		// The top margin leaves room for the status bar, because setStatusBarColor lets the layout
		// extend beneath it.
		RelativeLayout.LayoutParams organizeRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		organizeRelativeLayoutParams.leftMargin = 0;
		organizeRelativeLayoutParams.topMargin = statusBarHeight;
	    organizeRelativeLayout.setLayoutParams(organizeRelativeLayoutParams);
		
		// The resource table has to be filled before setBackgroundImage indexes it with
		// background_image.
		if(background.equals(IMAGE)){
			backgroundImageList = new int[totallbackgrounds];		
			backgroundImagesToList();  
			setBackgroundImage();
		}			
		
		flatUiColorsToList();
		
		// Final corner radius: gridwidth/200 times frame_radius, so 344/200 * 25 = 43 px.
		// frame_radius is capped at 100 when settings load, which limits the radius to half a
		// tile.
		radius = (int)(((float)(gridwidth/200.0))*Integer.parseInt(frame_radius));
		
		// The drawables need the final gridwidth and radius, and speedDialKirajzol applies them to
		// every tile, hence this order.
		effectsInitialize();
		speedDialKirajzol();		
	}
	
	/**
	 * Builds the grid for the current totalContacts. It first allocates slot lists filled with
	 * placeholders so the file readers can set entries by index. It then places one tile per slot,
	 * row by row, and adds the hidden remove bar on top. eltavolitContact calls it again after
	 * clearing all views, so each pass creates every view afresh.
	 */
	private void speedDialKirajzol() {
	
		GetBitmap getBitmap = new GetBitmap(context,shape,imagewidth,noimage_drawable,gridwidth,density,Integer.parseInt(frame_radius));
		callList = new ArrayList<List<String>>();
		
		// Each slot starts with totalpossiblenumbers "-1" entries, and names and flags start as
		// "0", so slots beyond the stored data stay empty.
		for(int j = 0; j < totalContacts;j++){
			List<String> temp = new ArrayList<String>();
			for(int i = 0; i < totalpossiblenumbers;i++){
				temp.add("-1");
			}
			callList.add(temp);
		}
		rememberlist = new ArrayList<String>();
		namelist = new ArrayList<String>();		
		for(int j = 0;j < totalContacts; j++){
			rememberlist.add("0");
			namelist.add("0");
		}
		
		// Per-group files are named from the group id plus a suffix; lines past totalContacts make
		// set throw inside the readers and are skipped.
		File contactsNamesFile =    new File(context.getFilesDir()+File.separator +activegroup+"Names"+".dat");
	    contactsNamesBeolvas(contactsNamesFile);
	    File contactsRemembersFile =    new File(context.getFilesDir()+File.separator +activegroup+"Remembers"+".dat");
	    contactsRemembersBeolvas(contactsRemembersFile);
	    File contactsNumbersFile =    new File(context.getFilesDir()+File.separator +activegroup+"Numbers"+".dat");
	    contactsNumbersBeolvas(contactsNumbersFile);
		ImageView imageview;		
		final int PADDING_NO = 0;
		// The first tile of the first row starts one pixel further right than later rows, which
		// restart at one plain gap.
		final int GRID_SPACING_MINUS_FINE_TUNING= (int)(grid_space*density)+1;
		final int GRID_SPACING_MINUS_FINE_TUNING_TOP = (int)(grid_space*density);
		int rajzolx = GRID_SPACING_MINUS_FINE_TUNING;
		int rajzoly = GRID_SPACING_MINUS_FINE_TUNING_TOP;
		
		if(contact_padding.equals("0")){
		rajzolx=PADDING_NO;
		rajzoly = PADDING_NO;
		}
		randomCount = 0;
		randomFlatUiColorList = new int[totalRandomColors];
		for(int i = 0; i < totalContacts; i++){
			// A new row starts every totalcolumns tiles: with 3 columns, tile 3 moves back to the
			// left edge and down by gridheight, for example from y 12 to 409.
			if(i > 0 && i%totalcolumns == 0){
				if(contact_padding.equals("1")){
					rajzolx = (int) (grid_space*density);
				}else
				{
					rajzolx = 0;
				}
				rajzoly += gridheight; 
			}
			// randomcolors rebuilds contact_gradient, text_gradient and the dividers, so each tile
			// below reads its own colour.
			if(color_style.equals(RANDOMCOLOR)){
				randomcolors();
			}
			// The root's id i stays fixed and is used for hit tests. Its tag holds the slot index,
			// which playtouchevent swaps along with the data when tiles trade places.
			LinearLayout alapLayout = new LinearLayout (this);
			RelativeLayout.LayoutParams alapLayoutParams = new RelativeLayout.LayoutParams(gridwidth,gridheight);
			alapLayoutParams.leftMargin = rajzolx;
			alapLayoutParams.topMargin = rajzoly;
			organizeRelativeLayout.addView(alapLayout,alapLayoutParams);	
			alapLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			alapLayout.setOrientation(LinearLayout.VERTICAL);	
			alapLayout.setId(i);						
			alapLayout.setTag(Integer.toString(i));
			
			LinearLayout alapLayout2 = new LinearLayout (this);
			LinearLayout.LayoutParams alapLayout2Params = new LinearLayout.LayoutParams(gridwidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			alapLayout2Params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			alapLayout.addView(alapLayout2,alapLayout2Params);	
			alapLayout2.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			alapLayout2.setOrientation(LinearLayout.VERTICAL);
			alapLayout2.setId(alapLayout2ID+i);																		
			// Rectangle tiles carry the frame on the inner layout; circle tiles carry it on the
			// image holder instead.
			if(shape.equals(RECTANGLE)&&show_image.equals("1")){			
				alapLayout2.setBackground(contact_gradient);
			}
			
			// Square image holder, collapsed to zero height when images are off; touchColorize
			// finds it by its tag.
			final LinearLayout bodnarLayout = new LinearLayout (this);
			LinearLayout.LayoutParams bodnarLayoutParams = new LinearLayout.LayoutParams(gridwidth,gridwidth);
			if(show_image.equals("0")){
				bodnarLayoutParams.height = 0;
			}
			alapLayout2.addView(bodnarLayout,bodnarLayoutParams);	
			bodnarLayout.setGravity(Gravity.CENTER);
			bodnarLayout.setOrientation(LinearLayout.VERTICAL);
			bodnarLayout.setTag(Integer.toString(imageID+i));				
			if(shape.equals(CIRCLE)){					
				bodnarLayout.setBackground(contact_gradient);
			}	
			
			imageview = new ImageView(this);
			imageview.setLayoutParams(new LinearLayout.LayoutParams(imagewidth,imagewidth));
			bodnarLayout.addView(imageview);
			imageview.setId(imageID+i);	
			// The image view's tag records the tile's starting position as "x/y".
			imageview.setTag(Integer.toString(rajzolx)+"/"+Integer.toString(rajzoly));			
			
			final ImageView imageShadow = new ImageView(this);
			LinearLayout.LayoutParams imageShadowParams = new LinearLayout.LayoutParams(imagewidth,(int)((grid_space*density)/1.5));
			bodnarLayout.addView(imageShadow,imageShadowParams);	
			imageShadow.setBackground(image_shadow_gradient);
			imageShadow.setId(imageshadowID+i);
			if(contact_image_shadow.equals("0")||shape.equals(CIRCLE)){
				imageShadow.setVisibility(View.GONE);
			}
			if(rounded_image.equals("1")){
				// Rounded images narrow the shadow by two radii so it ends where the corners start
				// to curve.
				imageShadowParams.width = imagewidth-radius*2;
			}
			
			// One-pixel divider made of two halves; each half runs from label_color at the centre
			// to contact_color at its outer end.
			LinearLayout dividerLayout = new LinearLayout (this);
			LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(gridwidth,1);
			alapLayout2.addView(dividerLayout,dividerLayoutParams);	
			dividerLayout.setOrientation(LinearLayout.HORIZONTAL);
			dividerLayout.setGravity(Gravity.CENTER);
			LinearLayout dividerLayoutLeft = new LinearLayout (this);
			dividerLayout.addView(dividerLayoutLeft,new LinearLayout.LayoutParams((gridwidth/2)-1,1));	
			dividerLayoutLeft.setBackground(contact_divider_left_gradient);
			LinearLayout dividerLayoutRight = new LinearLayout (this);
			dividerLayout.addView(dividerLayoutRight,new LinearLayout.LayoutParams(((gridwidth/2)-1),1));	
			dividerLayoutRight.setBackground(contact_divider_right_gradient);		
			if(contact_label_position.equals("1")||show_text.equals("0")||shape.equals(CIRCLE)){
			   dividerLayout.setVisibility(View.GONE);
			}
			if(show_image.equals("0")){
				dividerLayout.setVisibility(View.GONE);
			}
			
			LinearLayout textBackgroundLayout = new LinearLayout (this);
			LinearLayout.LayoutParams textBackgroundLayoutParams = new LinearLayout.LayoutParams(gridwidth,Integer.parseInt(contact_label_height));
			textBackgroundLayoutParams.gravity = Gravity.CENTER;
			// An overlaid label is pulled up over the image's bottom edge by a negative top margin
			// (41 px for a 40 px label on rectangles) and narrowed by 2 px.
			if(contact_label_position.equals("1")&&shape.equals(RECTANGLE)){
				textBackgroundLayoutParams.topMargin = (Integer.parseInt(contact_label_height)+1)*-1;
				textBackgroundLayoutParams.width = gridwidth-2;
			}
			if(contact_label_position.equals("1")&&shape.equals(CIRCLE)){
				textBackgroundLayoutParams.topMargin = Integer.parseInt(contact_label_height)*-1;
				textBackgroundLayoutParams.width = gridwidth-2;
			}
			if(show_text.equals("0")){
				textBackgroundLayoutParams.height = 0;
			}
			// In text-only mode the label area becomes the whole gridwidth square.
			if(show_image.equals("0")){
				textBackgroundLayoutParams.height = gridwidth;
			}
			alapLayout2.addView(textBackgroundLayout,textBackgroundLayoutParams);	
			textBackgroundLayout.setGravity(Gravity.CENTER);				
		    textBackgroundLayout.setId(textViewLayoutID+i);	
		    if(contact_label_position.equals("1")||shape.equals(CIRCLE)){
		    	textBackgroundLayout.setBackground(text_gradient);
		     }
		    if(show_image.equals("0")){
		    	textBackgroundLayout.setBackground(text_gradient);
		    }
			TextView textview = new TextView(this);
			LinearLayout.LayoutParams columntitletextParams = new LinearLayout.LayoutParams(gridwidth,Integer.parseInt(contact_label_height));
			columntitletextParams.gravity = Gravity.CENTER;
			if(show_image.equals("0")){
				columntitletextParams.height = gridwidth;
			}
			textBackgroundLayout.addView(textview,columntitletextParams);
			textview.setGravity(Gravity.CENTER);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Integer.parseInt(label_height));
			textview.setId(textViewID+i);
			// One-colour and transparent styles use label_color; the random style uses
			// randomlabelcolor, which randomcolors sets to white.
			if(color_style.equals(ONECOLOR)||color_style.equals(TRANSPARENTCOLOR)){
			textview.setTextColor(Integer.parseInt(label_color));
			}
			else
			{
				textview.setTextColor(randomlabelcolor);
			}
			if(label_bold.equals("1")){
			textview.setTypeface(contactTypeFace, Typeface.BOLD);
		    }
			if(label_bold.equals("0")){
				textview.setTypeface(contactTypeFace, Typeface.NORMAL);
			}
			
			LinearLayout  shadowLayout = new LinearLayout(this);	
			LinearLayout.LayoutParams shadowLayoutParams = new LinearLayout.LayoutParams(gridwidth,(int)((grid_space*density)/1.5));
			// && binds tighter than ||, so this narrows the shadow for rounded rectangles, and for
			// rounded circles only when the label is below.
			if(rounded_frames.equals("1")&&shape.equals(RECTANGLE)||contact_label_position.equals("0")&&rounded_frames.equals("1")&&shape.equals(CIRCLE)){
				shadowLayoutParams.width = gridwidth-radius*2;
			}
			shadowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
			alapLayout.addView(shadowLayout,shadowLayoutParams);
			shadowLayout.setBackground(shadow_gradient);						
			shadowLayout.setTag("shadow"+i);
			// The tile shadow is hidden when shadows are off, or for circles that lack either an
			// image or a label.
			if(contact_shadow.equals("0")||shape.equals(CIRCLE)&&show_image.equals("0")||shape.equals(CIRCLE)&&show_text.equals("0")){
				shadowLayout.setVisibility(View.GONE);
	    	}								
			// Empty slot: all backgrounds and decorations are removed, the text ends up blank, and
			// the tag "-1" marks it as having no number.
			if(namelist.get(i).equals("0")){
				textview.setText(Language._empty);
				textview.setTag("-1");
				imageShadow.setVisibility(View.GONE);
			    bodnarLayout.setBackground(null);
				alapLayout2.setBackground(null);
				imageShadow.setVisibility(View.GONE);
			    dividerLayout.setVisibility(View.GONE);	
			    textview.setText("");
			    textBackgroundLayout.setBackground(null);
				shadowLayout.setVisibility(View.GONE);				
			}	
			else											
			{
				List<String> autocomplete = new ArrayList<String>();		    	
				// The label's tag carries the slot's first number; its text is the stored name.
				textview.setTag(callList.get(i).get(0));
				textview.setText(namelist.get(i).toString().trim());	
	            // Photo files are named by slot index, group id and ".sdp", for example
	            // "3friends.sdp"; an unreadable file hides the image shadow.
	            String fname_old = Integer.toString(i) + activegroup + ".sdp";							
				File filefound = new File(context.getFilesDir()+File.separator +fname_old);							
				if(!filefound.canRead()){
					imageShadow.setVisibility(View.GONE);
				}
				
				// Both async_load values load the photo here, on this thread.
				if(show_image.equals("1")&&(async_load.equals("1")||async_load.equals("0"))){
					// Unrounded rectangles get the bitmap as loaded; rounded images and circles go
					// through getRoundedCornerImage of GetBitmap. Each OutOfMemoryError calls
					// System.gc() and retries, for up to four attempts, after which the image view
					// stays empty.
					try{
						if(rounded_image.equals("0") && shape.equals(RECTANGLE)){
						imageview.setImageBitmap(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto)));
						}
						if(rounded_image.equals("1")||shape.equals(CIRCLE)){
						imageview.setImageBitmap(getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto))));						
						}
					}
					catch(OutOfMemoryError eroor){
						System.gc();
						try{
							if(rounded_image.equals("0") && shape.equals(RECTANGLE)){
							imageview.setImageBitmap(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto)));
							}
							if(rounded_image.equals("1")||shape.equals(CIRCLE)){
							imageview.setImageBitmap(getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto))));						
							}
						}
						catch(OutOfMemoryError eroor2){
							System.gc();
							try{
								if(rounded_image.equals("0") && shape.equals(RECTANGLE)){
								imageview.setImageBitmap(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto)));
								}
								if(rounded_image.equals("1")||shape.equals(CIRCLE)){
								imageview.setImageBitmap(getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto))));						
								}
							}
							catch(OutOfMemoryError eroor3){
								System.gc();
								try{
									if(rounded_image.equals("0") && shape.equals(RECTANGLE)){
									imageview.setImageBitmap(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto)));
									}
									if(rounded_image.equals("1")||shape.equals(CIRCLE)){
									imageview.setImageBitmap(getBitmap.getRoundedCornerImage(getBitmap.getBitmapFromFile(activegroup,i,Integer.parseInt(image_oszto))));						
									}
								}
								catch(OutOfMemoryError eroor4){
									System.gc();	
								}
							}
						}
					}
				}		
			}
			imageShadow.setVisibility(View.GONE);
			// Advances to the next column. Odd column counts step gridwidth plus one gap. Even
			// counts add one more pixel, making up for the pixel gridSizeInit took off the width:
			// 254 + 12 + 1 = 267 with 4 columns.
			if(totalcolumns_draw % 2 != 0){				
				if(contact_padding.equals("1")){
					rajzolx = rajzolx + gridwidth+(int)(grid_space*density);
				}
				else
				{
					rajzolx = rajzolx + gridwidth;
				}
			}
			else 
			{				
				if(contact_padding.equals("1")){
					rajzolx = rajzolx + gridwidth+(int)(grid_space*density)+1;
				}	
				else
				{
					rajzolx = rajzolx + gridwidth;
				}	
			}
			// Each tile gets its own listener, which captures that tile's views.
			playtouchevent(alapLayout,alapLayout2,bodnarLayout,textBackgroundLayout);			
		}			
		removeLayout = new LinearLayout(this);
		// The remove bar is one eighteenth of the display high and sits at its bottom. Because the
		// parent layout is already offset by statusBarHeight, that height is subtracted when not
		// full screen: 1920/18 = 106, so the top margin is 1814 minus the status bar.
		RelativeLayout.LayoutParams removeLayoutParams = new RelativeLayout.LayoutParams(displayWidth,displayHeight/18);
		if(full_screen.equals("1")){
			removeLayoutParams.topMargin = displayHeight-((displayHeight/18));
		}
		else
		{
			removeLayoutParams.topMargin = (displayHeight-(displayHeight/18))-statusBarHeight;
		}
		removeLayoutParams.leftMargin = 0;
		organizeRelativeLayout.addView(removeLayout,removeLayoutParams);
		// Semi-transparent black is the idle colour; playtouchevent turns the bar red while the
		// finger is over it and back on release.
		removeLayout.setBackgroundColor(Color.argb(182,0,0,0));		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(displayWidth,displayHeight/18);
		llp.leftMargin=5;
		llp.rightMargin=5;
		TextView tv = new TextView(this);
		removeLayout.addView(tv,llp);
		tv.setText(_remove);
		tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);	
		// Hidden until the first ACTION_MOVE.
		removeLayout.setVisibility(View.GONE);		
	}		
	
	/**
	 * Attaches the drag handler to one tile. ACTION_DOWN highlights the tile and records its
	 * origin, and ACTION_MOVE makes it follow the finger and highlights the tile beneath.
	 * ACTION_UP swaps it with that tile, moves it back, or removes its slot when released over the
	 * remove bar. The state lives in the static drag fields, so the handlers of all tiles share
	 * one drag state.
	 */
	private void playtouchevent(final LinearLayout alapLayout,final  LinearLayout alapLayout2,final  LinearLayout bodnarLayout, final LinearLayout textBackgroundLayout){
		
		alapLayout.setOnTouchListener(new View.OnTouchListener() {							
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				switch (event.getAction()) {			
				case MotionEvent.ACTION_DOWN:
					
					// The tile's own backgrounds are saved before the touch colours replace them;
					// the copies in the 2 fields start the same and are overwritten once a target
					// is highlighted.
					imageDrawable = bodnarLayout.getBackground();
					textDrawable = textBackgroundLayout.getBackground();
					imageDrawable2 = bodnarLayout.getBackground();
					textDrawable2 = textBackgroundLayout.getBackground();
					bodnarLayout.setBackground(contact_touch);
					textBackgroundLayout.setBackground(text_touch); 
					elozoID = -1;
					mozgatasfeltetel = 0;
					emptyID = v.getId();
					movingContactID = v.getId();
					previousEmptyContactID = -1;
					// bringToFront makes the dragged tile draw above the others while it moves.
					alapLayout.bringToFront();
					screenX = (int) event.getRawX();
					screenY = (int) event.getRawY();
					viewX = alapLayout.getLeft();
					viewY = alapLayout.getTop();
					elozoviewX = alapLayout.getLeft();
					elozoviewY = alapLayout.getTop();						
					break;
				case MotionEvent.ACTION_UP:	
					// Only a drag reaches the swap and removal logic; a tap goes to the final else
					// and just restores colours.
					if(mozgatasfeltetel == 1){
					boolean contactFound = false;
					// Hit test: the checks reduce to newviewX < newX < newviewX + gridwidth, and
					// the same for y, so a tile at left 356 and 344 px wide matches raw x from 357
					// to 699. The dragged tile itself lies under the finger but is skipped by the
					// id check.
					for(int i = 0; i < totalContacts; i++){	
						LinearLayout columnemptyManageLayout = (LinearLayout) findViewById (i);
						newviewX = columnemptyManageLayout.getLeft();
						newviewY = columnemptyManageLayout.getTop(); 
						if(newX > newviewX+(gridwidth/2) - (gridwidth/2)
							&& newX < newviewX+(gridwidth/2) + (gridwidth/2)
							&& newY > newviewY+(gridheight/2) - (gridheight/2)
							&& newY < newviewY+(gridheight/2) + (gridheight/2)){
							if(emptyID != columnemptyManageLayout.getId()){
							// The target moves into the dragged tile's starting slot, and its old
							// position becomes where the dragged tile will be set. contactCsere
							// swaps the data at the slot indices held in the tags, and the tags
							// are swapped so each view keeps naming the slot it now occupies.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								gridwidth, gridheight);
							params.leftMargin = elozoviewX;
							params.topMargin = elozoviewY;												
							columnemptyManageLayout.setLayoutParams(params);
							elozoviewX = newviewX;
							elozoviewY = newviewY;
							String x1 = alapLayout.getTag().toString();
							String x2 = columnemptyManageLayout.getTag().toString();
							contactCsere(Integer.parseInt(x1),Integer.parseInt(x2));
							alapLayout.setTag(x2);
							columnemptyManageLayout.setTag(x1);
							touchColorize(emptyID,imageDrawable,textDrawable);
							touchColorize(elozoID,imageDrawable2,textDrawable2);
							contactFound = true;
						}
					  }
					}
					// With no target under the finger, only the dragged tile's colours are
					// restored; the tile returns to its origin below.
					if(!contactFound){
						touchColorize(emptyID,imageDrawable,textDrawable);
					}
					// Released above the remove bar: the tile is placed at elozoviewX/elozoviewY
					// (its origin or the swapped slot), and the bar is reset and hidden.
					newviewX = removeLayout.getLeft();
					newviewY = removeLayout.getTop(); 
							if(newY < newviewY){							
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									gridwidth, gridheight);
								params.setMargins(elozoviewX, elozoviewY, -50000, -50000);												
								alapLayout.setLayoutParams(params);
								if(elozoID != -1){
								touchColorize(elozoID,imageDrawable2,textDrawable2);
								}
								removeLayout.setBackgroundColor(Color.argb(182,0,0,0));
								removeLayout.bringToFront();
								removeLayout.setVisibility(View.GONE);
								}												
								newviewX =  removeLayout.getLeft();
								newviewY = removeLayout.getTop(); 
								// Released below the bar's top: the wait dialog is shown and the
								// removal is posted 100 ms later on this thread, which gives the
								// dialog time to draw before the work runs.
								if(newY > newviewY){												
									pleaseWaitDialog = new Dialog(context);
									LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
									final View dialoglayout = inflater.inflate(R.layout.pleasewait, null);
									dialoglayout.findViewById(R.id.pleasewaitLayout).setBackgroundColor(Color.WHITE);
									pleaseWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									pleaseWaitDialog.setContentView(dialoglayout);
									pleaseWaitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
									LinearLayout progressLayout = (LinearLayout) dialoglayout.findViewById(R.id.pleasewaitProgressLayout);
									MyCanvas.ProgressCircle progressboard = new MyCanvas.ProgressCircle(context,(int)(50*density),density,Integer.parseInt(menuThemeTextColor),Integer.parseInt(menuThemeColor));
									progressLayout.addView(progressboard,new LinearLayout.LayoutParams((int)(50*density),(int)(50*density)));
									progressboard.setLayerType(2, null);
									MyCanvas.CircleAngleAnimation animation = new MyCanvas.CircleAngleAnimation(progressboard, 360);
								    // One full turn per second, repeated indefinitely, since -1 is
								    // Animation.INFINITE.
								    animation.setDuration((long)1*1000);
								    animation.setInterpolator(context,android.R.interpolator.linear);
								    animation.setRepeatCount(-1);
								    progressboard.setAnimation(animation);
								    progressboard.startAnimation(animation);
									TextView tv = (TextView)dialoglayout.findViewById(R.id.pleasewaittext);	
									tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
									tv.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);	
									tv.setTextColor(Integer.parseInt(menuThemeTextColor));	
									tv.setText(Language._wait);
									tv.setTypeface(contactTypeFace);							
									tv.setGravity(Gravity.CENTER);
									tv.setPadding((int)(5*density),0, (int)(20*density),0);
									pleaseWaitDialog.show();						
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												// The tile's tag gives the slot index to delete.
												String x1 = alapLayout.getTag().toString();
												eltavolitContact(Integer.parseInt(x1));
												try{
											        pleaseWaitDialog.dismiss();
												}
												catch(Exception e){
												}	
										}
									}, 100);
									}							
						}			
					else
					{						
						touchColorize(emptyID,imageDrawable,textDrawable);						
					}
					break;			
				// The tile follows the finger by adding the raw finger movement to its origin:
				// with origin 356, touch down at raw x 500 and the finger now at 560, the left
				// margin is 416.
				case MotionEvent.ACTION_MOVE:
					removeLayout.setVisibility(View.VISIBLE);
					mozgatasfeltetel = 1;															
					newX = (int) event.getRawX();
					newY = (int) event.getRawY();
					moveX = viewX + (newX - screenX);
					moveY = viewY + (newY - screenY);			
					RelativeLayout.LayoutParams moveparams = new RelativeLayout.LayoutParams(
							gridwidth, gridheight);
					moveparams.leftMargin = moveX;
					moveparams.topMargin = moveY;
							alapLayout.setLayoutParams(moveparams);												
							// The tile under the finger becomes the highlighted target. The
							// previous target gets its saved backgrounds back first, and the new
							// target's own backgrounds are stored before the touch colours are
							// applied. Skipping the dragged tile and the current target keeps
							// those saved backgrounds from being overwritten with touch colours.
							for(int i = 0; i < totalContacts; i++){	
								LinearLayout testLayout = (LinearLayout) findViewById (i);
								newviewX = testLayout.getLeft();
								newviewY = testLayout.getTop(); 
								if(newX > newviewX+(gridwidth/2) - (gridwidth/2)
									&& newX < newviewX+(gridwidth/2) + (gridwidth/2)
									&& newY > newviewY+(gridheight/2) - (gridheight/2)
									&& newY < newviewY+(gridheight/2) + (gridheight/2)){
									if(emptyID != testLayout.getId() && elozoID != testLayout.getId()){
									if(elozoID != -1){
									touchColorize(elozoID,imageDrawable2,textDrawable2);
									}
									imageDrawable2 = ((LinearLayout)organizeRelativeLayout.findViewWithTag(Integer.toString(imageID+i))).getBackground();
									textDrawable2 = ((LinearLayout)findViewById(textViewLayoutID+i)).getBackground();		
									touchColorize(i,contact_touch,text_touch);	
									elozoID = testLayout.getId();	
									}
								}
							}
					newviewX = removeLayout.getLeft();
					newviewY = removeLayout.getTop(); 
							// Over the remove bar the target highlight is undone and the bar turns
							// red; above it, the bar returns to its idle colour.
							if(newY > newviewY){	
								if(elozoID != -1){
								touchColorize(elozoID,imageDrawable2,textDrawable2);
								}
								int REMOVE_COLOR = Color.argb(225,150,0,0); 
								removeLayout.setBackgroundColor(REMOVE_COLOR);
								}
							if(newY < newviewY){
							removeLayout.setBackgroundColor(Color.argb(182,0,0,0));	
							}
							break;
		}
		// Returning true consumes ACTION_DOWN, which Android requires for the later ACTION_MOVE
		// and ACTION_UP events to reach this listener.
		return true;
	}
});			
	}

/**
 * Gives slot view i the two backgrounds passed in. i is a root view id: the image holder is found
 * by its tag imageID+i and the label layout by id i+textViewLayoutID. Passing the touch drawables
 * highlights a tile; passing the saved ones restores it.
 */
private void touchColorize(int i,Drawable imageTouchDrawable,Drawable textTouchDrawable){
LinearLayout bodnarLayout = ((LinearLayout)organizeRelativeLayout.findViewWithTag(Integer.toString(imageID+i)));									
bodnarLayout.setBackground(null);
bodnarLayout.setBackground(imageTouchDrawable);																									
LinearLayout textBackgroundLayout = ((LinearLayout)findViewById(i+textViewLayoutID));
textBackgroundLayout.setBackground(null);
textBackgroundLayout.setBackground(textTouchDrawable);
}	
	
  /**
   * Deletes slot currentPos. Its photo is removed and every later photo is renamed one index down
   * in ascending order, so 3 becomes 2 before 4 becomes 3 and no file is overwritten. The slot is
   * then dropped from all three lists and both counts fall by one. The names, numbers and flags
   * files and TotalContactsList.dat are rewritten, and the grid is rebuilt from those files with
   * one slot fewer, since defineValues does not run again.
   */
  private void eltavolitContact(int currentPos){
        		         		
    		try{ 
    		File fileRemovedContact = new File(context.getFilesDir()+File.separator + Integer.toString(currentPos) + activegroup+".sdp");							
    	
    		if(fileRemovedContact.canRead()){
    			fileRemovedContact.delete();    	
    	        }
    		}
    		catch(Exception e){
    		}
    		// The loop runs over the count before the decrement below, so the last slot's photo is
    		// shifted too.
    		for(int i = 0;i < totalContacts; i++){
    			if(i > currentPos){
    	    		try{
    				File file;
    				file = new File(context.getFilesDir()+File.separator +  Integer.toString(i)+activegroup+".sdp");
    				File file1 = new File(context.getFilesDir()+File.separator +  Integer.toString(i-1)+activegroup+".sdp");
    													
    				if(file.canRead()){					
    					file.renameTo(file1);			
    				}
    	    		}
    	    		catch(Exception e){
    	    		}
    			}
    		 }
    		namelist.remove(currentPos);  //eltavolition
    		rememberlist.remove(currentPos); //eltavolition		
    		callList.remove(currentPos); //eltavolitás
    		totalContacts--;	
    		totalContactsGroup--;
    	
    		contactsNamesKiir(activegroup,totalContacts);
    		contactsNumbersKiir(activegroup,totalContacts);
    		contactsRemembersKiir(activegroup,totalContacts);	    
    		// The group's position in groupIdList selects its entry in the parallel count list.
    		int groupActualId = groupIdList.indexOf(activegroup);
    		totalContactsList.set(groupActualId, Integer.toString(totalContacts));
    		File currentGroupFile = new File(context.getFilesDir()+File.separator +"TotalContactsList.dat");
    		groupDataListkiir(totalContactsList,currentGroupFile);
    		// All tiles are removed before speedDialKirajzol adds new ones with the same ids.
    		organizeRelativeLayout.removeAllViews();
    		System.gc();
    		speedDialKirajzol();
    }	
	
    /**
     * Swaps slots contactID1 and contactID2, both slot indices taken from tile tags. Numbers,
     * names and remember flags trade places in their lists. The photos are then swapped through
     * two temporary names, numbered totalContacts+1 and totalContacts+2, which no slot uses: with
     * 12 slots, swapping 1 and 4 renames 1 to 13, 4 to 14, 13 to 4 and 14 to 1. A missing photo
     * just fails its renames, so a lone photo in slot 1 ends up in slot 4.
     */
    private void contactCsere(int contactID1, int contactID2){ 		
    		
    		if(contactID2 != -1){    					
    			// Both slots are read into fresh lists before either is replaced, so neither set
    			// reads an entry that has already been swapped.
    			List<String> newlistNumbers = new ArrayList<String>();
    			List<String> oldlistNumbers = new ArrayList<String>();
    			// *** Numbers ***			
    	   		for(int i = 0; i < totalpossiblenumbers; i++){
    	   			oldlistNumbers.add(callList.get(contactID1).get(i));
    	   			newlistNumbers.add(callList.get(contactID2).get(i));				   			
    	   		}			
    			callList.set(contactID1, newlistNumbers);
    			callList.set(contactID2, oldlistNumbers);			
    			
    			// *** Contactnames ***		
    			String nameold = namelist.get(contactID1);
    			String namenew = namelist.get(contactID2);		
    			namelist.set(contactID1,namenew);
    			namelist.set(contactID2,nameold);
    			
    			// *** Contactremember ***		
    			String rememberold = rememberlist.get(contactID1);
    			String remembernew = rememberlist.get(contactID2);		
    			rememberlist.set(contactID1,remembernew);
    			rememberlist.set(contactID2,rememberold);	
    			
    			try{ 
    				 
    				 File file1 = new File(context.getFilesDir()+File.separator + Integer.toString(contactID1)+activegroup + ".sdp");
    				 File file2 = new File(context.getFilesDir()+File.separator + Integer.toString(contactID2)+activegroup + ".sdp");
    				 //atnevezes
    				 File newName = new File(context.getFilesDir()+File.separator + Integer.toString(totalContacts+1)+activegroup + ".sdp");			     
    				 file1.renameTo(newName);
    				 File newName2 = new File(context.getFilesDir()+File.separator + Integer.toString(totalContacts+2)+activegroup + ".sdp");				
    				 file2.renameTo(newName2);
    				 File file3 = new File(context.getFilesDir()+File.separator + Integer.toString(totalContacts+1)+activegroup + ".sdp");
    				 File file4 = new File(context.getFilesDir()+File.separator + Integer.toString(totalContacts+2)+activegroup + ".sdp");
    				 //atnevezes vissza
    				 File newName3 = new File(context.getFilesDir()+File.separator + Integer.toString(contactID2)+activegroup + ".sdp");									
    				 file3.renameTo(newName3);
    				 File newName4 = new File(context.getFilesDir()+File.separator + Integer.toString(contactID1) + activegroup+".sdp");								
    				 file4.renameTo(newName4);
    																		
    		    	}
    		    	catch(Exception e){
    		    	}
    			
    		}	
    		
    		// The three data files are rewritten whether or not a swap happened.
    		contactsNamesKiir(activegroup,totalContacts);
    		contactsNumbersKiir(activegroup,totalContacts);
    		contactsRemembersKiir(activegroup,totalContacts);
    	}    	
    	
    	/**
    	 * Default value for every setting, applied before the settings file is read so that any
    	 * line the file lacks keeps its default. It ends by deriving totalcolumns and activegroup
    	 * from the defaults. It reads groupIdList, which must already be loaded.
    	 */
    	private void speedDialBeallitasokAlapertekek(){ 	          
    	    auto_rotate ="0";
    	    full_screen = "1";
    	    hide_app = "1";
    	    label_bold = "0";
    	    label_color = Integer.toString(Color.BLACK);
    	    background_color = Integer.toString(Color.WHITE);
    	    contact_color = Integer.toString(Color.WHITE);
    	    column_settings = "4";
    	    Language.language = Language.ENGLISH;
    	    show_groups = "1";
    	    contact_label_position = "0";
    	    activegroup_settings = groupIdList.get(0);
    	    contact_shadow = "0";
    	    contact_image_shadow = "0";
    	    frame_effect = "1";
    	    label_height = "12";
    	    if(displayHeight > 480){
    	    label_height = "12";
    	    }
    	    show_group_friends = "1";
    	    show_group_family = "1";
    	    show_group_business = "1";
    	    show_group_work = "1";
    	    auto_start = "0";
    	    contact_label_height = "40";
    	    if(displayHeight > 480){
         	    contact_label_height = "40";
    	       }
    	    touch = CALL;
    	    show_add = "1";
    	    group_height = "40";
    	    group_style = OLD;
    	    rounded_frames = "0";        
    	    show_empty = "0";
    	    rounded_image = "0";
    	    image_size = "6";
    	    shape = RECTANGLE;
    	    show_text = "1";
    	    no_image = "0";
    	    frame_radius = "25";
    	    last_group = "0";
    	    background = COLOR;
    	    background_image = "1";
    	    hide_menu = "0";
    	    widget_show_image = "1";
    	    widget_show_text = "1";
    	    widget_frame_height="40";
    	    if(displayHeight > 480){
    	    widget_frame_height = "40";
    	      }
    	    widget_text_height = "12";
    	    if(displayHeight > 480){
    	    widget_text_height = "12";
    	     }
    	    show_image = "1";
    	    contact_label_font=ROBOTO;
    	    widget_contact_label_font=ROBOTO;
    	    color_style = TRANSPARENTCOLOR;
    	    show_group_training = "0";
    	    show_group_course = "0";
    	    show_group_store = "0";
    	    show_group_emergency = "0";
    	    show_bottom_menu = "1";
    	    menu__theme = FlatUIColorsDialog.WHITE;     	   
    	    widget_label_color = Integer.toString(Color.BLACK);
    	    widget_contact_color = Integer.toString(Color.WHITE);
    	    widget_color_style = ONECOLOR;
    	    widget_shape = RECTANGLE;
    	    show_animations = "1";
    	    fast_swipe = "0";
    	    bottom_menu_icon_color = COLOR;
    	    frame_color = Integer.toString(Color.rgb(128,128, 128));
    	    widget_frame = "1";
    	    widget_frame_color = Integer.toString(Color.rgb(128,128, 128));
    	    contact_padding = "1";
    	    widget_plusrow = "0";
    	    image_oszto = "1";
    	    async_load = "1";
    	    synced_db = "0";
    	    menuThemeColor = Integer.toString(Color.rgb(49,117, 137));
    	    menuThemeTextColor = Integer.toString(Color.WHITE);
    	    menuThemeTouchColor = Integer.toString(Color.GRAY);
    	    menuLeftColors = "0";
    	    menuThemeName = FlatUIColorsDialog.THOUSANDHERB;
    	    menuThemeIconName = FlatUIColorsDialog.WHITE;
    	    menuDividerColor= Integer.toString(Color.rgb(175,175, 175));
    	    totalcolumns = Integer.parseInt(column_settings);
    	    activegroup = activegroup_settings;
    	    }      
    	
    	/**
    	 * Applies the defaults, then, if the file is readable, collects its lines in order and
    	 * maps them onto the settings by position; an unreadable file leaves the defaults in
    	 * place.
    	 */
    	private void speedDialBeallitasokBeolvas(File speeddialSettingsFile){ 
    		
    		speedDialBeallitasokAlapertekek();
    		if(speeddialSettingsFile.canRead()){	
    			try{ 	        
    				beallitasokLista = new ArrayList<String>();
    				BufferedReader br = new BufferedReader(new FileReader(speeddialSettingsFile.getAbsolutePath()));
			        String line = "";
			        while ((line = br.readLine()) != null) {
			        	if(line.trim() != ""){
			              try{	            	
			        	  beallitasokLista.add(line);
			              }
			              catch(Exception e){ 
			              }
			        }
			      }			
			     br.close(); 
			     }
			     catch (Exception e) {     
				    }
    			speedDialBeallitasokListabolValtozoba();
    		}
    	}
    	
    	/**
    	 * Line n of the settings file is setting n, so these positions are the file's format. A
    	 * short file throws at the first missing index and the catch swallows it, so that setting
    	 * and all later ones keep their defaults.
    	 */
    	private void speedDialBeallitasokListabolValtozoba(){ 
    		try{
    		auto_rotate = beallitasokLista.get(0);
    	    full_screen = beallitasokLista.get(1); 
    		hide_app = beallitasokLista.get(2);			
    		label_bold = beallitasokLista.get(3);
    		label_color = beallitasokLista.get(4);
    		background_color = beallitasokLista.get(5);
    		contact_color = beallitasokLista.get(6);
    		column_settings = beallitasokLista.get(7); 
    		Language.language = beallitasokLista.get(8);
    		show_groups = beallitasokLista.get(9);
    		contact_label_position = beallitasokLista.get(10); 		
    		activegroup_settings = beallitasokLista.get(11); 
    		contact_shadow = beallitasokLista.get(12);			
    		contact_image_shadow = beallitasokLista.get(13);
    		frame_effect = beallitasokLista.get(14);
    		label_height = beallitasokLista.get(15);
    		show_group_friends = beallitasokLista.get(16);
    		show_group_family = beallitasokLista.get(17);
    		show_group_business = beallitasokLista.get(18);
    		show_group_work = beallitasokLista.get(19);
    		auto_start = beallitasokLista.get(20);
    		contact_label_height = beallitasokLista.get(21);
    		touch = beallitasokLista.get(22);
    		show_add = beallitasokLista.get(23);
    		group_height = beallitasokLista.get(24); 
    		group_style = beallitasokLista.get(25);
    		rounded_frames = beallitasokLista.get(26); 
    		show_empty = beallitasokLista.get(27);
    		rounded_image = beallitasokLista.get(28);
    		image_size = beallitasokLista.get(29);
    		shape = beallitasokLista.get(30);
    		show_text = beallitasokLista.get(31);
    		no_image = beallitasokLista.get(32); 
    		frame_radius = beallitasokLista.get(33); 
    		last_group = beallitasokLista.get(34);
    		background = beallitasokLista.get(35);
    		background_image = beallitasokLista.get(36); 
    		hide_menu = beallitasokLista.get(37);
    		widget_show_image = beallitasokLista.get(38);
    		widget_show_text = beallitasokLista.get(39);
    		widget_frame_height = beallitasokLista.get(40);
    		widget_text_height = beallitasokLista.get(41);
    		show_image = beallitasokLista.get(42);
    		contact_label_font = beallitasokLista.get(43);
    		widget_contact_label_font = beallitasokLista.get(44);
    		color_style = beallitasokLista.get(45);
    		show_group_training = beallitasokLista.get(46);
    		show_group_course = beallitasokLista.get(47);
    		show_group_store = beallitasokLista.get(48);
    		show_group_emergency = beallitasokLista.get(49);
    		show_bottom_menu = beallitasokLista.get(50);
    		menu__theme = beallitasokLista.get(51);
    		widget_label_color = beallitasokLista.get(52);
    		widget_contact_color = beallitasokLista.get(53);
    		widget_color_style = beallitasokLista.get(54);
    		widget_shape = beallitasokLista.get(55);
    		show_animations = beallitasokLista.get(56);
    		fast_swipe = beallitasokLista.get(57);
    		bottom_menu_icon_color = beallitasokLista.get(58);
    		frame_color = beallitasokLista.get(59);
    		widget_frame = beallitasokLista.get(60);
    		widget_frame_color = beallitasokLista.get(61);
    		contact_padding = beallitasokLista.get(62);
    		widget_plusrow = beallitasokLista.get(63);
    		image_oszto = beallitasokLista.get(64);
    		async_load = beallitasokLista.get(65);
    		synced_db = beallitasokLista.get(66);
    		menuThemeColor = beallitasokLista.get(67);
    		menuThemeTextColor = beallitasokLista.get(68);
    		menuThemeTouchColor = beallitasokLista.get(69);
    		menuLeftColors = beallitasokLista.get(70);
    		menuThemeName = beallitasokLista.get(71);
    		menuThemeIconName = beallitasokLista.get(72);
    		menuDividerColor = beallitasokLista.get(73);
    		
    		}
    		catch(Exception e){    	          
    		}
    		// The column count is parsed after the catch, so it comes from the file or from the
    		// default. A frame_radius above 100 falls back to 25. This keeps 125 - frame_radius at
    		// 25 or more in defineValues' first radius division, and the final radius at most half
    		// a tile.
    		totalcolumns = Integer.parseInt(column_settings);	
    		if(Integer.parseInt(frame_radius) > 100){
    		frame_radius = "25";
    	     }	
    	}	
    	
    	/**
    	 * Reads one line per slot, each a run of entries ending in "/". "123/456/-1/" puts 123 at
    	 * position 0 and 456 at position 1 and skips "-1". Entries already present, entries of one
    	 * character, and positions past totalpossiblenumbers are skipped, but the position still
    	 * advances. A line without "/" throws in substring, leaving that slot's placeholders, and
    	 * the slot counter advances in every case.
    	 */
    	public void contactsNumbersBeolvas(File contactsNumbersFile){
    		if(contactsNumbersFile.canRead()){
    			try{ 	        
    				BufferedReader br = new BufferedReader(new FileReader(contactsNumbersFile.getAbsolutePath()));
			        String line = "";
			        int contactNameCounter = 0;
			        
			        while ((line = br.readLine()) != null) {			        
			              try{     
			            	  List<String> listTemp = new ArrayList<String>();
			            	  for(int i= 0; i < totalpossiblenumbers;i++){
			            		  listTemp.add("-1");
			            	  }	
			            	  int callCount = 0;
			            	  String x = line;
			            	  // Ends when at most one character is left, which after the final "/"
			            	  // is none.
			            	  while(x.length() > 1){
			            	  String a = x.substring(0,x.indexOf("/"));
			            	  if(x.length() > 1){
			            	  x = x.substring(x.indexOf("/")+1,x.length());	  
			            	    }
			            	    if(!listTemp.contains(a) && a.length() > 1 && callCount < totalpossiblenumbers){
			            	    listTemp.set(callCount, a);
							    }
			            	  callCount++;		            	
			            	  }
			            	  // Set even when every entry was skipped, which gives a slot of
			            	  // placeholders only.
			            	  callList.set(contactNameCounter, listTemp);	
					    }
					    catch(Exception e){	
					      
								}
							contactNameCounter++;
						}
						br.close(); 
					}
					catch (Exception e) {		 
					    }
				}
			}
    	
    	/**
    	 * Line k sets the name of slot k; lines past the slot count make set throw and are
    	 * skipped.
    	 */
    	public void contactsNamesBeolvas(File contactsNamesFile){
    		if(contactsNamesFile.canRead()){
    			try{ 	        
    				BufferedReader br = new BufferedReader(new FileReader(contactsNamesFile.getAbsolutePath()));
			        String line = "";
			        int contactNameCounter = 0;
			        
			        while ((line = br.readLine()) != null) {
			        	if(line.trim() != ""){
			              try{	            	
			            	namelist.set(contactNameCounter, line);
					    }
					    catch(Exception e){	
					      
								}
							contactNameCounter++;
						}
					}
					br.close(); 
				}
				catch (Exception e) {		 
				    }
			}
		}
    	
    	/**
    	 * Same layout as the names file: line k is slot k's remember flag.
    	 */
    	public void contactsRemembersBeolvas(File contactsRemembersFile){
    		if(contactsRemembersFile.canRead()){
    			try{ 	        
    				BufferedReader br = new BufferedReader(new FileReader(contactsRemembersFile.getAbsolutePath()));
			        String line = "";
			        int contactRememberCounter = 0;
			        while ((line = br.readLine()) != null) {
			        	if(line.trim() != ""){
			              try{	            	
			        	   rememberlist.set(contactRememberCounter, line);
					    }
					    catch(Exception e){
								}
							contactRememberCounter++;
						}
					}
					br.close(); 
				}
				catch (Exception e) {		 
				    }
			}
		}
    	
    	   /**
    	    * Writes each of the first current_Totalcontacts slots as one line, with every entry
    	    * followed by "/" (the format contactsNumbersBeolvas parses), joined by "\n" with no
    	    * trailing newline. A slot with one number becomes "123/-1/-1/-1/-1/-1/-1/-1/-1/-1/".
    	    * With a count of zero the file is left untouched.
    	    */
    	   private void contactsNumbersKiir(String speedDialContactID,int current_Totalcontacts){
    	   	  if(current_Totalcontacts > 0){
    	   		 String NumberfileWriter = "";
    	   		 for(int i = 0; i < current_Totalcontacts; i++){	   			 
    	   			 String enumbers = "";
    	   			 List<String> listTemp = new ArrayList<String>();
    	   			 listTemp = callList.get(i);		   			 
    	   			 for(int j = 0; j < listTemp.size(); j++){
    	   				 enumbers=enumbers+listTemp.get(j)+"/";
    	   			 }			   	
    	   			 if(i < current_Totalcontacts-1){
    	   			 NumberfileWriter = NumberfileWriter + enumbers + "\n";
    	   			 }
    	   			 else
    	   			 {
    	   			 NumberfileWriter = NumberfileWriter + enumbers;
    	   			 }
    	   		  }
    	   		try {
    	   		File fileNumbers =    new File(context.getFilesDir()+File.separator +speedDialContactID+"Numbers"+".dat");
    	   		// FileOutputStream truncates the existing file, so it holds exactly the lines
    	   		// built above.
    	   		FileOutputStream fos = new FileOutputStream(fileNumbers);
    	   		OutputStreamWriter output = new OutputStreamWriter(fos);	   			 
    	   		output.write(NumberfileWriter); 
    	   		output.flush();		
    	   		output.close();
    	   		fos.close();
    	   		}    	          
    	   		catch (Exception e) { 
    	   		}
    	   	  }
    	   }
    	   
    	   /**
    	    * Writes the first current_Totalcontacts names one per line, without a trailing
    	    * newline, replacing the file; zero slots leave it untouched.
    	    */
    	   private void contactsNamesKiir(String speedDialContactID,int current_Totalcontacts){
       	   	  if(current_Totalcontacts > 0){
       	   		 String NamefileWriter = "";
       	   		 for(int i = 0; i < current_Totalcontacts; i++){	   			 
       	   			 if(i < current_Totalcontacts-1){
       	   			 NamefileWriter = NamefileWriter + namelist.get(i) + "\n";
       	   			 }
       	   			 else
       	   			 {
       	   			 NamefileWriter = NamefileWriter + namelist.get(i);
       	   			 }
       	   		  }
       	   		try {
       	   		File fileNames =    new File(context.getFilesDir()+File.separator +speedDialContactID+"Names"+".dat");
       	   		FileOutputStream fos = new FileOutputStream(fileNames);
       	   		OutputStreamWriter output = new OutputStreamWriter(fos);	   			 
       	   		output.write(NamefileWriter); 
       	   		output.flush();		
       	   		output.close();
       	   		fos.close();
       	   		}    	          
       	   		catch (Exception e) { 
       	   		}
       	   	  }
       	   }
    	   
    	   /**
    	    * Same as the names writer, for the remember flags.
    	    */
    	   private void contactsRemembersKiir(String speedDialContactID,int current_Totalcontacts){
          	   	  if(current_Totalcontacts > 0){
          	   		 String RememberfileWriter = "";
          	   		 for(int i = 0; i < current_Totalcontacts; i++){	   			 
          	   			 if(i < current_Totalcontacts-1){
          	   			 RememberfileWriter = RememberfileWriter + rememberlist.get(i) + "\n";
          	   			 }
          	   			 else
          	   			 {
          	   			 RememberfileWriter = RememberfileWriter + rememberlist.get(i);
          	   			 }
          	   		  }
          	   		try {
          	   		File fileRemembers =    new File(context.getFilesDir()+File.separator +speedDialContactID+"Remembers"+".dat");
          	   		FileOutputStream fos = new FileOutputStream(fileRemembers);
          	   		OutputStreamWriter output = new OutputStreamWriter(fos);	   			 
          	   		output.write(RememberfileWriter); 
          	   		output.flush();		
          	   		output.close();
          	   		fos.close();
          	   		}    	          
          	   		catch (Exception e) { 
          	   		}
          	   	  }
          	   }
    	   
    	/**
    	 * Fills the 24 flat UI colours and their display names in matching positions; randomcolors
    	 * draws only from the first totalRandomColors of them.
    	 */
    	public void flatUiColorsToList(){		   
    		flatUiColorList = new int[totalColors];
    		flatUiColorNameList = new String[totalColors];
    		flatUiColorList[0] = Color.rgb(29,172,214); //Bright cerulean
    		flatUiColorNameList[0] = "Bright cerulean";
    		flatUiColorList[1] = Color.rgb(33,171,205); //Ball blue
    		flatUiColorNameList[1] = "Ball blue";
    		flatUiColorList[2] = Color.rgb(52,152,219); //Peter river
    		flatUiColorNameList[2] = "Peter river";
    		flatUiColorList[3] = Color.rgb(13,152,186); //Blue green
    		flatUiColorNameList[3] = "Blue green";
    		flatUiColorList[4] = Color.rgb(93,138,168); //Air force blue
    		flatUiColorNameList[4] = "Air force blue";
    		flatUiColorList[5] = Color.rgb(41,128,185); //Belize hole
    		flatUiColorNameList[5] = "Belize hole";
    		flatUiColorList[6] = Color.rgb(26,188,156); //Turquoise
    		flatUiColorNameList[6] = "Turquoise";
    		flatUiColorList[7] = Color.rgb(32,178,170); //Light sea green
    		flatUiColorNameList[7] = "Light sea green";		
    		flatUiColorList[8] = Color.rgb(46,204,113); //Emerald
    		flatUiColorNameList[8] = "Emerald";
    		flatUiColorList[9] = Color.rgb(41,171,135); //Jade
    		flatUiColorNameList[9] = "Jade";
    		flatUiColorList[10] = Color.rgb(22,160,133); //Green sea
    		flatUiColorNameList[10] =  "Green sea";
    		flatUiColorList[11] = Color.rgb(39,174,96); //Nephritis
    		flatUiColorNameList[11] =  "Nephritis";
    		flatUiColorList[12] = Color.rgb(241,196,15); //Sun flower
    		flatUiColorNameList[12] = "Sun flower";
    		flatUiColorList[13] = Color.rgb(230,126,34); //Carrot
    		flatUiColorNameList[13] = "Carrot";
    		flatUiColorList[14] = Color.rgb(231,76,60); //Alizarin
    		flatUiColorNameList[14] = "Alizarin";
    		flatUiColorList[15] = Color.rgb(243,156,18); //Orange
    		flatUiColorNameList[15] = "Orange";
    		flatUiColorList[16] = Color.rgb(211,84,0); //Pumpkin
    		flatUiColorNameList[16] = "Pumpkin";
    		flatUiColorList[17] = Color.rgb(192,57,43); //Pomegranate
    		flatUiColorNameList[17] = "Pomegranate";
    		flatUiColorList[18] = Color.rgb(155,89,182); //Amethyst
    		flatUiColorNameList[18] = "Amethyst";
    		flatUiColorList[19] = Color.rgb(149,165,166); //Concrete
    		flatUiColorNameList[19] = "Concrete";
    		flatUiColorList[20] = Color.rgb(52,73,94); //Wet asphalt
    		flatUiColorNameList[20] = "Wet asphalt";
    		flatUiColorList[21] = Color.rgb(142,68,173); //Wisteria
    		flatUiColorNameList[21] = "Wisteria";
    		flatUiColorList[22] = Color.rgb(127,140,141); //Asbestos
    		flatUiColorNameList[22] = "Asbestos";
    		flatUiColorList[23] = Color.rgb(44,62,80); //Midnight blue
    		flatUiColorNameList[23] = "Midnight blue";    			    			 
    	}
    			
    	/**
    	 * Builds the shared drawables from the loaded settings and the final gridwidth and radius.
    	 * setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
    	 * {0,0,0,0,r,r,r,r} rounds only the bottom corners, matching a label under the image. Each
    	 * later matching condition replaces earlier radii, and the touch drawables repeat the
    	 * rules of their normal counterparts so a highlight keeps the same outline.
    	 */
    	private void effectsInitialize(){ 
    		noImageList = new int[totallnoimage];
    		noImageList[0] = R.drawable.empty1;
    		noImageList[1] = R.drawable.empty2;
    		noImageList[2] = R.drawable.empty3;
    		noImageList[3] = R.drawable.empty4;
    		noImageList[4] = R.drawable.empty5;
    		noImageList[5] = R.drawable.empty6;	
    		// no_image picks one of the six placeholder images, so it must be 0 to 5.
    		noimage_drawable = noImageList[Integer.parseInt(no_image)];	
    		addcontactheader = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.DKGRAY,Color.DKGRAY});
    		// Both halves start at the centre in label_color and fade outward to contact_color.
    		contact_divider_left_gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {Integer.parseInt(label_color),Integer.parseInt(contact_color)});    		
    		contact_divider_right_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[] {Integer.parseInt(label_color),Integer.parseInt(contact_color)});    		
    		shadow_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Color.argb(50,0, 0, 0),Color.argb(0,128, 128, 128)});
    		if(rounded_frames.equals("1")){
    		shadow_gradient.setCornerRadii(new float[]{0,0,0,0,gridwidth/15,gridwidth/15,gridwidth/15,gridwidth/15});
    		}
    		text_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Integer.parseInt(contact_color),Integer.parseInt(contact_color)});
    		
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
    		text_gradient.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
    		}
    		if(rounded_frames.equals("1") && shape.equals(CIRCLE) && contact_label_position.equals("0")){
    		text_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
    		}
    		// Overlaid labels on circles round the top corners by half a tile.
    		if(shape.equals(CIRCLE) && contact_label_position.equals("1")){
    		text_gradient.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,0,0,0,0});
    		}
    		if(shape.equals(CIRCLE) && show_image.equals("0")){
    		text_gradient.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2});	
    		}
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
        	text_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
    		}
    		if(frame_effect.equals("1") && shape.equals(CIRCLE)){
    		text_gradient.setStroke(1,Color.GRAY);
    		}
    		if(frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
        	text_gradient.setStroke(1,Color.GRAY);
    		}	
    		text_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Color.rgb(145,205,229),Color.rgb(145,205,229)});
    		
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
    		text_touch.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
    		}
    		if(rounded_frames.equals("1") && shape.equals(CIRCLE) && contact_label_position.equals("0")){
    		text_touch.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
    		}
    		if(shape.equals(CIRCLE) && contact_label_position.equals("1")){
    		text_touch.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,0,0,0,0});
    		}
    		if(shape.equals(CIRCLE) && show_image.equals("0")){
    		text_touch.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2});	
    		}
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
        	text_touch.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
    		}
    		if(frame_effect.equals("1") && shape.equals(CIRCLE)){
    		text_touch.setStroke(1,Color.GRAY);
    		}
    		if(frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
        	text_touch.setStroke(1,Color.GRAY);
    		}	
    		contact_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Integer.parseInt(contact_color),Integer.parseInt(contact_color)});
    		// Circles draw the frame as an oval; rectangles take corner radii when rounded frames
    		// are on.
    		if(shape.equals(CIRCLE)){
        	contact_gradient.setShape(GradientDrawable.OVAL);
        	}
        	else
        	{
        	contact_gradient.setShape(GradientDrawable.RECTANGLE);	
        	}		
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
    		contact_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
    		}		
    		if(frame_effect.equals("1")){
    		contact_gradient.setStroke(1,Color.GRAY);
    		}
    		contact_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    	    new int[] {Color.rgb(145,205,229),Color.rgb(145,205,229)});	
    		if(shape.equals(CIRCLE)){
    	    contact_touch.setShape(GradientDrawable.OVAL);
    	    }
    	    else
    	    {
    	    contact_touch.setShape(GradientDrawable.RECTANGLE);	
    	    }	
    		if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
    		contact_touch.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
    		}		
    		if(frame_effect.equals("1")){
    	    contact_touch.setStroke(1,Color.GRAY);
    	    }
    		option_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    	    new int[] {Color.rgb(117,184,210),Color.rgb(117,184,210)});
    		call_option_gradient =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Color.rgb(235,235,235),Color.rgb(235,235,235)});	
    		call_option_gradient_touch =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Color.argb(100,0,184,255),Color.argb(100,0,184,255)});		
    		// Dark-to-transparent strip under the images, with the bottom corners rounded when
    		// frames are rounded.
    		image_shadow_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
    		new int[] {Color.argb(100,0,0,0),Color.argb(0,248,248,248)});
    		if(rounded_frames.equals("1")){
    		image_shadow_gradient.setCornerRadii(new float[]{0,0,0,0,gridwidth/15,gridwidth/15,gridwidth/15,gridwidth/15});
    		}
    		group_divider_top = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] {Color.rgb(128,128, 128),Color.rgb(210,210, 210)});
    		group_divider_bottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {Color.rgb(128,128, 128),Color.rgb(210,210, 210)});
    		group_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {Color.rgb(0,147, 204),Color.rgb(0,147, 204)});
    		group_shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] {Color.argb(255,0,147, 204),Color.argb(0,210,210, 210)});
    		marker_shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {Color.argb(75,0, 0,0),Color.argb(0,210,210, 210)});
    	}
    	
    	/**
    	 * Picks a colour index from 0 to totalRandomColors - 1 that has not been used in the
    	 * current round, so 20 consecutive tiles get 20 different colours; when randomCount is 0
    	 * or has reached 20, a new round starts. It then rebuilds the dividers, contact_gradient
    	 * and text_gradient in that colour, with the same shape and corner rules as
    	 * effectsInitialize but with strokes in frame_color.
    	 */
    	public void randomcolors(){	  
    			    		
    		boolean kilep;
    		Random r = new Random();
    		int actualNumber = 0;
    		int actualColor = flatUiColorList[0];
    		
    		if(randomCount != totalRandomColors && randomCount != 0){		   
    		// pick until the index is not among the already used ones
    		kilep = true;
    		// Draws again while the index is among the randomCount used ones; at most 19 are used
    		// on this path, so a free index always exists.
    		while(kilep){
    		   actualNumber = r.nextInt(totalRandomColors);
    		   actualColor = flatUiColorList[actualNumber];
    		   kilep = false;
    		   for(int j = 0; j < randomCount; j++){
    		   if(randomFlatUiColorList[j] == actualNumber){ 
    		   kilep = true; 
    		   break;
    		      }
    		   }					
    	    } 
    		randomFlatUiColorList[randomCount]= actualNumber;		
    		randomCount++;
    		}
    		else
    		{
    		// A fresh round: the used-index table is replaced and the first pick is recorded.
    		randomCount = 0;		
    		actualNumber = r.nextInt(totalRandomColors);
    		actualColor = flatUiColorList[actualNumber];
    		randomFlatUiColorList = new int[totalRandomColors];		       
    		randomFlatUiColorList[randomCount]= actualNumber;		     
    		randomCount++;
    		}     		
    		// White labels on every random-coloured tile.
    		randomlabelcolor = Color.WHITE;
    		contact_divider_left_gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {Color.WHITE,actualColor}); 		    		
        	contact_divider_right_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[] {Color.WHITE,actualColor});             	
            contact_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {actualColor,actualColor});              
            if(shape.equals(CIRCLE)){
            contact_gradient.setShape(GradientDrawable.OVAL);
            }
            else
            {
            contact_gradient.setShape(GradientDrawable.RECTANGLE);	
            }
            if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
            contact_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
    		}
            if(frame_effect.equals("1")){
            contact_gradient.setStroke(1,Integer.parseInt(frame_color));
            }
           text_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
           new int[] {actualColor,actualColor});  
           if(rounded_frames.equals("1") && shape.equals(RECTANGLE)){
           text_gradient.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
           }
           if(rounded_frames.equals("1") && shape.equals(CIRCLE) && contact_label_position.equals("0")){
           text_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
           }
           if(shape.equals(CIRCLE) && contact_label_position.equals("1")){
           text_gradient.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,0,0,0,0});
           }
           if(shape.equals(CIRCLE) && show_image.equals("0")){
           text_gradient.setCornerRadii(new float[]{gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2,gridwidth/2});	
           }
           if(rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
           text_gradient.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});	
           }
           if(frame_effect.equals("1") && shape.equals(CIRCLE)){
           text_gradient.setStroke(1,Integer.parseInt(frame_color));
           }
           if(frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")){
           text_gradient.setStroke(1,Integer.parseInt(frame_color));
           }		
    }
    	
    	
      /**
       * Fills the 30 background resources; background_image is an index into this table.
       */
      public void backgroundImagesToList(){    	
    		backgroundImageList[0] = R.drawable.background1;
    		backgroundImageList[1] = R.drawable.background2;
    		backgroundImageList[2] = R.drawable.background3;
    		backgroundImageList[3] = R.drawable.background4;
    		backgroundImageList[4] = R.drawable.background5;
    		backgroundImageList[5] = R.drawable.background6;
    		backgroundImageList[6] = R.drawable.background7;
    		backgroundImageList[7] = R.drawable.background8;
    		backgroundImageList[8] = R.drawable.background9;
    		backgroundImageList[9] = R.drawable.background10;
    		backgroundImageList[10] = R.drawable.background11;
    		backgroundImageList[11] = R.drawable.background12;
    		backgroundImageList[12] = R.drawable.background13;
    		backgroundImageList[13] = R.drawable.background14;
    		backgroundImageList[14] = R.drawable.background15;
    		backgroundImageList[15] = R.drawable.background16;
    		backgroundImageList[16] = R.drawable.background17;
    		backgroundImageList[17] = R.drawable.background18;
    		backgroundImageList[18] = R.drawable.background19;
    		backgroundImageList[19] = R.drawable.background20;
    		backgroundImageList[20] = R.drawable.background21;
    		backgroundImageList[21] = R.drawable.background22;
    		backgroundImageList[22] = R.drawable.background23;
    		backgroundImageList[23] = R.drawable.background24;
    		backgroundImageList[24] = R.drawable.background25;
    		backgroundImageList[25] = R.drawable.background26;
    		backgroundImageList[26] = R.drawable.background27;
    		backgroundImageList[27] = R.drawable.background28;
    		backgroundImageList[28] = R.drawable.background29;
    		backgroundImageList[29] = R.drawable.background30;
    	  }
      
      /**
       * Loads slot contactID's photo from its ".sdp" file in the files directory. When that file
       * can't be read, it loads the chosen placeholder scaled to an imagewidth square instead. On
       * OutOfMemoryError it frees memory and tries once more, reopening the stream because the
       * failed decode has consumed part of it. It returns whatever was decoded, or null when
       * nothing was.
       */
      public Bitmap getBitmapFromFile(String speedDialContactID,int contactID){
  		String fname_old = Integer.toString(contactID) + speedDialContactID + ".sdp";
  		Bitmap myBitmap = null;
		File filefound = new File(context.getFilesDir()+File.separator +fname_old);	
		if(filefound.canRead()){
		InputStream in = null;
		try{
		try {
			in = context.openFileInput(fname_old);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
	        // inPurgeable and inInputShareable let older Android versions discard and later
	        // re-decode the pixels; newer versions ignore them.
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        options.inTempStorage = new byte[16 * 1024];
	        myBitmap = BitmapFactory.decodeStream(in, null, options);	        		  
			in.close();
			}
	        catch(OutOfMemoryError e){
	        System.gc();
	        try {
	        	in.close();
	        	in = context.openFileInput(fname_old);
	        	BitmapFactory.Options options = new BitmapFactory.Options();
	        	options.inDither = false;
	        	options.inPurgeable = true;
	        	options.inInputShareable = true;
	        	options.inTempStorage = new byte[16 * 1024];
	        	myBitmap = BitmapFactory.decodeStream(in, null, options);
	        	in.close();
	        }
	        catch(OutOfMemoryError eroor){
	        	System.gc();
	        }
            }
       }
	   catch (IOException e2) {
			}
		}
		else
		{
			try{
			myBitmap = ((BitmapDrawable) context.getResources().getDrawable(noimage_drawable)).getBitmap();
        	myBitmap = Bitmap.createScaledBitmap(myBitmap, imagewidth, imagewidth,true);
        	}
	        catch(OutOfMemoryError e){
            System.gc();
            try{
    		myBitmap = ((BitmapDrawable) context.getResources().getDrawable(noimage_drawable)).getBitmap();
        	myBitmap = Bitmap.createScaledBitmap(myBitmap, imagewidth, imagewidth,true);
            }
            catch(OutOfMemoryError eroor){
            	System.gc();	
            }
            }
		}
  		return myBitmap;
    }
      
      /**
       * Returns a copy of b clipped to a rounded rectangle: the opaque mask is drawn first, then
       * SRC_IN keeps the bitmap only where the mask is. Rectangles use radius; circles use half
       * the width, which gives a full circle for a square image.
       */
      public Bitmap getRoundedCornerImage(Bitmap b) {
  		Bitmap output = Bitmap.createBitmap(b.getWidth(),b.getHeight(), Bitmap.Config.ARGB_8888);  
  		Canvas canvas = new Canvas(output);
  		// Only this colour's opaque alpha matters, since SRC_IN replaces its colour with the
  		// bitmap's pixels.
  		final int color = 0xff424242;
  		final Paint paint = new Paint();
  		final Rect rect = new Rect(0, 0, b.getWidth(),b.getHeight());
  		final RectF rectF = new RectF(rect);
  		float roundPx;
  		if(shape.equals(RECTANGLE)){
  		roundPx = radius;
  		}
  		else
  		{
  		roundPx = b.getWidth()/2;
  		}
  		paint.setAntiAlias(true);
  		canvas.drawARGB(0, 0, 0, 0);
  		paint.setColor(color);
  		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
  		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  		canvas.drawBitmap(b, rect, rect,paint);
  		return output;
  	  }
      
      /**
       * Uses background_image as the table index and tiles the decoded image in both directions;
       * an OutOfMemoryError leads to one retry of the tiling and assignment.
       */
      public void setBackgroundImage(){	 	  
  		backgroundimage_drawable = backgroundImageList[Integer.parseInt(background_image)];			
  		BitmapDrawable drawableBackground = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),backgroundimage_drawable));
  		try{
  		drawableBackground.setTileModeX(Shader.TileMode.REPEAT);
  		drawableBackground.setTileModeY(Shader.TileMode.REPEAT);	
  		organizeRelativeLayout.setBackground(drawableBackground);
  	    }
  	    catch(OutOfMemoryError e){
  	   	System.gc();
  	   	try{
  	  		drawableBackground.setTileModeX(Shader.TileMode.REPEAT);
  	  		drawableBackground.setTileModeY(Shader.TileMode.REPEAT);	
  	  		organizeRelativeLayout.setBackground(drawableBackground);
  	   	}
  	   	catch(OutOfMemoryError eroor){
  	   		System.gc();	
  	   	}
  		 }
  	  }
      
      @Override
      public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Back runs the closing sequence; every key-up returns true, so none reaches the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
           pleasewaitCloseOrganize();
	    	}
			return true;
	     }
	   
	    /**
	     * Shows the same wait dialog as removal, in the menu theme colour, and runs closeOrganize
	     * 100 ms later so the dialog can draw first.
	     */
	    private void pleasewaitCloseOrganize(){		
	    	pleaseWaitDialog = new Dialog(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View dialoglayout = inflater.inflate(R.layout.pleasewait, null);
			dialoglayout.findViewById(R.id.pleasewaitLayout).setBackgroundColor(Integer.parseInt(menuThemeColor));
			pleaseWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pleaseWaitDialog.setContentView(dialoglayout);
			pleaseWaitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			LinearLayout progressLayout = (LinearLayout) dialoglayout.findViewById(R.id.pleasewaitProgressLayout);
			MyCanvas.ProgressCircle progressboard = new MyCanvas.ProgressCircle(context,(int)(50*density),density,Integer.parseInt(menuThemeTextColor),Integer.parseInt(menuThemeColor));
			progressLayout.addView(progressboard,new LinearLayout.LayoutParams((int)(50*density),(int)(50*density)));
			progressboard.setLayerType(2, null);
			MyCanvas.CircleAngleAnimation animation = new MyCanvas.CircleAngleAnimation(progressboard, 360);
		    animation.setDuration((long)1*1000);
		    animation.setInterpolator(context,android.R.interpolator.linear);
		    animation.setRepeatCount(-1);
		    progressboard.setAnimation(animation);
		    progressboard.startAnimation(animation);
			TextView tv = (TextView)dialoglayout.findViewById(R.id.pleasewaittext);	
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
			tv.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);	
			tv.setTextColor(Integer.parseInt(menuThemeTextColor));	
			tv.setText(Language._wait);
			tv.setTypeface(contactTypeFace);							
			tv.setGravity(Gravity.CENTER);
			tv.setPadding((int)(5*density),0, (int)(20*density),0);
			pleaseWaitDialog.show();						
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
									closeOrganize();
								}
						    	}, 100);
	    }
	    
	    /**
	     * Cuts the slot count back to one past the last non-empty slot, keeping empty slots
	     * between contacts: names "A","0","B","0","0" give 3, and all empty gives 0. Only
	     * TotalContactsList.dat is rewritten here, since swaps and removals already wrote the data
	     * files. The views are then cleared, and SpeedDialActivity is started 100 ms later as this
	     * activity finishes.
	     */
	    private void closeOrganize(){
	    	   int lastContacts = 0;
	    	   boolean foundContacts = false;
	    	   for(int i = 0; i < totalContacts; i++){
	    		 if(!namelist.get(i).equals("0")){
	    		 lastContacts = i;
	    		 foundContacts = true;
	    		 }
	    	   }
	    	   if(foundContacts == true){
	    	   totalContacts = lastContacts+1;
	    	   }
	    	   else
	    	   {
	    		totalContacts = 0;  
	    	    }
	    	   totalContactsGroup = totalContacts;
	    	   int groupActualId = groupIdList.indexOf(activegroup);
	           totalContactsList.set(groupActualId, Integer.toString(totalContacts));
	           File currentGroupFile = new File(context.getFilesDir()+File.separator +"TotalContactsList.dat");
		       groupDataListkiir(totalContactsList,currentGroupFile);
		       organizeRelativeLayout.removeAllViews();
		       System.gc();
		       new Handler().postDelayed(new Runnable() {
		       	@Override
		        public void run() {
		        	Intent intent = new Intent(Organize.this, SpeedDialActivity.class);
		        	startActivity(intent);
		        	Organize.this.finish();
	            }
	    		}, 100);
	      }
	    
	  	/**
	  	 * Lets the layout extend under the status bar and, from API 21, colours the bar. Image
	  	 * backgrounds get a translucent black; other colours are used as given, except white,
	  	 * which is replaced by light gray. Failures are ignored.
	  	 */
	  	@SuppressLint("InlinedApi")
		public void setStatusBarColor(Context context,int statusBarColor,String background_type){
	    		 
		  Window window = ((Activity)context).getWindow();
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          
          if (Build.VERSION.SDK_INT >= 21) {
        	  try{
        	  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	  window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	  if(background_type.equals(IMAGE)){
        	  window.setStatusBarColor(Color.argb(75,0,0,0));
        	  }
        	  else
        	  {
        	  if(statusBarColor != Color.WHITE){
          	  window.setStatusBarColor(statusBarColor); 
              }
        	  else
        	  {
           	  window.setStatusBarColor(Color.LTGRAY); 
              }
        	  }
        	} 
        	catch(Exception e){
        	}
          }
	    	}   	    	
	  	
	    	/**
	    	 * Starts from 25 dp rounded up (75 px at density 3) and uses the platform's
	    	 * status_bar_height dimension when it exists.
	    	 */
	    	public int getStatusBarHeight(Context context) {
	    		int result = (int)Math.ceil(25 * context.getResources().getDisplayMetrics().density);		
	    		try{
	    		int x = 0;		
	    		if ((x = getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0)
	    		{ 
	    		result = getResources().getDimensionPixelSize(x);
	    		} 
	    		}
	    		catch(Exception e){		
	    		result = (int)Math.ceil(25 * context.getResources().getDisplayMetrics().density);			
	    		}
	    		return result;
	    	}
	    	
	    	/**
	    	 * Reads one trimmed line per entry; a missing or unreadable file gives an empty list.
	    	 */
	    	public List<String> speedDialContactsListsBeolvas(File speedDialContactsListFile){
	    	  List<String> list = new ArrayList<String>();
	    	  if(speedDialContactsListFile.canRead()){
	    			try{ 	        
	    				BufferedReader br = new BufferedReader(new FileReader(speedDialContactsListFile.getAbsolutePath()));
				        String line = "";
				        while ((line = br.readLine()) != null) {
				        	if(line.trim() != ""){
				              try{	            	
				        	   list.add(line.trim());
						    }
						    catch(Exception e){
									}
							}
						}
						br.close(); 
					}
					catch (Exception e) {		 
					    }
				}
	    	  return list;
	    	}
	    	
	        /**
	         * Writes each entry on its own line, with embedded newlines and carriage returns
	         * turned into spaces so every entry stays on one line when
	         * speedDialContactsListsBeolvas reads it back. There is no trailing newline, and the
	         * file is replaced.
	         */
	        public void groupDataListkiir(List<String> text,File file){	        

	    	    String fileWriter = "";
	    	    for(int i = 0; i < text.size(); i++){
	    	    	if(i < text.size()-1){	    	    		
	    	    		fileWriter = fileWriter + text.get(i).replace("\n", " ").replace("\r", " ") + "\n";
	    	    	}
	    	    	else
	    	    	{
	    	    		fileWriter = fileWriter + text.get(i).replace("\n", " ").replace("\r", " ");
	    	    	}
	    	    }
	    	    try {
	    	    FileOutputStream fos = new FileOutputStream(file);
	    		OutputStreamWriter output = new OutputStreamWriter(fos);
	    		output.write(fileWriter); 
	    		output.flush();		
	    		output.close();
	    		fos.close();
	    	    }    	          
	    		catch (Exception e) { 
	    		}
	    	}
}
