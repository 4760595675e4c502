/*
 * Shows a sex choice seeded from the "sex" extra (0 when absent) and returns the chosen value to
 * the caller. A tapped view's numeric tag is the value. Picking a different value updates the
 * binding and sets RESULT_OK with the new "sex" extra. Picking the current value closes the screen
 * without setting a result.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityUpdateSexBinding;

public class UpdateSexActivity extends BaseActivity {
    private ActivityUpdateSexBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_update_sex);
        mBinding.setSex(getIntent().getIntExtra("sex", 0));
        setTitleName("选择性别");
    }

    public void onClickSex(View view) {
        String tag = view.getTag().toString();
        if (!TextUtils.isEmpty(tag)) {
            int sex = Integer.parseInt(tag);
            if (mBinding.getSex() != sex) {
                mBinding.setSex(sex);
                Intent data = this.getIntent();
                data.putExtra("sex", sex);
                this.setResult(RESULT_OK, data);
            }
            onBackPressed();
        }
    }
}
