// Stand-in for BannerViewPager 3.x's BaseBannerAdapter: a RecyclerView adapter over the banner's list (mList) that
// inflates getLayoutId() for each page and binds it through bindData(); a page click goes to the banner's listener.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> mList = new ArrayList<>();

    private PageClickListener pageClickListener;

    interface PageClickListener {
        void onPageClick(View clickedView, int position);
    }

    void setPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
    }

    public List<T> getData() {
        return mList;
    }

    void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public int getListSize() {
        return mList.size();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    public BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, @NonNull View itemView, int viewType) {
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, final int position) {
        // Set before bindData, so a click listener bindData sets itself takes its place.
        holder.itemView.setOnClickListener(v -> {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(v, holder.getAdapterPosition());
            }
        });
        bindData(holder, mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
