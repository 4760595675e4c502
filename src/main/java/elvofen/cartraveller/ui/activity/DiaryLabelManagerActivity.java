/*
 * Lets the logged-in user pick and order diary labels in two four-column grids: the labels they
 * have chosen on top, and all other labels below. initData fills both lists from the local DAOs.
 * Tapping an icon moves an item from one adapter to the other. Dragging reorders only the selected
 * grid. After every change, reSortList sets each link's order number to its list index. save sends
 * the selected rows to the remote service on a new thread. Only on success does it close the
 * screen, replace the stored links with the current list and post an update event.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryLabelDao;
import elvofen.cartraveller.dao.UserDiaryLabelLinkDao;
import elvofen.cartraveller.databinding.ActivityDiaryLabelManagerBinding;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.UserDiaryLabelLink;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.adapter.DiaryLabelManagerOtherAdapter;
import elvofen.cartraveller.ui.adapter.DiaryLabelManagerSelectAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaryLabelManagerActivity extends BaseActivity {
    private ActivityDiaryLabelManagerBinding mBinding;
    private Context mContext;
    private String userId;
    private DiaryLabelDao diaryLabelDao;
    private UserDiaryLabelLinkDao labelLinkDao;
    /**
     * The same list instance is passed to selectAdapter. The drag handler, reSortList and save all
     * read or change it directly.
     */
    private List<UserDiaryLabelLink> selectLabelList = new ArrayList<>();
    private List<DiaryLabel> otherLabelList = new ArrayList<>();
    private DiaryLabelManagerSelectAdapter selectAdapter;
    private DiaryLabelManagerOtherAdapter otherAdapter;

    /**
     * A value of -1 means no drag target has been recorded. onMove overwrites moveToPosition with
     * each hover target, and the idle state applies the move and resets it.
     */
    private int moveFromPosition = -1;
    private int moveToPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_label_manager);

        userId = LoginUserInfo.getCurrent().getUserId();
        diaryLabelDao = DaoUtils.daoSession.getDiaryLabelDao();
        labelLinkDao = DaoUtils.daoSession.getUserDiaryLabelLinkDao();

        // The order matters: initView creates the adapters that initDrag and initData then use and
        // notify.
        initView();
        initDrag();
        initData();
    }

    private void initView(){
        mBinding.icBack.setOnClickListener(v -> onBackPressed());
        mBinding.tvSave.setOnClickListener(v -> save());

        selectAdapter = new DiaryLabelManagerSelectAdapter(mContext, selectLabelList);
        mBinding.rvSelectedLabel.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.rvSelectedLabel.setAdapter(selectAdapter);
        mBinding.rvSelectedLabel.setNestedScrollingEnabled(false);
        otherAdapter = new DiaryLabelManagerOtherAdapter(mContext, otherLabelList);
        mBinding.rvOtherLabel.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.rvOtherLabel.setAdapter(otherAdapter);
        mBinding.rvOtherLabel.setNestedScrollingEnabled(false);

        // Tapping an icon moves the item to the other grid. Order numbers are renumbered after
        // each move.
        selectAdapter.setOnIconClickListener(link -> {
            // 移到其他标签
            otherAdapter.add(getLabel(link.getDiaryLabelId()));
            // Removing a link leaves gaps in the remaining order numbers, and reSortList closes
            // them.
            selectAdapter.remove(link);
            reSortList();
        });
        otherAdapter.setOnIconClickListener(label -> {
            // 移到已选标签
            selectAdapter.add(getLink(label));
            otherAdapter.remove(label);
            reSortList();
        });
    }

    private void initDrag(){
        ItemTouchHelper helper;
        helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // All four drag directions are allowed because items sit in a grid. Swipe flags
                // are 0, so onSwiped is never triggered.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 只移动视图，数据在拖动结束时调整
                int fPos = viewHolder.getAdapterPosition();
                // Only the views move here, so moveFromPosition keeps the index where the drag
                // started. Dragging the item at 0 past 1 to 2 calls onMove(0,1), then onMove(1,2),
                // which leaves from=0 and to=2.
                int tPos = target.getAdapterPosition();
                moveToPosition = tPos;

                selectAdapter.notifyItemMoved(fPos, tPos);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The device vibrates for 50 ms on every selection change, both when an item is
                // picked up and when it is released.
                Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vib != null) {
                    vib.vibrate(50);
                }
                switch (actionState) {
                    case ItemTouchHelper.ACTION_STATE_DRAG:
                        //开始拖动
                        moveFromPosition = viewHolder.getAdapterPosition();
                        MLog.i("from: " + moveFromPosition);
                        break;
                    case ItemTouchHelper.ACTION_STATE_IDLE:
                        // 结束拖动
                        MLog.i("from: " + moveFromPosition + ", to: " + moveToPosition);
                        // Nothing is done when onMove never ran (moveToPosition is -1) or when the
                        // item is dropped where it started.
                        if(moveToPosition >= 0 && moveFromPosition != moveToPosition) {
                            // Removing first shifts later items left, so inserting at the target
                            // index matches the chain of notifyItemMoved calls. For example,
                            // [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D].
                            selectLabelList.add(moveToPosition, selectLabelList.remove(moveFromPosition));
                            reSortList();
                        }
                        moveToPosition = -1;
                        break;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });

        // 关联RecyclerView
        helper.attachToRecyclerView(mBinding.rvSelectedLabel);
    }

    /**
     * 重置排序编号
     */
    private void reSortList(){
        UserDiaryLabelLink link;
        // 重新排序
        for(int i = 0; i < selectLabelList.size(); i++){
            link = selectLabelList.get(i);
            link.setOrderNum(i);
        }
    }

    private void initData(){
        // Selected labels appear in ascending order number.
        List<UserDiaryLabelLink> links = labelLinkDao.queryBuilder().where(UserDiaryLabelLinkDao.Properties.UserId.eq(userId)).orderAsc(UserDiaryLabelLinkDao.Properties.OrderNum).list();
        selectLabelList.clear();
        selectLabelList.addAll(links);
        selectAdapter.notifyDataSetChanged();

        // The other grid gets every label that no loaded link refers to. Three labels with one of
        // them linked leaves two here.
        List<DiaryLabel> list = diaryLabelDao.loadAll();
        for(DiaryLabel label : list){
            if(!isChecked(label.getId())){
                otherLabelList.add(label);
            }
        }
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * 是否已选中标签
     * @param labelId
     * @return
     */
    private boolean isChecked(long labelId){
        // This is a linear scan of the selected links. The label id of each link is unboxed and
        // compared by value.
        for(UserDiaryLabelLink link : selectLabelList){
            if(link.getDiaryLabelId() == labelId){
                return true;
            }
        }

        return false;
    }


    /**
     * 获取标签
     * @param id
     * @return
     */
    private DiaryLabel getLabel(Long id){
        // greenDAO's load looks the label up by primary key and returns null when no row matches.
        return diaryLabelDao.load(id);
    }

    /**
     * 获取关联对象
     * @param label
     * @return
     */
    private UserDiaryLabelLink getLink(DiaryLabel label){
        // The id comes from the user and the label. Re-selecting a label that is still stored
        // locally reuses that link; either way the caller appends it and reSortList renumbers it.
        String linkId = UserDiaryLabelLink.makeId(userId, label.getId());
        // A new link starts with an order number equal to the current list size, which is the
        // index it takes at the end.
        UserDiaryLabelLink link = labelLinkDao.load(linkId);
        if(link == null){
            link = new UserDiaryLabelLink();
            link.setId(linkId);
            link.setUserId(userId);
            link.setDiaryLabelId(label.getId());
            link.setDiaryLabelName(label.getName());
            link.setOrderNum(selectLabelList.size());
        }

        return link;
    }

    private void save(){
        // The network check runs before the progress dialog, so when offline only a toast appears.
        if(! AppUtils.hasNetwork()){
            toast("网络未连接！");
            return;
        }
        showProgress("处理中，请稍候...");
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // 存入临时表
            EmsDataTable table = new EmsDataTable();
            table.getColumns().add(new DataColumn("USER_ID", GeneralDbType.String));
            table.getColumns().add(new DataColumn("LABEL_ID", GeneralDbType.Int32));
            table.getColumns().add(new DataColumn("ORDER_NUM", GeneralDbType.Int32));
            DataRow row;
            for(UserDiaryLabelLink link : selectLabelList){
                row = table.newRow();
                row.setValue("USER_ID", link.getUserId());
                // The label id is narrowed to int to fit the Int32 column.
                row.setValue("LABEL_ID", link.getDiaryLabelId().intValue());
                row.setValue("ORDER_NUM", link.getOrderNum());
                table.addRow(row);
            }

            ThreadReturnInfo info = ECT_Home_Service.SaveDiaryLabelForSelect(table);
            MLog.i("保存用户标签： row size: " + table.getRows().size() + ", info: " + info.getSucceedFlag() + ", " + info.getErrorMsg());
            // A succeed flag of 0 is the only case treated as success. Any other value becomes an
            // error that carries the service's message.
            if(info.getSucceedFlag() == 0){
                e.onNext(1);
            }
            else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> {
                    // 本地保存
                    dismissProgress();
                    // The screen is closed first, and the local write then runs on the main
                    // thread.
                    onBackPressed();
                    saveLocal();
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    private void saveLocal(){
        // deleteAll clears the whole link table, and insertInTx writes the current selection in
        // one transaction. Afterwards, the stored links and their order numbers match the grid.
        labelLinkDao.deleteAll();
        labelLinkDao.insertInTx(selectLabelList);

        // Subscribers listening for this message string are told to refresh.
        EventBus.getDefault().post(new MessageEvent("DiaryFragment_update"));
    }
}
