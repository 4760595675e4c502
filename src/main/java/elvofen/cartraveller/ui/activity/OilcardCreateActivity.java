/*
 * Creates a new oil card or edits an existing one, depending on whether the "oilCardId" extra
 * loads a card from the local OilCardDao. In edit mode the card is bound to the form, the amount
 * field is locked and a delete action is added to the title bar. Saving and deleting both need a
 * network and call the oil card service on a new thread. On success, a MessageEvent for
 * OilcardManagerActivity is posted on EventBus and the screen closes; on failure, the service
 * message is shown as a toast.
 */
package elvofen.cartraveller.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.OilCardDao;
import elvofen.cartraveller.databinding.ActivityOilcardCreateBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.OilCard;
import elvofen.cartraveller.service.ECT_OilCard_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增或修改加油卡
 */
public class OilcardCreateActivity extends BaseActivity {
    private ActivityOilcardCreateBinding mBinding;
    /**
     * Set once in initView; it chooses between insertOilCard and updateOilCard and picks the
     * success text.
     */
    private boolean mIsAdd;
    /**
     * The loaded card in edit mode or a new OilCard in add mode; save copies the form values into
     * it.
     */
    private OilCard mCard;
    private OilCardDao cardDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oilcard_create);
        initView();
    }

    private void initView() {
        // A missing extra gives 0, which loads nothing unless a card with id 0 exists, so the
        // screen opens in add mode.
        long cardId = getIntent().getLongExtra("oilCardId", 0);
        cardDao = DaoUtils.daoSession.getOilCardDao();
        mCard = cardDao.load(cardId);
        mIsAdd = mCard == null;
        if (mIsAdd){
            mCard = new OilCard();
            setTitleName("新建油卡");
        }else {
            setTitleName("编辑油卡");
            setRightIc(R.string.ic_trash_o, v -> onClickDelete());
            mBinding.setOilCard(mCard);
            // The amount cannot be edited for an existing card, but save still reads the field and
            // writes its value back.
            mBinding.etAmount.setFocusableInTouchMode(false);
            mBinding.etAmount.setFocusable(false);
            mBinding.etAmount.setTextColor(Color.GRAY);
        }
        mBinding.btnSave.setOnClickListener(v -> save());
    }

    /**
     * 保存网络
     */
    private void save() {
        if (!AppUtils.hasNetwork()){
            toast("网络未连接！");
            return;
        }
        String name = mBinding.etName.getText().toString();
        String number = mBinding.etNumber.getText().toString();
        String amount = mBinding.etAmount.getText().toString();
        String remark = mBinding.etRemark.getText().toString();
        // Name is checked before number, and only the first empty field gets an error.
        if (TextUtils.isEmpty(name)){
            mBinding.etName.setError("请输入卡名！");
        }else if (TextUtils.isEmpty(number)){
            mBinding.etNumber.setError("请输入卡号！");
        }else {
            double value;
            try {
                // An empty amount becomes 0. A value that does not parse, such as "12a", sets an
                // error and returns before mCard is changed.
                value = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
            } catch (NumberFormatException ex) {
                mBinding.etAmount.setError("请输入正确的金额！");
                return;
            }
            mCard.setName(name);
            mCard.setAmount(value);
            mCard.setNumber(number);
            mCard.setMemo(remark);
            // The owner is set to the current user on every save, in both modes.
            mCard.setUserId(LoginUserInfo.getCurrent().getUserId());
            showProgress("处理中，请稍候...");
            // subscribeOn moves the service call to a new thread wherever it appears in the chain,
            // and observeOn delivers both callbacks on the main thread.
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                ThreadReturnInfo info;
                if (mIsAdd){
                    info = ECT_OilCard_Service.insertOilCard(mCard);
                }else {
                    info = ECT_OilCard_Service.updateOilCard(mCard);
                }
                if (info.getSucceedFlag() == 0){
                    e.onNext(1);
                }else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(o -> {
                        dismissProgress();
                        toast(mIsAdd ? "添加成功" : "修改成功");
                        // Saving writes nothing to the local table here; only the event is posted.
                        EventBus.getDefault().post(new MessageEvent("OilcardManagerActivity_update"));
                        onBackPressed();
                    }, error -> {
                        dismissProgress();
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    private void onClickDelete(){
        if (!AppUtils.hasNetwork()){
            // The network is checked before the confirmation dialog, so offline no dialog appears.
            toast(" 网络未连接！");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除该加油卡？")
                .setPositiveButton("确定", (dialog, which) -> delete())
                .setNegativeButton("取消",null)
                .show();
    }

    private void delete(){
        showProgress("处理中，请稍候...");
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Reachable only in edit mode, since the trash action is added only for a loaded card.
            ThreadReturnInfo info = ECT_OilCard_Service.DeleteOilCard(mCard.getId());
            if (info.getSucceedFlag() == 0){
                e.onNext(1);
            }else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(obj -> {
                    dismissProgress();
                    toast("删除成功");
                    // The local row is removed only after the server confirms the delete.
                    cardDao.delete(mCard);
                    EventBus.getDefault().post(new MessageEvent("OilcardManagerActivity_delete"));
                    onBackPressed();
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });

    }
}
