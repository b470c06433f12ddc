/*
 * Shows one notice or license in full, using the title and date extras sent by
 * SettingsInfoActivity. The body is chosen by comparing the title with the same localized string
 * resources the list used, so the title must match one of them exactly. When none matches, the
 * body keeps whatever the layout defines.
 */
package com.fensavio.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fensavio.utils.Utils;

public class SettingsNoticeDetailActivity extends MainFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setScreenForGA(getApplication(), "SettingsNoticeDetailActivity");
		Intent intent = getIntent();
		String settingNoticeTitle = intent.getStringExtra("titleName");
		String settingNoticeDate = intent.getStringExtra("titleDate");

		setContentView(R.layout.settings_notice_detail_activity);

		initViews();
		topRightText.setVisibility(View.INVISIBLE);
		TextView textViewSettingsNoticeTitle = (TextView) findViewById(R.id.textview_notice_title);
		textViewSettingsNoticeTitle.setText(settingNoticeTitle);

		TextView textViewSettingsNoticeDate = (TextView) findViewById(R.id.textview_notice_date);
		textViewSettingsNoticeDate.setText(settingNoticeDate);
		TextView textViewNoticeDetail = (TextView) findViewById(R.id.textview_notice_detail);

		// Calling equals on the resource string means a null title does not throw; it simply
		// matches no branch.
		if (getString(R.string.setting_notice_christmas_event).equals(
				settingNoticeTitle)) {
			textViewNoticeDetail.setText(getString(R.string.christmas_event_description));
		} else if (getString(R.string.notice_holiday).equals(settingNoticeTitle)) {
			textViewNoticeDetail.setText(getString(R.string.notice_holiday_description));
		} else if (getString(R.string.setting_notice_share_adpat).equals(settingNoticeTitle)) {
			textViewNoticeDetail.setText(getString(R.string.share_description));
		} else if(getString(R.string.midi_driver).equals(settingNoticeTitle) || getString(R.string.sonivox).equals(settingNoticeTitle)) {
			textViewNoticeDetail.setText(getString(R.string.apache_licenses_description));
			textViewNoticeDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
			textViewSettingsNoticeDate.setVisibility(View.GONE);
		}else if (getString(R.string.new_update_14).equals(settingNoticeTitle)) {
			textViewNoticeDetail.setText(getString(R.string.new_update_14_descript));
		}
	}
}
