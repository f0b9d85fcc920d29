// Stand-in for the Tencent QQ SDK (a sharing service, not rebuilt): a share's error.
package com.tencent.tauth;

public class UiError {
}
