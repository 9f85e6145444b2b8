/*
 * Database is the plain state shared by all dialog parts: Config writes options, Initer stores the
 * views it inflates, Property reads them back, and Control toggles isDismissing.
 */
package per.xjx.grid.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

import per.xjx.grid.dialog.internal.BaseAdapter;
import per.xjx.grid.dialog.listener.OnBackPressListener;
import per.xjx.grid.dialog.listener.OnCancelListener;
import per.xjx.grid.dialog.listener.OnClickListener;
import per.xjx.grid.dialog.listener.OnDismissListener;
import per.xjx.grid.dialog.listener.OnItemClickListener;

@SuppressWarnings("all")
public class Database {
    /**
     * Marks an unset resource id, animation or margin side.
     */
    public static final int INVALID = -1;
    Context context;
    ViewGroup decorView;
    ViewGroup rootView;
    ViewGroup contentContainer;
    GridView gridView;
    BaseAdapter adapter;
    View headerView;
    View footerView;
    ViewGroup headerContainer;
    ViewGroup footerContainer;
    public ArrayList<OnItemClickListener> onItemClickListener = new ArrayList<>();
    OnClickListener onClickListener;
    OnDismissListener onDismissListener;
    OnCancelListener onCancelListener;
    OnBackPressListener onBackPressListener;
    boolean isCancelable = true;
    /**
     * True from the start of the out animation until the root view is removed.
     */
    boolean isDismissing;
    int contentBackgroundResource = R.color.dialogplus_card_shadow;
    int headerViewResourceId = INVALID;
    int footerViewResourceId = INVALID;
    int inAnimation = INVALID;
    int outAnimation = INVALID;
    int overlayBackgroundResource = R.color.dialogplus_black_overlay;
    int columnCount = 1;
    int gravity = Gravity.BOTTOM;
    /**
     * Each array holds left, top, right, bottom; padding and outMostMargin default to 0, while
     * margin is filled with INVALID when Config is built.
     */
    final int[] margin = new int[4];
    final int[] padding = new int[4];
    final int[] outMostMargin = new int[4];
    /**
     * A single shared instance: Config changes its width, height and gravity in place, and show()
     * applies it to the content container.
     */
    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
    );

    Database(Context context){
        this.context=context;
    }

}
