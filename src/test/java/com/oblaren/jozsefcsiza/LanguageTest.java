/*
 * Checks the language files by reading each one into Language's static String fields and looking,
 * through reflection, for any field left unset. language() allocates the three static arrays sized
 * by totallanguage before a Language is built. unread() fills the language list, blanks every
 * static String field whose name starts with an underscore, reads one code, then lists the fields
 * still null or empty. All of this state is static, so each read starts from blanked fields, and a
 * value left over from an earlier read cannot hide a field that a file fails to set.
 */
package com.oblaren.jozsefcsiza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Allocates the language tables as SpeedDialActivity.initialize does before loading. */
	private Language language() {
		Language.languagelist = new String[Language.totallanguage];
		Language.nyelveklist = new String[Language.totallanguage];
		Language.languagefiles = new int[Language.totallanguage];
		return new Language();
	}

	private List<String> unread(String code) throws Exception {
		Language language = language();
		language.nyelveklistaba(context, PreferenceManager.getDefaultSharedPreferences(context));
		// Without this blanking, a field filled by a previous language would count as read for
		// this one.
		for (Field field : Language.class.getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class && field.getName().startsWith("_"))
				field.set(null, null);
		language.languageRead(context, code);
		List<String> unread = new ArrayList<String>();
		// A field counts as unread when it is null or the empty string after the read; names
		// containing "_text" are skipped.
		for (Field field : Language.class.getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class && field.getName().startsWith("_")
					&& !field.getName().contains("_text") // group names, set apart from the files
					&& (field.get(null) == null || ((String) field.get(null)).isEmpty()))
				unread.add(field.getName());
		return unread;
	}

	@Test
	public void everyLanguageFileFillsEveryField() throws Exception {
		// The fifteen codes match the fifteen names the last test expects; an empty list for a
		// code means its file set every field.
		for (String code : new String[] {"de", "en", "es", "fr", "it", "hu", "pl", "pt", "ro", "tr", "ru", "el", "iw", "ar", "ja"})
			assertEquals(code, new ArrayList<String>(), unread(code));
	}

	@Test
	public void englishAndOtherLanguagesDiffer() throws Exception {
		unread("en");
		assertEquals("Cancel", Language._cancel);
		String english = Language._settings;
		// The German read overwrites the same static fields, so a changed _settings shows the
		// second file replaced the first.
		unread("de");
		assertNotEquals(english, Language._settings);
		assertEquals(0, Language.counter); // counts overlay lines only, and there is none
	}

	@Test
	public void languageNamesListHoldsFifteenNames() {
		Language language = language();
		language.nyelvekfilebolistaba(context);
		// nyelvekfilebolistaba fills nyelveklist; index 1 must be the English entry.
		assertEquals(15, Language.nyelveklist.length);
		for (String name : Language.nyelveklist)
			assertTrue(name, name.contains("("));
		assertTrue(Language.nyelveklist[1].startsWith("English"));
	}
}
