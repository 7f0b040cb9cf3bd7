/*
 * Draws each nearby-list row as a name and a distance, read from two index-aligned lists that the
 * activity also fills.
 */
package com.lanbeRix.apteka;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NearAdapter extends ArrayAdapter<String> {
	private final Context context;
	private ArrayList<String> names;
	private ArrayList<String> distances;


	public NearAdapter(Context context, ArrayList<String> names, ArrayList<String> distances) {
		// Passing names to the superclass makes the row count follow names, so distances needs an
		// entry at every index of names.
		super(context, R.layout.lv_layout, names);
		this.context = context;
		this.names = names;
		this.distances = distances;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused, and both fonts are
		// loaded again each time.
		View rowView = inflater.inflate(R.layout.lv_layout, parent, false);
		TextView tvName = (TextView) rowView.findViewById(R.id.textView_name);
		TextView tvDistance = (TextView) rowView
				.findViewById(R.id.textView_distance);
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				 "Roboto-Medium.ttf");
		Typeface fontB = Typeface.createFromAsset(context.getAssets(),
				 "Roboto-Black.ttf");
		tvName.setTypeface(font);
		tvDistance.setTypeface(fontB);
		tvName.setText(names.get(position));
		// The raw distance string gets a unit suffix, so "350" shows as "350 m ".
		tvDistance.setText(distances.get(position).concat(" m "));
		return rowView;
	}

}
