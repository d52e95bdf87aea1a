// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item of the given list (the list itself, not a copy) in a row inflated from one
 * layout and filled by convert. Row taps go to the OnItemClickListener. With load-more enabled,
 * binding the last row asks the RequestLoadMoreListener for more; loadMoreComplete then shows the
 * rows appended meanwhile, and loadMoreEnd stops asking until notifyLoadMoreToLoading.
 * K must be BaseViewHolder itself: rows are held in plain BaseViewHolders.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    private boolean enableLoadMore;
    /** A load-more request is out and not yet answered. */
    private boolean loading;
    /** No more pages: the last row no longer asks. */
    private boolean loadMoreEnd;
    /** Item count when the pending load-more was asked for. */
    private int loadStartCount;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills helper's row with item. */
    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (enableLoadMore && requestLoadMoreListener != null && !loading && !loadMoreEnd && position == data.size() - 1) {
            loading = true;
            loadStartCount = data.size();
            // Posted: the listener may change the list, which is not allowed while binding.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /** The pending page arrived: shows the rows it appended; the last row may ask again. */
    public void loadMoreComplete() {
        loading = false;
        int added = data.size() - loadStartCount;
        if (added > 0) {
            notifyItemRangeInserted(loadStartCount, added);
        }
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    /** Re-arms load-more, e.g. before a refresh reloads from the first page. */
    public void notifyLoadMoreToLoading() {
        loading = false;
        loadMoreEnd = false;
    }
}
