/*
 * Lists one of three resume sections (education, work or training entries from the shared
 * ResumeGsonModel, chosen by the type passed in) as editable rows, and runs a delete-selection
 * mode over them. The isShowDel flag is shared by setIsShowDel, the long-press handler and
 * getView. Each change reports the new flag through the callback, then calls notifyDataSetChanged
 * so getView redraws every marker. While the flag is on, a tap flips the entry's isSelect field in
 * the model. While it is off, getView clears isSelect, and a tap opens the matching edit screen
 * for that entry with the whole model.
 */
package cn.belbevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.ChangeEducationItemActivity;
import cn.belbevia.activity.ChangeTrainItemActivity;
import cn.belbevia.activity.ChangeWorkItemActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.MyTextView;

/**
 * 简历经历编辑列表的适配器
 *
 *1.教育经历（type==1），取自 EducationList
 *2.工作经历（type==2），取自 WorkList
 *3.培训经历（type==3），取自 TrainList
 */
public class ResumeChangeEduAdapter extends BaseAdapter {
    /**
     * An Activity rather than a plain Context, because row taps call startActivityForResult on it
     * so the edit screen's result comes back to this screen.
     */
    private Activity context;
    private ResumeGsonModel model;
    /**
     * Picks the list: 1 is education, 2 is work, 3 is training; any other value makes getCount
     * return 0.
     */
    private int type = 0;//对象类型
    /**
     * True while rows show selection markers; it also decides what a row tap does.
     */
    private boolean isShowDel = false;
    /**
     * Told the new delete-mode flag each time it changes, whether through setIsShowDel or a long
     * press.
     */
    private xUtilsCallBack callBack;

    public ResumeChangeEduAdapter(Activity context, ResumeGsonModel model, int type, xUtilsCallBack callBack) {
        this.context = context;
        this.model = model;
        this.type = type;
        this.callBack = callBack;
    }

    /**
     * Reports the flag to the callback before storing it, then rebinds all rows; passing false
     * also makes getView reset isSelect on each row it binds.
     */
    public void setIsShowDel(boolean isShow) {
        callBack.onSuccess(isShow);
        isShowDel = isShow;
        notifyDataSetChanged();
    }

    public boolean getIsShowDel() {
        return isShowDel;
    }

