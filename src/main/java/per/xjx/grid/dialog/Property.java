package per.xjx.grid.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;

import per.xjx.grid.dialog.internal.BaseAdapter;
import per.xjx.grid.dialog.internal.InternalUtils;
import per.xjx.grid.dialog.listener.OnBackPressListener;
import per.xjx.grid.dialog.listener.OnCancelListener;
import per.xjx.grid.dialog.listener.OnClickListener;
import per.xjx.grid.dialog.listener.OnDismissListener;
import per.xjx.grid.dialog.listener.OnItemClickListener;

public class Property {
    private final GridDialog dialog;

    Property(GridDialog dialog){
        this.dialog=dialog;
    }

    /**
     * Calls findViewById(int id) on the content view holder of the dialog.
     */
    public View findViewById(int resId) {
        // Returns null for content views before the first show, since the container stays empty
        // until then.
        return dialog.getDatabase().contentContainer.findViewById(resId);
    }

    /**
     * @return The grid view inside the dialog.
     */
    public View getGridView() {
        // Null until the first show inflates the grid.
        return dialog.getDatabase().gridView;
    }

    /**
     * @return The footer inside the dialog.
     */
    public View getFooterView() {
        return InternalUtils.getView(dialog.getDatabase().context, dialog.getDatabase().footerViewResourceId, dialog.getDatabase().footerView);
    }

    /**
     * @return The header inside the dialog.
     */
    public View getHeaderView() {
        return InternalUtils.getView(dialog.getDatabase().context, dialog.getDatabase().headerViewResourceId, dialog.getDatabase().headerView);
    }

    /**
     * @return The {@link Context} of the dialog.
     */
    public Context getContext() {
        return dialog.getDatabase().context;
    }

    /**
     * @return The {@link BaseAdapter} of the dialog.
     */
    public BaseAdapter getAdapter() {
        return dialog.getDatabase().adapter;
    }

    /**
     * @return The animation of appearing.
     */
    public Animation getInAnimation() {
        // With no explicit animation, the default is chosen from the current gravity.
        int inAnim =
                dialog.getDatabase().inAnimation == Database.INVALID ? InternalUtils.getAnimationResource(dialog.getDatabase().gravity, true)
                        : dialog.getDatabase().inAnimation;
        // A new Animation is loaded on each call, so dismiss attaches its listener to its own
        // instance.
        return AnimationUtils.loadAnimation(dialog.getDatabase().context, inAnim);
    }

    /**
     * @return The animation of disappearing.
     */
    public Animation getOutAnimation() {
        int outAnim =
                dialog.getDatabase().outAnimation == Database.INVALID ? InternalUtils.getAnimationResource(dialog.getDatabase().gravity, false)
                        : dialog.getDatabase().outAnimation;
        return AnimationUtils.loadAnimation(dialog.getDatabase().context, outAnim);
    }


    /**
     * @return The {@link FrameLayout.LayoutParams} for the content view inside this dialog.
     */
    public FrameLayout.LayoutParams getContentParams() {
        // Returns the stored object itself, so changes to it alter the dialog's content layout.
        return dialog.getDatabase().params;
    }

    /**
     * @return Whether the dialog is cancelable.
     */
    public boolean isCancelable() {
        return dialog.getDatabase().isCancelable;
    }

    /**
     * @return The {@link ArrayList<OnItemClickListener>} which store all the list to
     * listener to the {@link android.widget.AdapterView.OnItemClickListener} events.
     */
    public ArrayList<OnItemClickListener> getOnItemClickListener() {
        // The live list, so adding to it here is the same as calling addOnItemClickListener.
        return dialog.getDatabase().onItemClickListener;
    }

    /**
     * @return The {@link OnClickListener} which its method would be called
     * if any click events obtained by the dialog.
     */
    public OnClickListener getOnClickListener() {
        return dialog.getDatabase().onClickListener;
    }

    /**
     * @return The {@link OnDismissListener} which its method would be called
     * when the dialog is dismissed.
     */
    public OnDismissListener getOnDismissListener() {
        return dialog.getDatabase().onDismissListener;
    }

    /**
     * @return The {@link OnCancelListener} which its method would be called
     * when the dialog is cancelled.
     */
    public OnCancelListener getOnCancelListener() {
        return dialog.getDatabase().onCancelListener;
    }

    /**
     * @return The {@link OnBackPressListener} which its method would be called
     * if the user press the back button.
     */
    public OnBackPressListener getOnBackPressListener() {
        return dialog.getDatabase().onBackPressListener;
    }


    /**
     * Return a {@link android.widget.FrameLayout.LayoutParams} for the outmost view of the dialog.
     */
    FrameLayout.LayoutParams getOutmostLayoutParams() {
        // A new object on each call. Margins default to 0 unless setOutMostMargin was called.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(dialog.getDatabase().outMostMargin[0], dialog.getDatabase().outMostMargin[1], dialog.getDatabase().outMostMargin[2], dialog.getDatabase().outMostMargin[3]);
        return params;
    }

    /**
     * @return The specified {@link android.widget.FrameLayout.LayoutParams} margin in int array order[left,top,right,bottom], if no specified values, default values would be returned.
     */
    int[] getContentMargin() {
        // Resolves into a new array, so an unset side follows the gravity at each show.
        int minimumMargin = dialog.getDatabase().context.getResources().getDimensionPixelSize(R.dimen.dialogplus_default_center_margin);
        int[] margin = new int[dialog.getDatabase().margin.length];
        for(int i=0;i<dialog.getDatabase().margin.length;i++){
            margin[i]=getMargin(dialog.getDatabase().gravity,dialog.getDatabase().margin[i],minimumMargin);
        }
        return margin;
    }

    /**
     * @return The specified gridView's padding in int array order [left,top,right,bottom]
     */
    int[] getContentPadding(){
        return dialog.getDatabase().padding;
    }

    int getOverlayBackgroundResource() {
        return dialog.getDatabase().overlayBackgroundResource;
    }

    int getContentBackgroundResource() {
        return dialog.getDatabase().contentBackgroundResource;
    }

    private int getMargin(int gravity, int margin, int minimumMargin) {
        switch (gravity) {
            // Only exactly Gravity.CENTER matches. A combined value such as CENTER|TOP falls to
            // the default branch.
            case Gravity.CENTER:
                return margin == Database.INVALID ? minimumMargin : margin;
            default:
                return margin == Database.INVALID ? 0 : margin;
        }
    }

    /**
     * Whether the dialog is showing now.
     */
    public boolean isShowing(){
        // True if any view with this id sits under the content frame, including one added by
        // another GridDialog in the same activity.
        View view=dialog.getDatabase().decorView.findViewById(R.id.dialogplus_outmost_container);
        return view != null;
    }
}
