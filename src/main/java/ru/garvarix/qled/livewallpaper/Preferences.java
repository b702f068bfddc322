/*
 * Settings screen backed by the private shared preferences file "preferences" and the static
 * Config. It loads the preference XML, mirrors the edit-mode checkbox into Config on click, shows
 * the package version and a support email chooser, and writes each valid FPS limit change into
 * Config and saves it.
 */
package ru.garvarix.qled.livewallpaper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import unnamed.Config;

public class Preferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	private Preference infoPref;
	private CheckBoxPreference editModePref;
	private ListPreference fpsLimitPref;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Log.i("Preferences", "onPostCreate");

		// Name and mode must be set before addPreferencesFromResource so the inflated preferences
		// use this file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("preferences");

		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);

		editModePref = (CheckBoxPreference) findPreference("PrefEditMode");

		// The checkbox starts from Config, not from the stored preference value.
		editModePref.setChecked(Config.isPrefEditMode());

		editModePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The checkbox has already toggled when this runs, so isChecked is the new state;
				// returning false keeps default click handling.
				Config.setPrefEditMode(editModePref.isChecked());
				return false;
			}
		});

		Preference version = this.findPreference("preference_info_about_version");
		PackageManager pm = this.getPackageManager();
		String versionString = "unknown";
		String pkg = this.getPackageName();

		try {
			PackageInfo pi = pm.getPackageInfo(pkg, 0);
			// Shows versionName then versionCode in parentheses, e.g. "1.2 (12)"; if the lookup
			// fails the summary stays "unknown".
			versionString = String.format("%1$s (%2$d)", pi.versionName, pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		version.setSummary(versionString);

		Preference support = this.findPreference("preference_info_about_email");
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.preference_info_about_email_title)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

		support.setIntent(Intent.createChooser(emailIntent, support.getTitle()));
		Config.load();

		// kFpsLimit
		fpsLimitPref = (ListPreference) this.findPreference("kFpsLimit");
		// With no stored value, the third entry becomes the default; the change listener is
		// attached afterwards, so this default never reaches Config.
		if (fpsLimitPref.getEntry() == null) {	// Запись в конфиг еще не произведена
			fpsLimitPref.setValueIndex(2);
		}
		fpsLimitPref.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == fpsLimitPref) {
			// Config.fpsLimit changes only for a value found in the list, but Config.save runs
			// either way; returning true lets the list store the value.
			int selectedValueIndex = fpsLimitPref.findIndexOfValue(newValue.toString());
			if (selectedValueIndex >= 0) Config.fpsLimit = Integer.valueOf(newValue.toString());
			Config.save();
		} else {
			return false;
		}
		return true;
	}
}
