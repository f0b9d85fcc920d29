// Stand-in for the Tencent QQ SDK (a sharing service, not rebuilt): a share's result callback.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
