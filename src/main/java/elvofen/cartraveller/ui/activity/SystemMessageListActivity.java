/*
 * Shows the logged-in user's system messages as a list that pages in batches of TOP_COUNT, newest
 * id first. onCreate calls loadData(0) for the first page, and a scroll listener asks for the next
 * page with the last shown id as the cursor. loadData queries the local database when there is no
 * network and the remote service otherwise. Both paths end in addDataList, which appends rows to
 * the list the adapter shares and sets the adapter progress flag. The scroll listener reads that
 * flag to decide whether another page may load.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.SystemMessageDao;
import elvofen.cartraveller.databinding.ActivityMessageSystemListBinding;
import elvofen.cartraveller.entity.SystemMessage;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.ui.adapter.SystemMessageListAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageListActivity extends BaseActivity {

    private ActivityMessageSystemListBinding mBinding;
    private SystemMessageListAdapter mAdapter;
    private Context mContext;

    // 每页加载的条数
    private static final int TOP_COUNT = 15;

    private String userId;

    /**
     * The same list instance is handed to the adapter, so appending here changes what the adapter
     * shows.
     */
    private List<SystemMessage> mMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_system_list);

        userId = LoginUserInfo.getCurrent().getUserId();

        initView();

        loadData(0L);
    }

    private void initView() {

        setTitleName("系统消息");

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter = new SystemMessageListAdapter(mContext, mMessageList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());

        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only progress 0 lets a load start: 1 means a request is in flight and -1 means
                // the last page has arrived. For example, if the last shown id is 120, the next
                // call is loadData(120).
                if (mAdapter.getProgress() == 0
                        && !mMessageList.isEmpty()
                        // 判断是否滚动到底部
                        && !mBinding.rvContent.canScrollVertically(1)) {
                    // 加载更多功能的代码
                    loadData(mMessageList.get(mMessageList.size() - 1).getId());
                }
            }
        });

        mAdapter.setOnItemClickListener(position -> {
            Intent i = new Intent(mContext, SystemMessageDetailsActivity.class);
            i.putExtra("msgId", mMessageList.get(position).getId());
            startActivity(i);
        });
    }

    private void loadLocalData(long last) {
        // Pages by id rather than offset: ids below the cursor, newest first, at most TOP_COUNT
        // rows. A cursor of 0 or less becomes Long.MAX_VALUE, so the first page has no upper
        // bound.
        List<SystemMessage> list = DaoUtils.daoSession.getSystemMessageDao()
                .queryBuilder()
                .where(SystemMessageDao.Properties.Id.lt(last <= 0 ? Long.MAX_VALUE : last)
                        , SystemMessageDao.Properties.UserId.eq(userId))
                .orderDesc(SystemMessageDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();
        addDataList(list);
    }

    private void addDataList(List<SystemMessage> list){
        if (list == null || list.isEmpty()){
            mAdapter.setProgress(-1);
        } else {
            mMessageList.addAll(list);
            // A short page ends paging. For example, 15 rows set progress to 0 so the next scroll
            // may load again, while 7 rows set it to -1.
            mAdapter.setProgress(list.size() < TOP_COUNT
                    ? -1 : 0);
        }
        // An empty userId is taken to mean nobody is logged in, so the hint asks the user to log
        // in instead of reporting no content.
        mBinding.emptyHint.setText(TextUtils.isEmpty(userId) ? "请先登录或注册！" : "没有内容");
        mBinding.emptyHint.setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadData(long lastId){

        // 首次加载时清空列表
        if (lastId <= 0){
            // A first-page load replaces the list instead of appending to what is already shown.
            mMessageList.clear();
            mAdapter.notifyDataSetChanged();
        }

        if (!AppUtils.hasNetwork()){
            loadLocalData(lastId);
        } else {
            // 显示加载中
            mAdapter.setProgress(1);
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Message_Service.QuerySysMsgTable(lastId, TOP_COUNT, false);
                // A succeed flag of 0 is the only case that yields rows; any other value is passed
                // on as an error carrying the service's message.
                if (info.getSucceedFlag() == 0){
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    List<SystemMessage> list = new ArrayList<>();
                    for (DataRow item : table.getRows()){
                        list.add(SystemMessage.parse(item));
                    }
                    e.onNext(list);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                // Runs on the main thread because of observeOn, so the list and views may be
                // touched here.
                addDataList((List<SystemMessage>) data);
            }, error -> {
                // After a failure the progress flag stays at -1, so scrolling does not retry the
                // load.
                mAdapter.setProgress(-1);
                MLog.e(error.toString());
                toast(error.getMessage());
            });
        }
    }
}
