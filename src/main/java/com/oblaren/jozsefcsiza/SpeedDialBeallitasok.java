/*
 * Keeps the app's settings in inherited string fields and saves them as a newline-separated text
 * file, SpeedDialSettings.dat, in the app's files directory, with one value per line at a fixed
 * index. speedDialBeallitasokBeolvas loads them: it resets every field to its default, reads the
 * file into beallitasokLista and copies the entries back by index, so lines missing from a shorter
 * file keep their defaults. speedDialBeallitasokKiir saves them: it rebuilds the list from the
 * fields and overwrites the file. A few values are also written to SharedPreferences through
 * mPrefs.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SpeedDialBeallitasok extends SpeedDialActivity {

	Context context;

	public SpeedDialBeallitasok(Context context) {
		this.context = context;
	}

	/**
	 * Sets every setting to its default. speedDialBeallitasokBeolvas calls it first, so the file
	 * only overrides the values it contains. groupIdList must have at least one entry, because the
	 * active group defaults to its first element.
	 */
	public void speedDialBeallitasokAlapertekek() {

		// Alapertekek beallitasa

		auto_rotate = "0"; // Képernyö automatikus elforgatámá
		full_screen = "0"; // Teljes képernyö 0-kikapcsolva, 1-bekapcsolva
		hide_app = "1"; // 0 - csak kilepeskor jojjon vissza (tries to resume
						// after sms and email)| 1 - minden esetben
		label_bold = "0"; // Nevek "bold" betutipussal valo kiirasa
		label_color = Integer.toString(Color.rgb(75, 75, 75)); // Nev szinenek
																// beallitasa
		background_color = Integer.toString(Color.rgb(40, 40, 40)); // Hatter
																	// szinenek
																	// beallitasa
		contact_color = Integer.toString(Color.WHITE); // Nev szinenek
														// beallitasa
		column_settings = "4"; // Oszlopok szama
		Language.language = Language.ENGLISH; // Nyelv beállítása
		show_groups = "1"; // Csoportbontas megjelenitese
		contact_label_position = "0"; // utoljara legyen-e 1 az input mező. 0 -
										// elejere
		activeGROUP = groupIdList.get(0); // Aktiv csoport neve
		contact_shadow = "0"; // Nevek arnyekolas
		contact_image_shadow = "0"; // Kep arnyekolas
		frame_effect = "1"; // 0 - kontakt szamra nezve, 1 - nev tablajara nezve
		label_height = "12"; // label magassaga
		if (displayHeight > 480)
			label_height = "12";

		show_group_friends = "1"; // Barátok csoport megjelenítése
		show_group_family = "1"; // Family csoport megjelenítése
		show_group_business = "1"; // Business csoport megjelenítése
		show_group_work = "1"; // Work csoport megjelenítése
		auto_start = "0"; // Telefon indulasakor automatikusan elindul-e az
							// alkalmazas
		contact_label_height = "40"; // Contact label magassaga

		// The name label height steps with screen width: up to 480 it stays 40, 481 to 720 gives
		// 60, 721 to 1080 gives 80, and above 1080 gives 120. A 1080-wide screen therefore gets
		// 80.
		if (displayWidth > 480 && displayWidth <= 720)
			contact_label_height = "60"; // Contact label magassaga

		if (displayWidth > 720 && displayWidth <= 1080)
			contact_label_height = "80"; // Contact label magassaga

		if (displayWidth > 1080)
			contact_label_height = "120"; // Contact label magassaga

		touch = "call"; // touchnal mit csinaljon BOTH|MAIL|SMS|CALL
		show_add = "1"; // grid vegen + jel megjelenítese
		group_height = "40"; // csoport menü magassága
		group_style = OLD; // régi vagy új stílus
		rounded_frames = "0"; // legyenek-e lekerekitett felkeretezések
		show_empty = "0"; // üres vezetéknevek megjelenítése
		rounded_image = "0"; // legyenek-e lekerekitett képek
		image_size = "6"; // Kepmeret beallitasa
		shape = RECTANGLE; // kontakt forma beállítása
		show_text = "1"; // szöveg megjelenítése vagy elfedése
		no_image = "5"; // üres kép beállítás
		frame_radius = "25"; // keretellipszis sugarának beállítása
		last_group = "0"; // utolso hasznalt csoport betoltese
		background = COLOR; // hatter betoltese
		background_image = "1"; // jelenjen-e meg a hatterkep
		hide_menu = "0"; // rejtett menu megjelenitese

		// WIDGET
		widget_show_image = "1";
		widget_show_text = "1";
		widget_frame_height = "40";

		if (displayHeight > 480)
			widget_frame_height = "40";

		widget_text_height = "12";

		if (displayHeight > 480)
			widget_text_height = "12";

		show_image = "1";
		contact_label_font = ROBOTO;
		widget_contact_label_font = ROBOTO;
		color_style = TRANSPARENTCOLOR;
		show_group_training = "0";
		show_group_course = "0";
		show_group_store = "0";
		show_group_emergency = "0";
		show_bottom_menu = "1";
		menu__theme = WHITE;

		widget_label_color = Integer.toString(Color.BLACK);
		widget_contact_color = Integer.toString(Color.WHITE);
		widget_color_style = ONECOLOR;
		widget_shape = RECTANGLE;
		show_animations = "1"; // nevtablak animatcioi ki/be kapcsolva 0 - kikapcsolva, 1-bekapcsolva
		fast_swipe = "1"; // swipe magasabb scrollozas 0 - kikapcsolva, 1-bekapcsolva
		bottom_menu_icon_color = COLOR; // Also menu szine egyszin, grafitszurke vagy szines
		frame_color = Integer.toString(Color.rgb(128, 128, 128));
		widget_frame = "1";
		widget_frame_color = Integer.toString(Color.rgb(128, 128, 128));
		contact_padding = "1"; // -1 - nincs padding, mobiloknal 5, taboknal 35
		widget_plusrow = "0"; // Widget + jel kiiratasa (0 - nem, 1-igen)
		image_oszto = "1";
		async_load = "1"; // Asynk betoltes legyen-e
		synced_contacts = "0"; //Szinkronizált névtáblák hozzáadása
		menuThemeColor = Integer.toString(Color.rgb(40, 40, 40));
		menuThemeTextColor = Integer.toString(Color.WHITE);
		menuThemeTouchColor = Integer.toString(Color.GRAY);
		menuLeftColors = "1";
		menuThemeName = FlatUIColorsDialog.BLACK;
		menuThemeIconName = FlatUIColorsDialog.WHITE;
		menuDividerColor=Integer.toString(Color.rgb(175, 175, 175));
		home_after_call="0"; //Hivas utan mindezeket hasznalva jojjon-e vissza a nevtablahoz a szemely
		formatted_numbers="0"; // Formazott-e a telefonszamok kiiratasa
		contact_longtouch=MENU;
		activeGroupOnStart="1"; //Active csoport betoltese indulaskor
		check_multiple_sim="1"; //Legyen-e rakerdezes hivasnal a SIM kivalasztasara?
		check_multiple_sim_dial_pad="1"; //Legyen-e rakerdezes hivasnal számbillentyűzet használat esetén a SIM kivalasztasara?
		// "-100" is a marker, not a SIM: after a load it is resolved to "-2" or "-1" from the
		// matching check_multiple_sim flag.
		sim_card_option="-100"; //Alap SIM allapot beirasa 0 = SIM1, 1 = SIM2 ....
		sim_card_option_dial_pad="-100"; //Alap SIM allapot beirasa 0 = SIM1, 1 = SIM2 ....
		menu_divider = "1"; // menü nev elvalasztó legyen-e
		background_longclick = SHOWGROUPSETTINGS; // hatter hosszu erintesenek muvelete
		// totalcolumns is the int form of column_settings, 4 by default, and it is recomputed the
		// same way after each load.
		totalcolumns = Integer.parseInt(column_settings);
	}

	/**
	 * Builds the list in the exact order the file stores it. Each add position is the index
	 * speedDialBeallitasokListabolValtozoba reads back, so a new setting must be appended at the
	 * end here and read at the next index there, or every later value shifts by one.
	 */
	public void speedDialBeallitasokListaba() {
		beallitasokLista = new ArrayList<String>();
		beallitasokLista.add(auto_rotate);
		beallitasokLista.add(full_screen);
		beallitasokLista.add(hide_app);
		beallitasokLista.add(label_bold);
		beallitasokLista.add(label_color);
		beallitasokLista.add(background_color);
		beallitasokLista.add(contact_color);
		beallitasokLista.add(column_settings);
		beallitasokLista.add(Language.language);
		beallitasokLista.add(show_groups);
		beallitasokLista.add(contact_label_position);
		beallitasokLista.add(activeGROUP);
		beallitasokLista.add(contact_shadow);
		beallitasokLista.add(contact_image_shadow);
		beallitasokLista.add(frame_effect);
		beallitasokLista.add(label_height);
		beallitasokLista.add(show_group_friends);
		beallitasokLista.add(show_group_family);
		beallitasokLista.add(show_group_business);
		beallitasokLista.add(show_group_work);
		beallitasokLista.add(auto_start);
		beallitasokLista.add(contact_label_height);
		beallitasokLista.add(touch);
		beallitasokLista.add(show_add);
		beallitasokLista.add(group_height);
		beallitasokLista.add(group_style);
		beallitasokLista.add(rounded_frames);
		beallitasokLista.add(show_empty);
		beallitasokLista.add(rounded_image);
		beallitasokLista.add(image_size);
		beallitasokLista.add(shape);
		beallitasokLista.add(show_text);
		beallitasokLista.add(no_image);
		beallitasokLista.add(frame_radius);
		beallitasokLista.add(last_group);
		beallitasokLista.add(background);
		beallitasokLista.add(background_image);
		beallitasokLista.add(hide_menu);

		beallitasokLista.add(widget_show_image);
		beallitasokLista.add(widget_show_text);
		beallitasokLista.add(widget_frame_height);
		beallitasokLista.add(widget_text_height);
		beallitasokLista.add(show_image);
		beallitasokLista.add(contact_label_font);
		beallitasokLista.add(widget_contact_label_font);
		beallitasokLista.add(color_style);

		beallitasokLista.add(show_group_training);
		beallitasokLista.add(show_group_course);
		beallitasokLista.add(show_group_store);
		beallitasokLista.add(show_group_emergency);
		beallitasokLista.add(show_bottom_menu);
		beallitasokLista.add(menu__theme);

		beallitasokLista.add(widget_label_color);
		beallitasokLista.add(widget_contact_color);
		beallitasokLista.add(widget_color_style);
		beallitasokLista.add(widget_shape);
		beallitasokLista.add(show_animations);
		beallitasokLista.add(fast_swipe);
		beallitasokLista.add(bottom_menu_icon_color);
		beallitasokLista.add(frame_color);
		beallitasokLista.add(widget_frame);
		beallitasokLista.add(widget_frame_color);
		beallitasokLista.add(contact_padding);
		beallitasokLista.add(widget_plusrow);
		beallitasokLista.add(image_oszto);
		beallitasokLista.add(async_load);
		beallitasokLista.add(synced_contacts);
		beallitasokLista.add(menuThemeColor);
		beallitasokLista.add(menuThemeTextColor);
		beallitasokLista.add(menuThemeTouchColor);
		beallitasokLista.add(menuLeftColors);
		beallitasokLista.add(menuThemeName);
		beallitasokLista.add(menuThemeIconName);
		beallitasokLista.add(menuDividerColor);
		beallitasokLista.add(home_after_call);
		beallitasokLista.add(formatted_numbers);
		beallitasokLista.add(contact_longtouch);
		beallitasokLista.add(activeGroupOnStart);
		beallitasokLista.add(check_multiple_sim);
		beallitasokLista.add(check_multiple_sim_dial_pad);
		beallitasokLista.add(sim_card_option);
		beallitasokLista.add(sim_card_option_dial_pad);
		beallitasokLista.add(menu_divider);
		beallitasokLista.add(background_longclick);

		// Also commits home_after_call to preferences on every list rebuild.
		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("home_after_call", home_after_call);
		speeddialPrefsEditor.commit();

	}

	public void speedDialBeallitasokKiir() {

		speedDialBeallitasokListaba(); // Addig frissiti a beallitasokat amig a
										// programban tenkedunk rajta

		// Az ArrayList elemeit egy file-ba írá
		String ertekString = "";
		// Joins the values with newlines and no trailing one, so 84 values give 84 lines and 83
		// separators. A value that itself contained a newline would become two lines and shift
		// every later index on reading.
		for (int i = 0; i < beallitasokLista.size(); i++) {
			if (i < beallitasokLista.size() - 1)
				ertekString += beallitasokLista.get(i) + "\n";
			else
				ertekString += beallitasokLista.get(i);
		}

		// Exceptions from creating or writing the file are caught and ignored, so callers get no
		// sign of a failed save.
		try {
			// FileOutputStream truncates the file, so each save replaces it whole.
			// OutputStreamWriter uses the platform default charset, as FileReader does when
			// reading.
			File file = new File(context.getFilesDir() + File.separator
					+ "SpeedDialSettings.dat");
			try (FileOutputStream fos = new FileOutputStream(file)) {
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.write(ertekString);
			osw.flush();
			osw.close();
			fos.close();
			}
		} catch (Exception e) {

		}

		// formatted_numbers is mirrored to preferences on every save, whether or not the file
		// write succeeded.
		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("formatted_numbers", formatted_numbers);
		speeddialPrefsEditor.commit();
	}

	// file beolvasasa
	public void speedDialBeallitasokBeolvas(File beallitasok) {

		// Defaults come first because the file may hold fewer entries than there are settings, or
		// none at all when reading fails.
		speedDialBeallitasokAlapertekek();

		// Beolvassuk a file elemeit ArrayList-ba
		if (beallitasok.canRead()) {
			try {

				// The list is replaced rather than appended to, so index 0 is always the file's
				// first line.
				beallitasokLista = new ArrayList<String>();

				BufferedReader in = new BufferedReader(new FileReader(
						beallitasok.getAbsolutePath()));
				String str;
				while ((str = in.readLine()) != null) {

					if (str.trim() != "")
						try {
							beallitasokLista.add(str);
						} catch (Exception e) {

						}
				}
				in.close();
			} catch (Exception e) {

			}

			// Runs even if reading threw part way, and uses whatever lines were collected. If the
			// file could not be opened, the list is empty and every default is kept.
			speedDialBeallitasokListabolValtozoba();
		} else
			speedDialBeallitasokKiir(); // Az elso inditasnal bekeruljon a konyvtarakba a
									// file
	}

	/**
	 * Copies list entries into fields by fixed index, then normalizes the values. All the index
	 * reads share one try, so the first missing index stops the copying. A file with 80 lines sets
	 * indices 0 to 79 and leaves sim_card_option, sim_card_option_dial_pad, menu_divider and
	 * background_longclick at their defaults.
	 */
	private void speedDialBeallitasokListabolValtozoba() {
		// Az ArrayList-bol a futas kozbeni valtozoba
		
		
		
		try {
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
			activeGROUP = beallitasokLista.get(11);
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
			menu__theme = beallitasokLista.get(51);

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
			image_oszto = beallitasokLista.get(64);
			async_load = beallitasokLista.get(65);
			synced_contacts=beallitasokLista.get(66);
			menuThemeColor=beallitasokLista.get(67);			
			menuThemeTextColor=beallitasokLista.get(68);
			menuThemeTouchColor=beallitasokLista.get(69);
			menuLeftColors=beallitasokLista.get(70);
			menuThemeName=beallitasokLista.get(71);
			menuThemeIconName=beallitasokLista.get(72);
			menuDividerColor=beallitasokLista.get(73);
			home_after_call=beallitasokLista.get(74);
			formatted_numbers=beallitasokLista.get(75);
			contact_longtouch=beallitasokLista.get(76);
			activeGroupOnStart = beallitasokLista.get(77);
			check_multiple_sim=beallitasokLista.get(78);
			check_multiple_sim_dial_pad=beallitasokLista.get(79);
			sim_card_option=beallitasokLista.get(80);
			sim_card_option_dial_pad=beallitasokLista.get(81);
			menu_divider=beallitasokLista.get(82);
			background_longclick=beallitasokLista.get(83);
			
		} catch (Exception e) {

		}

		// no_image is capped at 5. Integer.parseInt here, and on column_settings and frame_radius,
		// sits outside the try, so a non-numeric stored value throws NumberFormatException out of
		// this method.
		if (Integer.parseInt(no_image) > 5)
			no_image = "5";
		// Any hide_app value other than "0" or "1" becomes "1".
		if (!hide_app.equals("0")) {
			if (!hide_app.equals("1"))
				hide_app = "1";
		}
		totalcolumns = Integer.parseInt(column_settings);
		// group_style is forced to OLD, and async_load "0" is turned into "1", whatever the file
		// says.
		group_style = OLD;
		if (async_load.equals("0"))
			async_load = "1";
		// regi nyelvkodok atalakitasa
		if (Language.language.equals("gk") || Language.language.equals("gr"))
			Language.language = Language.GREEK;

		// Like the older Greek codes just above, both "he" and "il" are mapped to the HEBREW
		// constant.
		if (Language.language.equals("he") || Language.language.equals("il"))
			Language.language = Language.HEBREW;

		// A frame_radius above 100 falls back to the default 25.
		if (Integer.parseInt(frame_radius) > 100)
			frame_radius = "25";
		
		// The "-100" marker becomes "-2" when the matching check flag is "1" and "-1" otherwise.
		// With check_multiple_sim "0", for example, sim_card_option becomes "-1". Each option is
		// resolved from its own flag.
		if (sim_card_option.equals("-100")) {
			
			if (check_multiple_sim.equals("1"))
				sim_card_option = "-2";
			else sim_card_option = "-1";

		}
		
		if (sim_card_option_dial_pad.equals("-100")) {
			
			if (check_multiple_sim_dial_pad.equals("1"))
				sim_card_option_dial_pad = "-2";
			else sim_card_option_dial_pad = "-1";

		}
		
		// home_after_call, both SIM check flags and both SIM options are written to preferences
		// after each load, using the normalized values.
		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("home_after_call", home_after_call); //Hivas utan mindezeket hasznalva jojjon-e vissza a nevtablahoz a szemely		
		speeddialPrefsEditor.putString("check_multiple_sim", check_multiple_sim);
		speeddialPrefsEditor.putString("check_multiple_sim_dial_pad", check_multiple_sim_dial_pad);
		speeddialPrefsEditor.putString("sim_card_option", sim_card_option);
		speeddialPrefsEditor.putString("sim_card_option_dial_pad", sim_card_option_dial_pad);
		speeddialPrefsEditor.commit();
	}

}
