/*
 * Lets the user pick a start and an end date-time on number pickers for year, month, day, hour and
 * minute, and hands both back as Calendars through a callback. newInstance stores copies of the
 * given calendars, and onCreate reads them back or falls back to the current time. onCreateDialog
 * inflates the bound layout, sets picker ranges and listeners, binds the calendars and wraps
 * everything in an AlertDialog. Year or month changes keep the day picker's range in step with the
 * chosen month. A button press copies every picker into the calendars and passes them, with the
 * button id, to the listener given to show.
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
import elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding;

import java.util.Calendar;

public class StartEndDateTimePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Cloning keeps dialog edits off the caller's objects; a null argument is stored as null and
     * becomes the current time in onCreate.
     */
    public static StartEndDateTimePickerDialog newInstance(Calendar start, Calendar end) {
        Bundle args = new Bundle();
        args.putSerializable("startCal", start == null ? null : (Calendar) start.clone());
        args.putSerializable("endCal", end == null ? null : (Calendar) end.clone());
        StartEndDateTimePickerDialog fragment = new StartEndDateTimePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog's working copies, rewritten by the picker listeners and by onClick, and the very
     * instances handed to the listener.
     */
    private Calendar mStartCal;
    private Calendar mEndCal;

    private DialogStartEndDateTimePickerBinding mBinding;

    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    /**
     * Zero-pads one-digit values, e.g. 7 shows as "07" and 12 stays "12".
     */
    private NumberPicker.Formatter mFormatter = value -> value < 10 ? "0" + value : "" + value;

    /**
     * Fires only for the year and month pickers; the date is first reset to day 1 so that, e.g.,
     * Jan 31 moving to February cannot roll into March before the day range is known. Picker month
     * minus 1 matches Calendar's 0-based months. setSMaxDay then shrinks the day picker, which
     * clamps its value, so for 2020 the day reads 29 and is written back.
     */
    private NumberPicker.OnValueChangeListener sOnValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker view, int oldVal, int newVal) {
            mStartCal.set(mBinding.npSYear.getValue(),
                    mBinding.npSMonth.getValue() - 1, 1);
            setSMaxDay();
            mStartCal.set(Calendar.DATE, mBinding.npSDay.getValue());
        }
    };

    /**
     * Same sequence as the start listener, applied to the end pickers and mEndCal.
     */
    private NumberPicker.OnValueChangeListener eOnValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker view, int oldVal, int newVal) {
            mEndCal.set(mBinding.npEYear.getValue(),
                    mBinding.npEMonth.getValue() - 1, 1);
            setEMaxDay();
            mEndCal.set(Calendar.DATE, mBinding.npEDay.getValue());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateDialog, which inflates with it and takes its context for the
        // AlertDialog.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mStartCal = (Calendar) args.getSerializable("startCal");
            mEndCal = (Calendar) args.getSerializable("endCal");
        }
        // Covers both missing arguments and a null calendar passed to newInstance.
        if (mStartCal == null)
            mStartCal = Calendar.getInstance();
        if (mEndCal == null)
            mEndCal = Calendar.getInstance();
    }

    @Override
    public void onDestroy() {
        inflater = null;
        mStartCal = null;
        mEndCal = null;
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given because the AlertDialog attaches the root view itself.
        mBinding = (DialogStartEndDateTimePickerBinding)
                DataBindingUtil.inflate(inflater, R.layout.dialog_start_end_date_time_picker, null, false);

        initView();
        // Both buttons call onClick below with their own which value.
        return new AlertDialog.Builder(inflater.getContext())
                .setView(mBinding.getRoot())
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .create();
    }

    /**
     * Hour, minute and day pickers get no change listener; their values are read only in onClick.
     */
    private void initView() {
        mBinding.npSYear.setOnValueChangedListener(sOnValueChange);
        mBinding.npSMonth.setOnValueChangedListener(sOnValueChange);
        mBinding.npSMonth.setFormatter(mFormatter);
        mBinding.npSDay.setFormatter(mFormatter);
        mBinding.npSHour.setFormatter(mFormatter);
        mBinding.npSMinute.setFormatter(mFormatter);

        mBinding.npSYear.setMinValue(1899);
        mBinding.npSYear.setMaxValue(2099);
        mBinding.npSMonth.setMinValue(1);
        mBinding.npSMonth.setMaxValue(12);
        // The day maximum depends on the month, so it is set by setSMaxDay rather than here.
        mBinding.npSDay.setMinValue(1);
        mBinding.npSHour.setMinValue(0);
        mBinding.npSHour.setMaxValue(23);
        mBinding.npSMinute.setMinValue(0);
        mBinding.npSMinute.setMaxValue(59);

        setSMaxDay();

        mBinding.npEYear.setOnValueChangedListener(eOnValueChange);
        mBinding.npEMonth.setOnValueChangedListener(eOnValueChange);
        mBinding.npEMonth.setFormatter(mFormatter);
        mBinding.npEDay.setFormatter(mFormatter);
        mBinding.npEHour.setFormatter(mFormatter);
        mBinding.npEMinute.setFormatter(mFormatter);

        mBinding.npEYear.setMinValue(1899);
        mBinding.npEYear.setMaxValue(2099);
        mBinding.npEMonth.setMinValue(1);
        mBinding.npEMonth.setMaxValue(12);
        mBinding.npEDay.setMinValue(1);
        mBinding.npEHour.setMinValue(0);
        mBinding.npEHour.setMaxValue(23);
        mBinding.npEMinute.setMinValue(0);
        mBinding.npEMinute.setMaxValue(59);

        setEMaxDay();

        // The calendars are bound last, after every picker has its range, so values taken from
        // them land inside those ranges.
        mBinding.setStartCal(mStartCal);
        mBinding.setEndCal(mEndCal);
    }

    private void setSMaxDay() {
        // Days in the calendar's current month, e.g. 30 for April or 29 for February 2020.
        mBinding.npSDay.setMaxValue(mStartCal.getActualMaximum(Calendar.DATE));
    }

    private void setEMaxDay() {
        mBinding.npEDay.setMaxValue(mEndCal.getActualMaximum(Calendar.DATE));
    }

    public void show(FragmentManager manager, OnClickListener onClickListener) {
        super.show(manager, "DateTimePickerDialog");
        // show commits asynchronously, so the listener is in place before any button can be
        // pressed; it is not stored in the arguments, so a recreated dialog has none and onClick
        // does nothing.
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            // The dialog's copies are updated for either button (the caller's calendars are
            // untouched), and seconds and milliseconds keep their earlier values.
            mStartCal.set(mBinding.npSYear.getValue(),
                    mBinding.npSMonth.getValue() - 1, mBinding.npSDay.getValue(),
                    mBinding.npSHour.getValue(), mBinding.npSMinute.getValue());
            mEndCal.set(mBinding.npEYear.getValue(),
                    mBinding.npEMonth.getValue() - 1, mBinding.npEDay.getValue(),
                    mBinding.npEHour.getValue(), mBinding.npEMinute.getValue());

            // which is the DialogInterface button constant, so the caller must check it to tell
            // cancel from confirm.
            onClickListener.onClick(which, mStartCal, mEndCal);
        }
    }

    public interface OnClickListener {
        void onClick(int which, Calendar start, Calendar end);
    }
}
