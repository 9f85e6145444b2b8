/*
 * Called when a touch outside the content or back cancels, before dismiss.
 */
package per.xjx.grid.dialog.listener;

import per.xjx.grid.dialog.GridDialog;

public interface OnCancelListener {
    void onCancel(GridDialog dialog);
}
