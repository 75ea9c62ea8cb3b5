/*
 * Handles a tap on a CategoryAdapter row. It records the tapped position as selected, redraws
 * every row, then finds the tapped category in allItems by id and reports that index to the
 * adapter's listener. Both type branches run the same steps. The visible position and the reported
 * index can differ: with allItems [A, B, C] and C shown alone at position 0, tapping it reports 2.
 */
package app.adapter;

import android.view.View;

import app.item.StreamCategory;

public final class CategorySelectListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    public final StreamCategory category;
    public final int type;

    public CategorySelectListener(CategoryAdapter adapter, int position, StreamCategory category, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                CategoryAdapter adapter = this.adapter;
                // selectedPosition holds the visible index; the full redraw lets the previously
                // highlighted row lose its highlight.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                String categoryId = category.id;

                // Stays -1 if no entry in allItems has this id, and the listener then receives -1.
                int realPosition = -1;
                for(int i = 0; i < adapter.allItems.size(); ++i) {
                    // Ids are compared by value and the first match wins if ids repeat.
                    if (categoryId.equals(((StreamCategory) adapter.allItems.get(i)).id)) {
                        realPosition = i;
                        break;
                    }
                }
                adapter.listener.onPositionSelected(realPosition);
            }
            break;
            default: {
                CategoryAdapter adapter = this.adapter;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                String categoryId = category.id;

                int realPosition = -1;
                for(int i = 0; i < adapter.allItems.size(); ++i) {
                    if (categoryId.equals(((StreamCategory) adapter.allItems.get(i)).id)) {
                        realPosition = i;
                        break;
                    }
                }
                adapter.listener.onPositionSelected(realPosition);
            }
            break;
        }
    }
}
