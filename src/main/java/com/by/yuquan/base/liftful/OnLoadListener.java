/*
 * A callback pair for one server answer, typed by the body it carries.
 */
package com.by.yuquan.base.liftful;

/**
 * Answer of one server call: success with the parsed body when its code is 0, fail otherwise (the
 * body, or a map with "msg" when the server could not be reached). May be called on a worker thread.
 */
public interface OnLoadListener<T> {
    void success(T t);

    void fail(T t);
}
