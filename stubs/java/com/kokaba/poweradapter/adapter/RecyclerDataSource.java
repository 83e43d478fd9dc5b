// Stand-in for the poweradapter library (not served here): the items of a RecyclerAdapter, with the
// renderers that draw them by render key.
package com.kokaba.poweradapter.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerDataSource {
    final Renderers renderers;
    private final List<RecyclerItem> items = new ArrayList<>();
    private final List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();

    public RecyclerDataSource(Map<String, ? extends ItemRenderer<? extends RecyclerItem>> renderers) {
        this.renderers = new Renderers(renderers);
    }

    public void setData(List<? extends RecyclerItem> data) {
        items.clear();
        items.addAll(data);
        for (RecyclerView.Adapter<?> adapter : adapters) adapter.notifyDataSetChanged();
    }

    public List<RecyclerItem> getData() {
        return new ArrayList<>(items);
    }

    int size() {
        return items.size();
    }

    RecyclerItem get(int position) {
        return items.get(position);
    }

    void attach(RecyclerView.Adapter<?> adapter) {
        adapters.add(adapter);
    }
}
