/*
 * A CursorAdapter that creates every list row and drop-down row by inflating a layout resource
 * given at construction; both start as the same resource, and the LayoutInflater is looked up once
 * from the context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatingCursorAdapter extends CursorAdapter {

    private int resourceId, dropDownResourceId;

    private LayoutInflater inflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int resourceId, Cursor cursor,
                                  boolean autoRequery) {
        super(context, cursor, autoRequery);

        this.resourceId = this.dropDownResourceId = resourceId;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false returns the row unattached, with layout parameters taken from parent.
        return inflater.inflate(resourceId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownResourceId, parent, false);
    }

}
