/*
 * Loads the app's interface strings from line-based, key-prefixed language files into static
 * fields, and can also collect keys and values into lists for translation work. nyelveklistaba
 * fills the parallel code and raw-resource arrays and, on first run, picks a code from the system
 * locale. languageRead then opens the raw file for a code, and languageInputStreamRead sends each
 * line through readLanguageData into the field for its key. When isTranslation is set,
 * readLanguageDataTranslationToList also records values: from a plain read, the translation's
 * built-in file, or an external-storage file laid over it by readTranslationFile. All of this
 * state is static and shared, and the three flags plus counter decide where each value goes, so
 * initVariables belongs before a fresh translation load.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is static, so all Language instances read and write the same strings, lists and
 * flags; the methods act on that shared state whichever instance calls them.
 */
public class Language {

	/**
	 * Call before a fresh translation load. Loads append to these lists, so leftover entries would
	 * shift every index that the external-storage pass overwrites by keyed-line order.
	 */
	public void initVariables(){
		isTranslationFile = false;
		isTranslation = false;
		isTranslationFromSD = false;
		// Fresh list objects are assigned rather than cleared, so a reference someone kept to an
		// old list still sees the old entries.
		tranlsationCodeList = new ArrayList<String>();
		englishList = new ArrayList<String>();
		translatedList = new ArrayList<String>();
	}
	
	public void languageRead(Context context, String language) {

		// These eight values are fixed here and no key in languageInputStreamRead assigns them, so
		// after any languageRead they hold exactly these texts whatever language was chosen.
		_training = "Training";
		_course = "Course";
		_store = "Store";
		_emergency = "Emergency";
		_friends = "Friends";
		_family = "Family";
		_business = "Business";
		_work = "Work";
		
		// counter is only used while isTranslationFromSD is true, but it is reset here so every
		// read starts from entry zero. Clearing isTranslationFile keeps a plain language read from
		// landing in translatedList.
		counter = 0;
		isTranslationFile = false;
		// The loop does not stop at the first match, and languagelist must already be filled by
		// nyelveklistaba, since a null entry would throw on equals. If two slots held the same
		// code, both files would load in turn and the later values would win. An unknown code
		// loads nothing, leaving every other string field unchanged.
		for (int i = 0; i < languagelist.length; i++) {
			if (languagelist[i].equals(language)) {
				//Nyelvek file olvasás
				languageInputStreamRead(context.getResources().openRawResource(languagefiles[i]));
			}
		}
	}

	/**
	 * Two passes. First the built-in raw file whose code equals translationfilename fills
	 * translatedList by appending. Then the external-storage file of the same name, if readable,
	 * overwrites those entries in keyed-line order. The string fields end up holding whichever value was
	 * read last.
	 */
	public void readTranslationFile(Context context, String translationfilename){
		isTranslation = true;
		isTranslationFile = true;
		// inputStream is cleared so that, if no built-in code matches, the field does not keep an
		// earlier stream.
		inputStream = null;
		isTranslationFromSD = false;
		for (int i = 0; i < languagelist.length; i++) {
			if (languagelist[i].equals(translationfilename)) {
				//Fordítási fájl belső memória(nyelvek mappa)
				inputStream = context.getResources().openRawResource(languagefiles[i]);
				languageInputStreamRead(inputStream);
			}
		}
		// counter must start again at zero so the overlay's first keyed line replaces entry 0.
		counter = 0;
		isTranslationFromSD = true;
		// For translationfilename "de" the overlay path is the external storage root followed by
		// /SpeedDialTranslation/de.txt.
		sdCard = Environment.getExternalStorageDirectory();
		File file= new File(sdCard.getAbsolutePath() + "/SpeedDialTranslation/"+ translationfilename+".txt");
		// A missing or unreadable overlay is skipped silently, so the built-in translation values
		// stay as read in the first pass.
		if (file.canRead()){
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
			// The overlay goes through the same key chain, so besides replacing list entries it
			// also reassigns each string field whose key it contains.
			languageInputStreamRead(inputStream);
		} //end if
		
	}//end method
	
	/**
	 * The three flag combinations select the target. With no translation file, the key goes into
	 * tranlsationCodeList and the value into englishList. With the built-in translation, the value
	 * is appended to translatedList. With the external-storage overlay, the entry at the current
	 * keyed-line index is replaced.
	 */
	public void readLanguageDataTranslationToList(String language, String _value){
		if (isTranslationFile == false) {
			tranlsationCodeList.add(language);
			englishList.add(_value);
		}
		if (isTranslationFile == true && isTranslationFromSD == false) {
			translatedList.add(_value);
		}
		// counter counts only keyed lines of the overlay, so it lines up with translatedList when
		// both files list their keys in the same order. Entries beyond the built-in list are
		// ignored.
		if (isTranslationFile == true && isTranslationFromSD == true) {
			if (counter < translatedList.size()) {
				translatedList.set(counter, _value);
			}
			// counter advances even when the entry is out of range. Example: a built-in pass that
			// appends 3 values, then an overlay with 4 keyed lines, replaces indexes 0 to 2,
			// ignores the fourth value and leaves counter at 4.
			counter++;
		}
	}
	
	
	/**
	 * Returns the line with the key text removed and outer whitespace trimmed, and records it
	 * first when isTranslation is on. String.replace removes every occurrence of the key, not only
	 * the leading one; for example "cancel-  Abort " becomes "Abort".
	 */
	public String readLanguageData(String _linedata, String _language){
		String _value = _linedata.replace(_language, "").trim();
		if (isTranslation == true) {
			readLanguageDataTranslationToList(_language, _value);
		}
		return _value;
	}//end method
	
