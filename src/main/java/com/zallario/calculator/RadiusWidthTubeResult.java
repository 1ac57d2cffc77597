package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Results for a tube given its inner radius and wall width; the outer radius is r + width.
 */
public class RadiusWidthTubeResult extends ButtonGridAdapter {

	private double radius;
	private double height;
	private double hollowVolume;
	private double solidVolume;
	private double innerSurfaceArea;
	private double outerSurfaceArea;
	private Complex[] values;
	private double width;

	public RadiusWidthTubeResult(double r, double width, double height) {
		this.radius = r;
		this.height = height;
		this.width = width;
		// With r = 1, width = 1 and height = 1 the outer radius is 2, so solidVolume = 4π − π =
		// 3π and outerSurfaceArea = 4π.
		double outerRadius = width + r;
		hollowVolume = Math.PI*r*r*height;
		solidVolume = Math.PI*outerRadius*outerRadius*height - hollowVolume;
		innerSurfaceArea = 2.0*Math.PI*r*height;
		outerSurfaceArea = outerRadius*2.0*Math.PI*height;

		// Index order 0 solidVolume, 1 hollowVolume, 2 outer area, 3 inner area must match the
		// bindButton indices in getView.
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

		((ImageView)convertView.findViewById(R.id.image)).setImageResource(R.drawable.tube1);
		((TextView)convertView.findViewById(R.id.r)).setText("r = " + Double.toString(radius));

		((TextView)convertView.findViewById(R.id.w)).setText("w = " + Double.toString(width));
		((TextView)convertView.findViewById(R.id.L)).setText("L = " + Double.toString(height));

		// As in the two-radius tube, the solid_volume button is bound to index 0 and shows
		// solidVolume, keeping text and handed-out value in step.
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
	public RadiusWidthTubeResult copy() {
		// Passes the width rather than the outer radius, because the constructor adds r to it
		// again.
		return new RadiusWidthTubeResult(radius, width, height);
	}

	@Override
	protected Complex[] createOperations() {
		return values;
	}


}
