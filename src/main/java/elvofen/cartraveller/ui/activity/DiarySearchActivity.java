/*
 * Searches diaries by keyword and shows the matches in a paged list, ten per page. search takes
 * the typed text and calls loadData(0). Online, the home service is queried on a new thread;
 * offline, initData runs a raw SQL query on the local Diary table for state-20 rows whose title or
 * address contains the text. Both paths end in addDataList, which appends the results, sets the
 * adapter's progress flag and toggles the empty hint. The scroll listener pages by passing the id
 * of the last shown diary.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.databinding.ActivityDiarySearchBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.adapter.DiaryForUserAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.KeyBoardUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DiarySearchActivity extends BaseActivity {

    private static final int TOP_COUNT = 10;
    private ActivityDiarySearchBinding mBinding;
    private DiaryForUserAdapter mAdapter;
    private DiaryDao diaryDao;
    private List<Diary> mDataList = new ArrayList<>();
    private String searText;
    /**
     * True while a network page is in flight. loadData sets it, and addDataList or the error
     * handler clears it.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_search);
        diaryDao = DaoUtils.daoSession.getDiaryDao();

        initView();
    }


    private void initView() {
        mBinding.setPresenter(new Presenter());

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.setAdapter(mAdapter = new DiaryForUserAdapter(this, mDataList));
        // Progress starts at -1 so that scrolling cannot page before the first search.
        mAdapter.setProgress(-1);

        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    // Pages only when no request is running, the last page was full (progress 0)
                    // and there is an id to continue from.
                    if (!mLoading && mAdapter.getProgress() == 0 && !mDataList.isEmpty()) {
                        loadData(mDataList.get(mDataList.size() - 1).getId());
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this, DiaryDetails2Activity.class);
            intent.putExtra("diaryId", mDataList.get(position).getId());
            startActivity(intent);
        });

        mBinding.etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void initData(long id) {
        String where;
        // An id of zero or less starts a new search: the upper id bound becomes Long.MAX_VALUE and
        // the previous results are cleared.
        if (id <= 0) {
            id = Long.MAX_VALUE;
            mDataList.clear();
        }
        // The text is wrapped in % and bound twice as a LIKE argument, so "lake" matches any title
        // or address containing it. The long id is written into the SQL string directly.
        String pattern = "%" + searText + "%";
        where = "_id < " + id + " and state = 20 and (title like ? or diary_addr like ?)";
        List<Diary> list = diaryDao.queryBuilder().where(new WhereCondition.StringCondition(where, pattern, pattern))
                .orderDesc(DiaryDao.Properties.Id).limit(TOP_COUNT).list();
        addDataList(list);
    }

    private void addDataList(List<Diary> list) {
        mLoading = false;
        if (list == null || list.isEmpty()) {
            mAdapter.setProgress(-1);
        } else {
            mDataList.addAll(list);
            // With TOP_COUNT 10, a full page of 10 keeps progress 0 for paging, while a page of 7
            // sets -1.
            mAdapter.setProgress(list.size() < TOP_COUNT ? -1 : 0);
        }
        mBinding.emptyHint.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }


    /**
     * 加载数据
     */
    private void loadData(long diaryId) {
        // Offline, the search falls back to the local table and returns without setting mLoading.
        if (!AppUtils.hasNetwork()) {
            initData(diaryId);
            return;
        }
        if (diaryId == 0) {
            mDataList.clear();
        }
        // Progress 0 and mLoading true are both set before the request, which keeps the scroll
        // listener from issuing another page.
        mAdapter.setProgress(0);
        mLoading = true;
        Observable.create((ObservableOnSubscribe<List<Diary>>) emitter -> {
            ThreadReturnInfo info = ECT_Home_Service.QueryDiaryTableForSearch(
                    diaryId, TOP_COUNT, true, searText, false);
            // A succeed flag of 0 means success; each row of the attached table becomes a Diary
            // through parseForList.
            if (info.getSucceedFlag() == 0) {
                EmsDataTable imgTable = (EmsDataTable) info.getAttachInfo();
                List<Diary> list = new ArrayList<>();
                for (DataRow row : imgTable.getRows()) {
                    list.add(Diary.parseForList(row));
                }
                emitter.onNext(list);
            } else {
                emitter.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addDataList, throwable -> {
                    // On failure, progress -1 stops paging until a new search.
                    mLoading = false;
                    mAdapter.setProgress(-1);
                    toast(throwable.getMessage());
                    MLog.e(throwable.toString());
                });
    }


    private void search() {
        KeyBoardUtils.closeKeyboard(mBinding.etInput);
        String content = mBinding.etInput.getText().toString();
        // Empty input is ignored, and the previous search text is kept.
        if (content.length() > 0) {
            searText = content;
            loadData(0);
        }
    }

    /**
     * Click and text handlers bound from the layout through setPresenter.
     */
    public class Presenter {
        public void onClickBack(View view) {
            onBackPressed();
        }

        public void onClickClear(View view) {
            mBinding.etInput.setText("");
        }

        public void onClickSearch(View view) {
            search();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Tracks whether the field has text and exposes it to the layout as hasInput.
            mBinding.setHasInput(s.length() > 0);
        }
    }
}
