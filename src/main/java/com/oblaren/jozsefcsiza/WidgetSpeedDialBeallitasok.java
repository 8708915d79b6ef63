/*
 * Keeps a fixed, ordered set of 64 string settings that live in fields inherited from
 * SpeedDialProWidget4x4Configure, and moves them between those fields and a newline-separated
 * file. Loading first resets every field to its default. If the file can be read, its lines are
 * gathered into beallitasokLista, copied back into the fields by position, and then a few values
 * are clamped or overridden. If the file can't be read, the defaults are written out instead. Both
 * directions share beallitasokLista, and the index order in speedDialBeallitasokListaba must match
 * the one in speedDialBeallitasokListabolValtozoba.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Reads and writes the setting fields it inherits; in the code shown, the stored Context is used
 * only to find the files directory when saving.
 */
public class WidgetSpeedDialBeallitasok extends SpeedDialProWidget4x4Configure
{

	/**
	 * Set by the constructor and needed by speedDialBeallitasokKiir to build the settings file
	 * path.
	 */
	Context context;
	
	public WidgetSpeedDialBeallitasok(Context c)
	{
		this.context = c;
	}
	
	
	/**
	 * Resets every setting to its default. Colours are stored as decimal strings of ARGB ints,
	 * e.g. Color.WHITE becomes "-1" and Color.rgb(128, 128, 128) becomes "-8355712". Requires
	 * groupIdList to hold at least one entry, because get(0) throws on an empty list.
	 */
	public void speedDialBeallitasokAlapertekek()
	{
		auto_rotate = "0";
		full_screen = "1";
		hide_app = "0";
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
		if (displayheight > 480) { label_height = "12"; }
		show_group_friends = "1";
		show_group_family = "1";
		show_group_business = "1";
		show_group_work = "1";
		auto_start = "0";
		contact_label_height = "40";
		if (displayheight > 480) { contact_label_height = "40"; }
		touch = "call";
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
		widget_frame_height = "40";
		if (displayheight > 480) { widget_frame_height = "40"; }
		widget_text_height = "12";
		if (displayheight > 480) { widget_text_height = "12"; }
		show_image = "1";
		contact_label_font = ROBOTO;
		widget_contact_label_font = ROBOTO;
		color_style = TRANSPARENTCOLOR;
		show_group_training = "0";
		show_group_course = "0";
		show_group_store = "0";
		show_group_emergency = "0";
		show_bottom_menu = "1";
		menu_theme = WHITE;
		widget_label_color = Integer.toString(Color.BLACK);
		widget_contact_color = Integer.toString(Color.WHITE);
		widget_color_style = ONECOLOR;
		widget_shape = RECTANGLE;
		show_animations = "1";
		fast_swipe = "0";
		bottom_menu_icon_color = COLOR;
		frame_color = Integer.toString(Color.rgb(128, 128, 128));
		widget_frame = "1";
		widget_frame_color = Integer.toString(Color.rgb(128, 128, 128));
		contact_padding = "1";
		widget_plusrow = "0";
		
		// Derived values that other code reads directly: column_settings "4" gives totalcolumns 4,
		// and activegroup mirrors the default group id.
		totalcolumns = Integer.parseInt(column_settings);	
		activegroup = activegroup_settings;
	}
	
	
	/**
	 * Rebuilds beallitasokLista from the fields in a fixed order; the trailing index numbers are
	 * the positions read back in speedDialBeallitasokListabolValtozoba. A new setting must be
	 * appended at the end in both methods, so a shorter, older file still lines up with the first
	 * indexes.
	 */
	public void speedDialBeallitasokListaba()
	{
		beallitasokLista = new ArrayList<String>();
		beallitasokLista.add(auto_rotate); //0
		beallitasokLista.add(full_screen); //1
		beallitasokLista.add(hide_app); //2
		beallitasokLista.add(label_bold); //3
		beallitasokLista.add(label_color); //4
		beallitasokLista.add(background_color); //5
		beallitasokLista.add(contact_color); //6
		beallitasokLista.add(column_settings); //7
		beallitasokLista.add(Language.language); //8
		beallitasokLista.add(show_groups); //9
		beallitasokLista.add(contact_label_position); //10
		beallitasokLista.add(activegroup_settings); //11
		beallitasokLista.add(contact_shadow); //12
		beallitasokLista.add(contact_image_shadow); //13
		beallitasokLista.add(frame_effect); //14
		beallitasokLista.add(label_height); //15
		beallitasokLista.add(show_group_friends); //16
		beallitasokLista.add(show_group_family); //17
		beallitasokLista.add(show_group_business); //18
		beallitasokLista.add(show_group_work); //19
		beallitasokLista.add(auto_start); //20
		beallitasokLista.add(contact_label_height); //21
		beallitasokLista.add(touch); //22
		beallitasokLista.add(show_add); //23
		beallitasokLista.add(group_height); //24
		beallitasokLista.add(group_style); //25
		beallitasokLista.add(rounded_frames); //26
		beallitasokLista.add(show_empty); //27
		beallitasokLista.add(rounded_image); //28
		beallitasokLista.add(image_size); //29
		beallitasokLista.add(shape); //30
		beallitasokLista.add(show_text); //31
		beallitasokLista.add(no_image); //32
		beallitasokLista.add(frame_radius); //33
		beallitasokLista.add(last_group); //34
		beallitasokLista.add(background); //35
		beallitasokLista.add(background_image); //36
		beallitasokLista.add(hide_menu); //37
		beallitasokLista.add(widget_show_image); //38
		beallitasokLista.add(widget_show_text); //39
		beallitasokLista.add(widget_frame_height); //40
		beallitasokLista.add(widget_text_height); //41
		beallitasokLista.add(show_image); //42
		beallitasokLista.add(contact_label_font); //43
		beallitasokLista.add(widget_contact_label_font); //44
		beallitasokLista.add(color_style); //45
		beallitasokLista.add(show_group_training); //46
		beallitasokLista.add(show_group_course); //47
		beallitasokLista.add(show_group_store); //48
		beallitasokLista.add(show_group_emergency); //49
		beallitasokLista.add(show_bottom_menu); //50
		beallitasokLista.add(menu_theme); //51
		beallitasokLista.add(widget_label_color); //52
		beallitasokLista.add(widget_contact_color); //53
		beallitasokLista.add(widget_color_style); //54
		beallitasokLista.add(widget_shape); //55
		beallitasokLista.add(show_animations); //56
		beallitasokLista.add(fast_swipe); //57
		beallitasokLista.add(bottom_menu_icon_color); //58
		beallitasokLista.add(frame_color); //59
		beallitasokLista.add(widget_frame); //60
		beallitasokLista.add(widget_frame_color); //61
		beallitasokLista.add(contact_padding); //62
		beallitasokLista.add(widget_plusrow); //63
	}

	
	
