/*
 * Runs one of three company actions on a record, chosen by the int "from" extra: 1 prepares an
 * interview invitation, 2 sets a resume status from a grid of choices, and 3 sends a typed text
 * note with action AddComTips. initView shows the matching section and fills defaults. onClick
 * opens pickers that write into the fields or into the shared state posId, stateId and
 * selectedType. onRightClick dispatches on the same from value to sendInvite, setResumeFlag or
 * addComTips, which read that state and the fields into a request. Invite details arrive later
 * through loadInviteInfo, so the position picker has data only after that callback has run.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.api.request2.InviteRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeActionRequest2;
import cn.belbevia.myjjoobb.api.request2.ResumeFromRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeTypeRequest;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.DateDialog;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.dialog.TimeDialog;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.ui.company.http.response.InvitePosBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.ShaiXuanAdapter;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.DateUtils2;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DetailChildActivity extends MyActivity  {

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.rv_status)
    WrapRecyclerView rv_status;

    @BindView(R.id.ll_pos)
    LinearLayout ll_pos;
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.tv_lxr)
    TextView tv_lxr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_time_date)
    TextView tv_time_date;
    @BindView(R.id.tv_time_ho)
    TextView tv_time_ho;
    @BindView(R.id.tv_loc)
    TextView tv_loc;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_jb)
    LinearLayout ll_jb;
    @BindView(R.id.ll_msyq)
    LinearLayout ll_msyq;
    @BindView(R.id.et_text)
    TextView et_text;

    @BindView(R.id.view_pos)
    View view_pos;

    /**
     * Value of the "Fromflag" extra, passed on in the invite and status requests; in mode 1 the
     * values "Apply" and "Invite" hide the position row.
     */
    private String fromFlag;
    /**
     * Value of the "id" extra, sent as RecordId for invites and status changes and as ResumeId for
     * notes.
     */
    private String extraData;
    private ShaiXuanAdapter statusAdapter;
    /**
     * Mode selector; getIntExtra falls back to 0, which matches no case in initView or
     * onRightClick, so such a screen only gets its click listeners and its right action does
     * nothing.
     */
    private int from;
    /**
     * In mode 2 this starts as the first entry of R.array.stateId and then follows the grid
     * selection; it is sent as DoFlag.
     */
    private String stateId;
    private String posId = "";//发邀请的职位id
    private InvitePosBean inviteInfo;
    /**
     * Starts at "2"; once a type row is picked it holds that row's 1-based index as text.
     */
    private String  selectedType = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_detail_child;
    }

    @Override
    protected void initView() {
        // A missing extra yields 0.
        from = getIntent().getIntExtra("from", 0);
        fromFlag = getIntent().getStringExtra("Fromflag" );
        extraData = getIntent().getStringExtra("id" );
        switch (from) {

            case 1:
                setTitle("");
                setRightTitle("");
                ll_msyq.setVisibility(View.VISIBLE);
                // The request is asynchronous; its callback later overwrites the contact, phone,
                // address and content fields.
                loadInviteInfo();
                // Date and time start at the current moment, so an invite can be sent without
                // opening either picker.
                tv_time_date.setText(DateUtils2.formatNow(""));
                tv_time_ho.setText(DateUtils2.formatNow(""));
                // For these two flags no position is chosen; posId is set to a non-empty value so
                // the check in sendInvite passes without a pick.
                if (fromFlag.equals("Apply")||fromFlag.equals("Invite")) {
                    posId = "0";
                    ll_pos.setVisibility(View.GONE);
                    tv_pos.setVisibility(View.GONE);
                    view_pos.setVisibility(View.GONE);
                } else {
                    ll_pos.setVisibility(View.VISIBLE);
                    tv_pos.setVisibility(View.VISIBLE);
                    view_pos.setVisibility(View.VISIBLE);
                }

                break;
            case 2:

                // The two arrays are paired by index: the loop runs over the id list and reads the
                // name at the same index, so they must line up entry for entry.
                String[] StateId = ArrayUtils.getStringArray(this, R.array.stateId);
                String[] StateName = ArrayUtils.getStringArray(this, R.array.stateName);

                List<String> stateId_List = ArrayUtils.toList(StateId);
                List<String> stateName_List = ArrayUtils.toList(StateName);
                List<IndustryBean> beanList = new ArrayList<>();
                IndustryBean bean;

                for (int i = 0; i < stateId_List.size(); i++) {
                    bean = new IndustryBean();
                    bean.setIndustryId(stateId_List.get(i));
                    bean.setIndustryName(stateName_List.get(i));
                    // Only the first item starts selected, matching stateId being set to the first
                    // id below.
                    if (i == 0) {
                        bean.setSelect(true);
                    }
                    beanList.add(bean);
                }

                // Needs at least one entry in R.array.stateId, otherwise get(0) throws.
                stateId = stateId_List.get(0);

                setTitle("");
                setRightTitle("");
                rv_status.setVisibility(View.VISIBLE);
                // Status choices are laid out three per row.
                rv_status.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                statusAdapter = new ShaiXuanAdapter(this,"status");
                statusAdapter.setSingleSelect(true);
                // The listener moves both the highlight and stateId, so the value sent matches
                // what is shown; tapping position 2 sends stateId_List.get(2).
                statusAdapter.setOnSelectListener(position->{
                    statusAdapter.setSelectedIndex(position);
                    statusAdapter.notifyDataSetChanged();
                    stateId = stateId_List.get(position);
                });
                rv_status.setAdapter(statusAdapter);
                statusAdapter.setData(beanList);

                break;

            case 3:
                setTitle("");
                setRightTitle("");
                ll_jb.setVisibility(View.VISIBLE);
                tv_type.setText("");
                // Mode 3 opens the type picker immediately instead of waiting for a tap.
                showTypeDialog();
                break;
        }
        // Registered in every mode, including views that stay hidden in the current mode.
        setOnClickListener(R.id.tv_time_ho, R.id.tv_time_date, R.id.ll_pos,R.id.ll_jb_type,R.id.tv_type);
    }

    @Override
    protected void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_date:
                showDateDialog();
                break;
            case R.id.tv_time_ho:
                showTimeDialog();
                break;
            case R.id.ll_pos:
                showPosDialog();
                break;
            case R.id.ll_jb_type:
            case R.id.tv_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * Offers six rows; a pick writes the row label into tv_type and a 1-based code into
     * selectedType.
     */
    private void showTypeDialog() {
        List<String> types = new ArrayList<String>();


        types.add("");
        types.add("");
        types.add("");
        types.add("");
        types.add("");
        types.add("");

        new ListDialog.ListDialogBuilder(DetailChildActivity.this)
                .setCancel((CharSequence)null)
                .setList(types)
                .setListener(new ListDialog.ListDialogListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String beanIndu) {
                        tv_type.setText(types.get(position));
                        // Picking the third row (position 2) stores "3".
                        selectedType = ""+(position + 1);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    private void showDateDialog() {
        new DateDialog.DatePickDialogBuilder(this)
                .setConfirmColor(R.color.mainBlue)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.DateSelectListener() {
                    @Override@SuppressLint("SimpleDateFormat")
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // The code treats the picker's month as 1-based while Calendar months are
                        // 0-based; month 3 becomes Calendar.MARCH, whose value is 2.
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        // Only the text is kept; sendInvite later reads tv_time_date as the invite
                        // date.
                        tv_time_date.setText(new SimpleDateFormat("").format(calendar.getTime()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    private void showPosDialog() {
        // The positions come with the invite info; before it has loaded there is nothing to pick.
        if (inviteInfo == null) {
            return;
        }
        // Labels are added in list order, so the dialog position indexes straight back into
        // invitePosList.
        List<String> listPos = new ArrayList<>();
        for (int i = 0; i < inviteInfo.invitePosList.size(); i++) {
            listPos.add(inviteInfo.invitePosList.get(i).PosName);
        }
        new ListDialog.ListDialogBuilder(DetailChildActivity.this)
                .setCancel((CharSequence)null)
                .setList(listPos)
                .setListener(new ListDialog.ListDialogListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String beanIndu) {
                        // Choosing a position replaces the contact name and phone with that
                        // position's own contact.
                        posId = inviteInfo.invitePosList.get(position).PosID;
                        tv_pos.setText(inviteInfo.invitePosList.get(position).PosName);
                        tv_lxr.setText(inviteInfo.invitePosList.get(position).PosLinkMan);
                        tv_phone.setText(inviteInfo.invitePosList.get(position).PosLinkPhone);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Seconds are hidden; Calendar keeps today's date and only the time of day is set.
     */
    private void showTimeDialog() {
        new TimeDialog.TimeDialogBuilder(this)
                .setConfirmColor(R.color.mainBlue)
                .setTitle(getString(R.string.time_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .ignoreSecond()
                .setListener(new TimeDialog.TimeSelectListener() {
                    @Override@SuppressLint("SimpleDateFormat")
                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);

                        tv_time_ho.setText(new SimpleDateFormat("").format(calendar.getTime()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onRightClick(View view) {
        // The right title action runs the request for the current mode; other values fall through
        // and do nothing.
        switch (from){
            case 2:setResumeFlag();return;
            case 1:sendInvite();return;
            case 3:addComTips();return;
        }

    }

    //发送邀请
    public void sendInvite() {
        // Blocks the request until a position is picked, unless mode 1 already set posId for Apply
        // or Invite.
        if (isEmpty(posId)) {
            toast("请选择邀请的职位");
            return;
        }
        showDialog();
        // All text fields are read at send time, so edits after loading or picking are what gets
        // sent.
        RequestBuilders
                .getDownloadRequest(this)
                .a(new InviteRequest()
                        .setAction("SendInvite").setComId(UserManager.getInstance().getComId())
                        .setFromflag(fromFlag)
                        .setPosId(posId)
                        .setRecordId(extraData)
                        .setInviteDate(tv_time_date.getText().toString())
                        .setInviteHour(tv_time_ho.getText().toString())
                        .setInviteplace(tv_loc.getText().toString())
                        .setPhone(tv_phone.getText().toString())
                        .setInviteInfo(tv_content.getText().toString())
                        .setLinkman(tv_lxr.getText().toString())
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        // The screen stays open after an invite, unlike the note and status
                        // actions.
                        toast(result.getContent());
                    }
                });
    }

    //获取邀请信息
    public void loadInviteInfo() {
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new ResumeFromRequest().setAction("GetInviteMsg").setComId(UserManager.getInstance().getComId()).setFromflag(fromFlag))
                .a(new d.f.a.j.a<ApiResult<InvitePosBean>>(this) {
                    @Override
                    public void b(ApiResult<InvitePosBean> result) {
                        // inviteInfo is stored before the fields are filled; showPosDialog relies
                        // on it being non-null.
                        inviteInfo = result.getReturnValue();
                        tv_lxr.setText(inviteInfo.LinkMan);
                        tv_phone.setText(inviteInfo.LinkPhone);
                        tv_loc.setText(inviteInfo.InviteAddress);
                        tv_content.setText(inviteInfo.InviteContent);
                    }
                });
    }

    public void addComTips() {
        // Text must be 10 to 200 characters: 9 characters are rejected, 10 and 200 pass, 201 are
        // rejected.
        if (isEmpty(et_text.getText().toString())) {
            toast("");
            return;
        }
        if (et_text.getText().toString().length() > 200) {
            toast("请输入小于200字内容");
            return;
        }
        if (et_text.getText().toString().length()<10) {
            toast("请输入大于10个字内容");
            return;
        }
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new ResumeTypeRequest()
                        .setAction("AddComTips")
                        .setComId(UserManager.getInstance().getComId())
                        .setDesc(et_text.getText().toString())
                        .setResumeId(extraData)
                        .setTypeid(selectedType)
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // The screen closes after the callback shows the result content.
                        finish();
                    }
                });
    }


    /**
     * No validation here; stateId always holds a grid entry because this runs only in mode 2.
     */
    public void setResumeFlag() {
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new ResumeActionRequest2()
                        .setAction("SetResumeFlag")
                        .setComId(UserManager.getInstance().getComId())
                        .setFromflag(fromFlag)
                        .setDoFlag(stateId)
                        .setRecordId(extraData)
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        finish();
                    }
                });
    }
}
