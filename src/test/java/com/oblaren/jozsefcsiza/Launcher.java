package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the app under Robolectric as a phone's launcher does, writes the screen to a PNG
 * and prints the texts on it. Not a test (surefire runs it only when named):
 * mvn -q test -Dtest=Launcher [-Dscreen=target/screen.png] [-Dactivity=SelectGroupForWidget -DappWidgetId=1]
 * [-Dactivity=SpeedDialProWidget4x4Configure -Daction=newwidget]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Host.phone();
		String name = System.getProperty("activity", "");
		Intent intent = Host.launcherIntent();
		if (!name.isEmpty()) {
			// A user places a widget after opening the app once, which writes its group files;
			// closing the app takes its windows (the first-run dialog) with it.
			Host.startApp().pause().stop().destroy();
			ShadowDialog.reset();
			intent = new Intent(System.getProperty("action"))
					.setClassName(Host.app(), getClass().getPackage().getName() + "." + name)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, Integer.getInteger("appWidgetId", 1));
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Host.start(cls, intent).get();
		File file = new File(System.getProperty("screen", "target/screen.png"));
		Host.png(Host.screen(activity), file);
		System.out.println("Screen written to " + file);
		for (String text : Host.texts(activity))
			System.out.println(text);
	}
}
