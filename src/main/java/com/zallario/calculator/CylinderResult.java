/*
 * Computes a solid cylinder's volume, total surface area and curved surface area once at
 * construction and shows them with the inputs on an inflated layout. It also exposes them as
 * Complex values whose array positions match the button indices used in getView.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CylinderResult extends ButtonGridAdapter {

	private double volume;
	private double totalSurfaceArea;
	private double curvedSurfaceArea;
	private Complex[] values;
	private double radius;
	private double height;

	public CylinderResult(double r, double height) {
		this.radius = r;
		this.height = height;
		volume = Math.PI*r*r*height;
		// Total area is the two end discs plus the curved side; with r = 1 and height = 2 that is
		// 2π + 4π = 6π, while volume is 2π.
		totalSurfaceArea = 2.0*Math.PI*r*r + Math.PI*2.0*r*height;
		curvedSurfaceArea = Math.PI*2.0*r*height;

		// The order 0 volume, 1 total area, 2 curved area must match the bindButton indices in
		// getView.
		values = new Complex[3];
		values[0] = new Complex(volume, 1L, 0.0, 1L);
		values[1] = new Complex(totalSurfaceArea, 1L, 0.0, 1L);
		values[2] = new Complex(curvedSurfaceArea, 1L, 0.0, 1L);
	}

	@Override
	public int getLayoutId() {
		return R.layout.solid_cylinder_result;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		if( convertView == null )
			convertView = li.inflate(R.layout.solid_cylinder_result, null);

		((ImageView)convertView.findViewById(R.id.image)).setImageResource(R.drawable.solid_cylinder);
		((TextView)convertView.findViewById(R.id.r)).setText("r = " + Double.toString(radius));
		((TextView)convertView.findViewById(R.id.L)).setText("L = " + Double.toString(height));

		Button b = ((Button)convertView.findViewById(R.id.volume));
		bindButton(b, 0);
		b.setText(Double.toString(volume));

		b = ((Button)convertView.findViewById(R.id.total_surface_area));
		bindButton(b, 1);
		b.setText(Double.toString(totalSurfaceArea));

		b = ((Button)convertView.findViewById(R.id.curved_surface_area));
		b.setText(Double.toString(curvedSurfaceArea));
		bindButton(b, 2);

		return convertView;
	}

	@Override
	public CylinderResult copy() {
		// Builds a fresh instance from the stored inputs, so each copy recomputes its own results
		// and array.
		return new CylinderResult(radius, height);
	}

	@Override
	protected Complex[] createOperations() {
		// Returns the array built in the constructor, not a new one, so repeated calls hand out
		// the same instance.
		return values;
	}

}
