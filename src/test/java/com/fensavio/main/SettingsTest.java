/*
 * Robolectric tests of the settings screens: each starts MainActivity, taps a row, then builds the
 * next activity from the intent that tap started, sometimes going one level further into
 * SettingsNoticeDetailActivity, and checks list sizes, texts and visibilities. Building from the
 * started intent means the extras come from MainActivity's own listener.
 */
package com.fensavio.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Taps a row of the screen's list and starts the activity that the tap asked for. */
	static <T extends Activity> T tapRow(Activity activity, int listId, int position,
			Class<T> next) {
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick calls the list's item listener, whose startActivity is only recorded on
		// the shadow, not run.
		shadowOf(list).performItemClick(position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails if another activity was started; if none was, getNextStartedActivity gives null
		// and this line throws NullPointerException.
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so onCreate has run with the
		// tapped intent's extras before the test reads views.
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	static SettingsInfoActivity settingsAt(int position) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		return tapRow(main, R.id.listview_settings, position, SettingsInfoActivity.class);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainListOpensEachEntryWithItsPositionAndTitle() {
		// Row 4 of the main list is the licences entry, whose own list holds two rows.
		SettingsInfoActivity licences = settingsAt(4);
		assertEquals(4, licences.getIntent().getIntExtra("titlePosition", -1));
		assertEquals("Open-source licenses", licences.getIntent().getStringExtra("titleName"));
		assertEquals(2, ((ListView) licences.findViewById(R.id.listview_setting)).getCount());
	}

	@Test
	public void noticesListThreeRowsAndATapShowsTheNotice() {
		SettingsInfoActivity notices = settingsAt(0);
		assertEquals(3, ((ListView) notices.findViewById(R.id.listview_setting)).getCount());
		SettingsNoticeDetailActivity detail = tapRow(notices, R.id.listview_setting, 1,
				SettingsNoticeDetailActivity.class);
		assertEquals(notices.getString(R.string.notice_holiday),
				text(detail, R.id.textview_notice_title));
		assertEquals("2016-12-23", text(detail, R.id.textview_notice_date));
		assertEquals(notices.getString(R.string.notice_holiday_description),
				text(detail, R.id.textview_notice_detail));
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanNoticesAddTheChristmasEvent() {
		SettingsInfoActivity notices = settingsAt(0);
		assertEquals(4, ((ListView) notices.findViewById(R.id.listview_setting)).getCount());
		SettingsNoticeDetailActivity detail = tapRow(notices, R.id.listview_setting, 1,
				SettingsNoticeDetailActivity.class);
		assertEquals(notices.getString(R.string.christmas_event_description),
				text(detail, R.id.textview_notice_detail));
		assertEquals("2016-12-22", text(detail, R.id.textview_notice_date));
	}

	@Test
	public void licenceRowsHaveNoDateAndShowTheApacheText() {
		SettingsInfoActivity licences = settingsAt(4);
		ListView list = (ListView) licences.findViewById(R.id.listview_setting);
		// Row 1's views exist because setup laid the list out; licence rows hide their date.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.textview_notice_date)
				.getVisibility());
		SettingsNoticeDetailActivity detail = tapRow(licences, R.id.listview_setting, 1,
				SettingsNoticeDetailActivity.class);
		assertEquals(licences.getString(R.string.sonivox), text(detail, R.id.textview_notice_title));
		assertEquals(licences.getString(R.string.apache_licenses_description),
				text(detail, R.id.textview_notice_detail));
		assertEquals(View.GONE, detail.findViewById(R.id.textview_notice_date).getVisibility());
	}

	@Test
	public void unknownTitleLeavesTheDetailEmpty() {
		// Only titleName is given, and it matches no entry, so the detail text is expected to be
		// empty.
		Intent intent = new Intent().putExtra("titleName", "unknown");
		SettingsNoticeDetailActivity detail = Robolectric
				.buildActivity(SettingsNoticeDetailActivity.class, intent).setup().get();
		assertEquals("", text(detail, R.id.textview_notice_detail));
	}

	@Test
	public void policyEntriesShowTheirTexts() {
		// Rows 2 and 3 show their text directly in SettingsInfoActivity's description view.
		SettingsInfoActivity terms = settingsAt(2);
		assertEquals(terms.getString(R.string.policy_description),
				text(terms, R.id.textview_settings_info_description));
		SettingsInfoActivity privacy = settingsAt(3);
		assertEquals(privacy.getString(R.string.privacy_policy_description),
				text(privacy, R.id.textview_settings_info_description));
	}
}
