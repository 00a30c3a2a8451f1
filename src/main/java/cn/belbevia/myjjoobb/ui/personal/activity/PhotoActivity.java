/*
 * Lets the user pick up to a given number of images. selectWithCheck opens this screen with the
 * limit, initData fills the grid from the media store newest first, and taps toggle paths in
 * mSelected, the list the adapter shares. The confirm button, or a capture through CameraActivity,
 * returns the chosen paths as a string list. The caller's lambda passes that list to onSelected,
 * or calls onCancel when nothing came back.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.PhotoAdapter;

import com.hjq.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 选择图片：手机里的图片排成网格，点一下选中或取消，最多选 amount 张，标题栏右边确定；也可以拍一张
 */
public final class PhotoActivity extends MyActivity {

    private static final String EXTRA_AMOUNT = "amount";
    private static final String EXTRA_PHOTOS = "photos";

    @BindView(R.id.rv_photo_list)
    RecyclerView mRecyclerView;

    /**
     * Handed to PhotoAdapter at construction, so the adapter reads selection state from this same
     * list. Changes must be made in place.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private PhotoAdapter mAdapter;
    /**
     * Upper limit on selected paths; it is always at least 1.
     */
    private int mAmount;

    /** 选图结果 */
    public interface PhotoSelectCallback {

        /** 选中的图片路径 */
        void onSelected(List<String> data);

        /** 没有选 */
        default void onCancel() {
        }
    }

    /** 网络检测通过后打开选图，最多选 amount 张（切面闭包 PhotoSelectInvoker 调用） */
    static void selectWithCheck(BaseActivity activity, int amount, PhotoSelectCallback callback, JoinPoint joinPoint) {
        activity.startActivityForResult(new Intent(activity, PhotoActivity.class).putExtra(EXTRA_AMOUNT, amount),
                (resultCode, data) -> {
                    List<String> photos = data == null ? null : data.getStringArrayListExtra(EXTRA_PHOTOS);
                    // An empty list is treated like no result, so onSelected never receives an
                    // empty list.
                    if (resultCode == RESULT_OK && photos != null && !photos.isEmpty()) {
                        callback.onSelected(photos);
                    } else {
                        callback.onCancel();
                    }
                });
    }

    /** 同 selectWithCheck（切面闭包 PhotoPickInvoker 调用） */
    static void pickWithCheck(BaseActivity activity, int amount, PhotoSelectCallback callback, JoinPoint joinPoint) {
        // Passes the same arguments through, so both entry points behave the same.
        selectWithCheck(activity, amount, callback, joinPoint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        // An amount below 1 becomes 1. For example, amount 0 gives a limit of 1.
        mAmount = Math.max(1, getInt(EXTRA_AMOUNT));
        mAdapter = new PhotoAdapter(this, mSelected);
        // Turns a tap into the path at that position and toggles it.
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> toggle(mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
        setOnClickListener(R.id.tv_photo_camera);
    }

    @Override
    protected void initData() {
        List<String> photos = new ArrayList<>();
        // Only the file path column is read, so column index 0 below is that path.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query can return null, in which case the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            toast("没有读取图片的权限");
        }
        // Runs even after a failure, so the adapter always gets a list, possibly empty.
        mAdapter.setData(photos);
    }

    /** 选中或取消一张 */
    private void toggle(String photo) {
        // A selected path is removed whatever the limit. A new path is refused once the limit is
        // reached: with amount 3 and three selected, a fourth tap only shows the message.
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mSelected.size() >= mAmount) {
            toast("最多选择 " + mAmount + " 张图片");
            return;
        } else {
            mSelected.add(photo);
        }
        // Redraws every cell so the selection marks match mSelected, then shows the count in the
        // right title, such as 2/3.
        mAdapter.notifyDataSetChanged();
        setRightTitle(getString(R.string.common_confirm) + "(" + mSelected.size() + "/" + mAmount + ")");
    }

    @Override
    public void onRightClick(View view) {
        if (mSelected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        finishWith(mSelected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_photo_camera) {
            // This screen stays open below the camera screen while the capture runs.
            CameraActivity.startWithCheck(this, new CameraFileListener(this), null);
        }
    }

    /** 拍好的照片：加进选中的图片后一起交回去（已选满时替换最后一张） */
    public void handleCameraFile(File file) {
        // When the list is full, the most recently added path gives way to the photo. With amount
        // 1 and one pick, the pick is replaced, so the result never exceeds mAmount.
        if (mSelected.size() >= mAmount) {
            mSelected.remove(mSelected.size() - 1);
        }
        mSelected.add(file.getPath());
        // A capture ends selection at once, with no need for the confirm button.
        finishWith(mSelected);
    }

    private void finishWith(ArrayList<String> photos) {
        // A copy goes into the intent, so later changes to mSelected do not alter the result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(photos)));
        finish();
    }
}
