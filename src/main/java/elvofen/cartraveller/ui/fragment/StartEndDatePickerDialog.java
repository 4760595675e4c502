/*
 * Dialog for picking a start date and an end date, each shown as year, month and day NumberPickers
 * through data binding. Both calendars arrive in the arguments and are replaced by now when null
 * or missing. When a year or month picker changes, setMaxDay recomputes the last valid day for
 * both dates. On either button, the picked values are written back into the two calendars and
 * passed, with the button code, to the listener given to show.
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
import elvofen.cartraveller.databinding.DialogStartEndDateBinding;

import java.util.Calendar;

public class StartEndDatePickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener
{
    private LayoutInflater          inflater;
    private DialogStartEndDateBinding mBinding;
    private AlertDialog             mDialog;

    /**
     * Set by show. While it is null, button clicks neither update the calendars nor report
     * anything.
     */
    private OnClickListener onClickListener;

    private Calendar        mStartCal;
    private Calendar        mEndCal;
    /**
     * Pads one-digit values with a leading zero, so 7 shows as "07" and 12 as "12"; it is applied
     * to the month and day pickers.
     */
    private NumberPicker.Formatter mFormatter = value -> {
        if (value < 10)
            return "0" + value;
        else
            return "" + value;
    };

    public static StartEndDatePickerDialog newInstance(Calendar startCal, Calendar endCal)
    {
        Bundle args = new Bundle();
        // Null inputs are replaced so the arguments always carry two calendars.
        if (startCal == null)
        {
            startCal = Calendar.getInstance();
        }

        if (endCal == null)
        {
            endCal = Calendar.getInstance();
        }
        args.putSerializable("startCal", startCal);
        args.putSerializable("endCal", endCal);
        StartEndDatePickerDialog fragment = new StartEndDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            mStartCal = (Calendar) args.getSerializable("startCal");
            mEndCal = (Calendar) args.getSerializable("endCal");
        }

        // A second fallback to now covers missing arguments, so later code never sees null
        // calendars.
        if (mStartCal == null)
        {
            mStartCal = Calendar.getInstance();
        }

        if (mEndCal == null)
        {
            mEndCal = Calendar.getInstance();
        }
    }

    @Override
    public void onDestroy()
    {
        inflater = null;
        mStartCal = null;
        mEndCal = null;
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Uses the inflater saved in onAttach. The parent is null because the AlertDialog hosts
        // the view.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_start_end_date, null, false);
        initView();
        // Both buttons route to onClick, which forwards the button code as which.
        mDialog = new AlertDialog.Builder(inflater.getContext()).setTitle("选择时间").setView(mBinding.getRoot()).setNegativeButton("取消", this).setPositiveButton("确定", this).create();
        return mDialog;
    }

    private void initView()
    {
        mBinding.setStartCal(mStartCal);
        mBinding.setEndCal(mEndCal);
        mBinding.npStartMonth.setFormatter(mFormatter);
        mBinding.npStartDay.setFormatter(mFormatter);
        mBinding.npEndMonth.setFormatter(mFormatter);
        mBinding.npEndDay.setFormatter(mFormatter);
        // Only year and month can change a month's length, so the day pickers get no listener.
        mBinding.npStartYear.setOnValueChangedListener(this);
        mBinding.npStartMonth.setOnValueChangedListener(this);
        mBinding.npEndYear.setOnValueChangedListener(this);
        mBinding.npEndMonth.setOnValueChangedListener(this);
        // Months run from 1 to 12 here, while Calendar counts from 0, hence the minus 1 wherever
        // the values meet a Calendar.
        mBinding.npStartYear.setMinValue(1899);
        mBinding.npStartYear.setMaxValue(2099);
        mBinding.npStartMonth.setMinValue(1);
        mBinding.npStartMonth.setMaxValue(12);
        mBinding.npStartDay.setMinValue(1);
        mBinding.npEndYear.setMinValue(1899);
        mBinding.npEndYear.setMaxValue(2099);
        mBinding.npEndMonth.setMinValue(1);
        mBinding.npEndMonth.setMaxValue(12);
        mBinding.npEndDay.setMinValue(1);
        // Called after all the ranges are set so the day pickers receive valid maximums.
        setMaxDay();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        setMaxDay();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (onClickListener != null)
        {
            // Only year, month and day are set; every other field of each calendar keeps its
            // value.
            mStartCal.set(mBinding.npStartYear.getValue(), mBinding.npStartMonth.getValue() - 1, mBinding.npStartDay.getValue());
            mEndCal.set(mBinding.npEndYear.getValue(), mBinding.npEndMonth.getValue() - 1, mBinding.npEndDay.getValue());
            onClickListener.onClick(which, mStartCal, mEndCal);
        }
    }

    private void setMaxDay()
    {
        Calendar cal = Calendar.getInstance();
        // Setting the day to 1 lets getActualMaximum report that month's length: February 2024
        // gives 29, and February 2023 gives 28.
        cal.set(mBinding.npStartYear.getValue(), mBinding.npStartMonth.getValue() - 1, 1);
        mBinding.npStartDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(mBinding.npEndYear.getValue(), mBinding.npEndMonth.getValue() - 1, 1);
        mBinding.npEndDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show(FragmentManager manager, OnClickListener onClickListener)
    {
        // The tag is fixed, and the listener is read only when a button is clicked.
        super.show(manager, "DateTimePickerDialog");
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener
    {
        /**
         * which is the DialogInterface button code, and the calendars are this dialog's own
         * instances, updated in place.
         */
        void onClick(int which, Calendar startCal, Calendar endCal);
    }
}
