/*
 * Builds one settings detail screen, chosen by the "titlePosition" extra. Positions 0 and 4
 * inflate a list layout and fill it from one of two inner adapters. A click on a row in either
 * list opens SettingsNoticeDetailActivity with that row's title, plus the date for notices.
 * Positions 1 to 3 inflate a text layout instead. Position 1 shows the installed version name,
 * then starts LoadTaskForCurrentUpdateVersion, which fetches the store version off the main thread
 * and compares the two once it returns. Positions 2 and 3 only set a description string.
 */
package com.fensavio.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensavio.utils.MarketVersionChecker;
import com.fensavio.utils.Utils;

import java.util.Locale;

public class SettingsInfoActivity extends MainFragmentActivity {

	/**
	 * Loaded in onCreate before either adapter exists, because both adapters' getView apply it to
	 * every row they bind.
	 */
	private Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setScreenForGA(getApplication(), "SettingsInfoActivity");
		Intent intent = getIntent();
		// Defaults to 0, the notice list, when the caller sends no extra.
		int settingsInfoOrder = intent.getIntExtra("titlePosition", 0);
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/NotoSans-Regular.ttf");

		// The layout must be set before initViews and the findViewById calls below, and only
		// values 0 to 4 select one.
		switch (settingsInfoOrder) {
		case 0:
		case 4:
			setContentView(R.layout.settings_notice_info_activity);
			break;
		case 1:
		case 2:
		case 3:
			setContentView(R.layout.settings_info_activity);
			break;
		}

		initViews();
		topRightText.setVisibility(View.GONE);

