/*
 * Lists device images newest first in a grid, and each tap toggles a photo in or out of the
 * selection up to limitNum. The adapter reads the shared photos and selected lists, and each tap
 * redraws the grid and updates the counter. The OK button returns the result code the caller
 * chose, carrying code=100 and the selected paths.
 */
package cn.belbevia.photoview;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 相册选图：列出手机里的图片，最多选 limitNum 张；确定后以调用方给的 resultCode 返回
 * code=100 和所选图片路径 paths
 */
@ContentView(R.layout.activity_photo_wall)
public class PhotoWallActivity extends BaseActivity {

    /** 选好图片的返回标记 */
    public static final int CODE_SELECTED = 100;

    @ViewInject(R.id.photo_wall_grid)
    private GridView photo_wall_grid;
    @ViewInject(R.id.photo_wall_ok)
    private TextView photo_wall_ok;

    private final List<String> photos = new ArrayList<>();
    /**
     * Holds the selected paths in the order they were tapped; this list is returned as "paths".
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int limitNum;
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, zero or negative limit becomes 1.
        limitNum = Math.max(1, getIntent().getIntExtra("limitNum", 1));
        // The caller picks the result code; it defaults to RESULT_OK.
        resultCode = getIntent().getIntExtra("resultCode", RESULT_OK);
        loadPhotos();
        final PhotoAdapter adapter = new PhotoAdapter();
        photo_wall_grid.setAdapter(adapter);
        photo_wall_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                // Tapping a selected photo always deselects it, even at the limit. A new photo is
                // added only while fewer than limitNum are chosen; for example, with a limit of 3
                // and 3 chosen, a fourth tap just shows the toast.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= limitNum) {
                    UIHelper.ToastMessage("最多选择" + limitNum + "张");
                } else {
                    selected.add(path);
                }
                // The redraw updates the dimmed highlight on changed cells before the counter text
                // is refreshed.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        showCount();
    }

    /** 手机里的图片，新的在前 */
    private void loadPhotos() {
        // Only the file path column is read, and rows come ordered newest first by date added.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the grid empty; try-with-resources closes the cursor when it is
            // non-null.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            UIHelper.ToastMessage("无法读取相册");
        }
    }

    private void showCount() {
        photo_wall_ok.setText("确定(" + selected.size() + "/" + limitNum + ")");
    }

    @Event(R.id.photo_wall_ok)
    private void photo_wall_ok(View view) {
        Intent data = new Intent();
        data.putExtra("code", CODE_SELECTED);
        // Sent even when nothing is selected, in which case the list is empty.
        data.putStringArrayListExtra("paths", selected);
        setResult(resultCode, data);
        finish();
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        // Closes without setResult, so the caller gets RESULT_CANCELED and no data.
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is an ImageView.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Cells are a third of the grid width tall; before the grid is measured its width is
            // 0, so 200px is used instead.
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size > 0 ? size : 200));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = photos.get(position);
            // Selected photos are drawn at half opacity over the title color.
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            image.setBackgroundResource(selected.contains(path) ? R.color.job_color_title : android.R.color.transparent);
            xImageLoader.getInstance().displaySquare(image, path);
            return image;
        }
    }
}
