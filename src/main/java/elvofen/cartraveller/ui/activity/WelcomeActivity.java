/*
 * Shows three welcome pages in a ViewPager and reveals an enter button once the last page is
 * selected; tapping that button finishes the activity with RESULT_OK.
 */
package elvofen.cartraveller.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityWelcomeBinding;
import elvofen.cartraveller.databinding.ItemWelcomeBinding;
import elvofen.cartraveller.ui.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private ActivityWelcomeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<>();
        // Indexes 0 and 1 pick the first and second image and caption, and index 2 falls through
        // to the third.
        for (int i = 0; i < 3; i++) {
            ItemWelcomeBinding itemWelcomeBinding = DataBindingUtil.inflate(inflater, R.layout.item_welcome, null, false);
            itemWelcomeBinding.ivImage.loadImage(
                    i == 0 ? R.mipmap.img_welcome_1 : i == 1 ? R.mipmap.img_welcome_2 : R.mipmap.img_welcome_3);
            itemWelcomeBinding.ivText.loadImage(
                    i == 0 ? R.mipmap.text_welcome_1 : i == 1 ? R.mipmap.text_welcome_2 : R.mipmap.text_welcome_3);
            views.add(itemWelcomeBinding.getRoot());
        }
        // A limit of 2 keeps both other pages alive around any selected page, so all three views
        // stay attached.
        mBinding.vpContent.setOffscreenPageLimit(2);
        mBinding.vpContent.setAdapter(new BasePagerAdapter(views));
        mBinding.vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Passes the selected page index into the layout binding.
                mBinding.setIndex(position);
                // The visibility check makes the fade run only the first time the last page is
                // reached; paging back leaves the button visible.
                if (position == views.size() - 1 && mBinding.tvIn.getVisibility() != View.VISIBLE) {
                    mBinding.tvIn.startAnimation(AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.fade_in));
                    mBinding.tvIn.setVisibility(View.VISIBLE);
                }
            }
        });
        mBinding.tvIn.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
