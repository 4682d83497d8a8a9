/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter whose rows pick their layout by item type. */
public abstract class RBMultiAdapter<T> extends RecyclerView.Adapter<RBViewHolder> {
    private final SparseIntArray mLayouts = new SparseIntArray();
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public RBMultiAdapter(Context context, List<T> data) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
        onInflateItemType();
    }

    protected abstract void onInflateItemType();

    public abstract int getItemType(T datum, int position);

    protected abstract void onInflateData(RBViewHolder holder, T datum, int position);

    protected void addItemType(int type, int layoutRes) {
        mLayouts.put(type, layoutRes);
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(mData.get(position), position);
    }

    @Override
    public RBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RBViewHolder(LayoutInflater.from(mContext).inflate(mLayouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RBViewHolder holder, int position) {
        onInflateData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
