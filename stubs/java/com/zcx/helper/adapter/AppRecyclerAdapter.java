// Replacement for the zcx helper's AppRecyclerAdapter (multi-type RecyclerView adapter), written from this app's callers.
package com.zcx.helper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Object owner;

    private final List<Class<?>> itemClasses = new ArrayList<>();

    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    private final Map<Class<?>, Integer> layouts = new HashMap<>();

    private final List list = new ArrayList();

    public AppRecyclerAdapter(Object owner) {
        this.owner = owner;
    }

    public void addItemHolder(Class<?> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public void addItem(Item... items) {
        list.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    public void setList(List list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    public void remove(Item item) {
        list.remove(item);
    }

    public void remove(List items) {
        list.removeAll(items);
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public RecyclerView.LayoutManager horizontalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    public RecyclerView.LayoutManager gridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    public RecyclerView.LayoutManager verticalStaggeredGridLayoutManager(int spanCount) {
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (Class<?> c = list.get(position).getClass(); c != null; c = c.getSuperclass()) {
            int type = itemClasses.indexOf(c);
            if (type >= 0) {
                return type;
            }
        }
        throw new IllegalStateException("No holder for " + list.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = context(parent.getContext());
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        try {
            Integer layout = layouts.get(holderClass);
            if (layout == null) {
                layout = holder(holderClass, context, new View(context)).resourceId();
                layouts.put(holderClass, layout);
            }
            ViewHolder holder = holder(holderClass, context,
                    LayoutInflater.from(context).inflate(layout, parent, false));
            BoundViewHelper.boundView(holder, holder.itemView);
            return holder;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).load(position, list.get(position));
    }

    private ViewHolder holder(Class<? extends ViewHolder> holderClass, Context context, View view) throws Exception {
        java.lang.reflect.Constructor<? extends ViewHolder> constructor =
                holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
        constructor.setAccessible(true);
        return constructor.newInstance(this, context, view);
    }

    private Context context(Context parentContext) {
        if (owner instanceof Activity) {
            return (Activity) owner;
        }
        if (owner instanceof Fragment && ((Fragment) owner).getActivity() != null) {
            return ((Fragment) owner).getActivity();
        }
        for (Context c = parentContext; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return c;
            }
        }
        return owner instanceof Context ? (Context) owner : parentContext;
    }

    public static class Item implements Serializable {
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected Context context;

        protected AppRecyclerAdapter adapter;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);
    }
}
