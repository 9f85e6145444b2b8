/*
 * GridDialog builds the dialog's five parts around one Database and hands out the same instances
 * through its getters.
 */
package per.xjx.grid.dialog;

import android.content.Context;

@SuppressWarnings("unused")
public class GridDialog {
    private Database database;
    private Property property;
    private Initer initer;
    private Config config;
    private Control control;
    /**
     * Initer reads the context through Property and casts it to Activity, so passing any other
     * Context throws ClassCastException here.
     */
    public GridDialog(Context context) {
        // Order matters: Initer and Config read from Database and Property.
        database = new Database(context);
        property = new Property(this);
        initer = new Initer(this);
        config = new Config(this);
        control = new Control(this);
    }


    public Property getProperty() {
        return property;
    }

    public Initer getIniter() {
        return initer;
    }

    public Config getConfig() {
        return config;
    }

    public Database getDatabase() {
        return database;
    }

    public Control getControl() {
        return control;
    }
}
