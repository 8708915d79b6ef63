/*
 * Runs a home-screen speed-dial widget that tracks its own count of placed widgets in default
 * SharedPreferences under "totalWidgets" and hands every real action to
 * SpeedDialProWidget4x4Configure. All broadcasts arrive in onReceive, which turns contact-slot
 * clicks into delayed activity launches through startIntent and uses delete and update broadcasts
 * to keep the stored count in line with the ids AppWidgetManager reports. When an update finds
 * more widget ids than the stored count, addEmptyGroup draws an empty placeholder on the newest id
 * whose tap opens configuration; otherwise every widget is refreshed by the configure activity.
 * The static prefs handle, count and RemoteViews fields are rewritten on each call, so they keep
 * no reliable value between broadcasts.
 */
package com.oblaren.jozsefcsiza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

/**
 * One provider instance may be created per broadcast, which is why shared data lives in
 * SharedPreferences and in static fields rather than in instance fields.
 */
public class SpeedDialProWidget4x4Provider extends AppWidgetProvider {

    /**
     * Scratch RemoteViews: views is rebuilt by widgetTouchColor and mainViews by addEmptyGroup,
     * each time before use, so neither carries state across calls.
     */
    static RemoteViews views, mainViews;

    /**
     * Value stored under a new widget's id key in preferences by addEmptyGroup, marking that
     * widget as placed but not yet set up.
     */
    static String EMPTY = "empty";
    /**
     * Action on the PendingIntent an empty widget fires, telling the configure activity to set up
     * the widget id passed in its extras.
     */
    public static String NEW_WIDGET = "newwidget";
    /**
     * Action the update branch of onReceive sends to the configure activity when the widget count
     * is unchanged or has shrunk.
     */
    public static String REFRESH_ALL_WIDGET = "refreshallwidget";
    /**
     * ACTION_DOWN and ACTION_UP are the only action values widgetTouchColor reacts to; any other
     * string leaves the slot background as the fresh layout has it.
     */
    public static String ACTION_DOWN = "action_down";
    public static String ACTION_UP = "action_up";
    /**
     * Click and call strings form 54 pairs, slots 0 through 53: the CLICK string is matched as a
     * broadcast action and the CALL string of the same index becomes the configure activity's
     * action.
     */
    public static String CONTACT0_WIDGET_CLICK = "contactwidgetclick0";
    public static String CONTACT0_WIDGET_CALL = "contactwidgetcall0";
    public static String CONTACT1_WIDGET_CLICK = "contactwidgetclick1";
    public static String CONTACT1_WIDGET_CALL = "contactwidgetcall1";
    public static String CONTACT2_WIDGET_CLICK = "contactwidgetclick2";
    public static String CONTACT2_WIDGET_CALL = "contactwidgetcall2";
    public static String CONTACT3_WIDGET_CLICK = "contactwidgetclick3";
    public static String CONTACT3_WIDGET_CALL = "contactwidgetcall3";
    public static String CONTACT4_WIDGET_CLICK = "contactwidgetclick4";
    public static String CONTACT4_WIDGET_CALL = "contactwidgetcall4";
    public static String CONTACT5_WIDGET_CLICK = "contactwidgetclick5";
    public static String CONTACT5_WIDGET_CALL = "contactwidgetcall5";
    public static String CONTACT6_WIDGET_CLICK = "contactwidgetclick6";
    public static String CONTACT6_WIDGET_CALL = "contactwidgetcall6";
    public static String CONTACT7_WIDGET_CLICK = "contactwidgetclick7";
    public static String CONTACT7_WIDGET_CALL = "contactwidgetcall7";
    public static String CONTACT8_WIDGET_CLICK = "contactwidgetclick8";
    public static String CONTACT8_WIDGET_CALL = "contactwidgetcall8";
    public static String CONTACT9_WIDGET_CLICK = "contactwidgetclick9";
    public static String CONTACT9_WIDGET_CALL = "contactwidgetcall9";
    public static String CONTACT10_WIDGET_CLICK = "contactwidgetclick10";
    public static String CONTACT10_WIDGET_CALL = "contactwidgetcall10";
    public static String CONTACT11_WIDGET_CLICK = "contactwidgetclick11";
    public static String CONTACT11_WIDGET_CALL = "contactwidgetcall11";
    public static String CONTACT12_WIDGET_CLICK = "contactwidgetclick12";
    public static String CONTACT12_WIDGET_CALL = "contactwidgetcall12";
    public static String CONTACT13_WIDGET_CLICK = "contactwidgetclick13";
    public static String CONTACT13_WIDGET_CALL = "contactwidgetcall13";
    public static String CONTACT14_WIDGET_CLICK = "contactwidgetclick14";
    public static String CONTACT14_WIDGET_CALL = "contactwidgetcall14";
    public static String CONTACT15_WIDGET_CLICK = "contactwidgetclick15";
    public static String CONTACT15_WIDGET_CALL = "contactwidgetcall15";
    public static String CONTACT16_WIDGET_CLICK = "contactwidgetclick16";
    public static String CONTACT16_WIDGET_CALL = "contactwidgetcall16";
    public static String CONTACT17_WIDGET_CLICK = "contactwidgetclick17";
    public static String CONTACT17_WIDGET_CALL = "contactwidgetcall17";
    public static String CONTACT18_WIDGET_CLICK = "contactwidgetclick18";
    public static String CONTACT18_WIDGET_CALL = "contactwidgetcall18";
    public static String CONTACT19_WIDGET_CLICK = "contactwidgetclick19";
    public static String CONTACT19_WIDGET_CALL = "contactwidgetcall19";
    public static String CONTACT20_WIDGET_CLICK = "contactwidgetclick20";
    public static String CONTACT20_WIDGET_CALL = "contactwidgetcall20";
    public static String CONTACT21_WIDGET_CLICK = "contactwidgetclick21";
    public static String CONTACT21_WIDGET_CALL = "contactwidgetcall21";
    public static String CONTACT22_WIDGET_CLICK = "contactwidgetclick22";
    public static String CONTACT22_WIDGET_CALL = "contactwidgetcall22";
    public static String CONTACT23_WIDGET_CLICK = "contactwidgetclick23";
    public static String CONTACT23_WIDGET_CALL = "contactwidgetcall23";
    public static String CONTACT24_WIDGET_CLICK = "contactwidgetclick24";
    public static String CONTACT24_WIDGET_CALL = "contactwidgetcall24";
    public static String CONTACT25_WIDGET_CLICK = "contactwidgetclick25";
    public static String CONTACT25_WIDGET_CALL = "contactwidgetcall25";
    public static String CONTACT26_WIDGET_CLICK = "contactwidgetclick26";
    public static String CONTACT26_WIDGET_CALL = "contactwidgetcall26";
    public static String CONTACT27_WIDGET_CLICK = "contactwidgetclick27";
    public static String CONTACT27_WIDGET_CALL = "contactwidgetcall27";
    public static String CONTACT28_WIDGET_CLICK = "contactwidgetclick28";
    public static String CONTACT28_WIDGET_CALL = "contactwidgetcall28";
    public static String CONTACT29_WIDGET_CLICK = "contactwidgetclick29";
    public static String CONTACT29_WIDGET_CALL = "contactwidgetcall29";
    public static String CONTACT30_WIDGET_CLICK = "contactwidgetclick30";
    public static String CONTACT30_WIDGET_CALL = "contactwidgetcall30";
    public static String CONTACT31_WIDGET_CLICK = "contactwidgetclick31";
    public static String CONTACT31_WIDGET_CALL = "contactwidgetcall31";
    public static String CONTACT32_WIDGET_CLICK = "contactwidgetclick32";
    public static String CONTACT32_WIDGET_CALL = "contactwidgetcall32";
    public static String CONTACT33_WIDGET_CLICK = "contactwidgetclick33";
    public static String CONTACT33_WIDGET_CALL = "contactwidgetcall33";
    public static String CONTACT34_WIDGET_CLICK = "contactwidgetclick34";
    public static String CONTACT34_WIDGET_CALL = "contactwidgetcall34";
    public static String CONTACT35_WIDGET_CLICK = "contactwidgetclick35";
    public static String CONTACT35_WIDGET_CALL = "contactwidgetcall35";
    public static String CONTACT36_WIDGET_CLICK = "contactwidgetclick36";
    public static String CONTACT36_WIDGET_CALL = "contactwidgetcall36";
    public static String CONTACT37_WIDGET_CLICK = "contactwidgetclick37";
    public static String CONTACT37_WIDGET_CALL = "contactwidgetcall37";
    public static String CONTACT38_WIDGET_CLICK = "contactwidgetclick38";
    public static String CONTACT38_WIDGET_CALL = "contactwidgetcall38";
    public static String CONTACT39_WIDGET_CLICK = "contactwidgetclick39";
    public static String CONTACT39_WIDGET_CALL = "contactwidgetcall39";
    public static String CONTACT40_WIDGET_CLICK = "contactwidgetclick40";
    public static String CONTACT40_WIDGET_CALL = "contactwidgetcall40";
    public static String CONTACT41_WIDGET_CLICK = "contactwidgetclick41";
    public static String CONTACT41_WIDGET_CALL = "contactwidgetcall41";
    public static String CONTACT42_WIDGET_CLICK = "contactwidgetclick42";
    public static String CONTACT42_WIDGET_CALL = "contactwidgetcall42";
    public static String CONTACT43_WIDGET_CLICK = "contactwidgetclick43";
    public static String CONTACT43_WIDGET_CALL = "contactwidgetcall43";
    public static String CONTACT44_WIDGET_CLICK = "contactwidgetclick44";
    public static String CONTACT44_WIDGET_CALL = "contactwidgetcall44";
    public static String CONTACT45_WIDGET_CLICK = "contactwidgetclick45";
    public static String CONTACT45_WIDGET_CALL = "contactwidgetcall45";
    public static String CONTACT46_WIDGET_CLICK = "contactwidgetclick46";
    public static String CONTACT46_WIDGET_CALL = "contactwidgetcall46";
    public static String CONTACT47_WIDGET_CLICK = "contactwidgetclick47";
    public static String CONTACT47_WIDGET_CALL = "contactwidgetcall47";
    public static String CONTACT48_WIDGET_CLICK = "contactwidgetclick48";
    public static String CONTACT48_WIDGET_CALL = "contactwidgetcall48";
    public static String CONTACT49_WIDGET_CLICK = "contactwidgetclick49";
    public static String CONTACT49_WIDGET_CALL = "contactwidgetcall49";
    public static String CONTACT50_WIDGET_CLICK = "contactwidgetclick50";
    public static String CONTACT50_WIDGET_CALL = "contactwidgetcall50";
    public static String CONTACT51_WIDGET_CLICK = "contactwidgetclick51";
    public static String CONTACT51_WIDGET_CALL = "contactwidgetcall51";
    public static String CONTACT52_WIDGET_CLICK = "contactwidgetclick52";
    public static String CONTACT52_WIDGET_CALL = "contactwidgetcall52";
    public static String CONTACT53_WIDGET_CLICK = "contactwidgetclick53";
    public static String CONTACT53_WIDGET_CALL = "contactwidgetcall53";

