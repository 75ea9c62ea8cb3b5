package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.CategoryAdapter;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * Filters a screen's category list by name while the search text changes. Kind 0 is given the
 * CategoryAdapter itself, kind 4 a FilterActivity and kind 8 a SeriesActivity, whose
 * categoryAdapter is filtered.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CategoryAdapter adapter;
        switch (kind) {
            case 0:
                adapter = (CategoryAdapter) target;
                break;
            case 4:
                adapter = ((FilterActivity) target).categoryAdapter;
                break;
            default:
                adapter = ((SeriesActivity) target).categoryAdapter;
                break;
        }
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
