/*
 * Shows a remote page full-screen in a WebView with a close button, and keeps a progress dialog up
 * until the first page finishes. onCreate sizes the views from the display metrics, installs a
 * WebViewClient and starts the load. The client's callbacks share the initialLoadFinished flag, so
 * a load error closes the activity only if no page has finished yet. Links whose URL does not
 * start with "http" go to the system as a view intent, and the activity then finishes.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class AdViewLBWall extends Activity implements View.OnClickListener {  
	protected static final String TAG = "AdViewLBWall";
	private ImageView close_button;
	private ProgressDialog progress;
	private boolean initialLoadFinished;     
	/** Called when the activity is first created. */  

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadbolt_app_wall);
		WebView webView = (WebView) findViewById(R.id.adWebView);
		/*
		 * Get screen measurements, for proper scaling into fullscreen
		 */
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;
		close_button = (ImageView) findViewById(R.id.app_wall_close);
		close_button.setOnClickListener(this);
		// The close button is a square whose side is 10% of the screen height, so 1920 px gives
		// 192x192; the web view below gets the other 90% (1728 px).
		close_button.getLayoutParams().height = (int)( 0.1 * screenHeight);
		close_button.getLayoutParams().width = (int)(0.1 * screenHeight);
		// Hidden until onPageFinished shows it, so the button cannot close the wall while it is
		// still loading.
		close_button.setVisibility(View.GONE);
		
		webView.getLayoutParams().height = (int) (screenHeight * 0.9);
		webView.getLayoutParams().width = screenWidth;
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(TAG, "URL: " + url);

				// Both http and https match this prefix and return false, so the WebView loads
				// them itself; any other scheme is sent to an external activity.
				if (!url.startsWith("http")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(AdViewLBWall.this, "Not supported on your device.", 1000).show();
						finish();
					}
					return true; // Intent handled 
				}
				else return false;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.i(TAG, "WebView failed to load. Error code:" + errorCode);
				// Once a page has finished, later errors are only logged and the wall stays open.
				if(!initialLoadFinished) {
					view.setVisibility(View.INVISIBLE);
					hideProgress();
					super.onReceivedError(view, errorCode, description, failingUrl);
					finish();
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d(TAG, "WebView onPageFinished");
				hideProgress();
				close_button.setVisibility(View.VISIBLE);
				initialLoadFinished = true;

			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setInitialScale(1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
		// The dialog is dismissed by onPageFinished, by an early onReceivedError, or by onPause,
		// whichever comes first.
		showProgress();
	}  

	private void showProgress() {
		// Created once and reused when it is shown again.
		if(progress == null) {
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
		}
		progress.show();
	}    
	private void hideProgress() {
		if(progress!=null && progress.isShowing()) {
			progress.dismiss();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// The dialog is dismissed whenever the activity leaves the foreground, so it is never left
		// showing over another screen.
		hideProgress();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_wall_close) {
			finish();
		}
	}
}
