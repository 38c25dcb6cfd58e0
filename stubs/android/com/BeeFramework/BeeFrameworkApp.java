// Stand-in for the BeeFramework library: the application; sets up Universal Image Loader.
package com.BeeFramework;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BeeFrameworkApp extends Application {
    private static BeeFrameworkApp instance;

    public static DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static BeeFrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(optionsImage).build());
    }

    public void showBug(Context context) {
    }
}
