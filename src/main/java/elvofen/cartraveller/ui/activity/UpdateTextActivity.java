/*
 * Single-field text editor: the title, the initial text and a max length (30 when the extra is
 * absent) come from the intent and are pushed into the binding. Saving an empty field shows an
 * inline error and stays; otherwise the text goes back as the "text" extra with RESULT_OK and the
 * screen closes.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityUpdateTextBinding;

public class UpdateTextActivity extends BaseActivity {
    private ActivityUpdateTextBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_update_text);
        initView();
    }

    private void initView() {
        setTitleName(getIntent().getStringExtra("title"));
        mBinding.setText(getIntent().getStringExtra("text"));
        mBinding.setMaxLength(getIntent().getIntExtra("maxLength", 30));
        mBinding.btnSave.setOnClickListener(view -> {
            String name = mBinding.etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                mBinding.etName.setError("请输入！");
            } else {
                // Reuses the launching intent as result data, so its other extras, such as title
                // and maxLength, also go back to the caller.
                Intent data = this.getIntent();
                data.putExtra("text", name);
                this.setResult(RESULT_OK, data);
                onBackPressed();
            }
        });
    }
}
