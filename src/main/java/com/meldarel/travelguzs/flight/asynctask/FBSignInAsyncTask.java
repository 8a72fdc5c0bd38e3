/*
 * Signs a user in with Facebook-supplied values on a worker thread and returns the LoginResponse
 * to the listener under task code 4. Five string parameters are forwarded in order. A
 * non-cancelable loading dialog is shown first and dismissed on completion. Unlike the sibling
 * tasks, completion is also skipped while the activity is finishing.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.preferences.LoginResponse;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class FBSignInAsyncTask extends AsyncTask<String, Void, LoginResponse> {
    /**
     * Checked before any UI work, while the strong activity field is what the dialog and the
     * finishing check actually use.
     */
    private WeakReference<Activity> activityWeakRef;

    private Activity activity;
    private AsyncTaskResponseHandler listener;
    private CustomizeDialog customizeDialog;

    public FBSignInAsyncTask(Activity activity, AsyncTaskResponseHandler listener) {
        this.activityWeakRef = new WeakReference<Activity>(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (this.activityWeakRef.get() != null) {
            customizeDialog = new CustomizeDialog(activity);
            customizeDialog.setTitle(" ");
            customizeDialog.setMessage(activity.getResources().getString(R.string.dialog_loading_msg));
            customizeDialog.setCancelable(false);
            customizeDialog.show();
            customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customizeDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected LoginResponse doInBackground(String... params) {
        // Needs at least five execute arguments, which are passed in order to the sign-in call.
        return WebServiceUtils.signInWithFacebook(params[0], params[1], params[2], params[3], params[4]);
    }

    @Override
    protected void onPostExecute(LoginResponse result) {
        super.onPostExecute(result);
        // If the activity has been collected or is finishing, no dialog is dismissed and the
        // listener never hears of the result.
        if (this.activityWeakRef.get() != null && !activity.isFinishing()) {
            customizeDialog.dismiss();
            listener.onComplete(4, result);
        }
    }
}
