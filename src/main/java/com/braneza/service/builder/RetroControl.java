package com.braneza.service.builder;

import android.os.Handler;
import android.os.Looper;

import com.braneza.service.proto.NetApi;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client on first use. The NetApi paths start with "/", so they resolve
 * from the host root of Config.BASE_URL.
 */
public class RetroControl {

    private static NetApi simApi;

    private RetroControl() {
    }

    public static synchronized NetApi getSimAPi() {
        if (simApi == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks update views, so they are delivered on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            simApi = retrofit.create(NetApi.class);
        }
        return simApi;
    }
}
