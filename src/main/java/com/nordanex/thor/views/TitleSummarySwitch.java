package com.nordanex.thor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordanex.thor.databinding.ViewTitleSummarySwitchBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A setting row: a title, an optional summary and a switch. A tap on the row toggles the
 * switch.
 * In Java so that Kotlin reads the state both as {@code checked} and as {@code isChecked}.
 */
public class TitleSummarySwitch extends FrameLayout {
    private final ViewTitleSummarySwitchBinding binding;

    public TitleSummarySwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTitleSummarySwitchBinding.inflate(LayoutInflater.from(context), this, true);
        // The row takes the taps, so the switch and the row never disagree. A title-only row has
        // no switch to toggle.
        binding.swSetting.setClickable(false);
        binding.swSetting.setFocusable(false);
        setOnClickListener(v -> {
            if (binding.swSetting.getVisibility() == View.VISIBLE) setChecked(!isChecked());
        });
    }

    public boolean isChecked() {
        return binding.swSetting.isChecked();
    }

    public boolean getChecked() {
        return isChecked();
    }

    /** Sets the switch; a change reaches the switch's listener. */
    public void setChecked(boolean checked) {
        binding.swSetting.setChecked(checked);
    }

    /** Shows the title alone, without the summary and the switch. */
    public void setTitleOnly(boolean titleOnly) {
        int visibility = titleOnly ? View.GONE : View.VISIBLE;
        binding.tvSummary.setVisibility(visibility);
        binding.swSetting.setVisibility(visibility);
    }

    /** A null or empty summary hides it. */
    public void setSummaryText(@Nullable CharSequence summary) {
        binding.tvSummary.setText(summary);
        binding.tvSummary.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Reports each change of the switch, by the user or by setChecked. */
    public void setOnCheckedListener(@NonNull Function1<? super Boolean, Unit> listener) {
        binding.swSetting.setOnCheckedChangeListener((button, checked) -> listener.invoke(checked));
    }
}
