/* Stand-in for a Tencent X5 SDK type (see com.tencent.smtt.sdk.WebView): the X5 engine's extension. */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
