/*
 * Shows a read-only list of education, work or training entries from the shared ResumeGsonModel,
 * with type picking the list in the same way as the edit adapter. Each row sets a time range and
 * one or two text lines from the chosen entry, and hides the jy_list_item_dian_upline view on the
 * first row only. There is no selection state or click handling; row content comes straight from
 * the model by position.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;

public class ResumeListAdapter extends BaseAdapter {
    private Context context;
    private ResumeGsonModel model;
    /**
     * 1 is education, 2 is work, 3 is training; any other value makes getCount return 0.
     */
    private int type = 0;//对象类型

    public ResumeListAdapter(Context context, ResumeGsonModel model, int type) {
        this.context = context;
        this.model = model;
        this.type = type;
    }

    @Override
    public int getCount() {
        // 0 is returned for a null model, RetrunValue or list, or an unknown type; for example,
        // type 3 with two TrainList entries gives 2.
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
        // Always 0; rows read the model by position rather than through getItem.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up only for a new row; a recycled row takes its holder from the tag, so
        // each bind must reset what it shows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view_list_item_jy, parent, false);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.content_two = (TextView) convertView.findViewById(R.id.content_two);
            viewHolder.jy_list_item_dian_upline = convertView.findViewById(R.id.jy_list_item_dian_upline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility because a recycled row may carry the other state; a
        // view first bound at position 0 and reused at position 4 must show it again.
        if (position == 0) {
            viewHolder.jy_list_item_dian_upline.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.jy_list_item_dian_upline.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 1:
                // Date parts are joined with "-" and no spaces, unlike the " - " used in the edit
                // list.
                viewHolder.time.setText(StringUtils.getString(model.RetrunValue.EducationList.get(position).GetBeginDateNew) + "-"+ StringUtils.getString(model.RetrunValue.EducationList.get(position).GetEndDateNew));
                viewHolder.content.setText(StringUtils.getString(model.RetrunValue.EducationList.get(position).School));
                // Only the education case fills name; content_two is set only for work and
                // training.
                viewHolder.name.setText(StringUtils.getString(model.RetrunValue.EducationList.get(position).Speciality)+"\t\t"+ StringUtils.getString(model.RetrunValue.EducationList.get(position).GetDegree));
                break;
            case 2:
                // The salary goes through StringUtils.getString first; "0" or an empty result
                // drops it, and any other value gets 元/月, so "8000" becomes "8000元/月".
                String salary = StringUtils.getString(model.RetrunValue.WorkList.get(position).Salary);
                if(salary.equals("0") || salary.equals("")){
                    salary = "";
                }else {
                    salary += "元/月";
                }
                viewHolder.time.setText(StringUtils.getString(model.RetrunValue.WorkList.get(position).GetBeginDateNew) + "-" + StringUtils.getString(model.RetrunValue.WorkList.get(position).GetEndDateNew));
                // The StringUtils helpers join position, salary, company name and company intro
                // into the content line.
                viewHolder.content.setText(StringUtils.getString(model.RetrunValue.WorkList.get(position).WorkName) + "\t\t" + salary + StringUtils.getNString(model.RetrunValue.WorkList.get(position).CompanyName) + StringUtils.getNString(model.RetrunValue.WorkList.get(position).CompanyIntro));
                viewHolder.content_two.setText(StringUtils.getString(model.RetrunValue.WorkList.get(position).WorkIntro));
                break;
            case 3:
                viewHolder.time.setText(StringUtils.getString(model.RetrunValue.TrainList.get(position).GetBeginDateNew) + "-" + StringUtils.getString(model.RetrunValue.TrainList.get(position).GetEndDateNew));
                // Organization and course are separated by two tabs.
                viewHolder.content.setText(StringUtils.getString(model.RetrunValue.TrainList.get(position).Organization)+ "\t\t" + StringUtils.getString(model.RetrunValue.TrainList.get(position).Course));
                viewHolder.content_two.setText(StringUtils.getString(model.RetrunValue.TrainList.get(position).TrainIntro));

                break;
        }

        return convertView;
    }

    /**
     * Caches the row's four text views and the view that is hidden on the first row.
     */
    public final class ViewHolder {
        public TextView time;
        public TextView name;
        public TextView content;
        public TextView content_two;
        public View jy_list_item_dian_upline;
    }
}
