/*
 * HTTP client with a 10,000 ms timeout whose get shows a no-network toast when LBApp reports no
 * connection.
 */
package com.selrotia.technology.http;

import android.content.Context;
import android.util.Log;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class LBHttpClient extends AsyncHttpClient
{
  private static final String TAG = "LBAsyncHttpClient";
  private static final int TIME_OUT = 10000;
  
  public LBHttpClient()
  {
    setTimeout(TIME_OUT);
  }
  
  public void get(Context context, String url, RequestParams params, LBAsyncHttpResponseHandler responseHandler)
  {
    // The check only warns; it does not stop the request that follows.
    if (!LBApp.getInstance().isConnect()) {
      Log.d(TAG, "网络连接失败");
      MyToast.Toast(context, context.getResources().getString(R.string.CannotReadNetworkData));
    }
    super.get(context, url, params, responseHandler);
  }
}