	/**
	 * Reads the stream line by line until its end, hands each keyed line to readLanguageData and
	 * assigns the result to the matching static field. A line matching no key is dropped before
	 * readLanguageData, so it adds no list entry and does not advance counter. A field whose key
	 * never appears keeps its previous value, which is how the overlay can change only some
	 * strings.
	 */
	public void languageInputStreamRead(InputStream _inputStream){
		try {
			// Lines are decoded with the charset named "Unicode", so every raw and
			// external-storage file has to be stored in an encoding that name accepts. An
			// unsupported name would surface as an IOException, caught below.
			BufferedReader _reader = new BufferedReader(new InputStreamReader(_inputStream, "Unicode"));
			String _linedata;
			while ((_linedata = _reader.readLine()) != null) {
				// Each line goes to the first key in this chain whose text occurs anywhere in it,
				// value included. Keys such as calllogg-, settingss- or incomingcalll- are spelled
				// so they do not contain shorter keys like call- or settings-. A new key must not
				// contain the text of a key checked earlier, or that earlier branch captures its
				// lines.
				if (_linedata.contains("calllogleftcolorsdiv-")) {	_calllogleftcolors = readLanguageData(_linedata, "calllogleftcolorsdiv-");	}
				else
				if (_linedata.contains("lqimagesdisable-")) {	_lqimagesdisable = readLanguageData(_linedata, "lqimagesdisable-");	}
				else
				if (_linedata.contains("lqimagesenable-")) {	_lqimagesenable = readLanguageData(_linedata, "lqimagesenable-");	}
				else
				if (_linedata.contains("lowqualityimages-")) {	_lowqualityimages = readLanguageData(_linedata, "lowqualityimages-");	}
				else
				if (_linedata.contains("asyncloadimagesdisable-")) {	_asyncloadimagesdisable = readLanguageData(_linedata, "asyncloadimagesdisable-");	}
				else
				if (_linedata.contains("asyncloadimagesenable-")) {	_asyncloadimagesenable = readLanguageData(_linedata, "asyncloadimagesenable-");	}				
				else
				if (_linedata.contains("asyncloadimages-")) {	_asyncloadimages = readLanguageData(_linedata, "asyncloadimages-");	}
				else
				if (_linedata.contains("syncedcontactsclose-")) {	_syncedcontactsclose = readLanguageData(_linedata, "syncedcontactsclose-");	}
				else
				if (_linedata.contains("syncedcontactsdisable-")) {	_syncedcontactsdisable = readLanguageData(_linedata, "syncedcontactsdisable-");	}
				else
				if (_linedata.contains("syncedcontactsenable-")) {	_syncedcontactsenable = readLanguageData(_linedata, "syncedcontactsenable-");	}
				else
				if (_linedata.contains("syncedcontacts-")) {	_syncedcontacts = readLanguageData(_linedata, "syncedcontacts-");	}
				else
				if (_linedata.contains("24hformat-")) {	_twentyfourhformat = readLanguageData(_linedata, "24hformat-");	}
				else
				if (_linedata.contains("translation-")) {	_translation = readLanguageData(_linedata, "translation-");	}
				else
				if (_linedata.contains("credits-")) {	_credits = readLanguageData(_linedata, "credits-");	}
				else
				if (_linedata.contains("selectaccount-")) {	_selectaccount = readLanguageData(_linedata, "selectaccount-");	}
				else
				if (_linedata.contains("usbstorage-")) {	_usbstorage = readLanguageData(_linedata, "usbstorage-");	}
				else
				if (_linedata.contains("performance-")) {	_performance = readLanguageData(_linedata, "performance-");	}
				else
				if (_linedata.contains("share-")) {	_share = readLanguageData(_linedata, "share-");	}
				else
				if (_linedata.contains("callduration-")) {	_duration = readLanguageData(_linedata, "callduration-");	}
				else
				if (_linedata.contains("widgetplusrow-")) {	_widgetplusrow = readLanguageData(_linedata, "widgetplusrow-");	}
				else
				if (_linedata.contains("contactpadding-")) {	_contactpadding = readLanguageData(_linedata, "contactpadding-");	}
				else
				if (_linedata.contains("calllogg-")) {	_calllog = readLanguageData(_linedata, "calllogg-");	}
				else
				if (_linedata.contains("contactss-")) {	_contactss = readLanguageData(_linedata, "contactss-");	}
				else
				if (_linedata.contains("dialpaad-")) {	_dialpad = readLanguageData(_linedata, "dialpaad-");	}				
				else
				if (_linedata.contains("add-")) {	_add = readLanguageData(_linedata, "add-");	}
				else
				if (_linedata.contains("sms-")) {	_sms = readLanguageData(_linedata, "sms-");	}
				else
				if (_linedata.contains("change-")) {	_change = readLanguageData(_linedata, "change-");	}
				else
				if (_linedata.contains("rename-")) {	_rename = readLanguageData(_linedata, "rename-");	}
				else
				if (_linedata.contains("remove-")) {	_remove = readLanguageData(_linedata, "remove-");	}
				else
				if (_linedata.contains("delete-")) {	_removetotally = readLanguageData(_linedata, "delete-");	}
				else
				if (_linedata.contains("resetchoice-")) {	_resetchoice = readLanguageData(_linedata, "resetchoice-");	}
				else
				if (_linedata.contains("cancel-")) {	_cancel = readLanguageData(_linedata, "cancel-");	}
				else
				if (_linedata.contains("remember-")) {	_remember = readLanguageData(_linedata, "remember-");	}
				else
				if (_linedata.contains("rate-")) {	_rate = readLanguageData(_linedata, "rate-");	}
				else
				if (_linedata.contains("settings-")) {	_settings = readLanguageData(_linedata, "settings-");	}
				else
				if (_linedata.contains("import-")) {	_import = readLanguageData(_linedata, "import-");	}
				else
				if (_linedata.contains("export-")) {	_export = readLanguageData(_linedata, "export-");	}
				else
				if (_linedata.contains("myapps-")) {	_myapps = readLanguageData(_linedata, "myapps-");	}
				else
				if (_linedata.contains("help-")) {	_help = readLanguageData(_linedata, "help-");	}
				else
				if (_linedata.contains("reset-")) {	_reset = readLanguageData(_linedata, "reset-");	}
				else
				if (_linedata.contains("email-")) {	_email = readLanguageData(_linedata, "email-");	}
				else
				if (_linedata.contains("rotate-")) {	_rotate = readLanguageData(_linedata, "rotate-");	}
				else
				if (_linedata.contains("fullscreen-")) {	_fullscreen = readLanguageData(_linedata, "fullscreen-");	}
				else
				if (_linedata.contains("closeapp-")) {	_closeapp = readLanguageData(_linedata, "closeapp-");	}
				else
				if (_linedata.contains("keepapp-")) {	_keepapp = readLanguageData(_linedata, "keepapp-");	}
				else
				if (_linedata.contains("bold-")) {	_bold = readLanguageData(_linedata, "bold-");	}
				else
				if (_linedata.contains("columns-")) {	_columns = readLanguageData(_linedata, "columns-");	}
				else
				if (_linedata.contains("labelcolor-")) {	_labelcolor = readLanguageData(_linedata, "labelcolor-");	}
				else
				if (_linedata.contains("backgroundcolor-")) {	_backgroundcolor = readLanguageData(_linedata, "backgroundcolor-");	}
				else
				if (_linedata.contains("call-")) {	_call = readLanguageData(_linedata, "call-");	}
				else
				if (_linedata.contains("language-")) {	_language = readLanguageData(_linedata, "language-");	}
				else
				if (_linedata.contains("empty-")) {	_empty = readLanguageData(_linedata, "empty-");	}
				else
				if (_linedata.contains("wait-")) {	_wait = readLanguageData(_linedata, "wait-");	}
				else
				if (_linedata.contains("save-")) {	_save = readLanguageData(_linedata, "save-");	}
				else
				if (_linedata.contains("columns2-")) {	_columnstoshow = readLanguageData(_linedata, "columns2-");	}
				else
				if (_linedata.contains("default-")) {	_defaultcolor = readLanguageData(_linedata, "default-");	}
				else
				if (_linedata.contains("black-")) {	_black = readLanguageData(_linedata, "black-");	}
				else
				if (_linedata.contains("white-")) {	_white = readLanguageData(_linedata, "white-");	}
				else
				if (_linedata.contains("imported-")) {	_imported = readLanguageData(_linedata, "imported-");	}
				else
				if (_linedata.contains("exported-")) {	_exported = readLanguageData(_linedata, "exported-");	}
				else
				if (_linedata.contains("okdialog-")) {	_okdialog = readLanguageData(_linedata, "okdialog-");	}
				else
				if (_linedata.contains("canceldialog-")) {	_canceldialog = readLanguageData(_linedata, "canceldialog-");	}
				else
				if (_linedata.contains("resetinfo1-")) {	_resetinfo1 = readLanguageData(_linedata, "resetinfo1-");	}
				else
				if (_linedata.contains("resetinfo2-")) {	_resetinfo2 = readLanguageData(_linedata, "resetinfo2-");	}
				else
				if (_linedata.contains("abc-")) {	_abc = readLanguageData(_linedata, "abc-");	}
				else
				if (_linedata.contains("abcdialog-")) {	_abcdialog = readLanguageData(_linedata, "abcdialog-");	}
				else
				if (_linedata.contains("info-")) {	_info = readLanguageData(_linedata, "info-");	}				
				else
				if (_linedata.contains("donate-")) {	_donate = readLanguageData(_linedata, "donate-");	}
				else
				if (_linedata.contains("colors-")) {	_colors = readLanguageData(_linedata, "colors-");	}				
				else
				if (_linedata.contains("removepetycont-")) {	_removepetycont = readLanguageData(_linedata, "removepetycont-");	}
				else
				if (_linedata.contains("menu-")) {	_menu = readLanguageData(_linedata, "menu-");	}
				else
				if (_linedata.contains("manualorder-")) {	_manualorder = readLanguageData(_linedata, "manualorder-");	}
				else
				if (_linedata.contains("groups-")) {	_groups = readLanguageData(_linedata, "groups-");	}
				else
				if (_linedata.contains("groupsshow-")) {	_groupsshow = readLanguageData(_linedata, "groupsshow-");	}
				else
				if (_linedata.contains("groupsstart-")) {	_groupsstart = readLanguageData(_linedata, "groupsstart-");	}				
				else
				if (_linedata.contains("moveto-")) {	_moveto = readLanguageData(_linedata, "moveto-");	}
				else
				if (_linedata.contains("nomorespace-")) {	_nomorespace = readLanguageData(_linedata, "nomorespace-");	}
				else
				if (_linedata.contains("contactshadow-")) {	_contacthadow = readLanguageData(_linedata, "contactshadow-");	}
				else
				if (_linedata.contains("contactimageshadow-")) {	_contactimageshadow = readLanguageData(_linedata, "contactimageshadow-");	}
				else
				if (_linedata.contains("contactcolor-")) {	_contactcolor = readLanguageData(_linedata, "contactcolor-");	}
				else
				if (_linedata.contains("menueffects-")) {	_menueffects = readLanguageData(_linedata, "menueffects-");	}
				else
				if (_linedata.contains("effectframe-")) {	_frameeffect = readLanguageData(_linedata, "effectframe-");	}
				else
				if (_linedata.contains("showtext-")) {	_showtext = readLanguageData(_linedata, "showtext-");	}
				else
				if (_linedata.contains("showcorners-")) {	_showcorners = readLanguageData(_linedata, "showcorners-");	}
				else
				if (_linedata.contains("settingslabel-")) {	_settingslabel = readLanguageData(_linedata, "settingslabel-");	}
				else
				if (_linedata.contains("labeltextheight-")) {	_labeltextheight = readLanguageData(_linedata, "labeltextheight-");	}
				else
				if (_linedata.contains("renamegroupss-")) {	_renamegroups = readLanguageData(_linedata, "renamegroupss-");	}
				else
				if (_linedata.contains("ordergroupss-")) {	_ordergroups = readLanguageData(_linedata, "ordergroupss-");	}
				else
				if (_linedata.contains("groupstoshow-")) {	_showgroupsss = readLanguageData(_linedata, "groupstoshow-");	}
				else
				if (_linedata.contains("groupbuttonheight-")) {	_groupbuttonheight = readLanguageData(_linedata, "groupbuttonheight-");	}
				else
				if (_linedata.contains("autostart-")) {	_autostart = readLanguageData(_linedata, "autostart-");	}
				else
				if (_linedata.contains("textposition-")) {	_contactlabelposition = readLanguageData(_linedata, "textposition-");	}
				else
				if (_linedata.contains("textframeheight-")) {	_contactlabelheight = readLanguageData(_linedata, "textframeheight-");	}
				else
				if (_linedata.contains("roundedframe-")) {	_roundedframe = readLanguageData(_linedata, "roundedframe-");	}
				else
				if (_linedata.contains("imagepadding-")) {	_imagepadding = readLanguageData(_linedata, "imagepadding-");	}
				else
				if (_linedata.contains("systemsettingss-")) {	_systemsettings = readLanguageData(_linedata, "systemsettingss-");	}
				else
				if (_linedata.contains("touchsettingss-")) {	_touchsettings = readLanguageData(_linedata, "touchsettingss-");	}
				else
				if (_linedata.contains("selectoption-")) {	_selectoption = readLanguageData(_linedata, "selectoption-");	}
				else
				if (_linedata.contains("callcontactt-")) {	_callcontact = readLanguageData(_linedata, "callcontactt-");	}
				else
				if (_linedata.contains("smscontactt-")) {	_writesms = readLanguageData(_linedata, "smscontactt-");	}
				else
				if (_linedata.contains("nophonenumber-")) {	_nophonenumber = readLanguageData(_linedata, "nophonenumber-");	}
				else
				if (_linedata.contains("addedimagesize-")) {	_addedimagesize = readLanguageData(_linedata, "addedimagesize-");	}
				else
				if (_linedata.contains("emptyimagesize-")) {	_emptyimagesize = readLanguageData(_linedata, "emptyimagesize-");	}
				else
				if (_linedata.contains("emptyhide-")) {	_emptyhide = readLanguageData(_linedata, "emptyhide-");	}	
				else
				if (_linedata.contains("shape-")) {	_shape = readLanguageData(_linedata, "shape-");	}
				else
				if (_linedata.contains("rectangle-")) {	_rectangle = readLanguageData(_linedata, "rectangle-");	}
				else
				if (_linedata.contains("circle-")) {	_circle = readLanguageData(_linedata, "circle-");	}
				else
				if (_linedata.contains("transparent-")) {	_transparent = readLanguageData(_linedata, "transparent-");	}
				else
				if (_linedata.contains("hideaddbutton-")) {	_showadd = readLanguageData(_linedata, "hideaddbutton-");	}
				else
				if (_linedata.contains("radius-")) {	_frameradius = readLanguageData(_linedata, "radius-");	}
				else
				if (_linedata.contains("lastgroup-")) {	_lastgroup = readLanguageData(_linedata, "lastgroup-");	}
				else
				if (_linedata.contains("backgrounds-")) {	_background = readLanguageData(_linedata, "backgrounds-");	}
				else
				if (_linedata.contains("backgroundimage-")) {	_backgroundimage = readLanguageData(_linedata, "backgroundimage-");	}
				else
				if (_linedata.contains("contactinf-")) {	_contactinfo = readLanguageData(_linedata, "contactinf-");	}				
				else
				if (_linedata.contains("showmenuu-")) {	_showmenu = readLanguageData(_linedata, "showmenuu-");	}
				else
				if (_linedata.contains("refreshwidget-")) {	_widgetrefresh = readLanguageData(_linedata, "refreshwidget-");	}
				else
				if (_linedata.contains("showimage-")) {	_showimage = readLanguageData(_linedata, "showimage-");	} //fontos a widget-rel összetévesztés miatt ne töröld
				else
				if (_linedata.contains("contactfont-")) {	_contactlabelfont = readLanguageData(_linedata, "contactfont-");	}
				else
				if (_linedata.contains("randomcolor-")) {	_randomcolor = readLanguageData(_linedata, "randomcolor-");	}
				else
				if (_linedata.contains("singlecolor-")) {	_singlecolor = readLanguageData(_linedata, "singlecolor-");	}
				else
				if (_linedata.contains("widgett-")) {	_widget = readLanguageData(_linedata, "widgett-");	} //fontos a showimage-rel összetévesztés miatt ne töröld
				else
				if (_linedata.contains("bottommenubar-")) {	_bottommenubar = readLanguageData(_linedata, "bottommenubar-");	}
				else
				if (_linedata.contains("refresh1-")) {	_refresh1 = readLanguageData(_linedata, "refresh1-");	}
				else
				if (_linedata.contains("refresh2-")) {	_refresh2 = readLanguageData(_linedata, "refresh2-");	}
				else
				if (_linedata.contains("refresh3-")) {	_hqtext = readLanguageData(_linedata, "refresh3-");	}
				else
				if (_linedata.contains("refresh4-")) {	_lqtext = readLanguageData(_linedata, "refresh4-");	}
				else
				if (_linedata.contains("menuinterface-")) {	_menuinterface = readLanguageData(_linedata, "menuinterface-");	}
				else
				if (_linedata.contains("animations-")) {	_animations = readLanguageData(_linedata, "animations-");	}
				else
				if (_linedata.contains("clearcallog-")) {	_clearcallog = readLanguageData(_linedata, "clearcallog-");	}
				else
				if (_linedata.contains("entertosearch-")) {	_entertosearch = readLanguageData(_linedata, "entertosearch-");	}
				else
				if (_linedata.contains("deletecontactfromphonebook-")) {	_deletecontactfromphonebook = readLanguageData(_linedata, "deletecontactfromphonebook-");	}
				else
				if (_linedata.contains("allcalls-")) {	_allcalls = readLanguageData(_linedata, "allcalls-");	}				
				else
				if (_linedata.contains("incomingcalll-")) {	_incomingcall = readLanguageData(_linedata, "incomingcalll-");	}				
				else
				if (_linedata.contains("outgoingcalll-")) {	_outgoingcall = readLanguageData(_linedata, "outgoingcalll-");	}
				else
				if (_linedata.contains("missedcalll-")) {	_missedcall = readLanguageData(_linedata, "missedcalll-");	}				
				else
				if (_linedata.contains("unknown-")) {	_unknown = readLanguageData(_linedata, "unknown-");	}
				else
				if (_linedata.contains("fastswipe-")) {	_fastswipe = readLanguageData(_linedata, "fastswipe-");	}
				else
				if (_linedata.contains("framecolor-")) {	_framecolor = readLanguageData(_linedata, "framecolor-");	}
				else
				if (_linedata.contains("gallery-")) {	_gallery = readLanguageData(_linedata, "gallery-");	}
				else
				if (_linedata.contains("thinfont-")) {	_thinfont = readLanguageData(_linedata, "thinfont-");	}
				else
				if (_linedata.contains("anycallhome-")) {	_homeaftercall = readLanguageData(_linedata, "anycallhome-");	}
				else
				if (_linedata.contains("permissions-")) {	_permissions = readLanguageData(_linedata, "permissions-");	}
				else
				if (_linedata.contains("detailedcontacts-")) {	_detailedlist = readLanguageData(_linedata, "detailedcontacts-");	}				
				else
				if (_linedata.contains("quiccontacts-")) {	_simplelist = readLanguageData(_linedata, "quiccontacts-");	}				
				else
				if (_linedata.contains("formattednumbers-")) {	_formattednumbers = readLanguageData(_linedata, "formattednumbers-");	}
				else
				if (_linedata.contains("newgroup-")) {	_newgroup = readLanguageData(_linedata, "newgroup-");	}
				else
				if (_linedata.contains("renamegroup-")) {	_renamegroup = readLanguageData(_linedata, "renamegroup-");	}
				else
				if (_linedata.contains("removegroup-")) {	_removegroup = readLanguageData(_linedata, "removegroup-");	}
				else
				if (_linedata.contains("oldiconwidgettextsize-")) {	_textheight = readLanguageData(_linedata, "oldiconwidgettextsize-");	}
				else
				if (_linedata.contains("topmargin-")) {	_topmargin = readLanguageData(_linedata, "topmargin-");	}
				else
				if (_linedata.contains("firstgroup-")) {	_firstgroup = readLanguageData(_linedata, "firstgroup-");	}
				else
				if (_linedata.contains("lastusedgroup-")) {	_lastusedgroup = readLanguageData(_linedata, "lastusedgroup-");	}
				else
				if (_linedata.contains("importgroupsfromphonebook-")) {	_groupimportfromphonebook = readLanguageData(_linedata, "importgroupsfromphonebook-");	}
				else
				if (_linedata.contains("checkmultiplesim-")) {	_checkmultiplesim = readLanguageData(_linedata, "checkmultiplesim-");	}
				else
				if (_linedata.contains("simcard-")) {	_simcard = readLanguageData(_linedata, "simcard-");	}
				else
				if (_linedata.contains("selectsim-")) {	_selectsim = readLanguageData(_linedata, "selectsim-");	}
				else
				if (_linedata.contains("activesim-")) {	_activesim = readLanguageData(_linedata, "activesim-");	}
				else
				if (_linedata.contains("message1-")) {	_message = readLanguageData(_linedata, "message1-");	}
			}//end while
			// The stream is closed only after every line was read; the same stream object cannot
			// be read again, so readTranslationFile reopens resources for each pass.
			_inputStream.close();
		} catch (IOException e) {
			// An IOException ends reading at that point, keeping whatever fields and list entries
			// were already set.
			e.printStackTrace();
		}

	}//end method
	
