package elvofen.cartraveller.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import elvofen.cartraveller.R;

import java.util.Locale;

/**
 * 全景: the street view at the "lat"/"lon" extras. The panorama renderer is not part of this
 * build, so the screen names the place it would show.
 */
public class PanoramaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama);
        setTitleName("全景");
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);
        ((TextView) findViewById(R.id.tv_content)).setText(
                String.format(Locale.CHINA, "暂无全景\n纬度 %.6f，经度 %.6f", lat, lon));
    }
}
