/*
 * DWebView's bridge passes one as an async method's second argument.
 */
package com.by.yuquan.app.webview.base1;

/** The answer of an asynchronous bridge call: complete sends value to the page's callback. */
public interface CompletionHandler<T> {
    void complete(T value);
}
