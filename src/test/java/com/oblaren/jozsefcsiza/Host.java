package com.oblaren.jozsefcsiza;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.oblaren.hoststandin.ContactsStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, as a phone does it: the contacts and call-log stand-in with its data, a Google
 * account, the launcher's start of an activity and the user's "Allow" on the permission request.
 * The launcher and the tests start the app through here.
 */
public class Host {

	/** Registers the contacts and call-log stand-in, loads the sample data file, adds a Google account. */
	public static void phone() throws Exception {
		standIn();
		try (InputStream in = new FileInputStream("stubs/com/oblaren/hoststandin/sample-contacts.txt")) {
			ContactsStandIn.loadSample(app().getContentResolver(), in);
		}
		shadowOf(AccountManager.get(app())).addAccount(new Account("user@example.com", "com.google"));
	}

	/** The contacts and call-log stand-in, empty, where the phone's providers would be. */
	public static void standIn() {
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(ContactsStandIn.class, CallLog.AUTHORITY);
	}

	/** The system's own "android" package, which every phone has (Language reads its locale). */
	public static void system() {
		PackageInfo android = new PackageInfo();
		android.packageName = "android";
		android.applicationInfo = new ApplicationInfo();
		android.applicationInfo.packageName = "android";
		shadowOf(app().getPackageManager()).installPackage(android);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher's intent: MAIN/LAUNCHER of this package, as the manifest declares it. */
	public static Intent launcherIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().queryIntentActivities(intent, 0).get(0);
		return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** Starts the activity that the intent names, answers the permission request with "Allow". */
	public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		system();
		// The app keeps its state in statics; a phone starts it in a fresh process, where resume is 1.
		SpeedDialActivity.resume = 1;
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		allow(controller.get());
		idle();
		return controller;
	}

	@SuppressWarnings("unchecked")
	public static ActivityController<SpeedDialActivity> startApp() {
		return start(SpeedDialActivity.class, launcherIntent());
	}

	/** The user taps "Allow": every permission that the manifest asks for is granted. */
	public static void allow(Activity activity) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request == null)
			return;
		try {
			PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
					PackageManager.GET_PERMISSIONS);
			shadowOf(app()).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		int[] results = new int[request.requestedPermissions.length];
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** Lets the main looper run what is posted, delays included (the ad is posted 250 ms later). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A finger's tap on the view's centre, sent through its window as the screen sends it. */
	public static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	/** A finger held on the view past the long-press timeout, then lifted. */
	public static void longTouch(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	/** One touch event at the view's centre, in screen coordinates, dispatched from its window's root. */
	public static void touch(View view, int action) {
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
		touchAt(view.getRootView(), action, x, y);
	}

	public static void touchAt(View root, int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The shown TextView with exactly this text inside the view, or null. */
	public static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The shown TextView with exactly this text, in the newest shown dialog first, then the activity's window; or null. */
	public static TextView text(Activity activity, String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing()) {
				TextView found = find(dialogs.get(i).getWindow().getDecorView(), text);
				if (found != null)
					return found;
			}
		return find(activity.getWindow().getDecorView(), text);
	}

	/** The activity's window with the shown dialogs drawn over it, as the screen shows them. */
	public static Bitmap screen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing())
				continue;
			View view = dialog.getWindow().getDecorView();
			canvas.save();
			canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
			canvas.restore();
		}
		return bitmap;
	}

	public static void png(Bitmap bitmap, File file) throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The texts on screen: the activity's window, then each shown dialog. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				collect(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
