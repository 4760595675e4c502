/*
 * Collects a feedback message, optional contact text and a bug-or-other type, then submits them
 * through FeedbackService on a background thread. Presenter.onClickCommit first checks for a
 * network connection and non-empty content. The ThreadMethodCallback hooks show a progress
 * indicator before the call. On success they dismiss it, show a toast and leave the screen; on
 * failure they dismiss it and show an error toast.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.hsservice.FeedbackService;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityFeedbackBinding;
import elvofen.cartraveller.util.AppUtils;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding mBinding;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        setTitleName("意见反馈");
        mBinding.setPresenter(new Presenter());
    }

    public class Presenter {
        public void onClickCommit(View view) {
            if (!AppUtils.hasNetwork()) {
                toast("网络未连接");
                return;
            }
            // Content is trimmed, so whitespace-only input counts as empty and shows a field error
            // instead of being submitted.
            String content = mBinding.etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                mBinding.etContent.setError("请输入内容");
                return;
            }
            String contact = mBinding.etContact.getText().toString().trim();
            // Type is 1 when the bug option is checked, otherwise 2.
            int type = mBinding.rbBug.isChecked() ? 1 : 2;
            ThreadMethodHandler.start(new ThreadMethodCallback(mContext) {
                @Override
                public void callMethod(Map<String, Object> input, Map<String, Object> output) throws Exception {
                    FeedbackService.SaveFeedback(type, contact, content);
                }

                @Override
                public void callBefore(Map<String, Object> data) throws Exception {
                    FeedbackActivity.this.showProgress();
                }

                @Override
                public void callAfter(Map<String, Object> data) throws Exception {
                    FeedbackActivity.this.dismissProgress();
                    FeedbackActivity.this.toast("问题已反馈");
                    FeedbackActivity.this.onBackPressed();
                }

                @Override
                public void onException(int methodCode, Exception e) {
                    FeedbackActivity.this.dismissProgress();
                    FeedbackActivity.this.toast("反馈失败，请稍候再试");
                }
            });
        }
    }

}
