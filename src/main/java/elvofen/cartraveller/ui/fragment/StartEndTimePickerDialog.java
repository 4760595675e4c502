/*
 * Lets the user pick a start and an end hour and minute on four number pickers and reports them as
 * plain ints. newInstance packs the four values into arguments, onCreate reads them back, and
 * onCreateDialog inflates the bound layout, pushes the values and ranges through initView and
 * builds a titled AlertDialog. A press on either button sends the current picker values and the
 * button id to the listener given to show.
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
import elvofen.cartraveller.databinding.DialogStartEndTimeBinding;

public class StartEndTimePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static StartEndTimePickerDialog newInstance(int startHour, int startMinute, int endHour, int endMinute) {
        Bundle args = new Bundle();

        // Stored boxed as Integer; Bundle.getInt in onCreate casts them back.
        args.putSerializable("sHour", startHour);
        args.putSerializable("sMinute", startMinute);
        args.putSerializable("eHour", endHour);
        args.putSerializable("eMinute", endMinute);
        StartEndTimePickerDialog fragment = new StartEndTimePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private DialogStartEndTimeBinding mBinding;

    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    /**
     * Without arguments these stay 0, since the getInt defaults only apply when a Bundle exists.
     */
    private int sHour;
    private int sMinute;
    private int eHour;
    private int eMinute;

    private NumberPicker.Formatter mFormatter = value -> value < 10 ? "0" + value : "" + value;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Defaults are used only for a missing key; arguments built by newInstance always hold
            // all four.
            sHour = args.getInt("sHour", 0);
            sMinute = args.getInt("sMinute", 0);
            eHour = args.getInt("eHour", 23);
            eMinute = args.getInt("eMinute", 59);
        }
    }

    @Override
    public void onDestroy() {
        inflater = null;
        super.onDestroy();
    }

    private AlertDialog mDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given because the AlertDialog attaches the root view itself.
        mBinding = (DialogStartEndTimeBinding)
                DataBindingUtil.inflate(inflater, R.layout.dialog_start_end_time, null, false);
        initView();
        mDialog = new AlertDialog.Builder(inflater.getContext())
                .setTitle("选择时间")
                .setView(mBinding.getRoot())
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .create();
        return mDialog;
    }

    private void initView() {
        // Initial values go to binding variables, while ranges and zero-padding are set directly
        // on the pickers below.
        mBinding.setSHour(sHour);
        mBinding.setSMinute(sMinute);
        mBinding.setEHour(eHour);
        mBinding.setEMinute(eMinute);
        mBinding.npStartHour.setFormatter(mFormatter);
        mBinding.npStartMinute.setFormatter(mFormatter);
        mBinding.npEndHour.setFormatter(mFormatter);
        mBinding.npEndMinute.setFormatter(mFormatter);
        mBinding.npStartHour.setMinValue(0);
        mBinding.npStartHour.setMaxValue(23);
        mBinding.npStartMinute.setMinValue(0);
        mBinding.npStartMinute.setMaxValue(59);
        mBinding.npEndHour.setMinValue(0);
        mBinding.npEndHour.setMaxValue(23);
        mBinding.npEndMinute.setMinValue(0);
        mBinding.npEndMinute.setMaxValue(59);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            // Values are sent as shown; the end is not compared with the start, so 22:00 to 06:00
            // reaches the listener unchanged.
            onClickListener.onClick(which,
                    mBinding.npStartHour.getValue(), mBinding.npStartMinute.getValue(),
                    mBinding.npEndHour.getValue(), mBinding.npEndMinute.getValue());
        }
    }

    public void show(FragmentManager manager, OnClickListener onClickListener) {
        super.show(manager, "DateTimePickerDialog");
        // The listener is not in the arguments, so after the fragment is recreated it is null and
        // clicks report nothing.
        this.onClickListener = onClickListener;
    }

    /**
     * which carries the DialogInterface button constant for telling cancel from confirm.
     */
    public interface OnClickListener {
        void onClick(int which, int startHour, int startMinute, int endHour, int endMinute);
    }
}
