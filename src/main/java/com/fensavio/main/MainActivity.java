/*
 * Shows the settings list; a row tap starts SettingsInfoActivity with the row's position and the
 * row's title, read from the list's adapter.
 */
package com.fensavio.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fensavio.utils.Utils;

/**
 * Lists the settings entries in titlePosition order; a tap opens SettingsInfoActivity.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs a screen_view event under the name MainActivity through Utils.
		Utils.setScreenForGA(getApplication(), "MainActivity");
		setContentView(R.layout.main_activity);

		ListView listViewSettings = (ListView) findViewById(R.id.listview_settings);
		listViewSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, SettingsInfoActivity.class);
				intent.putExtra("titlePosition", position);
				// The cast needs the adapter's items to be strings; any other item type throws
				// ClassCastException.
				intent.putExtra("titleName", (String) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}
}
