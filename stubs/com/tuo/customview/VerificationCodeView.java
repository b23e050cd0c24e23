// Stand-in for the VerificationCodeView library (com.tuo.customview), which no registry serves: a
// code entry (length from android:maxLength) answering what was typed.
package com.tuo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeView extends EditText {

    public VerificationCodeView(Context context, AttributeSet attrs) { super(context, attrs); }
    public String getInputContent() { return getText().toString(); }
}
