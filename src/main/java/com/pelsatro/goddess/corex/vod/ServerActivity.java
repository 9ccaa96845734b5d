/*
 * Builds a TV settings screen that shows an about text, an advertising image and three buttons for
 * playback settings, language and device handling. onCreate reads the about, push and user data
 * from the launching intent and the current account, and precomputes the account, password and
 * valid-days labels that the dialogs later read. It then fills the views, wires the click and key
 * listeners and loads the ad. The device button opens either an account dialog with an exit action
 * or a device QR dialog, depending on the package name or the app_name string. Picking a language
 * stores it, returns RESULT_OK and closes the screen.
 */
package com.pelsatro.goddess.corex.vod;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.DeviceInfo;
import com.pelsatro.goddess.live.bean.PushBean;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.activity.BaseActivity;
import com.pelsatro.goddess.publics.view.dialog.BurnDialog;
import com.pelsatro.goddess.publics.view.dialog.NoticeDialog;
import com.pelsatro.goddess.vod.activity.MyPlaySettingActivity;
import com.pelsatro.goddess.vod.activity.WebViewActivity;
import com.pelsatro.goddess.vod.model.Movie;

import account.AccountManager;

import databinding.ActivityServerBinding;

import date.DayUtils;

import java.util.Locale;

import locale.LanguageUtils;

import logging.Logger;

import org.bouncycastle.util.encoders.Base64;


import usercenter.UserManager;

import util.LogRecorder;

import com.dralera.client.R;

public class ServerActivity extends BaseActivity {

	private UserBean userBean;

	private String installApp = null;

	private AboutUs aboutUs;

	/**
	 * Set from the "pushBean" extra in onCreate and not read again in the methods here.
	 */
	private PushBean pushBean;
	private String appType;
	/**
	 * These three labels are filled only once onCreate gets past the user-bean check, so they stay
	 * null if that check returns early.
	 */
	private String userName = null;
	private String passwordText = null;
	private String dayText = null;

	private ActivityServerBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityServerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Intent intent = getIntent();

		userBean = (UserBean) intent.getSerializableExtra("userBean");

		aboutUs = (AboutUs) intent.getSerializableExtra("aboutUs");

		pushBean = (PushBean) intent.getSerializableExtra("pushBean");

		installApp = intent.getStringExtra("installApp");

		appType = intent.getStringExtra("appType");

		UserBean userBean_new = UserManager.getInstance().getUserBean();

		Logger.debug("-----------userBean---" + userBean_new);
		// Returning here skips initViews, bindListeners and loadAd, so the layout shows without
		// button labels, listeners or ad.
		if(userBean_new==null){
			return;
		}

