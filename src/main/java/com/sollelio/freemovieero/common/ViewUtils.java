/*
 * Builds the message bottom sheet that BaseActivity creates once and then fills by view id.
 */
package com.sollelio.freemovieero.common;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sollelio.freemovieero.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A bottom sheet holding tv_title, tv_msg and the btn_yes button.
     */
    public static BottomSheetDialog bottomSheetMessage(Context context) {
        // Each call builds a new dialog, so callers keep and reuse the one they get.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottom_sheet_message);
        return dialog;
    }
}
