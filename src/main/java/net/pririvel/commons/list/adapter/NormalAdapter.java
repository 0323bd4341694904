package net.pririvel.commons.list.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.pririvel.commons.list.viewholder.DefaultLoadMoreViewHolder;

/**
 * RecyclerView adapter over a list of items. Subclasses supply the rows through the onActual*
 * methods; while {@link #hasMoreData()} is true a loading row follows the items.
 */
public abstract class NormalAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the loading row; negative so it never meets a subclass type. */
    public static final int VIEW_TYPE_LOAD_MORE = -1;

    /**
     * getDataSet() returns this same list, so a caller that changes it has to notify the adapter
     * itself.
     */
    private final List<D> dataSet = new ArrayList<>();

    public NormalAdapter(FragmentActivity activity, boolean hasCustomLoadMoreHolder) {
    }

    public abstract int getActualItemViewType(int position);

    public abstract RecyclerView.ViewHolder onActualCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onActualBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract boolean hasMoreData();

    public List<D> getDataSet() {
        return dataSet;
    }

    public D getItem(int position) {
        return dataSet.get(position);
    }

    /** Rows the subclass binds, without the loading row. */
    public int getActualItemCount() {
        return dataSet.size();
    }

    public boolean isEmpty() {
        return dataSet.isEmpty();
    }

    /** Drops every item. */
    public void refreshData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /** Replaces the items with the given ones; null leaves the list empty. */
    public void loadInitialDataSet(List<? extends D> items) {
        // The items are copied into this list, so later changes to the caller's list do not reach
        // the adapter.
        dataSet.clear();
        if (items != null) {
            dataSet.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Appends a further page of items. */
    public void loadMore(List<? extends D> items) {
        addMoreData(items);
    }

    public void addMoreData(List<? extends D> items) {
        if (items != null) {
            dataSet.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(D item) {
        dataSet.add(item);
        // Only the new row is announced, while the other updates redraw the whole list.
        notifyItemInserted(dataSet.size() - 1);
    }

    private boolean isLoadMoreRow(int position) {
        // Every position past the items is the loading row, whatever hasMoreData() says.
        return position >= getActualItemCount();
    }

    @Override
    public int getItemCount() {
        int count = getActualItemCount();
        // An empty list gets no loading row, even while more data is expected.
        return hasMoreData() && count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Subclasses are only asked about positions that hold an item.
        return isLoadMoreRow(position) ? VIEW_TYPE_LOAD_MORE : getActualItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            // Full width and its own height, so the spinner sits centred under the items.
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultLoadMoreViewHolder(progressBar);
        }
        return onActualCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isLoadMoreRow(position)) {
            // The loading row needs no binding, and positions past the items never reach the
            // subclass.
            onActualBindViewHolder(holder, position);
        }
    }
}
