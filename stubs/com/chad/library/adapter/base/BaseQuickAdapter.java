// Stand-in for BaseRecyclerViewAdapterHelper 2.x.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  private static final int HEADER = -273, FOOTER = -819;
  final SparseIntArray layouts = new SparseIntArray();
  protected Context mContext;
  private List<T> mData;
  private View header, footer;
  private OnItemClickListener onClick;
  private RequestLoadMoreListener onLoad;
  private RecyclerView recycler;
  private int state;

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    layouts.put(0, layoutResId);
    mData = data == null ? new ArrayList<T>() : data;
  }
  public BaseQuickAdapter(List<T> data) { this(0, data); }

  protected abstract void convert(K helper, T item);

  public List<T> getData() { return mData; }
  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    state = 0;
    notifyDataSetChanged();
  }
  public void addData(Collection<? extends T> data) {
    mData.addAll(data);
    notifyDataSetChanged();
  }
  public void bindToRecyclerView(RecyclerView rv) {
    recycler = rv;
    rv.setAdapter(this);
  }
  /**
   * Keeps one header; a second call replaces the first, whereas the library stacks headers in a
   * shared container.
   */
  public void addHeaderView(View v) { header = row(v); }
  public void addFooterView(View v) { footer = row(v); }
  private View row(View v) {
    v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    notifyDataSetChanged();
    return v;
  }
  public int getHeaderLayoutCount() { return header == null ? 0 : 1; }
  public OnItemClickListener getOnItemClickListener() { return onClick; }
  public void setOnItemClickListener(OnItemClickListener l) { onClick = l; }
  public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView rv) {
    onLoad = l;
    recycler = rv;
  }
  public void loadMoreComplete() { if (state == 1) state = 0; }
  public void loadMoreEnd() { state = 2; }
  /**
   * Fail is treated like end here, so no further load is requested and no retry row is shown,
   * unlike the library's tap-to-retry footer.
   */
  public void loadMoreFail() { state = 2; }

  @Override
  public int getItemCount() { return getHeaderLayoutCount() + mData.size() + (footer == null ? 0 : 1); }

  @Override
  public int getItemViewType(int position) {
    int p = position - getHeaderLayoutCount();
    return p < 0 ? HEADER : p < mData.size() ? itemType(p) : FOOTER;
  }

  int itemType(int p) { return 0; }

  @Override
  public K onCreateViewHolder(ViewGroup parent, int type) {
    mContext = parent.getContext();
    if (type == HEADER || type == FOOTER) return (K) new BaseViewHolder(type == HEADER ? header : footer);
    K h = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(type), parent, false));
    if (onClick != null) h.itemView.setOnClickListener(v -> onClick.onItemClick(this, v, h.getAdapterPosition() - getHeaderLayoutCount()));
    return h;
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    int p = position - getHeaderLayoutCount();
    if (p < 0 || p >= mData.size()) return;
    convert(holder, mData.get(p));
    if (p == mData.size() - 1 && onLoad != null && state == 0) {
      state = 1;
      recycler.post(onLoad::onLoadMoreRequested);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
  }

  public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
  }
}
