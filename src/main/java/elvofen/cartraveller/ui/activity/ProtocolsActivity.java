/*
 * Shows the registration or usage agreement, chosen by the intent's type extra, using text cached
 * under a key in SPUtils. The text is refreshed from the server. initData shows whatever is
 * cached, and loadData fetches and stores new text and then calls initData again.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.ESC_RegisterService;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityProtocolsBinding;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户注册协议、用户使用协议
 */
public class ProtocolsActivity extends BaseActivity {

	public static final int TYPE_USE = 2;
	public static final int TYPE_REGISTER = 1;

	private Context mContext;
	private int type;
	private String contentKey;
	private ActivityProtocolsBinding mBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_protocols);

		initView();
	}

	private void initView() {
		// A missing type defaults to the registration agreement. Any value other than 1 or 2
		// finishes the screen, and the return stops initData and loadData from running with a null
		// contentKey.
		type = getIntent().getIntExtra("type", TYPE_REGISTER);
		switch (type) {
			case TYPE_REGISTER:
				setTitleName("用户注册协议");
				contentKey = "registerProtocol";
				break;
			case TYPE_USE:
				setTitleName("用户使用协议");
				contentKey = "useProtocol";
				break;
			default:
				finish();
				return;
		}

		initData();
		loadData();
	}

	private void initData() {
		String content = SPUtils.getString(contentKey);
		if (TextUtils.isEmpty(content)) {
			// Progress is 1 while nothing is cached, 0 once text is shown, and -1 after a failed
			// fetch.
			mBinding.setProgress(1);
		} else {
			mBinding.setProgress(0);
			mBinding.setContent(content);
		}
	}

	private void loadData() {
		if (AppUtils.hasNetwork()) {
			Observable.create(e -> {
				ThreadReturnInfo result = ESC_RegisterService.GetAppProtocol(type);
				if (result.getSucceedFlag() == 0) {
					String content = (String) result.getAttachInfo();
					// The text is cached before emitting, so the initData call on the main thread
					// reads the new value from SPUtils.
					SPUtils.put(contentKey, content);
					e.onNext(1);
				} else {
					e.onError(new Exception(result.getErrorMsg()));
				}
			}).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(state -> initData(), error -> {
						MLog.e(error.toString());
						mBinding.setProgress(-1);
					});
		}
	}

}
