/*
 * Shows the user's friends as a list sorted by pinyin, lets the user filter it by typing or jump
 * to a letter with the side bar, and returns the tapped friend's name, id and url to the caller
 * with result code 1. On create, setView(null) first loads a per-user cached friend model; if one
 * is found the list is built from it and the placeholder view is hidden, and a GetMyFriendList
 * request is sent either way. A successful response with Status 0 goes back through setView, which
 * stores it in the cache, reads it back and rebuilds the list. Filtering and letter jumps have no
 * effect until setViewData has set SourceDateList and adapter.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.SortAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.AtGsonModel;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.SortModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.sortlistview.CharacterParser;
import cn.belbevia.sortlistview.ClearEditText;
import cn.belbevia.sortlistview.PinyinComparator;
import cn.belbevia.sortlistview.SideBar;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_atperson)
public class AtPersonActivity extends BaseActivity {

	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view; // 默认的view

	@ViewInject(R.id.layout_my_titlebar_backs)
	private LinearLayout layout_my_titlebar_backs;
	@ViewInject(R.id.my_titlebar_title)
	private TextView my_titlebar_title;

	@ViewInject(R.id.filter_edit)
	private ClearEditText mClearEditText;
	@ViewInject(R.id.listview_haoyou)
	private ListView sortListView;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView dialog;
	private SortAdapter adapter;

	private List<SortModel> SourceDateList;

	private Context context;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;

	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;

	/**
	 * The cache key starts with the current user id, so each user's friend list is cached
	 * separately. It is built when the activity object is created, so the user model in
	 * WholeObject must already be set by then.
	 */
	private final String CACHENAME = WholeObject.getInstance().getUserModel().getUser_id()
			+ "_AtPersonActivity_AtGsonModel";

	/**
	 * Holds the model last read back from the cache. setViewData builds the list from this field,
	 * not from the network response directly.
	 */
	private AtGsonModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setView(null);
	}

	private void initView() {
		context = this;
		my_titlebar_title.setText("选择好友");

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// Jumps to the first row whose sort letter matches the touched letter. A result of
				// -1 means no friend falls under that letter, so the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", ((SortModel) adapter.getItem(position)).getName());
				intent.putExtra("id", ((SortModel) adapter.getItem(position)).getId());
				intent.putExtra("url", ((SortModel) adapter.getItem(position)).getUrl());
				// Result code 1 carries the "name", "id" and "url" extras of the tapped row, which
				// is looked up in the adapter's current list and so may be a filtered one.
				setResult(1, intent);
				finish();

			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering runs on every keystroke, including when the text is cleared, which
				// restores the full list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		if (SourceDateList == null) {
			return;
		}
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter reuses the source list itself rather than a copy, so the sort below
			// reorders SourceDateList in place.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A friend is kept if the typed text occurs anywhere in the name, or if the name's
				// pinyin starts with it. Both checks are case-sensitive; for example, if the
				// pinyin begins with "zh", typing "zh" keeps the friend but "ZH" does not.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	public void initData(View view) {
		RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "GetMyFriendList");
		params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());
		xUtils.doPost(context, params, null, view, true, false, AtGsonModel.class, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				// The result is checked as BaseGsonModel and as AtGsonModel separately, so a
				// result that is both gets its Content toasted before the Status check.
				if (obj != null) {
					if (obj instanceof BaseGsonModel) {
						UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
					}

					if (obj instanceof AtGsonModel) {
						if (((AtGsonModel) obj).Status == 0) {
							// A Status 0 reply with no friends still goes to setView; filledData
							// then yields an empty list, so the empty list is cached and shown.
							if (((AtGsonModel) obj).RetrunValue == null)
								UIHelper.ToastMessage("抱歉，您还没有好友！");
							setView((AtGsonModel) obj);
						} else {
							UIHelper.ToastMessage(((AtGsonModel) obj).Content);
						}
					}
				}
			}

			@Override
			public void onError() {
			}
		});
	}

	private void setViewData() {
		// Each call builds a new list and a new adapter from model. Any filter text already typed
		// is not reapplied to the new adapter.
		SourceDateList = filledData(model);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}

	@Event(R.id.layout_my_titlebar_backs)
	private void Back(View v) {
		finish();
	}

	/**
	 * With m null this is the startup path: with no cache, friends are requested using defult_view
	 * as the view argument; with a cache, the cached list is shown and a refresh is requested with
	 * no view. With m non-null, the response is cached and shown and no new request is made, so a
	 * successful response does not trigger another fetch.
	 */
	protected void setView(AtGsonModel m) {
		if (m != null) {
			ACacheUtils.getInstance().putAcacheModel(this, CACHENAME, m);
		}

		// The list is always rebuilt from what the cache returns, even right after m was stored.
		model = ACacheUtils.getInstance().getAcacheModel(this, CACHENAME, AtGsonModel.class);
		if (model != null) {
			setViewData();
			defult_view.setVisibility(View.GONE);
		}
		if (m == null && model == null) {
			initData(defult_view);
		} else if (m == null && model != null) {
			initData(null);
		}
	}

	/**
	 * 为ListView填充数据
	 *
	 * @param model
	 *            好友列表数据
	 */
	private List<SortModel> filledData(AtGsonModel model) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		// A null RetrunValue leaves the length at 0, so the method returns an empty list instead
		// of failing.
		int lengh = 0;
		if (model.RetrunValue != null)
			lengh = model.RetrunValue.size();
		for (int i = 0; i < lengh; i++) {
			AtGsonModel.RetrunValueList m = model.RetrunValue.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(m.MyName);
			sortModel.setId(m.FriendUserId);
			sortModel.setUrl(m.PhotoName);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(m.MyName);
			// A friend whose name gives no pinyin is skipped, so it never appears in the list or
			// in search results.
			if (pinyin == null || pinyin.isEmpty())
				continue;
			// The section letter is the upper-cased first pinyin character if it is A–Z, otherwise
			// "#". For example, pinyin "li" gives "L", while pinyin starting with "7" gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

}
