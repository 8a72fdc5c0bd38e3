package com.meldarel.travelguzs.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvivex.R;

/**
 * The app's "please wait" dialog: a title, a message, a progress bar and one button, whose
 * click listener the caller sets.
 */
public class CustomizeDialog extends Dialog {

	public Button okButton;
	public ProgressBar progressBar;
	private TextView titleText, messageText;

	public CustomizeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progressdailog);
		titleText = (TextView) findViewById(R.id.dialogTitle);
		messageText = (TextView) findViewById(R.id.dialogMessage);
		okButton = (Button) findViewById(R.id.OkBtn);
		progressBar = (ProgressBar) findViewById(R.id.progressBarPg);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}
}
