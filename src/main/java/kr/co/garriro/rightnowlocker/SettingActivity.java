/*
 * Settings screen that reads and writes the "preference_file" SharedPreferences keys wifi_only,
 * init_page, no_use and facebook_user_name. onCreate fills each widget from the stored value and
 * registers this activity as its listener, so every user change is committed straight back.
 * onStart shows the cached Facebook name or, with an open session, fetches it through a /me
 * request. It also starts a background version check that updates the update label on the UI
 * thread. Facebook login runs onClick, then the SDK's status callback, then the /me callback, and
 * logout reverses that display. Toggling no_use stops or starts ScreenService and disables or
 * enables BootReceiver, and showHelp adds a paged help overlay over topLayout.
 */
package kr.co.garriro.rightnowlocker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;

import kr.co.garriro.rightnowlocker.ui.HelpViewPager;
import kr.co.garriro.rightnowlocker.util.APIUtil;
import kr.co.garriro.rightnowlocker.util.SettingSpinnerAdapter;

/**
 * One instance serves as the click, checkbox, spinner and both Facebook callbacks; the click and
 * checkbox handlers tell sources apart by view id.
 */
public class SettingActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		AdapterView.OnItemSelectedListener, Session.StatusCallback,
		Request.GraphUserCallback {

	private static final String TAG = "SettingActivity";

	private CheckBox checkbox1;
	private Spinner spinner1;
	private ImageView fbloginImage = null;
	private TextView fbloginText = null;
	private TextView versionText = null;
	private TextView updateText = null;
	private ImageView updateAvailableImage = null;
	/**
	 * Opened once in onCreate and used by every handler; each write uses commit(), which saves
	 * synchronously before returning.
	 */
	private SharedPreferences pref = null;
	private CheckBox checkbox2 = null;
	private ImageView fblogoutButton = null;
	private ImageView helpImage2 = null;
	private ImageView helpImage1 = null;
	private RelativeLayout topLayout = null;
	private View mainLayout = null;
	/**
	 * The help overlay most recently inflated by showHelp; the start button removes this exact
	 * view from topLayout.
	 */
	private View helperView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);

		pref = getSharedPreferences("preference_file", MODE_PRIVATE);

		boolean wifionly = pref.getBoolean("wifi_only",
				false);
		// Index into the setting_initpages array; 0, the first entry, when nothing is stored yet.
		int initpage = pref.getInt("init_page", 0);

		fbloginImage = (ImageView) findViewById(R.id.image_fb_login);
		fbloginText = (TextView) findViewById(R.id.text_fb_login);
		versionText = (TextView) findViewById(R.id.versionText);
		updateText = (TextView) findViewById(R.id.updateText);

		// widget instanciations
		checkbox1 = (CheckBox) findViewById(R.id.checkBox1);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		checkbox2 = (CheckBox) findViewById(R.id.checkBox2);
		fblogoutButton = (ImageView) findViewById(R.id.button_fb_logout);
		updateAvailableImage = (ImageView) findViewById(R.id.image_update_available);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		mainLayout = findViewById(R.id.main_layout);
		
		
		
		fbloginImage.setOnClickListener(this);

		checkbox1.setChecked(wifionly);
		checkbox1.setOnCheckedChangeListener(this);

		SettingSpinnerAdapter adapter = new SettingSpinnerAdapter(this,
				android.R.layout.simple_spinner_item, android.R.id.text1,
				getResources().getStringArray(R.array.setting_initpages));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		// Restoring the saved index here can itself make the Spinner report a selection after
		// layout, which also runs onItemSelected.
		spinner1.setSelection(initpage);
		spinner1.setOnItemSelectedListener(this);

		// The listener is attached after setChecked, so restoring the saved state does not start
		// or stop the service.
		checkbox2.setChecked(pref.getBoolean("no_use", false));
		checkbox2.setOnCheckedChangeListener(this);
		fblogoutButton.setOnClickListener(this);

		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}

		// A missing package lookup leaves pinfo null, and the label then reads "unknown" instead
		// of throwing.
		versionText.setText(pinfo == null ? "unknown" : pinfo.versionName);
		updateAvailableImage.setOnClickListener(this);

		// Both fonts are loaded from the app's assets folder; the bold face goes to titles and the
		// regular face to values and email text.
		Typeface nbg = Typeface.createFromAsset(getAssets(),
				"fonts/NanumBarunGothic.otf");
		Typeface nbgb = Typeface.createFromAsset(getAssets(),
				"fonts/NanumBarunGothicBold.otf");
		((TextView) findViewById(R.id.text_setting_title)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_wifionly))
				.setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_initpage))
				.setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_nouse)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_facebook)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_info)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_help)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_qna)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_help_email))
				.setTypeface(nbg);
		((TextView) findViewById(R.id.text_setting_notice)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_partner)).setTypeface(nbgb);
		((TextView) findViewById(R.id.text_setting_email)).setTypeface(nbg);
		((TextView) findViewById(R.id.text_setting_version)).setTypeface(nbgb);
		((TextView) findViewById(R.id.versionTextPref)).setTypeface(nbg);
		versionText.setTypeface(nbg);
		((TextView) findViewById(R.id.versionTextSuff)).setTypeface(nbg);
		updateText.setTypeface(nbg);
		((TextView) findViewById(R.id.copyrightText)).setTypeface(nbg);
	}

	@Override
	protected void onStart() {
		super.onStart();

		String userName = pref.getString(
				"facebook_user_name", null);

		// No cached name means either a logged-out state or a name that was never fetched, so the
		// session decides which.
		if (userName == null) {

			Log.d(TAG, "********** facebookUserName not set in sharedpreference");

			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				Log.d(TAG,
						"********** facebook session available for /me request. requesting /me");
				// The result arrives in onCompleted, which caches the name so later starts take
				// the else branch without a request.
				Request.newMeRequest(session, this).executeAsync();
			} else {
				Log.d(TAG,
						"********** facebook session NOT available for /me request.");
			}
		} else {

			Log.d(TAG, "********** facebookUserName already set in sharedpreference");

			fbloginText.setText(userName);
			fbloginImage.setVisibility(View.INVISIBLE);
			fblogoutButton.setVisibility(View.VISIBLE);
			fbloginText.setVisibility(View.VISIBLE);

		}

		// The version check runs off the UI thread because APIUtil.reqVersionCheck is called here
		// inline, and it runs on each onStart.
		new Thread() {
			@Override
			public void run() {
				// Kept per check, as two checks may run at once. Any exception, such as a null
				// version from the request, leaves it false, so a failed check shows "no update".
				boolean available = false;
				String versionName = "";
				try {
					versionName = APIUtil.reqVersionCheck();
					// Any string difference counts as an update, so a server value that is merely
					// different from the installed versionName also shows the update icon.
					if (!versionName
							.equals(getPackageManager().getPackageInfo(
									getPackageName(), 0).versionName)) {
						available = true;
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}

				final boolean updateAvailable = available;
				// The result is applied through runOnUiThread because the views may only be
				// changed on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (updateAvailable) {
							updateText.setText(R.string.update_available);
							updateAvailableImage.setVisibility(View.VISIBLE);
						} else {
							updateText.setText(R.string.no_update_available);
							updateAvailableImage.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Dispatches clicks first by comparing the two help image fields and otherwise by view id; ids
	 * without a case do nothing.
	 */
	public void onClick(View v) {

		if (v == helpImage1) {
			topLayout.removeView(helpImage1);
			topLayout.addView(helpImage2);
		} else if (v == helpImage2) {
			
			topLayout.removeView(helpImage2);
			mainLayout.setVisibility(View.VISIBLE);
		} else {

			Session session;
			switch (v.getId()) {
			case R.id.start_button:
				// closes the help overlay
				topLayout.removeView(helperView);
				break;

			case R.id.image_fb_login:
				Log.d(TAG, "********** facebook login");

				session = Session.getActiveSession();
				if (session == null || !session.isOpened()) {
					Log.d(TAG,
							"********** facebook session NOT available. opening new session.");
					// initial log in callback
					Session.openActiveSession(this, true, this);
				} else {
					Log.d(TAG,
							"********** facebook session already available.");
				}
				break;

			case R.id.button_fb_logout:
				Log.d(TAG, "********** facebook logout");

				session = Session.getActiveSession();
				if (session != null) {
					if (session.isOpened()) {
						// Closing and clearing the token and dropping the active session means the
						// next login tap finds no open session and opens a new one.
						session.closeAndClearTokenInformation();
						Session.setActiveSession(null);
						// Removing the cached name makes the next onStart look at the session
						// again instead of showing a stale name.
						pref.edit()
								.remove("facebook_user_name")
								.commit();

						fbloginText.setVisibility(View.INVISIBLE);
						fblogoutButton.setVisibility(View.INVISIBLE);
						fbloginImage.setVisibility(View.VISIBLE);
						fbloginText.setText("");
					}
				}

				break;
				
			case R.id.setting_menu_help: {
				showHelp();
				break;
			}

			case R.id.setting_menu_qna: {

				System.out.println("setting_menu_qna");

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.setting_help_email) });
				// Only starts the chooser when some installed app can take ACTION_SEND, which
				// avoids an ActivityNotFoundException on devices without one.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				break;
			}
			case R.id.setting_menu_notice: {

				System.out.println("setting_menu_notice");

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://app-notice.example/app"));
				startActivity(intent);
				break;
			}

			case R.id.setting_menu_partner: {

				System.out.println("setting_menu_partner");

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.setting_partner_email) });
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				break;
			}

			case R.id.image_update_available: {
				final String appPackageName = getPackageName();

				// falls back to the web store page when no market app is installed
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
				break;
			}
			}

		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "********** onActivityResult [* REQUESTCODE *]:"
				+ requestCode + ", ********** [* RESULTCODE *]: " + resultCode);

		// Hands the login activity's result to the Facebook session so the open started in onClick
		// can complete and report through call().
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * Facebook status callback; it acts only on an opened session and ignores closed or failed
	 * states and the exception argument.
	 */
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Log.d(TAG, "********** StatusCallback.call(), [* SESSION *]: " + session);
		if (session.isOpened()) {
			// With publish_stream already granted the name is fetched at once; otherwise a
			// permission request is made, and the state change it causes comes back through this
			// method.
			if (session.getPermissions().contains("publish_stream")) {
				Log.d(TAG,
						"********** session has 'publish_stream' permission. calling me request.");
				Request.newMeRequest(session, this).executeAsync();
			} else {
				Log.d(TAG,
						"********** session has NO 'publish_stream' permission. requesting permission.");
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
						this, Arrays.asList("publish_stream")));
			}
		}

	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		// A null user, as from a failed /me request, leaves the cache and the login and logout
		// views unchanged.
		if (user != null) {
			Log.d(TAG, "********** [* userName *]: " + user.getName());
			pref.edit()
					.putString("facebook_user_name",
							user.getName()).commit();

			fbloginText.setText(user.getName());
			fbloginImage.setVisibility(View.INVISIBLE);
			fblogoutButton.setVisibility(View.VISIBLE);
			fbloginText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * wifi_only is only stored; no_use also switches the background components that do the
	 * screen-off handling.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			pref.edit().putBoolean("wifi_only", isChecked)
					.commit();
			Log.d(TAG, "********** [* WIFI_ONLY *]: " + isChecked);
			break;

		case R.id.checkBox2:
			pref.edit().putBoolean("no_use", isChecked)
					.commit();
			Log.d(TAG, "********** [* NO_USE *]: " + isChecked);
			// Checked means "do not use": the service is stopped and the boot receiver disabled so
			// nothing starts again after a reboot.
			if (isChecked) {
				Intent intent = new Intent(getApplicationContext(),
						ScreenService.class);
				stopService(intent);

				ComponentName receiver = new ComponentName(this,
						BootReceiver.class);
				PackageManager pm = getPackageManager();

				// DONT_KILL_APP keeps this app's process running while the component's enabled
				// state changes.
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						ScreenService.class);
				// Unchecking reverses both steps, starting ScreenService now and letting
				// BootReceiver run on later boots.
				startService(intent);

				ComponentName receiver = new ComponentName(this,
						BootReceiver.class);
				PackageManager pm = getPackageManager();

				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {

		// The stored value is the adapter position, which onCreate passes back to setSelection, so
		// the array order must stay stable.
		pref.edit().putInt("init_page", position).commit();
		Log.d(TAG, "********** [* INIT_PAGE *]: " + position);
		// Result code 1 is reported to whichever activity started this one for a result; it is set
		// even when the position is unchanged.
		setResult(1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Another interface callback
	}

	/**
	 * Each call inflates a new overlay and stores it in helperView, so the start button removes
	 * only the latest one.
	 */
	private void showHelp() {
		LayoutInflater inflater =
			      (LayoutInflater)SettingActivity.this.getSystemService
			        (Context.LAYOUT_INFLATER_SERVICE);
		helperView = inflater.inflate(R.layout.helper_layout, null);
		HelpViewPager helpPager = (HelpViewPager)helperView.findViewById(R.id.help_pager);
		final LinearLayout indicatorLayout = (LinearLayout)helperView.findViewById(R.id.indicator_layout);
		final Button startButton = (Button)helperView.findViewById(R.id.start_button);
		
		
		helpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				Log.d(TAG, "helpPager selected page: "+pos);
				
				// Pages before the last indicator index light their own dot; for example, with 4
				// indicator images, pages 0 to 2 show the dots with dot pos on, and page 3 hides
				// them and shows the start button.
				if(pos < indicatorLayout.getChildCount()-1) {
					startButton.setVisibility(View.INVISIBLE);
					indicatorLayout.setVisibility(View.VISIBLE);
					int icount = indicatorLayout.getChildCount();
					for (int i = 0; i < icount; i++) {
						Log.d(TAG, "indicator index: "+i);
						ImageView imageView = (ImageView)indicatorLayout.getChildAt(i);
						if (i != pos) {
							imageView.setImageResource(R.drawable.indicator_off);
						} else {
							imageView.setImageResource(R.drawable.indicator_on);
						}
					}
				} else {
					indicatorLayout.setVisibility(View.INVISIBLE);
					startButton.setVisibility(View.VISIBLE);
				}
						
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		// Routes the start button to onClick's start_button case, which takes the overlay off
		// topLayout.
		startButton.setOnClickListener(this);
		
		Typeface nbgb = Typeface.createFromAsset(getAssets(),
				"fonts/NanumBarunGothicBold.otf");
		startButton.setTypeface(nbgb);
		
		// Added last, so the overlay sits on top of the settings content in topLayout.
		topLayout.addView(helperView);
		
	}
}
