/*
 * Shows a web page in an in-app WebView with JavaScript enabled; the page URL and header title
 * come from the intent extras "url" and "title". Right after loading starts, a loading dialog that
 * cannot be cancelled is shown. The web client dismisses the dialog when a page finishes, and the
 * dialog's OK button dismisses it and closes the activity. The back key first steps back through
 * the WebView's history and only falls through to default handling when there is no history left.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.pelvivex.R;

public class PolicyActivity extends Activity {

	private WebView webView;
	private CustomizeDialog customizeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_privacy_activity);
		String url = getIntent().getStringExtra("url");
		TextView headerTitleLbl = (TextView) findViewById(R.id.headerTitleLbl);
		headerTitleLbl.setText(getIntent().getStringExtra("title"));
		this.webView = (WebView) findViewById(R.id.policyWebView);

		// With this client set, link navigation stays inside this WebView instead of opening an
		// external app.
		this.webView.setWebViewClient(new myWebClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(url);
		// Loading dialog, dismissed once the page has finished loading
		customizeDialog = new CustomizeDialog(this);
		customizeDialog.setTitle(" ");
		customizeDialog.setMessage(getResources().getString(
				R.string.dialog_loading_msg));
		// Not cancellable, so the back key does not close it; only a page finishing, a history
		// step or the OK button does.
		customizeDialog.setCancelable(false);
		customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customizeDialog.dismiss();
				finish();
			}

		});
		customizeDialog.show();

	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Loads every requested URL into the same view and returns true to mark the navigation as
		 * handled here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * Runs for each finished page, redirects included; dismissing a dialog that is already
		 * hidden is harmless.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (customizeDialog != null) {
				customizeDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history available, the key is consumed after going back and hiding the dialog;
		// otherwise the default behaviour finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			this.webView.goBack();
			if (customizeDialog != null) {
				customizeDialog.dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	 @Override
	    protected void onStart() {
	        super.onStart();
	        EasyTracker.getInstance(this).activityStart(this);
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this); 
	    }

}
