package com.zallario.calculator;

import com.zallario.geometry.Vector3;

// Computes the volume and surface area of a triclinic cell from its
// edge lengths and angles.
class TriclinicCalculator {

    // The cell's edge vectors.
    Vector3 vecA, vecB, vecC;

    // The requested beta angle, and the offsets of alpha and gamma from
    // a right angle.
    double betaAngle;
    double alphaOffset;
    double gammaOffset;

    // The host, used to show input errors.
    CalculatorActivity host;

    // Constructor.  Angles are in radians.  Throws if beta cannot be
    // reached with the given alpha and gamma.
    public TriclinicCalculator(CalculatorActivity host,
                               double la,
                               double lb,
                               double lc,
                               double alpha,
                               double beta,
                               double gamma
    )
    {
        // Start from axis-aligned edges.
        vecA = new Vector3(-la, 0, 0);
        // The edges start mutually perpendicular with a along -x; initCell then tilts c and a by
        // the angle offsets.
        vecB = new Vector3(0, lb, 0);
        vecC = new Vector3(0, 0, lc);

        this.host = host;

        // The offsets are zero for right angles, so a cell with 90° alpha and gamma needs no tilt.
        alphaOffset =  Math.PI / 2.0 - alpha;
        this.betaAngle = beta;
        gammaOffset = Math.PI / 2.0 - gamma;
        // initCell may show a message and throw, so construction fails for incompatible angles.
        initCell();
    }

    // Bisect for the rotation of c that yields the requested beta angle.
    private double solveCellAngle()
    {
        // I'm solving for the cell angle that yields the correct result.
        double bound0 = 0;
        // Only rotations within [0, pi/2] are searched, which is why beta is range-checked first.
        double bound1 = Math.PI / 2.0;
        double hiLoVal = (bound0 + bound1) / 2.0;

        // Start from a value that fails the test so the loop runs.
        double testVal = 2.0 * betaAngle;
        // This is a relative tolerance of 1e-12. A betaAngle of zero divides by zero and gives
        // NaN, which fails the test and ends the loop at once.
        while (Math.abs((testVal - betaAngle) / betaAngle) > 1.0e-12) {

            // Measure the angle between a and c rotated by the trial angle.
            Vector3 vecH = Vector3.rotateY(vecC, -hiLoVal);
            testVal = Vector3.angle(vecA, vecH);

            // A smaller measured angle moves the upper bound down. This assumes the angle to a
            // grows as the trial rotation decreases.
            if (testVal < betaAngle)
                bound1 = hiLoVal;

            else
                bound0 = hiLoVal;

            hiLoVal = (bound0 + bound1) / 2.0;
        }

        return hiLoVal;
    }

    // Solve all of the angular boilerplate to get the minimal work
    // necessary to draw a shape using Cartesian graphics tools.
    private void initCell()
    {
        // c is tilted before the bounds are taken, so the limits reflect alpha.
        vecC = Vector3.rotateX(vecC, -alphaOffset);
        vecA = Vector3.rotateZ(vecA, -gammaOffset);

        // The validity of beta must lie between the extremes of where alpha
        // and C can take this shape.
        double loAngleLimit = Vector3.angleDegrees(vecA,
                Vector3.rotateY(vecC, -Math.PI / 2.0));
        // The limits are in degrees for the message and are converted back to radians for the
        // comparison.
        double hiAngleLimit = Vector3.angleDegrees(vecA, vecC);
        if (betaAngle < Math.toRadians(loAngleLimit) ||
            betaAngle > Math.toRadians(hiAngleLimit)) {
            String titleString = host.getResources().getString(
                R.string.input_error);
            String okButton = host.getResources().getString(
                R.string.OK);
            String warningString = host.getResources().getString(
                R.string.beta_angle_bounds);
            warningString += "(";
            warningString += Double.toString(loAngleLimit);
            warningString += ", ";
            warningString += Double.toString(hiAngleLimit);
            warningString += ")";
            host.showMessage(titleString, okButton, warningString);
            // The message is shown before the throw; callers catch the exception rather than
            // report it again.
            throw new RuntimeException(
                    "angles not compatible with each other");
        }

        // OK, rotate C into position.
        double cellAngle = solveCellAngle();
        vecC = Vector3.rotateY(vecC, -cellAngle);
    }

    // Calculate the volume of the cell
    public double volume()
    {
        // abs keeps the volume positive regardless of edge orientation; a points along -x.
        return Math.abs(Vector3.dot(vecC, Vector3.cross(vecA, vecB)));
    }

    // Calculate the total area bounding the surface of the cell.
    public double surfaceArea()
    {
        // Opposite faces are congruent, hence the factor of 2.
        return 2.0 * (Vector3.length(Vector3.cross(vecA, vecB)) +
                      Vector3.length(Vector3.cross(vecB, vecC)) +
                      Vector3.length(Vector3.cross(vecA, vecC)));
    }
}
