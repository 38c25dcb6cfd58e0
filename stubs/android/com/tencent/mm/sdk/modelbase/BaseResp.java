// Stand-in for the WeChat SDK: WeChat's answer to the app; errCode 0 is success, -2 is cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
