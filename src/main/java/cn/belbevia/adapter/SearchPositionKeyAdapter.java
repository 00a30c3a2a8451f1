/*
 * Lists search-suggestion words, each with its result count, and colours the first place where the
 * target text occurs in the word. Within this class, target is set only by the constructor, so one
 * adapter highlights a single query.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.SearchPositionKeyGsonModel;
import cn.belbevia.myjjoobb.R;

public class SearchPositionKeyAdapter extends BaseAdapter {

	Context context;
	SearchPositionKeyGsonModel model;
	String target;
	public SearchPositionKeyAdapter(Context context,
			SearchPositionKeyGsonModel model,String target) {
		this.context = context;
		this.model = model;
		this.target = target;
	}

	@Override
	public int getCount() {
		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_key_listview_item, parent, false);
			holder.tv_key = (TextView) convertView
					.findViewById(R.id.search_key_item_position);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.search_key_item_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = model.RetrunValue.get(position).Word;
		// Splits the word around the first match and HTML-escapes each part before wrapping the
		// middle part in a font tag, so characters such as < or & in the word show as text and are
		// not parsed. For example, name "senior java" and target "java" give index 7 and len 4.
		// That splits into "senior ", "java" and an empty tail, with only "java" coloured. A null
		// word, or one without the target, is set as it is.
		if(name!=null&&name.contains(target)){
			// 高亮显示关键字
			int index = name.indexOf(target);
			int len = target.length();
			Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index))
					+ "<font color=#fe5821>" + TextUtils.htmlEncode(name.substring(index, index + len))
					+ "</font>" + TextUtils.htmlEncode(name.substring(index+len, name.length())));
			holder.tv_key.setText(temp);
		}else{
			holder.tv_key.setText(model.RetrunValue.get(position).Word);
		}
		
		// The count is shown with a fixed text suffix; for example, TextCount 12 shows 12 followed
		// by that suffix.
		holder.tv_num.setText(model.RetrunValue.get(position).TextCount + "个结果");
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_key;
		private TextView tv_num;
	}
}
