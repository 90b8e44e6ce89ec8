// Stand-in for the QQ open SDK com.tencent.tauth (not served by any registry), kept in stubs/:
// the listener the share calls report to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
