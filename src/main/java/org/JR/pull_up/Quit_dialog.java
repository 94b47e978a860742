/*
 * Asks the user to confirm quitting: "yes" returns result code 66 and finishes, "no" just
 * finishes, and a third image opens a store search. An off-screen WebView loads a remote page only
 * to read its title. If the title equals this app's package name, the load throws, or there is no
 * network, the visible web view shows a local rating image and rating becomes 1. Otherwise it
 * loads a remote image. Touching the visible view opens the remote page when rating is 0, or this
 * app's store listing when rating is 1.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class Quit_dialog extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	private WebView webView;
	private WebView banner;
	/**
	 * Static, and set in onCreate before any callback that compares against it runs.
	 */
	public static String PACKAGE_NAME=" ";
	/**
	 * Makes the choice of banner happen only on the first onPageFinished, even if the page
	 * finishes more than once.
	 */
	private boolean loaded = false;
	/**
	 * 0 means the remote banner is shown, 1 means the local rating image; onTouch uses it to
	 * choose the link.
	 */
	private int rating = 0;
	public void onCreate(Bundle b) {
		super.onCreate(b);

		setContentView(R.layout.quit_dialog);
		PACKAGE_NAME = getApplicationContext().getPackageName();
		ImageView no = (ImageView) findViewById(R.id.no_nappi);
		ImageView yes = (ImageView) findViewById(R.id.yes_nappi);
		ImageView thrasheri_banneri = (ImageView) findViewById(R.id.thrasheri_banneri);
		no.setOnClickListener(this);
		yes.setOnClickListener(this);
		thrasheri_banneri.setOnClickListener(this);
		
		// This view is never added to the layout; only its page title is used.
		banner = new WebView(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setOnTouchListener(this);
		if (haveNetworkConnection()) {
			banner.loadUrl("http://banners.example/banneri/banneri.html");
			banner.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					if (!loaded) {
						try {
							loaded = true;

							if (view.getTitle().equals(PACKAGE_NAME)) {
								rating = 1;
								webView
										.setBackgroundResource(R.drawable.rating_banner);
							} else {
								webView.getSettings().setJavaScriptEnabled(true);
								webView
										.loadUrl("http://banners.example/banneri/banner.png");

							}
						} catch (Exception e) {
							// A null title or any other exception falls back to the same rating
							// image as a title match.
							rating = 1;
							webView
									.setBackgroundResource(R.drawable.rating_banner);
						}

					}
				}
			});

		} else {
			rating = 1;
			webView.setBackgroundResource(R.drawable.rating_banner);

		}

	}

	@Override
	protected void onDestroy() {
		// The off-screen banner is not in the view tree, so it is destroyed here explicitly.
		banner.destroy();
		super.onDestroy();
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.webView1:
			// Acting only on ACTION_DOWN opens the link once per gesture; returning false leaves
			// the touch to the web view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				if (rating == 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://banners.example/banneri/banneri.html")));
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + PACKAGE_NAME)));
				}
			}
		}
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes_nappi:
			// A caller using startActivityForResult gets 66 for "yes"; "no" finishes without
			// setting a result, so the caller sees RESULT_CANCELED.
			setResult(66, new Intent());
			this.finish();
			break;
		case R.id.thrasheri_banneri:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:ExamplePublisher")));
			break;

		case R.id.no_nappi:
			this.finish();
			break;
		}

	}

	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// The device counts as online if any WIFI or MOBILE entry is connected; entries of other
		// types are ignored.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

}
