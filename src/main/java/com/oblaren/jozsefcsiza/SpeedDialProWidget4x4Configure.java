/*
 * Runs a 4x4 home-screen contact widget from one activity whose job depends on the launch intent's
 * action: choosing a group for a new widget, redrawing every placed widget, or acting on a tapped
 * cell. onCreate first loads the group lists and settings into static fields, sizes the cells from
 * the column count and screen width, and builds the shared drawables in effects. Each widget is
 * drawn in two passes over the same rows-by-columns grid. createWidgetBackground renders real
 * views into a PNG for the group, and RemoteViews then lay transparent, clickable cells over that
 * image. Preferences map each widget ID to its group.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * All state sits in static fields, so the lists, sizes and drawables one method sets are read by
 * the others without being passed, and they outlive a single launch of the activity within the
 * process. That makes call order binding: onCreate must load lists and settings, size the grid and
 * run effects before any drawing or dialing method runs.
 */
public class SpeedDialProWidget4x4Configure extends Activity {
    /**
     * Group ID being drawn or dialed. letsCall and refreshAllWidgets overwrite it from the
     * preference stored under the widget ID. The group picker sets it from the tapped row's tag
     * before it calls createWidgetBackground and addGroupToWidget.
     */
    static String activegroup = "friends";
    static String activegroup_settings;
    static String auto_rotate;
    static String auto_start;
    static String background;
    static String background_color;
    static String background_image;
    static List<String> beallitasokLista;
    static String bottom_menu_icon_color;
    static String changepicturefilename;
    static String color_style;
    static String column_settings;
    /**
     * Cells per row; together with rows it fixes the grid that createWidgetBackground,
     * refreshAllWidgets and addGroupToWidget each walk. The background PNG and the clickable
     * overlay line up only because all three count cells in the same row-major order over the same
     * rows and columns.
     */
    static int columns;
    static Typeface contactTypeFace;
    /**
     * Cell edge in pixels, set in onCreate and kept even there. effects derives radius from it,
     * and createWidgetBackground derives the label width, the image's top margin and the circle
     * corner radii from it.
     */
    static int contactWidth;
    static String contact_color;
    static GradientDrawable contact_gradient;
    static String contact_image_shadow;
    static String contact_label_font;
    static String contact_label_height;
    static String contact_label_position;
    static String contact_padding;
    static String contact_shadow;
    static float density;
    static int displayheight;
    static int displaywidth;
    static String fast_swipe;
    static String frame_color;
    static String frame_effect;
    static String frame_radius;
    static String full_screen;
    static List<String> groupIdList;
    static List<String> groupOrderList;
    static int groupTotalWidgets;
    static String group_height;
    static String group_style;
    static String hide_app;
    static String hide_menu;
    static String image_size;
    static int imageheight;
    static int imagewidth;
    static String label_bold;
    static String label_color;
    static String label_height;
    static String last_group;
    /**
     * Default shared preferences. Besides settings, each placed widget's ID, as a decimal string,
     * is a key whose value is that widget's group ID. addGroupToWidget writes these keys and
     * letsCall and refreshAllWidgets read them.
     */
    static SharedPreferences mPrefs;
    static RelativeLayout mainLayout;
    static RemoteViews mainViews;
    static Typeface menuFont;
    static int menu_background_color = -1;
    static String menu_theme;
    static int moveY;
    /**
     * Per-slot labels of the loaded group, one entry per contact slot. The string "0" marks an
     * empty slot, and such a slot is hidden in both the PNG and the overlay.
     */
    static List<String> namelist;
    static int[] noImageList;
    /**
     * Index into noImageList taken from settings. effects parses it, so it must be a decimal
     * string from "0" to "5", or the parse or the array lookup throws.
     */
    static String no_image;
    static int noimage_drawable;
    static float option_text_height = 14.0F;
    static GradientDrawable option_touch;
    static int radius;
    /**
     * Number of filled entries in randomFlatUiColorList for the current no-repeat cycle of
     * randomcolors; 0 or totalRandomColors makes the next call start a new cycle.
     */
    static int randomCount;
    static List<String> rememberlist;
    static RemoteViews rowViews;
    static String shape;
    static String show_add;
    static String show_animations;
    static String show_bottom_menu;
    static String show_empty;
    static String show_group_business;
    static String show_group_course;
    static String show_group_emergency;
    static String show_group_family;
    static String show_group_friends;
    static String show_group_store;
    static String show_group_training;
    static String show_group_work;
    static String show_groups;
    static String show_image;
    static String show_text;
    static GradientDrawable text_gradient;
    /**
     * randomcolors draws indices below this value, so only the first 20 of the 24 palette colours
     * can appear in random mode.
     */
    static int totalRandomColors = 20;
    static int totalcolumns;
    static String touch;
    static RemoteViews views;
    static String widget_color_style;
    static String widget_contact_color;
    static String widget_contact_label_font;
    static String widget_frame;
    static String widget_frame_color;
    static String widget_frame_height;
    static String widget_label_color;
    static String widget_show_image;
    static String widget_show_text;
    static String widget_text_height;
    Context context;
    Drawable test;
    public static String ACTION_DOWN = "action_down";
    public static String ACTION_UP = "action_up";
    /**
     * onCreate dispatches on these two actions: NEW_WIDGET opens the group picker for a freshly
     * placed widget, and REFRESH_ALL_WIDGET redraws every widget of the provider and closes.
     */
    public static String NEW_WIDGET = "newwidget";
    public static String REFRESH_ALL_WIDGET = "refreshallwidget";
    /**
     * One pair of actions for each cell, 0 to 53. setPendingIntentsForRemoteViews puts the CLICK
     * variant into each cell's PendingIntent, and onCreate sends every CALL variant to letsCall,
     * which takes the cell from the "position" extra rather than from the action.
     */
    public static String CONTACT0_WIDGET_CALL = "contactwidgetcall0";
    public static String CONTACT0_WIDGET_CLICK = "contactwidgetclick0";
    public static String CONTACT1_WIDGET_CALL = "contactwidgetcall1";
    public static String CONTACT1_WIDGET_CLICK = "contactwidgetclick1";
    public static String CONTACT2_WIDGET_CALL = "contactwidgetcall2";
    public static String CONTACT2_WIDGET_CLICK = "contactwidgetclick2";
    public static String CONTACT3_WIDGET_CALL = "contactwidgetcall3";
    public static String CONTACT3_WIDGET_CLICK = "contactwidgetclick3";
    public static String CONTACT4_WIDGET_CALL = "contactwidgetcall4";
    public static String CONTACT4_WIDGET_CLICK = "contactwidgetclick4";
    public static String CONTACT5_WIDGET_CALL = "contactwidgetcall5";
    public static String CONTACT5_WIDGET_CLICK = "contactwidgetclick5";
    public static String CONTACT6_WIDGET_CALL = "contactwidgetcall6";
    public static String CONTACT6_WIDGET_CLICK = "contactwidgetclick6";
    public static String CONTACT7_WIDGET_CALL = "contactwidgetcall7";
    public static String CONTACT7_WIDGET_CLICK = "contactwidgetclick7";
    public static String CONTACT8_WIDGET_CALL = "contactwidgetcall8";
    public static String CONTACT8_WIDGET_CLICK = "contactwidgetclick8";
    public static String CONTACT9_WIDGET_CALL = "contactwidgetcall9";
    public static String CONTACT9_WIDGET_CLICK = "contactwidgetclick9";
    public static String CONTACT10_WIDGET_CALL = "contactwidgetcall10";
    public static String CONTACT10_WIDGET_CLICK = "contactwidgetclick10";
    public static String CONTACT11_WIDGET_CALL = "contactwidgetcall11";
    public static String CONTACT11_WIDGET_CLICK = "contactwidgetclick11";
    public static String CONTACT12_WIDGET_CALL = "contactwidgetcall12";
    public static String CONTACT12_WIDGET_CLICK = "contactwidgetclick12";
    public static String CONTACT13_WIDGET_CALL = "contactwidgetcall13";
    public static String CONTACT13_WIDGET_CLICK = "contactwidgetclick13";
    public static String CONTACT14_WIDGET_CALL = "contactwidgetcall14";
    public static String CONTACT14_WIDGET_CLICK = "contactwidgetclick14";
    public static String CONTACT15_WIDGET_CALL = "contactwidgetcall15";
    public static String CONTACT15_WIDGET_CLICK = "contactwidgetclick15";
    public static String CONTACT16_WIDGET_CALL = "contactwidgetcall16";
    public static String CONTACT16_WIDGET_CLICK = "contactwidgetclick16";
    public static String CONTACT17_WIDGET_CALL = "contactwidgetcall17";
    public static String CONTACT17_WIDGET_CLICK = "contactwidgetclick17";
    public static String CONTACT18_WIDGET_CALL = "contactwidgetcall18";
    public static String CONTACT18_WIDGET_CLICK = "contactwidgetclick18";
    public static String CONTACT19_WIDGET_CALL = "contactwidgetcall19";
    public static String CONTACT19_WIDGET_CLICK = "contactwidgetclick19";
    public static String CONTACT20_WIDGET_CALL = "contactwidgetcall20";
    public static String CONTACT20_WIDGET_CLICK = "contactwidgetclick20";
    public static String CONTACT21_WIDGET_CALL = "contactwidgetcall21";
    public static String CONTACT21_WIDGET_CLICK = "contactwidgetclick21";
    public static String CONTACT22_WIDGET_CALL = "contactwidgetcall22";
    public static String CONTACT22_WIDGET_CLICK = "contactwidgetclick22";
    public static String CONTACT23_WIDGET_CALL = "contactwidgetcall23";
    public static String CONTACT23_WIDGET_CLICK = "contactwidgetclick23";
    public static String CONTACT24_WIDGET_CALL = "contactwidgetcall24";
    public static String CONTACT24_WIDGET_CLICK = "contactwidgetclick24";
    public static String CONTACT25_WIDGET_CALL = "contactwidgetcall25";
    public static String CONTACT25_WIDGET_CLICK = "contactwidgetclick25";
    public static String CONTACT26_WIDGET_CALL = "contactwidgetcall26";
    public static String CONTACT26_WIDGET_CLICK = "contactwidgetclick26";
    public static String CONTACT27_WIDGET_CALL = "contactwidgetcall27";
    public static String CONTACT27_WIDGET_CLICK = "contactwidgetclick27";
    public static String CONTACT28_WIDGET_CALL = "contactwidgetcall28";
    public static String CONTACT28_WIDGET_CLICK = "contactwidgetclick28";
    public static String CONTACT29_WIDGET_CALL = "contactwidgetcall29";
    public static String CONTACT29_WIDGET_CLICK = "contactwidgetclick29";
    public static String CONTACT30_WIDGET_CALL = "contactwidgetcall30";
    public static String CONTACT30_WIDGET_CLICK = "contactwidgetclick30";
    public static String CONTACT31_WIDGET_CALL = "contactwidgetcall31";
    public static String CONTACT31_WIDGET_CLICK = "contactwidgetclick31";
    public static String CONTACT32_WIDGET_CALL = "contactwidgetcall32";
    public static String CONTACT32_WIDGET_CLICK = "contactwidgetclick32";
    public static String CONTACT33_WIDGET_CALL = "contactwidgetcall33";
    public static String CONTACT33_WIDGET_CLICK = "contactwidgetclick33";
    public static String CONTACT34_WIDGET_CALL = "contactwidgetcall34";
    public static String CONTACT34_WIDGET_CLICK = "contactwidgetclick34";
    public static String CONTACT35_WIDGET_CALL = "contactwidgetcall35";
    public static String CONTACT35_WIDGET_CLICK = "contactwidgetclick35";
    public static String CONTACT36_WIDGET_CALL = "contactwidgetcall36";
    public static String CONTACT36_WIDGET_CLICK = "contactwidgetclick36";
    public static String CONTACT37_WIDGET_CALL = "contactwidgetcall37";
    public static String CONTACT37_WIDGET_CLICK = "contactwidgetclick37";
    public static String CONTACT38_WIDGET_CALL = "contactwidgetcall38";
    public static String CONTACT38_WIDGET_CLICK = "contactwidgetclick38";
    public static String CONTACT39_WIDGET_CALL = "contactwidgetcall39";
    public static String CONTACT39_WIDGET_CLICK = "contactwidgetclick39";
    public static String CONTACT40_WIDGET_CALL = "contactwidgetcall40";
    public static String CONTACT40_WIDGET_CLICK = "contactwidgetclick40";
    public static String CONTACT41_WIDGET_CALL = "contactwidgetcall41";
    public static String CONTACT41_WIDGET_CLICK = "contactwidgetclick41";
    public static String CONTACT42_WIDGET_CALL = "contactwidgetcall42";
    public static String CONTACT42_WIDGET_CLICK = "contactwidgetclick42";
    public static String CONTACT43_WIDGET_CALL = "contactwidgetcall43";
    public static String CONTACT43_WIDGET_CLICK = "contactwidgetclick43";
    public static String CONTACT44_WIDGET_CALL = "contactwidgetcall44";
    public static String CONTACT44_WIDGET_CLICK = "contactwidgetclick44";
    public static String CONTACT45_WIDGET_CALL = "contactwidgetcall45";
    public static String CONTACT45_WIDGET_CLICK = "contactwidgetclick45";
    public static String CONTACT46_WIDGET_CALL = "contactwidgetcall46";
    public static String CONTACT46_WIDGET_CLICK = "contactwidgetclick46";
    public static String CONTACT47_WIDGET_CALL = "contactwidgetcall47";
    public static String CONTACT47_WIDGET_CLICK = "contactwidgetclick47";
    public static String CONTACT48_WIDGET_CALL = "contactwidgetcall48";
    public static String CONTACT48_WIDGET_CLICK = "contactwidgetclick48";
    public static String CONTACT49_WIDGET_CALL = "contactwidgetcall49";
    public static String CONTACT49_WIDGET_CLICK = "contactwidgetclick49";
    public static String CONTACT50_WIDGET_CALL = "contactwidgetcall50";
    public static String CONTACT50_WIDGET_CLICK = "contactwidgetclick50";
    public static String CONTACT51_WIDGET_CALL = "contactwidgetcall51";
    public static String CONTACT51_WIDGET_CLICK = "contactwidgetclick51";
    public static String CONTACT52_WIDGET_CALL = "contactwidgetcall52";
    public static String CONTACT52_WIDGET_CLICK = "contactwidgetclick52";
    public static String CONTACT53_WIDGET_CALL = "contactwidgetcall53";
    public static String CONTACT53_WIDGET_CLICK = "contactwidgetclick53";
    /**
     * Widget being configured or tapped, read from EXTRA_APPWIDGET_ID. addGroupToWidget draws into
     * this ID and saves its group mapping, so the NEW_WIDGET branch must set it before the picker
     * runs.
     */
    static int appWidgetId;
    static AppWidgetManager appWidgetManager;
    /**
     * Per-slot number lists built by groupDataTolist. An entry of "-1" means no number, and the
     * option branch of letsCall reads only element 0 of a slot.
     */
    static List<List<String>> callList;
    static int contactHeight;
    /**
     * Layout inflated once per overlay cell in the RemoteViews pass, chosen in onCreate by column
     * count and screen width. The ID below is the view inside it that gets the visibility change
     * and the click intent.
     */
    static int contactLayoutTransparent;
    static int contactMainLayoutIDTransparent;
    static int divider_color = Color.rgb(210, 210, 210);
    /**
     * Scratch flag shared by the three grid walkers. Each row sets it to true and clears it as
     * soon as one in-range slot has a name other than "0".
     */
    static boolean isEmptyRow;
    static boolean isFirstRun;
    /**
     * 24-colour palette filled by effects; flatUiColorNameList holds the matching names at the
     * same indices.
     */
    static int[] flatUiColorList;
    static String[] flatUiColorNameList;
    static int totalColors = 24;
    static int randomlabelcolor;
    /**
     * Palette indices already used in the current random cycle; only the first randomCount entries
     * are meaningful.
     */
    static int[] randomFlatUiColorList;
    static String groupPREFIX = "speedDialAppGroup";
    /**
     * Cell index from the tapped widget's intent. It stays -1 only when the intent has no extras
     * at all, because Bundle.getInt returns 0 for a missing key, so a bundle without "position"
     * targets cell 0.
     */
    static int position;
    static int rows;
    static String tempString;
    static List<String> totalContactsList;
    static GradientDrawable addcontactheader;
    static String rounded_frames;
    static String rounded_image;
    static String widget_plusrow;
    static String widget_shape;
    /**
     * Values compared against string settings. widget_color_style equal to RANDOMCOLOR gives every
     * cell its own colour; ONECOLOR and TRANSPARENTCOLOR use the fixed label colour from settings.
     */
    static String ONECOLOR = "onecolor";
    static String BUTTONSTYLE = "style";
    static String TRANSPARENTCOLOR = "transparentcolor";
    static String RANDOMCOLOR = "randomcolor";
    static String ROBOTO = "roboto";
    static String ARIAL = "arial";
    static String NEW = "new";
    static String OLD = "old";
    static String GRAY = "gray";
    static String WHITE = "white";
    static String BLACK = "black";
    static String LANGUAGE = "language";
    static String SMS = "sms";
    public static String CALLOG = "callog";
    static String CALL = "call";
    static String SHAPE = "widget_shape";
    static String RECTANGLE = "rectangle";
    static String CIRCLE = "circle";
    static String ADD = "add";
    static String COLUMNNUMBERS = "columnnumbers";
    static String ACTIVEGROUP = "activegroup";
    static String BACKGROUNDIMAGE = "backgroundimage";
    static String COLOR = "color";
    static String IMAGE = "image";
    static String NOIMAGE = "noimage";
    static String WIDGETSHAPE = "widgetshape";
    /**
     * refreshAllWidgets skips any widget whose stored group equals this value.
     */
    static String EMPTY = "empty";
    static int totalpossiblenumbers = 10;
    static int totallnoimage = 6;
    static int ISCALL = 0;
    /**
     * Asset path of the Roboto font; languageToList builds menuFont from it, and effects builds
     * contactTypeFace from it when the label font setting is ROBOTO.
     */
    static String font = "fonts/robotolight.ttf";


