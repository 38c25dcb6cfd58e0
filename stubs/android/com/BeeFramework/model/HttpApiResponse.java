// Stand-in for the BeeFramework library: listener for a finished HttpApi call.
package com.BeeFramework.model;

public interface HttpApiResponse {
    void OnHttpResponse(HttpApi api);
}
