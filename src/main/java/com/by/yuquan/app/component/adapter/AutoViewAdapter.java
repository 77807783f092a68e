/*
 * One row per module map, inflated from item_auto_view. Binding shows or hides the image and sets
 * or clears the click listener on every bind, because holders are recycled between rows. A tap
 * wraps the shown title and the module's url in a Linked object and hands it with the context to
 * ActivityManager.startActivity. The module list is held, not copied.
 */
package com.by.yuquan.app.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;

import java.util.List;
import java.util.Map;

/**
 * The modules a page's config lists (e.g. the classify header): each shows its "title" and "image";
 * tapping one with a "url" opens it through the router.
 */
public class AutoViewAdapter extends RecyclerView.Adapter<AutoViewAdapter.Holder> {
    private final Context context;
    /**
     * Raw Map values are read by key, and each value may be of any type or missing.
     */
    private final List<? extends Map> modules;

    public AutoViewAdapter(Context context, List<? extends Map> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_auto_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Map module = modules.get(position);
        Object title = module.get("title"), image = module.get("image"), url = module.get("url");
        // A missing title shows as empty text; any other value uses String.valueOf, so the number
        // 5 shows as "5".
        holder.title.setText(title == null ? "" : String.valueOf(title));
        // Set on every bind, because a recycled holder that showed an image before must hide it
        // for a module without one.
        holder.image.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) {
            String path = String.valueOf(image);
            Glide.with(context).load(path).into(holder.image);
        }
        // A null listener clears one left over from an earlier binding of this recycled holder, so
        // a module without a url doesn't open another module's link.
        holder.itemView.setOnClickListener(url == null ? null : v -> {
            Linked linked = new Linked();
            // The label is read from the TextView at tap time, so it is the bound title, or ""
            // when the title was missing.
            linked.setLabel(holder.title.getText().toString());
            linked.setUrl(String.valueOf(url));
            ActivityManager.getInstance().startActivity(context, linked);
        });
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Finds both views once when the holder is created, so each bind reuses them without searching
     * the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.auto_view_image);
            title = view.findViewById(R.id.auto_view_title);
        }
    }
}
