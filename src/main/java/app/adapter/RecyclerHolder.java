package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    /**
     * recyclerView is not set here. It stays null until the caller assigns it.
     */
    public RecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }
}