		User user = AccountManager.getInstance().getUser();
		// When the account manager has no current user, the default user is used, so the label
		// code below always has a User to read.
		if(user == null) {
			user = AccountManager.getDefaultUser();
		}
		// The alias is preferred and the user ID is used only when the alias is null; the account
		// label prefix is added a few lines below.
		userName = user.getAlias() == null ?  user.getUserID() : user.getAlias();
		passwordText = getResources().getString(R.string.password_label) + user.getPassword();
		String day = "";
		// Only the first entry of the user data list supplies the day value, and an empty or null
		// list leaves day as "".
		if (userBean_new.getUserData() != null && !userBean_new.getUserData().isEmpty()) {
			day = userBean_new.getUserData().get(0).getUserDay();
		}
		userName = getResources().getString(R.string.account_label) + userName;
		// The valid-days text is built only when aboutUs exists and DayUtils.isWithinDays accepts
		// the day against aboutUs.getDaytime(); otherwise it is the empty string.
		if(aboutUs != null && DayUtils.isWithinDays(day, aboutUs.getDaytime())) {
			dayText = getResources().getString(R.string.valid_days_prefix) +day +getResources().getString(R.string.days_suffix);
		}else{
			dayText = "";
		}
		Logger.info("userName:" + userName + ",day:" + dayText);
		// Views must be filled before the listeners are bound, and loadAd runs last because it
		// replaces the ad image's click listener and content.
		initViews();
		bindListeners();
		loadAd();
	}

	private void openPlaySettings() {
		Intent intent1 = new Intent(ServerActivity.this, MyPlaySettingActivity.class);
		startActivity(intent1);
	}

	private void openWebPage(String url) {
		if (url == null) return;
		Intent intent = new Intent(ServerActivity.this, WebViewActivity.class);
		intent.putExtra("webUrl", url);
		intent.putExtra("title", "title");
		startActivity(intent);
	}

	/**
	 * The session is cleared at once, and the app is quit 3000 ms later by a runnable posted to
	 * the device button, so it runs on the UI thread.
	 */
	private void exitAfterDelay() {
		com.pelsatro.goddess.NetworkResponse.SessionStore.setSession(null);
		binding.deviceButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				quitApp(ServerActivity.this);
			}
		}, 3000);
	}

	private void bindListeners() {
		binding.playSettingButton.setOnClickListener(this::onPlaySettingsClick);
		binding.languageButton.setOnClickListener(this::onLanguageClick);
		binding.deviceButton.setOnClickListener(this::onDeviceClick);
		binding.aboutText.setOnKeyListener(this::onContentKey);
	}

	private void initViews() {
		// Making the about text focusable only when it has content lets D-pad focus land on it,
		// which onContentKey needs in order to scroll.
		if (aboutUs != null) {
			binding.aboutText.setText(aboutUs.getAboutUs());
			binding.aboutText.setFocusable(true);
		}
		initBackView(null, binding.backView);
		binding.playSettingButton.setText(getResources().getString(R.string.play_settings));
		binding.languageButton.setText(getResources().getString(R.string.language));
		// The device button reads "device info" for one package name or one app_name value, and
		// "change device" for every other build.
		if("com.corex.crm".contentEquals(getPackageName())) {
			binding.deviceButton.setText(getResources().getString(R.string.device_info));
		}else {
			String appName = getResources().getString(R.string.app_name);
			if ("iptvpro".contentEquals(appName)) {
				binding.deviceButton.setText(getResources().getString(R.string.device_info));
			} else {
				binding.deviceButton.setText(getResources().getString(R.string.change_device));
			}
		}
	}

	public static boolean isAtBottom(TextView textView) {
		Layout layout = textView.getLayout();
		if (layout == null) {
			return false;
		}
		int scrollY = textView.getScrollY();
		int totalHeight = layout.getLineTop(textView.getLineCount()) + textView.getPaddingTop() + textView.getPaddingBottom();
		return totalHeight - scrollY <= textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();
	}

	/**
	 * A null view counts as not at the top; otherwise only a scroll offset of exactly 0 counts as
	 * the top.
	 */
	public static boolean isAtTop(TextView textView) {
		if (textView == null) {
			return false;
		}
		return textView.getScrollY() == 0;
	}

	private void onPlaySettingsClick(View v) {
		openPlaySettings();
	}

	private void onLanguageClick(View v) {
		showLanguageDialog();
	}

	/**
	 * A second pair of package-name and app_name checks decides which dialog opens: the account
	 * dialog with an exit button, or the device QR dialog.
	 */
	private void onDeviceClick(View v) {
		if("com.corexq.crm".contentEquals(getPackageName())){
			showQrConfirmDialog();
		}else{
			String appName = getResources().getString(R.string.app_name);
			if ("iptvproq".contentEquals(appName)) {
				showQrConfirmDialog();
			}else {
				showDeviceQrDialog();
			}
		}
	}

	/**
	 * D-pad up and down key-down events scroll the about text by 30 px per press and are always
	 * consumed, even at an edge, so these keys never move focus out of the text. Other keys, and
	 * every key-up event, return false and keep their default handling.
	 */
	private boolean onContentKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (isAtTop(binding.aboutText)) {
					Logger.debug("是否到顶部");
				} else {
					binding.aboutText.scrollBy(0, -30);
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (isAtBottom(binding.aboutText)) {
					Logger.debug("是否到底");
				} else {
					binding.aboutText.scrollBy(0, 30);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing is set up when aboutUs is null, so the ad image keeps its layout default and gets no
	 * click listener.
	 */
	private void loadAd() {
		if (aboutUs != null) {
			String adUrl = aboutUs.getAdvertising();
			Logger.debug("----广告地址:" + adUrl);
			Movie movie = null;
			if (!TextUtils.isEmpty(adUrl)) {
				// The advertising value is split on a literal "$$": the first part is the image
				// URL and the second, if present, is the page opened on click. For example
				// "img$$page" gives picture "img" and link "page", while "img" alone leaves the
				// link null.
				final String[] imageUrl2 = adUrl.split("\\$\\$");
				movie = new Movie();
				movie.setName("ad");
				movie.setPicPath(imageUrl2[0]);
				movie.setVideoUrl(imageUrl2.length > 1 ? imageUrl2[1] : null);
			}
			final Movie finalMovie = movie;
			// The listener is set even when there is no ad value; onAdClicked then ignores the
			// click because finalMovie is null.
			binding.adImage.setOnClickListener(v -> onAdClicked(finalMovie, v));

			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.ad_default)
					.fallback(R.drawable.ad_default)
					.error(R.drawable.ad_default);
			// An empty ad value stops here, so Glide is never called and the placeholder options
			// go unused.
			if (movie == null) {
				return;
			}
			// The bitmap is loaded against the application context, not this activity, and the
			// result is written straight into the ad view.
			Glide.with(TVApplication.getAppContext()).asBitmap().load(movie.getPicPath()).apply(options).into(new CustomTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					binding.adImage.setImageBitmap(resource);
				}

				@Override
				public void onLoadCleared(Drawable placeholder) {

				}
			});
		}
	}

	/**
	 * A null movie or a null link (an ad value with no "$$" part) results in no navigation,
	 * because openWebPage also returns on a null URL.
	 */
	private void onAdClicked(Movie movie, View v) {
		if (movie == null) {
			return;
		}
		openWebPage(movie.getVideoUrl());
	}

	/**
	 * 显示change device对话框
	 */
	private void showDeviceQrDialog() {
		//获得一个定义好的DeviceInfo对象
		DeviceInfo deviceInfo = new DeviceInfo();
		// The MAC has its colons removed and is upper-cased with the English locale, so the result
		// does not depend on the device language; a null MAC becomes "".
		String encrytMac = AccountManager.getMacAddress();
		encrytMac = encrytMac != null ? encrytMac.replace(":", "").toUpperCase(Locale.ENGLISH) : "";
		// The QR payload is the MAC and the device serial joined by "&". For example
		// "aa:bb:cc:dd:ee:ff" with serial S becomes "AABBCCDDEEFF&S", which is then Base64-encoded
		// and drawn as a 345 x 345 QR bitmap.
		final String string = encrytMac + "&" + deviceInfo.getSerial();
		String encodedString = new String(Base64.encode(string.getBytes()));
		Logger.info("密文string===" + string);
		new NoticeDialog(this, R.layout.dialog_device_qr)
				.initViewText(getResources().getString(R.string.change_device_title), passwordText, aboutUs == null ? null : aboutUs.getQR(), createQrBitmap(encodedString, 345, 345))
				.setMessage(aboutUs == null ? null : aboutUs.getChangedevice())
				.setNegativeButton(R.string.close, new NoticeDialog.DialogListener() {
					@Override
					public void onClick(View view, Dialog dialog) {
						dialog.dismiss();
					}
				}).showLarge();

	}

	/**
	 * 显示设备当前状态对话框
	 */
	private void showQrConfirmDialog() {
		// Shows the account label with the change-device message from aboutUs; "close" only
		// dismisses the dialog, while "exit app" dismisses it and starts the delayed session clear
		// and quit.
		new NoticeDialog(this, R.layout.dialog_account_qr)
				.initViewTextqr(userName, null, null)
				.setMessage(aboutUs == null ? null : aboutUs.getChangedevice())
				.setNegativeButton(R.string.close, new NoticeDialog.DialogListener() {
					@Override
					public void onClick(View view, Dialog dialog) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.exit_app, new NoticeDialog.DialogListener() {
					@Override
					public void onClick(View view, Dialog dialog) {
						dialog.dismiss();
						exitAfterDelay();
					}
				}).showLarge();
	}

	/**
	 * 显示语言选择对话框
	 */
	private void showLanguageDialog() {
		// The list position is mapped to a language code: 1 gives zh-HK, 2 gives en-US, 3 gives
		// en-MY, and 0 or any other position gives zh-CN.
		final String[] languages = TVApplication.getAppResources().getStringArray(R.array.languages);//取出string的值
		ArrayAdapter<String> ad = new ArrayAdapter<>(this, R.layout.item_language, R.id.language_name, languages);
		BurnDialog burnDialog = new BurnDialog(this).setAdapterO(ad, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.info("-----语言选择--------" + which);
				LogRecorder.record("语言选择:" + languages[which]);
				String language = "zh-CN";
				if (which == 1) {
					language = "zh-HK";
				} else if (which == 2) {
					language = "en-US";
				} else if (which == 3) {
					language = "en-MY";
				} else {
					language = "zh-CN";
				}
				LanguageUtils.setLanguage(getApplicationContext(), language);
				Intent intent = new Intent();
				// RESULT_OK with an empty intent tells the calling screen that the language
				// changed before this screen finishes.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		burnDialog.setCancelable(true);
	}
}
