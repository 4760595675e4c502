/*
 * Shows a year, month, day, hour and minute chooser in an AlertDialog whose title shows the moment
 * currently picked. newInstance puts a copy of the start calendar in the arguments, and onCreate
 * restores it. onCreateDialog builds the pickers, keeps the AlertDialog in mDialog and titles it
 * from that calendar. Each picker change clamps the day range, copies all five picks into
 * mCalendar and retitles the dialog, so mCalendar stays current while the dialog is open and
 * either button passes it as it is to the listener given to show.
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
import elvofen.cartraveller.databinding.DialogDateTimePickerBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerDialog extends DialogFragment
        implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {

    private DialogDateTimePickerBinding mBinding;
    private Calendar mCalendar;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;
    private AlertDialog mDialog;
    /**
     * Title pattern: 5 March 2024 at 08:30 formats as 2024年03月05日 08:30.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private NumberPicker.Formatter mFormatter = value -> value < 10 ? "0" + value : "" + value;

    public static DateTimePickerDialog newInstance(Calendar calendar) {
        Bundle args = new Bundle();
        // Cloning keeps the picks off the caller's calendar; null becomes the current time.
        args.putSerializable("calendar", calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone());
        DateTimePickerDialog fragment = new DateTimePickerDialog();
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
        }
        // Guards against arguments without a calendar, so onValueChange and the title always have
        // an object to use.
        if (mCalendar == null) mCalendar = Calendar.getInstance();
    }

    @Override
    public void onDestroy() {
        inflater = null;
        mCalendar = null;
        mDateFormat = null;
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_date_time_picker, null, false);
        initView();
        // The dialog is kept so setTitle can change its title after it has been created.
        mDialog = new AlertDialog.Builder(inflater.getContext())
                .setTitle(mDateFormat.format(mCalendar.getTime()))
                .setView(mBinding.getRoot())
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .create();
        return mDialog;
    }

    private void initView() {
        mBinding.npYear.setOnValueChangedListener(this);
        mBinding.npMonth.setOnValueChangedListener(this);
        mBinding.npDay.setOnValueChangedListener(this);
        mBinding.npHour.setOnValueChangedListener(this);
        mBinding.npMinute.setOnValueChangedListener(this);

        mBinding.npMonth.setFormatter(mFormatter);
        mBinding.npDay.setFormatter(mFormatter);
        mBinding.npHour.setFormatter(mFormatter);
        mBinding.npMinute.setFormatter(mFormatter);

        mBinding.npYear.setMinValue(1899);
        mBinding.npYear.setMaxValue(2099);

        mBinding.npMonth.setMinValue(1);
        mBinding.npMonth.setMaxValue(12);

        // No fixed maximum is set here; setMaxDay below derives it from the year and month
        // pickers.
        mBinding.npDay.setMinValue(1);

        mBinding.npHour.setMinValue(0);
        mBinding.npHour.setMaxValue(23);

        mBinding.npMinute.setMinValue(0);
        mBinding.npMinute.setMaxValue(59);

        setMaxDay();
        mBinding.setCalendar(mCalendar);
    }

    private void setTitle() {
        mDialog.setTitle(mDateFormat.format(mCalendar.getTime()));
    }

    private void setMaxDay() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so the picker's 1 to 12 is shifted down, and the day is
        // pinned to 1 so the probe stays inside the chosen month. Example: 2023 and month 2 give a
        // 28-day maximum.
        cal.set(mBinding.npYear.getValue(), mBinding.npMonth.getValue() - 1, 1);
        mBinding.npDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show(FragmentManager manager, OnClickListener onClickListener) {
        super.show(manager, "DateTimePickerDialog");
        this.onClickListener = onClickListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Runs first so that, when a shorter month is picked, NumberPicker has already clamped the
        // day before it is read: day 31 with the month changed to February 2023 is stored as the
        // 28th.
        setMaxDay();
        // This set call leaves seconds and milliseconds alone, so they keep the values of the
        // start calendar.
        mCalendar.set(mBinding.npYear.getValue(), mBinding.npMonth.getValue() - 1, mBinding.npDay.getValue(), mBinding.npHour.getValue(), mBinding.npMinute.getValue());
        setTitle();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            // No picker is read here because onValueChange already copied each change; on cancel
            // the listener gets the same edited calendar and must tell the buttons apart by which.
            onClickListener.onClick(which, mCalendar);
        }
    }

    public interface OnClickListener {
        void onClick(int which, Calendar calendar);
    }
}
