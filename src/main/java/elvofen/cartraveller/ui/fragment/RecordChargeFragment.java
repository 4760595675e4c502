/*
 * Form that records one charge against a car: a type picked from a dialog, a date and time, an
 * amount, a description and photos handled by a child SelectPhotoDocumentFragment. Presenter is
 * bound to the layout and handles its clicks. onClickSave validates on the main thread. Then, on a
 * new thread, it requests an empty attachment table, compresses and uploads any photos into it,
 * and sends the charge with that table. Finally it stores the charge locally under the id the
 * service returns. Photos picked in SelectAlbumsActivity return as an EventBus message tagged with
 * this class's simple name.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.AttachTableUtil;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentRecordChargeBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.activity.SelectAlbumsActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.fragment.SelectPhotoDocumentFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordChargeFragment extends BaseFragment
{
    private Context                mContext;
    private FragmentRecordChargeBinding mBinding;
    /**
     * The selected date and time. It starts at now, is updated by the time picker and is reset to
     * now after a successful save.
     */
    private Calendar    calendar = Calendar.getInstance();
    private long        mCarId;
    /**
     * Stays 0 until a type is picked, and onClickSave rejects any value of 0 or below.
     */
    private int         chargeType;
    /**
     * Created in initView; onMessageEvent and the save path both use it.
     */
    private SelectPhotoDocumentFragment photoFragment;

    public static RecordChargeFragment newInstance(long carId)
    {

        Bundle args = new Bundle();
        args.putLong("carId", carId);

        RecordChargeFragment fragment = new RecordChargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null)
        {
            // No default is given, so a missing key yields 0.
            mCarId = args.getLong("carId");
        }
    }

    @Override
    public void onDestroy()
    {
        mContext = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        // Handles only messages whose text equals this class's simple name, the same tag initView
        // sends to SelectAlbumsActivity. A non-empty path list is appended to the photos.
        if (event != null && RecordChargeFragment.class.getSimpleName().equals(event.getMessage()))
        {
            ArrayList<String> list = event.getStringList();
            if (list != null && !list.isEmpty())
            {
                photoFragment.addList(list);
            }
        }
    }

    /**
     * Lets the host trigger the camera; it does nothing until initView has created the photo
     * fragment.
     */
    public void startCamera()
    {
        if (photoFragment != null)
        {
            photoFragment.startCamera();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The binding is kept after the first inflate, so a recreated view reuses the same root
        // and keeps what was typed into the form.
        if (mBinding == null)
        {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_charge, container, false);
            initView();
        }
        return mBinding.getRoot();
    }


    private void initView()
    {
        mBinding.setPresenter(new Presenter());

        mBinding.setTime(StringUtils.toDateStr(calendar.getTime()));

        photoFragment = SelectPhotoDocumentFragment.newInstance("elvofen.cartraveller", 4, false);
        // commitAllowingStateLoss lets the child fragment be attached even if the host's state has
        // already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_images, photoFragment).commitAllowingStateLoss();
        // Opens the album picker tagged with this class's simple name. The chosen paths come back
        // through onMessageEvent.
        photoFragment.setCallback(new SelectPhotoDocumentFragment.BCallback()
        {
            @Override
            public void onSelectAlbum()
            {
                Intent intent = new Intent(mContext, SelectAlbumsActivity.class);
                intent.putExtra("tag", RecordChargeFragment.class.getSimpleName());
                startActivity(intent);
            }
        });
    }

    /**
     * Inner and non-static so its handlers can read and write the fragment's fields; initView sets
     * an instance on the binding.
     */
    public class Presenter
    {

        public void onClickType(View v)
        {
            // NAMES and TYPES are parallel arrays indexed by the tapped row: the label is shown
            // and the matching code is stored.
            new AlertDialog.Builder(mContext).setItems(Charge.Type.NAMES, (dialog, which) -> {
                mBinding.setType(Charge.Type.NAMES[which]);
                chargeType = Charge.Type.TYPES[which];
            }).show();
        }

        public void onClickTime(View v)
        {
            // Only the positive button applies the choice, and its time is copied into this
            // fragment's own calendar.
            DateTimePickerDialog.newInstance(calendar).show(getChildFragmentManager(), (witch, cal) -> {
                if (witch == DialogInterface.BUTTON_POSITIVE)
                {
                    calendar.setTimeInMillis(cal.getTimeInMillis());
                    mBinding.setTime(StringUtils.toDateStr(cal.getTime()));
                }
            });
        }

        public void onClickSave(View v)
        {
            // Checks run in order: network, then type, then amount. The first check that fails
            // toasts a prompt and stops the save.
            if (!AppUtils.hasNetwork())
            {
                toast("网络未连接！");
                return;
            }
            if (chargeType <= 0)
            {
                toast("请选择类型");
                return;
            }
            // Only emptiness is checked here. Text that Double.parseDouble cannot read throws
            // inside the create block below, and RxJava delivers that to the error handler, which
            // toasts it.
            String moneyStr = mBinding.etTotalAmount.getText().toString();
            if (TextUtils.isEmpty(moneyStr))
            {
                toast("请输入金额");
                return;
            }

            // The description and amount are read on the main thread, before the work moves to a
            // new thread.
            String desc = mBinding.etDescribe.getText().toString();
            Observable<Integer> observable = Observable.create(e -> {
                // The empty attachment table is always requested, because recordCarCharge takes it
                // even when there are no photos.
                ThreadReturnInfo attachTableRInfo = ECT_Car_Service.GetEmptyAttachTable(2);

                if (attachTableRInfo.getSucceedFlag() == 0)
                {
                    EmsDataTable table = (EmsDataTable) attachTableRInfo.getAttachInfo();

                    if (!photoFragment.getList().isEmpty())
                    {
                        // The compressed copies are added to the table row by row and uploaded in
                        // one call before the charge is recorded.
                        List<String> list = CompressImageUtils.compress(200, photoFragment.getList());

                        for (String imgPath : list)
                        {
                            AttachTableUtil.addAttachRow(table, imgPath);
                        }

                        AttachTableUtil.uploadAttachs(table, true);
                    }

                    Charge charge = new Charge();

                    charge.setAddTime(new Date());
                    charge.setAmount(Double.parseDouble(moneyStr));
                    charge.setCarId(mCarId);
                    charge.setDescribe(desc);
                    charge.setType(chargeType);
                    charge.setUserId(LoginUserInfo.getCurrent().getUserId());
                    charge.setTime(calendar.getTime());
                    // The form has no mileage or expiry date, so 0 and the charge's time are sent.
                    ThreadReturnInfo info = ECT_Charge_Service.recordCarCharge(charge, 0, charge.getTime(), table);
                    if (info.getSucceedFlag() == 0)
                    {
                        // On success the attach info is the new charge's id. Storing it with
                        // insertOrReplace overwrites any local row with the same id.
                        charge.setId((long) info.getAttachInfo());
                        DaoUtils.daoSession.getChargeDao().insertOrReplace(charge);
                        e.onNext(1);
                    }
                    else
                    {
                        e.onError(new Exception(info.getErrorMsg()));
                    }
                }
                else
                {
                    e.onError(new Exception(attachTableRInfo.getErrorMsg()));
                }
            });

            // Success clears the amount, description and photos and resets the time to now; the
            // selected type is kept. Failure toasts the message and logs it.
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                toast("记录成功");
                mBinding.etDescribe.setText("");
                mBinding.etTotalAmount.setText("");
                photoFragment.clearList();
                calendar.setTimeInMillis(System.currentTimeMillis());
                mBinding.setTime(StringUtils.toDateStr(calendar.getTime()));
            }, throwable -> {
                toast(throwable.getMessage());
                MLog.e(throwable.toString());
            });
        }
    }
}
