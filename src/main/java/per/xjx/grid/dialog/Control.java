/*
 * Control puts the dialog on screen and takes it off. show() applies the configured layout,
 * rebuilds the content through Initer, and adds the overlay to the activity's content view with
 * the in animation. dismiss() plays the out animation and removes the root view once it ends,
 * using Database.isDismissing so that overlapping dismiss calls do nothing.
 */
package per.xjx.grid.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

@SuppressWarnings("unused")
public class Control {
    private GridDialog dialog;

    public Control(GridDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.getDatabase().rootView.setLayoutParams(dialog.getProperty().getOutmostLayoutParams());
        View outmostView=dialog.getDatabase().rootView.findViewById(R.id.dialogplus_outmost_container);
        outmostView.setBackgroundResource(dialog.getProperty().getOverlayBackgroundResource());
        dialog.getDatabase().contentContainer.setLayoutParams(dialog.getProperty().getContentParams());
        dialog.getIniter().initContentViewBeforeShow();
        View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event acts, and false is returned so the touch is not consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dialog.getProperty().isCancelable()) {
                        if(dialog.getProperty().getOnCancelListener()!=null){
                            dialog.getProperty().getOnCancelListener().onCancel(dialog);
                        }
                        dialog.getControl().dismiss();
                    }
                }
                return false;
            }
        };
        outmostView.setOnTouchListener(onCancelableTouchListener);
        // Layout and content are refreshed before this check, so calling show() on a visible
        // dialog rebuilds its content without adding it twice or replaying the animation.
        if(dialog.getProperty().isShowing()){
            return;
        }
        dialog.getDatabase().decorView.addView(outmostView);
        dialog.getDatabase().contentContainer.startAnimation(dialog.getProperty().getInAnimation());
        dialog.getDatabase().contentContainer.requestFocus();
    }


    public void dismiss() {
        if (dialog.getDatabase().isDismissing) {
            return;
        }
        Animation outAnim = dialog.getProperty().getOutAnimation();
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after the animation callback returns; isDismissing
                // is cleared only then, and the dismiss listener sees the view already removed.
                dialog.getDatabase().decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.getDatabase().decorView.removeView(dialog.getDatabase().rootView);
                        dialog.getDatabase().isDismissing = false;
                        if(dialog.getProperty().getOnDismissListener()!=null){
                            dialog.getProperty().getOnDismissListener().onDismiss(dialog);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dialog.getDatabase().contentContainer.startAnimation(outAnim);
        // Set after the animation starts; until the posted removal clears it, further dismiss
        // calls return at once.
        dialog.getDatabase().isDismissing = true;
    }
}
