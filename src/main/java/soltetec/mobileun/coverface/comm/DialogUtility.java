/*
 * Wraps one progress dialog that shows the loading message. Show and hide each check whether it is
 * already showing, so repeated calls have no effect.
 */
package soltetec.mobileun.coverface.comm;

import android.app.ProgressDialog;
import android.content.Context;

import soltetec.mobileun.coverface.R;

public class DialogUtility {
    private ProgressDialog progressDialog;

    public DialogUtility(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        // Back and outside taps cannot dismiss it; only hideLoadingDialog closes it.
        progressDialog.setCancelable(false);
    }

    public void showLoadingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
