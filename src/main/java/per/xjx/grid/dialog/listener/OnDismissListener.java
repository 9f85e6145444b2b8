/*
 * Called once the out animation ends and the overlay is removed.
 */
package per.xjx.grid.dialog.listener;

import per.xjx.grid.dialog.GridDialog;

public interface OnDismissListener {
    void onDismiss(GridDialog dialog);
}