		switch (settingsInfoOrder) {
		case 0: {
			// Final so the click listener reads this same instance; its getItem gives a
			// two-element array of title and date.
			final SettingNoticeListViewAdapter settingNoticeListViewAdapter = new SettingNoticeListViewAdapter();
			final ListView listViewNotice = (ListView) findViewById(R.id.listview_setting);
			listViewNotice.setAdapter(settingNoticeListViewAdapter);
			listViewNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					String[] clickedStrs = (String[]) settingNoticeListViewAdapter
							.getItem(position);
					Intent intentNoticeDetail = new Intent(
							SettingsInfoActivity.this,
							SettingsNoticeDetailActivity.class);
					// The index comes from a list that depends on the locale, so the same notice
					// can sit at a different position in Korean than in other languages; the
					// holiday notice is 2 in one and 1 in the other.
					intentNoticeDetail.putExtra("noticeOrder", position);
					intentNoticeDetail.putExtra("titleName", clickedStrs[0]);
					intentNoticeDetail.putExtra("titleDate", clickedStrs[1]);
					startActivity(intentNoticeDetail);
				}
			});
		}
			break;

		case 1: {
			TextView textViewDescription = (TextView) findViewById(R.id.textview_settings_info_description);
			TextView textViewStoreVersionDescription = (TextView) findViewById(R.id.textview_settings_store_version_description);
			TextView textViewCurrentVersionName = (TextView) findViewById(R.id.textview_current_version_name);
			TextView textViewLatestVersionName = (TextView) findViewById(R.id.textview_latest_version_name);
			TextView textviewUpdateStoreDownloadLink = (TextView) findViewById(R.id.textview_settings_update_store);

			String versionInfo;
			try {
				// If the lookup throws, the catch below only logs, and the current-version and
				// store views keep their layout state.
				versionInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				// Keeps only the text before the first space, so "1.4 beta" becomes "1.4"; a name
				// without a space stays whole. The comparison later needs a plain dotted number.
				versionInfo = versionInfo.split(" ")[0];
				String currentVersionStr = getString(R.string.current_version);
				textViewDescription.setText(currentVersionStr);
				textViewCurrentVersionName.setText(versionInfo);
				textViewCurrentVersionName.setVisibility(View.VISIBLE);

				// Argument order follows the constructor: the store-version description view
				// becomes infoTextView, then the update link, then the latest-version name.
				new LoadTaskForCurrentUpdateVersion(versionInfo,
						textViewStoreVersionDescription,
						textviewUpdateStoreDownloadLink,
						textViewLatestVersionName).execute();

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

			break;
		// Positions 2 and 3 share one view and differ only in which string resource they show.
		case 2: {
			TextView textViewDescription = (TextView) findViewById(R.id.textview_settings_info_description);
			String policyDescription = getString(R.string.policy_description);
			textViewDescription.setText(policyDescription);
		}

			break;
		case 3: {
			TextView textViewDescription = (TextView) findViewById(R.id.textview_settings_info_description);
			String policyDescription = getString(R.string.privacy_policy_description);
			textViewDescription.setText(policyDescription);
		}

			break;
		case 4: {
			// Same pattern as the notice list, but getItem returns only the title string and no
			// titleDate is sent, so the detail screen reads null for the date.
			final SettingOpenSourceLicensesListViewAdapter openSourceLicensesListViewAdapter = new SettingOpenSourceLicensesListViewAdapter();
			final ListView listViewOpenSource = (ListView) findViewById(R.id.listview_setting);
			listViewOpenSource.setAdapter(openSourceLicensesListViewAdapter);
			listViewOpenSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					String clickedStrs = (String) openSourceLicensesListViewAdapter
							.getItem(position);
					Intent intentNoticeDetail = new Intent(
							SettingsInfoActivity.this,
							SettingsNoticeDetailActivity.class);
					intentNoticeDetail.putExtra("noticeOrder", position);
					intentNoticeDetail.putExtra("titleName", clickedStrs);
					startActivity(intentNoticeDetail);
				}
			});
		}

			break;
		}
	}

	class SettingNoticeListViewAdapter extends BaseAdapter {

		/**
		 * Titles and dates are parallel arrays: entry i of one pairs with entry i of the other.
		 * getItem, getView and the constructor all rely on the two having equal lengths.
		 */
		private String[] settingsNoticeTextList = {
				getString(R.string.new_update_14),
				getString(R.string.setting_notice_christmas_event),
				getString(R.string.notice_holiday),
				getString(R.string.setting_notice_share_adpat) };

		private String[] settingsNoticeDateList = { "2017-03-04", "2016-12-22",
				"2016-12-23", "2016-12-22" };
		/**
		 * Computed once per adapter and reused for every row. The same value serves as left
		 * padding for the text and as right margin for the icon.
		 */
		private int rightMargin = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 115));
		private int topBottomMargin = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 55));
		private int privateInfoWidth = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 65));
		/**
		 * getView applies both sizes with COMPLEX_UNIT_PX, so these values are taken as pixels.
		 */
		private float textSize = getTextViewSize(4.513f);
		private float textDateSize = getTextViewSize(2.513f);

		/**
		 * Starts from the four-entry list and swaps both arrays together for any other language,
		 * which keeps their lengths equal.
		 */
		public SettingNoticeListViewAdapter() {
			super();
			Locale systemLocale = getResources().getConfiguration().locale;
			String strLanguage = systemLocale.getLanguage();
			// the christmas event notice is only listed for Korean
			if (!"ko".equals(strLanguage)) {
				settingsNoticeTextList = new String[] {
						getString(R.string.new_update_14),
						getString(R.string.notice_holiday),
						getString(R.string.setting_notice_share_adpat) };

				settingsNoticeDateList = new String[] { "2017-03-04",
						"2016-12-23", "2016-12-22" };
			}

		}

		/**
		 * The field initializer and the constructor both assign a non-null array, so the count is
		 * 4 for Korean and 3 otherwise.
		 */
		public int getCount() {
			return settingsNoticeTextList != null ? settingsNoticeTextList.length
					: 0;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new array on each call, with the title at index 0 and the date at index 1, the
		 * order the click listener reads.
		 */
		public Object getItem(int position) {
			return new String[] { settingsNoticeTextList[position],
					settingsNoticeDateList[position] };
		}

		/**
		 * Inflates only when the list offers no recycled row. A recycled row still holds the old
		 * text, padding and sizes, so every field is set again on each call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.settings_notice_listview_item,
								parent, false);
			}
			String titleText = settingsNoticeTextList[position];
			TextView textViewSettingsSubText = (TextView) convertView
					.findViewById(R.id.textview_notice_title);
			textViewSettingsSubText.setTypeface(typeface);
			textViewSettingsSubText.setText(titleText);
			textViewSettingsSubText.setPadding(rightMargin, topBottomMargin, 0,
					0);
			textViewSettingsSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);

			String titleDate = settingsNoticeDateList[position];
			TextView textViewNoticeDate = (TextView) convertView
					.findViewById(R.id.textview_notice_date);
			textViewNoticeDate.setTypeface(typeface);
			textViewNoticeDate.setText(titleDate);
			textViewNoticeDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textDateSize);
			textViewNoticeDate.setPadding(rightMargin, 0, 0, topBottomMargin);

			ImageView privateInfo = (ImageView) convertView
					.findViewById(R.id.imageview_private_info);

			// New params on each call make the icon a square of privateInfoWidth per side, centred
			// vertically against the parent's right edge.
			RelativeLayout.LayoutParams privateInfoParams = new RelativeLayout.LayoutParams(
					privateInfoWidth, privateInfoWidth);
			privateInfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			privateInfoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			privateInfoParams.setMargins(0, topBottomMargin, rightMargin,
					topBottomMargin);

			privateInfo.setLayoutParams(privateInfoParams);
			return convertView;
		}
	}

	/**
	 * Inflates the same row layout as the notice list but hides the date view, so it needs no date
	 * array.
	 */
	class SettingOpenSourceLicensesListViewAdapter extends BaseAdapter {

		private String[] settingsLicensesTextList = {
				getString(R.string.midi_driver), getString(R.string.sonivox) };

		private int rightMargin = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 115));
		private int topBottomMargin = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 55));
		private int privateInfoWidth = getResizedByDisplayStandardValue(-1,
				getRateFromPx(-1, 65));
		private float textSize = getTextViewSize(4.513f);

		public int getCount() {
			return settingsLicensesTextList != null ? settingsLicensesTextList.length
					: 0;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return settingsLicensesTextList[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.settings_notice_listview_item,
								parent, false);
			}
			String titleText = settingsLicensesTextList[position];
			TextView textViewSettingsSubText = (TextView) convertView
					.findViewById(R.id.textview_notice_title);
			textViewSettingsSubText.setTypeface(typeface);
			textViewSettingsSubText.setText(titleText);
			textViewSettingsSubText.setPadding(rightMargin, topBottomMargin, 0,
					0);
			textViewSettingsSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);

			TextView textViewNoticeDate = (TextView) convertView
					.findViewById(R.id.textview_notice_date);
			// Set on every bind because rows are recycled; nothing in this adapter makes the date
			// view visible again.
			textViewNoticeDate.setVisibility(View.GONE);

			ImageView privateInfo = (ImageView) convertView
					.findViewById(R.id.imageview_private_info);

			RelativeLayout.LayoutParams privateInfoParams = new RelativeLayout.LayoutParams(
					privateInfoWidth, privateInfoWidth);
			privateInfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			privateInfoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			privateInfoParams.setMargins(0, topBottomMargin, rightMargin,
					topBottomMargin);

			privateInfo.setLayoutParams(privateInfoParams);
			return convertView;
		}
	}

	/**
	 * Runs in three steps. onPreExecute shows a loading message on the UI thread, doInBackground
	 * queries MarketVersionChecker off it, and onPostExecute, back on the UI thread, updates the
	 * three views passed to the constructor.
	 */
	private class LoadTaskForCurrentUpdateVersion extends
			AsyncTask<Void, Void, Void> {
		private String currentAppVersion;
		/**
		 * Written only in doInBackground and read in onPostExecute; AsyncTask runs them in that
		 * order and makes the value visible to the UI thread.
		 */
		private String latestUpdateVersion;
		private TextView textviewUpdateStore;
		private TextView textviewLatestStoreVersionName;
		private TextView infoTextView;

		public LoadTaskForCurrentUpdateVersion(String currentAppVersion,
				TextView infoTextView, TextView textviewUpdateStore,
				TextView textviewLatestStoreVersionName) {
			super();
			this.currentAppVersion = currentAppVersion;
			this.infoTextView = infoTextView;
			this.textviewUpdateStore = textviewUpdateStore;
			this.textviewLatestStoreVersionName = textviewLatestStoreVersionName;
		}

		@Override
		protected void onPreExecute() {
			infoTextView.setVisibility(View.VISIBLE);
			infoTextView.setText(getString(R.string.loading_latest_version));
		}

		@Override
		protected Void doInBackground(Void... params) {
			MarketVersionChecker mChecker = new MarketVersionChecker();
			// The result may be null, empty or the literal text "null", and onPostExecute treats
			// all three as no answer.
			String store_version = mChecker.getMarketVersion(getPackageName());
			Log.d("version_code", "market " + store_version);
			latestUpdateVersion = store_version;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			String latestVersion = getString(R.string.latest_version);
			// With no usable store version, only the loading message is hidden; the latest-version
			// and update views keep their layout state.
			if ("null".equals(latestUpdateVersion)
					|| "".equals(latestUpdateVersion)
					|| latestUpdateVersion == null) {

				infoTextView.setVisibility(View.GONE);

			} else {
				textviewLatestStoreVersionName.setVisibility(View.VISIBLE);
				textviewUpdateStore.setVisibility(View.VISIBLE);
				// Both views above become visible before this check, even if it fails. A result of
				// 0 turns the update text into an underlined link to the store listing, 1 says the
				// app is current, and anything else reports a failed check.
				int versionCheckValue = checkCurrentAppVersion(
						currentAppVersion, latestUpdateVersion);

				if (versionCheckValue == 0) {

					textviewUpdateStore
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ getPackageName())));
								}
							});
					textviewUpdateStore.setTextColor(getResources().getColor(
							R.color.setting_update_href));
					textviewUpdateStore
							.setText(Html
									.fromHtml("<u>"
											+ getString(R.string.update_version)
											+

											"</u>"));
				} else if (versionCheckValue == 1) {
					textviewUpdateStore
							.setText(getString(R.string.current_latest_version));
				} else {
					textviewUpdateStore
							.setText(getString(R.string.version_check_failed));
				}
				// The loading text set in onPreExecute is replaced by the latest-version label
				// only on this branch.
				infoTextView.setText(latestVersion);
				textviewLatestStoreVersionName.setText(latestUpdateVersion);
			}
		}

		// return 0 means can update current version, return 1 means you have
		// already install latest version, return -1 means version check failed
		private int checkCurrentAppVersion(String currentVersion,
				String appStoreVersion) {
			int result = -1;
			try {
				// Splits on a literal dot; a bare "." is a regex matching any character and would
				// give no parts. Parts are compared from the left and the first one that differs
				// decides, so 1.4 against 1.10 compares 4 with 10 and returns 0. The loop walks
				// only the current version's parts. An equal prefix therefore ends in 1, while a
				// store string with fewer parts, or any part that is not a number, throws and
				// falls to -1.
				String[] currentVersions = currentVersion.split("\\.");
				String[] appStoreVersions = appStoreVersion.split("\\.");
				for (int i = 0; i < currentVersions.length; i++) {
					int currentVersionValue = Integer
							.parseInt(currentVersions[i]);
					int appstoreVersionValue = Integer
							.parseInt(appStoreVersions[i]);
					if (currentVersionValue < appstoreVersionValue) {
						return 0;
					}
					if (currentVersionValue > appstoreVersionValue) {
						return 1;
					}
				}
				return 1;
			} catch (Exception e) {
			}
			return result;
		}

	}
}
