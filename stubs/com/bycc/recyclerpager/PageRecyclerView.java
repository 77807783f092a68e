/*
 * Stand-in for the com.bycc "recyclerpager" library, which no registry serves: the RecyclerView that
 * pages are laid out in (the caller adds the layout manager and the snap helper).
 */
package com.bycc.recyclerpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
