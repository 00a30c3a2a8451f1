/*
 * Shows one image enlarged. It takes the "url" extra, strips "small_" to get the larger image,
 * loads the result into the view through xImageLoader, and closes when the image is tapped.
 */
package com.belbevia.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.belbevia.myjjoobb.R;

import cn.belbevia.utils.xImageLoader;

/**
 * 大图
 */
public class LargeCharterActivity extends AppCompatActivity {

    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_charter);
        initView();
    }

    private void initView() {
        // replace removes every occurrence of the prefix; for example, "img/small_a.jpg" becomes
        // "img/a.jpg".
        String newUrl = getIntent().getStringExtra("url");
        //url转高清图
        newUrl = newUrl.replace("small_", "");

        img = (ImageView) findViewById(R.id.img);

        xImageLoader.getInstance().displayCom(img, newUrl,true,false);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
