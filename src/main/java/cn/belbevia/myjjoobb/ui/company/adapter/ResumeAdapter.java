/*
 * Shows resume rows for several company resume lists that share one layout, with listType choosing
 * both which bean fields fill each view and how a tap opens ResumeDetailActivity. A tap sends a
 * Fromflag word and an id: the user id for the browsing-style lists, and a record id for the lists
 * built from applications, favourites, downloads and invitations. Binding loads the avatar and
 * sets the name and sex icon, then fills the shared text views according to the list type. As a
 * result the same view, such as tv_location, carries different data in different lists.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeDetailActivity;
import cn.belbevia.myjjoobb.ui.company.http.response.ApplyResumeBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.base.BaseAdapter;

import com.hjq.http.EasyLog;

/*
简历列表
 */
public final class ResumeAdapter extends MyAdapter<ApplyResumeBean>
        implements BaseAdapter.OnItemClickListener {
    /**
     * Stays 0 until setListType is called, so an unset adapter behaves as the 今日简历 list; values
     * outside 0 to 7 fill only avatar, name and sex, and ignore taps.
     */
    private int listType;//列表类型
    public ResumeAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);

    }
    /**
     * Does not redraw rows; rows already bound keep the previous type's fields until they are
     * bound again.
     */
    public void setListType(int type){
        this.listType=type;
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //页面详情
        Intent intent=new Intent(getContext(), ResumeDetailActivity.class);
        // Types 0, 1, 3 and 7 open the detail with Fromflag Default and the candidate's MyUserId;
        // types 2, 4, 5 and 6 send RecordId with Apply, Favor, Down or Invite respectively.
        switch (listType){
            case 0://今日简历
            case 1://探过简历
            case 3://匹配简历
            case 7://刷新人才
                intent.putExtra("Fromflag","Default").putExtra("id",getItem(position).MyUserId);
                startActivity(intent);
                break;
            case 2://工作申请
                intent.putExtra("Fromflag","Apply").putExtra("id",getItem(position).RecordId);
                startActivity(intent);
                break;
            case 4://收藏人才
                intent.putExtra("Fromflag","Favor").putExtra("id",getItem(position).RecordId);
                startActivity(intent);
                break;
            case 5://下载简历
                intent.putExtra("Fromflag","Down").putExtra("id",getItem(position).RecordId);
                startActivity(intent);
                break;
            case 6://邀请面试
                intent.putExtra("Fromflag","Invite").putExtra("id",getItem(position).RecordId);
                startActivity(intent);
                break;
            // Any other type leaves the Intent unused and does not navigate.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public ResumeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResumeHolder();
    }

    final class ResumeHolder extends ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.tv_is_line)
        TextView tv_is_line;
        @BindView(R.id.tv_age)
        TextView tv_age;

        @BindView(R.id.tv_location)
        TextView tv_location;//居住地
        @BindView(R.id.tv_xl)
        TextView tv_xl;//学历
        @BindView(R.id.tv_year)
        TextView tv_year;//工作年限
        @BindView(R.id.tv_time)
        TextView tv_time;//刷新时间
        @BindView(R.id.iv_is_online)
        ImageView iv_is_online;//是否在线简历
        @BindView(R.id.tv_zw)
        TextView tv_zw;//意向职位
        @BindView(R.id.tv_jl)
        TextView tv_jl;//距离

        ResumeHolder() {
            super(R.layout.item_home_com_list);
        }

        @Override
        public void b(int position) {
            ApplyResumeBean resumeItemBean = getItem(position);
            CommonUtils.loadAvatar(getContext(), iv_logo, resumeItemBean.Photo);
            tv_name.setText(resumeItemBean.MyName);
            // An empty or null Sex is logged as the name followed directly by the position, for
            // example the name with 3 appended for row 3, and the sex icon is then left unchanged.
            if (TextUtils.isEmpty(resumeItemBean.Sex)){
                EasyLog.print(resumeItemBean.MyName+position);
            }
            if (!TextUtils.isEmpty(resumeItemBean.Sex)) {
                // Only the exact values 男 and 女 pick an icon; any other non-empty value also
                // leaves iv_sex as it was.
                if (resumeItemBean.Sex.equals("男")) {
                    iv_sex.setImageResource(R.mipmap.jl_man);
                } else if (resumeItemBean.Sex.equals("女")) {
                    iv_sex.setImageResource(R.mipmap.jl_women);
                }
            }

            // Each case writes its own subset of views; where a case sets a view to an empty
            // string, that clears text left by another item when the holder is reused.
            switch (listType) {
                case 0://今日简历
                    tv_age.setText(resumeItemBean.Age);
                    tv_location.setText(resumeItemBean.AddressC);
                    tv_xl.setText(resumeItemBean.Degree);
                    tv_year.setText(resumeItemBean.WorkYears);
                    tv_time.setText("");
                    tv_zw.setText(resumeItemBean.FuncName);

                    if (resumeItemBean.IsOnlineApp) {
                        iv_is_online.setVisibility(View.VISIBLE);
                    } else {
                        iv_is_online.setVisibility(View.GONE);
                    }
                    tv_jl.setText("");
                    break;
                case 1://追探简历
                    // In this list tv_location carries the work name and tv_zw joins LookDate and
                    // LookPosName, so date D and post P give "D 查看了 P".
                    tv_location.setText(resumeItemBean.WorkName);
                    tv_xl.setText(resumeItemBean.Degree);
                    tv_year.setText(resumeItemBean.WorkYears);
                    tv_zw.setText(resumeItemBean.LookDate + " 查看了 " + resumeItemBean.LookPosName);
                    break;
                case 2://工作申请
                    // Application rows use the DegreeName and WorkYear variants of the degree and
                    // work-years fields, put ApplyState in tv_is_line, and show the apply time
                    // followed by 投递 in tv_time.
                    tv_location.setText(resumeItemBean.HopeJobCity);
                    tv_xl.setText(resumeItemBean.DegreeName);
                    tv_year.setText(resumeItemBean.WorkYear);
                    tv_zw.setText(resumeItemBean.ApplyPosName);
                    tv_is_line.setText(resumeItemBean.ApplyState);
                    tv_time.setText(resumeItemBean.ApplyTime + " 投递");
                    break;
                case 3://匹配简历
                    tv_age.setText(resumeItemBean.Age);
                    tv_location.setText(resumeItemBean.AddressC);
                    tv_xl.setText(resumeItemBean.Degree);
                    tv_year.setText(resumeItemBean.WorkYears);
                    tv_time.setText(resumeItemBean.UpdateDate);
                    tv_zw.setText(resumeItemBean.FuncName);

                    if (resumeItemBean.IsOnlineApp) {
                        iv_is_online.setVisibility(View.VISIBLE);
                    } else {
                        iv_is_online.setVisibility(View.GONE);
                    }
                    // Distance is the raw Distinct value with 千米 appended, so 2.5 becomes 2.5千米;
                    // no unit conversion happens here.
                    tv_jl.setText(resumeItemBean.Distinct + "千米");
                    break;
                case 4://收藏人才
                    tv_age.setText(resumeItemBean.Age);
                    // Favourite rows shift fields along: tv_location shows the favoured post,
                    // tv_xl shows work years and tv_year is blanked.
                    tv_location.setText(resumeItemBean.FavorPosName);
                    tv_xl.setText(resumeItemBean.WorkYear);
                    tv_year.setText("");
                    tv_zw.setText(resumeItemBean.FavorDate + " 收藏");
                    tv_time.setText(resumeItemBean.FavorElapsedTime);
                    tv_is_line.setText(resumeItemBean.ApplyState);
                    break;
                case 5://下载简历
                    tv_age.setText(resumeItemBean.Age);
                    // Download rows shift fields the same way, with the degree in tv_location and
                    // work years in tv_xl.
                    tv_location.setText(resumeItemBean.DegreeName);
                    tv_xl.setText(resumeItemBean.WorkYear);
                    tv_year.setText("");
                    tv_zw.setText(resumeItemBean.DownDate + " 下载");
                    tv_time.setText(resumeItemBean.DownElapsedTime);
                    tv_is_line.setText(resumeItemBean.ApplyState);
                    break;
                case 6://邀请面试
                    tv_age.setText(resumeItemBean.Age);
                    // Invitation rows show the invited post in tv_location and blank both tv_xl
                    // and tv_year.
                    tv_location.setText(resumeItemBean.InvitePosName);
                    tv_xl.setText("");
                    tv_year.setText("");
                    tv_zw.setText(resumeItemBean.InviteTime + " 邀请");
                    tv_time.setText(resumeItemBean.InviteElapsedTime);
                    tv_is_line.setText(resumeItemBean.ApplyState);
                    break;
                case 7://刷新人才
                    tv_age.setText(resumeItemBean.Age);
                    tv_location.setText(resumeItemBean.AddressC);
                    tv_xl.setText(resumeItemBean.Degree);
                    tv_year.setText(resumeItemBean.WorkYears);
                    tv_time.setText(resumeItemBean.UpdateDate);
                    // Refreshed-talent rows clear tv_zw and tv_jl but otherwise fill the same
                    // fields as the matched-resume case, with UpdateDate in tv_time.
                    tv_zw.setText("");
                    if (resumeItemBean.IsOnlineApp) {
                        iv_is_online.setVisibility(View.VISIBLE);
                    } else{
                        iv_is_online.setVisibility(View.GONE);
                    }
                    tv_jl.setText("");
                    break;
            }
        }
    }
}
