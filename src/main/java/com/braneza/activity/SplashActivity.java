/*
 * Shows a splash image that fades from 80% to full opacity over 2.5 seconds and, once the fade
 * ends, opens the login screen and closes itself. onCreate also stores the app version code in the
 * shared SESSION singleton. While the splash is up, a fixed set of hardware keys is swallowed.
 * readBitMap is a static helper that decodes a raw image resource with reduced memory settings.
 */
package com.braneza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public class SplashActivity extends BaseActivity implements BusinessResponse
{
    private ImageView mSplashImageView;

    protected ImageLoader imageLoader=ImageLoader.getInstance();

    private Boolean isHasSplashCached = false;

    private SharedPreferences.Editor editor;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashImageView = (ImageView) findViewById(R.id.splash_img);
        SESSION.getInstance().versioncode = Utils.getVersion(this);
        // Opacity runs from 0.8 to 1.0, so the image starts almost fully visible and the 2500 ms
        // duration is mainly a timed delay before moving on.
        AlphaAnimation aa = new AlphaAnimation(0.8f,1.0f);
        aa.setDuration(2500);
        // setAnimation starts the fade on the view's next draw rather than at once, so the
        // listener attached below is in place before the animation can end.
        mSplashImageView.setAnimation(aa);

        aa.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation arg0) {
                }
                
                @Override
                public void onAnimationRepeat(Animation arg0) {
                }
                
                @Override
                public void onAnimationEnd(Animation arg0) {
                    Intent intent = new Intent(SplashActivity.this, UserLoginActivity.class);
                    intent.putExtra("from", "splashactivity");
                    // The "from" extra set above tells the login screen it was opened from the
                    // splash.
                    startActivity(intent);
                    // overridePendingTransition must come straight after startActivity to apply
                    // the slide to this switch.
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    // Finishing here takes the splash off the back stack, so back from the login
                    // screen does not return to it.
                    SplashActivity.this.finish();
                }
            });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 (a 1080x1920 image takes about 4
     * MB instead of 8 MB), at the cost of alpha. Returns null if the resource cannot be decoded.
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            // The stream is closed whether or not decoding throws; a failure on close is only
            // printed, and the decoded bitmap is still returned.
            try {
                is.close();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 单独处理以下按键:
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_STAR:
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_SYM:
            // Returning true marks these keys as handled, so back cannot close the splash before
            // the fade ends and their default actions are skipped.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
