/*
 * A plain RecyclerView holder for BaseRecAdapter subclasses, keeping only the item view it is
 * given.
 */
package com.by.yuquan.app.home.shakecoupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The holder that BaseRecAdapter's items use. */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
