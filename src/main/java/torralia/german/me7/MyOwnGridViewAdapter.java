/*
 * Fills the main grid's tiles by reusing the row view the grid hands back, or inflating the layout
 * given at construction when there is none, then putting the item's bitmap into item_image and its
 * title into item_text.
 */
package torralia.german.me7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each ItemDatas of the main grid in the given row layout: its picture and its title.
 */
public class MyOwnGridViewAdapter extends ArrayAdapter<ItemDatas> {
    int layoutResourceId;

    public MyOwnGridViewAdapter(Context context, int layoutResourceId, ArrayList<ItemDatas> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row already holds views from this layout, so only a missing row is inflated;
        // attaching is left to the grid, hence false.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // Each call rewrites both views, so a reused row never keeps the previous tile's picture
        // or title.
        ItemDatas item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        return row;
    }
}//-------END
