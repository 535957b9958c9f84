/*
 * Shows a list of Tema entries in a ListView, giving each row its entry's name and choosing a
 * header-style layout for block entries and an item layout for the rest.
 */
package es.pririra.TM3ESO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TemasAdapter  extends ArrayAdapter<Tema> {

	private Context context;
	private ArrayList<Tema> items;

	public TemasAdapter(Context context, int textViewResourceId, List<Tema> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		
		// The caller must pass an ArrayList here, or this cast throws ClassCastException.
		items = (ArrayList<Tema>)objects;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = null;
    	
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // The layout is picked per position, so headers and topics can be mixed in any order
            // in the list.
            if ((items.get(position)).isBloque()) {
            	view = inflater.inflate(R.layout.bloques_item, null);
            } else {
            	view = inflater.inflate(R.layout.temas_item, null);
            }
        }

        if (items != null) {
            Tema item = items.get(position);
            if (item != null) {
              // If the inflated layout has no nombreTema view, the row is returned without text.
              TextView itemView = view.findViewById(R.id.nombreTema);
              if (itemView != null) {
                    itemView.setText(item.getNombre());   
              }
            }
          }      
        return view;    	
    }

}
