// Stand-in for XUI's SmoothCheckBox: a plain CheckBox.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * As a CheckBox it reports changes through CompoundButton's listener, unlike XUI's SmoothCheckBox,
 * a custom view with its own OnCheckedChangeListener.
 */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
