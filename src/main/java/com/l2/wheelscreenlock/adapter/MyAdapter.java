/*
 * Feeds a grid from an array of drawable resource ids: each position becomes one griditem cell
 * whose picture shows that id. getItem gives the id itself and getItemId gives the position.
 */
package com.l2.wheelscreenlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l2.wheelscreenlock.R;

/**
 * One griditem cell per theme image, in the order of the array.
 */
public class MyAdapter extends BaseAdapter {

	private final Context context;
	private final int[] images;

	public MyAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing cell is inflated, and the picture is set on every call, so a recycled
		// cell never keeps its old image.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.griditem, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.picture)).setImageResource(images[position]);
		return convertView;
	}
}
