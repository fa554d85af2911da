/*
 * Callback for a tap on a list row, given the row's position and its view.
 */
package com.sollelio.freemovieero.onclick;

import android.view.View;

public interface OnItemClick {
    void OnClick(int position, View view);
}
