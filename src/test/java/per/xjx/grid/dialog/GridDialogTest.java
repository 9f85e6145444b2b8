/*
 * Robolectric tests that drive GridDialog inside a real Activity and check what a user would meet:
 * items in columns, item and header clicks, dismiss and cancel order, margins, colours and
 * animations. setUp gives each test a dialog on a four-item adapter whose cancel and dismiss
 * listeners append to calls. Asserting that list therefore checks both which callbacks ran and in
 * what order. Tests show through show(), which idles the main looper, and finish animations with
 * idlePastAnimation, because removal and the dismiss callback wait for the out animation.
 */
package per.xjx.grid.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import per.xjx.grid.dialog.listener.OnItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class GridDialogTest {
    private Activity activity;
    private GridDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() creates, starts and resumes the Activity, so its content frame is ready for the
        // overlay.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new GridDialog(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"A", "B", "C", "D"});
        dialog.getConfig().setAdapter(adapter)
                .setOnCancelListener(d -> calls.add("cancel"))
                .setOnDismissListener(d -> calls.add("dismiss"));
    }

    private GridView show(GridDialog d) {
        d.getControl().show();
        // Runs posted work so the grid is laid out and has child views before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) d.getProperty().getGridView();
    }

    private static void idlePastAnimation() {
        // A full second of looper time takes these tests past the animations, so anything waiting
        // on their end has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touchOverlay(float x, float y) {
        // Only ACTION_DOWN is sent, in rootView's coordinates; the tests see cancel from the down
        // alone.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        dialog.getDatabase().rootView.dispatchTouchEvent(down);
    }

    private void pressBack() {
        // Down then up through the Activity, as a real key press; the tests count one back
        // callback per pair.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int color(View view) {
        // Casts to ColorDrawable, so the view's background must be a plain colour such as one set
        // from a colour resource.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsTheCallersItemsInColumnsUnderTheContentFrame() {
        // create() alone runs onCreate, where show is called; the in animation is already on the
        // content before the Activity starts.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).create();
        GridDialog shown = controller.get().dialog;
        assertNotNull(shown.getDatabase().contentContainer.getAnimation());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getProperty().isShowing());
        // The overlay is added into the Activity's android.R.id.content frame rather than a
        // separate window.
        assertSame(controller.get().findViewById(android.R.id.content), shown.getDatabase().rootView.getParent());
        GridView grid = (GridView) shown.getProperty().getGridView();
        assertEquals(3, grid.getNumColumns());
        assertEquals(6, grid.getAdapter().getCount());
        // With three columns, child 3 is the first cell of the second row, item "Four".
        assertEquals("Four", ((TextView) grid.getChildAt(3)).getText().toString());
        try {
            // setAdapter rejects null at once with this message.
            shown.getConfig().setAdapter(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Adapter may not be null", e.getMessage());
        }
        GridView changed = show(dialog);
        // ArrayAdapter.sort notifies its observers, and the grid observes the caller's adapter, so
        // A, B, C, D redraws as D, C, B, A with D in child 0.
        adapter.sort(Comparator.reverseOrder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D", ((TextView) changed.getChildAt(0)).getText().toString());
    }

    @Test
    public void itemClickReachesEveryListenerAddedAndPassesOverNull() {
        List<Object[]> clicks = new ArrayList<>();
        OnItemClickListener listener = (d, item, view, position) -> clicks.add(new Object[]{d, item, view, position});
        // The same listener is added twice around a null; both copies run and the null is skipped,
        // so one click records two entries.
        dialog.getConfig().setColumnCount(2).addOnItemClickListener(listener)
                .addOnItemClickListener(null).addOnItemClickListener(listener);
        // With two columns, child 1 is "B" at position 1, top right.
        View second = show(dialog).getChildAt(1);
        second.performClick();
        assertEquals(2, clicks.size());
        for (Object[] click : clicks) {
            // Each call gets the dialog, the adapter's item, the clicked view itself and its
            // position.
            assertArrayEquals(new Object[]{dialog, "B", second, 1}, click);
        }
    }

    @Test
    public void headerStandsAboveTheGridAndFooterBelow() {
        View footer = new TextView(activity);
        footer.setId(View.generateViewId());
        // Header given as a layout id, footer as a ready view with a fresh id so it can be found
        // again.
        dialog.getConfig().setHeader(android.R.layout.simple_list_item_2).setFooter(footer);
        GridView grid = show(dialog);
        // The grid's parent frame is a child of contentContainer and holds header holder, grid and
        // footer holder as children 0, 1 and 2.
        ViewGroup content = (ViewGroup) grid.getParent();
        assertSame(dialog.getDatabase().contentContainer, content.getParent());
        assertSame(grid, content.getChildAt(1));
        View header = dialog.getProperty().findViewById(android.R.id.text2);
        // text2's parent is the inflated layout's root, whose parent is child 0; so the header
        // sits in a holder, as the footer sits directly in child 2.
        assertSame(content.getChildAt(0), header.getParent().getParent());
        assertSame(footer, dialog.getProperty().findViewById(footer.getId()));
        assertSame(content.getChildAt(2), footer.getParent());
        assertSame(footer, dialog.getProperty().getFooterView());
    }

    @Test
    public void clickOnAHeaderViewReachesAListenerSetAfterShow() {
        dialog.getConfig().setHeader(android.R.layout.simple_list_item_2);
        show(dialog);
        List<View> clicked = new ArrayList<>();
        // The listener is set after show, and the click below still reaches it.
        dialog.getConfig().setOnClickListener((d, view) -> {
            assertSame(dialog, d);
            clicked.add(view);
        });
        View text = dialog.getProperty().findViewById(android.R.id.text2);
        // The view reported is text2 itself, the clicked child inside the header, not the header's
        // root.
        text.performClick();
        assertEquals(List.of(text), clicked);
    }

    @Test
    public void dismissRemovesTheOverlayOnceAfterTheAnimation() {
        show(dialog);
        dialog.getControl().dismiss();
        Animation out = dialog.getDatabase().contentContainer.getAnimation();
        // A second dismiss during the out animation is ignored: the same animation stays and
        // dismiss is recorded once.
        dialog.getControl().dismiss();
        assertSame(out, dialog.getDatabase().contentContainer.getAnimation());
        // Still showing until the out animation ends; only then is the overlay removed.
        assertTrue(dialog.getProperty().isShowing());
        idlePastAnimation();
        assertFalse(dialog.getProperty().isShowing());
        // A plain dismiss records no cancel.
        assertEquals(List.of("dismiss"), calls);
    }

    @Test
    public void touchOutsideTheContentCancelsOnlyWhenCancelable() {
        TextView title = new TextView(activity);
        title.setText("Title");
        dialog.getConfig().setHeader(title);
        show(dialog);
        // On the header's text, which takes no touch itself.
        touchOverlay(1, dialog.getDatabase().contentContainer.getTop() + 1);
        // The touch inside the content adds nothing to calls; next, with cancelable off, a touch
        // at (1, 1) on the overlay does nothing either.
        dialog.getConfig().setCancelable(false);
        touchOverlay(1, 1);
        idlePastAnimation();
        assertEquals(List.of(), calls);
        assertTrue(dialog.getProperty().isShowing());
        dialog.getConfig().setCancelable(true);
        touchOverlay(1, 1);
        idlePastAnimation();
        // Once cancelable, the same touch cancels first, then dismiss follows after the out
        // animation.
        assertEquals(List.of("cancel", "dismiss"), calls);
        assertFalse(dialog.getProperty().isShowing());
    }

    @Test
    public void backPressActsOnceAndCancelsOnlyWhenCancelable() {
        dialog.getConfig().setCancelable(false).setOnBackPressListener(d -> calls.add("back"));
        // Show leaves focus on the grid inside the dialog.
        assertTrue(show(dialog).hasFocus());
        pressBack();
        idlePastAnimation();
        // Not cancelable: the back listener still runs once for the press, but nothing cancels.
        assertEquals(List.of("back"), calls);
        assertTrue(dialog.getProperty().isShowing());
        dialog.getConfig().setCancelable(true);
        pressBack();
        idlePastAnimation();
        // Cancelable: back listener first, then cancel, then dismiss after the animation.
        assertEquals(List.of("back", "back", "cancel", "dismiss"), calls);
        assertFalse(dialog.getProperty().isShowing());
    }

    @Test
    public void layoutAndLookAreAppliedAtShowWithTheMarginRule() {
        // INVALID margin sides take a default; with CENTER gravity that default is the centre
        // margin dimension, while 5 and 7 are kept.
        dialog.getConfig().setGravity(Gravity.CENTER).setContentWidth(200).setContentHeight(300)
                .setMargin(5, Database.INVALID, 7, Database.INVALID).setPadding(1, 2, 3, 4)
                .setOutMostMargin(8, 9, 10, 11)
                .setContentBackgroundResource(R.color.dialogplus_black_overlay)
                .setOverlayBackgroundResource(R.color.dialogplus_card_shadow);
        GridView grid = show(dialog);
        // The params the property exposes are the same object set on contentContainer.
        assertSame(dialog.getProperty().getContentParams(), dialog.getDatabase().contentContainer.getLayoutParams());
        assertArrayEquals(new int[]{Gravity.CENTER, 200, 300}, new int[]{
                dialog.getProperty().getContentParams().gravity,
                dialog.getProperty().getContentParams().width,
                dialog.getProperty().getContentParams().height});
        // Padding lands on the grid itself, setMargin on the grid's parent frame and
        // setOutMostMargin on the overlay.
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{
                grid.getPaddingLeft(), grid.getPaddingTop(), grid.getPaddingRight(), grid.getPaddingBottom()});
        ViewGroup.MarginLayoutParams overlay = (ViewGroup.MarginLayoutParams) dialog.getDatabase().rootView.getLayoutParams();
        assertArrayEquals(new int[]{8, 9, 10, 11},
                new int[]{overlay.leftMargin, overlay.topMargin, overlay.rightMargin, overlay.bottomMargin});
        int center = activity.getResources().getDimensionPixelSize(R.dimen.dialogplus_default_center_margin);
        // Given 5, INVALID, 7, INVALID, the result is 5, centre, 7, centre.
        assertArrayEquals(new int[]{5, center, 7, center}, margins((View) grid.getParent()));
        // The content background colours the grid's parent frame, and the overlay background
        // colours rootView.
        assertEquals(activity.getColor(R.color.dialogplus_black_overlay), color((View) grid.getParent()));
        assertEquals(activity.getColor(R.color.dialogplus_card_shadow), color(dialog.getDatabase().rootView));
        dialog.getControl().dismiss();
        idlePastAnimation();

        GridDialog other = new GridDialog(activity);
        // CENTER | TOP is not CENTER, so the INVALID sides become 0 instead of the centre margin
        // and the given 6 stays: 0, 6, 0, 0.
        other.getConfig().setAdapter(adapter).setGravity(Gravity.CENTER | Gravity.TOP)
                .setMargin(Database.INVALID, 6, Database.INVALID, Database.INVALID)
                .setBackgroundColorResId(android.R.color.white);
        View otherContent = (View) show(other).getParent();
        assertArrayEquals(new int[]{0, 6, 0, 0}, margins(otherContent));
        // setBackgroundColorResId colours the content frame, and the overlay keeps the default
        // black overlay colour.
        assertEquals(activity.getColor(android.R.color.white), color(otherContent));
        assertEquals(activity.getColor(R.color.dialogplus_black_overlay), color(other.getDatabase().rootView));
    }

    private static int[] margins(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
    }

    /**
     * Shows and dismisses a dialog of the given gravity and returns, for its in animation at the
     * start and its out animation at the end, the content's offset down and its alpha.
     */
    private float[] animate(GridDialog d, int gravity) {
        d.getConfig().setAdapter(adapter).setGravity(gravity);
        d.getControl().show();
        // The in animation is sampled at its first frame; the out animation at its last, after
        // dismiss replaces it.
        Transformation in = at(d.getDatabase().contentContainer.getAnimation(), false);
        d.getControl().dismiss();
        Transformation out = at(d.getDatabase().contentContainer.getAnimation(), true);
        idlePastAnimation();
        return new float[]{offset(in), in.getAlpha(), offset(out), out.getAlpha()};
    }

    private static Transformation at(Animation animation, boolean end) {
        // View and parent are both 100 by 100, so a translation relative to the view's size
        // resolves to 100 pixels.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // With start time 0, time 0 is the first frame and getDuration() the last.
        animation.getTransformation(end ? animation.getDuration() : 0, transformation);
        return transformation;
    }

    private static float offset(Transformation transformation) {
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // Vertical translation in pixels; positive is down.
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void defaultAnimationsFollowTheGravityAndGivenOnesWin() {
        // Bottom gravity: the content starts 100 below and ends 100 below, opaque. Top mirrors it
        // at -100, and centre keeps position while alpha is 0 at both ends.
        assertArrayEquals(new float[]{100, 1, 100, 1}, animate(dialog, Gravity.BOTTOM), 0.01f);
        assertArrayEquals(new float[]{-100, 1, -100, 1}, animate(new GridDialog(activity), Gravity.TOP), 0.01f);
        assertArrayEquals(new float[]{0, 0, 0, 0}, animate(new GridDialog(activity), Gravity.CENTER), 0.01f);
        GridDialog given = new GridDialog(activity);
        given.getConfig().setInAnimation(R.anim.fade_in).setOutAnimation(R.anim.slide_out_top);
        // Given animations win over the bottom default: in fades up from alpha 0, and out slides
        // up by 100 at full alpha.
        assertArrayEquals(new float[]{0, 0, -100, 1}, animate(given, Gravity.BOTTOM), 0.01f);
    }

    @Test
    public void showsAgainFromTheDismissListenerWithTheCurrentSettings() {
        View header = new TextView(activity);
        dialog.getConfig().setHeader(header).setOnDismissListener(d -> {
            // The dismiss listener changes settings and shows again, so the next show must use
            // four columns and centre margins.
            d.getConfig().setColumnCount(4).setGravity(Gravity.CENTER);
            d.getControl().show();
        });
        show(dialog);
        dialog.getControl().dismiss();
        // After the animation the listener has run and the dialog is showing again.
        idlePastAnimation();
        // Once more while it is showing.
        show(dialog);
        assertTrue(dialog.getProperty().isShowing());
        ViewGroup container = dialog.getDatabase().contentContainer;
        // Showing twice leaves one frame in the container and one overlay in android.R.id.content,
        // so nothing is added twice.
        assertEquals(1, container.getChildCount());
        GridView grid = (GridView) dialog.getProperty().getGridView();
        assertSame(container.getChildAt(0), grid.getParent());
        assertEquals(4, grid.getNumColumns());
        int center = activity.getResources().getDimensionPixelSize(R.dimen.dialogplus_default_center_margin);
        // Centre gravity set in the listener gave the centre margin on all four sides.
        assertArrayEquals(new int[]{center, center, center, center}, margins(container.getChildAt(0)));
        // The same header instance sits in the current frame's header holder.
        assertSame(container.getChildAt(0), header.getParent().getParent());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
