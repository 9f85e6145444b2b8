/*
 * Wraps a caller's android.widget.BaseAdapter so that count, items, ids and data set observers all
 * go straight to it. getView is the one method it changes: it takes the wrapped adapter's view and
 * fits it with a click handler. That handler fetches the dialog's item listener list each time a
 * click happens, not when the view is built.
 */
package per.xjx.grid.dialog.internal;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import per.xjx.grid.dialog.GridDialog;
import per.xjx.grid.dialog.listener.OnItemClickListener;

/**
 * Serves the caller's adapter to the grid, and passes a click on an item to the dialog's item
 * click listeners.
 */
public class BaseAdapter extends android.widget.BaseAdapter {
    private final GridDialog dialog;
    /**
     * The wrapped adapter. Every data method and getView delegate to it, so its contents are
     * exactly what the grid shows.
     */
    private final android.widget.BaseAdapter adapter;

    public BaseAdapter(GridDialog dialog, android.widget.BaseAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    // The grid observes the caller's adapter, so the caller's notifyDataSetChanged reaches it.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = adapter.getView(position, convertView, parent);
        // A recycled convertView gets a new handler each time, replacing the old one because a
        // view holds one OnClickListener. That way the captured position always matches the row
        // the view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners run in the order added; a null entry is passed over.
                for (OnItemClickListener listener : dialog.getProperty().getOnItemClickListener()) {
                    if (listener != null) {
                        // getItem(position) is read at click time, so the listener gets the
                        // adapter's data as it is then.
                        listener.onItemClick(dialog, getItem(position), v, position);
                    }
                }
            }
        });
        return view;
    }
}
