// Stand-in for the poweradapter library (not served here): the renderers of a list, by render key,
// shared by RecyclerDataSource and RecyclerPagedDataSource.
package com.kokaba.poweradapter.adapter;

import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Renderers {
    private final List<String> keys;
    private final Map<String, ? extends ItemRenderer<? extends RecyclerItem>> renderers;

    Renderers(Map<String, ? extends ItemRenderer<? extends RecyclerItem>> renderers) {
        this.renderers = renderers;
        this.keys = new ArrayList<>(renderers.keySet());
    }

    int viewType(RecyclerItem item) {
        int type = keys.indexOf(item.renderKey());
        if (type < 0) throw new IllegalStateException("No renderer for " + item.renderKey());
        return type;
    }

    @SuppressWarnings("unchecked")
    ItemRenderer<RecyclerItem> forViewType(int viewType) {
        return (ItemRenderer<RecyclerItem>) renderers.get(keys.get(viewType));
    }
}
