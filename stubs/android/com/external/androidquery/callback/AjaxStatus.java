// Stand-in for AQuery's AjaxStatus: the HTTP code and message of a finished request.
package com.external.androidquery.callback;

public class AjaxStatus {
    private int code;
    private String message;

    public AjaxStatus() {
    }

    public AjaxStatus code(int code) {
        this.code = code;
        return this;
    }

    public AjaxStatus message(String message) {
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
