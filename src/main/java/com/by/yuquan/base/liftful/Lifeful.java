/*
 * Lets a listener check whether its owner still wants answers.
 */
package com.by.yuquan.base.liftful;

/** Something with a life: answers are delivered to it only while it is alive. */
public interface Lifeful {
    boolean isAlive();
}
