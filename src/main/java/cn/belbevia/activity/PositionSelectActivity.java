/*
 * Lets the user pick job functions from a grouped list loaded by MethedUtils.downAllJobFunList and
 * returns the choice to the caller through setResult with the resultCode extra. The type extra
 * picks the mode: with type 1 a child tap returns one "id"/"name" pair at once, otherwise the
 * confirm text returns the adapter's "ids"/"names" lists. Tapping the search text opens a popup at
 * the top of the screen, where a keyword search downloads the list again, keeps functions whose
 * name contains the keyword, and lets up to five be gathered in a grid before returning them as
 * "ids"/"names". The fields list, listID and list2 are shared by the search callback, the
 * result-list taps and the grid adapter, and dismissing the popup clears list2 and restores the
 * window alpha.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.PositionSelectAdapter;
import cn.belbevia.adapter.PositionSelectPopAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.PositionSelectModel;
import cn.belbevia.model.SelectPositionGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_position_select)
public class PositionSelectActivity extends BaseActivity {
    @ViewInject(R.id.pos_select_expandableListView)
    private ExpandableListView expandableListView;
    @ViewInject(R.id.layout_view_titlrbar_center)
    private RelativeLayout layout_view_titlrbar_center;
    private PositionSelectAdapter adapter;
    private Context context;
    private SelectPositionGsonModel model;
    private int resultCode;
    private int type;
    /**
     * list and listID are filled in parallel by LoadDataPosition and rebuilt on every search;
     * list2 holds the popup's current picks and is shared by reference with every grid adapter
     * built in this class.
     */
    private List<String> list = new ArrayList<>();
    private ArrayList<String> listID =new ArrayList<>();
    private List<PositionSelectModel> list2 = new ArrayList<>();
    private PositionSelectModel model3;
    private GridView gridView;
    private PositionSelectgridviewAdapter gvAdapter;
    private SelectPositionGsonModel model2;
    private Button bt_ok;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.layout_search_title)
    private LinearLayout layout_search_title;
    private LinearLayout layout_data;

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @ViewInject(R.id.tv_sousuo)
    private MyTextView tv_sousuo;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Inflated by setData; LoadDataPosition looks up its list view, so a search can only run after
     * setData has built the popup, which holds because the search button lives inside that popup.
     */
    private  View popview;
    private  String positionName;
    private String positionId;
    private TextView tv_tishi;
    @ViewInject(R.id.search_edittext_titlebar)
    private EditText search_edittext_titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getIntents();
        initView();
        LoadData();
    }

    private void getIntents() {
        // Without a type extra the screen runs in single-pick mode (type 1).
        type = getIntent().getIntExtra("type", 1);
        resultCode = getIntent().getIntExtra("resultCode", 0);
    }

    private void initView() {
        // For any type other than 1 the confirm text is shown and no child-click listener is
        // attached, so results leave only through right_text_three.
        if (type == 1) {//标记|由type参数决定进入方式
            right_text_three.setVisibility(View.INVISIBLE);
        } else {
            right_text_three.setText("确定");
            right_text_three.setVisibility(View.VISIBLE);
        }
        title.setText("选择职位");
        expandableListView.setGroupIndicator(null);
        if (type == 1) {//标记|由type参数决定进入方式
            expandableListView.setOnChildClickListener(onChildClickListener);
        }
    }

    private void LoadData() {

        //获取所有职能
        MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is cast without a null check, and the list is shown only when Status
                // is 0.
                model = (SelectPositionGsonModel) obj;

                if (model.Status == 0) {
                    setViewData();
                }

            }

            @Override
            public void onError() {
            }
        });

    }

    protected void setViewData() {
        adapter = new PositionSelectAdapter(context, model, type);
        expandableListView.setAdapter(adapter);
    }
    /**
     * Fills list and listID in parallel, so index k of one matches index k of the other. Both are
     * replaced with empty lists even when Status is non-zero, leaving no results.
     */
    private void LoadDataPosition(final String position) {
        //获取所有职能
        MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                model2 = (SelectPositionGsonModel) obj;
                list = new ArrayList<>();
                listID = new ArrayList<>();
                if (model2.Status == 0) {
                    for(int i=0;i<model2.RetrunValue.size();i++) {
                        for (int j=0;j<model2.RetrunValue.get(i).JobFuncName.size();j++){
                            // Matching is a case-sensitive substring test from String.contains:
                            // the keyword "dev" matches "Java dev" but not "Dev lead".
                            if (model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName.contains(position)){
                                list.add(model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName);
                                listID.add(model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncID);
                                Log.i("===",model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName);
                            }
                        }
                    }
                }
                // popview is the view inflated by the most recent setData call, so results go into
                // the popup that is currently shown.
                final ListView lv = (ListView) popview. findViewById(R.id.lv);
                    if (list.size()>0) {
//                        隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
                        }
                        lv.setVisibility(View.VISIBLE);
                        tv_tishi.setVisibility(View.GONE);
                        final PositionSelectPopAdapter adapter = new PositionSelectPopAdapter(PositionSelectActivity.this,list);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty result, including one caused by a non-zero Status, hides the list
                    // and shows the hint text instead.
                    if (list.size()==0) {
                        lv.setVisibility(View.GONE);
                        tv_tishi.setVisibility(View.VISIBLE);
                        tv_tishi.setText("sorry,暂无该职位!请试试其他关键词");
                    }
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * Each call inflates a new popup and replaces popview, tv_tishi, gridView and bt_ok, so these
     * fields always point at the latest popup.
     */
    private void setData() {
        //引入窗口布局
        popview=LayoutInflater.from(context).inflate(R.layout.view_pop_positionselect, null);
        //创建PopupWindow对象
        final PopupWindow window = new PopupWindow(popview,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        //设置焦点
        window.setFocusable(true);
        //设置可触摸
        window.setTouchable(true);
        //需要设置后，键盘返回后菜单才能关闭
        window.setBackgroundDrawable(new BitmapDrawable());
        //点击除菜单外，其他撞击区域都可以关闭菜单
        window.setOutsideTouchable(true);
        //获取状态栏高度
        Rect rectangle= new Rect();
        Window window2 = getWindow();
        window2.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is the status bar's height, so offsetting by it
        // places the popup just below the status bar.
        int statusBarHeight= rectangle.top;

        //在顶部弹出，向下偏移状态栏高度
        window.showAtLocation(popview, Gravity.TOP, 0, statusBarHeight);
        tv_tishi = (TextView)popview. findViewById(R.id.tv_tishi);
        MyTextView textView = (MyTextView)popview.findViewById(R.id.search_titlebar_back);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        final EditText editText = (EditText) popview.findViewById(R.id.search_edittext_titlebar);
        final TextView job_search_Text = (TextView)popview.findViewById(R.id.job_search_Text);
        bt_ok = (Button) popview.findViewById(R.id.bt_ok);
        gridView = (GridView) popview.findViewById(R.id.gv);
        job_search_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String position = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(position)){
                    LoadDataPosition(position);
                }else{
                    UIHelper.ToastMessage("请输入关键字进行搜索");
                }
                // Both listeners are attached on every search tap, before the download finishes;
                // they read the list, listID and list2 fields at tap time, so they see the newest
                // results.
                final ListView lv = (ListView) popview. findViewById(R.id.lv);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        positionName = list.get(i);
                        positionId = listID.get(i);

                        model3 = new PositionSelectModel(positionName,positionId);
                        if (!TextUtils.isEmpty(positionName)) {
                            // At five picks a sixth is refused with a toast, but the grid is still
                            // rebuilt; there is no duplicate check, so tapping the same result
                            // twice adds it twice.
                            if (list2.size()<5){
                                list2.add(model3);
                            }else{
                                UIHelper.ToastMessage("最多选择五个");
                            }
                            // The new adapter shares list2 by reference, so deletions made from
                            // the grid change the activity's selection directly.
                            gvAdapter = new PositionSelectgridviewAdapter(PositionSelectActivity.this, list2);
                            gridView.setAdapter(gvAdapter);
                            if (list2.size()>0){
                                gridView.setVisibility(View.VISIBLE);
                                bt_ok.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                bt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These locals shadow the fields and are built from list2 in selection
                        // order, so ids.get(k) and names.get(k) describe the same pick.
                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> listID = new ArrayList<>();
                        for (int i = 0; i <list2.size() ; i++) {
                            list.add(list2.get(i).getPositon());
                            listID.add(list2.get(i).getId());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("ids", listID);
                        Log.i("===",""+listID.size());
                        intent.putExtra("names", list);

                        // The caller-supplied resultCode is used as the result code, so callers
                        // tell replies apart by the number they sent in.
                        setResult(resultCode, intent);
                        finish();
                    }
                });
            }

        });
        // Dismissing restores full opacity and empties list2, so a popup opened again starts with
        // no picks.
        window.setOnDismissListener(new poponDismissListener());


    }
    /**
     * 设置添加屏幕的背景透明度

     *
     * @param bgAlpha
     */

    public void backgroundAlpha(float bgAlpha)
    {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The alpha applies to the whole activity window: 0.4 while the popup is open, 1 after it
        // is dismissed.
        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);

    }
    /**
     * Undoes the dimming from tv_sousuo and drops the popup's picks whenever the popup closes,
     * whether by the back text, an outside touch or the back key.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        //在dismiss中恢复透明度

        public void onDismiss() {

            backgroundAlpha(1f);
            list2.clear();

        }
    }
    /**
     * Shows the popup's current picks in the grid, each with a delete control that edits the
     * shared list2.
     */
    class PositionSelectgridviewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<PositionSelectModel> list2;

        public PositionSelectgridviewAdapter(Context context, List<PositionSelectModel> list2) {
            this.context = context;
            this.list2 = list2;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return list2.size();
        }

        @Override
        public Object getItem(int i) {
            return list2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.item_positiongridgiew, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_gridview = (TextView) view.findViewById(R.id.tv_gridview);
                viewHolder.layout_delete = (LinearLayout) view.findViewById(R.id.layout_delete);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final PositionSelectModel model = (PositionSelectModel) getItem(i);
            viewHolder.tv_gridview.setText(model.positon);
            viewHolder.layout_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal goes by object identity, so only this row's entry leaves list2; when
                    // none remain, the OK button is hidden but the grid stays visible.
                    list2.remove(model);
                    gvAdapter = new PositionSelectgridviewAdapter(context, list2);
                    gridView.setAdapter(gvAdapter);
                    gvAdapter.notifyDataSetChanged();
                    if (list2.size()==0){
                        bt_ok.setVisibility(View.GONE);
                    }


                }
            });


            return view;
        }

        private class ViewHolder {
            private TextView tv_gridview;
            private LinearLayout layout_delete;

        }
    }

    @Event(R.id.tv_sousuo)
    private void tv_sousuo(View view) {

        setData();

        backgroundAlpha(0.4f);
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {//返回键
        finish();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View view) {//标记|确定键| 有type参数决定 ，直接返回并关闭 （多选情况下）
        // When the data never loaded (adapter still null) or nothing is checked, the screen closes
        // without calling setResult.
        if (adapter==null||adapter.getIds().size() == 0) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("ids", adapter.getIds());
            intent.putExtra("names", adapter.getNames());
            setResult(resultCode, intent);
            finish();
        }
    }

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {//标记|type=1时 自动返回并结束
            Intent intent = new Intent();
            intent.putExtra("id", model.RetrunValue.get(i).JobFuncName.get(i1).JobFuncID);
            intent.putExtra("name", model.RetrunValue.get(i).JobFuncName.get(i1).JobFuncName);
            setResult(resultCode, intent);
            finish();
            return true;
        }
    };
}
