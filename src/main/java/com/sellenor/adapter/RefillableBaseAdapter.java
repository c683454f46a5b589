package com.sellenor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.sellenor.model.InternalId;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseAdapter} that is backed by a {@link List} of type
 * <T extends {@link InternalId}> and offers convenience methods for
 * manipulating the {@link List}.
 * 
 */
public abstract class RefillableBaseAdapter<T extends InternalId> extends BaseAdapter {

    /**
     * Current {@link Context} that is being used and the {@link List} for the
     * adapter. The list should <b>never</b> be null but may be empty on
     * instantiation. <i>notifyDataSetChanged()</i> should be called after
     * updating the list so that the UI will be updated.
     * 
     */
    protected Context mContext;
    protected List<T> mItems;

    /**
     * Constructor that initializes the mContext. If the passed in list is null
     * then a list is initialized so that it will never be null.
     * 
     * @param context an instance of the current {@link Context}
     * @param items List of items that will be backing the adapter
     */
    protected RefillableBaseAdapter(final Context context, final List<T> items) {
        mContext = context;
        mItems = items;

        // A null list is replaced here so every other method can use mItems without a null check.
        // A non-null list is kept by reference, so the caller and the adapter share the same list.
        if (mItems == null) {
            mItems = new ArrayList<T>();
        }
    }

    /**
     * Inserts the item into the {@link List} at the specified index of the
     * adapter and calls notifyDataSetChanged() so that the UI is updated.
     * 
     * @param index The index at which the item will be inserted.
     * @param item The item to insert into the data set
     */
    public void insert(final int index, final T item) {
        // The index must lie between 0 and the current size, or the list throws.
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Clears the existing items and adds the specified list of items to the
     * adapter and calls notifyDataSetChanged() so the UI is updated.
     * 
     * @param items List of items to refill the adapter with
     */
    public void refill(final List<T> items) {
        // The list is cleared before copying, so passing the adapter's own list leaves it empty.
        mItems.clear();
        // A null argument just empties the adapter.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the first element that equals item, at the same position, so ordering is kept.
     * Equality comes from T.equals. A null item or no match changes nothing and sends no
     * notification.
     */
    public void update(final T item) {
        if ((mItems == null) || (item == null)) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {

            if (item.equals(mItems.get(i))) {
                mItems.remove(i);
                mItems.add(i, item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Clears the items of the adapter and calls notifyDataSetChanged().
     */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mItems != null ? mItems.size() : 0);
    }

    @Override
    public T getItem(final int position) {
        // Positions at or past the end return null instead of throwing.
        return ((mItems != null) && (mItems.size() > position) ? mItems.get(position) : null);
    }

    @Override
    public long getItemId(final int position) {
        final T t = getItem(position);
        // -1 is the id for positions with no item.
        return (t != null ? t.getInternalId() : -1);
    }
}
