package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Results for a tube given its two radii; values holds four results that the buttons hand out by
 * index.
 */
public class TwoRadiusTubeResult extends ButtonGridAdapter {

	private double radius1;
	private double height;
	private double hollowVolume;
	private double solidVolume;
	private double innerSurfaceArea;
	private double outerSurfaceArea;
	private Complex[] values;
	private double radius2;

	public TwoRadiusTubeResult(double r, double radius2, double height) {
		this.radius1 = r;
		this.height = height;
		this.radius2 = radius2;
		// hollowVolume is the cylinder of radius r1, and solidVolume is the r2 cylinder minus it;
		// with r1 = 1, r2 = 2 and height = 1 that is 4π − π = 3π.
		hollowVolume = Math.PI*r*r*height;
		solidVolume = Math.PI*radius2*radius2*height - hollowVolume;
		innerSurfaceArea = 2.0*Math.PI*r*height;
		outerSurfaceArea = 2.0*Math.PI*radius2*height;

		// Index order 0 solidVolume, 1 hollowVolume, 2 outer area, 3 inner area must match the
		// bindButton calls in getView.
		values = new Complex[4];
		values[0] = new Complex(solidVolume, 1L, 0.0, 1L);
		values[1] = new Complex(hollowVolume, 1L, 0.0, 1L);
		values[2] = new Complex(outerSurfaceArea, 1L, 0.0, 1L);
		values[3] = new Complex(innerSurfaceArea, 1L, 0.0, 1L);
	}

	@Override
	public int getLayoutId() {
		return R.layout.tube_result;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		if( convertView == null )
			convertView = li.inflate(R.layout.tube_result, null);

		((ImageView)convertView.findViewById(R.id.image)).setImageResource(R.drawable.tube2);
		((TextView)convertView.findViewById(R.id.r)).setText("r1 = " + Double.toString(radius1));

		((TextView)convertView.findViewById(R.id.w)).setText("r2 = " + Double.toString(radius2));
		((TextView)convertView.findViewById(R.id.L)).setText("L = " + Double.toString(height));

		// The button with id solid_volume is bound to index 0 and shows solidVolume, and
		// hollow_volume shows hollowVolume; both follow the values order.
		Button b = ((Button)convertView.findViewById(R.id.solid_volume));
		bindButton(b, 0);
		b.setText(Double.toString(solidVolume));

		b = ((Button)convertView.findViewById(R.id.hollow_volume));
		bindButton(b, 1);
		b.setText(Double.toString(hollowVolume));

		b = ((Button)convertView.findViewById(R.id.outer_surface_area));
		bindButton(b, 2);
		b.setText(Double.toString(outerSurfaceArea));

		b = ((Button)convertView.findViewById(R.id.inner_surface_area));
		bindButton(b, 3);
		b.setText(Double.toString(innerSurfaceArea));


		return convertView;
	}

	@Override
	public TwoRadiusTubeResult copy() {
		// Rebuilt from the stored inputs, so the copy recomputes its values.
		return new TwoRadiusTubeResult(radius1, radius2, height);
	}

	@Override
	protected Complex[] createOperations() {
		return values;
	}
}