	/**
	 * Runs the whole setup on every launch, then dispatches on the intent action. The setup loads
	 * the lists and settings, picks cell sizes and layouts, and builds the gradients and fonts.
	 * Every branch reads those statics, so the setup has to finish before the dispatch.
	 */
	@Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Closes the instance held in SpeedDialActivity.speedDialActivity; any exception,
            // including the one thrown when that reference is null, is swallowed so setup carries
            // on.
            try{
                SpeedDialActivity.speedDialActivity.finish();
         	}catch(Exception e){}
            context = this;
            
       	  mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // requestWindowFeature has to come before any setContentView, and it does: the first
            // setContentView happens only in the picker or in createWidgetBackground.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            // Width in pixels chooses among three layout buckets used throughout: 1080 or more,
            // 720 to 1079, and anything narrower. Density converts the dp sizes below to pixels.
            Display display = getWindowManager().getDefaultDisplay();
    		Point size = new Point();
    		display.getSize(size);
    		displaywidth = size.x;
    		displayheight = size.y;
            density = context.getResources().getDisplayMetrics().density;
            appWidgetManager = AppWidgetManager.getInstance(context);
            
       
           divider_color = Color.rgb(210, 210, 210);
       
               ISCALL = 0;
       
            groupIdList = new ArrayList<String>();
            groupOrderList = new ArrayList<String>();
            totalContactsList = new ArrayList<String>();
            
        	totalContactsList.add(Integer.toString(0)); //Friends groups
        	groupOrderList.add("Friends"); //Friends groups
        	groupIdList.add(groupPREFIX+1); //Friends groups
      

            
        	groupIdList = new ArrayList<String>();
        	groupOrderList = new ArrayList<String>();
        	totalContactsList = new ArrayList<String>();
        	
