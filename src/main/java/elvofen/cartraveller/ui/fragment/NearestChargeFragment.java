/*
 * Shows up to ten of one car's latest charges, newest first, as read from the local greenDAO
 * table. With a network, loadData first fetches the same top-ten list from the charge service on a
 * new thread. It replaces the rows on screen with the fetched rows in the local table, then
 * re-reads the table on the main thread through initData. Offline, it only re-reads. An EventBus
 * message equal to MSG_ADD starts the same reload, and tapping the empty hint opens ChargeActivity
 * for this car.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.activity.ChargeActivity;
import elvofen.cartraveller.ui.adapter.ChargeAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearestChargeFragment extends BaseFragment
{
    private ChargeDao chargeDao;
    private String    userId;
    /**
     * Read from the arguments in onCreate and set to 0 when the key is absent. It scopes both the
     * local query and the remote request.
     */
    private long      carId;

    /**
     * Caps both the remote request and the local query, so the list never holds more than ten
     * rows.
     */
    private static final int TOP_COUNT = 10;
    private Context             mContext;
    private ChargeAdapter       mAdapter;
    /**
     * The adapter is built over this instance. It is refilled in place with clear and addAll,
     * never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<Charge>        chargeList   = new ArrayList<>();
    private RecyclerView        mRvContent;
    private TextView            emptyHint;
    /**
     * Holds the pending network subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Message text that other code posts through EventBus to make this fragment reload.
     */
    public static final  String MSG_ADD      = "NearestChargeFragment_add";

    public static NearestChargeFragment newInstance(long carId)
    {
        Bundle args = new Bundle();
        args.putLong("carId", carId);
        NearestChargeFragment fragment = new NearestChargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        // Taken from the current login at attach time. It is sent with the request and passed to
        // Charge.parse for every fetched row.
        userId = LoginUserInfo.getCurrent().getUserId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; the two calls must stay in matching lifecycle
        // methods or the bus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null)
        {
            carId = args.getLong("carId", 0);
        }

        // DaoUtils.daoSession must already be initialised when this fragment is created.
        chargeDao = DaoUtils.daoSession.getChargeDao();
    }

    @Override
    public void onDestroy()
    {
        mContext = null;
        // Disposes the pending request so its main-thread callback can no longer call initData
        // after the fragment is destroyed.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        // ThreadMode.MAIN delivers on the UI thread, so loadData may touch the views here. Any
        // other message text is ignored.
        if (event != null && MSG_ADD.equals(event.getMessage()))
        {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_nearest_charge, container, false);
        initView(v);
        // Runs only after initView, because initData writes to mAdapter and emptyHint.
        loadData();
        return v;
    }

    private void initView(View v)
    {
        mRvContent = v.findViewById(R.id.rv_content);

        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContent.setAdapter(mAdapter = new ChargeAdapter(mContext, chargeList));
        mRvContent.addItemDecoration(new SimpleItemDecoration());

        emptyHint = v.findViewById(R.id.empty_hint);
        // The empty hint doubles as a shortcut to record a charge for this car.
        emptyHint.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ChargeActivity.class);
            intent.putExtra("carId", carId);
            startActivity(intent);
        });
    }

    private void initData()
    {
        chargeList.clear();
        // Keeps this car's rows whose Type is not 6, sorts them by AddTime descending and takes
        // the first TOP_COUNT. For example, 15 matching rows leave the 10 newest.
        chargeList.addAll(chargeDao.queryBuilder().where(ChargeDao.Properties.CarId.eq(carId), ChargeDao.Properties.Type.notEq(6)).orderDesc(ChargeDao.Properties.AddTime).limit(TOP_COUNT).list());
        mAdapter.notifyDataSetChanged();
        if (chargeList.isEmpty())
        {
            emptyHint.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyHint.setVisibility(View.GONE);
        }
    }

    private void loadData()
    {
        // Offline there is no fetch; the cached rows are shown as they are.
        if (!AppUtils.hasNetwork())
        {
            initData();
            return;
        }
        // Copied on the main thread before the background work starts, so the delete below removes
        // exactly the rows on screen when this reload began.
        final List<Charge> shownList = new ArrayList<>(chargeList);
        Observable<List<Charge>> observable = Observable.create(e -> {
            // Runs on a new thread. A succeed flag of 0 means the attach info is an EmsDataTable
            // whose rows each become one Charge.
            ThreadReturnInfo rInfo = ECT_Charge_Service.QueryCarNearestChargeDetail(TOP_COUNT, userId, carId);

            MLog.i(String.format(Locale.CHINA, "费用列表： %d, %s", rInfo.getSucceedFlag(), rInfo.getErrorMsg()));
            if (rInfo.getSucceedFlag() == 0)
            {
                EmsDataTable table = (EmsDataTable) rInfo.getAttachInfo();
                List<Charge> list  = new ArrayList<>();
                for (DataRow row : table.getRows())
                {
                    list.add(Charge.parse(row, userId));
                }

                // The old rows are deleted first and the fetched rows then written. initData
                // re-reads the table, so what appears comes from the database rather than from
                // this list.
                chargeDao.deleteInTx(shownList);
                chargeDao.insertOrReplaceInTx(list);
                e.onNext(list);
            }
            else if (!e.isDisposed())
            {
                // The error is emitted only while something is still subscribed.
                e.onError(new Exception(rInfo.getErrorMsg()));
            }
        });

        // The emitted list is not used directly: success just re-runs initData on the main thread,
        // while an error toasts its message and logs it.
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(list -> initData(), error -> {
            toast(error.getMessage());
            MLog.e(error.toString());
        }));
    }
}
