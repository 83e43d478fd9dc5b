// Stand-in for the poweradapter library (not served here): a paged RecyclerView adapter over a
// RecyclerPagedDataSource; items still loading are not drawn.
package com.kokaba.poweradapter.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kokaba.poweradapter.item.RecyclerItem;

public class PagedRecyclerAdapter extends PagedListAdapter<RecyclerItem, RecyclerView.ViewHolder> {
    private static final int PLACEHOLDER = -1;
    private final RecyclerPagedDataSource dataSource;

    public PagedRecyclerAdapter(RecyclerPagedDataSource dataSource) {
        super(new DiffUtil.ItemCallback<RecyclerItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull RecyclerItem a, @NonNull RecyclerItem b) {
                return a.getId() == b.getId() && a.renderKey().equals(b.renderKey());
            }

            @Override
            public boolean areContentsTheSame(@NonNull RecyclerItem a, @NonNull RecyclerItem b) {
                return a.equals(b);
            }
        });
        this.dataSource = dataSource;
        dataSource.attach(this);
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerItem item = getItem(position);
        return item == null ? PLACEHOLDER : dataSource.renderers.viewType(item);
    }

    @Override
    public long getItemId(int position) {
        RecyclerItem item = getItem(position);
        return item == null ? RecyclerView.NO_ID : item.getId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PLACEHOLDER) return new RecyclerView.ViewHolder(new android.view.View(parent.getContext())) {};
        return new RecyclerView.ViewHolder(dataSource.renderers.forViewType(viewType).createView(parent)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerItem item = getItem(position);
        if (item != null) dataSource.renderers.forViewType(holder.getItemViewType()).render(holder.itemView, item);
    }
}
