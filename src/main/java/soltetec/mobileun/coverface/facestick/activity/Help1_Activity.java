/*
 * A plain dialog whose title and text come from string resources, with the text in a TextView
 * padded by 16 dp on every side.
 */
package soltetec.mobileun.coverface.facestick.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import soltetec.mobileun.coverface.R;

/**
 * Short how-to for the sticker screen.
 */
public class Help1_Activity extends Dialog {
    public Help1_Activity(Activity activity) {
        super(activity);
        setTitle(R.string.help1_title);
        TextView text = new TextView(activity);
        text.setText(R.string.help1_text);
        // 16 dp is converted to pixels with the display density, so a density of 3 gives 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
