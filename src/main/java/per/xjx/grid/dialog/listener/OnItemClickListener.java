/*
 * Grid item click, given the dialog, adapter item, clicked view and position.
 */
package per.xjx.grid.dialog.listener;

import android.view.View;

import per.xjx.grid.dialog.GridDialog;

public interface OnItemClickListener {
    void onItemClick(GridDialog dialog, Object item, View view, int position);
}
