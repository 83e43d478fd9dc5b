// Stand-in for the poweradapter library (not served here): draws one kind of RecyclerItem.
package com.kokaba.poweradapter.item;

import android.view.View;
import android.view.ViewGroup;

public interface ItemRenderer<T extends RecyclerItem> {
    int layoutRes();

    View createView(ViewGroup parent);

    void render(View itemView, T item);
}
