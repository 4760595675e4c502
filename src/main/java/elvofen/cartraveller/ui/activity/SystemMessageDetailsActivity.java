/*
 * Shows one system message, picked by the "msgId" extra, in a WebView. The message is loaded from
 * the local database; if it is absent the activity finishes and loadData returns early. When
 * offline, the stored content is rendered at once. A request for the latest content is still made:
 * on success it is saved back to the database and rendered, and on failure the error is toasted.
 */
package elvofen.cartraveller.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.SystemMessageDao;
import elvofen.cartraveller.databinding.ActivitySystemMessageDetailsBinding;
import elvofen.cartraveller.entity.SystemMessage;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SystemMessageDetailsActivity extends BaseActivity {
    private ActivitySystemMessageDetailsBinding mBinding;
    private SystemMessageDao msgDao;
    private SystemMessage mMessage;//系统消息对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_system_message_details);
        initView();
        loadData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setTitleName("内容详情");
        msgDao = DaoUtils.daoSession.getSystemMessageDao();
        // A missing extra gives 0; a message that is not found leads to finish() below.
        long msgId = getIntent().getLongExtra("msgId", 0);
        mMessage = msgDao.load(msgId);
        if (mMessage == null) {
            finish();
        } else {
            //设置编码
            mBinding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        }
    }

    /**
     * 初始化Content
     */
    private void initContent() {
        // The MIME type declares UTF-8, matching the default encoding set in initView.
        mBinding.webView.loadData(mMessage.getContent(), "text/html; charset=UTF-8", null);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (mMessage == null) {
            // Needed because finish() in initView does not stop onCreate from calling loadData.
            return;
        }
        if (!AppUtils.hasNetwork()) {
            initContent();
        }
        Observable.create(fe -> {
            ThreadReturnInfo ret = ECT_Message_Service.GetSysMsgContent(mMessage.getId());
            if (ret.getSucceedFlag() == 0) {
                String content = (String) ret.getAttachInfo();
                // The content is stored in the database before rendering, so the offline path
                // shows the newest text next time.
                mMessage.setContent(content);
                msgDao.update(mMessage);
                fe.onNext(1);
            } else {
                fe.onError(new Exception(ret.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> initContent(), throwable -> {
                    toast(throwable.getMessage());
                    MLog.e(throwable.toString());
                });
    }
}
