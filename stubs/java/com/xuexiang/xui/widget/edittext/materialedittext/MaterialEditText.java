// Stand-in for XUI's MaterialEditText: an EditText that validates its text against app:met_regexp.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {

    private String mRegexp;
    private String mErrorMessage;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // 按属性名读取 app:met_regexp 与 app:met_errorMessage
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("met_regexp".equals(name)) {
                    // Values stay raw strings, so a resource reference comes back as '@' plus its
                    // id, whereas XUI resolves it to the text.
                    mRegexp = attrs.getAttributeValue(i);
                } else if ("met_errorMessage".equals(name)) {
                    mErrorMessage = attrs.getAttributeValue(i);
                }
            }
        }
    }

    /**
     * 校验输入：有正则时需完全匹配，否则不能为空
     */
    public boolean validate() {
        String text = getText().toString();
        boolean valid = TextUtils.isEmpty(mRegexp) ? !text.isEmpty() : text.matches(mRegexp);
        setError(valid ? null : mErrorMessage);
        return valid;
    }

    /**
     * 获取去掉首尾空格的输入内容
     */
    public String getEditValue() {
        return getText().toString().trim();
    }
}
