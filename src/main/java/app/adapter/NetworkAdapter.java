/*
 * Shows a list of JSON objects as rows of the network_item layout, used for both the closed view
 * and the drop-down view of a list widget. getView and getDropDownView both hand off to bindView,
 * which inflates a new row, fills a name and an info line from string fields of the item, hides
 * the info line when it is empty and picks an icon by keyword. getCount and getItem read the items
 * field directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.dpvip5gnet.ovpn3.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Uses the raw ArrayAdapter type, so getItem returns Object and getPosition has to cast back to
 * JSONObject.
 */
public class NetworkAdapter extends ArrayAdapter {
    /**
     * Public and reassignable; getCount and getItem read whatever list this field holds when they
     * are called.
     */
    public List<JSONObject> items;
    public Context context;
    public NetworkAdapter(Context context, List<JSONObject> items  ) {
        super(context, R.layout.network_item, items);
        this.items = items;
        this.context = context;
    }
        
    
    /**
     * Inflates a fresh row on every call and never reuses a recycled view. The parent is passed
     * only for layout parameters; attachToRoot is false, so the caller adds the row itself.
     */
    public View bindView(int position, ViewGroup parent){
        final View _layout =
            LayoutInflater.from(context).
                inflate(R.layout.network_item, parent, false);
        
        ImageView icon = _layout.findViewById(R.id.icon);
        TextView network_name = _layout.findViewById(R.id.name);
        TextView network_desc = _layout.findViewById(R.id.info);

        // Every exception is swallowed here, for example a JSONException for a missing key or an
        // out-of-range position. The row is still returned, keeping whatever was set before the
        // failure plus the layout's own defaults.
        try {
            JSONObject item = items.get(position);
            network_name.setText(item.getString(app.util.AppUtils.decryptString("",       "")));
            network_desc.setText(item.getString(app.util.AppUtils.decryptString("",       "")));

            // GONE rather than INVISIBLE, so an empty info string takes no space in the row.
            network_desc.setVisibility(        item.getString(app.util.AppUtils.decryptString("",       "")).isEmpty() ? View.GONE:View.VISIBLE);
            // Lower-casing makes the keyword checks below ignore case, provided the keywords are
            // themselves lower case. The first matching branch wins, so the order of the chain
            // decides ties. A value that matches none of them gets the launcher icon.
            String lower = item.getString(app.util.AppUtils.decryptString("",    "")).toLowerCase();
            // Pick the icon from keywords found in the lower-cased value
            if(lower.contains(app.util.AppUtils.decryptString("","")) || lower.contains(app.util.AppUtils.decryptString("","")))icon.setImageResource(R.drawable.ic_data);
            else if(lower.contains(app.util.AppUtils.decryptString("",         ""))) icon.setImageResource(R.drawable.ic_etisalat);
            else if(lower.contains(app.util.AppUtils.decryptString("",            ""))) icon.setImageResource(R.drawable.ic_du);
            else if(lower.contains(app.util.AppUtils.decryptString("",            ""))) icon.setImageResource(2131231184);
            else if(lower.contains(app.util.AppUtils.decryptString("",                ""))) icon.setImageResource(R.drawable.ic_stc);
            else if(lower.contains(app.util.AppUtils.decryptString("",              ""))) icon.setImageResource(R.drawable.ic_mobily);
            else if(lower.contains(app.util.AppUtils.decryptString("",             "")) || lower.contains(app.util.AppUtils.decryptString("",                ""))) icon.setImageResource(2131231179);
            else if(lower.contains(app.util.AppUtils.decryptString("",               ""))) icon.setImageResource(2131231180);
            else if(lower.contains(app.util.AppUtils.decryptString("",      ""))) icon.setImageResource(2131231141);
            else if(lower.contains(app.util.AppUtils.decryptString("",  ""))) icon.setImageResource(R.drawable.ic_dhiraagu);
            else if(lower.contains(app.util.AppUtils.decryptString("",       ""))) icon.setImageResource(R.drawable.ic_lebera);
            else if(lower.contains(app.util.AppUtils.decryptString("",  ""))) icon.setImageResource(2131231125);
            else if(lower.contains(app.util.AppUtils.decryptString("",    ""))) icon.setImageResource(2131231082);
            else if(lower.contains(app.util.AppUtils.decryptString("",  ""))) icon.setImageResource(2131231099);
            else if(lower.contains(app.util.AppUtils.decryptString("",       ""))) icon.setImageResource(R.drawable.ic_starhub);
            else if(lower.contains(app.util.AppUtils.decryptString("",  ""))) icon.setImageResource(R.drawable.ic_imagin);
            else if(lower.contains(app.util.AppUtils.decryptString("",        ""))) icon.setImageResource(R.drawable.ic_whatsapp);
            else if(lower.contains(app.util.AppUtils.decryptString("",         ""))) icon.setImageResource(R.drawable.ic_facebook);
            else if(lower.contains(app.util.AppUtils.decryptString("",           ""))) icon.setImageResource(R.drawable.ic_twitter);
            else if(lower.contains(app.util.AppUtils.decryptString("",          ""))) icon.setImageResource(R.drawable.ic_youtube);
            else if(lower.contains(app.util.AppUtils.decryptString("",         ""))) icon.setImageResource(R.drawable.ic_wechat);
            else if(lower.contains(app.util.AppUtils.decryptString("",          ""))) icon.setImageResource(R.drawable.ic_netflix);
            else if(lower.contains(app.util.AppUtils.decryptString("",            ""))) icon.setImageResource(R.drawable.ic_tiktok);
            else icon.setImageResource(R.drawable.ic_launcher);

        } catch (Exception ignored){}

        // Returned whether or not binding succeeded.
        return _layout;
    }

    @Override
    public int getCount() {
        // Counts from the field, not from the superclass, so both must refer to the same list.
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down uses the same row layout and binding as the closed view.
        return bindView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, parent);
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // Throws ClassCastException for anything that is not a JSONObject. Otherwise the
        // superclass returns its index, or -1 when it is absent.
        return super.getPosition((JSONObject) item);
    }

}