	/**
	 * Fills slots 0 to 14 of languagelist and languagefiles, so both arrays need at least 15
	 * slots, the value held in totallanguage. A slot's code and raw resource belong together by
	 * index; the codes are chosen separately from the resource names, as with GREEK "el" paired
	 * with R.raw.gr.
	 */
	public void nyelveklistaba(Context context, SharedPreferences sharedPreferences){
		languagelist[0]=GERMAN;
		languagefiles[0]=R.raw.de;
		languagelist[1]=ENGLISH;
		languagefiles[1]=R.raw.en;		
		languagelist[2]=SPANISH;
		languagefiles[2]=R.raw.es;
		languagelist[3]=FRENCH;
		languagefiles[3]=R.raw.fr;
		languagelist[4]=ITALIAN;
		languagefiles[4]=R.raw.it;
		languagelist[5]=HUNGARIAN;
		languagefiles[5]=R.raw.hu;
		languagelist[6]=POLISH;
		languagefiles[6]=R.raw.pl;
		languagelist[7]=PORTUGAL;
		languagefiles[7]=R.raw.pt;
		languagelist[8]=ROMANIAN;
		languagefiles[8]=R.raw.ro;
		languagelist[9]=TURKISH;
		languagefiles[9]=R.raw.tr;
		languagelist[10]=RUSSIAN;
		languagefiles[10]=R.raw.ru;
		languagelist[11]=GREEK;
		languagefiles[11]=R.raw.gr;
		languagelist[12]=HEBREW;
		languagefiles[12]=R.raw.he;
		languagelist[13]=ARABIC;
		languagefiles[13]=R.raw.ar;
		languagelist[14]=JAPANESE;
		languagefiles[14]=R.raw.ja;
		
		// A missing isFirstRun preference counts as a first run, so a fresh install always tries
		// locale detection.
		boolean getFirstPreferences = sharedPreferences.getBoolean("isFirstRun", true);
		
		Resources systemResources = null; //fontos
		PackageManager packageMng = context.getPackageManager(); //fontos
		try {
			// Resources of the "android" package come from the system, so their configuration
			// locale is the device setting rather than anything the app may have overridden.
			systemResources = packageMng.getResourcesForApplication("android"); //fontos, a rendszer általánosan elérhető erőforrásait adja vissza
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// If those resources cannot be obtained, isFirstRun stays true and detection is tried
		// again on the next call, while language keeps whatever value it had.
		if (systemResources != null) {	
			if (getFirstPreferences == true) {	
				language = systemResources.getConfiguration().locale.getLanguage().toString().toLowerCase().trim();
				SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
				prefsEditor.putBoolean("isFirstRun", false);
				// commit writes synchronously, and the flag is stored before the
				// supported-language check. Detection therefore happens only once, even when it
				// falls back to English.
				prefsEditor.commit(); //mentés
				boolean cnt=false;
				// The locale code must equal one of the codes exactly, after lowercasing and
				// trimming.
				for (int i=0; i<languagelist.length; i++){
					if (languagelist[i].equals(language)){
						cnt=true;
					} //end if
				}
				if (cnt == false){
					// Example: a device language "nl" matches no slot, so cnt stays false and
					// language becomes "en".
					language = ENGLISH;
				} //end if
			}
		}
		
	}//end method
	
	/**
	 * Reads the raw nyelvek resource line by line into nyelveklist, one trimmed line per slot
	 * starting at 0, in file order. nyelveklist needs a slot for every line: an extra line throws
	 * ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
	 */
	public void nyelvekfilebolistaba(Context _context){
		try {
			InputStream _inputStream = _context.getResources().openRawResource(R.raw.nyelvek);
			BufferedReader _reader = new BufferedReader(new InputStreamReader(_inputStream, "Unicode"));
			String _linedata;
			int i=0;
			while ((_linedata = _reader.readLine()) != null) {
				nyelveklist[i] = _linedata.trim();
				i++;
			}//end while
			_inputStream.close(); //mindenképpen zárjuk le a fájlt itt
		} catch (IOException e) {
			e.printStackTrace();
		}
	}//end method
	
	/**
	 * Equals the number of code and resource pairs nyelveklistaba fills, indexes 0 to 14.
	 */
	static int totallanguage = 15;

	/**
	 * The selected language code. nyelveklistaba assigns it only while isFirstRun is still true,
	 * either the detected locale code or ENGLISH; later calls leave it unchanged.
	 */
	static String language;
	
	/**
	 * tranlsationCodeList and englishList are appended together in
	 * readLanguageDataTranslationToList, so one index gives a key and its value. translatedList
	 * lines up with them only when the translation file lists its keys in the same order.
	 */
	static List<String> tranlsationCodeList = new ArrayList<String>();
	static List<String> englishList = new ArrayList<String>();
	static List<String> translatedList = new ArrayList<String>();
	
	/**
	 * Set by readTranslationFile to the external storage root on each call.
	 */
	static File sdCard;
	/**
	 * isTranslation decides whether values are recorded at all. The other two flags decide which
	 * list receives them and whether it is appended to or overwritten in keyed-line order.
	 */
	static boolean isTranslationFile, isTranslation, isTranslationFromSD; //figyeld mikor mire állítod, mert zavar keletkezhet
	/**
	 * Holds the last stream opened by readTranslationFile, either a raw resource or the
	 * external-storage file.
	 */
	static InputStream inputStream;
	
	/**
	 * Zero-based index of the next keyed line of the external-storage overlay.
	 */
	static int counter;

	
	//nemzetisegiek        #a  fájlneveknek és belső elnevezéseknek meg kell egyezniük
	static int[] languagefiles;
	/**
	 * Language codes, parallel by index to languagefiles; languageRead and readTranslationFile
	 * look up a code here to find which raw resource to open.
	 */
	static String[] languagelist; 
	/**
	 * Filled by nyelvekfilebolistaba with one trimmed line of the nyelvek resource per index.
	 */
	static String[] nyelveklist; 
	static String GERMAN = "de"; //#a fájlok neve itt kötelezően ékezetes karakterek nélküliek, és kisbetűsek !!!
	static String ENGLISH = "en";
	static String SPANISH = "es";
	static String FRENCH = "fr";
	static String ITALIAN = "it";
	static String HUNGARIAN = "hu";
	static String POLISH = "pl";
	static String PORTUGAL = "pt";
	static String ROMANIAN = "ro";
	static String TURKISH = "tr";
	static String RUSSIAN = "ru";
	/**
	 * The code "el" is what a Greek locale's language compares against, while nyelveklistaba pairs
	 * it with the raw resource named gr.
	 */
	static String GREEK = "el";
	/**
	 * Paired with R.raw.he in nyelveklistaba, so a locale or translation name must use "iw" to
	 * reach that file.
	 */
	static String HEBREW = "iw";
	static String ARABIC = "ar";
	static String JAPANESE = "ja";

	/**
	 * Each of these strings is set by the languageInputStreamRead branch for its key; several
	 * names differ from their key, for example _duration from callduration- and _contactss from
	 * contactss-.
	 */
	static String _performance; static String _credits; static String _contactss;
	static String _share;
	/**
	 * Set from lines keyed 24hformat-.
	 */
	static String _twentyfourhformat;
	static String _translation;
	static String _selectaccount;
	static String _duration;
	static String _labelcolor;
	static String _usbstorage;
	static String _widgetplusrow;
	static String _contactpadding;
	static String _dialpad;
	static String _calllog;
	/**
	 * Set from lines keyed calllogleftcolorsdiv-.
	 */
	static String _calllogleftcolors;
	static String _info;
	/**
	 * _detailedlist is set from detailedcontacts- and _simplelist from quiccontacts-.
	 */
	static String _detailedlist;
	static String _simplelist;
	static String _add; static String _remove; static String _rename;
	static String _permissions; static String _simcard; static String _selectsim;
	static String _menu;
	static String _manualorder; static String _entertosearch;
	static String _groups; static String _removegroup; static String _moveto;
	static String _sms; static String _keepapp; static String _closeapp;
	static String _rotate;
	static String _cancel;
	static String _rate; static String _deletecontactfromphonebook;
	static String _backgroundcolor;
	static String _myapps;
	static String _colors;
	static String _checkmultiplesim;
	static String _remember; static String _resetchoice; static String _resetinfo1; static String _okdialog;
	/**
	 * These eight are not read from any file; languageRead resets them to fixed values on every
	 * call.
	 */
	static String _training; static String _course;	static String _store; static String _emergency; static String _friends; static String _family; static String _business; static String _work;
	static String _settings;
	static String _empty; static String _nophonenumber;
	static String _wait; static String _save;
	static String _email;
	static String _change;
	static String _call;
	/**
	 * _columnstoshow is set from the key columns2-, not from columns-.
	 */
	static String _bold; static String _columns; static String _columnstoshow;
	/**
	 * _defaultcolor is set from the key default-.
	 */
	static String _defaultcolor; static String _black; static String _white;
	//donate
	static String _donate;
	//backup
	static String _import; static String _export; static String _imported; static String _exported;
	//selectlanguage
	static String _language;
	//main button's text trnaslate #df
	static String _training_text; static String _training_text_temp;
	static String _course_text; static String _course_text_temp; 
	static String _store_text; static String _store_text_temp;
	static String _emergency_text; static String _emergency_text_temp;
	static String _friends_text; static String _friends_text_temp;
	static String _family_text; static String _family_text_temp;
	static String _business_text; static String _business_text_temp;
	static String _work_text; static String _work_text_temp;
	//reset számlálők
	static String _abc; static String _abcdialog;
	/**
	 * Set from incomingcalll-, outgoingcalll-, missedcalll- and allcalls- respectively.
	 */
	static String _incomingcall; static String _outgoingcall; static String _missedcall; static String _allcalls; 
	//calllog
	static String _unknown;
	static String _newgroup; static String _renamegroup;
	static String _fullscreen;
	static String _thinfont;
	static String _gallery;
	static String _addedimagesize;
	static String _clearcallog;
	static String _groupsshow;
	static String _groupsstart;
	static String _nomorespace;
	static String _contactinfo;
	/**
	 * Set from the key contactshadow-.
	 */
	static String _contacthadow;
	/**
	 * _background is set from backgrounds-, while _backgroundimage uses backgroundimage-.
	 */
	static String _background;
	static String _backgroundimage;
	static String _showtext;
	static String _shape;
	static String _rectangle;
	static String _circle;
	static String _transparent;
	/**
	 * _callcontact comes from callcontactt- and _writesms from smscontactt-.
	 */
	static String _callcontact; static String _writesms;
	/**
	 * _hqtext and _lqtext are set from the keys refresh3- and refresh4-.
	 */
	static String _refresh1; static String _refresh2; static String _hqtext; static String _lqtext;
	static String _asyncloadimages; static String _asyncloadimagesdisable; static String _asyncloadimagesenable;
	/**
	 * _groupimportfromphonebook is set from importgroupsfromphonebook-.
	 */
	static String _firstgroup; static String _lastusedgroup; static String _groupimportfromphonebook;
	static String _selectoption;
	static String _activesim;
	static String _emptyimagesize;
	static String _emptyhide;
	static String _syncedcontacts;
	static String _syncedcontactsenable;
	static String _syncedcontactsdisable;
	static String _syncedcontactsclose;
	static String _lowqualityimages;
	static String _lqimagesdisable;
	static String _lqimagesenable;
	/**
	 * Set from the key message1-.
	 */
	static String _message;
	static String _topmargin;
	static String _contactimageshadow;
	static String _contactcolor;
	/**
	 * _frameeffect is set from the key effectframe-.
	 */
	static String _menueffects; static String _frameeffect; static String _framecolor;
	static String _showcorners;
	static String _settingslabel; static String _labeltextheight;
	/**
	 * Set from renamegroupss- and ordergroupss-, spelled apart from renamegroup-.
	 */
	static String _renamegroups; static String _ordergroups;
	/**
	 * Set from the key groupstoshow-.
	 */
	static String _showgroupsss;
	static String _groupbuttonheight;
	static String _autostart;
	/**
	 * Set from textposition- and textframeheight- respectively.
	 */
	static String _contactlabelposition; static String _contactlabelheight;
	static String _roundedframe;
	static String _imagepadding;
	/**
	 * Set from systemsettingss- and touchsettingss-; the doubled s keeps these lines from holding
	 * the settings- key text.
	 */
	static String _systemsettings; static String _touchsettings;
	static String _randomcolor; static String _singlecolor;

	/**
	 * Set from the key showmenuu-.
	 */
	static String _showmenu;
	/**
	 * Set from the key refreshwidget-.
	 */
	static String _widgetrefresh;
	static String _showimage;
	/**
	 * Set from the key contactfont-.
	 */
	static String _contactlabelfont;
	
	/**
	 * Set from the key widgett-, whose extra t keeps it apart from the other widget keys.
	 */
	static String _widget;
	
	static String _bottommenubar;
	/**
	 * Set from the key hideaddbutton-.
	 */
	static String _showadd;
	/**
	 * Set from the key radius-.
	 */
	static String _frameradius;
	static String _reset; static String _resetinfo2;
	static String _help;
	static String _animations;
	static String _menuinterface;
	static String _lastgroup;
	/**
	 * Set from the key oldiconwidgettextsize-.
	 */
	static String _textheight;
	
	static String _canceldialog;
	
	/**
	 * Set from the key delete-, which is checked after deletecontactfromphonebook- in the chain.
	 */
	static String _removetotally;
	
	static String _fastswipe;
	
	static String _removepetycont;

	static String _formattednumbers;
	
	/**
	 * Set from the key anycallhome-.
	 */
	static String _homeaftercall;
	
	/**
	 * Construction touches no state; every field is static and is filled only by the loading
	 * methods above.
	 */
	public Language() {
		super();
	}

}
