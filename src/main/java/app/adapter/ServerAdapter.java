/*
 * Binds String[] entries to the server_item layout. The first element of each array is the name
 * and the second is the info line. getView and getDropDownView both inflate a fresh row through
 * bindView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnono.dpvip5gnet.ovpn3.R;

import java.util.ArrayList;

public class ServerAdapter extends ArrayAdapter<String[]> {

    public ServerAdapter(Context context, ArrayList<String[]> items  ) {
        super(context, R.layout.server_item, items);
    }
    
    
    /**
     * Each item must hold at least two elements, and the second must be non-null. Otherwise the
     * indexing or the isEmpty call throws, and nothing here catches it.
     */
    public View bindView(int position, ViewGroup parent){
        final View _layout =
            LayoutInflater.from(getContext()).
                inflate(R.layout.server_item, parent, false);
        
        TextView server_name = _layout.findViewById(R.id.name);
        TextView server_info = _layout.findViewById(R.id.info);

        server_name.setText(super.getItem(position)[0]);
        server_info.setText(super.getItem(position)[1]);

        // An empty second element hides the info line completely.
        server_info.setVisibility(super.getItem(position)[1].isEmpty() ? View.GONE:View.VISIBLE);

        return _layout;
    }


    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, parent);
    }

    @Override
    public String[] getItem(int position) {
        return super.getItem(position);
    }

}
