// Stand-in for the Facebook SDK's result callback: the same three outcomes, nothing else.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
