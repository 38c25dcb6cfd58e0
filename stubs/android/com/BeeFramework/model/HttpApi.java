// Stand-in for the BeeFramework library: base of the app's api holders (request, response, listener).
package com.BeeFramework.model;

public class HttpApi {
    public HttpApiResponse httpApiResponse;
}
