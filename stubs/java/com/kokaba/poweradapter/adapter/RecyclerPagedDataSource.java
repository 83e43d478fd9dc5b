// Stand-in for the poweradapter library (not served here): the paged list of a PagedRecyclerAdapter,
// with the renderers that draw its items by render key.
package com.kokaba.poweradapter.adapter;

import androidx.paging.PagedList;

import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerPagedDataSource {
    final Renderers renderers;
    private PagedList<RecyclerItem> data;
    private final List<PagedRecyclerAdapter> adapters = new ArrayList<>();

    public RecyclerPagedDataSource(Map<String, ? extends ItemRenderer<? extends RecyclerItem>> renderers) {
        this.renderers = new Renderers(renderers);
    }

    public void setData(PagedList<RecyclerItem> data) {
        this.data = data;
        for (PagedRecyclerAdapter adapter : adapters) adapter.submitList(data);
    }

    void attach(PagedRecyclerAdapter adapter) {
        adapters.add(adapter);
        if (data != null) adapter.submitList(data);
    }
}
