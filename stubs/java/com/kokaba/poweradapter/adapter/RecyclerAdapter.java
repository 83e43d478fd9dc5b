// Stand-in for the poweradapter library (not served here): a RecyclerView adapter over a
// RecyclerDataSource, each item drawn by the renderer of its render key.
package com.kokaba.poweradapter.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerDataSource dataSource;

    public RecyclerAdapter(RecyclerDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.attach(this);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.renderers.viewType(dataSource.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(dataSource.renderers.forViewType(viewType).createView(parent)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        dataSource.renderers.forViewType(holder.getItemViewType()).render(holder.itemView, dataSource.get(position));
    }

    @Override
    public long getItemId(int position) {
        return dataSource.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
