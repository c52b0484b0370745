package soltetec.mobileun.coverface.facestick.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

/**
 * Alert dialog that holds a ColorPicker and reports the chosen color only when the positive button
 * is pressed.
 */
public class ColorPickerDialog extends AlertDialog {
    public ColorPicker colorPickerView;
    public final OnColorSelectedListener onColorSelectedListener;
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Negative closes without notifying. Positive passes the picker's current color to the
            // listener.
            if (i == BUTTON_NEGATIVE) {
                dialogInterface.dismiss();
            } else if (i == BUTTON_POSITIVE) {
                onColorSelectedListener.onColorSelected(colorPickerView.getColor());
            }
        }
    };

    /**
     * i is the color the picker starts with.
     */
    public ColorPickerDialog(Context context, int i, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        this.colorPickerView = new ColorPicker(context);
        this.colorPickerView.setColor(i);
        relativeLayout.addView(this.colorPickerView, layoutParams);
        // These button codes must match the ones checked in onClickListener, or clicks reach
        // neither branch.
        setButton(-1, context.getString(17039370), this.onClickListener);
        setButton(-2, context.getString(17039360), this.onClickListener);
        setView(relativeLayout);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int i);
    }
}
