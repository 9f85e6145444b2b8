/*
 * Builds and shows the dialog in onCreate, setting it up through getConfig's chained setters
 * before show. Its one item listener closes the dialog on any click.
 */
package per.xjx.grid.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * The README's example: a caller's Activity that shows a grid of a few items in three columns.
 */
public class ExampleActivity extends Activity {
    GridDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] items = {"One", "Two", "Three", "Four", "Five", "Six"};
        dialog = new GridDialog(this);
        dialog.getConfig()
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items))
                .setColumnCount(3)
                .addOnItemClickListener((d, item, view, position) -> d.getControl().dismiss());
        dialog.getControl().show();
    }
}
