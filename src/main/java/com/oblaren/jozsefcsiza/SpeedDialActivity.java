/*
 * Runs the speed-dial screen. onCreate copies the display size and many preferences into static
 * fields, migrates and reloads the three parallel group lists and the settings file. Once
 * permissions are in place, initSpeedDial builds a ViewPager with one page per group id, or opens
 * the dial pad screen for a widget launch whose tag is not speed dial. Almost all state is static
 * and shared with the other screens' classes, so settings must be loaded before the layout code
 * reads strings such as full_screen or background_color. Four transparent edge strips turn drags
 * into sliding menu, contacts, call log and dial pad panels. onActivityResult handles Drive
 * sign-in, photo cropping and background picking, and onKeyUp routes the back and menu keys by the
 * current screen flags.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.tasks.Task;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SpeedDialActivity extends Activity
{
    /**
     * Static handle to the running instance, reassigned in onCreate and onResume; the permission
     * check, the Drive client builder and the service start all go through it.
     */
    public static Activity speedDialActivity;
    Context context;
    /**
     * Default shared preferences, set in onCreate before anything else reads them; nearly every
     * method here reads or writes keys such as activegroup, dialPadTag and list_position through
     * it.
     */
    static SharedPreferences mPrefs;

    static TelephonyManager mTelManager;
    TelephonyInfo telephonyInfo;

    /**
     * Built in onActivityResult only after a successful Drive sign-in, then handed to GDriveFolder
     * for the folder check, delete and create calls.
     */
    static DriveResourceClient gDriveClient;
    static GoogleSignInClient mGoogleSignInClient;
    /**
     * Passed to connectToGoogleDrive when a resolution request comes back with RESULT_OK.
     */
    static String gApiAccountName;
    /**
     * Request codes must stay distinct, because onActivityResult picks its branch by comparing
     * requestCode against each of them.
     */
    public static final int GDRIVE_IMPORT_SIGN_IN = 100;
    public static final int GDRIVE_EXPORT_SIGN_IN = 101;
    static final int REQUEST_CODE_RESOLUTION = 10;
    static final int REQUEST_CODE_CREATOR = 11;
    /**
     * Folder name given to every GDriveFolder call, so import and export both work on the same
     * Drive folder.
     */
    static String speedDialFolderName = "SpeedDialAppData";

    // tags and setting values
    static String ACTIVEGROUP = "activegroup";
    /**
     * These literals are compared with equals against setting fields such as background, shape,
     * background_longclick and dialPadTag. Editing one changes which setting values match.
     */
    static String ADD = "add";
    static String ADDGROUP = "addgroup";
    static String ARIAL = "arial";
    static String BACKGROUNDIMAGE = "backgroundimage";
    static String BLACK = "black";
    static String BLACKBUTTON = "BLACKBUTTON";
    static String BLUEBUTTON = "BLUEBUTTON";
    static String BOTTOMMENUBARCOLOR = "bottommenubarcolor";
    static String BUSINESS = "business";
    static String BUTTONSTYLE = "style";
    static String CALL = "call";
    static String CIRCLE = "circle";
    static String COLOR = "color";
    static String COLUMNNUMBERS = "columnnumbers";
    static final int CONTACT_PICKER_RESULT = 1;
    static String COURSE = "course";
    static String DIALPADWIDGET4x1SHAPE = "dialpadwidget4x1shape";
    static String EMERGENCY = "emergency";
    static String EXPORT = "export";
    static String FAMILY = "family";
    static String FONT = "font";
    static String FRIENDS = "friends";
    static String GALLERY = "gallery";
    static String GRAY = "gray";
    static String GRAYBUTTON = "GRAYBUTTON";
    static String GREENBUTTON = "GREENBUTTON";
    static String HQ = "HQ";
    static String IMAGE = "image";
    static String IMPORT = "import";
    static String LANGUAGE = "language";
    static String LIGHTBLUEBUTTON = "LIGHTBLUEBUTTON";
    static String LIGHTGRAY = "lightgray";
    static String LIGHTGRAYBUTTON = "lightgraybutton";
    static String LIGHTGREENBUTTON = "LIGHTGREENBUTTON";
    static String LQ = "LQ";
    static String MAGENTABUTTON = "MAGENTABUTTONS";
    static String MIDNIGHTBLUE = "midnightblue";
    static String MIDNIGHTBLUEBUTOON = "midnightbluebutton";
    static String MOVETO = "moveto";
    static String NOIMAGE = "noimage";
    static String NORMAL = "normal";
    static String OLD = "old";
    static String ONECOLOR = "onecolor";
    static String ORANGEBUTTON = "ORANGEBUTTON";
    static String PRESSED = "pressed";
    static String RANDOMCOLOR = "randomcolor";
    static String RECTANGLE = "rectangle";
    static String REDBUTTON = "REDBUTTON";
    static String REMOVEGROUP = "removegroup";
    static String RENAMEGROUP = "renamegroup";
    static String ROBOTO = "roboto";
    static String SHAPE = "shape";
    static String SHOWGROUPSETTINGS = "showgroupsettings";
    static String SHOWNOTHING = "shownothing";
    static String SMALL = "small";
    static String SMS = "sms";
    static String SPEEDDIAL = "speeddial";
    static String STORE = "store";
    static String SWIPED = "swiped";
    static int TOTALEMBEREK = 999;
    static String TRAINING = "training";
    static String TRANSLATION = "translation";
    static String TRANSPARENTCOLOR = "transparentcolor";
    /**
     * Parsed as an integer and compared with the stored version preference in initSpeedDial to
     * decide whether the what's-new dialog appears; it is then written back as the stored version.
     */
    static String VERSION = "803";
    static String VIDEOCALL = "VideoCall";
    static String WFONT = "wfont";
    static String WHATSAPP = "WhatsApp";
    static String WHATSAPPCALL = "WhatsAppCall";
    static String WHATSAPPVIDEOCALL = "WhatsAppVideoCall";
    static String WHITE = "white";
    static String WHITEBUTTON = "WHITEBUTTON";
    static String WIDGETSHAPE = "widgetshape";
    static String WORK = "work";
    static String XLARGE = "xlarge";
    static String YELLOWBUTTON = "YELLOWBUTTONS";

    /**
     * Id of the group whose page is shown. initSpeedDial and onResume replace this default with an
     * entry from groupIdList, and onPageSelected and manualOrder persist it under the activegroup
     * key.
     */
    static String activeGROUP = "friends";
    /**
     * When it is "0", initSpeedDial and onResume both force the first group in groupIdList,
     * whatever group was saved.
     */
    static String activeGroupOnStart;
    static String appVersion = "8.0.3";
    static String async_load;
    static String auto_rotate;
    static String auto_start;
    static String background;
    static String background_color;
    static String background_image;
    static String background_longclick;
    static int backgroundimage_drawable;
    static LinearLayout bottomMenuBarMainLayout;
    static String bottom_menu_icon_color;
    static View button;
    static int checkAndRadioButtonWidth;
    static String column_settings;
    static String contact_color;
    static String contact_image_shadow;
    static String contact_label_font;
    static String contact_label_height;
    static String contact_label_position;
    static String contact_longtouch;
    static String contact_padding;
    static String contact_shadow;
    static String dialPadAppearance;
    static String dialPadDivider;
    static RelativeLayout dialPadMainRelativeLayout;
    static int displayHeight;
    static int displayWidth;
    static int divider_color;
    static String fast_swipe;
    /**
     * Filled by flatUiColorsToList in step with flatUiColorNameList, so index i in both arrays
     * names one color and its label.
     */
    static int[] flatUiColorList;
    static String[] flatUiColorNameList;
    static String formatted_numbers;
    static String frame_color;
    static String frame_effect;
    static String frame_radius;
    static String full_screen;
    /**
     * Set by the group long-click handler to the index of the saved active group; -1 there means
     * that group id is no longer in groupIdList.
     */
    static int groupPositionToRemove;
    static String group_height;
    static String group_style;
    static List<String> groupsOrderList;
    static ImageView headerlogo;
    static String hide_app;
    static String hide_menu;
    static String home_after_call;
    static ImageLoader imageLoader;
    static ImageLoader imageLoader2;
    static ImageView imageView;
    static String image_oszto;
    static String image_size;
    static boolean isCallLogCursorLoaded;
    static boolean isContactsCursorLoaded;
    static String label_bold;
    static String label_color;
    static String label_height;
    static String last_group;
    static String leftColoredDividers;
    static RelativeLayout mainRelativeLayout;
    static String menu__theme;
    static int menu_background_color;
    static String menu_divider;
    static int menu_text_color;
    static int menu_text_touch_color;
    static String name;
    static int newScreenX;
    static String no_image;
    static int noimage_drawable;
    static int randomCount;
    static int[] randomFlatUiColorList;
    static int randomlabelcolor;
    static List<String> rememberlist;
    static String rounded_frames;
    static String rounded_image;
    /**
     * One scroll view per group. PageSlider returns the entry at the same index as groupIdList, so
     * both lists must keep the same order and length.
     */
    static List<CustomViews.BounceScrollView> scrollViewList;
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
    static String synced_contacts;
    static int talalt;
    static String tempString;
    static TextView tempTextView;
    static int testelo;
    static LinearLayout textLayout;
    static View textView;
    /**
     * Length of both flat UI color arrays. flatUiColorsToList writes indices 0 to 23, so any value
     * below 24 throws ArrayIndexOutOfBoundsException there.
     */
    static int totalColors = 24;
    static int totalRandomColors = 20;
    static String touch;
    static int[] touchColorList;
    static int widgetCallLogColor;
    static String widgetCallLogColorName;
    static String widgetCallLogIconName;
    static int widgetContactsColor;
    static String widgetContactsColorName;
    static String widgetContactsIconName;
    static int widgetDialPadColor;
    static String widgetDialPadColorName;
    static String widgetDialPadIconName;
    static int widgetGroupsColor;
    static String widgetGroupsColorName;
    static String widgetGroupsIconName;
    static String widgetShape;
    static int widgetSpeedDialColor;
    static String widgetSpeedDialColorName;
    static String widgetSpeedDialIconName;
    static int widgetStrokeColor;
    static String widget_color_style;
    static String widget_contact_color;
    static String widget_contact_label_font;
    static String widget_frame;
    static String widget_frame_color;
    static String widget_frame_height;
    static String widget_label_color;
    static String widget_plusrow;
    static String widget_shape;
    static String widget_show_image;
    static String widget_show_text;
    static String widget_text_height;
    /**
     * Portrait column count. initialize turns it into totalcolumns_draw, scaling it up in
     * landscape.
     */
    static int totalcolumns = 3;
    /**
     * Length of backgroundImageList allocated in initialize.
     */
    static int totallbackgrounds = 30;
    static String[] columnspinner = new String[0];
    static String[] columnspinner2 = new String[0];
    static int VIBRATE_DURATION = 15;
    static float option_text_height = 14.0F;
    static boolean mBusy = false;
    /**
     * Cleared on every key-up and set again only while handling the menu key.
     */
    static boolean isBackLongPressed = false;

    static CustomViews.BounceListView contactsListView;
    static CustomViews.BounceListView callLogListView;
    static GradientDrawable shadow_gradient;
    static GradientDrawable option_touch;
    static GradientDrawable option_touch2;
    static GradientDrawable call_option_gradient;
    static GradientDrawable call_option_gradient_touch;
    static GradientDrawable group_shadow;
    static GradientDrawable group_shadow2;
    static GradientDrawable group_shadow3;
    static GradientDrawable group_right_shadow;
    static GradientDrawable group_left_shadow;
    static GradientDrawable group_right_shadow2;
    static GradientDrawable group_left_shadow2;
    static GradientDrawable marker_shadow;
    static GradientDrawable group_divider_top;
    static GradientDrawable group_divider_bottom;
    static GradientDrawable group_gradient;
    static GradientDrawable contact_divider_left_gradient;
    static GradientDrawable contact_divider_right_gradient;
    static GradientDrawable contact_gradient;
    static GradientDrawable contact_gradient_touch;
    static GradientDrawable editTextDrawable;
    static GradientDrawable addcontactheader;
    static GradientDrawable image_shadow_gradient;
    static GradientDrawable text_gradient;
    static GradientDrawable text_gradient_touch;
    static ViewPager viewPager;
    Effects effects;
    static PageSlider pageSlider;
    static AnimationSet zoomInAlphaInAnimation;
    static AnimationSet zoomInAlphaInAnimation2;
    static AnimationSet zoomOutAlphaOutAnimation;
    static AnimationSet zoomOutAlphaOutAnimation2;
    static Animation slideInAnimation;
    static Animation slideOutAnimation;
    GroupAktival groupAktival;
    SpeedDialKirajzol speeddialkirajzol;

    static String font = "fonts/robotolight.ttf";
    static Typeface menuFont;
    static Typeface contactTypeFace = null;

    static Dialog StageDialog;

    static List<List<String>> addButonLocation;
    static List<RelativeLayout> relativeLayoutList;
    static List<List<String>> extraLayoutLocation;

    /**
     * Default group ids are this prefix plus a number; the fallback group created in onCreate gets
     * "speedDialAppGroup1".
     */
    static String groupPREFIX = "speedDialAppGroup";
    /**
     * groupIdList, groupOrderList and totalContactsList are parallel: index i in each describes
     * one group, and totalContactsList holds that group's contact count as a decimal string parsed
     * with Integer.parseInt.
     */
    static List<String>groupIdList;
    static List<String>groupOrderList;
    static List<String>totalContactsList;
    static List<TextView> groupTextViewList;
    /**
     * Indexed by group position; the crop result adds the entry to list_position + imageshadowID
     * to find the shadow view of the edited contact.
     */
    static List<Integer> pluszIdList;
    static List<String> namelist;
    /**
     * One inner list per contact slot, each holding totalpossiblenumbers entries of the form
     * "label: number", with "-1" for unused places.
     */
    static List<List<String>> callList;
    static ContactHandle contactHandle;
    GroupButtons groupButtons;
    ContactsKiir contactsKiir;
    static String amPmText;
    static String timeText;

    static List<String> beallitasokLista;
    static String CONTACTS = "contacts";
    static String DIAL = "dial";
    static String CALLOG = "callog";
    static String MENU = "menu";
    static String emptyTAG;
    static String baseTag;
    static String currentTAG;
    static String elozoTAG;
    /**
     * Selects the onResume path. 0 makes onResume reload the settings file and reselect the page
     * when dialPadTag is SPEEDDIAL; the back key sets it to 0 or 1 depending on hide_app.
     */
    static int resume = 1;
    static Vibrator mVibrator;
    /**
     * Display density, set in onCreate before any dp-to-pixel arithmetic such as 25 * density for
     * the edge strips.
     */
    static float density;

    static int list_position;
    static String phonenumber;
    static String id;
    /**
     * Set on ACTION_DOWN of an edge swipe. For the MENU strip, true means the menu panel is being
     * dragged and false means the settings panel; move and up events use it to pick which layout
     * to move and animate.
     */
    static boolean feltetel;
    static LinearLayout speedDialMenuMainLayout;
    static LinearLayout speedDialSettingsMainLayout;
    static LinearLayout translationMainLayout;
    static LinearLayout groupsMainLayout;
    static LinearLayout importingContactsLayout;
    static TextView importingtextView;
    static ContactHandle.ContactsAdapter contactsAdapter;
    static NoImeEditText searchContactsEditText;
    static CallLogHandle callLogHandle;
    static CallLogHandle.CallLogAdapter callLogAdapter;
    static NoImeEditText searchCallLogEditText;
    static Uri mImageCaptureUri;
    static boolean isDialPadMute;
    static int[] backgroundImageList;
    static int[] noImageList;

    /**
     * Raw screen coordinates shared by the edge-strip touch handler; because they are static, the
     * values from ACTION_DOWN are still there when later move and up events of the same gesture
     * arrive.
     */
    static int downX;
    static int elozoY;
    static int elozoScreenY;
    static int elozoViewY;
    static int elozoViewX;
    static int newviewBottomY;
    static int newScreenY;
    static int moveX;
    static int moveY;
    static int upX;
    static int upY;
    static int viewY;

    static NoImeEditText numberTextView;

    static String check_multiple_sim;
    static String check_multiple_sim_dial_pad;
    static String sim_card_option;
    static String sim_card_option_dial_pad;

    static String hour24FormatCallLog;
    static boolean showOutgoingCall;
    static boolean showIncomingCall;
    static boolean showMissedCall;
    static boolean showAllCall;

    /**
     * Flags for the panel currently shown; onKeyUp reads them to decide what the menu key does
     * outside the speed-dial page.
     */
    static boolean isContacts;
    static boolean isCallLog;
    static boolean isDialPad;
    static boolean isSettings;
    static boolean isMenu;

    static String imageQuality;
    /**
     * Names the screen to show: SPEEDDIAL for the group pages, or CONTACTS, CALLOG or DIAL for the
     * dial pad screens. It is read from the dialPadTag preference in onCreate and reset to
     * SPEEDDIAL by the back key.
     */
    static String dialPadTag;
    /**
     * A picked photo is copied to a file with this name before the crop activity opens it.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.sdp";
    static Bitmap _bitmap;
    static InputStream input;
    /**
     * Set only in the SELECT_PICTURE branch of onActivityResult, right before startCropImage reads
     * its path; startCropImage depends on that order.
     */
    File mFileTemp;
    /**
     * File name, relative to the app files directory, read from preferences; cropped contact
     * images and gallery backgrounds are saved under it.
     */
    static String changepicturefilename;
    static final int SELECT_GALLERY = 3;
    static final int SELECT_PICTURE = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 30;
    /**
     * Lookup key of a contact returned from the dial pad's add flow; "-1" means none. onCreate
     * resets the preference to "-1" right after reading it, so each value is processed once.
     */
    static String addContactID;
    static boolean isAddContactReturn;
    /**
     * Group id requested by a widget launch, or "-1" for none; like addContactID, the preference
     * is reset right after it is read.
     */
    static String widget;
    static boolean isFromWidget;
    static boolean isFromSwipe;
    static boolean isFromSpeedDial;
    static boolean isSwiping;
    /**
     * Read by NoImeEditText on every focus check and selection change to decide whether the soft
     * keyboard is allowed.
     */
    static boolean isKeyboarHidden;
    static boolean isWidgetStroke;
    static boolean isAbcOnButtons;
    static boolean isFirstRunOfTheApp;

    static String callLogContactsDivider;

    static int elozoScreenX;
    static int elozoX;
    static int feltetelX;
    static int feltetelY;
    static int downY;

    static int dialPadBackGroundColor;
    static String dialPadThemeName;
    static String dialPadButtonsThemeName;
    static String dialPadIconColor;
    static int dialPadButtonsColor;
    static int dialPadButtonsTextColor;
    static int dialPadDividerColor;
    static int dialPadHintColor;
    static int dialPadCopyPasteColor;
    static int dialPadTouchColor;
    static int dialPadTextColor;
    static int dialPadMenuTextColor;
    static int dialPadMenuTouchColor;
    static boolean isThinDialPadCircle;
    static boolean isBoldDialPadText;
    static boolean isQuicContacts;
    static int callLogContactsTextColor;
    static String callLogListViewsThemeName;
    static int callLogContactsTouchColor;
    static int callLogContactsBackGroundColor;

    static int turquoiseColor = Color.rgb(26, 188, 156);//TURQUOISE
    static int greenColor = Color.rgb(46, 204, 113);//EMERALD
    static int blueColor = Color.rgb(52, 152, 219);//PETER RIVER
    static int purpleColor = Color.rgb(155, 89, 182);//AMETHYST
    static int darkBlueColor = Color.rgb(52, 73, 94);//WET ASHPALT
    static int yellowColor = Color.rgb(241, 196, 15);//SUN FLOWER
    static int orangeColor = Color.rgb(230, 126, 34);//CARROT
    static int redColor = Color.rgb(231, 76, 60);//ALIZARIN
    static int whiteColor = Color.rgb(236, 240, 241);//CLOUDS
    static int grayColor = Color.rgb(149, 165, 166);//CONCRETE

    static int statusBarHeight;
    static int totalcontacts_friends = 0;
    static int totalcontacts_family = 0;
    static int totalcontacts_business = 0;
    static int totalcontacts_work = 0;
    static int totalcontacts_training = 0;
    static int totalcontacts_course = 0;
    static int totalcontacts_store = 0;
    static int totalcontacts_emergency = 0;
    /**
     * Index of the selected pager page, updated wherever the current item changes: first
     * initialization, onResume and onPageSelected.
     */
    static int markerpozicio = 0;

    static String color_style;
    static String caller_type;

    /**
     * Maximum numbers and emails kept per contact; addReturnedContactToSpeedDial counts extra
     * entries but never stores them, so an eleventh number is dropped.
     */
    static int totalpossiblenumbers = 10;
    /**
     * Length of noImageList; initialize fills exactly six placeholder drawables into it.
     */
    static int totallnoimage = 6;
    static int totalcolumns_draw;
    /**
     * Base offsets for generated view ids. For example, the crop handler looks up the shadow of
     * slot 2 in a group with offset 100 as 2 + 800 + 100 = 902.
     */
    static int imageshadowID = 800;
    static int textViewID = 600;
    static int textViewLayoutID = 400;
    static int imageID = 200;
    static int gridwidth;
    static int gridheight;
    static int imagewidth;
    static int imageviewpadding;
    static int radius;
    /**
     * Gap between grid cells in dp; it is multiplied by density before use.
     */
    static int grid_space = 4;

    static String menuThemeName;
    static String menuThemeColor;
    static String menuThemeTextColor;
    static String menuThemeTouchColor;
    static String menuLeftColors;
    static String menuDividerColor;
    static String menuThemeIconName;


    /**
     * Reset to 0 in every onResume and set to 1 by the menu key. With hide_menu set to "1", the
     * menu only opens while it is non-zero, so the first menu key after resuming only arms it.
     */
    static int menuPopUp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //
        final Display display = getWindowManager().getDefaultDisplay();
        // Width and height in pixels are stored statically; grid width, edge strip sizes and panel
        // positions are all derived from these two values.
        Point size = new Point();
        display.getSize(size);
        //
        displayWidth = size.x;
        displayHeight = size.y;
        context = this;
        // Preferences must be loaded first, because every static field assigned below has its
        // default taken from them.
        mPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        speedDialActivity = (Activity)context;
        //
        addContactID = mPrefs.getString("addContactID", "-1");
        // These two are copied into static fields here and then overwritten with "-1" in the
        // preferences a few lines below, so a later launch does not handle the same returned
        // contact or widget group again.
        widget = mPrefs.getString("widget", "-1");
        dialPadTag = mPrefs.getString("dialPadTag", SPEEDDIAL);
        isFromSpeedDial = mPrefs.getBoolean("isFromSpeedDial", true);
        isFromWidget = mPrefs.getBoolean("isFromWidget", false);
        isDialPadMute = mPrefs.getBoolean("isDialPadMute", true);
        isAbcOnButtons = mPrefs.getBoolean("isAbcOnButtons", true);
        isFirstRunOfTheApp = mPrefs.getBoolean("isFirstRunOfTheApp", true);

        // Dial pad, call log and widget colors fall back to fixed RGB defaults when the preference
        // was never saved; FlatUIColorsDialog names supply the default theme names.
        dialPadBackGroundColor = mPrefs.getInt("dialPadBackGroundColor", Color.rgb(40, 40, 40));
        dialPadThemeName = mPrefs.getString("dialPadThemeName", FlatUIColorsDialog.BLACK);
        dialPadButtonsThemeName = mPrefs.getString("dialPadButtonsThemeName", FlatUIColorsDialog.HANADA);
        dialPadIconColor = mPrefs.getString("dialPadIconColor", FlatUIColorsDialog.WHITE);
        dialPadButtonsColor = mPrefs.getInt("dialPadButtonsColor", Color.rgb(4, 79, 103));
        dialPadButtonsTextColor = mPrefs.getInt("dialPadButtonsTextColor", Color.WHITE);
        dialPadDividerColor = mPrefs.getInt("dialPadDividerColor", Color.BLACK);
        dialPadHintColor = mPrefs.getInt("dialPadHintColor", Color.rgb(200, 200, 200));
        dialPadCopyPasteColor = mPrefs.getInt("dialPadCopyPasteColor", Color.GRAY);
        dialPadTouchColor = mPrefs.getInt("dialPadTouchColor", Color.GRAY);
        dialPadTextColor = mPrefs.getInt("dialPadTextColor", Color.WHITE);
        dialPadMenuTextColor = mPrefs.getInt("dialPadMenuTextColor", Color.WHITE);
        dialPadMenuTouchColor = mPrefs.getInt("dialPadMenuTouchColor", Color.GRAY);
        isThinDialPadCircle = mPrefs.getBoolean("isThinDialPadCircle", true);
        isBoldDialPadText = mPrefs.getBoolean("isBoldDialPadText", false);

        isQuicContacts = mPrefs.getBoolean("isQuicContacts", true);
        callLogContactsTextColor = mPrefs.getInt("callLogContactsTextColor", Color.WHITE);
        callLogListViewsThemeName = mPrefs.getString("callLogListViewsThemeName", FlatUIColorsDialog.BLACK);
        callLogContactsTouchColor = mPrefs.getInt("callLogContactsTouchColor", Color.GRAY);
        callLogContactsBackGroundColor = mPrefs.getInt("callLogContactsBackGroundColor", Color.rgb(40, 40, 40));

        widgetSpeedDialColor = mPrefs.getInt("widgetSpeedDialColor", Color.rgb(4, 79, 103));
        widgetContactsColor = mPrefs.getInt("widgetContactsColor", Color.rgb(4, 79, 103));
        widgetDialPadColor = mPrefs.getInt("widgetDialPadColor", Color.rgb(4, 79, 103));
        widgetCallLogColor = mPrefs.getInt("widgetCallLogColor", Color.rgb(4, 79, 103));
        widgetGroupsColor = mPrefs.getInt("widgetGroupsColor", Color.rgb(4, 79, 103));
        widgetStrokeColor = mPrefs.getInt("widgetStrokeColor", Color.rgb(230, 230, 230));

        widgetSpeedDialColorName = mPrefs.getString("widgetSpeedDialColorName", FlatUIColorsDialog.HANADA);
        widgetContactsColorName = mPrefs.getString("widgetContactsColorName", FlatUIColorsDialog.HANADA);
        widgetDialPadColorName = mPrefs.getString("widgetDialPadColorName", FlatUIColorsDialog.HANADA);
        widgetCallLogColorName = mPrefs.getString("widgetCallLogColorName", FlatUIColorsDialog.HANADA);
        widgetGroupsColorName = mPrefs.getString("widgetGroupsColorName", FlatUIColorsDialog.HANADA);

        widgetSpeedDialIconName = mPrefs.getString("widgetSpeedDialIconName", FlatUIColorsDialog.WHITE);
        widgetContactsIconName = mPrefs.getString("widgetContactsIconName", FlatUIColorsDialog.WHITE);
        widgetDialPadIconName = mPrefs.getString("widgetDialPadIconName", FlatUIColorsDialog.WHITE);
        widgetCallLogIconName = mPrefs.getString("widgetCallLogIconName", FlatUIColorsDialog.WHITE);
        widgetGroupsIconName = mPrefs.getString("widgetGroupsIconName", FlatUIColorsDialog.WHITE);

        widgetShape = mPrefs.getString("widgetShape", RECTANGLE);
        isWidgetStroke = mPrefs.getBoolean("isWidgetStroke", true);

        imageQuality = mPrefs.getString("dialPadImageQuality", LQ);
        dialPadAppearance = mPrefs.getString("dialPadAppearance", SMALL);

        dialPadDivider = mPrefs.getString("dialPadDivider", "1");
        callLogContactsDivider = mPrefs.getString("callLogContactsDivider", "1");
        hour24FormatCallLog = mPrefs.getString("hour24FormatCallLog", "0");
        leftColoredDividers = mPrefs.getString("leftColoredDividers", "0");
        // Per-launch flags start false regardless of any earlier run, because static fields can
        // survive from a previous instance in the same process.
        isFromSwipe = false;
        isSwiping = false;
        isContactsCursorLoaded = false;
        isCallLogCursorLoaded = false;
        isAddContactReturn = false;
        // Keeps the tag the activity was launched with, since initSpeedDial may change dialPadTag.
        baseTag = dialPadTag;

        statusBarHeight = getStatusBarHeight(context);

        // commit writes synchronously, so the reset is on disk before any later code reads these
        // keys.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("addContactID", "-1");

        editor.putString("widget", "-1");
        editor.commit();

        // A one-group default is set up first so the lists are never empty during migration.
        groupTextViewList = new ArrayList<TextView>();
        groupIdList = new ArrayList<String>();
        groupOrderList = new ArrayList<String>();
        totalContactsList = new ArrayList<String>();

        //
        totalContactsList.add(Integer.toString(0));
        groupOrderList.add("Friends");
        groupIdList.add(groupPREFIX + Integer.toString(1));
        // migrate old settings file
        File oldfile4 = new File(context.getFilesDir()
                + File.separator + "settings.dat");
        // An old settings.dat is migrated once and then deleted, so this block runs only on the
        // first start after it appears.
        if (oldfile4.canRead()) {
            Migrate migrate = new Migrate(context);
            migrate.migrate();
            oldfile4.delete();
        }
        // migrat speeddial ids
        File oldfile5 = new File(context.getFilesDir()
                + File.separator + "TotalContactsList.dat");
        File oldfile6 = new File(context.getFilesDir()
                + File.separator + "GroupOrderList.dat");
        File oldfile7 = new File(context.getFilesDir()
                + File.separator + "GroupIdList.dat");
        // The second migration runs when any one of the three list files cannot be read.
        if ((oldfile5.canRead()==false) || (oldfile6.canRead()==false) || (oldfile7.canRead()==false)) {
            Migrate2 migrate2 = new Migrate2(context);
            migrate2.migrate(context.getFilesDir()
                    + File.separator);
        }
        // The lists are replaced by what is stored on disk; TotalContactsList.dat is read with the
        // flag set to true, unlike the two id and name files.
        groupIdList = new ArrayList<String>();
        groupOrderList = new ArrayList<String>();
        totalContactsList = new ArrayList<String>();
        ContactsBeolvas contactsBeolvas = new ContactsBeolvas(context);
        groupIdList = contactsBeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "GroupIdList.dat"),false);
        groupOrderList = contactsBeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "GroupOrderList.dat"),false);
        totalContactsList = contactsBeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "TotalContactsList.dat"),true);
        // When any of the three lists comes back empty, a group named Friends with id
        // speedDialAppGroup1 and a count of "0" is appended to each list.
        if ((totalContactsList.size()==0) || (groupIdList.size()==0) || (groupOrderList.size()==0)) {
            totalContactsList.add(Integer.toString(0));
            groupOrderList.add("Friends");
            groupIdList.add(groupPREFIX + Integer.toString(1));
        }
        //
        SpeedDialBeallitasok speeddialbeallitasok = new SpeedDialBeallitasok(context);
        // Fills the static setting strings such as full_screen, auto_rotate, background and
        // background_color from SpeedDialSettings.dat; the window setup below reads them, so this
        // call must come first.
        speeddialbeallitasok.speedDialBeallitasokBeolvas(new File(context.getFilesDir()
                + File.separator + "SpeedDialSettings.dat"));
        //
        if (full_screen.equals("1")) {
            // Window flags and requestWindowFeature must be set before setContentView, which
            // Android requires for window features.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only "1" and "0" change the orientation here; any other value keeps the default
        // behaviour.
        if (auto_rotate.equals("1"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (auto_rotate.equals("0"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        View decorView = getWindow().getDecorView();
        // The layout is drawn behind the status bar. That is why panels elsewhere use
        // statusBarHeight as their top margin unless full_screen is "1".
        int uiOptions =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.main);
        // set density
        density = getResources().getDisplayMetrics().density;
        //
        new ProOnly(context, density);
        //
        mainRelativeLayout = (RelativeLayout)findViewById(R.id.mainRelativeLayout);
        // Cleared so the swipe handler's null checks know no dial pad panel exists yet.
        dialPadMainRelativeLayout = null;

        CheckPermissions checkPermissions = new CheckPermissions();
        // When a permission still has to be granted, initSpeedDial is deferred to
        // onRequestPermissionsResult instead of running here.
        checkPermissions.checkPermissions(speedDialActivity,dialPadTag);

        if (!CheckPermissions.isNeedSomePermission) {
            initSpeedDial();
        }
    }

    /**
     * Only request code 1 is handled, and only the first result is checked: a grant runs
     * initSpeedDial, anything else closes the activity. An empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    initSpeedDial();
                } else {
                    // permission denied
                    speedDialActivity.finish();
                }
                return;
            }
        }
    }

    /**
     * Builds the visible screen once permissions are granted. It sets the status bar, shows the
     * intro on first run, then either builds the group pager, fills it and selects a page, or
     * opens the dial pad directly for a widget launch. It then schedules the ad, clears the
     * first-run flag and starts the service.
     */
    public void initSpeedDial() {
        // background_color holds a color int as a decimal string, so it is parsed before use; a
        // non-numeric value throws NumberFormatException here.
        setStatusBarColor(context, Integer.parseInt(background_color), background);
        // vibrate
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // intro
        if (isFirstRunOfTheApp==true) {
            // Shown only while isFirstRunOfTheApp is still true; the flag is committed as false at
            // the end of this method.
            Intro intro = new Intro(context);
            intro.drawIntro();
        }
        //
        if ((dialPadTag.equals(SpeedDialActivity.SPEEDDIAL)) || (isFromWidget==false)) {
            // The pager path runs whenever the tag is SPEEDDIAL or the launch did not come from a
            // widget. In the second case the tag is forced to SPEEDDIAL, so only a widget launch
            // with another tag skips the group pages.
            dialPadTag = SPEEDDIAL;
            viewPager =  new ViewPager(context,null);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp1.leftMargin = 0;
            // Without full screen the pager starts below the status bar, because the window was
            // laid out behind it in onCreate.
            if (full_screen.equals("1"))
                lp1.topMargin = 0;
            else
                lp1.topMargin = statusBarHeight;
            mainRelativeLayout.addView(viewPager, lp1);
            viewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // init page slider
            pageSlider = new PageSlider();
            viewPager.setOnPageChangeListener(new ViewPagerChangeListener());
            viewPager.setAdapter(pageSlider);
            // initialize comes right after this, and must run before the returned contact is added
            // and before drawing, since it computes gridwidth, imagewidth and the other sizes both
            // steps use.
            viewPager.setWillNotDraw(true);
            //
            initialize();
            // init add contact from dial pad activity
            if(!addContactID.equals("-1")) {
                // Adds the contact the dial pad flow returned with into the saved slot, then marks
                // the return so later code can tell.
                addReturnedContactToSpeedDial(addContactID);
                isAddContactReturn = true;
            }
            //
            speeddialkirajzol = new SpeedDialKirajzol(context);
            speeddialkirajzol.speeddialkirajzol();
            //
            groupAktival = new GroupAktival(context);
            contactsKiir = new ContactsKiir(context);
            groupButtons = new GroupButtons(context);
            groupButtons = new GroupButtons(context);
            int viewpagercurrentitem;
            //
            if (activeGroupOnStart.equals("0"))
                activeGROUP = groupIdList.get(0);
            if(!widget.equals("-1")) {
                viewpagercurrentitem = groupIdList.indexOf(widget);
                resume = 1;
                if (viewpagercurrentitem != -1)
                    activeGROUP = widget;
                else {
                    viewpagercurrentitem = 0;
                    activeGROUP = groupIdList.get(0);
                }
            }else {
                activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
                viewpagercurrentitem = groupIdList.indexOf(activeGROUP);
                if (viewpagercurrentitem == -1) {
                    viewpagercurrentitem = 0;
                    activeGROUP = groupIdList.get(0);
                }
                if (activeGroupOnStart.equals("0")) {
                    activeGROUP = groupIdList.get(0);
                    viewpagercurrentitem = 0;
                }
            }
            // After an add-contact return the saved group is reloaded into activeGROUP, but the
            // page index chosen above is kept.
            if (!addContactID.equals("-1")) {
                resume = 1;
                activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
            }
            group_first_initialize(viewpagercurrentitem);
            // start widget
            if (!widget.equals("-1")) {
                // Widget configuration errors are swallowed so a widget problem cannot stop the
                // screen from starting.
                try {
                    SpeedDialProWidget1x1Configure speedDialProWidget1x1Configure =
                            new SpeedDialProWidget1x1Configure(context);
                    speedDialProWidget1x1Configure.speedDialProWidgetConfigure();
                } catch (Exception e) {
                }
            }

            // only show whatsnew if installed version code is less than newest updated version code and app is not first opened:
            try {
                // The stored version string, "204" when absent, is compared with VERSION. Only an
                // older stored value on a non-first run shows the dialog and stores the new
                // version; a parse failure skips the dialog silently.
                if (Integer.parseInt(mPrefs.getString("version", "204")) < Integer.parseInt(VERSION) && !isFirstRunOfTheApp) {
                    WhatsNew wn = new WhatsNew(context);
                    wn.whatsNew(context.getString(R.string.app_name), R.raw.whatsnew);
                    wn.setOnCancelDismissListener();

                    SharedPreferences.Editor editor2 = mPrefs.edit();
                    editor2.putString("version", SpeedDialActivity.VERSION);
                    editor2.commit();
                }
            } catch (Exception e) {

            }

        }
        //
        if ((isFromWidget==true) && (dialPadTag.equals(SPEEDDIAL)==false)) {
            // start contact
            DialPadActivity dialPadActivity = new DialPadActivity(context);
            // Widget launch straight into contacts, call log or dial pad: the dial pad panel is
            // drawn pressed and the status bar takes the dial pad background color.
            dialPadActivity.dialPadActivity(PRESSED, statusBarHeight);
            //
            setStatusBarColor(context, dialPadBackGroundColor, "");
        }
        //
        CreatAd.advertiseView = null;
        CreatAd.adView = null;
        createAd(context);
        //
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("isFirstRunOfTheApp", false);
        editor.commit();
        //
        speedDialActivity.startService(new Intent(speedDialActivity, OnClearFromRecentService.class));
    }

    /**
     * Builds the ad 250 ms later on the main thread. An active network gets createAd, no network
     * gets createAd2, and the ad is paused at once when the dial screen is showing.
     */
    public void createAd(final Context context) {
        //
        new Handler().postDelayed(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                CreatAd createad = new CreatAd(context, mainRelativeLayout, displayWidth, displayHeight, 0, density, full_screen, menuFont, false);
                ConnectivityManager connec = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connec.getActiveNetworkInfo() != null) {
                    createad.createAd();
                } else {
                    createad.createAd2();
                }
                //
                if (dialPadTag.equals(DIAL)) {
                    pauseAd();
                }
                //
            }
        }, 250);
    }

    /**
     * Shows and resumes the ad if one was built and brings it above the other views; adView may be
     * null while advertiseView exists.
     */
    public void resumeAd(){
        if (CreatAd.advertiseView!=null) {
            CreatAd.advertiseView.setVisibility(View.VISIBLE);
            if (CreatAd.adView != null) {
                CreatAd.adView.resume();
            }
            CreatAd.advertiseView.bringToFront();
        }
    }

    /**
     * Each step is wrapped separately, so a failing pause still lets the view be hidden.
     */
    public void pauseAd(){
        if (CreatAd.advertiseView!=null) {
            try {
                CreatAd.adView.pause();
            } catch (Exception e) {
            }
            try {
                CreatAd.advertiseView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }
    }

    public void adViewToFront(){
        if (CreatAd.advertiseView!=null) {
            try {
                CreatAd.advertiseView.bringToFront();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Installs a long-click listener that always consumes the event. It looks up the group saved
     * under activegroup rather than the static field, and opens the group settings dialog only if
     * that group still exists and background_longclick is SHOWGROUPSETTINGS.
     */
    public void groupRelativeLayoutsLongClick(final Context context, View groupRelativeLayout) {
        groupRelativeLayout.setLongClickable(true);
        groupRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
                groupPositionToRemove = groupIdList.indexOf(activeGROUP);
                if (groupPositionToRemove != -1) {
                    if (background_longclick.equals(SHOWGROUPSETTINGS)) {
                        GroupSettings groupSettings = new GroupSettings(context);
                        groupSettings.groupSettings(false, true);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Makes all four edge strips visible again; strips that were never drawn are skipped by the
     * null checks.
     */
    public void enableFastAccesses(){
        if (menuLeftBarLayout!=null) {
            try {
                menuLeftBarLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadRightBarLayout!=null) {
            try {
                dialPadRightBarLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadBottomBarLayout!=null) {
            try {
                dialPadBottomBarLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadLeftBarLayout!=null) {
            try {
                dialPadLeftBarLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        //
    }

    /**
     * Hides all four edge strips with GONE, so they take no touches and no space until
     * enableFastAccesses runs.
     */
    public void disableFastAccesses(){
        if (menuLeftBarLayout!=null) {
            try {
                menuLeftBarLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadRightBarLayout!=null) {
            try {
                dialPadRightBarLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadBottomBarLayout!=null) {
            try {
                dialPadBottomBarLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        //
        if (dialPadLeftBarLayout!=null) {
            try {
                dialPadLeftBarLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        //
    }

    /**
     * The four transparent edge strips that start swipes: the menu strip at top left, contacts at
     * bottom left, call log at top right and dial pad at bottom right.
     */
    static LinearLayout menuLeftBarLayout;
    static LinearLayout dialPadRightBarLayout;
    static LinearLayout dialPadBottomBarLayout;
    static LinearLayout dialPadLeftBarLayout;

    /**
     * Removes any earlier strip first so repeated calls do not stack views. The strip is 25 dp
     * wide and covers the top (displayHeight / 4) * 2.5 pixels; with a height of 1920 that is 480
     * * 2.5 = 1200 px, because the division is done in integers first.
     */
    public void drawMenuLeftBar(Context context) {
        // left
        try {
            mainRelativeLayout.removeView(menuLeftBarLayout);
        } catch (Exception e) {
        }
        menuLeftBarLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (25 * density), (int) ((displayHeight / 4)*2.5));
        params1.leftMargin = 0;
        params1.topMargin = 0;
        mainRelativeLayout.addView(menuLeftBarLayout, params1);
        menuLeftBarLayout.setBackgroundColor(Color.TRANSPARENT);
        playtouchEventMenuLeftBar(context, menuLeftBarLayout, MENU);
    }

    /**
     * Fills the rest of the left edge under the menu strip: it starts at (displayHeight / 4) * 2.5
     * and is (displayHeight / 4) * 1.5 tall, so with 1920 px it spans 1200 to 1920.
     */
    public void drawDialPadLeftBar(Context context) {
        // left
        try {
            mainRelativeLayout.removeView(dialPadLeftBarLayout);
        } catch (Exception e) {
        }
        dialPadLeftBarLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (25 * density), (int)((displayHeight / 4)*1.5));
        params1.leftMargin = 0;
        params1.topMargin = (int) ((displayHeight / 4)*2.5);
        mainRelativeLayout.addView(dialPadLeftBarLayout, params1);
        dialPadLeftBarLayout.setBackgroundColor(Color.TRANSPARENT);
        playtouchEventMenuLeftBar(context, dialPadLeftBarLayout, CONTACTS);
    }

    /**
     * Mirror of the menu strip on the right edge, placed at displayWidth minus 25 dp, and starts
     * the call log panel.
     */
    public void drawDialPadRightBar(Context context) {
        // right
        try {
            mainRelativeLayout.removeView(dialPadRightBarLayout);
        } catch (Exception e) {
        }
        dialPadRightBarLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (25 * density), (int) ((displayHeight / 4)*2.5));
        params2.leftMargin = (displayWidth-(int) (25 * density));
        params2.topMargin = 0;
        mainRelativeLayout.addView(dialPadRightBarLayout, params2);
        dialPadRightBarLayout.setBackgroundColor(Color.TRANSPARENT);
        playtouchEventMenuLeftBar(context, dialPadRightBarLayout, CALLOG);
    }

    /**
     * Bottom part of the right edge, below the call log strip, and starts the dial pad panel.
     */
    public void drawDialPadBottomBar(Context context) {
        // bottom
        try {
            mainRelativeLayout.removeView(dialPadBottomBarLayout);
        } catch (Exception e) {
        }
        dialPadBottomBarLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (25 * density), (int) ((displayHeight / 4)*1.5));
        params3.leftMargin = (displayWidth-(int) (25 * density));
        params3.topMargin = (int) ((displayHeight / 4)*2.5);
        mainRelativeLayout.addView(dialPadBottomBarLayout, params3);
        dialPadBottomBarLayout.setBackgroundColor(Color.TRANSPARENT);
        playtouchEventMenuLeftBar(context, dialPadBottomBarLayout, DIAL);
    }

    /**
     * Drives the panel tied to a strip through one gesture. Down creates the panel out of sight,
     * move places it under the finger, and up runs the forward or back animation depending on
     * where the finger last turned. Every event is consumed.
     */
    public void playtouchEventMenuLeftBar(final Context context, final LinearLayout linearLayout, final String tag) {
        linearLayout.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // down
                        downX = (int) event.getRawX();
                        // feltetelX holds the turning point of the gesture. Left strips start it
                        // at 0 and right strips at displayWidth; move events update it when the
                        // direction reverses.
                        elozoX = 0;
                        feltetelX = 0;
                        feltetelY = displayHeight;
                        elozoY = displayHeight;
                        isSwiping = true;
                        if ((tag.equals(CALLOG)) || (tag.equals(DIAL))) {
                            feltetelX = displayWidth;
                        }
                        //
                        // show menu
                        if (tag.equals(MENU)) {
                            // On the MENU strip, a swipe opens the menu when no menu is up and the
                            // settings panel when the menu is already shown; feltetel records
                            // which one is being dragged.
                            final Menu menu = new Menu(context);
                            final Settings settings = new Settings(context);
                            if (isMenu == false) {
                                menu.speedDialMenu(SWIPED);
                                feltetel = true;
                            } else {
                                settings.showSettings(SWIPED);
                                feltetel = false;
                            }
                            //
                        }
                        // show dial pad layout
                        if (tag.equals(CONTACTS)) {
                            // The dial pad screen is created in contacts mode and parked 200 px
                            // below the screen, invisible, so nothing shows until the first move
                            // event places it.
                            final DialPadActivity dialPadActivity = new DialPadActivity(context);
                            dialPadTag = CONTACTS;
                            isFromSwipe = true;
                            dialPadActivity.dialPadActivity(SWIPED, statusBarHeight);
                            feltetel = true;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = (0);
                            params.topMargin = (displayHeight+200);
                            if (dialPadMainRelativeLayout!=null) {
                                dialPadMainRelativeLayout.setLayoutParams(params);
                                dialPadMainRelativeLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (tag.equals(CALLOG)) {
                            // Same parking step as for contacts, with the call log tag.
                            final DialPadActivity dialPadActivity = new DialPadActivity(context);
                            dialPadTag = CALLOG;
                            isFromSwipe = true;
                            dialPadActivity.dialPadActivity(SWIPED, statusBarHeight);
                            feltetel = true;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = (0);
                            params.topMargin = (displayHeight+200);
                            if (dialPadMainRelativeLayout!=null) {
                                dialPadMainRelativeLayout.setLayoutParams(params);
                                dialPadMainRelativeLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (tag.equals(DIAL)) {
                            // Same parking step again, with the dial tag.
                            final DialPadActivity dialPadActivity = new DialPadActivity(context);
                            dialPadTag = DIAL;
                            isFromSwipe = true;
                            dialPadActivity.dialPadActivity(SWIPED, statusBarHeight);
                            feltetel = true;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = (0);
                            params.topMargin = (displayHeight+200);
                            if (dialPadMainRelativeLayout!=null) {
                                dialPadMainRelativeLayout.setLayoutParams(params);
                                dialPadMainRelativeLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        //
                        moveY = (int) event.getRawY();
                        moveX = (int) event.getRawX();
                        // Reversal tracking: when x starts moving back past the stored turning
                        // point, it is set to the previous x. For example, a left-strip drag 0 to
                        // 100 to 300 keeps 0; moving back to 250 sets it to 300; a later release
                        // at 260 is below 300, so the panel goes back.
                        if ((moveX > elozoX) && (feltetelX > moveX))
                            feltetelX = elozoX;
                        if ((moveX < elozoX) && (feltetelX < moveX))
                            feltetelX = elozoX;
                        if ((moveY > elozoY) && (feltetelY > moveY))
                            feltetelY = elozoY;
                        if ((moveY < elozoY) && (feltetelY < moveY))
                            feltetelY = elozoY;

                        elozoX = moveX;
                        elozoY = moveY;
                        v.getLocationOnScreen(new int[2]);

                        if (tag.equals(MENU)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth+(int) (12 * density), RelativeLayout.LayoutParams.MATCH_PARENT);
                            // The menu panel is displayWidth + 12 dp wide and starts fully off the
                            // left edge, then moves by the drag distance. With width 1080 and
                            // density 3 that is -1116 + (moveX - downX); a 400 px drag gives a
                            // left margin of -716.
                            params.leftMargin = (((displayWidth * -1)-(int) (12 * density)) + (moveX - downX));
                            params.topMargin = (0);
                            if (full_screen.equals("1"))
                                params.topMargin = 0;
                            else
                                params.topMargin = statusBarHeight;
                            //
                            if (feltetel) {
                                speedDialMenuMainLayout.setLayoutParams(params);
                                speedDialMenuMainLayout.invalidate();
                            } else {
                                speedDialSettingsMainLayout.setLayoutParams(params);
                                speedDialSettingsMainLayout.invalidate();
                            }
                            //
                        }
                        if (tag.equals(CONTACTS)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
                            // The contacts panel slides in from the left edge by the drag
                            // distance, starting from -displayWidth.
                            params.leftMargin = ((displayWidth * -1) + (moveX - downX));
                            params.topMargin = (0);
                            if (full_screen.equals("1"))
                                params.topMargin = 0;
                            else
                                params.topMargin = statusBarHeight;
                            dialPadMainRelativeLayout.setLayoutParams(params);
                            dialPadMainRelativeLayout.invalidate();
                            dialPadMainRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        if (tag.equals(CALLOG)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
                            // Right-edge panels put their left edge directly at the finger's x, so
                            // they follow the finger from the right side.
                            params.leftMargin = (moveX);
                            params.topMargin = (0);
                            params.rightMargin = (moveX+displayWidth);
                            if (full_screen.equals("1"))
                                params.topMargin = 0;
                            else
                                params.topMargin = statusBarHeight;
                            dialPadMainRelativeLayout.setLayoutParams(params);
                            dialPadMainRelativeLayout.invalidate();
                            dialPadMainRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        if (tag.equals(DIAL)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
                            params.leftMargin = (moveX);
                            params.topMargin = (0);
                            params.rightMargin = (moveX+displayWidth);
                            if (full_screen.equals("1"))
                                params.topMargin = 0;
                            else
                                params.topMargin = statusBarHeight;
                            dialPadMainRelativeLayout.setLayoutParams(params);
                            dialPadMainRelativeLayout.invalidate();
                            dialPadMainRelativeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    // On release the strip's turning point decides the outcome. Left strips go
                    // forward when released right of it, right strips when released left of it;
                    // going back also restores the main status bar color.
                    case MotionEvent.ACTION_UP: {
                        // up
                        upX = (int) event.getRawX();
                        upY = (int) event.getRawY();
                        v.getLocationOnScreen(new int[2]);
                        //
                        isSwiping = false;
                        //
                        if ((tag.equals(MENU)) || (tag.equals(CONTACTS))) {
                            // For the left strips, feltetelX is the point where the finger last
                            // turned left. Releasing to its right completes the opening animation;
                            // otherwise the panel slides back out.
                            if (upX > feltetelX) {
                                // forward
                                if (tag.equals(MENU)) {
                                    final Menu menu = new Menu(context);
                                    final Settings settings = new Settings(context);
                                    if (feltetel) {
                                        menu.startMenuAnimationSwiped(upX, 0, "FORWARD");
                                    } else {
                                        settings.startMenuAnimationSwiped(upX, 0, "FORWARD");
                                    }
                                    //
                                }
                                if (tag.equals(CONTACTS)) {
                                    new DialPadActivity(context).startMenuAnimationSwiped(context, upX, 0, 0, 0, "FORWARD");
                                }
                            } else {
                                // back
                                if (tag.equals(MENU)) {
                                    final Menu menu = new Menu(context);
                                    final Settings settings = new Settings(context);
                                    if (feltetel) {
                                        menu.startMenuAnimationSwiped(upX, 0, "BACK");
                                        setStatusBarColor(context, Integer.parseInt(background_color), background);
                                    } else {
                                        settings.startMenuAnimationSwiped(upX, 0, "BACK");
                                    }
                                    //
                                }
                                if (tag.equals(CONTACTS)) {
                                    new DialPadActivity(context).startMenuAnimationSwiped(context, upX, 0, 0, 0, "BACK");
                                    setStatusBarColor(context, Integer.parseInt(background_color), background);
                                }
                            }
                        }
                        if (tag.equals(DIAL)) {
                            // For the right strips the second argument is displayWidth on forward,
                            // which the dial pad animation receives as its target.
                            if (upX < feltetelX) {
                                // forward
                                new DialPadActivity(context).startMenuAnimationSwiped(context, upX, displayWidth, 0, 0, "FORWARD");
                            } else {
                                // back
                                new DialPadActivity(context).startMenuAnimationSwiped(context, upX, 0, 0, 0, "BACK");
                                setStatusBarColor(context, Integer.parseInt(background_color), background);
                            }
                        }
                        if (tag.equals(CALLOG)) {
                            if (upX < feltetelX) {
                                // forward
                                new DialPadActivity(context).startMenuAnimationSwiped(context, upX, displayWidth, 0, 0, "FORWARD");
                            } else {
                                // back
                                new DialPadActivity(context).startMenuAnimationSwiped(context, upX, 0, 0, 0, "BACK");
                                setStatusBarColor(context, Integer.parseInt(background_color), background);
                            }
                        }
                    }
                    break;
                    // A cancelled gesture only clears isSwiping; no animation is started.
                    case MotionEvent.ACTION_CANCEL: {
                        isSwiping = false;
                    }
                    break;
                }
                //
                return true;
            }
        });
    }





    /**
     * Computes cell width and height from the screen width and column count. With padding, the
     * width is (displayWidth - (columns + 1) * gap) / columns, and one more pixel is taken off
     * when the column count is even. For example 1080 px, density 3 and three columns give (1080 -
     * 48) / 3 = 344, while four columns give 1020 / 4 - 1 = 254.
     */
    public void gridSizeInit() {
        // calculate view size
        if (contact_padding.equals("1")) {
            if (totalcolumns_draw % 2 != 0) {
                gridwidth = (int) ((displayWidth - (totalcolumns_draw + 1) * (grid_space * density)) / totalcolumns_draw);
            } else {
                gridwidth = (int) ((displayWidth - (totalcolumns_draw + 1) * (grid_space * density)) / totalcolumns_draw)-1;
            }
        } else {
            gridwidth = displayWidth / totalcolumns_draw;
        }
        if (show_image.equals("1")) {
            if (contact_label_position.equals("0") && show_text.equals("1")) {
                if (contact_padding.equals("1")) {
                    // A label below the image adds its height plus one gap. For example 344 + 1 +
                    // 40 + 12 = 397 with a label height of 40 and a 12 px gap.
                    gridheight = (gridwidth + 1) + Integer.parseInt(contact_label_height) + (int) (grid_space * density) * 1;
                } else {
                    gridheight = gridwidth + Integer.parseInt(contact_label_height);
                }
            }
            // With a label overlaid or without image or text, the cell is square, plus one gap
            // when padding is on.
            if (contact_label_position.equals("1") || show_image.equals("0") || show_text.equals("0")) {
                if (contact_padding.equals("1")) {
                    gridheight = gridwidth + (int) (grid_space * density) * 1;
                } else {
                    gridheight = gridwidth;
                }
            }
        }
        if (show_image.equals("0")) {
            if (contact_padding.equals("1")) {
                gridheight = gridwidth + (int) (grid_space * density) * 1;
            } else {
                gridheight = gridwidth;
            }
        }
    }

    static int extraHeight;
    static int mainMenuIconWidth;

    /**
     * Prepares shared layout values before drawing. It sets fonts and column count, computes the
     * grid, image and radius sizes, sets the background, language strings and group lists, and
     * builds the animations and colors. initSpeedDial calls it before drawing the groups.
     */
    public void initialize() {
        isMenu = false;
        isSettings = false;
        font = "fonts/robotolight.ttf";
        // The bottom menu reserves 60 dp, which feeds into extraHeight below.
        if (show_bottom_menu.equals("1"))
            mainMenuIconWidth = (int) (60 * density);
        else
            mainMenuIconWidth = 0;
        //
        if(contact_label_font.equals(ROBOTO))
        {
            // Only ROBOTO and ARIAL set the contact typeface; any other value leaves
            // contactTypeFace as it was.
            contactTypeFace = Typeface.createFromAsset(context.getAssets(), font);
        }
        //
        if(contact_label_font.equals(ARIAL))
        {
            contactTypeFace = Typeface.DEFAULT;
        }
        //
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the column count is scaled and truncated, so 3 columns become (int)
            // 5.331 = 5.
            totalcolumns_draw = (int)(totalcolumns * 1.777);
        } else {
            totalcolumns_draw = totalcolumns;
        }
        gridSizeInit();
        // Any image_size other than "0", "1" and "30" is a divisor of gridwidth. For example "4"
        // with gridwidth 344 gives padding 86 and imagewidth 344 - 86 - 2 = 256, while "30" means
        // no padding and gives 342.
        if (!image_size.equals("0") && !image_size.equals("30") && !image_size.equals("1")) {
            imageviewpadding = gridwidth / Integer.parseInt(image_size);
        }
        if (image_size.equals("30")) {
            imageviewpadding = 0;
        }
        if (image_size.equals("0")) {
            imageviewpadding = gridwidth / 2;
        }
        if (image_size.equals("1")) {
            imageviewpadding = gridwidth / 2;
        }
        imagewidth = gridwidth - imageviewpadding - 2;
        // Integer division. With frame_radius "25" and gridwidth 344 the radius is 344 / 100 = 3;
        // a frame_radius of 125 would make the divisor zero and throw ArithmeticException.
        radius = gridwidth / (125 - Integer.parseInt(frame_radius));
        if (show_groups.equals("1")) {
            // Vertical space taken by the group bar, the gap, the bottom menu and the ad. With
            // group_height "40" and density 3 that is 120 + 8 + 180 + ProOnly.adHeight.
            extraHeight = (int) (Integer.parseInt(group_height) * density) + (int) ((grid_space * density)/1.5) + mainMenuIconWidth + ProOnly.adHeight;
        } else {
            extraHeight = mainMenuIconWidth + ProOnly.adHeight;
        }
        mainRelativeLayout.setBackgroundColor(Integer.parseInt(background_color));
        // The language arrays are reallocated at Language.totallanguage length before the loader
        // calls below fill them.
        Language.languagelist = new String[Language.totallanguage];
        Language.nyelveklist = new String[Language.totallanguage];
        Language.languagefiles = new int[Language.totallanguage];
        noImageList = new int[totallnoimage];
        backgroundImageList = new int[totallbackgrounds];
        //
        if (background.equals(IMAGE)) {
            effects = new Effects(context);
            effects.backgroundImagesToList();
            BackgroundImage backgroundImage = new BackgroundImage(context);
            backgroundImage.setBackgroundImage();
        }
        if (background.equals(GALLERY)) {
            BackgroundImage backgroundImage = new BackgroundImage(context);
            backgroundImage.setBackgroundImageFromGallery();
        }
        //
        noImageList[0] = R.drawable.empty1;
        noImageList[1] = R.drawable.empty2;
        noImageList[2] = R.drawable.empty3;
        noImageList[3] = R.drawable.empty4;
        noImageList[4] = R.drawable.empty5;
        noImageList[5] = R.drawable.empty6;
        //
        Language load_language = new Language();
        // set language IDs and string array
        load_language.nyelveklistaba(context, mPrefs);
        // The three language calls run in this order, and the menu font choice below reads
        // Language.language once they are done.
        load_language.nyelvekfilebolistaba(context);
        load_language.languageRead(context, Language.language);
        //
        groupIdList = new ArrayList<String>();
        groupOrderList = new ArrayList<String>();
        totalContactsList = new ArrayList<String>();
        ContactsBeolvas contactsbeolvas = new ContactsBeolvas(context);
        groupIdList = contactsbeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "GroupIdList.dat"),false);
        groupOrderList = contactsbeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "GroupOrderList.dat"),false);
        totalContactsList = contactsbeolvas.
                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                        + File.separator + "TotalContactsList.dat"),true);

        // menu font
        if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
            // Hebrew and Arabic use the system default typeface; every other language uses the
            // bundled font, with option text size 15 above 480 px width and 14 otherwise.
            menuFont = Typeface.DEFAULT;
        } else {
            if (displayWidth > 480) {
                menuFont = Typeface.createFromAsset(context.getAssets(), font);
                option_text_height = 15;
            } else {
                menuFont = Typeface.createFromAsset(context.getAssets(), font);
                option_text_height = 14;
            }
        }
        //
        initAnimations(context);
        //
        flatUiColorsToList();
    }

    public void flatUiColorsToList() {
        // Both arrays are recreated on every call, and entries 0 to 23 are written in fixed order,
        // so a color's index is its identity for any code that stores indices.
        flatUiColorList = new int[totalColors];
        flatUiColorNameList = new String[totalColors];
        //
        flatUiColorList[0] = Color.rgb(29, 172, 214);//light blue
        flatUiColorNameList[0] = "Bright cerulean";
        flatUiColorList[1] = Color.rgb(33, 171, 205);//turquoise blue
        flatUiColorNameList[1] = "Ball blue";
        flatUiColorList[2] = Color.rgb(52, 152, 219);//blue
        flatUiColorNameList[2] = "Peter river";
        flatUiColorList[3] = Color.rgb(13, 152, 186);//sky blue
        flatUiColorNameList[3] = "Blue green";
        flatUiColorList[4] = Color.rgb(93, 138, 168);//gray blue
        flatUiColorNameList[4] = "Air force blue";
        //
        flatUiColorList[5] = Color.rgb(41, 128, 185);//dark blue
        flatUiColorNameList[5] = "Belize hole";
        flatUiColorList[6] = Color.rgb(26, 188, 156);//turquoise
        flatUiColorNameList[6] = "Turquoise";
        flatUiColorList[7] = Color.rgb(32, 178, 170);//turquoise light
        flatUiColorNameList[7] = "Light sea green";
        flatUiColorList[8] = Color.rgb(46, 204, 113);//green
        flatUiColorNameList[8] = "Emerald";
        flatUiColorList[9] = Color.rgb(41, 171, 135);//green dark
        flatUiColorNameList[9] = "Jade";
        //
        flatUiColorList[10] = Color.rgb(22, 160, 133);//dark green
        flatUiColorNameList[10] = "Green sea";
        flatUiColorList[11] = Color.rgb(39, 174, 96);//dark green light
        flatUiColorNameList[11] = "Nephritis";
        flatUiColorList[12] = Color.rgb(241, 196, 15);//star
        flatUiColorNameList[12] = "Sun flower";
        flatUiColorList[13] = Color.rgb(230, 126, 34);//orange light
        flatUiColorNameList[13] = "Carrot";
        flatUiColorList[14] = Color.rgb(231, 76, 60);//orange red
        flatUiColorNameList[14] = "Alizarin";
        //
        flatUiColorList[15] = Color.rgb(243, 156, 18);//orange dark
        flatUiColorNameList[15] = "Orange";
        flatUiColorList[16] = Color.rgb(211, 84, 0);//orange red dark
        flatUiColorNameList[16] = "Pumpkin";
        flatUiColorList[17] = Color.rgb(192, 57, 43);//dark red
        flatUiColorNameList[17] = "Pomegranate";
        flatUiColorList[18] = Color.rgb(155, 89, 182);//purple light
        flatUiColorNameList[18] = "Amethyst";
        flatUiColorList[19] = Color.rgb(149, 165, 166);//gray dark
        flatUiColorNameList[19] = "Concrete";
        //
        flatUiColorList[20] = Color.rgb(52, 73, 94);//blue gray
        flatUiColorNameList[20] = "Wet asphalt";
        flatUiColorList[21] = Color.rgb(142, 68, 173);//purple
        flatUiColorNameList[21] = "Wisteria";
        flatUiColorList[22] = Color.rgb(127, 140, 141);//gray
        flatUiColorNameList[22] = "Asbestos";
        flatUiColorList[23] = Color.rgb(44, 62, 80);//night blue
        flatUiColorNameList[23] = "Midnight blue";
    }

    public void initAnimations(Context context) {

        // Durations are set in code after loading, so they replace whatever the animation
        // resources declare.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slideinanimation);
        slideInAnimation.setDuration(250);

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slideoutanimation);
        slideOutAnimation.setDuration(250);

        // The zoom-in grows from zero to full size with its pivot at the view's bottom-left corner
        // (x 0.0, y 1.0 relative to itself); the second variant pivots on the top-right corner.
        zoomInAlphaInAnimation = new AnimationSet(true);
        Animation inAnimation11 = new ScaleAnimation(
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f);
        zoomInAlphaInAnimation.addAnimation(inAnimation11);
        zoomInAlphaInAnimation.setDuration(333);

        zoomInAlphaInAnimation2 = new AnimationSet(true);
        Animation inAnimation22 = new ScaleAnimation(
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        zoomInAlphaInAnimation2.addAnimation(inAnimation22);
        zoomInAlphaInAnimation2.setDuration(333);

        // The zoom-outs shrink toward the same corners in 333 ms; the back key waits 330 ms before
        // removing the animated layout.
        zoomOutAlphaOutAnimation = new AnimationSet(true);
        Animation outAnimation11 = new ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f);
        zoomOutAlphaOutAnimation.addAnimation(outAnimation11);
        zoomOutAlphaOutAnimation.setDuration(333);

        zoomOutAlphaOutAnimation2 = new AnimationSet(true);
        Animation outAnimation22 = new ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        zoomOutAlphaOutAnimation2.addAnimation(outAnimation22);
        zoomOutAlphaOutAnimation2.setDuration(333);
    }

    public void autoRotate(Context context){
        // Unlike onCreate, every value other than "1" locks orientation to NOSENSOR here.
        if (auto_rotate.equals("1"))
            ((Activity)context).setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    /**
     * Puts the contact identified by a lookup key into the slot saved before leaving for the dial
     * pad. It reloads the lists and the group's name, remember and number files, stores the photo
     * and up to ten "label: number" entries, updates the group count for a new contact, then
     * writes everything back. A contact without a phone number only produces an alert.
     */
    public void addReturnedContactToSpeedDial(String lookupvalue) {
        int k = 0;
        // Slot position, target group, new-or-replace mode and the expected contact count all come
        // from preferences.
        int position = mPrefs.getInt("list_position", 0);
        String group = mPrefs.getString("activegroup", groupIdList.get(0));
        boolean isNewContact = mPrefs.getBoolean("isNewContact", true);
        int totalContactsReturn = mPrefs.getInt("totalContactsReturn", 0);
        Cursor cur = null;
        Cursor pCur = null;
        Cursor eCur = null;
        //
        try {
            testelo = 0;
            // Resolves the lookup key to the current contact URI, so the key still finds the
            // contact if its row id changed.
            Uri lookupuri = Contacts.lookupContact(getContentResolver(),
                    Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, lookupvalue));
            cur = getContentResolver().query(lookupuri, null, null, null, null);
            cur.moveToFirst();
            // Only a contact whose HAS_PHONE_NUMBER is above zero sets testelo to 1; that value
            // later picks between saving and showing the no-number alert.
            if (cur.moveToFirst()) {
                if (Integer.parseInt(cur.getString(
                        cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
                    testelo = 1;
                }
                if (testelo == 1) {
                    id = cur.getString(cur
                            .getColumnIndex(Contacts._ID));
                    name = cur
                            .getString(cur
                                    .getColumnIndex(Contacts.DISPLAY_NAME));
                    Uri uri22 = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(id));
                    input = null;
                    //
                    Uri photoUri = Uri.withAppendedPath(uri22,
                            Contacts.Photo.DISPLAY_PHOTO);
                    try {
                        // The full-size display photo is tried first; openAssetFileDescriptor
                        // throws an IOException when there is none, leaving input null for the
                        // thumbnail fallback below.
                        input = getContentResolver().openAssetFileDescriptor(photoUri, "r").createInputStream();
                    } catch (IOException e) {
                    }
                    // fájl törlése
                    File oldfile33 = new File(context.getFilesDir()
                            + File.separator + Integer.toString(position)+group+".sdp");
                    // The slot image file name is position + group id + ".sdp". For example,
                    // position 3 in speedDialAppGroup2 is "3speedDialAppGroup2.sdp"; the old one
                    // is deleted before GetBitmap writes the new image.
                    if (oldfile33.canRead()) {
                        try{
                            oldfile33.delete();
                        }catch(Exception e){
                        }
                    }
                    // fájl létrehozása
                    if (input == null) {
                        input = Contacts.openContactPhotoInputStream(getContentResolver(),uri22);
                    }
                    if (input != null) {
                        // GetBitmap receives the current grid and image sizes, which is why
                        // initialize must run before this method.
                        GetBitmap getbitmap = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));
                        getbitmap.getBitmap(input, group, position);
                    }
                    if (Integer.parseInt(cur.getString(
                            cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
                        ContactsBeolvas contactsBeolvas = new ContactsBeolvas(context);
                        groupIdList = new ArrayList<String>();
                        groupOrderList = new ArrayList<String>();
                        totalContactsList = new ArrayList<String>();
                        groupIdList = contactsBeolvas.
                                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                                        + File.separator + "GroupIdList.dat"),false);
                        groupOrderList = contactsBeolvas.
                                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                                        + File.separator + "GroupOrderList.dat"),false);
                        totalContactsList = contactsBeolvas.
                                speedDialContactsListsBeolvas(new File(context.getFilesDir()
                                        + File.separator + "TotalContactsList.dat"),true);
                        // Placeholder slots are created for totalContactsReturn contacts, each
                        // with totalpossiblenumbers "-1" entries, before the group files are read.
                        callList = new ArrayList<List<String>>();
                        for (int j = 0; j < totalContactsReturn; ++j) {
                            List inner = new ArrayList<String>();
                            for (int m = 0; m < totalpossiblenumbers; ++m) {
                                inner.add("-1");
                            }
                            callList.add(inner);
                        }
                        rememberlist = new ArrayList<String>();
                        for (int o = 0; o < totalContactsReturn; ++o) {
                            rememberlist.add("0");
                        }
                        namelist = new ArrayList<String>();
                        for (int q = 0; q < totalContactsReturn; ++q) {
                            namelist.add("0");
                        }
                        //
                        contactsBeolvas.contactsNamesBeolvas(new File(context.getFilesDir()
                                + File.separator + group + "Names.dat"));
                        contactsBeolvas.contactsRemembersBeolvas(new File(context.getFilesDir()
                                + File.separator + group + "Remembers.dat"));
                        contactsBeolvas.contactsNumbersBeolvas(new File(context.getFilesDir()
                                + File.separator + group + "Numbers.dat"));
                        //phone numbers
                        pCur = getContentResolver().query(
                                Phone.CONTENT_URI,
                                null,
                                Phone.CONTACT_ID + " = ?",
                                new String[] { id }, null);
                        // Ten "-1" places are filled in order; k keeps counting past ten, but only
                        // indices below totalpossiblenumbers are written, and empty numbers are
                        // skipped without using a place.
                        List innerList = new ArrayList<String>();
                        for (int index = 0; index < totalpossiblenumbers; ++index) {
                            innerList.add("-1");
                        }
                        while (pCur.moveToNext()) {
                            String number = pCur
                                    .getString(pCur
                                            .getColumnIndex(Phone.NUMBER));
                            if (!number.equals("")) {
                                GetPhoneLabel getPhoneNumberLabel =
                                        new GetPhoneLabel(context);
                                String type2 = getPhoneNumberLabel.getPhoneLabel(
                                        pCur.getInt(pCur.getColumnIndex(Phone.TYPE)),
                                        pCur.getString(pCur.getColumnIndex(Phone.LABEL)));
                                phonenumber = number;
                                // Slashes are removed from the number, and the entry is stored as
                                // label, colon, space and number, for example "Mobile: 0612345".
                                if (k < totalpossiblenumbers) innerList.set(k, type2+": "+number.replace("/", ""));
                                k++;
                            }
                        }
                        //
                        int index = groupIdList.indexOf(group);
                        if (isNewContact) {
                            int value = (Integer.parseInt(totalContactsList.get(index)));
                            ++value;
                            totalContactsList.set(index, Integer.toString(value));
                        }
                        if (isNewContact) {
                            callList.add(innerList);
                            rememberlist.add("0");
                            namelist.add(name);
                        } else {
                            callList.set(position, innerList);
                            rememberlist.set(position, "0");
                            namelist.set(position, name);
                        }
                        pCur.close();
                        //email
                        int p = 0;
                        eCur = getContentResolver().query(
                                Email.CONTENT_URI,
                                null,
                                Email.CONTACT_ID + " = ?",
                                new String[] { id }, null);
                        innerList = new ArrayList<String>();
                        for (int e = 0; e < totalpossiblenumbers; ++e) {
                            innerList.add("-1");
                        }
                        while (eCur.moveToNext()) {
                            String email = eCur
                                    .getString(eCur
                                            .getColumnIndex(Email.DATA));
                            if (!email.equals("")) {
                                GetPhoneLabel getPhoneNumberLabel =
                                        new GetPhoneLabel(context);
                                String type2 = getPhoneNumberLabel.getEmailLabel(
                                        eCur.getInt(eCur.getColumnIndex(Email.TYPE)),
                                        eCur.getString(eCur.getColumnIndex(Email.LABEL)));
                                if (p < totalpossiblenumbers)
                                    innerList.set(p, type2+": "+email);
                                p++;
                            }
                        }
                        eCur.close();
                    }
                }
            }
            cur.close();
            if (testelo == 1) {
                // The files are written with the updated count, so the count and the number of
                // written entries match.
                int index = groupIdList.indexOf(group);
                ContactsKiir contactsKiir = new ContactsKiir(context);
                contactsKiir.contactsNamesKiir(group,Integer.parseInt(totalContactsList.get(index)));
                contactsKiir.contactsNumbersKiir(group,Integer.parseInt(totalContactsList.get(index)));
                contactsKiir.contactsRemembersKiir(group,Integer.parseInt(totalContactsList.get(index)));
                contactsKiir.groupDataListkiir(totalContactsList,new File(context.getFilesDir()
                        + File.separator + "TotalContactsList.dat"));
                if (input != null) {
                    input.close();
                    input = null;
                }
            } else {
                SpeedDialAlert speedDialAlert = new SpeedDialAlert(context);
                speedDialAlert.speedDialOkAlert(Language._nophonenumber);
            }
        }catch(Exception e){
        } finally {
            // Every error in the block above is swallowed, and the finally block closes whichever
            // cursors are still open.
            if (cur != null && !cur.isClosed()) cur.close();
            if (pCur != null && !pCur.isClosed()) pCur.close();
            if (eCur != null && !eCur.isClosed()) eCur.close();
        }
        //
    }

    /**
     * Routes results by request code: Drive sign-in for import or export, the Drive resolution
     * retry, the cropped contact picture, a new gallery background, and a picked photo that is
     * passed on to the crop activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //
        //import google drive
        if (requestCode == GDRIVE_IMPORT_SIGN_IN) {
            // On success a Drive client is built from the signed-in account before the folder
            // check runs. On failure a toast is shown and the wait dialog is dismissed inside a
            // try, since it may not exist.
            Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (getAccountTask.isSuccessful()) {
                // Use the signed in account to access the Drive API...
                GoogleSignInAccount accountOnSuccess = getAccountTask.getResult();
                // Build a drive client...
                SpeedDialActivity.gDriveClient = Drive.getDriveResourceClient(speedDialActivity, accountOnSuccess);
                // check GDrive contacts folder
                GDriveFolder gdrivefolder = new GDriveFolder(context);
                gdrivefolder.checkGDriveFolder(SpeedDialActivity.gDriveClient,speedDialFolderName);
            } else {
                Toast.makeText(context, "Sign in failed!", Toast.LENGTH_LONG).show();
                //
                try {
                    SpeedDialAlert.pleaseWait.dismiss();
                } catch (Exception e) {
                }
            }
        }
        //export to google drive
        if (requestCode == GDRIVE_EXPORT_SIGN_IN) {
            // For export the Drive folder is deleted and then created again with the same name.
            Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (getAccountTask.isSuccessful()) {
                // Use the signed in account to access the Drive API...
                GoogleSignInAccount accountOnSuccess = getAccountTask.getResult();
                // Build a drive client...
                SpeedDialActivity.gDriveClient = Drive.getDriveResourceClient(speedDialActivity, accountOnSuccess);
                // delete GDrive folder
                GDriveFolder gdrivefolder = new GDriveFolder(context);
                gdrivefolder.deleteGDriveFolder(SpeedDialActivity.gDriveClient, speedDialFolderName);
                // create GDrive folder
                gdrivefolder.createGDriveFolder(SpeedDialActivity.gDriveClient, speedDialFolderName);
            } else {
                Toast.makeText(context, "Sign in failed!", Toast.LENGTH_LONG).show();
                //
                try {
                    SpeedDialAlert.pleaseWait.dismiss();
                } catch (Exception e) {
                }
            }
        }
        //
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            // RESULT_OK retries the Drive connection with the saved account name; RESULT_CANCELED
            // only dismisses the wait dialog.
            if (resultCode == RESULT_OK) {
                GoogleAccountManager googleAccountManager = new GoogleAccountManager(context);
                googleAccountManager.connectToGoogleDrive(gApiAccountName);
            }
            if (resultCode == RESULT_CANCELED) {
                try {
                    SpeedDialAlert.pleaseWait.dismiss();
                } catch (Exception e) {
                }
            }
        }
        //

        if (requestCode==REQUEST_CODE_CROP_IMAGE) {
            // A cancelled crop or a result without an image path leaves everything unchanged.
            if (resultCode != RESULT_OK) {
                return;
            }

            String path = data.getStringExtra(CropImage.IMAGE_PATH);
            if (path == null) {
                return;
            }
            // The target views are found through ids saved in preferences before the crop started,
            // because the activity may have been recreated meanwhile.
            imageView = (ImageView)findViewById(mPrefs.getInt("imageView", 0));
            textView = (TextView)findViewById(mPrefs.getInt("textView", 0));
            textLayout = (LinearLayout)findViewById(mPrefs.getInt("textLayout", 0));
            //
            list_position = mPrefs.getInt("list_position", 0);
            changepicturefilename = mPrefs.getString("changepicturefilename", "");
            activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
            int k = groupIdList.indexOf(activeGROUP);
            // The group's offset from pluszIdList is added to the slot position and imageshadowID
            // to reach the shadow view id, and the shadow is made visible before the new image
            // decides its final state.
            int differeceBetweenScrollYandViewY = pluszIdList.get(k);
            ImageView pView2 = (ImageView)findViewById(list_position + imageshadowID + differeceBetweenScrollYandViewY);
            pView2.setVisibility(View.VISIBLE);
            //
            _bitmap = null;
            try {
                // The cropped image is read from the path returned by the crop activity, and saved
                // as PNG. PNG is lossless, so the quality 100 has no effect.
                _bitmap = BitmapFactory.decodeFile(path);
                File file = new File(context.getFilesDir()
                        + File.separator + changepicturefilename);
                OutputStream outStream = null;
                try {
                    outStream = new BufferedOutputStream(
                            new FileOutputStream(file));
                } catch (FileNotFoundException e) {
                }
                // The bitmap is written to changepicturefilename in the app files directory,
                // replacing the slot's stored picture.
                _bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                }
                imageView.setBackground(null);
                imageView.setImageBitmap(null);

                // The image shadow is hidden when shadows are off or the shape is a circle.
                if ((contact_image_shadow.equals("0")) || (shape.equals(CIRCLE)))
                    pView2.setVisibility(View.GONE);
                // create rounded corner bitmap
                if ((rounded_image.equals("0")) && (shape.equals(RECTANGLE)))
                    imageView.setImageBitmap(_bitmap);
                // A rectangle without rounding shows the bitmap as is; rounded rectangles and
                // circles go through getRoundedCornerImage.
                if ((rounded_image.equals("1")) || (shape.equals(CIRCLE))) {

                    GetBitmap getbitmap = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));
                    imageView.setImageBitmap(getbitmap.getRoundedCornerImage(_bitmap));
                }
                _bitmap = null;
            } catch (OutOfMemoryError e) {
                // After an OutOfMemoryError, garbage collection is requested and the whole decode
                // and save is tried once more; a second failure is swallowed and the image is left
                // unchanged.
                System.gc();
                try {
                    _bitmap = BitmapFactory.decodeFile(path);
                    File file = new File(context.getFilesDir()
                            + File.separator + changepicturefilename);
                    OutputStream outStream = null;
                    try {
                        outStream = new BufferedOutputStream(
                                new FileOutputStream(file));
                    } catch (FileNotFoundException e2) {
                    }
                    _bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (IOException e2) {
                    }

                    imageView.setBackground(null);
                    imageView.setImageBitmap(null);

                    if ((contact_image_shadow.equals("0")) || (shape.equals(CIRCLE)))
                        pView2.setVisibility(View.GONE);

                    // create rounded corner bitmap
                    if ((rounded_image.equals("0")) && (shape.equals(RECTANGLE)))
                        imageView.setImageBitmap(_bitmap);
                    if ((rounded_image.equals("1")) || (shape.equals(CIRCLE))) {

                        GetBitmap getbitmap = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));
                        imageView.setImageBitmap(getbitmap.getRoundedCornerImage(_bitmap));
                    }
                    _bitmap = null;

                } catch (OutOfMemoryError e3) {
                    System.gc();
                }
            }

        }
        //
        // settings background
        else if(requestCode == SELECT_GALLERY)
        {
            // The picked background was saved as changepicturefilename + "temp"; on success it
            // replaces the current background file, on cancel it is deleted.
            changepicturefilename = mPrefs.getString("changepicturefilename", "");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    _bitmap = null;
                    //
                    InputStream is = openFileInput(changepicturefilename+"temp");
                    try {
                        BitmapFactory.Options options=new BitmapFactory.Options();
                        options.inDither=false;
                        options.inPurgeable=true;
                        options.inInputShareable=true;
                        // The picture is stretched to exactly the display size without filtering,
                        // so its aspect ratio is not kept.
                        _bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is, null, options), displayWidth, displayHeight, false);
                        is.close();
                        //
                        BitmapDrawable _drawable = new BitmapDrawable(context.getResources(), _bitmap);
                        if (_bitmap!=null)
                            mainRelativeLayout.setBackground(_drawable);
                        _bitmap = null;
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            options.inDither=false;
                            options.inPurgeable=true;
                            options.inInputShareable=true;
                            // The first stream may be partly consumed by the failed decode, so it
                            // is closed and reopened before the second attempt.
                            is.close();
                            is = openFileInput(changepicturefilename+"temp");
                            _bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is, null, options), displayWidth, displayHeight, false);
                            is.close();
                            //
                            BitmapDrawable _drawable = new BitmapDrawable(context.getResources(), _bitmap);
                            if (_bitmap!=null)
                                mainRelativeLayout.setBackground(_drawable);
                            _bitmap = null;
                        } catch (OutOfMemoryError e2) {
                            System.gc();
                        }
                    }
                    is.close();
                    //
                    File member = new File(context.getFilesDir() + File.separator + changepicturefilename);
                    if (member.canRead()) {
                        member.delete();
                    }
                    //
                    File oldfile_temp = new File(context.getFilesDir() + File.separator +changepicturefilename+"temp");
                    if (oldfile_temp.canRead()) {
                        oldfile_temp.renameTo(new File(context.getFilesDir() + File.separator + changepicturefilename));
                    }
                    //changhed background image to gallery select
                    background = GALLERY;
                    SpeedDialBeallitasok speeddialbeallitasok = new SpeedDialBeallitasok(context);
                    speeddialbeallitasok.speedDialBeallitasokKiir();
                } catch (IOException e) {
                }
            }else{
                File member = new File(context.getFilesDir() + File.separator +changepicturefilename+"temp");
                if (member.canRead()) {
                    member.delete();
                }
            }

        }
        //

        // profile picture
        if(requestCode == SELECT_PICTURE)
        {
            if(resultCode == Activity.RESULT_OK && data !=null) {
                // The crop size defaults to one column width. For example 1080 / 3 = 360 when
                // column_settings is "3" and no selectImageWidth is stored.
                int screenSize = mPrefs.getInt("selectImageWidth", displayWidth / Integer.parseInt(column_settings));
                try {
                    // The temp copy goes to external storage when it is mounted and to the app
                    // files directory otherwise; any failure in the copy returns without starting
                    // the crop.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
                    } else {
                        mFileTemp = new File(context.getFilesDir(), TEMP_PHOTO_FILE_NAME);
                    }
                    InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    //
                    return;
                }
                // The crop starts only when copying succeeded.
                startCropImage(screenSize);
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
     * closes both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage(int screenSize) {
        // Opens the crop activity on the temp copy, with scaling on, a square 1:1 aspect and an
        // output of screenSize by screenSize pixels. The button texts come from the loaded
        // language, and the result comes back as REQUEST_CODE_CROP_IMAGE.
        Intent intent = new Intent(context, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
        intent.putExtra(CropImage.SCALE, true);

        intent.putExtra(CropImage.ASPECT_X, 1);
        intent.putExtra(CropImage.ASPECT_Y, 1);
        intent.putExtra(CropImage.OUTPUT_X, screenSize);
        intent.putExtra(CropImage.OUTPUT_Y, screenSize);
        intent.putExtra("accept-text",Language._okdialog);
        intent.putExtra("cancel-text",Language._canceldialog);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void onResume() {
        // The instance and the static activity handle are refreshed, because a resumed activity
        // may be a new instance.
        context = this;

        final Context cc = context;
        speedDialActivity = (Activity)context;
        // init Group Aktival class
        GroupAktival mGroupAktival = null ;
        mGroupAktival = new GroupAktival(cc);
        //
        new ProOnly(context, density);
        // The ad height is set to 50 dp after ProOnly is built; with density 3 that is 150 px, and
        // extraHeight in initialize includes it.
        ProOnly.adHeight = (int) (50 * density);
        //
        if(CreatAd.adView != null){
            CreatAd.adView.resume();
        }
        //
        int viewpagercurrentitem = 0;
        // Same page choice as at start: the saved active group, index 0 when it is no longer
        // present, and index 0 when activeGroupOnStart is "0".
        activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
        viewpagercurrentitem = groupIdList.indexOf(activeGROUP);
        if (viewpagercurrentitem == -1) {
            viewpagercurrentitem = 0;
            activeGROUP = groupIdList.get(0);
        }
        if (activeGroupOnStart.equals("0")) {
            activeGROUP = groupIdList.get(0);
            viewpagercurrentitem = 0;
        }
        // Only when the last back press set resume to 0 and the speed-dial page is showing are the
        // settings reloaded, the group reactivated and the pager moved and redrawn.
        if ((resume==0) && (dialPadTag.equals(SPEEDDIAL))) {

            SpeedDialBeallitasok speeddialbeallitasok = new SpeedDialBeallitasok(context);
            speeddialbeallitasok.speedDialBeallitasokBeolvas(new File(context.getFilesDir()
                    + File.separator + "SpeedDialSettings.dat"));
            // set selected group

            activeGROUP = groupIdList.get(viewpagercurrentitem);
            //
            mGroupAktival.groupAktival(activeGROUP, Integer.parseInt(totalContactsList.get(viewpagercurrentitem)));
            viewPager.setCurrentItem(viewpagercurrentitem);
            markerpozicio = viewpagercurrentitem;
            if (show_groups.equals("1")) {
                groupButtons.groupButtonAktival(activeGROUP);
            }
            //
            viewPager.requestLayout();
            viewPager.invalidate();
        }
        //
        menuPopUp = 0;
        // The left strips are raised again so views added while paused do not cover them.
        if (menuLeftBarLayout!=null) {
            try {
                menuLeftBarLayout.bringToFront();
            } catch (Exception e) {
            }
        }
        //
        if (dialPadLeftBarLayout!=null) {
            try {
                dialPadLeftBarLayout.bringToFront();
            } catch (Exception e) {
            }
        }
        // update widgets
        try {
            // Each widget update has its own try, so one failing update does not skip the others.
            DialPadWidget4x1Configure dialPadWidget4x1Configure = new DialPadWidget4x1Configure(context);
            dialPadWidget4x1Configure.dialPadWidget4x1Configure();
        } catch (Exception e) {
        }
        try {
            SpeedDialProWidget1x1Configure sppedDialProWidget1x1Configure = new SpeedDialProWidget1x1Configure(context);
            sppedDialProWidget1x1Configure.speedDialProWidgetConfigure();
        } catch (Exception e) {
        }
        try {
            AppIconWidgetProvider appIconWidgetProvider = new AppIconWidgetProvider();
            Intent intent1 = new Intent(this.context, AppIconWidgetProvider.class);
            appIconWidgetProvider.updateWidgets(context, intent1);
        } catch (Exception e) {
        }
        try {
            AppIconWidgetLargeProvider appIconWidgetLargeProvider = new AppIconWidgetLargeProvider();
            Intent intent1 = new Intent(this.context, AppIconWidgetLargeProvider.class);
            appIconWidgetLargeProvider.updateWidgets(context, intent1);
        } catch (Exception e) {
        }
        super.onResume();
    }



    /**
     * The ad view is destroyed with the activity, since it is held in a static field.
     */
    @Override
    public void onDestroy() {
        //
        if(CreatAd.adView != null)
            CreatAd.adView.destroy();
        //
        super.onDestroy();
    }

    /**
     * The ad is paused whenever the activity leaves the foreground and resumed again in onResume.
     */
    @Override
    public void onPause() {
        //
        if(CreatAd.adView != null)
            CreatAd.adView.pause();
        //
        super.onPause();
    }

    /**
     * Handles key releases and consumes every one. Back closes the activity, the menu or settings
     * panel, or the dial pad screen, depending on the current state. The menu key opens the menu
     * or settings, or a per-screen settings or search action outside the speed-dial page.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialPadTag.equals(SPEEDDIAL)) {
                // hide_app "1" finishes with resume 0 and "0" with resume 1. With "2" both blocks
                // run one after the other, so resume ends as 1.
                if ((hide_app.equals("1")) || (hide_app.equals("2"))) {
                    if (isMenu == false) {
                        if (!isSettings) {
                            SharedPreferences.Editor editor = mPrefs
                                    .edit();
                            editor.putBoolean("isFromSpeedDial", true);
                            editor.putBoolean("isFromWidget", false);
                            editor.putString("dialPadTag", SPEEDDIAL);
                            editor.commit();
                            resume = 0;
                            finish();
                        }
                    }
                }
                if ((hide_app.equals("0")) || (hide_app.equals("2"))) {
                    if (isMenu == false) {
                        if (!isSettings) {
                            SharedPreferences.Editor editor = mPrefs
                                    .edit();
                            editor.putBoolean("isFromSpeedDial", true);
                            editor.putBoolean("isFromWidget", false);
                            editor.putString("dialPadTag", SPEEDDIAL);
                            editor.commit();
                            resume = 1;
                            finish();
                        }
                    }
                }
                // menu
                if ((isMenu == true) && (isSettings == false)) {
                    // hide menu, draw speeddial
                    int delay = 0;
                    // With animations on, the menu shrinks for 333 ms and is removed after 330 ms;
                    // with animations off, the delay is 0 and removal runs on the next loop.
                    speedDialMenuMainLayout.clearAnimation();
                    if (show_animations.equals("1")) {
                        speedDialMenuMainLayout.startAnimation(zoomOutAlphaOutAnimation);
                        setStatusBarColor(context, Integer.parseInt(background_color), background);
                        delay = 330;
                    }
                    // isMenu is cleared before the delayed removal, so a second back press during
                    // the animation reaches the finish path instead of animating again.
                    isMenu = false;
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mainRelativeLayout.removeView(speedDialMenuMainLayout);
                                        speedDialMenuMainLayout = null;
                                    } catch (Exception e) {
                                        // empty
                                    }
                                    speedDialMenuMainLayout = null;
                                    setStatusBarColor(context, Integer.parseInt(background_color), background);
                                }
                            }, delay);
                    //
                }
                // draw main layout again
                if (isSettings) {
                    // hide settings, draw speeddial
                    int delay = 0;
                    speedDialSettingsMainLayout.clearAnimation();
                    if (show_animations.equals("1")) {
                        speedDialSettingsMainLayout.startAnimation(zoomOutAlphaOutAnimation2);
                        delay = 330;
                    }
                    isSettings = false;
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mainRelativeLayout.removeView(speedDialSettingsMainLayout);
                                        speedDialSettingsMainLayout = null;
                                    } catch (Exception e) {
                                        // empty
                                    }
                                    speedDialSettingsMainLayout = null;
                                }
                            }, delay);
                }
            } else {
                // A widget launch into a dial pad screen resets the launch preferences and closes
                // the activity. Otherwise the dial pad panel is hidden and the speed-dial page,
                // its ad and its status bar color come back.
                if ((isFromWidget==true) && (dialPadTag.equals(SPEEDDIAL)==false)) {
                    SharedPreferences.Editor editor = mPrefs
                            .edit();
                    editor.putBoolean("isFromSpeedDial", true);
                    editor.putBoolean("isFromWidget", false);
                    editor.putString("dialPadTag", SPEEDDIAL);
                    editor.commit();
                    finish();
                } else {
                    isFromSpeedDial = true;
                    isFromWidget = false;
                    dialPadTag = SPEEDDIAL;
                    try {
                        dialPadMainRelativeLayout.setVisibility(View.GONE);
                    } catch(Exception e){
                    }
                    resumeAd();
                    setStatusBarColor(context, Integer.parseInt(background_color), background);
                }
            }
        }
        //
        isBackLongPressed = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Only the menu key sets this flag; every key-up cleared it just above.
            isBackLongPressed = true;
            if (dialPadTag.equals(SPEEDDIAL)){
                // When hide_menu is "1", the menu opens only if menuPopUp is already non-zero, so
                // right after a resume the first press only arms it.
                if (hide_menu.equals("1")) {
                    if ((menuPopUp != 0) && (isMenu==false)){
                        Menu menuPressBack = new Menu(context);
                        menuPressBack.speedDialMenu(PRESSED);
                    }
                } else {
                    if (isMenu == false) {
                        Menu menupressback = new Menu(context);
                        menupressback.speedDialMenu(PRESSED);
                    } else if ((isMenu == true) && (speedDialMenuMainLayout.isShown())) {
                        if (speedDialSettingsMainLayout == null) {
                            Settings settings = new Settings(context);
                            settings.showSettings(PRESSED);
                        } else if (speedDialSettingsMainLayout.isShown()==false) {
                            Settings settings = new Settings(context);
                            settings.showSettings(PRESSED);
                        }
                    }
                }
                menuPopUp = 1;
            } else {
                // Outside the speed-dial page the menu key opens the settings for the call log or
                // the dial pad, or shows the keyboard for the contacts search field.
                if (isCallLog){
                    CallLogSettings callLogSettings = new CallLogSettings(context);
                    callLogSettings.callLogSettings();
                }
                if (isDialPad){
                    DialPadThemeSettings dialPadThemeSettings = new DialPadThemeSettings(context);
                    dialPadThemeSettings.dialPadThemeSettings();
                }
                if (isContacts){
                    try {
                        searchContactsEditText.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                ((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(searchContactsEditText,
                                InputMethodManager.SHOW_IMPLICIT);
                    }catch(Exception e){}
                }
            }
        }
        //
        return true;
    }


    /**
     * Text field whose soft keyboard follows isKeyboarHidden. The flag is applied on every focus
     * check and every selection change, so changing it takes effect the next time either happens.
     */
    public class NoImeEditText extends EditText {

        public NoImeEditText(Context context) {
            super(context);
        }

        @Override
        public boolean onCheckIsTextEditor() {
            if (isKeyboarHidden) {
                hideKeyboard();
            } else {
                showKeyboard();
            }
            return super.onCheckIsTextEditor();
        }

        @Override
        protected void onSelectionChanged(int selStart, int selEnd) {
            super.onSelectionChanged(selStart, selEnd);
            if (isKeyboarHidden) {
                hideKeyboard();
            } else {
                showKeyboard();
            }
        }

        private void hideKeyboard() {
            // From Lollipop on, the field only stops requesting the keyboard on focus; older
            // versions hide the current keyboard through the input method manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setShowSoftInputOnFocus(false);
            } else {
                InputMethodManager mgr = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }

        public void showKeyboard() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setShowSoftInputOnFocus(true);
            } else {
                InputMethodManager mgr = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Pager adapter that serves one prebuilt scroll view per group. The page count follows
     * groupIdList, and returning POSITION_NONE makes every page rebuild when the data set changes.
     */
    public class PageSlider extends PagerAdapter {

        @Override
        public int getCount() {
            return groupIdList.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v.equals(obj);
        }
        @Override
        public void destroyItem(View container, int position,Object object) {
            ((ViewPager) container).removeView(container);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page is stale after
            // notifyDataSetChanged, so pages are instantiated again after groups change.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Sets activeGROUP as a side effect. The ViewPager also instantiates neighbouring
            // pages, so the field can briefly point at an adjacent group until onPageSelected sets
            // it.
            activeGROUP = groupIdList.get(position);
            return scrollViewList.get(position);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    public class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Nothing needed here
        }

        @Override
        public void onPageSelected(int arg0) {
            int pozicio = arg0;
            // Activates the selected group with its contact count, moves the marker and group
            // button highlight, and commits the group to preferences so later starts and resumes
            // return to it.
            activeGROUP = groupIdList.get(pozicio);
            groupAktival.groupAktival(activeGROUP, Integer.parseInt(totalContactsList.get(pozicio)));
            markerpozicio = pozicio;
            if (show_groups.equals("1")) {
                groupButtons.groupButtonAktival(activeGROUP);
            }

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("activegroup", activeGROUP);
            editor.commit();
        }
    }

    public void group_first_initialize(final int viewpagercurrentitem) {
        // The group must be activated and the pager moved before the buttons are drawn, because
        // the button drawing is posted and runs after this method returns.
        activeGROUP = groupIdList.get(viewpagercurrentitem);
        //
        groupAktival.groupAktival(activeGROUP, Integer.parseInt(totalContactsList.get(viewpagercurrentitem)));
        // The marker index is set to the same position the pager was moved to.
        viewPager.setCurrentItem(viewpagercurrentitem);
        markerpozicio = viewpagercurrentitem;
        // draw group buttons on the next loop
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                groupButtons.groupButtonsDraw(activeGROUP);

            }
        }, 0);
        //
    }

    /**
     * Applies the layout flags on every call. From Lollipop on, it colors the status bar: a
     * built-in image background gives translucent black with alpha 75, white gives light gray, and
     * any other color is used as given. Failures are ignored.
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarColor(Context context, int background_color, String background) {
        Window window = ((Activity)context).getWindow();
        View decorView = window.getDecorView();
        int uiOptions =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // The background parameter is compared, not the static field of the same name.
                if (background.equals(IMAGE))
                    window.setStatusBarColor(Color.argb(75, 0x00, 0x00, 0x00));
                else if (background_color!=Color.WHITE)
                    window.setStatusBarColor(background_color);
                else
                    window.setStatusBarColor(Color.LTGRAY);
            } catch(Exception e) {

            }
        }
    }

    public int getStatusBarHeight(Context context) {
        // normalize to pixels
        int result = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
        // The platform's status_bar_height dimension replaces the fallback of 25 dp rounded up.
        // For example a density of 2.625 gives 65.625, rounded to 66 px.
        try {
           int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
             if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
             }
        } catch (Exception e) {
            result = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
        }
        return result;
    }

    public void startMaps(String address, Context ctc) {

        // "#" and "&" are percent-encoded so they stay part of the query instead of starting a
        // fragment or a new parameter. The intent names the maps activity class directly, so
        // startActivity throws ActivityNotFoundException when that app is missing.
        Intent naviIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + address.replace("#", "%23").replace("&", "%26")));
        naviIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ctc.startActivity(naviIntent);
        //

    }

    public void manualOrder(Context context) {
        // Clears the pager's pages before leaving, then stores the active group and the remove and
        // wait texts under their keys.
        viewPager.removeAllViews();
        System.gc();
        //
        SharedPreferences.Editor editor = mPrefs
                .edit();
        editor.putString("activegroup", activeGROUP);
        editor.putString("_remove", Language._remove);
        editor.putString("_wait",Language._wait);
        // Apply the edits!
        editor.commit();
        //
        final Context contextfinal = context;
        // SpeedDialAlert
        SpeedDialAlert speedDialAlert = new SpeedDialAlert(context);
        // The wait dialog is shown first, and the Organize screen starts 100 ms later, after which
        // this activity finishes.
        speedDialAlert.speedDialPleaseWait();
        //
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(contextfinal, Organize.class);
                ((Activity)contextfinal).startActivity(i);
                ((Activity)contextfinal).finish();
            }
        }, 100);
        //
    }

    public void showPrivacyPolicy(Context context) {
        // Opens the privacy policy page in whatever app handles web links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://speeddial.example/privacy/"));
        context.startActivity(browserIntent);
    }
}
