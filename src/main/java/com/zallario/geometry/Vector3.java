package com.zallario.geometry;

public class Vector3 
{
	public Vector3()
	{
		
	}

	public Vector3(double _x, double _y, double _z)
	{
		x = _x;
		y = _y;
		z = _z;
	}
	
	public double x;
	public double y;
	public double z;
	/**
	 * Euclidean length, e.g. (3, 4, 0) gives 5.
	 */
	static public double length(Vector3 arg)
	{
		return Math.sqrt(arg.x * arg.x + arg.y * arg.y + arg.z * arg.z);
	}
	
	// Rotates arg around the x-axis by angle.
	static public Vector3 rotateX(Vector3 arg, double angle)
	{
		return Matrix3.rotationX(angle).apply(arg);
	}
	
	// Rotates arg around the y-axis by angle.
	static public Vector3 rotateY(Vector3 arg, double angle)
	{
		return Matrix3.rotationY(angle).apply(arg);
	}
	
	// Rotates arg around the z-axis by angle.
	static public Vector3 rotateZ(Vector3 arg, double angle)
	{
		return Matrix3.rotationZ(angle).apply(arg);
	}
	
	// Returns the cross product of its arguments.
	static public Vector3 cross(Vector3 left, Vector3 right)
	{
		// Order matters: cross(left, right) equals -cross(right, left). For example, x cross y
		// gives z.
		return new Vector3(left.y * right.z - left.z * right.y,
							right.x * left.z - left.x * right.z,
							left.x * right.y - right.x * left.y);
	}
	
	// Returns the dot product of its arguments.
	static public double dot(Vector3 left, Vector3 right)
	{
		return left.x * right.x + left.y * right.y + left.z * right.z;
	}
	
	// Returns arg with unit length.
	static public Vector3 normalize(Vector3 arg)
	{
		// A zero-length arg makes this factor infinite, so the components come out NaN or infinite
		// rather than throwing.
		double inverseLength  = 1.0/ length(arg);
		return new Vector3(arg.x * inverseLength, arg.y * inverseLength, arg.z * inverseLength);
	}
	
	// Returns the angle between two vectors in radians.
	static public double angle(Vector3 left, Vector3 right)
	{
		// Both inputs are normalized first, so only their directions count. Rounding can push the
		// dot product just past plus or minus one, and Math.acos then returns NaN.
		return Math.acos(dot(normalize(left),normalize(right)));
	}
	
	// Returns the angle between two vectors in degrees.
	static public double angleDegrees(Vector3 left, Vector3 right)
	{
		return Math.toDegrees(Math.acos(dot(normalize(left),normalize(right))));
	}
}
