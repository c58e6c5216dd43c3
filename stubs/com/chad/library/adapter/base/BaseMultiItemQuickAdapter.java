// Stand-in for BaseRecyclerViewAdapterHelper 2.x.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
  public BaseMultiItemQuickAdapter(List<T> data) { super(data); }

  protected void addItemType(int type, int layoutResId) { layouts.put(type, layoutResId); }

  @Override
  int itemType(int p) { return getData().get(p).getItemType(); }
}
