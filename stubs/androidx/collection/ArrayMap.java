/*
 * Stand-in for ArrayMap of the AndroidX collection library (androidx.collection:collection, not on
 * this build's class path), which play-services-basement needs at run time: when a Task listener
 * is bound to an Activity (GDriveFolder, ExportContacts, ImportContacts), basement keeps the
 * activity's lifecycle callbacks in one, used only as a java.util.Map.
 */
package androidx.collection;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
}
