/*
 * Inflates view_input_number into itself and keeps an int value that every change clamps into
 * [minValue, maxValue]. The minus and plus buttons go through changeValue, which calls the
 * listener only when the clamped value actually moved. setValue called from code only clamps and
 * shows the number.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import elvofen.cartraveller.databinding.ViewInputNumberBinding;

/**
 * Number field with minus and plus buttons (view_input_number). The value stays within
 * [minValue, maxValue]; a button changes it by step and tells the listener.
 */
public class NumberInputView extends LinearLayout {
    private ViewInputNumberBinding mBinding;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int step = 1;
    private int value;
    private OnValueChangeListener onValueChangeListener;

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewInputNumberBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.icMinus.setOnClickListener(v -> changeValue(value - step));
        mBinding.icPlus.setOnClickListener(v -> changeValue(value + step));
        // Shows the starting value at once, clamped into the default range.
        setValue(0);
    }

    /**
     * 0: gray frame and dark text (light backgrounds); any other value: white.
     */
    public void setTheme(int theme) {
        mBinding.setTheme(theme);
    }

    /**
     * The current value is not re-clamped here; call setValue after changing a limit.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setValue(int value) {
        // E.g. with min 1 and max 5, setValue(9) shows 5 and setValue(-2) shows 1. If min exceeds
        // max, min wins.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        mBinding.tvNumber.setText(String.valueOf(this.value));
    }

    private void changeValue(int newValue) {
        int old = value;
        setValue(newValue);
        // E.g. at value 5 with max 5, plus gives 6, which is clamped back to 5, so there is no
        // callback.
        if (value != old && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(value);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }
}
