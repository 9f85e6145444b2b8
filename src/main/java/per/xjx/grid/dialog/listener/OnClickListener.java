/*
 * Called with the dialog and the clicked view inside it, such as header children.
 */
package per.xjx.grid.dialog.listener;

import android.view.View;

import per.xjx.grid.dialog.GridDialog;

public interface OnClickListener {
    void onClick(GridDialog dialog, View view);
}
