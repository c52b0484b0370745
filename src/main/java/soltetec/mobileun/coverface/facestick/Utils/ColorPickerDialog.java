/*
 * Wraps a ColorPicker view in an AlertDialog with OK and Cancel buttons. The constructor seeds the
 * picker with a starting color, centres it in a full-size RelativeLayout and wires both buttons to
 * one shared listener. OK passes the picker's current color to the OnColorSelectedListener given
 * at construction; Cancel only dismisses.
 */
package soltetec.mobileun.coverface.facestick.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {
    public ColorPicker colorPickerView;
    public final OnColorSelectedListener onColorSelectedListener;
    /**
     * Both buttons share this listener and are told apart by which. The positive branch does not
     * call dismiss, because AlertDialog buttons close the dialog after their listener runs.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (which == BUTTON_NEGATIVE) {
                dialogInterface.dismiss();
            } else if (which == BUTTON_POSITIVE) {
                // The color is read at click time, so changes the user made in the picker are what
                // the callback receives.
                onColorSelectedListener.onColorSelected(colorPickerView.getColor());
            }
        }
    };

    /**
     * color is the color the picker starts with.
     */
    public ColorPickerDialog(Context context, int color, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.colorPickerView = new ColorPicker(context);
        this.colorPickerView.setColor(color);
        relativeLayout.addView(this.colorPickerView, layoutParams);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this.onClickListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this.onClickListener);
        setView(relativeLayout);
    }

    /**
     * Receives the chosen color as the int that ColorPicker.getColor returns.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
