/*
 * Shows the device's phone contacts, lets the user check some, and sends invitations for them to
 * the server. Contacts are read through PhoneContactsPool only after READ_CONTACTS is granted.
 * Separately, loadRegistered fetches the mobiles already registered or invited and hands them to
 * the adapter. sendInvitation builds a payload from the checked contacts, skipping registered
 * mobiles, and closes the screen on success.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityPhoneContactBinding;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.ui.adapter.PhoneContactsAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.PhoneContactsPool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class PhoneContactActivity extends BaseActivity {

	private ActivityPhoneContactBinding mBinding;
	private PhoneContactsAdapter mAdapter;
	private List<PhoneContactsPool.Contact> mContactList = new ArrayList<>();
	/**
	 * loadRegistered fills these lists: rows with STATE 2 go to registers and all other rows to
	 * invitations. They are never cleared, and loadRegistered runs only from onCreate.
	 */
	private List<String> registers = new ArrayList<>();
	private List<String> invitations = new ArrayList<>();
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_contact);

		initView();
		// The permission request and the registered-user query run independently, and each passes
		// its own data to the adapter when it finishes.
		getPerms();
		loadRegistered();
	}

	private void initView() {
		setTitleName("通讯录");
		setRightText("发送邀请", v -> sendInvitation());

		userId = LoginUserInfo.getCurrent().getUserId();

		mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		// Pull-to-refresh drops the checked contacts and the pool's cached contacts, then repeats
		// the permission request so loadData reads fresh contacts.
		mBinding.swipeRefresh.setOnRefreshListener(() -> {
			mAdapter.getCheckedList().clear();
			PhoneContactsPool.getInstance().clear();
			getPerms();
		});

		mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
		mBinding.rvContent.setAdapter(mAdapter = new PhoneContactsAdapter(this, mContactList));
		mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
	}

	private void getPerms() {
		// Request code 1 is passed on to onPermsGranted and onPermsDenied, and both ignore it.
		requestPerms(1, Manifest.permission.READ_CONTACTS);
	}

	@Override
	protected void onPermsGranted(int requestCode) {
		loadData();
	}

	@Override
	protected void onPermsDenied(int requestCode) {
		mBinding.emptyHint.setVisibility(View.VISIBLE);
		mBinding.emptyHint.setText("没有权限");
	}

	private void loadData() {
		PhoneContactsPool.getInstance().request(getApplicationContext(), contacts -> {
			// Stops the spinner and refills mContactList in place because the adapter holds the
			// same list; an empty result shows the no-contacts hint.
			mBinding.swipeRefresh.setRefreshing(false);
			mContactList.clear();
			mContactList.addAll(contacts);
			mAdapter.notifyDataSetChanged();
			if (mContactList.isEmpty()) {
				mBinding.emptyHint.setVisibility(View.VISIBLE);
				mBinding.emptyHint.setText("没有联系人");
			} else
				mBinding.emptyHint.setVisibility(View.GONE);
		});
	}

	/**
	 * 查询已注册用户
	 */
	private void loadRegistered() {
		if (AppUtils.hasNetwork()) {
			Observable.create(e -> {
				ThreadReturnInfo result = ECT_Message_Service.QueryRegisteredLinkmans(userId);
				if (result.getSucceedFlag() == 0) {
					EmsDataTable table = (EmsDataTable) result.getAttachInfo();

					int state;
					String mobile;
					for (DataRow dr : table.getRows()) {
						state = dr.getInteger("STATE");
						// Mobile numbers are trimmed before they are stored in either list.
						mobile = dr.getString("MOBILEPHONE").trim();
						if (state == 2) {
							registers.add(mobile);
						} else {
							invitations.add(mobile);
						}
					}
					e.onNext(1);
				} else {
					e.onError(new Exception(result.getErrorMsg()));
				}
			}).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(state -> mAdapter.setRegisteredAndInvitation(registers, invitations),
							error -> MLog.e(error.toString()));
		}
	}

	/**
	 * 邀请好友加入
	 */
	private void sendInvitation() {
		// Nothing is sent when no contact is checked.
		if (mAdapter.getCheckedList().isEmpty())
			return;
		if (!AppUtils.hasNetwork()) {
			toast("网络未连接！");
		} else {
			Observable.create(e -> {
				// getMobileInfo runs on this new thread and reads the adapter's checked and
				// registered lists there.
				ThreadReturnInfo result = ECT_Message_Service.AppendInvitePhones(userId, getMobileInfo());
				if (result.getSucceedFlag() == 0) {
					e.onNext(1);
				} else {
					e.onError(new Exception(result.getErrorMsg()));
				}
			}).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(state -> {
						toast("已成功邀请");
						onBackPressed();
					}, error -> {
						toast(error.getMessage());
						MLog.e(error.toString());
					});
		}
	}

	/**
	 * Joins the checked contacts that are missing from the adapter's registered mobiles as
	 * mobile,name pairs separated by semicolons. For example, with (m1,A) registered and (m2,B),
	 * (m3,C) not registered, the result is "m2,B;m3,C". If every checked contact is registered,
	 * the result is an empty string.
	 */
	private String getMobileInfo() {
		StringBuilder sb = new StringBuilder();
		boolean flag;
		for (PhoneContactsPool.Contact contact : mAdapter.getCheckedList()) {
			flag = false;
			for (String s : mAdapter.getRegisteredMobiles()) {
				if (s.equals(contact.getMobile())) {
					flag = true;
					break;
				}
			}
			if (!flag) {		//去除已注册过的用户
				// The separator goes before every entry except the first, so no semicolon trails
				// the string.
				if (sb.length() > 0)
					sb.append(";");
				sb.append(contact.getMobile()).append(",").append(contact.getName());
			}
		}
		return sb.toString();
	}

}
