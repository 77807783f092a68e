/*
 * Inflates a layout holding a RecyclerView in a three-column grid and fills it with the brand maps
 * from the constructor through SuperBrandGridAdapter. The list is held, not copied, so it is
 * shared with whoever passed it in. The no-argument constructor leaves the list empty.
 */
package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A brand tab after the first: its brands (the tab's "data") in a grid. */
public class OtherFragment extends BaseFragment {
    private List<HashMap> brands = new ArrayList<>();

    public OtherFragment() {
    }

    public OtherFragment(List<HashMap> brands) {
        // A null list keeps the empty default, so the adapter never receives null.
        if (brands != null) this.brands = brands;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_super_item_other, container, false);
        RecyclerView grid = mView.findViewById(R.id.rv_brand_grid);
        // A span count of 3 puts three brands on each row of the grid.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new SuperBrandGridAdapter(getContext(), brands));
        return mView;
    }
}
