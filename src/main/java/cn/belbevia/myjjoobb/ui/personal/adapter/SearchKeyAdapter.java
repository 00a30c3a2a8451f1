/*
 * Lists search suggestions and highlights the first place the typed keyword appears in each one.
 * The caller sets searchType and keyword before binding. With type "com" a row reads SearchKey and
 * SearchCounts; with any other type it reads Word and TextCount. The matched text is wrapped in an
 * HTML font tag and rendered with Html.fromHtml. The count line reads "N个结果".
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.JobFunc;

/**
 * 搜索关键词
 */
public final class SearchKeyAdapter extends MyAdapter<JobFunc.SearchKeyword> {

    private String keyword;
    /**
     * Compared with "com" on every bind to choose between the company fields and the general
     * fields.
     */
    private String searchType;

    public SearchKeyAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @NonNull
    @Override
    public KeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyViewHolder();
    }

    final class KeyViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        @BindView(R.id.tv_text_count)
        TextView tv_text_count;

        KeyViewHolder() {
            super(R.layout.item_search_key);
        }

        @Override
        public void onBindView(int position) {

            if (searchType.equals("com")) {
                //公司搜索
                String searchText = getItem(position).SearchKey;
                // Only the first match is highlighted, because indexOf returns the first index.
                // For example, keyword "java" in text "java dev" gives index 0, so the result is
                // the font-tagged "java" followed by " dev".
                if (searchText != null && searchText.contains(keyword)) {
                    int index = searchText.indexOf(keyword);
                    String str = searchText.substring(0, index) + "<font color=#fe5821>" + searchText.substring(index, index + keyword.length()) + "</font>" + searchText.substring(index + keyword.length(), searchText.length());

                    Spanned spannedText = Html.fromHtml(str);
                    mTextView.setText(spannedText);//设置高亮关键词
                } else {
                    mTextView.setText(getItem(position).SearchKey);
                }

                // For example, a SearchCounts of 12 shows "12个结果".
                tv_text_count.setText(getItem(position).SearchCounts + "个结果");

            } else {
                // The same highlighting, applied to the Word field for searches that are not
                // company searches.
                String searchText = getItem(position).Word;
                if (searchText != null && searchText.contains(keyword)) {
                    int index = searchText.indexOf(keyword);
                    String str = searchText.substring(0, index) + "<font color=#fe5821>" + searchText.substring(index, index + keyword.length()) + "</font>" + searchText.substring(index + keyword.length(), searchText.length());

                    Spanned spannedText = Html.fromHtml(str);
                    mTextView.setText(spannedText);//设置高亮关键词
                } else {
                    mTextView.setText(getItem(position).Word);
                }

                tv_text_count.setText(getItem(position).TextCount + "个结果");

            }


        }
    }


}