    @Override
    public int getCount() {
        // Stays 0 when the model, RetrunValue or the selected list is null, or when type is not 1
        // to 3; for example, type 2 with a WorkList of 3 entries gives 3.
        int count = 0;
        if (null != model && model.RetrunValue != null) {
            switch (type) {
                case 1:
                    if (null != model.RetrunValue.EducationList) {
                        count = model.RetrunValue.EducationList.size();
                    }
                    break;
                case 2:
                    if (null != model.RetrunValue.WorkList) {
                        count = model.RetrunValue.WorkList.size();
                    }
                    break;
                case 3:
                    if (null != model.RetrunValue.TrainList) {
                        count = model.RetrunValue.TrainList.size();
                    }
                    break;
                default:
                    break;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns 0 for every position; rows read the model directly by position instead of
        // through this method.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Views are inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag, so every field the switch below touches must be set again on each
        // bind.
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_list_item_change_edu, parent, false);
            viewHolder.change_time = (TextView) convertView.findViewById(R.id.change_time);
            viewHolder.change_text1 = (TextView) convertView.findViewById(R.id.change_text1);
            viewHolder.change_text2 = (TextView) convertView.findViewById(R.id.change_text2);
            viewHolder.change_text3 = (TextView) convertView.findViewById(R.id.change_text3);
            viewHolder.change_del = (MyTextView) convertView.findViewById(R.id.change_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each case reads the entry at position from the list chosen by type; getCount sized the
        // list the same way, so position is within its range.
        switch (type) {
            case 1:
                final ResumeGsonModel.ResumeRetrunValues.EducationListValues education = model.RetrunValue.EducationList.get(position);
                viewHolder.change_time.setText(StringUtils.getString(education.GetBeginDateNew) + " - " + StringUtils.getString(education.GetEndDateNew));
                viewHolder.change_text1.setText(StringUtils.getString(education.School));
                viewHolder.change_text2.setText("\t\t" + StringUtils.getString(education.Speciality) + "\t\t" + StringUtils.getString(education.GetDegree));

                // In delete mode the marker is made visible and its icon and color follow isSelect,
                // and the click handler below updates them when isSelect flips.
                if (isShowDel) {
                    viewHolder.change_del.setVisibility(View.VISIBLE);
                    viewHolder.change_del.setText(education.isSelect ? R.string.icon_qd_xuanze : R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(education.isSelect ? R.color.job_color_title : R.color.grey));
                } else {
                    // Outside delete mode the model's selection is cleared as the row is bound, so
                    // leaving delete mode drops earlier picks on the rows that get rebound;
                    // INVISIBLE hides the marker but keeps its space in the row.
                    education.isSelect = false;
                    viewHolder.change_del.setVisibility(View.INVISIBLE);
                    viewHolder.change_del.setText(R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                }
                break;
            case 2:
                final ResumeGsonModel.ResumeRetrunValues.WorkListValues work = model.RetrunValue.WorkList.get(position);
                // Salary text is added only when the value is neither "0" nor empty; for example,
                // "5000" becomes "5000元/月".
                String salary = "";
                if(!work.Salary.equals("0") && !work.Salary.equals("")){
                    salary = work.Salary + "元/月";
                }
                viewHolder.change_time.setText(StringUtils.getString(work.GetBeginDateNew) + " - " + StringUtils.getString(work.GetEndDateNew));
                // The StringUtils helpers join position, department, salary, company name, nature
                // and scale into one line.
                viewHolder.change_text1.setText(StringUtils.getString(work.WorkName)
                        + StringUtils.getTString(work.Department)
                        + "\t\t" + salary + StringUtils.getNString(work.CompanyName)
                        + StringUtils.getNString(work.GetComNature) + StringUtils.getTString(work.GetComScale));

                // change_text3 carries the work description here and the course description in the
                // training case.
                viewHolder.change_text3.setVisibility(View.VISIBLE);
                viewHolder.change_text3.setText(StringUtils.getString(work.WorkIntro));

                // Same marker rule as the education case, driven by the work entry's isSelect.
                if (isShowDel) {
                    viewHolder.change_del.setVisibility(View.VISIBLE);
                    viewHolder.change_del.setText(work.isSelect ? R.string.icon_qd_xuanze : R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(work.isSelect ? R.color.job_color_title : R.color.grey));
                } else {
                    work.isSelect = false;
                    viewHolder.change_del.setVisibility(View.INVISIBLE);
                    viewHolder.change_del.setText(R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                }
                break;
            case 3:
                final ResumeGsonModel.ResumeRetrunValues.TrainListValues train = model.RetrunValue.TrainList.get(position);
                viewHolder.change_time.setText(StringUtils.getString(train.GetBeginDateNew) + " - " + StringUtils.getString(train.GetEndDateNew));
                viewHolder.change_text1.setText(StringUtils.getString(train.Organization) + StringUtils.getTString(train.Course));

                viewHolder.change_text3.setVisibility(View.VISIBLE);
                viewHolder.change_text3.setText(StringUtils.getString(train.TrainIntro));

                if (isShowDel) {
                    viewHolder.change_del.setVisibility(View.VISIBLE);
                    viewHolder.change_del.setText(train.isSelect ? R.string.icon_qd_xuanze : R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(train.isSelect ? R.color.job_color_title : R.color.grey));
                } else {
                    // Same reset as the other cases: binding outside delete mode clears the
                    // training entry's pick.
                    train.isSelect = false;
                    viewHolder.change_del.setVisibility(View.INVISIBLE);
                    viewHolder.change_del.setText(R.string.icon_qd_weixuanze);
                    viewHolder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                }
                break;
        }

        //长按-显示隐藏
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //切换删除状态
                isShowDel = !isShowDel;
                //每次点击会改变adapter项中 变为正常或者删除 状态
                callBack.onSuccess(isShowDel);
                // Rebinding every row shows or hides all markers at once and, when the mode turns
                // off, clears isSelect through getView.
                notifyDataSetChanged();
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });

        //条目的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder comes from the tapped row's tag, set when the row was inflated, so
                // only this row's marker is redrawn without a full rebind.
                final ViewHolder holder = (ViewHolder) v.getTag();
                if (isShowDel) {
                    switch (type) {
                        case 1:
                            // The icon and color are set from the old isSelect value and the flag
                            // is flipped afterwards; for example, an unselected entry gets the
                            // selected icon and title color, then isSelect becomes true.
                            ResumeGsonModel.ResumeRetrunValues.EducationListValues education = model.RetrunValue.EducationList.get(position);
                            if (education.isSelect) {
                                holder.change_del.setText(R.string.icon_qd_weixuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                            } else {
                                holder.change_del.setText(R.string.icon_qd_xuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.job_color_title));
                            }
                            education.isSelect = !education.isSelect;
                            break;
                        case 2:
                            ResumeGsonModel.ResumeRetrunValues.WorkListValues work = model.RetrunValue.WorkList.get(position);
                            if (work.isSelect) {
                                holder.change_del.setText(R.string.icon_qd_weixuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                            } else {
                                holder.change_del.setText(R.string.icon_qd_xuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.job_color_title));
                            }
                            work.isSelect = !work.isSelect;
                            break;
                        case 3:
                            ResumeGsonModel.ResumeRetrunValues.TrainListValues train = model.RetrunValue.TrainList.get(position);
                            if (train.isSelect) {
                                holder.change_del.setText(R.string.icon_qd_weixuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.grey));
                            } else {
                                holder.change_del.setText(R.string.icon_qd_xuanze);
                                holder.change_del.setTextColor(context.getResources().getColor(R.color.job_color_title));
                            }
                            train.isSelect = !train.isSelect;
                            break;
                    }
                } else {//进入到具体项中
                    // Every type sends the same extras (Flagid "2", the row position as id, and
                    // the whole model), so the edit screen finds the entry by index in the passed
                    // model.
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    switch (type) {
                        case 1:
                            bundle.putSerializable("Flagid", "2");
                            bundle.putSerializable("id", position);
                            bundle.putSerializable("ResumeGsonModel", model);
                            intent = new Intent(context, ChangeEducationItemActivity.class);
                            break;
                        case 2:
                            bundle.putSerializable("Flagid", "2");
                            bundle.putSerializable("id", position);
                            bundle.putSerializable("ResumeGsonModel", model);
                            intent = new Intent(context, ChangeWorkItemActivity.class);
                            break;
                        case 3:
                            bundle.putSerializable("Flagid", "2");
                            bundle.putSerializable("id", position);
                            bundle.putSerializable("ResumeGsonModel", model);
                            intent = new Intent(context, ChangeTrainItemActivity.class);
                            break;
                    }
                    intent.putExtras(bundle);
                    // All three edit screens share request code 1, so the result handler cannot
                    // tell them apart by code alone.
                    context.startActivityForResult(intent, 1);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views; change_del is the selection marker, whose text is an icon string
     * resource and whose color shows the state.
     */
    public final class ViewHolder {
        public TextView change_time;
        public TextView change_text1;
        public TextView change_text2;
        public TextView change_text3;
        public MyTextView change_del;
    }
}
