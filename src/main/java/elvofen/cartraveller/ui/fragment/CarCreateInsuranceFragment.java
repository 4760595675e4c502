/*
 * Collects a car's optional insurance, annual audit and repair schedule inside a tab fragment.
 * onCreate picks the Car to edit, and onCreateView inflates the data-bound layout once and feeds
 * it that Car and its three last-dates as display strings. Presenter methods are bound as click
 * handlers; each opens a date picker and writes the chosen day both to the displayed string and
 * into mCar. saveCarInfo must run after onCreateView, because it reads the bound text fields and
 * mCar's picked dates into a Car supplied by the caller.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentCarCreateInsuranceBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 保养信息
 */
public class CarCreateInsuranceFragment extends BaseFragment {
    /**
     * Stored in onAttach and cleared in onDestroy; every date picker dialog is built with it.
     */
    private Context mContext;

    /**
     * Never null after onCreate, since a missing argument bundle or a failed load falls back to an
     * empty Car.
     */
    private Car mCar;

    private FragmentCarCreateInsuranceBinding mBinding;

    /**
     * The id travels in the arguments bundle under "carId", which onCreate reads back by the same
     * key.
     */
    public static CarCreateInsuranceFragment newInstance(long carId) {
        Bundle args = new Bundle();
        args.putLong("carId", carId);

        CarCreateInsuranceFragment fragment = new CarCreateInsuranceFragment();
        fragment.setArguments(args);

        fragment.setTab("保养信息(选填)");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            long carId = args.getLong("carId");
            // When the id matches no stored row the load gives null, and the check below replaces
            // it with a new Car.
            mCar = DaoUtils.daoSession.getCarDao().load(carId);
        }
        if (mCar == null) {
            mCar = new Car();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so initView runs only the first time and
        // later calls return the same root view.
        if (mBinding == null) {
            mBinding =
                    DataBindingUtil.inflate(inflater, R.layout.fragment_car_create_insurance, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        mContext = null;
        super.onDestroy();
    }

    private void initView() {
        mBinding.setPresenter(new Presenter());
        mBinding.setCar(mCar);
        // The three dates are formatted once here; later changes reach the screen only through the
        // picker callbacks below.
        mBinding.setAuditTime(StringUtils.toDateStr(mCar.getAuditLastTime()));
        mBinding.setInsuranceTime(StringUtils.toDateStr(mCar.getInsuranceLastTime()));
        mBinding.setRepairTime(StringUtils.toDateStr(mCar.getRepairLastTime()));
    }

    /**
     * Empty fields become 0; any other non-numeric text, including a decimal such as "12.5" in a
     * cycle field, makes Integer.parseInt throw. Mileage goes through Double.parseDouble, so "3.5"
     * gives 3.5.
     */
    public void saveCarInfo(Car car) {
        String insuranceCycle = mBinding.etInsuranceCycle.getText().toString();
        String yearExamine = mBinding.etYearExamine.getText().toString();
        String monthlyCycle = mBinding.etMonthlyCycle.getText().toString();
        String roadMaintenanceCycle = mBinding.etRoadMaintenanceCycle.getText().toString();
        String repairLastMileage = mBinding.etRepairLastMileage.getText().toString();

        car.setInsuranceCycle(TextUtils.isEmpty(insuranceCycle) ? 0 : Integer.parseInt(insuranceCycle));
        car.setAuditCycle(TextUtils.isEmpty(yearExamine) ? 0 : Integer.parseInt(yearExamine));
        car.setRepairDistanceCycle(TextUtils.isEmpty(roadMaintenanceCycle) ? 0 : Integer.parseInt(roadMaintenanceCycle));
        car.setRepairMonthCycle(TextUtils.isEmpty(monthlyCycle) ? 0 : Integer.parseInt(monthlyCycle));

        // The dates come from mCar, not from the text fields, because the pickers store them
        // directly there.
        car.setAuditLastTime(mCar.getAuditLastTime());
        car.setInsuranceLastTime(mCar.getInsuranceLastTime());
        car.setRepairLastTime(mCar.getRepairLastTime());
        car.setRepairLastMileage(TextUtils.isEmpty(repairLastMileage) ? 0 : Double.parseDouble(repairLastMileage));

    }

    public class Presenter {
        /**
         * The picker opens on the stored repair date if there is one, otherwise on today;
         * Calendar.MONTH is zero-based, as DatePickerDialog expects.
         */
        public void onClickMaintenanceTime(View view) {
            Calendar currCal = Calendar.getInstance();
            int currYear;
            int currMonth;
            int currDay;
            if (mCar.getRepairLastTime() == null) {
                currYear = currCal.get(Calendar.YEAR);
                currMonth = currCal.get(Calendar.MONTH);
                currDay = currCal.get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mCar.getRepairLastTime());
                currYear = cal.get(Calendar.YEAR);
                currMonth = cal.get(Calendar.MONTH);
                currDay = cal.get(Calendar.DAY_OF_MONTH);
            }

            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT
                    , (view1, year, month, dayOfMonth) -> {
                Calendar c = Calendar.getInstance();
                // Only year, month and day are set, so c keeps the current time of day from
                // getInstance.
                c.set(year, month, dayOfMonth);
                mBinding.setRepairTime(StringUtils.toDateStr(c.getTime()));
                if (mCar.getRepairLastTime() == null) {
                    // A placeholder Date is created only so the next line can overwrite its value
                    // in place.
                    mCar.setRepairLastTime(new Date());
                }
                // The existing Date object is changed rather than replaced, so anything else
                // holding the same Date sees the new value.
                mCar.getRepairLastTime().setTime(c.getTimeInMillis());
            }, currYear, currMonth, currDay);

            dialog.show();
        }

        /**
         * Works like onClickMaintenanceTime, but reads and writes the insurance date and its
         * display string.
         */
        public void onClickInsuranceTime(View view) {
            Calendar currCal = Calendar.getInstance();
            int currYear;
            int currMonth;
            int currDay;
            if (mCar.getInsuranceLastTime() == null) {
                currYear = currCal.get(Calendar.YEAR);
                currMonth = currCal.get(Calendar.MONTH);
                currDay = currCal.get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mCar.getInsuranceLastTime());
                currYear = cal.get(Calendar.YEAR);
                currMonth = cal.get(Calendar.MONTH);
                currDay = cal.get(Calendar.DAY_OF_MONTH);
            }

            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT
                    , (view1, year, month, dayOfMonth) -> {
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                mBinding.setInsuranceTime(StringUtils.toDateStr(c.getTime()));
                if (mCar.getInsuranceLastTime() == null) {
                    mCar.setInsuranceLastTime(new Date());
                }
                mCar.getInsuranceLastTime().setTime(c.getTimeInMillis());
            }, currYear, currMonth, currDay);

            dialog.show();
        }

        /**
         * Works like onClickMaintenanceTime, but reads and writes the audit date and its display
         * string.
         */
        public void onClickExamineTime(View view) {
            Calendar currCal = Calendar.getInstance();
            int currYear;
            int currMonth;
            int currDay;
            if (mCar.getAuditLastTime() == null) {
                currYear = currCal.get(Calendar.YEAR);
                currMonth = currCal.get(Calendar.MONTH);
                currDay = currCal.get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mCar.getAuditLastTime());
                currYear = cal.get(Calendar.YEAR);
                currMonth = cal.get(Calendar.MONTH);
                currDay = cal.get(Calendar.DAY_OF_MONTH);
            }

            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT
                    , (view1, year, month, dayOfMonth) -> {
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                mBinding.setAuditTime(StringUtils.toDateStr(c.getTime()));
                if (mCar.getAuditLastTime() == null) {
                    mCar.setAuditLastTime(new Date());
                }
                mCar.getAuditLastTime().setTime(c.getTimeInMillis());
            }, currYear, currMonth, currDay);

            dialog.show();
        }
    }
}
