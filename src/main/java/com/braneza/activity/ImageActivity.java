/*
 * Shows one image full screen and closes when it is tapped. The URL comes from the intent extra
 * keyed by GoodsDetailActivity.IMAGE_URL, and ImageLoader loads it with the app-wide
 * BeeFrameworkApp.optionsImage.
 */
package com.braneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.BaseActivity;
import com.nordadex.differprice.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture named by the "image_url" extra on the whole screen; a tap closes it.
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        ImageView image = (ImageView) findViewById(R.id.image_view);
        // A missing extra gives a null URL to displayImage, which then shows whatever the shared
        // options set for an empty image.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra(GoodsDetailActivity.IMAGE_URL), image, BeeFrameworkApp.optionsImage);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
