/*
 * Stand-in for FragmentActivity of the AndroidX fragment library (not on this build's class path), which
 * play-services-basement needs on the class path: when a Task listener is bound to an Activity
 * (GDriveFolder, ExportContacts, ImportContacts), its LifecycleActivity asks "instanceof
 * FragmentActivity". The app has none, so the class only has to load; basement then keeps the
 * listeners in a platform Fragment of the activity.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
