/*
 * Shows a three-column grid of types from OilCardTypeAdapter, which receives the "state" extra,
 * defaulting to 0. Tapping an item returns its position in the incoming intent as the result and
 * closes the screen.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.adapter.OilCardTypeAdapter;

/**
 * 选择加油卡类型
 */
public class SelectOilCardTypeActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_oilcard_type);
    initView();
  }

  private void initView() {
    setTitleName("费用类型");
    RecyclerView mRvContent = (RecyclerView) findViewById(R.id.rv_content);
    mRvContent.setLayoutManager(new GridLayoutManager(this, 3));
    OilCardTypeAdapter mAdapter = new OilCardTypeAdapter(this,
        getIntent().getIntExtra("state", 0));
    mRvContent.setAdapter(mAdapter);
    // Only the tapped index is returned, so the caller must read it with the same adapter
    // ordering.
    mAdapter.setOnItemClickListener(position -> {
      Intent intent = getIntent();
      intent.putExtra("position", position);
      setResult(RESULT_OK, intent);
      onBackPressed();
    });
  }
}
