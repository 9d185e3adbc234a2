/*
 * Shows a preference screen built from the settings XML resource, with no other logic of its own.
 */
package ru.syneno;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.almevik.Familyframe.R;

public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
