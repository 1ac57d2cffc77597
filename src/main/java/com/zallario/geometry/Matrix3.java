/*
 * 3×3 double matrix stored column by column, with factories for rotations about each axis and
 * multiplication of a Vector3.
 */
package com.zallario.geometry;

public class Matrix3
{
	// Column major order.
	public double[] values;

	public Matrix3()
	{
		values = new double[9];
	}

	static Matrix3 rotationX(double angle)
	{
		Matrix3 ret = new Matrix3();
		// The element at row r, column c is values[3*c + r], so values[3] is row 0, column 1.
		ret.values[0] = 1.0;
		ret.values[3] = 0.0;
		ret.values[6] = 0.0;
		ret.values[1] = 0.0;
		ret.values[4] = Math.cos(angle);
		ret.values[7] = -Math.sin(angle);
		ret.values[2] = 0.0;
		ret.values[5] = Math.sin(angle);
		ret.values[8] = Math.cos(angle);

		return ret;
	}

	static Matrix3 rotationY(double angle)
	{
		Matrix3 ret = new Matrix3();
		ret.values[0] = Math.cos(angle);
		ret.values[3] = 0.0;
		ret.values[6] = Math.sin(angle);
		ret.values[1] = 0.0;
		ret.values[4] = 1.0;
		ret.values[7] = 0.0;
		ret.values[2] = -Math.sin(angle);
		ret.values[5] = 0.0;
		ret.values[8] = Math.cos(angle);

		return ret;
	}

	static Matrix3 rotationZ(double angle)
	{
		Matrix3 ret = new Matrix3();
		ret.values[0] = Math.cos(angle);
		ret.values[3] = -Math.sin(angle);
		ret.values[6] = 0.0;
		ret.values[1] = Math.sin(angle);
		ret.values[4] = Math.cos(angle);
		ret.values[7] = 0.0;
		ret.values[2] = 0.0;
		ret.values[5] = 0.0;
		ret.values[8] = 1.0;

		return ret;
	}
	
	public Vector3 apply(Vector3 arg)
	{
		Vector3 ret = new Vector3();
		// Computes the matrix times arg taken as a column vector; e.g. rotationZ(pi/2) maps (1, 0,
		// 0) to (0, 1, 0), up to rounding in cos.
		ret.x = values[0] * arg.x + values[3] * arg.y + values[6] * arg.z;
		ret.y = values[1] * arg.x + values[4] * arg.y + values[7] * arg.z;
		ret.z = values[2] * arg.x + values[5] * arg.y + values[8] * arg.z;
		
		return ret;
	}
}
