/* Stand-in for a Tencent X5 SDK type (see com.tencent.smtt.sdk.WebView): named by the app's overrides only. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
}