    /**
     * Reassigned from PreferenceManager in each branch that reads preferences, so no method
     * depends on an earlier call having set it.
     */
    static SharedPreferences mPrefs;

    /**
     * Copy of the stored "totalWidgets" value, refreshed from preferences just before each
     * comparison.
     */
    static int totalWidgets;

    /**
     * These are static, and startIntent copies them into locals before posting the delayed
     * runnable. A second click within the 100 ms delay overwrites them but does not change the
     * first launch.
     */
    static int appWidgetId, position;

    /**
     * onUpdate, onEnabled, onDisabled and onDeleted only defer to the base class; the base
     * onReceive, called at the end of onReceive here, still dispatches to them.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Each CLICK action n maps to the CALL action with the same index, 0 through 53. The
        // checks are independent ifs, and since every action string differs, at most one matches.
        // A new slot needs its constant pair and a branch here.
        if (intent.getAction().equals(CONTACT0_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT0_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT1_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT1_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT2_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT2_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT3_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT3_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT4_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT4_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT5_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT5_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT6_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT6_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT7_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT7_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT8_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT8_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT9_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT9_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT10_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT10_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT11_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT11_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT12_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT12_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT13_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT13_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT14_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT14_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT15_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT15_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT16_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT16_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT17_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT17_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT18_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT18_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT19_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT19_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT20_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT20_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT21_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT21_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT22_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT22_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT23_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT23_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT24_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT24_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT25_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT25_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT26_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT26_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT27_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT27_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT28_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT28_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT29_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT29_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT30_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT30_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT31_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT31_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT32_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT32_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT33_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT33_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT34_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT34_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT35_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT35_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT36_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT36_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT37_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT37_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT38_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT38_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT39_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT39_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT40_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT40_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT41_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT41_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT42_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT42_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT43_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT43_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT44_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT44_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT45_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT45_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT46_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT46_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT47_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT47_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT48_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT48_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT49_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT49_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT50_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT50_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT51_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT51_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT52_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT52_WIDGET_CALL);
        }
        if (intent.getAction().equals(CONTACT53_WIDGET_CLICK)) {
            startIntent(context, intent, CONTACT53_WIDGET_CALL);
        }
        // Keeps the stored count close to the real number of widgets when some are removed, e.g.
        // stored 3 with two deleted ids gives 1.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A stored count of 0 is left alone so the subtraction cannot run on a counter that is
            // already empty.
            if (mPrefs.getInt("totalWidgets", 0) != 0) {
                SharedPreferences.Editor editor = mPrefs.edit();
                int[] deletedIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                // Without an id array the removal counts as one widget; Math.max on the next line
                // clamps at 0, so stored 1 with 3 deleted ids gives 0, not -2.
                int deletedCount = (deletedIds != null) ? deletedIds.length : 1;
                editor.putInt("totalWidgets", Math.max(0, mPrefs.getInt("totalWidgets", 0) - deletedCount));
                editor.commit();
            }
            // Whatever the arithmetic gave, an empty id list from AppWidgetManager resets the
            // count to 0, so the next placed widget is seen as new.
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName appWidget = new ComponentName(context, SpeedDialProWidget4x4Provider.class);
            int[] appWidgetIds = mgr.getAppWidgetIds(appWidget);
            if (appWidgetIds.length == 0) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt("totalWidgets", 0);
                editor.commit();
            }
        }
        // The host sends this update both when a widget is placed and on refresh; comparing the
        // live id count with the stored one tells the two cases apart.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            totalWidgets = mPrefs.getInt("totalWidgets", 0);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName appWidget = new ComponentName(context, SpeedDialProWidget4x4Provider.class);
            int[] appWidgetIds = mgr.getAppWidgetIds(appWidget);
            // Closes the running SpeedDialActivity through its static instance; any exception,
            // such as when no instance is set, is swallowed so the update still goes on.
            try {
                SpeedDialActivity.speedDialActivity.finish();
            } catch (Exception e) {
            }
            // More widgets than counted means a new one was just placed
            if (appWidgetIds.length > totalWidgets) {
                // Example: stored count 2 and three ids reported takes this branch, and
                // addEmptyGroup raises the stored count to 3.
                addEmptyGroup(context, EMPTY);
            } else {
                // Equal or fewer ids, e.g. stored 4 and three ids, rewrites the count to the live
                // value 3 before refreshing, so a lost delete broadcast is corrected here.
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt("totalWidgets", appWidgetIds.length);
                editor.commit();
                Intent startIntent = new Intent(context, SpeedDialProWidget4x4Configure.class);
                // A BroadcastReceiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // needed for startActivity; CLEAR_TOP brings an existing configure instance
                // forward rather than stacking another.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.setAction(REFRESH_ALL_WIDGET);
                context.startActivity(startIntent);
            }
        }
        // Called after the custom handling so that AppWidgetProvider still routes standard widget
        // broadcasts to the lifecycle callbacks above.
        super.onReceive(context, intent);
    }

    /**
     * Shows the empty placeholder on one widget, records it as placed in preferences and wires its
     * tap to open configuration with NEW_WIDGET; the action argument becomes the value stored
     * under the widget's id.
     */
    public void addEmptyGroup(Context context, String action) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        totalWidgets = mPrefs.getInt("totalWidgets", 0);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName appWidget = new ComponentName(context, SpeedDialProWidget4x4Provider.class);
        // Reached from onReceive only when there are more ids than the stored count, which is
        // never below 0, so the array holds at least one id and the index below is valid.
        int[] appWidgetIds = mgr.getAppWidgetIds(appWidget);
        // The last id in the reported array is taken as the widget just placed.
        int appWidgetId = appWidgetIds[appWidgetIds.length - 1];
        // Display.getSize gives the screen size in pixels; only its width picks the layout.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Layout is chosen by screen width
        if (width >= 1080) {
            mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p);
        } else if (width >= 720 && width < 1080) {
            mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p);
        } else {
            mainViews = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p);
        }
        // Turns on the empty-state container of the chosen layout; that same view id gets the
        // click PendingIntent further down.
        mainViews.setInt(R.id.widget4x4emptyLayout, "setVisibility", View.VISIBLE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // The count is re-read from preferences here rather than taken from totalWidgets; after
        // commit the stored count equals the number of ids, so the next update broadcast takes the
        // refresh branch instead of adding again.
        editor.putInt("totalWidgets", mPrefs.getInt("totalWidgets", 0) + 1);
        // The widget id in decimal text is the preference key, e.g. id 42 is stored as "42" mapped
        // to the action text, normally EMPTY.
        editor.putString(Integer.toString(appWidgetId), action);
        editor.commit();
        Intent intentConfigType = new Intent(context, SpeedDialProWidget4x4Configure.class);
        Bundle mAppWidgetId = new Bundle();
        mAppWidgetId.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentConfigType.putExtras(mAppWidgetId);
        intentConfigType.setAction(NEW_WIDGET);
        // Using the widget id as request code keeps each widget's PendingIntent separate, because
        // PendingIntents differing only in extras would otherwise be shared; FLAG_UPDATE_CURRENT
        // writes the latest extras into an existing one.
        PendingIntent pendingIntentConfigType = PendingIntent.getActivity(context, appWidgetId, intentConfigType, PendingIntent.FLAG_UPDATE_CURRENT);
        mainViews.setOnClickPendingIntent(R.id.widget4x4emptyLayout, pendingIntentConfigType);
        // updateAppWidget replaces the widget's whole view tree with mainViews, so only what was
        // set on it above is shown.
        mgr.updateAppWidget(appWidgetId, mainViews);
    }

    /**
     * Launches the configure activity for one contact slot with action set to the given CALL
     * string, after a 100 ms delay, passing the widget id and slot position taken from the click
     * intent.
     */
    public void startIntent(final Context context, Intent intent, final String action) {

        // Reset to -1 so a click intent with no extras fails the check below and launches nothing.
        appWidgetId = -1;
        position = -1;

        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // Bundle.getInt returns 0 for an absent key, so -1 survives only when the bundle is
            // null or the sender put -1 itself.
            appWidgetId = mBundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            position = mBundle.getInt("position");
        }
        if ((appWidgetId != -1) && (position != -1)) {
            final int clickedWidgetId = appWidgetId;
            final int clickedPosition = position;
            // A no-argument Handler binds to the calling thread's Looper; onReceive runs on the
            // main thread, which has one, so the runnable runs there after 100 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Any running SpeedDialActivity is closed first, with failures ignored, so
                        // the configure activity is not started on top of it.
                        SpeedDialActivity.speedDialActivity.finish();
                    } catch (Exception e) {
                    }
                    try {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context comes from a
                        // broadcast and not from an Activity.
                        Intent startIntent = new Intent(context, SpeedDialProWidget4x4Configure.class);
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startIntent.setAction(action);
                        Bundle mBundle = new Bundle();
                        // The extras use the literal keys "appWidgetId" and "position", which the
                        // configure activity must read under the same names.
                        mBundle.putInt("appWidgetId", clickedWidgetId);
                        mBundle.putInt("position", clickedPosition);
                        startIntent.putExtras(mBundle);
                        // Any exception from building or starting the activity is caught and
                        // dropped, so a failed launch does nothing visible.
                        context.startActivity(startIntent);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        }
    }

    /**
     * Pushes a fresh transparent-contact layout, picked by screen width with the same thresholds
     * as addEmptyGroup, to widgetId, with the background of view contactResourceID set for a press
     * or a release.
     */
    public void widgetTouchColor(Context context, String action, int contactResourceID, int widgetId) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        if (width >= 1080) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget4x4_1080p_4column_contacttransparent);
        } else if (width >= 720 && width < 1080) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget4x4_720p_4column_contacttransparent);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget4x4_480p_4column_contacttransparent);
        }
        if (action.equals(ACTION_DOWN)) {
            // On press the slot gets the touch-highlight drawable; setInt with
            // "setBackgroundResource" calls that View method on the view inside the widget host.
            views.setInt(contactResourceID, "setBackgroundResource", R.drawable.widget4x4contact_background_touch);
        }
        if (action.equals(ACTION_UP)) {
            // On release, resource id 0 removes the background, returning the slot to the
            // transparent look of the layout.
            views.setInt(contactResourceID, "setBackgroundResource", 0);
        }
        // Sends the whole rebuilt layout and not a partial update, so the widget shows this layout
        // with only the one background change applied.
        mgr.updateAppWidget(widgetId, views);
    }

}