        	// The three lists are parallel: index i of each describes the same group. Later code
        	// finds a group with groupIdList.indexOf and then parses totalContactsList at that
        	// index as a decimal count, so the lists must keep the same length and order.
        	WidgetContactsBeolvas widgetContactsBeolvas = new WidgetContactsBeolvas(context);		              
    		groupIdList = widgetContactsBeolvas.speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator+"GroupIdList.dat"));	 
    		groupOrderList = widgetContactsBeolvas.speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator+"GroupOrderList.dat"));	 
    		totalContactsList = widgetContactsBeolvas.speedDialContactsListsBeolvas(new File(context.getFilesDir()+File.separator+"TotalContactsList.dat"));	 
    		
    		// The sizing below reads totalcolumns, widget_plusrow and widget_frame_height, and
    		// effects reads further widget settings. All of these must hold values once this
    		// settings read returns: a null string makes equals throw, and widget_frame_height
    		// must parse as an integer.
    		WidgetSpeedDialBeallitasok widgetSpeedialBeallitasokListaba = new WidgetSpeedDialBeallitasok(context);		  	     
    		(widgetSpeedialBeallitasokListaba).speedDialBeallitasokBeolvas(new File(context.getFilesDir()+File.separator+"SpeedDialSettings.dat"));									
            
          
            // Picks image and cell sizes in dp scaled by density, plus the row count and cell
            // layouts, for 3 to 6 columns. For example, at 1080 pixels wide with density 2.625,
            // three columns give an image of (int) 241.5 = 241 and a cell of (int) 262.5 = 262,
            // which is already even.
            if( totalcolumns == 3){
            	if(displaywidth >= 1080){
            		imagewidth = (int) (92 * density); //DEFAULT 92dp
            		imageheight = (int) (92 * density); //DEFAULT 92dp
            		
            		contactWidth = (int) (100 * density); //DEFAULT 100dp
            		contactHeight = (int) (100 * density); //DEFAULT 100dp
            		// The cell edge is forced even; because the value was (int)(100 * density),
            		// subtracting one makes it even. For example, 4 columns at density 2.625 give
            		// (int) 215.25 = 215, which becomes 214 for both width and height.
            		if(contactWidth % 2 != 0){
            			//metszes utan paratlan szam => csere
            			int value = (int) (100 * density)-1;
            			contactWidth = value;
            			contactHeight = value;
            		}
            		
            	}else if( displaywidth >= 720 && displaywidth < 1080 ){
            		imagewidth = (int) (92 * density); //DEFAULT 92dp
            		imageheight = (int) (92 * density); //DEFAULT 92dp
            		
            		contactWidth = (int) (100 * density); //DEFAULT 100dp
            		contactHeight = (int) (100 * density); //DEFAULT 100dp
            		if(contactWidth % 2 != 0){
            			//metszes utan paratlan szam => csere
            			int value = (int) (100 * density)-1;
            			contactWidth = value;
            			contactHeight = value;
            		}
            		
            	}else{
            		imagewidth = (int) (82 * density); //DEFAULT 82dp
            		imageheight = (int) (82 * density); //DEFAULT 82dp
            	
            		contactWidth = (int) (90 * density); //DEFAULT 90dp
            		// Only this narrow bucket, the narrow 6-column bucket and the fallback add the
            		// label height in pixels to the cell height. For example, density 1.5 and
            		// widget_frame_height "20" give a width of 135, which is odd and becomes 134,
            		// and a height of 134 + 20 = 154.
            		contactHeight = (int) (90 * density)+Integer.parseInt(widget_frame_height); //DEFAULT 90dp
            		if(contactWidth % 2 != 0){
            			//metszes utan paratlan szam => csere
            			int value = (int) (90 * density)-1;
            			contactWidth = value;
            			int valueHeight = (int) (90 * density)-1;
            			contactHeight = valueHeight+Integer.parseInt(widget_frame_height); 
            		}
            	}
            
            	// The extra-row setting adds exactly one row. The largest grid, 6 columns by 9
            	// rows, has 54 cells, which matches the 54 CALL and CLICK action pairs.
            	rows = 4; // DEFAULT 4
            	if(widget_plusrow.equals("1")){
            		rows = 5;
            	}
            	columns = 3; // DEFAULT 3
            	
            	// Each width bucket has its own cell layout, but all three share the same inner
            	// view ID set on the next assignment, so the RemoteViews code needs only one ID
            	// per column count.
            	if(displaywidth >= 1080){
            		contactLayoutTransparent = R.layout.widget4x4_1080p_3column_contacttransparent; // DEFAULT 3 column
            	}else if( displaywidth >= 720 && displaywidth < 1080 ){
            		contactLayoutTransparent = R.layout.widget4x4_720p_3column_contacttransparent; // DEFAULT 3 column
            	}else{
            		contactLayoutTransparent = R.layout.widget4x4_480p_3column_contacttransparent; // DEFAULT 3 column
            	}
            	contactMainLayoutIDTransparent = R.id.widget4x4_3columns_contactmainLayoutTransparent; //3 columns
            }
            else if(totalcolumns == 4){
            	if(displaywidth >= 1080){
            		imagewidth = (int) (74 * density); //DEFAULT 74dp
                	imageheight = (int) (74 * density); //DEFAULT 74dp
                
                	contactWidth = (int) (82 * density); //DEFAULT 82dp
                	contactHeight = (int) (82 * density); //DEFAULT 82dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (82 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}
            	else if(displaywidth >= 720 && displaywidth < 1080){
            		imagewidth = (int) (74 * density); //DEFAULT 74dp
                	imageheight = (int) (74 * density); //DEFAULT 74dp
                
                	contactWidth = (int) (82 * density); //DEFAULT 82dp
                	contactHeight = (int) (82 * density); //DEFAULT 82dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (82 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}else{
            		imagewidth = (int) (64 * density); //DEFAULT 64dp
                	imageheight = (int) (64 * density); //DEFAULT 64dp
                	
                	contactWidth = (int) (72 * density); //DEFAULT 72dp
                	contactHeight = (int) (72 * density); //DEFAULT 72dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (72 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}
            	
            	
            	
                rows = 5; // DEFAULT 5
                
                if(widget_plusrow.equals("1")){
                	rows = 6;
                }
                
                columns = 4; // DEFAULT 4
                
                if(displaywidth >= 1080){
                	contactLayoutTransparent = R.layout.widget4x4_1080p_4column_contacttransparent; // DEFAULT 4 column
              
                }else if( displaywidth >= 720 && displaywidth < 1080 ){
                	contactLayoutTransparent = R.layout.widget4x4_720p_4column_contacttransparent; // DEFAULT 4 column
                }else{
                	contactLayoutTransparent = R.layout.widget4x4_480p_4column_contacttransparent; // DEFAULT 4 column
                  }
                contactMainLayoutIDTransparent = R.id.widget4x4_4columns_contactmainLayoutTransparent; //4 columns
            }
            else if(totalcolumns == 5){
            	
            	if(displaywidth >= 1080){
            		imagewidth = (int) (59 * density); //DEFAULT 59dp
                	imageheight = (int) (59 * density); //DEFAULT 59dp
                
                	contactWidth = (int) (66 * density); //DEFAULT 66dp
                	contactHeight = (int) (66 * density); //DEFAULT 66dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (66 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}
            	else if(displaywidth >= 720 && displaywidth < 1080){
            		imagewidth = (int) (59 * density); //DEFAULT 59dp
                	imageheight = (int) (59 * density); //DEFAULT 59dp
                
                	contactWidth = (int) (66 * density); //DEFAULT 66dp
                	contactHeight = (int) (66 * density); //DEFAULT 66dp
                  	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (66 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}else{
            		imagewidth = (int) (49 * density); //DEFAULT 49dp
                	imageheight = (int) (49 * density); //DEFAULT 49dp
                	
                	contactWidth = (int) (56 * density); //DEFAULT 56dp
                	contactHeight = (int) (56 * density); //DEFAULT 56dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (56 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}
            	
            	
            	
            	rows = 6; // DEFAULT 6
            	if(widget_plusrow.equals("1")){
            		rows = 7;
            	}
                columns = 5; // DEFAULT 5
                
                if(displaywidth >= 1080){
                	contactLayoutTransparent = R.layout.widget4x4_1080p_5column_contacttransparent; // DEFAULT 5 column
              
                }else if( displaywidth >= 720 && displaywidth < 1080 ){
                	contactLayoutTransparent = R.layout.widget4x4_720p_5column_contacttransparent; // DEFAULT 5 column
                }else{
                	contactLayoutTransparent = R.layout.widget4x4_480p_5column_contacttransparent; // DEFAULT 5 column
              
                }
                contactMainLayoutIDTransparent = R.id.widget4x4_5columns_contactmainLayoutTransparent; //5 columns
            }
            else if(totalcolumns == 6){
            	
            	if(displaywidth >= 1080){
            		imagewidth = (int) (47 * density); //DEFAULT 47dp
                	imageheight = (int) (47 * density); //DEFAULT 47dp
                
                	contactWidth = (int) (54 * density); //DEFAULT 54dp
                	contactHeight = (int) (54 * density); //DEFAULT 54dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (54 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}
            	else if(displaywidth >= 720 && displaywidth < 1080){
            		imagewidth = (int) (47 * density); //DEFAULT 47dp
                	imageheight = (int) (47 * density); //DEFAULT 47dp
                
                	contactWidth = (int) (54 * density); //DEFAULT 54dp
                	contactHeight = (int) (54 * density); //DEFAULT 54dp
                  	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (54 * density)-1;
                		contactWidth = value;
                		contactHeight = value;
                	}
            	}else{
            		imagewidth = (int) (37 * density); //DEFAULT 37dp
                	imageheight = (int) (37 * density); //DEFAULT 37dp
                	
                	contactWidth = (int) (44 * density); //DEFAULT 44dp
                	contactHeight = (int) (44 * density)+Integer.parseInt(widget_frame_height); //DEFAULT 44dp
                	if(contactWidth % 2 != 0){
                		//metszes utan paratlan szam => csere
                		int value = (int) (44 * density)-1;
                		contactWidth = value;
                		int valueHeight = (int) (44 * density)-1;
                		contactHeight = valueHeight+Integer.parseInt(widget_frame_height);
                	}
            	}
            	
            	
            	
            	rows = 8; // DEFAULT 8
            	if(widget_plusrow.equals("1")){
            		rows = 9;
            	}
                columns = 6; // DEFAULT 6
                
                if(displaywidth >= 1080){
                	contactLayoutTransparent = R.layout.widget4x4_1080p_6column_contacttransparent; // DEFAULT 6 column
              
                }else if( displaywidth >= 720 && displaywidth < 1080 ){
                	contactLayoutTransparent = R.layout.widget4x4_720p_6column_contacttransparent; // DEFAULT 6 column
                }else{
                	contactLayoutTransparent = R.layout.widget4x4_480p_6column_contacttransparent; // DEFAULT 6 column
              
                }
                contactMainLayoutIDTransparent = R.id.widget4x4_6columns_contactmainLayoutTransparent; //6 columns
            }
            else{
            	// Any column count other than 3 to 6 falls back to a 4-column, 5-row grid using
            	// the smallest 4-column sizes at every screen width, with the label height added
            	// to the cell height.
            	imagewidth = (int) (64 * density); //DEFAULT 64dp
            	imageheight = (int) (64 * density); //DEFAULT 64dp
            	
            	contactWidth = (int) (72 * density); //DEFAULT 72dp
            	contactHeight = (int) (72 * density)+Integer.parseInt(widget_frame_height); //DEFAULT 72dp
            	if(contactWidth % 2 != 0){
            		//metszes utan paratlan szam => csere
            		int value = (int) (72 * density)-1;
            		contactWidth = value;
            		int valueHeight = (int) (72 * density)-1;
            		contactHeight = valueHeight+Integer.parseInt(widget_frame_height);
            	}

            	
            	rows = 5; // DEFAULT 5
            	if(widget_plusrow.equals("1")){
            		rows = 6;
            	}
            	columns = 4; // DEFAULT 4
            	if(displaywidth >= 1080){
            		contactLayoutTransparent = R.layout.widget4x4_1080p_4column_contacttransparent; // DEFAULT 4 column
              
                }
                else if( displaywidth >= 720 && displaywidth < 1080 ){
                	contactLayoutTransparent = R.layout.widget4x4_720p_4column_contacttransparent; // DEFAULT 4 column
                }
                else{
                	contactLayoutTransparent = R.layout.widget4x4_480p_4column_contacttransparent; // DEFAULT 4 column
                }
                contactMainLayoutIDTransparent = R.id.widget4x4_4columns_contactmainLayoutTransparent; //4 columns
            }
           
            
           
            radius = contactWidth / 10; // DEFAULT / 10
            
           
            // effects must follow the sizing because it derives radius and the corner radii from
            // contactWidth. languageToList must precede the picker because it sets menuFont, which
            // the group rows use.
            effects(); //once effects
            languageToList();
            
            // The launching intent must carry an action, since equals is called on it. NEW_WIDGET
            // finishes at once without an ID; otherwise it shows the picker and waits for a tap.
            if( getIntent().getAction().equals(NEW_WIDGET) ) // new widget in widgetlist
            {
            	
           	  	// Starts as INVALID so that a missing extras bundle ends the activity; getInt
           	  	// returns 0 for an absent key, which is not INVALID, so a bundle that only lacks
           	  	// the ID still opens the picker.
           	  	appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	            Bundle extras = getIntent().getExtras();
	            if (extras != null) {
	                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
	            }
	            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
	                finish();
	            }else{
	            	
	            	setContentView(R.layout.groupselectforwidget);
	            	selectGroupForWidget();
	            }
            	
            }else if( getIntent().getAction().equals(REFRESH_ALL_WIDGET) ) // refresh all widgets
            {
            	// The task is moved to the back before the refresh. The refresh renders each
            	// widget's background through setContentView, so this keeps those screens behind
            	// other apps until finish.
            	this.moveTaskToBack(true);
            	refreshAllWidgets();
            	finish();
            	
            }else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT0_WIDGET_CALL) ) //Call 0
            {
            	letsCall();
            	
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT1_WIDGET_CALL) ) //Call 1
            {
            	letsCall();
            	
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT2_WIDGET_CALL) ) //Call 2
            {
            	letsCall();
            	
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT3_WIDGET_CALL) ) //Call 3
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT4_WIDGET_CALL) ) //Call 4
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT5_WIDGET_CALL) ) //Call 5
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT6_WIDGET_CALL) ) //Call 6
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT7_WIDGET_CALL) ) //Call 7
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT8_WIDGET_CALL) ) //Call 8
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT9_WIDGET_CALL) ) //Call 9
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT10_WIDGET_CALL) ) //Call 10
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT11_WIDGET_CALL) ) //Call 11
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT12_WIDGET_CALL) ) //Call 12
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT13_WIDGET_CALL) ) //Call 13
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT14_WIDGET_CALL) ) //Call 14
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT15_WIDGET_CALL) ) //Call 15
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT16_WIDGET_CALL) ) //Call 16
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT17_WIDGET_CALL) ) //Call 17
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT18_WIDGET_CALL) ) //Call 18
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT19_WIDGET_CALL) ) //Call 19
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT20_WIDGET_CALL) ) //Call 20
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT21_WIDGET_CALL) ) //Call 21
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT22_WIDGET_CALL) ) //Call 22
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT23_WIDGET_CALL) ) //Call 23
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT24_WIDGET_CALL) ) //Call 24
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT25_WIDGET_CALL) ) //Call 25
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT26_WIDGET_CALL) ) //Call 26
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT27_WIDGET_CALL) ) //Call 27
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT28_WIDGET_CALL) ) //Call 28
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT29_WIDGET_CALL) ) //Call 29
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT30_WIDGET_CALL) ) //Call 30
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT31_WIDGET_CALL) ) //Call 31
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT32_WIDGET_CALL) ) //Call 32
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT33_WIDGET_CALL) ) //Call 33
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT34_WIDGET_CALL) ) //Call 34
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT35_WIDGET_CALL) ) //Call 35
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT36_WIDGET_CALL) ) //Call 36
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT37_WIDGET_CALL) ) //Call 37
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT38_WIDGET_CALL) ) //Call 38
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT39_WIDGET_CALL) ) //Call 39
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT40_WIDGET_CALL) ) //Call 40
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT41_WIDGET_CALL) ) //Call 41
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT42_WIDGET_CALL) ) //Call 42
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT43_WIDGET_CALL) ) //Call 43
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT44_WIDGET_CALL) ) //Call 44
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT45_WIDGET_CALL) ) //Call 45
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT46_WIDGET_CALL) ) //Call 46
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT47_WIDGET_CALL) ) //Call 47
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT48_WIDGET_CALL) ) //Call 48
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT49_WIDGET_CALL) ) //Call 49
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT50_WIDGET_CALL) ) //Call 50
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT51_WIDGET_CALL) ) //Call 51
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT52_WIDGET_CALL) ) //Call 52
            {
            	letsCall();
            }
            else if( getIntent().getAction().equals(SpeedDialProWidget4x4Configure.CONTACT53_WIDGET_CALL) ) //Call 53
            {
            	letsCall();
            }else{
            	finish();
            }
        }
	
	/**
	 * Handles a tap on a widget cell. It reads the widget ID and cell position from the intent,
	 * finds the widget's group through preferences, loads that group's slot data and then calls,
	 * shows details or sends a message, depending on the touch setting. The touch setting must be
	 * non-null by this point.
	 */
	public void letsCall(){
		ISCALL = 1;
		languageToList();

        // Both start as invalid so that an intent without extras does nothing at all.
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        position = -1;
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            position = extras.getInt("position");
        }
        
        // A usable tap needs both a real widget ID and a position; with either missing, the method
        // returns without finishing the activity.
        if( appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && position != -1)  
        {
        	
        	// The stored value is the group chosen when the widget was placed. A widget with no
        	// stored entry falls back to the first group's ID, so groupIdList must not be empty.
        	activegroup = mPrefs.getString(Integer.toString(appWidgetId), groupIdList.get(0)); //defaultvalue
    		int index = groupIdList.indexOf(activegroup);
    		// The stored group no longer exists in the lists, so the user is told to remove the
    		// widget and the activity ends without calling anyone.
    		if(index == -1){  
    			activegroup = groupIdList.get(0);
    			int totalcontacts = 0;
    			totalcontacts = Integer.parseInt(totalContactsList.get(0));
    			
    			Toast.makeText(context, "This group was deleted. Remove from home screen.", Toast.LENGTH_LONG).show();
    			
	    		finish();
    		}else{ // existed group
				activegroup = groupIdList.get(index);
				int totalcontacts = 0;
				totalcontacts = Integer.parseInt(totalContactsList.get(index));
				
				// Fills callList, namelist and rememberlist for this group; the option branch
				// below indexes callList by position, so position must be below the group's slot
				// count.
				groupDataTolist(context, activegroup, totalcontacts); //>>>>>>>> valtozok ertekadasa

				// dial pad theme: Mosque
				Bundle b = new Bundle();
				// Theme values for the details screen; only the option branch passes this bundle
				// on.
				b.putInt("dialPadBackGroundColor",Color.rgb(7, 84, 94)  );
				b.putString("dialPadThemeName", "Mosque");	
				b.putInt("dialPadTextColor", Color.WHITE);
				b.putInt("dialPadTouchColor", Color.GRAY );
				
				
				// CALL hands the slot to the call helper, SMS hands it to the message helper, and
				// "option" opens the details screen for the slot's first number. Any other touch
				// value does nothing, and none of the branches finishes the activity here.
				if (touch.equals(CALL)) {
					
            		(new WidgetCallContact(context)).callSelected(position, activegroup, totalcontacts );

				}
				else if (touch.equals("option")) {


            		//if call numbers visible
            		if(!callList.get(position).get(0).equals("-1")){
	            				
            			final String optionsName;
        				String helperNumber = callList.get(position).get(0);
                		
                		// Strips a leading label up to a colon and the character after it. For
                		// example, "Mobile: 555" has its colon at index 6, so startPos is 8 and
                		// the result is "555". Without a colon the text is kept whole, and the
                		// unused startPos of 0 does no harm.
                		int startPos = helperNumber.indexOf(":")+2;
	                	if(helperNumber.contains(":")){
	                		helperNumber = helperNumber.substring(startPos, helperNumber.length());					                  	
	                	}
	                	optionsName = helperNumber;
   						
   						//set imagebig
						int imagebigwidth = displaywidth/2+displaywidth/3;
						// The picture edge is five sixths of the screen width divided by 3.5. At
						// 1080 pixels this is 540 + 360 = 900, and 900 / 3.5 = 257.1, truncated to
						// 257 for both sides.
						imagebigwidth = (int) (imagebigwidth/3.5);
						int imagebigheight = displaywidth/2+displaywidth/3;
						imagebigheight = (int) (imagebigheight/3.5);
						Bitmap imagebig;
						
						
						imagebig = (new GetBitmap(context, SpeedDialProWidget4x4Configure.CIRCLE, imagebigwidth, R.drawable.empty3, imagebigheight, density, 0)).getBitmapFromFile(activegroup, position, 1);
  				
   						(new ContactDetails(context)).contactDetails(optionsName, SpeedDialProWidget4x4Configure.CALLOG, b, imagebig, true, "1", activegroup, false);
            		}
          
		        }        		
				
				else if (touch.equals(SMS)) {
					
            		(new WidgetSmsContact(context)).smsSelected(position, activegroup, totalcontacts);

				}
				
			}  
            
        }
	}
	
	/**
	 * Deletes every preference whose key parses as an integer but matches no widget currently
	 * placed for the provider, which drops the group mappings of removed widgets. Keys that are
	 * not integers make parseInt throw; the catch skips them, so they are kept.
	 */
	public void checkPrefs(){
   	    Map<String, ?> prefsMap = mPrefs.getAll();
   	    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x4Provider.class));
        int nr = appWidgetIds.length;
   	    for(Map.Entry<String, ?> entry: prefsMap.entrySet()) {
   	    	try{
      	    	int key = Integer.parseInt(entry.getKey().toString());
      	    	boolean delete = true;
      	    	// Linear scan over the live IDs; the key survives if any ID matches.
      	    	for(int i = 0; i < nr; i++) {
      	    		if(key ==  appWidgetIds[i]){
               	    	delete = false;
      	    		}
                }
      	    	if(delete == true){
      	    		SharedPreferences.Editor editor = mPrefs.edit();
      			    editor.remove(entry.getKey().toString());
      			    editor.commit();
      	    	}
   	    	}catch(Exception e){}
   	    }
	}
	
	/**
	 * Reallocates the three Language arrays at Language.totallanguage entries, then lets Language
	 * fill them and read the current language. Hebrew and Arabic keep the system default typeface
	 * for menus; every other language uses the Roboto asset.
	 */
	public void languageToList(){
		Language.languagelist = new String[Language.totallanguage];
		Language.nyelveklist = new String[Language.totallanguage];
		Language.languagefiles = new int[Language.totallanguage];
		
		Language language = new Language();
		language.nyelveklistaba(context, mPrefs);
		language.nyelvekfilebolistaba(context);
		language.languageRead(context, Language.language);
		
		//font
		if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){
			menuFont = Typeface.DEFAULT;
		}else{
			menuFont = Typeface.createFromAsset(context.getAssets(), font);
		}	
	}
	
	/**
	 * Builds the drawing resources shared by every cell: the corner radius, the palette, the label
	 * typeface, the placeholder image and the two default gradients. randomcolors later replaces
	 * both gradients cell by cell when random colouring is on.
	 */
	public void effects(){
		

		// The radius scales frame_radius by the cell width over 200, so 200 is the reference cell
		// width. For example, contactWidth 214 and frame_radius "20" give 1.07 × 20 = 21.4,
		// truncated to 21.
		radius = (int) ((float)((double)contactWidth/200) * Integer.parseInt(frame_radius) ); // DEFAULT 20
		
		flatUiColorList = new int[totalColors];
		flatUiColorNameList = new String[totalColors];
		
		// Fixed palette in the order randomcolors indexes it; only indices 0 to 19 are reachable
		// there.
		flatUiColorList[0] = Color.rgb(29, 172, 214);
    	flatUiColorNameList[0] = "Bright cerulean";
		flatUiColorList[1] = Color.rgb(33, 171, 205);
    	flatUiColorNameList[1] = "Ball blue";
		flatUiColorList[2] = Color.rgb(52, 152, 219);
    	flatUiColorNameList[2] = "Peter river";
		flatUiColorList[3] = Color.rgb(13, 152, 186);
    	flatUiColorNameList[3] = "Blue green";
		flatUiColorList[4] = Color.rgb(93, 138, 168);
    	flatUiColorNameList[4] = "Air force blue";
		flatUiColorList[5] = Color.rgb(41, 128, 185);
    	flatUiColorNameList[5] = "Belize hole";
		flatUiColorList[6] = Color.rgb(26, 188, 156);
    	flatUiColorNameList[6] = "Turquoise";
		flatUiColorList[7] = Color.rgb(32, 178, 170);
    	flatUiColorNameList[7] = "Light sea green";
		flatUiColorList[8] = Color.rgb(46, 204, 113);
    	flatUiColorNameList[8] = "Emerald";
		flatUiColorList[9] = Color.rgb(41, 171, 135);
    	flatUiColorNameList[9] = "Jade";
		flatUiColorList[10] = Color.rgb(22, 160, 133);
    	flatUiColorNameList[10] = "Green sea";
		flatUiColorList[11] = Color.rgb(39, 174, 96);
    	flatUiColorNameList[11] = "Nephritis";
		flatUiColorList[12] = Color.rgb(241, 196, 15);
    	flatUiColorNameList[12] = "Sun flower";
		flatUiColorList[13] = Color.rgb(230, 126, 34);
    	flatUiColorNameList[13] = "Carrot";
		flatUiColorList[14] = Color.rgb(231, 76, 60);
    	flatUiColorNameList[14] = "Alizarin";
		flatUiColorList[15] = Color.rgb(243, 156, 18);
    	flatUiColorNameList[15] = "Orange"; 
		flatUiColorList[16] = Color.rgb(211, 84, 0);
    	flatUiColorNameList[16] = "Pumpkin";
		flatUiColorList[17] = Color.rgb(192, 57, 43);
    	flatUiColorNameList[17] = "Pomegranate";
		flatUiColorList[18] = Color.rgb(155, 89, 182);
    	flatUiColorNameList[18] = "Amethyst";
		flatUiColorList[19] = Color.rgb(149, 165, 166);
    	flatUiColorNameList[19] = "Concrete";
		flatUiColorList[20] = Color.rgb(52, 73, 94);
    	flatUiColorNameList[20] = "Wet asphalt";
		flatUiColorList[21] = Color.rgb(142, 68, 173);
    	flatUiColorNameList[21] = "Wisteria";
		flatUiColorList[22] = Color.rgb(127, 140, 141);
    	flatUiColorNameList[22] = "Asbestos";
		flatUiColorList[23] = Color.rgb(44, 62, 80);
    	flatUiColorNameList[23] = "Midnight blue";
		
		
		
		// Labelfont
		
			font = "fonts/robotolight.ttf";
				
		// A label font value other than ROBOTO or ARIAL leaves contactTypeFace as it was from an
		// earlier run, which is null on the first run.
		if(widget_contact_label_font.equals(ROBOTO)){
			contactTypeFace = Typeface.createFromAsset(context.getAssets(), font);
		}
		if(widget_contact_label_font.equals(ARIAL)){
			contactTypeFace = Typeface.DEFAULT;
		}
		
		
		// no image
		totallnoimage = 6;
		// Six placeholder drawables; noimage_drawable picks one by the parsed no_image index and
		// is used when a slot has no picture file.
		noImageList = new int[totallnoimage]; // 6 db
		noImageList[0] = R.drawable.empty1;
		noImageList[1] = R.drawable.empty2;	
		noImageList[2] = R.drawable.empty3;
		noImageList[3] = R.drawable.empty4;
		noImageList[4] = R.drawable.empty5;
		noImageList[5] = R.drawable.empty6;
		noimage_drawable = noImageList[Integer.parseInt(no_image)];
        
		
		//option
		
			option_text_height = 14;
		
			option_touch = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.rgb(117, 184, 210),Color.rgb(117, 184, 210)});
	        addcontactheader = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.rgb(0, 165, 229),Color.rgb(0, 165, 229)}); //#ff00a5e5
		
	        
			//text, contact background default values
			text_gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Integer.parseInt(widget_contact_color),Integer.parseInt(widget_contact_color)});
			// Corner radii come as eight values, x and y for top-left, top-right, bottom-right and
			// bottom-left. Rounded rectangles get the same full radius with or without images.
			// Circles with an image round only the top pair; circles without an image round all
			// four.
			if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("1")){
				text_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius,}); //full
			}
			if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("0")){
				text_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius,}); //full
			}
			
			if(widget_shape.equals(CIRCLE) && widget_show_image.equals("1")){
				text_gradient.setCornerRadii(new float[]{contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2, 0, 0,0, 0}); //top side rounded
			}
			if(widget_shape.equals(CIRCLE) && widget_show_image.equals("0")){
				text_gradient.setCornerRadii(new float[]{contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2, contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2,}); //full
			}
			// The one-pixel frame stroke goes on the label for circles, and for rectangles only
			// when no image is shown; with images, rectangle frames come from contact_gradient
			// alone.
			if(widget_frame.equals("1") && widget_shape.equals(CIRCLE)){
				text_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
			}
			if(widget_frame.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("0")){
				text_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
			}
			
			
			
			//Frame background default values
		 	
					
				contact_gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Integer.parseInt(widget_contact_color),Integer.parseInt(widget_contact_color)});
					
			
			
			// The frame background is an oval for circles and otherwise a rectangle, rounded with
			// radius only when rounded_frames is "1"; any frame stroke is one pixel in
			// widget_frame_color.
			if(widget_shape.equals(CIRCLE)){
				contact_gradient.setShape(GradientDrawable.OVAL);
			}
			else{
			  contact_gradient.setShape(GradientDrawable.RECTANGLE);
			}
			
			
			
			if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE)){
				contact_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius});
			}
			
			
			
			
			if(widget_frame.equals("1")){
				contact_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
			}
			
	}
	
	/**
	 * Picks a palette colour with no repeats inside a cycle of 20 picks and rebuilds text_gradient
	 * and contact_gradient in that colour, using the same shape rules as effects. For example,
	 * after 19 distinct picks only one index remains, so the loop retries until it draws that
	 * index. The 20th pick fills the cycle, and the next call starts a new one.
	 */
	public void randomcolors(){
		boolean random = true;
		Random rand = new Random();
		int i = 0;
		int color = flatUiColorList[0];
		
		// At a count of 0 or 20 the history is restarted with a fresh array and any index is
		// accepted.
		if(randomCount == totalRandomColors || randomCount == 0){ // not call twice the same item
			randomCount = 0;
			i = rand.nextInt(totalRandomColors);
			color = flatUiColorList[i];
			
			
			randomFlatUiColorList = new int[totalRandomColors];
			randomFlatUiColorList[randomCount] = i;
			randomCount++;
		}else{
			// Rejection sampling: a draw that matches any index already used in this cycle is
			// thrown away and drawn again.
			while(random){
				i = rand.nextInt(totalRandomColors);
				color = flatUiColorList[i];
				
				random = false;
				for(int a = 0; a < randomCount; a++) {
					if(randomFlatUiColorList[a] == i) {
						random = true;
						break;
					}
				}
			}
			
			randomFlatUiColorList[randomCount] = i;
			randomCount++;
		}
		
		//label color 
 
		randomlabelcolor = Color.WHITE;
		
		// New drawable objects are created on each call, so every cell keeps its own colour even
		// though the static fields are overwritten for the next cell.
		text_gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{color,color});
		
		
		// corner shape
		if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("1")){
			text_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius,}); //full
		}
		if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("0")){
			text_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius,}); //full
		}
		
		if(widget_shape.equals(CIRCLE) && widget_show_image.equals("1")){
			text_gradient.setCornerRadii(new float[]{contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2, 0, 0,0, 0}); //top side rounded
		}
		if(widget_shape.equals(CIRCLE) && widget_show_image.equals("0")){
			text_gradient.setCornerRadii(new float[]{contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2, contactWidth/2, contactWidth/2,contactWidth/2, contactWidth/2,}); //full
		}
		if(widget_frame.equals("1") && widget_shape.equals(CIRCLE)){
			text_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
		}
		if(widget_frame.equals("1") && widget_shape.equals(RECTANGLE) && widget_show_image.equals("0")){
			text_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
		}
		
		
		
		//Frame background default values	
				contact_gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{color,color});
			
		
		if(widget_shape.equals(CIRCLE)){
			contact_gradient.setShape(GradientDrawable.OVAL);
		}else{
		  contact_gradient.setShape(GradientDrawable.RECTANGLE);
		}
		if(rounded_frames.equals("1") && widget_shape.equals(RECTANGLE)){
			contact_gradient.setCornerRadii(new float[]{radius, radius,radius, radius, radius, radius,radius, radius});
		}
		if(widget_frame.equals("1")){
			contact_gradient.setStroke(1, Integer.parseInt(widget_frame_color));
		}
		
	}
	

	
	/**
	 * Shows one row per group, each with an icon and the group's name, at 40 dp steps inside a box
	 * two thirds of the screen wide. A tap on a row builds and places the widget. A release
	 * anywhere on the outer layout closes the picker, leaving the widget unconfigured.
	 */
	public void selectGroupForWidget(){

		int backgroundColor = Color.rgb(49, 117, 137);
		
		
		RelativeLayout groupSelectWidgetRelativeLayout = (RelativeLayout)findViewById(R.id.groupSelectWidgetRelativeLayout);
		
		LinearLayout groupSelectWidgetMainLinearLayout = (LinearLayout)findViewById(R.id.groupSelectWidgetMainLinearLayout);
        // A release anywhere on the outer layout closes the picker; because it returns true, this
        // layout consumes all its touches.
        groupSelectWidgetMainLinearLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	
		            break;
		        case MotionEvent.ACTION_UP:
		            
		        	finish();
		        	break;
		        } 
		        return true;
			}
		});
		
		LinearLayout groupSelectWidgetLinearLayout = (LinearLayout)findViewById(R.id.groupSelectWidgetLinearLayout);
		
		// The box width is half plus one sixth of the screen; for example, 1080 gives 540 + 180 =
		// 720 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displaywidth/2+displaywidth/6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = (Gravity.CENTER);
        groupSelectWidgetLinearLayout.setLayoutParams(params);
        groupSelectWidgetLinearLayout.setBackgroundColor(backgroundColor);
        
        
        
        
        // Row height in dp. Row i sits at i × 40 dp; for example, density 2.625 gives 105 pixels
        // per row, so row 2 starts at 210.
        int menuRatio = 40; 
         divider_color = Color.rgb(210, 210, 210); // divider color


        int topsubmenuPosition = 0;
		for (int i = 0; i < groupOrderList.size() ; i++) {
			
			if(i > 0){
				topsubmenuPosition = topsubmenuPosition + (int) (menuRatio*density);
			}
			
			
			RelativeLayout.LayoutParams paramssettingsImage = new RelativeLayout.LayoutParams((int) (menuRatio * density), (int) (menuRatio * density));
			
			paramssettingsImage.leftMargin = 0;
			paramssettingsImage.topMargin = topsubmenuPosition;
			
			
			//IMAGEBACKGROUND
			LinearLayout imageBackground = new LinearLayout(context);
			groupSelectWidgetRelativeLayout.addView(imageBackground, paramssettingsImage);
			imageBackground.setGravity(Gravity.CENTER);
			
			
			//IMAGE
			LinearLayout.LayoutParams settingsGroupImageLayoutParams = new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density));
			
			ImageView settingsGroupImage = new ImageView(context);
			imageBackground.addView(settingsGroupImage,settingsGroupImageLayoutParams);
			settingsGroupImage.setBackgroundResource(R.drawable.groupsettingstouch);
			
			
			
			
			RelativeLayout.LayoutParams paramsgroupTextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (menuRatio * density));  
	        paramsgroupTextView.leftMargin = (int) (menuRatio * density) + 0;
	       

			paramsgroupTextView.topMargin = topsubmenuPosition;
		    
		    
			TextView groupName = new TextView(context);
			groupSelectWidgetRelativeLayout.addView(groupName, paramsgroupTextView);
			
			//NAME
			    
	    	groupName.setBackgroundColor(backgroundColor);
	    	groupName.setTextColor(Color.WHITE);
			groupName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			groupName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// The tag carries the group ID for the same index as the shown name, which relies on
			// groupIdList and groupOrderList staying parallel.
			groupName.setTag(groupIdList.get(i));
			groupName.setTypeface(menuFont);
			groupName.setText("  "+groupOrderList.get(i));
			
			playtoucheventselectgroup(groupName, imageBackground, i, backgroundColor);
			
		}
       
	}
	
	/**
	 * Gives a group row press feedback: gray while pressed, restored when the finger moves off the
	 * row or the gesture is cancelled. A release inside the row's screen bounds turns it into the
	 * selection.
	 */
	private void playtoucheventselectgroup(TextView groupName, LinearLayout imageBackground, int pos, final int backgroundColor){
		
				 
				groupName.setOnTouchListener(new View.OnTouchListener(){

	                @Override
	                public boolean onTouch(View v, MotionEvent event) {
	           
	                    switch (event.getAction()) {
	                    case MotionEvent.ACTION_DOWN:  
	                    	
	                    	groupName.setBackgroundColor(Color.GRAY);
	                    	imageBackground.setBackgroundColor(Color.GRAY);
	                    	groupName.setTextColor(Color.WHITE);
	                    	
	                    	break;
	                    case MotionEvent.ACTION_UP:
	                    	moveY = (int) event.getRawY();
		                	int[] location = new int[2];
		                	v.getLocationOnScreen(location);
		                	groupName.setBackgroundColor(backgroundColor);
	                    	imageBackground.setBackgroundColor(backgroundColor);
	                    	groupName.setTextColor(Color.WHITE);
	                    	
	                    	
	                    	// The finger's raw Y is compared with the row's on-screen top and
	                    	// bottom, so a release after sliding off the row selects nothing.
	                    	if(location[1] <= moveY && moveY <= location[1] + v.getHeight()){
	   		                	activegroup = groupName.getTag().toString(); //conversion from text to string
	   		                	
	   		                	
	   		                	//create background
	   		                	createWidgetBackground(activegroup);
	   		                	
	   		                	//create widget from background
	   		                	addGroupToWidget(activegroup);
	   		                	// Order matters: createWidgetBackground loads the group's slot
	   		                	// data and writes the PNG that addGroupToWidget then reads and
	   		                	// lays its cells over.
	   		                	finish();
                    		}
	                    	
	                        break;
	                    // Leaving the row's vertical band clears the highlight. The handler never
	                    // sets it again, so moving back in stays unhighlighted until the next
	                    // press.
	                    case MotionEvent.ACTION_MOVE:
	                    	moveY = (int) event.getRawY();
		                	int[] position = new int[2];
		                	v.getLocationOnScreen(position);
		                	
	                    	if(position[1] > moveY || moveY > position[1] + v.getHeight()){
	                    		groupName.setBackgroundColor(backgroundColor);
		                    	imageBackground.setBackgroundColor(backgroundColor);
		                    	groupName.setTextColor(Color.WHITE);
	                    	}
	                    	break;
					case MotionEvent.ACTION_CANCEL:
						groupName.setBackgroundColor(backgroundColor);
	                    imageBackground.setBackgroundColor(backgroundColor);
	                    groupName.setTextColor(Color.WHITE);
						break;
	                    }	
	                return true;
				}}); 
	}
	
	
	
	/**
	 * Builds the widget's picture with real views: one horizontal row layout per grid row, holding
	 * fixed-size cells with a frame background, an image and an overlapping label. It measures the
	 * result off-screen and saves it as <group>widgetbackground.png in the app's files. An unknown
	 * group falls back to the first group, but the file is then named after that first group.
	 */
	public void createWidgetBackground(String group){
		
		float density = SpeedDialProWidget4x4Configure.density;
		
   		int layoutWidth = 0;
   		LinearLayout widgetBackgroundCreateLayout;
   		
   		// setContentView has to come before findViewById, because the container is looked up in
   		// the layout just set; this also replaces whatever screen the activity showed. For
   		// example, density 2.625 makes each row 350 dp = 918 pixels wide.
   		if( displaywidth >= 1080){
   			layoutWidth = (int) (350 * density);
   			
   			
   			setContentView(R.layout.widgetbackgroundcreate_1080p);
   	   		widgetBackgroundCreateLayout = (LinearLayout) findViewById(R.id.widgetBackgroundCreateLayout);
   	   		
   	   		
   	   	}
   	   else if( displaywidth >= 720 && displaywidth < 1080 ){
   			layoutWidth = (int) (350 * density);
   			
   			
   			setContentView(R.layout.widgetbackgroundcreate_720p);
   	   		widgetBackgroundCreateLayout = (LinearLayout) findViewById(R.id.widgetBackgroundCreateLayout);
   	   		
   	   		
   	   	}
   	   else{ // 480p HVGA (Tiny) smartphone screens from 320x480 to 480x800 (0.3 megapixels). 
   			layoutWidth = (int) (310 * density);
   			
   			
   			setContentView(R.layout.widgetbackgroundcreate_480p);
   	   		widgetBackgroundCreateLayout = (LinearLayout) findViewById(R.id.widgetBackgroundCreateLayout);
   	   		
   	   		
   	   	}
   		
   		
        int index = groupIdList.indexOf(group);
   		
   		int totalcontacts = 0;
   		
   		if(index == -1){  // new group
   			group = groupIdList.get(0); // default - Friends
   			totalcontacts = Integer.parseInt(totalContactsList.get(0));
   		}else{ // existed group
   			group = groupIdList.get(index);
   			totalcontacts = Integer.parseInt(totalContactsList.get(index));
   		}
   		
       	
       	// Loads the group's slot data into the statics; groupTotalWidgets then bounds every
       	// namelist lookup in the loops below.
       	groupDataTolist(context, group, totalcontacts);
   		
   		groupTotalWidgets = totalcontacts;
   	
       	// Starting each picture with an empty history means no colour repeats within its first 20
       	// cells.
       	randomCount = 0;
   		randomFlatUiColorList = new int[totalRandomColors];
		
   		
   		int number = 0;
   		
   		// number counts every cell in row-major order, so cell (row r, column c) is r × columns +
   		// c. For example, row 2, column 1 of a 4-column grid is slot 9, the same index the overlay
   		// uses for its intent.
   		for(int i = 0; i < rows; i++){
   			
   			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
              
        	rowParams.bottomMargin = (int) (2 * density);
        	rowParams.topMargin = (int) (2 * density);
        	rowParams.gravity = Gravity.CENTER;
   			
   			LinearLayout rowLayout = new LinearLayout(context);
   			widgetBackgroundCreateLayout.addView(rowLayout, rowParams);
   			
   			rowLayout.setGravity(Gravity.CENTER);
   			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
   			
   			isEmptyRow = true; //init =
   			
   	   		
   			for(int j = 0; j < columns; j++){
   				
   				/*
   				 * Color effects
				 */
	    		
				if(widget_color_style.equals(RANDOMCOLOR)){
		    		// In random mode each cell first gets freshly coloured gradients; in the other
		    		// modes all cells share the single pair built by effects.
		    		randomcolors();
				}
   				 	
		        	LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(contactWidth, contactHeight);
			        
		        	// Three columns get 8 dp side margins and every other count gets 2 dp. The
		        	// transparent RemoteViews cells have to use the same spacing for taps to land
		        	// on the drawn cells.
		        	if(columns == 3){
		        		mainLayoutParams.leftMargin = (int) (8 * density); //default 8XY
				        mainLayoutParams.rightMargin = (int) (8 * density); //default 8XY
		        	}else{
		        		mainLayoutParams.leftMargin = (int) (2 * density);
				        mainLayoutParams.rightMargin = (int) (2 * density);
		        	}
		        	mainLayoutParams.gravity = Gravity.CENTER;
		        	
		        	
		        	LinearLayout contactLayoutAll = new LinearLayout(context);
		        	rowLayout.addView(contactLayoutAll, mainLayoutParams);
		        	
		        	 
		        	contactLayoutAll.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
		        	contactLayoutAll.setOrientation(LinearLayout.VERTICAL);
		        	
		        	
		        	// The inner layout has the same size as the outer cell; the outer one also
		        	// holds the label, which pulls itself up over the inner one with a negative
		        	// top margin.
		        	LinearLayout.LayoutParams contactLayoutParamsPadding = new LinearLayout.LayoutParams(contactWidth, contactHeight);
		        
		        	
		        	contactLayoutParamsPadding.gravity = Gravity.CENTER;
		        	
		        	
		        	LinearLayout contactLayoutPadding = new LinearLayout(context);
		        	contactLayoutAll.addView(contactLayoutPadding, contactLayoutParamsPadding);
		        	
		        	
		        	contactLayoutPadding.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
		        	contactLayoutPadding.setOrientation(LinearLayout.VERTICAL);
		        	
		        	
		        	
			    	/*
					 * Frame background
					 */
		        	
		        	if(widget_show_image.equals("1")){
		        		// With images shown, the coloured frame sits behind the picture; with
		        		// images hidden, the label's own gradient supplies the cell colour
		        		// instead.
		        		contactLayoutPadding.setBackground(contact_gradient);
		        	}
		        	
		        	

		     		/*
		 	   		 * image
		 	   		 */
		        	 
		        	if(widget_show_image.equals("1")){

		        	 //IMAGE
		        	LinearLayout.LayoutParams contactimageLayoutParams = new LinearLayout.LayoutParams(imagewidth, imageheight);
		        	contactimageLayoutParams.gravity = Gravity.CENTER;
		     		
		        	// Centres the image vertically within the square cell. For example, a
		        	// 214-pixel cell and a 194-pixel image give a top margin of (214 - 194) / 2 =
		        	// 10.
		        	contactimageLayoutParams.topMargin = (contactWidth - imagewidth)/2;
		        
		        	
		        	ImageView contactimage = new ImageView(context);
		        	contactLayoutPadding.addView(contactimage, contactimageLayoutParams);
		        	
		 	   			// At most one branch sets the image: rectangles with rounded_image "0" get
		 	   			// the plain bitmap, while rounded images and any circle get a masked copy.
		 	   			// A rounded_image value other than "0" or "1" on a rectangle leaves the
		 	   			// image view empty.
		 	   			try{
			 	   			if(rounded_image.equals("0") && widget_shape.equals(SpeedDialProWidget4x4Configure.RECTANGLE)){
			 	   				contactimage.setImageBitmap(getBitmapFromFile(group, number));
			 	   			}
			 	   			if(rounded_image.equals("1") || widget_shape.equals(SpeedDialProWidget4x4Configure.CIRCLE)){
			 	   				contactimage.setImageBitmap(getRoundedCornerImage(getBitmapFromFile(group, number)));
			 	   			}
		 	   			}catch(OutOfMemoryError e){
		 	   				// After an OutOfMemoryError the same load is tried once more after a
		 	   				// garbage collection request; a second failure leaves this cell
		 	   				// without a picture.
		 	   				System.gc();
		 	   				try{
			 	   			if(rounded_image.equals("0") && widget_shape.equals(SpeedDialProWidget4x4Configure.RECTANGLE)){
			 	   				contactimage.setImageBitmap(getBitmapFromFile(group, number));
			 	   			}
			 	   			if(rounded_image.equals("1") || widget_shape.equals(SpeedDialProWidget4x4Configure.CIRCLE)){
			 	   				contactimage.setImageBitmap(getRoundedCornerImage(getBitmapFromFile(group, number)));
			 	   			}
		 	   				}catch(OutOfMemoryError e_){
		 	   					System.gc();	
		 	   					
		 	   				}
		 	   				
		 	   			}
		        	}
		        		
			    	/*
					 * TEXTVIEW + BACKGROUND
					 */
		 	   		
	        		if(widget_show_text.equals("1")){

		        	// The label is 2 dp plus 2 pixels narrower than the cell and is pulled up by
		        	// its own height so that it covers the bottom of the frame. For example, with
		        	// cell 214, density 2.625 and height "30", the width is 214 - 5 - 2 = 207, and
		        	// the margin is -31 for rectangles or -30 for circles.
		        	LinearLayout.LayoutParams contactLayoutParams = new LinearLayout.LayoutParams(contactWidth-(int) (2 * density)-2 , Integer.parseInt(widget_frame_height));
			        contactLayoutParams.gravity = Gravity.CENTER;
		        	
			        
		        	if(widget_shape.equals(RECTANGLE)){ // only for rectangle
		        		contactLayoutParams.topMargin = Integer.parseInt(widget_frame_height)*-1-1;
		        	}
		        	if(widget_shape.equals(CIRCLE)){
		        		contactLayoutParams.topMargin = Integer.parseInt(widget_frame_height)*-1;
		        	}
		        	
		        	//only for image hidden
		        	if(widget_show_image.equals("0")){
		        		// Without images the label becomes a square as wide as itself, 207 pixels
		        		// in the example above, pulled up by its full height so that it covers the
		        		// whole cell.
		        		contactLayoutParams.height = contactWidth-(int) (2 * density)-2;
		        		contactLayoutParams.topMargin = (contactWidth-(int) (2 * density)-2)*-1;
		        	}
	        		
		        	
		        	TextView contactlabel = new TextView(context);
		        	contactLayoutAll.addView(contactlabel, contactLayoutParams);
		        	
			        contactlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widget_text_height));
			        
			        
			        // labelcolor
			        
			        
			        contactlabel.setBackground(text_gradient);
			        
			       
             	   	/*
              		 * text align
              		 */
					contactlabel.setGravity(Gravity.CENTER);
	              		
	              		
		        	// Random mode writes white text; the fixed modes parse the label colour
		        	// setting as an integer.
		        	if(widget_color_style.equals(ONECOLOR) || widget_color_style.equals(TRANSPARENTCOLOR)){
		        		contactlabel.setTextColor(Integer.parseInt(widget_label_color));
		        	}
		        	else{
		        		contactlabel.setTextColor(randomlabelcolor);
		        	}
		        	
		        	// A label_bold value other than "0" or "1" leaves the label in the default
		        	// typeface.
		        	if(label_bold.equals("1")){
		        		contactlabel.setTypeface(contactTypeFace, Typeface.BOLD);
		        	}
		        	
		        	if(label_bold.equals("0")){
		        		contactlabel.setTypeface(contactTypeFace, Typeface.NORMAL);
		        	}
		        	
		        	// Only slots inside the group that have a real name get text; placeholder "0"
		        	// names show no label.
		        	if(number < groupTotalWidgets){
		        		if(!namelist.get(number).equals("0")){
		        			contactlabel.setText(namelist.get(number));
		        		}
		        		
		        	}
		        
	        		}
		        	
		        	
		        	// INVISIBLE rather than GONE keeps the empty cell's space, so the following
		        	// cells stay in their columns and line up with the overlay, which hides cells
		        	// the same way.
		        	if(number < groupTotalWidgets){
	        			if(!namelist.get(number).equals("0")){
	        				isEmptyRow = false; //at least one item exist >> full
	        			}else{
	        				contactLayoutAll.setVisibility(View.INVISIBLE);//invisible
	        			}
	        			
	        	   	}else{
	        	   		contactLayoutAll.setVisibility(View.INVISIBLE);//invisible
	        	   	}
		        	
		        	
		        	number++;
		        
		        
	    	}
			
			// New layout params with zero height and no margins make an all-empty row take no
			// space. The RemoteViews pass leaves the same rows out, so the rows below still line
			// up.
			if(isEmptyRow == true){ // if all items is null, row is a null
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(layoutWidth, 0);
				rowLayout.setLayoutParams(params1);
	        }
	        
   		}
   		
		
   		widgetBackgroundCreateLayout.setDrawingCacheEnabled(true);
			
   		
   		// Any exception during rendering or writing is swallowed, so a failure leaves no new image
   		// and the caller carries on with whatever file is already there.
   		try{
   		FileOutputStream out = null;
		File file = new File(context.getFilesDir()+File.separator+group+"widgetbackground"+".png");
    	out = new FileOutputStream(file);

    	// Unspecified specs let the container size itself to its content, so the PNG's size
    	// follows the rows and cells actually built rather than the screen.
    	int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    	int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    	widgetBackgroundCreateLayout.measure(widthSpec, heightSpec);
    	widgetBackgroundCreateLayout.layout(0, 0, widgetBackgroundCreateLayout.getMeasuredWidth(), widgetBackgroundCreateLayout.getMeasuredHeight());

    	widgetBackgroundCreateLayout.buildDrawingCache(true);
    	Bitmap b = widgetBackgroundCreateLayout.getDrawingCache();    	
    	b.compress(Bitmap.CompressFormat.PNG, 100, out);

		out.close();
		
	  	System.gc();

    	}catch(Exception e){}	
   		widgetBackgroundCreateLayout.setDrawingCacheEnabled(false);
   		
        
   	} 

	
	
	/**
	 * Redraws every placed widget of the provider. For each one it reads the stored group,
	 * re-renders the group's background PNG, rebuilds the transparent overlay rows with click
	 * intents keyed to that widget's ID, and pushes the result. Widgets whose group was deleted,
	 * or is EMPTY, are skipped and keep their old content.
	 */
	public void refreshAllWidgets(){

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget4x4Provider.class));
        int nr = appWidgetIds.length;
	
        int totalcontacts = 0;
    	
    	// A single RemoteViews is reused for all widgets; removeAllViews below clears the previous
    	// widget's rows before new ones are added.
    	if( displaywidth >= 1080){
    		mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p);
    	}else if( displaywidth >= 720 && displaywidth < 1080 ){
    		mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p);
          
    	}else{
    		mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p);
    	}
    	
			
		int number = 0;
		int scanNumber = 0;
    	
    	// Run through the list and update the widget contents
        for(int i = 0; i < nr; i++) {

              int widgetId = appWidgetIds[i];
  				
        	// The fallback to the first group's ID is only for the lookup; the check below still
        	// skips a widget whose stored group is missing.
        	activegroup = mPrefs.getString(Integer.toString(widgetId), groupIdList.get(0)); //defaultvalue
            
            int index = groupIdList.indexOf(activegroup);
    		
    		if(index == -1){  // delete group
    			activegroup = groupIdList.get(0);
    			totalcontacts = Integer.parseInt(totalContactsList.get(0));
    		}else{ // existed group
    			activegroup = groupIdList.get(index);
    			totalcontacts = Integer.parseInt(totalContactsList.get(index));
    		}
    		
            if(!activegroup.equals(SpeedDialProWidget4x4Configure.EMPTY) && index != -1){
            
     			groupDataTolist(context, activegroup, totalcontacts);
        		
        		groupTotalWidgets = totalcontacts;

        		// Re-renders the PNG through setContentView on this activity for every widget,
        		// which is why the task was moved to the back first.
        		createWidgetBackground(activegroup);

           		try{

           			mainViews.removeAllViews(R.id.widget4x4mainLayout);
           		}catch(Exception e){}
	        	
	        	System.gc();
	        	
	        	number = 0;
	        	scanNumber = 0;
			// number and scanNumber both restart at 0 for each widget. scanNumber checks a row
			// before anything is added, and number names the cells actually added.
			for(int a = 0; a < rows; a++){
				
				
				if(displaywidth >= 1080){
					rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p_row);
		    	}else if( displaywidth >= 720 && displaywidth < 1080 ){
		    		rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p_row);
		          
		    	}else{
		    		rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p_row);
		    	}
				
				isEmptyRow = true; //init =
				
				
				for(int b = 0; b < columns; b++){
					
					if(scanNumber < groupTotalWidgets){
	        			if(!namelist.get(scanNumber).equals("0")){
	        				isEmptyRow = false; //at least one item exist >> full
	        			}
	        	   	}
					
		        	scanNumber++;
				}
				
				// Skipping a row still advances number by a full row, so the remaining cells keep
				// their grid slot numbers. For example, with 4 columns and slots 0 to 3 all "0",
				// row 0 is left out and the next row's cells get slots 4 to 7.
				if(isEmptyRow == true){ // if all items is null, skip the row
					number = number+columns;
				}
				
				if(isEmptyRow == false){
					
		   			mainViews.addView(R.id.widget4x4mainLayout, rowViews);
					
				for(int c = 0; c < columns; c++){
		            
		            RemoteViews contactmainLayout = new RemoteViews(context.getPackageName(), contactLayoutTransparent);
		            
		            rowViews.addView(R.id.widget4x4RowLayout, contactmainLayout);
		            
		            // Cells inside the group get a click intent even when hidden because their
		            // name is "0"; cells beyond the group's slot count are hidden and get none.
		            if(number < groupTotalWidgets){
	        			if(!namelist.get(number).equals("0")){
	        				
	        			}else{
	        				contactmainLayout.setInt(contactMainLayoutIDTransparent, "setVisibility", View.INVISIBLE);
	        			}
		        		setPendingIntentsForRemoteViews(contactMainLayoutIDTransparent, contactmainLayout, number, widgetId);
	        			
	        	   	}else{
	        	   		contactmainLayout.setInt(contactMainLayoutIDTransparent, "setVisibility", View.INVISIBLE);
	        	   	}
		            
		        	number++;
		            
		        }
				}
			}

            // change main layout
				try{
				// The transparent bitmap goes in first and is then replaced by the group's PNG. On
				// an OutOfMemoryError the pair is retried once after a garbage collection request,
				// and a second failure leaves the last image that was set.
				mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, setTransparentBitmap());
            	System.gc();
				mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, getBitmapFromFileForWidgetBackground(activegroup)); 
				}
				catch(OutOfMemoryError e){
					System.gc();
					try{
					mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, setTransparentBitmap());
	            	System.gc();
					mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, getBitmapFromFileForWidgetBackground(activegroup)); 
					}catch(OutOfMemoryError e_){}
				}
				
            
            // Pushes this widget's rows and background; the same RemoteViews object is then
            // cleared and reused for the next widget ID.
            appWidgetManager.updateAppWidget(widgetId, mainViews);
                
            }
        }
    }
	
	/**
	 * Builds the overlay for the newly configured widget from the statics that
	 * createWidgetBackground just filled, so it must run right after that method for the same
	 * group. It pushes the result to appWidgetId and then records the group under the widget's ID
	 * for later taps and refreshes.
	 */
	public void addGroupToWidget(String group){
		
		if( displaywidth >= 1080){
			mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p);
    	}else if( displaywidth >= 720 && displaywidth < 1080 ){
    		mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p);
          
    	}else{
    		mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p);
    	}
    	
		
		int number = 0;
		int scanNumber = 0;
        	
		// Same row walk as in refreshAllWidgets: each row is tested with scanNumber, an empty row
		// is skipped while number still advances by a full row, and the cells of a kept row get
		// transparent layouts and intents.
		for(int a = 0; a < rows; a++){
			
			if(displaywidth >= 1080){
				rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p_row);
	    	}else if( displaywidth >= 720 && displaywidth < 1080 ){
	    		rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p_row);
	          
	    	}else{
	    		rowViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p_row);
	    	}
			
			
			
			isEmptyRow = true; //init =
			
			
			for(int b = 0; b < columns; b++){
				
				if(scanNumber < groupTotalWidgets){
        			if(!namelist.get(scanNumber).equals("0")){
        				isEmptyRow = false; //at least one item exist >> full
        			}
        	   	}
				
	        	scanNumber++;
			}
			
			if(isEmptyRow == true){ // if all items is null, skip the row
				number = number+columns;
			}
			
			
			if(isEmptyRow == false){
				
			   	mainViews.addView(R.id.widget4x4mainLayout, rowViews);
				for(int c = 0; c < columns; c++){
		            
		            RemoteViews contactmainLayout = new RemoteViews(context.getPackageName(), contactLayoutTransparent);
		        	
		            rowViews.addView(R.id.widget4x4RowLayout, contactmainLayout);
		            
		            if(number < groupTotalWidgets){
	        			if(!namelist.get(number).equals("0")){
	        				
	        			}else{
	        				contactmainLayout.setInt(contactMainLayoutIDTransparent, "setVisibility", View.INVISIBLE);
	        			}
		        		// Uses the static appWidgetId from the NEW_WIDGET intent; any new grid
		        		// logic has to stay in step with the copy in refreshAllWidgets.
		        		setPendingIntentsForRemoteViews(contactMainLayoutIDTransparent, contactmainLayout, number, appWidgetId);
	        			
	        	   	}else{
	        	   		contactmainLayout.setInt(contactMainLayoutIDTransparent, "setVisibility", View.INVISIBLE);
	        	   	}
		            
		        	number++;
		        	
		            
		        }
		}
		}
		 // The value 8 is View.GONE, so the empty layout no longer takes space in the widget.
		 mainViews.setInt(R.id.widget4x4emptyLayout, "setVisibility", 8); // better performance
		 
            // change main layout
		 try{
			 mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, setTransparentBitmap());
             System.gc();
			 mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, getBitmapFromFileForWidgetBackground(group)); 
			 }
			 catch(OutOfMemoryError e){
				 System.gc();
				 try{
				 mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, setTransparentBitmap());
	             System.gc();
				 mainViews.setImageViewBitmap(R.id.widget4x4mainImageBackground, getBitmapFromFileForWidgetBackground(group)); 
				 }catch(OutOfMemoryError e_){}
			 }
		 
            appWidgetManager.updateAppWidget(appWidgetId, mainViews);
            
            
            
            // The mapping is saved after the update, synchronously through commit, so a refresh or
            // tap right afterwards finds the group.
            SharedPreferences.Editor editor = mPrefs.edit();
		    editor.putString(Integer.toString(appWidgetId), group);
		    editor.commit();
		
 	}

	
	/**
	 * Maps a cell position to its own CONTACTn_WIDGET_CLICK action. The action has to differ per
	 * cell because PendingIntent matching ignores extras. Positions 0 to 53 have an action here,
	 * one for each of the 54 cells of a 6-column grid with the extra row.
	 */
	private void setPendingIntentsForRemoteViews(int layoutrelativeID, RemoteViews views, int i, int appWidgetId2) {

		// Any position outside 0 to 53 matches no branch, so that cell is left without a click
		// intent.
		if(i == 0){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT0_WIDGET_CLICK, i);
		}	    	
        if(i == 1){
        	
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT1_WIDGET_CLICK, i);
		}
        if(i == 2){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT2_WIDGET_CLICK, i);
		}  
        if(i == 3){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT3_WIDGET_CLICK, i);
		}  
        if(i == 4){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT4_WIDGET_CLICK, i);
		}  
        if(i == 5){
        	
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT5_WIDGET_CLICK, i);
		}  
        if(i == 6){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT6_WIDGET_CLICK, i);
		}  
        if(i == 7){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT7_WIDGET_CLICK, i);
		} 
        if(i == 8){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT8_WIDGET_CLICK, i);
		}  
        if(i == 9){
        	
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT9_WIDGET_CLICK, i);
		}  
        if(i == 10){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT10_WIDGET_CLICK, i);
		}  
        if(i == 11){
        	
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT11_WIDGET_CLICK, i);
		} 
        if(i == 12){
        	
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT12_WIDGET_CLICK, i);
		}  
        if(i == 13){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT13_WIDGET_CLICK, i);
		}  
        if(i == 14){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT14_WIDGET_CLICK, i);
		}  
        if(i == 15){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT15_WIDGET_CLICK, i);
		} 
        if(i == 16){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT16_WIDGET_CLICK, i);
		}  
        if(i == 17){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT17_WIDGET_CLICK, i);
		}  
        if(i == 18){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT18_WIDGET_CLICK, i);
		}  
        if(i == 19){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT19_WIDGET_CLICK, i);
		}  
        if(i == 20){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT20_WIDGET_CLICK, i);
		}  
        if(i == 21){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT21_WIDGET_CLICK, i);
		}  
        if(i == 22){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT22_WIDGET_CLICK, i);
		}  
        if(i == 23){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT23_WIDGET_CLICK, i);
		} 
        if(i == 24){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT24_WIDGET_CLICK, i);
		}  
        if(i == 25){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT25_WIDGET_CLICK, i);
		}  
        if(i == 26){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT26_WIDGET_CLICK, i);
		} 
        if(i == 27){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT27_WIDGET_CLICK, i);
		} 
        if(i == 28){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT28_WIDGET_CLICK, i);
		} 
        if(i == 29){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT29_WIDGET_CLICK, i);
		} 
        if(i == 30){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT30_WIDGET_CLICK, i);
		} 
        if(i == 31){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT31_WIDGET_CLICK, i);
		}  
        if(i == 32){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT32_WIDGET_CLICK, i);
		} 
        if(i == 33){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT33_WIDGET_CLICK, i);
		} 
        if(i == 34){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT34_WIDGET_CLICK, i);
		} 
        if(i == 35){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT35_WIDGET_CLICK, i);
		} 
        if(i == 36){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT36_WIDGET_CLICK, i);
		}  
        if(i == 37){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT37_WIDGET_CLICK, i);
		} 
        if(i == 38){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT38_WIDGET_CLICK, i);
		} 
        if(i == 39){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT39_WIDGET_CLICK, i);
		} 
        if(i == 40){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT40_WIDGET_CLICK, i);
		} 
        if(i == 41){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT41_WIDGET_CLICK, i);
		} 
        if(i == 42){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT42_WIDGET_CLICK, i);
		}  
        if(i == 43){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT43_WIDGET_CLICK, i);
		} 
        if(i == 44){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT44_WIDGET_CLICK, i);
		} 
        if(i == 45){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT45_WIDGET_CLICK, i);
		} 
        if(i == 46){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT46_WIDGET_CLICK, i);
		} 
        if(i == 47){
        	
			
			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT47_WIDGET_CLICK, i);
		} 
        if(i == 48){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT48_WIDGET_CLICK, i);
		}
        if(i == 49){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT49_WIDGET_CLICK, i);
		}
        if(i == 50){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT50_WIDGET_CLICK, i);
		}
        if(i == 51){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT51_WIDGET_CLICK, i);
		}
        if(i == 52){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT52_WIDGET_CLICK, i);
		}
        if(i == 53){

			setPendingIntents(layoutrelativeID, views, appWidgetId2, CONTACT53_WIDGET_CLICK, i);
		}
       
	}
	
	/**
	 * Despite its name, rowid carries the widget ID; both callers pass it. The intent is a
	 * broadcast to the provider that carries the widget ID and cell position, the same two extras
	 * letsCall reads.
	 */
	private void setPendingIntents(int layoutrelativeID, RemoteViews columnViews, int rowid, String action, int position){
		
		RemoteViews view = columnViews;
	 	
		
		Intent intent = new Intent(context, SpeedDialProWidget4x4Provider.class);
		intent.setAction(action);
		
	 	Bundle bundle = new Bundle();
		bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, rowid);
	 	bundle.putInt("position", position);
		intent.putExtras(bundle);
		
		// The widget ID as request code keeps different widgets' intents apart, and the per-cell
		// action keeps the cells of one widget apart. FLAG_UPDATE_CURRENT refreshes the extras
		// when the same pair is built again on a redraw.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				rowid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			view.setOnClickPendingIntent(layoutrelativeID, pendingIntent);
	}
	
	
	
	/**
	 * Resets the per-group statics to placeholders sized by totalcontacts, then hands the group's
	 * Names, Remembers and Numbers files to the reader. A group whose files hold fewer entries
	 * still has totalcontacts slots, each showing as empty with no number.
	 */
	public void groupDataTolist(Context context, String group, int totalcontacts) {
		
		                        
		WidgetContactsBeolvas adatBeolvasias = new WidgetContactsBeolvas(context);		              

		// Every slot gets a list of totalcontacts "-1" entries; for example, 12 slots give 12
		// lists of 12. letsCall reads only element 0.
		callList = new ArrayList<List<String>>();
		
		for (int x=0; x < totalcontacts; x++) {
			
			List<String> newlist = new ArrayList<String>();
				
			for (int y=0; y < totalcontacts; y++) {
				newlist.add("-1"); //default
			}
			
			callList.add(newlist);
		}
		
		rememberlist = new ArrayList<String>();
		namelist = new ArrayList<String>();
		
		for(int i = 0; i < totalcontacts; i++)
		{
			rememberlist.add("0");
			namelist.add("0");
		}
		
	
			// The file names are the group ID with a fixed suffix; for example, group
			// "speedDialAppGroup1" reads speedDialAppGroup1Names.dat.
			adatBeolvasias.contactsNamesBeolvas(new File(context.getFilesDir()+File.separator+group+"Names"+".dat")); 
			adatBeolvasias.contactsRemembersBeolvas(new File(context.getFilesDir()+File.separator+group+"Remembers"+".dat"));
			adatBeolvasias.contactsNumbersBeolvas(new File(context.getFilesDir()+File.separator+group+"Numbers"+".dat"));
			
	}
	 
	
	/**
	 * Returns the transparent drawable scaled to an imagewidth square, trying twice on
	 * OutOfMemoryError and returning null if both attempts fail.
	 */
	public Bitmap setTransparentBitmap(){
		Bitmap bitmapBig = null;
		try{
			bitmapBig = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.transparent)).getBitmap();
			bitmapBig = Bitmap.createScaledBitmap(bitmapBig, imagewidth, imagewidth, true); 
		}catch(OutOfMemoryError e){
				System.gc();
				
				try{
					bitmapBig = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.transparent)).getBitmap();
					bitmapBig = Bitmap.createScaledBitmap(bitmapBig, imagewidth, imagewidth, true); 
				}catch(OutOfMemoryError e_){
						System.gc();
					}
		
		}
		return bitmapBig;
	}
	

	/**
	 * Reads the group's saved background PNG from app storage, or returns null when the file
	 * cannot be read or decoding fails. The file name is stored in the shared
	 * changepicturefilename field, which getBitmapFromFile also overwrites.
	 */
	public Bitmap getBitmapFromFileForWidgetBackground(String group){
		Bitmap bitmapBig = null;		
		
		changepicturefilename = group+"widgetbackground"+".png";
		if (new File(context.getFilesDir()+File.separator+changepicturefilename).canRead()){
			
			 InputStream stream = null;
		    
		    try
		    {
		    	stream = context.openFileInput(changepicturefilename);
		                        
		        BitmapFactory.Options options0 = new BitmapFactory.Options();
					options0.inDither=false;
					options0.inPurgeable=true;
					options0.inInputShareable=true;
					// ARGB_4444 uses 2 bytes per pixel instead of 4, so a 918 by 1000 image takes
					// about 1.8 MB rather than 3.7 MB.
					options0.inPreferredConfig = Bitmap.Config.ARGB_4444;

			bitmapBig = BitmapFactory.decodeStream(stream, null, options0);
		    }
		    catch(OutOfMemoryError oome)
		    {
		    	// The first stream may be partly consumed by the failed decode, so it is closed
		    	// and a fresh one is opened for the retry.
		    	System.gc();
		    	try
			    {
		    		stream.close();
		    		stream = context.openFileInput(changepicturefilename);
			                        
					BitmapFactory.Options options1 = new BitmapFactory.Options();
						options1.inDither=false;
						options1.inPurgeable=true;
						options1.inInputShareable=true;
						options1.inPreferredConfig = Bitmap.Config.ARGB_4444;

					bitmapBig = BitmapFactory.decodeStream(stream, null, options1);
					
					stream.close();
			    }
		    	catch(OutOfMemoryError e_)
			    {
			    	System.gc();
			    }
		    	catch(IOException e_)
			    {
			    	
			    }
		    }
		    catch(IOException ioe)
		    {
		    	
		    }		 		    
		    
		    // Closes whichever stream is still open; a stream the retry already closed is closed
		    // again here.
		    try
		    {
		    	if(stream != null){
		    		stream.close();
		    	}
		    }
		    catch(OutOfMemoryError oome)
		    {
		    	System.gc();
		    }
		    catch(IOException ioe)
		    {
		    	
		    }
			 
		}
		
		return bitmapBig;
	}
	
	
	
	/**
	 * Loads the picture saved for slot rowid of a group; for example, slot 3 of
	 * "speedDialAppGroup1" is 3speedDialAppGroup1.sdp. A file that exists is decoded at its own
	 * size, and a missing file yields the chosen placeholder scaled to an imagewidth square. Any
	 * failure returns null.
	 */
	public Bitmap getBitmapFromFile(String group, int rowid){
		Bitmap bitmapBig = null;		
		
		changepicturefilename = Integer.toString(rowid)+group+".sdp";
		if (new File(context.getFilesDir()+File.separator+changepicturefilename).canRead()){
		
		
		InputStream stream = null;

	    try
	    {
	    	stream = context.openFileInput(changepicturefilename);
	                        
	        BitmapFactory.Options options0 = new BitmapFactory.Options();
				options0.inDither=false;
				options0.inPurgeable=true;
				options0.inInputShareable=true;
				// A fixed 16 KB scratch buffer is passed to the decoder for each attempt.
				options0.inTempStorage=new byte[16*1024];

			bitmapBig = BitmapFactory.decodeStream(stream, null, options0);
	    }
	    catch(OutOfMemoryError oome)
	    {
	    	System.gc();
	    	try
		    {
	    		stream.close();
	    		stream = context.openFileInput(changepicturefilename);
		                        
				BitmapFactory.Options options1 = new BitmapFactory.Options();
					options1.inDither=false;
					options1.inPurgeable=true;
					options1.inInputShareable=true;
					options1.inTempStorage=new byte[16*1024];

				bitmapBig = BitmapFactory.decodeStream(stream, null, options1);
	    }
	    catch(OutOfMemoryError e_)
		    {
		    	System.gc();
		    	
		    }
	    	catch(IOException e_)
		    {
		    	
		    }
	    }
	    catch(IOException ioe)
	    {
	    	
	    }		 		    
	    
	    try
	    {
	    	if(stream != null){
	    		stream.close();
	    	}
	    }
	    catch(OutOfMemoryError oome)
	    {
	    	System.gc();
	    }
	    catch(IOException ioe)
	    {
	    	
	    }
		
		}else{
			// The placeholder is scaled to imagewidth on both sides, so imageheight plays no part
			// here.
			try{
				bitmapBig = ((BitmapDrawable)context.getResources().getDrawable(noimage_drawable)).getBitmap();  
				
				
					bitmapBig = Bitmap.createScaledBitmap(bitmapBig, imagewidth, imagewidth, true);
					
					
			}
			catch(OutOfMemoryError e){
				System.gc();
				try{
					
			  			bitmapBig = ((BitmapDrawable)context.getResources().getDrawable(noimage_drawable)).getBitmap(); 
						bitmapBig = Bitmap.createScaledBitmap(bitmapBig, imagewidth, imagewidth, true);
					}catch(OutOfMemoryError e_){
						System.gc();
					}
			}
			
			
		}
		
		return bitmapBig;
		
	}
	
	/**
	 * Scales the picture to an imagewidth square and cuts it to a rounded rectangle or a circle on
	 * a fresh ARGB_8888 bitmap, whose alpha lets the corners stay transparent. A null input gives
	 * null, so a missing picture simply leaves the cell empty.
	 */
	public Bitmap getRoundedCornerImage(Bitmap bitmapBig) {
		 
		if(bitmapBig != null){
			
		int imagebigwidth = imagewidth;
		
		// Scaling without filtering gives a square image; when the source is not square it is
		// stretched to fit.
		bitmapBig = Bitmap.createScaledBitmap(bitmapBig, imagebigwidth, imagebigwidth, false);
		
		Bitmap output = Bitmap.createBitmap(bitmapBig.getWidth(), bitmapBig.getHeight(),
	        Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(output);
 
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmapBig.getWidth(), bitmapBig.getHeight());
		final RectF rectF = new RectF(rect);
		
		// rectangle: corner radius scaled to the image size, circle: half of the width
		int roundRadius;
		// Rectangles scale the already pixel-based radius again by imagewidth over 200. For
		// example, imagewidth 194 and radius 21 give 0.97 × 21 = 20.37, truncated to 20. Circles
		// use half the width, which turns the mask into a full circle.
		if(widget_shape.equals(RECTANGLE)){
			roundRadius = (int) ((float)((double)imagewidth/200) * radius);
		}else{
			roundRadius = bitmapBig.getWidth()/2;
		}
		final float roundPx = roundRadius;
	 
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
		// SRC_IN keeps the picture's pixels only where the opaque rounded mask was drawn, so
		// everything outside the mask stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmapBig, rect, rect, paint);
	 
		return output;
		}else{
			return null;
		}
	 

	}
	
	@SuppressWarnings("deprecation")
	public void test() {}	
	 
	
	
	 /**
	  * Back closes the activity on key release. Every key-up is reported as handled, so no other
	  * key's release reaches default handling.
	  */
	 @Override
		    public boolean onKeyUp(int keyCode, KeyEvent event) {
			 
			 if(keyCode == KeyEvent.KEYCODE_BACK){
					finish();
			 }
			 return true; // consume the key
		 }

}
