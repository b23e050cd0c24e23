// Stand-in for the author's base library (com.candj.base), which no registry serves: a password field.
package com.candj.base.customView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditView extends EditText {

    public PasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public String getPassword() { return getText().toString(); }
}
