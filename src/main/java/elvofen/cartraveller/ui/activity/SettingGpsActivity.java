/*
 * Shows and edits the alarm options of one car's GPS device, picked by the "carId" intent extra.
 * loadData fetches the options on a background thread and passes each parsed item to addItems on
 * the main thread. The type 1 item (overspeed) goes to a fixed row with a speed picker, and every
 * other item becomes a generated switch row. Each change is written to the item and shown at once,
 * then sent to the server in the background. If the request fails or throws, the item and its view
 * are rolled back. The overspeed item and its previous value and open state live in fields that
 * the picker and the rollback share.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivitySettingGpsBinding;
import elvofen.cartraveller.entity.GpsSettingItem;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DensityUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * 设置GPS设备属性界面
 */
public class SettingGpsActivity extends BaseActivity {
    private ActivitySettingGpsBinding mBinding;
    private Context mContext;
    private long carId;//车辆id
    /**
     * Set by addItems when the type 1 item arrives; until then the picker ignores any choice.
     */
    private GpsSettingItem overspeedItem;
    /**
     * Value and open state saved just before the picker changes the item, so a failed request can
     * restore them.
     */
    private int overspeedPrevValue;
    private boolean overspeedPrevOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting_gps);
        initView();
        loadData();
    }

    private void initView() {
        // A missing extra gives 0, which is treated as no car.
        carId = getIntent().getLongExtra("carId", 0);

        if (carId == 0) {
            finish();
        }

        setTitleName("GPS设备设置");

        mBinding.llOverspeed.setOnClickListener(this::onClickWarnOverspeed);
    }

    /**
     * 点击超速报警设置
     */
    private void onClickWarnOverspeed(View v) {
        // The position of the chosen entry becomes the speed value in the click handler below.
        String[] items = {"关闭", "60km/h", "80km/h", "100km/h", "120km/h", "140km/h"};
        new AlertDialog.Builder(mContext).setTitle("超速报警")
                .setItems(items, (dialog, which) -> {
                    // A choice made before loading has finished is dropped, because there is no
                    // item to update yet.
                    if (overspeedItem != null) {
                        mBinding.tvWarnOverspeed.setText(items[which]);
                        // Index to speed: 1 gives 60, 3 gives 100, 5 gives 140. Index 0 ("关闭")
                        // gives 40, but the item is stored as closed.
                        int value = which * 20 + 40;
                        // The old state is saved before it is overwritten, so changeItemFull can
                        // pick it up for the rollback.
                        overspeedPrevValue = overspeedItem.getValue();
                        overspeedPrevOpen = overspeedItem.isOpen();
                        overspeedItem.setValue(value);
                        // Only index 0 turns the alarm off; every speed turns it on.
                        overspeedItem.setOpen(which > 0);
                        changeItemFull(overspeedItem);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a network connection the screen closes, since nothing can be loaded or changed.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接");
            finish();
        } else {
            Observable.create((ObservableOnSubscribe<GpsSettingItem>) fe -> {
                ThreadReturnInfo ret = ECT_Car_Service.QueryGpsAlaramOptions(carId);
                MLog.i(ret.getSucceedFlag() + ", " + ret.getErrorMsg());
                // A succeed flag of 0 means success. Each row is parsed and emitted on its own, so
                // addItems runs once per row.
                if (ret.getSucceedFlag() == 0) {
                    EmsDataTable ems = (EmsDataTable) ret.getAttachInfo();
                    for (DataRow row : ems.getRows()) {
                        GpsSettingItem item = GpsSettingItem.parse(row);
                        fe.onNext(item);
                    }
                } else {
                    // The error message is toasted and the screen closes in the error handler
                    // below.
                    fe.onError(new Exception(ret.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::addItems, throwable -> {
                        toast(throwable.getMessage());
                        finish();
                    });
        }
    }

    /**
     * 将列表内容显示到界面上
     *
     * @param item 列表元素
     */
    private void addItems(GpsSettingItem item) {
        // The type 1 item is not drawn as a switch. It fills the overspeed row and is kept for the
        // picker, and revertItemFull relies on this branch to redraw it.
        if (item.getType() == 1) {
            overspeedItem = item;
            // A closed item or a value of 0 shows "关闭"; an open item with value 80 shows "80km/h".
            if (item.isOpen() && item.getValue() > 0) {
                mBinding.tvWarnOverspeed.setText(String.format(Locale.CHINA, "%dkm/h", item.getValue()));
            } else {
                mBinding.tvWarnOverspeed.setText("关闭");
            }
            return;
        }

        // 16 dp of horizontal padding and a 45 dp row height, converted to pixels.
        int padding = DensityUtils.dp2px(mContext, 16);
        int highDpi = DensityUtils.dp2px(mContext, 45);

        SwitchCompat sc = new SwitchCompat(mContext);
        sc.setText(item.getName());
        sc.setWidth(-1);
        sc.setHeight(highDpi);
        sc.setGravity(Gravity.CENTER_VERTICAL);
        sc.setPadding(padding, 0, padding, 0);
        sc.setTextColor(getResources().getColor(R.color.text_black));
        sc.setChecked(item.isOpen());
        // The item itself is the tag, so revertItemChecked can find this switch again with
        // findViewWithTag.
        sc.setTag(item);
        sc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener also fires when revertItemChecked calls setChecked. By then the item
            // already matches, so no second request is sent.
            if (item.isOpen() != isChecked) {
                item.setOpen(isChecked);
                changeItemChecked(item);
            }
        });

        // A TextView one pixel high, used as the divider under each switch.
        TextView view = new TextView(mContext);
        view.setWidth(-1);
        view.setHeight(1);
        view.setBackgroundColor(getResources().getColor(R.color.line_gray));

        mBinding.layoutGroup.addView(sc);
        mBinding.layoutGroup.addView(view);
    }

    /**
     * 改变SwitchCompat的状态值
     *
     * @param item 值对像
     */
    private void changeItemChecked(GpsSettingItem item) {
        if (AppUtils.hasNetwork()) {
            // The requested state is captured before the background call, so the rollback compares
            // against what was asked for and not a later toggle.
            final boolean requested = item.isOpen();
            Observable.create((ObservableOnSubscribe<Boolean>) fe -> {
                // The request runs in the background. If it fails, the item and the switch are
                // set back to the previous state.
                ThreadReturnInfo ret = ECT_Car_Service.setAlarmBool(item);
                MLog.i(ret.getSucceedFlag() + ", " + ret.getErrorMsg());
                fe.onNext(ret.getSucceedFlag() == 0);
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> {
                        // Only a non-zero succeed flag or a thrown error rolls back; success keeps
                        // the new state.
                        if (!ok) revertItemChecked(item, requested);
                    }, throwable -> revertItemChecked(item, requested));
        } else {
            toast("网络未连接");
        }
    }

    /**
     * 改变超速报警的状态值
     *
     * @param item 值对象
     */
    private void changeItemFull(GpsSettingItem item) {
        if (AppUtils.hasNetwork()) {
            // Copied into finals when the request starts, because the fields are overwritten by
            // the next picker choice.
            final int prevValue = overspeedPrevValue;
            final boolean prevOpen = overspeedPrevOpen;
            Observable.create((ObservableOnSubscribe<Boolean>) fe -> {
                // Same as the switch update: if the request fails, the previous speed is restored
                // in the item and on screen.
                ThreadReturnInfo ret = ECT_Car_Service.setAlarmFull(item);
                MLog.i(ret.getSucceedFlag() + ", " + ret.getErrorMsg());
                fe.onNext(ret.getSucceedFlag() == 0);
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> {
                        if (!ok) revertItemFull(item, prevValue, prevOpen);
                    }, throwable -> revertItemFull(item, prevValue, prevOpen));
        } else {
            toast("网络未连接");
        }
    }

    private void revertItemChecked(GpsSettingItem item, boolean requested) {
        // If the item no longer holds the requested state, the user has toggled again, and the
        // rollback is skipped so the newer choice stands. Example: a request for open=true fails
        // after the user already switched off; isOpen is false, which differs from true, so it
        // returns.
        if (item.isOpen() != requested) return;
        item.setOpen(!requested);
        // The generated row is looked up by the item used as its tag. setChecked triggers the
        // listener, whose guard sees equal states and sends nothing.
        View sc = mBinding.layoutGroup.findViewWithTag(item);
        if (sc instanceof SwitchCompat) {
            ((SwitchCompat) sc).setChecked(!requested);
        }
    }

    private void revertItemFull(GpsSettingItem item, int value, boolean open) {
        // After restoring, addItems takes its type 1 branch and reprints the speed text or "关闭".
        item.setValue(value);
        item.setOpen(open);
        addItems(item);
    }
}
