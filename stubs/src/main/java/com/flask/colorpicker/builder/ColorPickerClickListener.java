// Stand-in for QuadFlask's colour picker (com.flask.colorpicker, served only from JitPack): the
// listener the picker's positive button calls with the chosen colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
