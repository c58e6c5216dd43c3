// Stand-in for BaseRecyclerViewAdapterHelper 2.x.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
  private float downX, downY;

  public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    float x = e.getX(), y = e.getY();
    View child = rv.findChildViewUnder(x, y);
    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = x;
      downY = y;
    } else if (e.getActionMasked() == MotionEvent.ACTION_UP && child != null
        && Math.hypot(x - downX, y - downY) <= ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) {
      BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) rv.getAdapter();
      // A tap on a header view gives a negative position here, whereas the library skips header
      // and footer taps.
      onSimpleItemClick(a, child, rv.getChildAdapterPosition(child) - a.getHeaderLayoutCount());
    }
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallow) {}
}