	/**
	 * Saves the current fields. The list is joined with a newline between entries and none after
	 * the last, so 64 settings give 63 newlines and 64 lines when read back.
	 */
	public void speedDialBeallitasokKiir()
	{
		speedDialBeallitasokListaba();
		String s = "";
		for (int i = 0; i < beallitasokLista.size(); i++)
		{
				if (i < beallitasokLista.size() - 1)
				{	s = s + beallitasokLista.get(i) + "\n"; }
				else
				{	s = s + beallitasokLista.get(i);	}
        }

        // Declared outside the try so the finally block can still close the stream if opening the
        // writer or writing fails; any exception is swallowed and the caller gets no report.
        FileOutputStream fOut = null;
        try
        {
        	// The file lives in the app's private files directory, which is where
        	// speedDialBeallitasokBeolvas is expected to be pointed.
        	File f = new File(context.getFilesDir() + File.separator + "SpeedDialSettings.dat");
        	fOut = new FileOutputStream(f);
        	OutputStreamWriter osw = new OutputStreamWriter(fOut);
        	osw.write(s);    		
            osw.flush();
            
            osw.close();
            fOut.close();
        }
        catch (Exception ex) { }
        finally
        {
        	if (fOut != null) { try { fOut.close(); } catch (Exception ex) { } }
        }
	}
	

	
	
	/**
	 * Loads settings from the given file. Defaults are applied first, so any setting the file
	 * doesn't supply keeps its default. File.canRead is false for a missing file, so a first run
	 * writes the defaults and creates the file.
	 */
	public void speedDialBeallitasokBeolvas(File file)
	{
		speedDialBeallitasokAlapertekek();
		
		if (file.canRead() == true)
		{
			try
			{
		        // Starts a fresh list so entries from an earlier save or load don't shift the
		        // indexes.
		        beallitasokLista = new ArrayList<String>();
		        // readLine drops the line terminators, so each added entry is one setting value in
		        // file order.
		        BufferedReader br = new BufferedReader(new FileReader(file.getAbsolutePath())); 	// readup file
		        String text = "";
		        while ((text = br.readLine()) != null)
		        {
		        	if (text.trim() != "")
		        	{
			        	try
			        	{
			        		beallitasokLista.add(text);		        			
			        	}
			        	catch (Exception ex) {  }
		        	}
		        } br.close();
			}
			catch (Exception ex) { }
	        // Runs even if reading stopped partway, and uses whatever lines were collected before
	        // the failure.
	        speedDialBeallitasokListabolValtozoba();
		}
		else
		{ speedDialBeallitasokKiir(); }
	}
	
	
	/**
	 * Copies list entries into fields by index inside a single try. With only 40 lines, for
	 * example, indexes 0–39 are set, get(40) throws, and 40–63 keep the defaults applied just
	 * before.
	 */
	private void speedDialBeallitasokListabolValtozoba()
	{
		try
		{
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
			menu_theme = beallitasokLista.get(51);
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
		}
		catch (Exception ex) {  }
		
		// Caps no_image at 5, e.g. "7" becomes "5". It expects numeric text, and this parse, like
		// the others below, is outside the try.
		if (Integer.parseInt(no_image) > 5) { no_image = "5"; }

		// Recomputes the derived column count from the loaded value, the same way the defaults do.
		totalcolumns = Integer.parseInt(column_settings);
		// The stored group style is never kept; it is always replaced by OLD after loading.
		group_style = OLD;
		
		// A stored "1" for hide_app doesn't survive a load; it is reset to "0".
		if (hide_app.equals("1")) { hide_app = "0"; }
		
		// When last_group is "1", the active group comes from the "activegroup" preference and
		// falls back to the first group id if that key is absent.
		if (last_group.equals("1"))
		{
			activegroup = mPrefs.getString("activegroup", groupIdList.get(0));
			activegroup_settings = mPrefs.getString("activegroup", groupIdList.get(0));
		}
		
		// Map older language codes to the current ones
		if (Language.language.equals("gk") || (Language.language.equals("gr")))
			Language.language = Language.GREEK;
		
		if (Language.language.equals("he") || (Language.language.equals("il")))
			Language.language = Language.HEBREW;
		
		// A radius above 100 is reset to the default, so "150" becomes "25" while "100" is kept.
		if (Integer.parseInt(frame_radius) > 100)
		{
			frame_radius = "25";
		}
	}
	
	

}
