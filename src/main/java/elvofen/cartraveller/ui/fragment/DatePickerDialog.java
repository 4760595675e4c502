/*
 * Shows a year/month/day chooser inside an AlertDialog and hands the chosen date back through its
 * own OnClickListener. newInstance stores a copy of the start calendar (or the current time) and
 * the hasDay flag in the arguments, and onCreate reads them back. onCreateDialog inflates the
 * bound layout and sets up the pickers. Each picker change recomputes the day range from the
 * chosen year and month, and a button press writes the picks into the dialog's calendar before
 * calling the listener, which is passed to show rather than kept in the arguments.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.NumberPicker;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.DialogDatePickerBinding;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment
        implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {

    private DialogDatePickerBinding mBinding;
    private Calendar mCalendar;
    private LayoutInflater inflater;
    private boolean mHasDay;
    private OnClickListener onClickListener;
    /**
     * Pads single digits for the month and day pickers: 7 shows as "07", 12 stays "12".
     */
    private NumberPicker.Formatter mFormatter = value -> value < 10 ? "0" + value : "" + value;

    public static DatePickerDialog newInstance(Calendar calendar) {
        return newInstance(calendar, true);
    }

    public static DatePickerDialog newInstance(Calendar calendar, boolean hasDay) {
        Bundle args = new Bundle();
        // The calendar is cloned so the picks land in the dialog's copy and not in the caller's
        // object; null becomes the current time, and the Bundle carries the value across fragment
        // recreation.
        args.putSerializable("calendar", calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone());
        args.putBoolean("hasDay", hasDay);
        DatePickerDialog fragment = new DatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCalendar = (Calendar) args.getSerializable("calendar");
            // Defaults to true when the key is absent; if there are no arguments at all the field
            // keeps its default of false.
            mHasDay = args.getBoolean("hasDay", true);
        }
        // Guards against arguments without a calendar, so the later set call in onClick has an
        // object to write into.
        if (mCalendar == null) mCalendar = Calendar.getInstance();
    }

    @Override
    public void onDestroy() {
        inflater = null;
        mCalendar = null;
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the inflater saved in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_date_picker, null, false);
        initView();
        return new AlertDialog.Builder(inflater.getContext())
                .setTitle("选择日期")
                .setView(mBinding.getRoot())
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .create();
    }

    private void initView() {
        mBinding.setHasDay(mHasDay);
        mBinding.npYear.setOnValueChangedListener(this);
        mBinding.npMonth.setOnValueChangedListener(this);
        mBinding.npDay.setOnValueChangedListener(this);

        mBinding.npMonth.setFormatter(mFormatter);
        mBinding.npDay.setFormatter(mFormatter);

        mBinding.npYear.setMinValue(1899);
        mBinding.npYear.setMaxValue(2099);

        mBinding.npMonth.setMinValue(1);
        mBinding.npMonth.setMaxValue(12);

        mBinding.npDay.setMinValue(1);
        // setMaxDay then replaces 30 with the length of the month that the year and month pickers
        // show, but only when the day column is on.
        mBinding.npDay.setMaxValue(30);

        setMaxDay();
        mBinding.setCalendar(mCalendar);
    }

    private void setMaxDay() {
        // With no day column the range stays 1 to 30 from initView, and onClick puts day 1 into
        // the result.
        if (mHasDay) {
            Calendar cal = Calendar.getInstance();
            // The month picker runs 1 to 12 while Calendar months start at 0, hence the minus one;
            // pinning the day to 1 keeps the probe inside the chosen month. Example: 2024 and
            // month 2 give February 2024, so the day maximum becomes 29.
            cal.set(mBinding.npYear.getValue(), mBinding.npMonth.getValue() - 1, 1);
            mBinding.npDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    public void show(FragmentManager manager, OnClickListener onClickListener) {
        super.show(manager, "DatePickerDialog");
        this.onClickListener = onClickListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any of the three pickers lands here; when the new maximum is below the current day,
        // NumberPicker moves the day down to it, so day 31 becomes 30 on switching to April.
        setMaxDay();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            // Runs for both buttons, so the dialog's copy is also overwritten on cancel (the
            // caller's calendar is untouched); the caller tells them apart by which. Nothing is
            // written when no listener was given.
            mCalendar.set(mBinding.npYear.getValue(), mBinding.npMonth.getValue() - 1, mHasDay ? mBinding.npDay.getValue() : 1);
            // which is the dialog's button constant, BUTTON_POSITIVE or BUTTON_NEGATIVE.
            onClickListener.onClick(which, mCalendar);
        }
    }

    public interface OnClickListener {
        void onClick(int which, Calendar calendar);
    }
}
