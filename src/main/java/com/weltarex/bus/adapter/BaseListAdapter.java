/*
 * Generic list adapter that keeps its rows in a List and answers an AdapterView's count and item
 * queries from it, while getView supplies no row view of its own. Each method first asks
 * ASMUtils.getInterface, with the key 307 and its own index, for a dispatcher. If one is returned,
 * the arguments are forwarded to its accessFunc and the local body is skipped. A null or empty
 * list counts as zero rows, and clear() empties the held list in place.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

  /**
   * Starts as an empty ArrayList. The two-argument constructor replaces it with the caller's list
   * by reference, so clear() also empties that caller's list.
   */
  protected List<T> items = new ArrayList<>();
  protected Context context;
  protected LayoutInflater inflater;

  public BaseListAdapter(Context context) {
    this.context = context;
    // The inflater is fetched once from the context and kept for the adapter's lifetime; nothing
    // in this class uses it.
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public BaseListAdapter(List<T> items, Context context) {
    this.items = items;
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    if (ASMUtils.getInterface(307, 1) != null) {
      return (int) ASMUtils.getInterface(307, 1).accessFunc(1, new Object[0], this);
    }
    // isListEmpty treats a null list as empty, so a null list gives 0 rows instead of failing on
    // size().
    if (!isListEmpty(items)) {
      return items.size();
    }
    return 0;
  }

  @Override
  public T getItem(int position) {
    if (ASMUtils.getInterface(307, 2) != null) {
      return (T) ASMUtils.getInterface(307, 2).accessFunc(2, new Object[]{new Integer(position)}, this);
    }
    // Returns null for a null or empty list. Otherwise a position outside 0..size-1 throws
    // IndexOutOfBoundsException from List.get.
    return isListEmpty(items) ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    if (ASMUtils.getInterface(307, 3) != null) {
      return (long) ASMUtils.getInterface(307, 3).accessFunc(3, new Object[]{new Integer(position)}, this);
    }
    // The id is the position itself, so a row's id changes when rows before it are added or
    // removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (ASMUtils.getInterface(307, 4) != null) {
      return (View) ASMUtils.getInterface(307, 4).accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
    }
    return null;
  }

  protected boolean isListEmpty(List<T> list) {
    if (ASMUtils.getInterface(307, 5) != null) {
      return (boolean) ASMUtils.getInterface(307, 5).accessFunc(5, new Object[]{list}, this);
    }
    return (list == null || list.isEmpty()) ? true : false;
  }

  /**
   * 清空数据
   */
  public void clear() {
    if (ASMUtils.getInterface(307, 6) != null) {
      ASMUtils.getInterface(307, 6).accessFunc(6, new Object[0], this);
      return;
    }
    // Empties the list in place without calling notifyDataSetChanged, so the caller must refresh
    // the view afterwards.
    if (!PubFun.isEmpty(items)) {
      items.clear();
    }
  }
}
