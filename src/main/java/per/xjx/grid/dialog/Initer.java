/*
 * Initer builds the dialog's views. The constructor finds the activity's content view and inflates
 * the root container once. initContentViewBeforeShow, called by Control.show, then inflates a
 * fresh grid layout each time, applies padding, header, footer and margins, and places the result
 * in the content container. The back-key and click listeners it sets route events to the listeners
 * held in Database.
 */
package per.xjx.grid.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

@SuppressWarnings("unused")
public class Initer {
    private GridDialog dialog;


    Initer(GridDialog dialog) {
        this.dialog=dialog;
        // The cast requires an Activity context, since the window is needed to find
        // android.R.id.content.
        Activity activity = (Activity) dialog.getProperty().getContext();
        dialog.getDatabase().decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The content view is passed only for layout params and nothing is attached here; show()
        // adds the overlay later.
        dialog.getDatabase().rootView = (ViewGroup) LayoutInflater.from(dialog.getDatabase().context).inflate(R.layout.base_container, dialog.getDatabase().decorView, false);
        dialog.getDatabase().contentContainer = dialog.getDatabase().rootView.findViewById(R.id.dialogplus_content_container);
    }

    public void initContentViewBeforeShow() {
        // The last show's content gives way, and a header or footer View leaves its container.
        if (dialog.getDatabase().headerContainer != null) {
            dialog.getDatabase().headerContainer.removeAllViews();
            dialog.getDatabase().footerContainer.removeAllViews();
        }
        dialog.getDatabase().contentContainer.removeAllViews();
        // This call must come first: it sets gridView, headerContainer and footerContainer, which
        // the padding, header and footer steps below use.
        View contentView = getView(LayoutInflater.from(dialog.getDatabase().context), dialog.getDatabase().rootView);
        int[] padding = dialog.getProperty().getContentPadding();
        dialog.getProperty().getGridView().setPadding(padding[0], padding[1], padding[2], padding[3]);
        View headerView = dialog.getProperty().getHeaderView();
        View footerView = dialog.getProperty().getFooterView();
        if (headerView != null) {
            // Listeners are attached before adding, and a header View supplied by the caller gets
            // them again at each show.
            assignClickListenerRecursively(headerView);
            dialog.getDatabase().headerContainer.addView(headerView);
        }
        if (footerView != null) {
            assignClickListenerRecursively(footerView);
            dialog.getDatabase().footerContainer.addView(footerView);
        }
        // Unset sides are resolved from the current gravity.
        int[] margin = dialog.getProperty().getContentMargin();
        // The grid layout fills the content container, less these margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin[0], margin[1], margin[2], margin[3]);
        contentView.setLayoutParams(params);
        dialog.getDatabase().contentContainer.addView(contentView);
    }

    private View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dialog_grid, viewGroup, false);
        View outMostView = view.findViewById(R.id.dialogplus_outmost2_container);
        outMostView.setBackgroundResource(dialog.getDatabase().contentBackgroundResource);
        dialog.getDatabase().gridView = view.findViewById(R.id.dialogplus_list);
        dialog.getDatabase().gridView.setNumColumns(dialog.getDatabase().columnCount);
        dialog.getDatabase().gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is handled only while the grid has focus. A press acts once, on the
                // key up. The back-press listener runs even when the dialog isn't cancelable, and
                // both key events are consumed either way.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if(dialog.getProperty().getOnBackPressListener()!=null){
                        dialog.getProperty().getOnBackPressListener().onBackPressed(dialog);
                    }
                    if(dialog.getProperty().isCancelable()){
                        if(dialog.getProperty().getOnCancelListener()!=null){
                            dialog.getProperty().getOnCancelListener().onCancel(dialog);
                        }
                        dialog.getControl().dismiss();
                    }
                    return true;
                } else {
                    // Other keys are left to the grid's default handling.
                    return false;
                }
            }
        });
        // Without setAdapter the grid stays empty.
        if (dialog.getDatabase().adapter != null) {
            dialog.getDatabase().gridView.setAdapter(dialog.getDatabase().adapter);
        }
        // Stored so the next show can clear them and this show can add the header and footer.
        dialog.getDatabase().headerContainer = view.findViewById(R.id.dialogplus_header_container);
        dialog.getDatabase().footerContainer = view.findViewById(R.id.dialogplus_footer_container);

        return view;
    }

    /**
     * Recursively walks the given {@link View} and its children and gives every view
     * that has an id and is not an {@link AdapterView} a click listener that forwards
     * the click to the dialog's {@link per.xjx.grid.dialog.listener.OnClickListener}.
     */
    private void assignClickListenerRecursively(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are handled before their parent; the reverse index order has no effect on
            // which views get listeners.
            for (int i = (viewGroup.getChildCount() - 1); i >= 0; i--) {
                View child = viewGroup.getChildAt(i);
                assignClickListenerRecursively(child);
            }
        }

        // AdapterView is skipped because it rejects setOnClickListener with an exception; any
        // click listener already on a view with an id is replaced.
        if (view.getId() != View.NO_ID && !(view instanceof AdapterView)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so one set after show still
                    // receives clicks.
                    if (dialog.getProperty().getOnClickListener() == null) {
                        return;
                    }
                    dialog.getProperty().getOnClickListener().onClick(dialog, v);
                }
            });
        }
    }


}
