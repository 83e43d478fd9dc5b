// Stand-in for the readmoretextview library (not served here): a TextView that shows long text
// cut short with a "Read more" link, and the whole text once the link is tapped.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    private static final int TRIM_LENGTH = 120;
    private static final String READ_MORE = "Read more";
    private CharSequence fullText;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are ignored in this stub: the cut stays at 120 characters with a fixed link,
     * unlike the library, which reads trimLength, trimMode and its link texts from them.
     */
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        super.setText(shown(), type);
    }

    private CharSequence shown() {
        if (fullText == null || expanded || fullText.length() <= TRIM_LENGTH) return fullText;
        SpannableStringBuilder cut = new SpannableStringBuilder(fullText, 0, TRIM_LENGTH).append("... ");
        int start = cut.length();
        cut.append(READ_MORE).setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = true;
                ReadMoreTextView.super.setText(fullText, BufferType.NORMAL);
            }
        }, start, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return cut;
    }
}
