/*
 * Shows a paged list of nearby users next to invitation and share actions. The user list loads
 * only once a non-zero position is known, either from the position already held by LocationTask or
 * from a fresh location callback. Each page is fetched off the main thread and merged into
 * mUserList, which InvitationAdapter also reads. The adapter's progress value acts as the paging
 * gate: the scroll listener requests a further page only while it is 0. Item clicks either open
 * contacts, which needs a login, start a share, or open a user's details page.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.UserForNearby;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.InvitationAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.sharelib.ShareQqHandler;
import elvofen.sharelib.ShareWBHandler;
import elvofen.sharelib.ShareWXHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InvitationActivity extends BaseActivity {

    /**
     * Page size sent to the server; a page with fewer rows than this is taken as the last one.
     */
    private static final int TOP_COUNT = 10;

    private RecyclerView mRvContent;
    private InvitationAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so it is only ever cleared or appended in
     * place, never replaced.
     */
    private List<UserForNearby> mUserList = new ArrayList<>();

    /**
     * A value of 0 is treated as "no location fix yet" by the checks below.
     */
    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initView();
        initEvent();
    }

    private void initView() {
        setTitleName("邀请好友");
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mAdapter = new InvitationAdapter(this, mUserList));
        mRvContent.addItemDecoration(new SimpleItemDecoration());

        LatLng latlng = LocationTask.getInstance().latLng;
        if (latlng != null) {
            lat = LocationTask.getInstance().latLng.latitude;
            lon = LocationTask.getInstance().latLng.longitude;
        }

        // Both coordinates must be non-zero. For example, a cached fix of (0, 116.4) does not
        // count, so a new location request starts instead.
        if (lat != 0 && lon != 0) {
            loadData(0);
        } else {
            // The request is asynchronous, and loading starts only if the callback delivers a
            // non-zero fix.
            LocationTask.getInstance().startLocation(this, (BDLocation location) -> {
                lat = location.getLatitude();
                lon = location.getLongitude();
                if (lat != 0 && lon != 0) {
                    loadData(0);
                }

            });
        }

    }

    private void initEvent() {
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only at the bottom edge (direction 1), and only while progress is 0. This
                // stops repeat requests during a load (1) and after the end or a failure (-1).
                if (!rv.canScrollVertically(1)) {
                    if (mAdapter.getProgress() == 0) {
                        if (!mUserList.isEmpty()) {
                            // The distance of the last loaded user is the paging cursor, so the
                            // next page starts from the farthest user seen so far.
                            loadData(mUserList.get(mUserList.size() - 1).getDistance());
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new InvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Item 1 opens phone contacts for a logged-in user; a user with an empty user id
                // is sent to login instead.
                if (id == 1) {
                    if (TextUtils.isEmpty(LoginUserInfo.getCurrent().getUserId())) {
                        startActivity(new Intent(InvitationActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(InvitationActivity.this, PhoneContactActivity.class));
                    }
                } else {
                    // Every other item id is passed to share(), which acts only on 2, 3 and 4.
                    share(id);
                }
            }

            @Override
            public void onUserClick(String userId) {
                Intent intent = new Intent(InvitationActivity.this, UserDetailsActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

    }

    private void share(int id) {
        String url = getString(R.string.app_show_url);
        String title = getString(R.string.share_title);
        String describe = getString(R.string.share_text);
        String imgPath = AppUtils.getAppIconPath();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // 2 and 4 share a web page using the launcher bitmap; 3 passes the saved app icon path
        // instead. Any other id shares nothing.
        switch (id) {
            case 2:
                ShareWBHandler wbHandler = new ShareWBHandler(this);
                wbHandler.shareWeb(url, title, describe, bitmap);
                break;
            case 3:
                ShareQqHandler qqHandler = new ShareQqHandler(this);
                qqHandler.share(0, title, describe, url, imgPath, getString(R.string.app_name));
                break;
            case 4:
                ShareWXHandler wxHandler = new ShareWXHandler(this);
                wxHandler.shareWeb(0, url, title, describe, bitmap);
                break;
            default:
                break;
        }

    }

    private void loadData(double lastDistance) {
        // With no network the list is marked as finished (-1), so scrolling will not retry until a
        // new load is started.
        if (!AppUtils.hasNetwork()) {
            mAdapter.setProgress(-1);
            return;
        }
        // Progress 1 marks a load in flight, which blocks the scroll listener from starting a
        // second one.
        mAdapter.setProgress(1);

        Observable.create((ObservableEmitter<List<UserForNearby>> e) -> {
            // Runs on a new background thread. A non-zero succeed flag is sent to the error
            // handler with the server's message.
            ThreadReturnInfo info = ECT_User_Service.QueryUserTableForNearby(lastDistance, TOP_COUNT, lat, lon);

            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<UserForNearby> list = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    list.add(UserForNearby.parse(row));
                }
                e.onNext(list);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A cursor of 0 is the first page, so the earlier results are dropped and
                    // replaced.
                    if (lastDistance == 0) {
                        mUserList.clear();
                    }
                    // 去重
                    for (int i = 0; i < list.size(); i++) {
                        // Paging by distance can return a boundary user again on the next page, so
                        // users whose id is already listed are skipped.
                        if (!hasUser(mUserList, list.get(i))) {
                            mUserList.add(list.get(i));
                        }
                    }

                    // For example, a page of 10 rows sets 0 and allows one more load; a page of 7
                    // sets -1 and ends paging.
                    mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
                }, (Throwable error) -> {
                    // A failure also sets -1, so scrolling stops requesting pages after an error.
                    mAdapter.setProgress(-1);
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    private boolean hasUser(List<UserForNearby> list, UserForNearby user) {
        if (list == null || list.isEmpty()) return false;

        // Scans from the end of the list, where the previous page's boundary users are, and
        // compares by user id only.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserId().equals(user.getUserId())) return true;
        }

        return false;
    }

}
