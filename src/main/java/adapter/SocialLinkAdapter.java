/*
 * Lists SocialLink items in the stock one-line row, putting each link's title in place of the text
 * ArrayAdapter would choose by default.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import util.SocialLink;

/** A row a social link, showing its title. */
public class SocialLinkAdapter extends ArrayAdapter<SocialLink> {

    public SocialLinkAdapter(Context context, ArrayList<SocialLink> socialLinks) {
        super(context, android.R.layout.simple_list_item_1, socialLinks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the base row, whose stock layout root is a TextView, and then overwrites its
        // text, which ArrayAdapter would otherwise take from toString().
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle());
        return row;
    }
}
