// Stand-in for the QQ Connect SDK: no QQ here; an error report.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
