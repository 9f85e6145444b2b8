/*
 * Called on every back press while the dialog shows, cancelable or not.
 */
package per.xjx.grid.dialog.listener;

import per.xjx.grid.dialog.GridDialog;

public interface OnBackPressListener {
    void onBackPressed(GridDialog dialog);
}
