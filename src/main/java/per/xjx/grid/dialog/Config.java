/*
 * Config is a fluent setter layer: each method writes one option into the dialog's shared Database
 * and returns the same Config so calls can be chained. Nothing is applied to views here.
 * Control.show and Initer read these values when the dialog is shown, so options set before a show
 * take effect on that show. Margin sides start unset, which lets the displayed margin follow the
 * gravity.
 */
package per.xjx.grid.dialog;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.Arrays;

import per.xjx.grid.dialog.listener.OnBackPressListener;
import per.xjx.grid.dialog.listener.OnCancelListener;
import per.xjx.grid.dialog.listener.OnClickListener;
import per.xjx.grid.dialog.listener.OnDismissListener;
import per.xjx.grid.dialog.listener.OnItemClickListener;

@SuppressWarnings("unused")
public class Config {
    GridDialog dialog;

    /**
     * Blocks creating a Config without a dialog, since every setter dereferences the dialog.
     */
    private Config() {}

    Config(GridDialog dialog){
        this.dialog=dialog;
        // Every side starts as INVALID so Property.getContentMargin resolves it by gravity; a
        // caller passing -1 to setMargin gets the same unset treatment.
        Arrays.fill(dialog.getDatabase().margin, Database.INVALID);
    }

    public Config setAdapter(BaseAdapter adapter) {
        if(adapter==null){
            throw new NullPointerException("Adapter may not be null");
        }
        // The caller's adapter is wrapped, together with the dialog, in the package's own
        // BaseAdapter, and that wrapper is what the grid receives at the next show.
        dialog.getDatabase().adapter= new per.xjx.grid.dialog.internal.BaseAdapter(dialog,adapter);
        return this;
    }
    public Config setFooter(int id){
        dialog.getDatabase().footerViewResourceId=id;
        return this;
    }
    public Config setFooter(View view){
        dialog.getDatabase().footerView=view;
        return this;
    }
    /**
     * Read at each show and passed to GridView.setNumColumns; the default is one column.
     */
    public Config setColumnCount(int count){
        dialog.getDatabase().columnCount=count;
        return this;
    }

    public Config setHeader(int id){
        dialog.getDatabase().headerViewResourceId=id;
        return this;
    }

    public Config setHeader(View view){
        dialog.getDatabase().headerView=view;
        return this;
    }

    public Config setCancelable(boolean state){
        dialog.getDatabase().isCancelable=state;
        return this;
    }

    /**
     * @deprecated Use {@link #setContentBackgroundResource(int)} instead.
     */
    @Deprecated
    public Config setBackgroundColorResId(int resId){
        return setContentBackgroundResource(resId);
    }

    public Config setContentBackgroundResource(int resId){
        dialog.getDatabase().contentBackgroundResource=resId;
        return this;
    }

    public Config setOverlayBackgroundResource(int resId){
        dialog.getDatabase().overlayBackgroundResource=resId;
        return this;
    }

    /**
     * Gravity is stored twice. The Database copy picks the default animations and margin defaults,
     * while params.gravity places the content container inside the overlay.
     */
    public Config setGravity(int gravity){
        dialog.getDatabase().gravity=gravity;
        dialog.getDatabase().params.gravity=gravity;
        return this;
    }

    public Config setInAnimation(int inAnimResource){
        dialog.getDatabase().inAnimation=inAnimResource;
        return this;
    }

    public Config setOutAnimation(int outAnimResource){
        dialog.getDatabase().outAnimation=outAnimResource;
        return this;
    }

    /**
     * Applied as margins of the root view, in the order left, top, right, bottom; these default to
     * 0, unlike the setMargin sides.
     */
    public Config setOutMostMargin(int left,int top,int right,int bottom){
        dialog.getDatabase().outMostMargin[0]=left;
        dialog.getDatabase().outMostMargin[1]=top;
        dialog.getDatabase().outMostMargin[2]=right;
        dialog.getDatabase().outMostMargin[3]=bottom;
        return this;
    }

    public Config setMargin(int left, int top, int right, int bottom){
        dialog.getDatabase().margin[0]=left;
        dialog.getDatabase().margin[1]=top;
        dialog.getDatabase().margin[2]=right;
        dialog.getDatabase().margin[3]=bottom;
        return this;
    }

    /**
     * Set on the grid view, not on the container, at each show.
     */
    public Config setPadding(int left,int top,int right,int bottom){
        dialog.getDatabase().padding[0]=left;
        dialog.getDatabase().padding[1]=top;
        dialog.getDatabase().padding[2]=right;
        dialog.getDatabase().padding[3]=bottom;
        return this;
    }

    /**
     * Appends rather than replaces, so the same listener added twice is kept twice.
     */
    public Config addOnItemClickListener(OnItemClickListener listener) {
        dialog.getDatabase().onItemClickListener.add(listener);
        return this;
    }

    public Config setOnClickListener(OnClickListener listener) {
        dialog.getDatabase().onClickListener=listener;
        return this;
    }

    public Config setOnDismissListener(OnDismissListener listener){
        dialog.getDatabase().onDismissListener=listener;
        return this;
    }

    public Config setOnCancelListener(OnCancelListener listener){
        dialog.getDatabase().onCancelListener=listener;
        return this;
    }

    public Config setOnBackPressListener(OnBackPressListener listener){
        dialog.getDatabase().onBackPressListener=listener;
        return this;
    }

    /**
     * Width and height write into the one shared params object that show() gives the content
     * container; the defaults are MATCH_PARENT wide and WRAP_CONTENT high.
     */
    public Config setContentHeight(int height){
        dialog.getDatabase().params.height=height;
        return this;
    }

    public Config setContentWidth(int width){
        dialog.getDatabase().params.width=width;
        return this;
    }


}
