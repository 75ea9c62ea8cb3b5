/*
 * Click listener for SectionAdapter rows that opens a browse screen for the tapped category. It
 * passes the category id as the "cat_id" extra, started from the adapter's host context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SeriesActivity;

import app.model.Section;

public final class CategoryOpenListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final CategoryHolder holder;
    public final int type;

    public CategoryOpenListener(SectionAdapter adapter, CategoryHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Type 0 opens MovieActivity with pageType "online"; any other type opens SeriesActivity with
     * no pageType. adapter.host must be a Context. The category id is read from items at click
     * time.
     */
    @Override
    public final void onClick(View view) {
        Context context;
        switch (type) {
            case 0:
                context = (Context) adapter.host;
                Intent intent = new Intent(context, MovieActivity.class);
                intent.putExtra("pageType", "online");
                // The holder's current binding position is used, so a row that moved after binding
                // still opens its own category.
                String categoryId = ((Section) adapter.items.get(holder.getBindingAdapterPosition())).id;
                intent.putExtra("cat_id", categoryId);
                context.startActivity(intent);
                break;
            default:
                context = (Context) adapter.host;
                intent = new Intent(context, SeriesActivity.class);
                categoryId = ((Section) adapter.items.get(holder.getBindingAdapterPosition())).id;
                intent.putExtra("cat_id", categoryId);
                context.startActivity(intent);
        }

    }
}
