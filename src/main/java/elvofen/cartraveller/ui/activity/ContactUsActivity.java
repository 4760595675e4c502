/*
 * Screen that shows the contact text of R.string.text_qq_group under the title 联系我们.
 */
package elvofen.cartraveller.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import elvofen.cartraveller.R;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setTitleName, which looks up title_name in this layout.
        setContentView(R.layout.activity_contact_us);
        setTitleName("联系我们");
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.text_qq_group));
    }
}
