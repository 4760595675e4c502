/*
 * Binds a GPS device number to a car held in the local DAO. The car id comes from the intent, and
 * BindGpsDevice runs on a new thread. On success, the main thread updates the local Car and posts
 * an EventBus message. The screen also turns a describe text into clickable links: a shop page, a
 * phone call and a QQ group join.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarDao;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.ContactUtils;
import elvofen.cartraveller.util.DaoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定GPS设备
 */
public class BindGpsActivity extends BaseActivity{

    private CarDao carDao;
    private Car mCar;

    private EditText mEtNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carDao = DaoUtils.daoSession.getCarDao();

        setContentView(R.layout.activity_bind_gps);

        initView();

        initEvent();
    }

    private void initView() {
        setTitleName("绑定GPS设备");
        // A missing extra gives id 0. When carDao.load finds no car the screen finishes, and the
        // bind button is never wired.
        long carId = getIntent().getLongExtra("carId",0);
        mCar = carDao.load(carId);
        if(mCar == null){
            finish();
        }else{
            findViewById(R.id.btn_bind).setOnClickListener(v -> bind());
            mEtNumber = findViewById(R.id.et_number);
        }
    }

    // 商城连接
    private void initEvent(){
        String describeText = getString(R.string.text_gps_bind_describe_a3);
        TextView tvGpsBuyDescribe = findViewById(R.id.tv_gps_buy_describe);
        SpannableString spannableString = new SpannableString(describeText);
        // The first ten characters of the describe text open the shop page in WebActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindGpsActivity.this,WebActivity.class);
                intent.putExtra("url","http://mall.vendor-shop.example");
                startActivity(intent);
            }
        }, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The phone and group spans are found by searching the describe string for each literal,
        // so the string resource must contain them exactly. Otherwise indexOf returns -1 and
        // setSpan rejects the range.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ContactUtils.callTo(BindGpsActivity.this,"010-55550123");
            }
        }, describeText.indexOf("010-55550123"),
                describeText.indexOf("010-55550123") + "010-55550123".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.joinQQGroup(BindGpsActivity.this);
            }
        }, describeText.indexOf("100000000"),
                describeText.indexOf("100000000") + "100000000".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGpsBuyDescribe.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        tvGpsBuyDescribe.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bind(){
        if(!AppUtils.hasNetwork()){
            toast("网络未连接！");
        }else{
            String deviceNum = mEtNumber.getText().toString();
            if(TextUtils.isEmpty(deviceNum)){
                mEtNumber.setError("请输入设备号");
            }else{
                // The remote call blocks, so it runs on a new thread. A succeedFlag of 0 emits a
                // value; any other flag becomes an error carrying the returned message, which the
                // error handler toasts on the main thread.
                Observable.create((ObservableOnSubscribe<Integer>) e -> {
                    ThreadReturnInfo info = ECT_Car_Service.BindGpsDevice(mCar.getId(),deviceNum);
                    if(info.getSucceedFlag() == 0)
                        e.onNext(1);
                    else
                        e.onError(new Exception(info.getErrorMsg()));
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            toast("绑定成功");
                            // The local record changes only after the server accepted the binding,
                            // which keeps the cached car in step. A MessageEvent is posted before
                            // returning.
                            mCar.setDevicePhone(deviceNum);
                            carDao.update(mCar);
                            EventBus.getDefault().post(new MessageEvent("CarDetailsFragment_bindGps"));
                            onBackPressed();
                        }, e -> toast(e.getMessage()));
            }
        }
    }
}
