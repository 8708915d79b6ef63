/*
 * Shows the SIM choice dialog for either speed-dial calls or the dial pad, and stores the chosen
 * SIM option in inherited fields, in the settings file and in SharedPreferences. simCardSettings
 * first asks SimCard how many SIMs there are. With a single SIM, or when the query fails, it
 * forces the option to "-1". Otherwise it lists the SIMs and clamps a stored option that is out of
 * range. The two Execute methods turn a picked list item into an option and save it.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SimCardSettings extends SpeedDialActivity {

	Context context;
	/**
	 * Set by simCardSettings: true means the speed-dial option is being edited, false means the
	 * dial-pad option.
	 */
	boolean isSpeedDialSimSettings;

	public SimCardSettings(Context context) {
		this.context = context;
	}

	public void simCardSettings(boolean isSpeedDialSimSettings) {
		
		this.isSpeedDialSimSettings = isSpeedDialSimSettings;

		SimCard simCard = new SimCard(context);

		// A failing SIM count query is treated the same as a single-SIM device.
		try {
			simCard.getNumberOfSims();
		} catch (Exception error) {
			simCard.isMultipleSim = false;
		}
		if (simCard.isMultipleSim == false) {

			// With one SIM only the two fixed entries are offered, and the option is fixed at "-1"
			// rather than taken from a choice.
			columnspinner = new String[] { Language._selectsim, Language._activesim, };
			
			if (isSpeedDialSimSettings)
				sim_card_option = "-1";
			else {
				sim_card_option_dial_pad = "-1";
				// The dial-pad variant sets the inherited menu colours to the dial-pad palette
				// before the dialog is created.
				divider_color=Color.LTGRAY;
				menu_background_color=dialPadBackGroundColor;
				menu_text_color=dialPadMenuTextColor;
				menu_text_touch_color=Color.WHITE;	
			}
		
			new SpeedDialAlert(context).speedDialSingleChoiceDialog(
					columnspinner,
					"SIMCARD",
					2,
					R.drawable.simcardtouch,
					Language._simcard);

			// The option goes to the settings file through speedDialBeallitasokKiir, and both
			// option keys go to preferences, so the untouched option keeps its current value
			// there.
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
			SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
			speeddialPrefsEditor.putString("sim_card_option", sim_card_option);
			speeddialPrefsEditor.putString("sim_card_option_dial_pad",
					sim_card_option_dial_pad);
			speeddialPrefsEditor.commit();

		} else {
			// Two fixed entries come first, then one per SIM. A SIM without a name gets "SIM" plus
			// its 1-based number, so two unnamed SIMs give [select, active, SIM1, SIM2].
			columnspinner = new String[simCard.columnSpinner.length + 2];

			columnspinner[0] = Language._selectsim;
			columnspinner[1] = Language._activesim;
			for (int l = 0; l < simCard.columnSpinner.length; l++) {
				if (simCard.columnSpinner[l] == null)
					columnspinner[l + 2] = "SIM" + Integer.toString(l + 1);
				else
					columnspinner[l + 2] = simCard.columnSpinner[l];
			}

			if (isSpeedDialSimSettings) {
				// An option larger than the SIM count allows is clamped to the last SIM and saved
				// at once: with two SIMs, a stored "3" becomes "1". Negative options such as "-1"
				// and "-2" pass unchanged.
				if (Integer.parseInt(sim_card_option) >= simCard.columnSpinner.length) {
					sim_card_option = Integer
							.toString(simCard.columnSpinner.length - 1);
					new SpeedDialBeallitasok(context)
							.speedDialBeallitasokKiir();
					SharedPreferences.Editor speeddialPrefsEditor = mPrefs
							.edit();
					speeddialPrefsEditor.putString("sim_card_option",
							sim_card_option);
					speeddialPrefsEditor.putString("sim_card_option_dial_pad",
							sim_card_option_dial_pad);
					speeddialPrefsEditor.commit();
				}

				// The preselected index is the option plus 3, so "-2" gives 1, "-1" gives 2 and
				// "0" gives 3.
				new SpeedDialAlert(context).speedDialSingleChoiceDialog(
						columnspinner,
						"SIMCARD",
						Integer.parseInt(sim_card_option) + 3,
						R.drawable.simcardtouch,
						Language._simcard);
			} else {

				if (Integer.parseInt(sim_card_option_dial_pad) >= simCard.columnSpinner.length) {
					sim_card_option_dial_pad = Integer
							.toString(simCard.columnSpinner.length - 1);
					new SpeedDialBeallitasok(context)
							.speedDialBeallitasokKiir();
					SharedPreferences.Editor speeddialPrefsEditor = mPrefs
							.edit();
					speeddialPrefsEditor.putString("sim_card_option",
							sim_card_option);
					speeddialPrefsEditor.putString("sim_card_option_dial_pad",
							sim_card_option_dial_pad);
					speeddialPrefsEditor.commit();
				}

				divider_color=Color.LTGRAY;
				menu_background_color=dialPadBackGroundColor;
				menu_text_color=dialPadMenuTextColor;
				menu_text_touch_color=Color.WHITE;	
				
				new SpeedDialAlert(context).speedDialSingleChoiceDialog(
						columnspinner,
						"SIMCARDDIALPAD",
						Integer.parseInt(sim_card_option_dial_pad) + 3,
						R.drawable.simcardtouch,
						Language._simcard);
			}
		}
	}


	/**
	 * Subtracts the two fixed entries to turn a picked item into a speed-dial option: item 0 gives
	 * "-2", item 1 gives "-1", and item 2 (the first SIM) gives "0". It then saves the option to
	 * the file and to preferences.
	 */
	public void simCardSettingsExecute(int item) {

		sim_card_option = Integer.toString(item - 2);

		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("sim_card_option", sim_card_option);
		speeddialPrefsEditor.commit();
	}

	/**
	 * Uses the same item-to-option mapping as above for the dial-pad option, which is saved under
	 * its own key.
	 */
	public void simCardSettingsDialPadExecute(int item) {

		sim_card_option_dial_pad = Integer.toString(item - 2);

		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("sim_card_option_dial_pad",
				sim_card_option_dial_pad);
		speeddialPrefsEditor.commit();
	}
}
