/*
 * Provides an abstract FragmentActivity base for a unit converter in which the numerator and the
 * denominator each pick a quantity and then specific units. Static helpers translate between
 * button ids, list indexes and Quantity values, build styled symbols for single units and for
 * unit-power maps, and fill a shared id-to-Unit SparseArray. Instance methods replace one side's
 * quantity row with an inflated row of unit buttons and wire those buttons to click listeners.
 * They also redraw the numerator, slash and denominator from the UnitState fragment tagged
 * "unit_state" and load per-unit scale factors into that fragment. Subclasses supply the reactions
 * to unit and quantity choices and the Celsius/Fahrenheit listener.
 */
package com.zallario.nh1.Conversion;

import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallario.calculator.R;
import com.zallario.calculator.TooltipManager;

import java.util.HashMap;

/**
 * Subclasses must implement onUnitSelected, onDimensionChanged and createTemperatureClickListener.
 * showTypeLayout, refreshUnitButtons and populateConversionFactors look up the fragment tagged
 * "unit_state" on every call, so it must already be added; otherwise the cast yields null and the
 * first field access throws NullPointerException.
 */
public abstract class UnitConverterBase extends android.support.v4.app.FragmentActivity {

    /**
     * Maps the resource ids of the six quantity buttons wired in bindTypeButtons to their Quantity
     * by comparing ids one at a time. Any other id leaves result at its initial null, so callers
     * must be ready for null.
     */
    public static Quantity dimensionFromResId(int resId) {

        Quantity result = null;

        if (resId == R.id.length) {
            result = Quantity.Length;
        } else if (resId == R.id.mass) {
            result = Quantity.Mass;
        } else if (resId == R.id.time) {
            result = Quantity.Time;
        } else if (resId == R.id.temperature) {
            result = Quantity.Temperature;
        } else if (resId == R.id.energy) {
            result = Quantity.Energy;
        } else if (resId == R.id.force) {
            result = Quantity.Force;
        }

        return result;
    }

    /**
     * Index 1 to 7 selects a quantity in the order Length, Mass, Time, Temperature, Charge, Force,
     * Energy. Index 0, negative values and anything above 7 match no case and give null.
     * dimensionToIndex is the inverse, so Charge goes to 5 and 5 comes back as Charge.
     */
    public static Quantity dimensionFromIndex(int index) {

        Quantity result = null;

        switch (index) {
            case 1:
                result = Quantity.Length;
                break;
            case 2:
                result = Quantity.Mass;
                break;
            case 3:
                result = Quantity.Time;
                break;
            case 4:
                result = Quantity.Temperature;
                break;
            case 5:
                result = Quantity.Charge;
                break;
            case 6:
                result = Quantity.Force;
                break;
            case 7:
                result = Quantity.Energy;
                break;
        }

        return result;
    }

    /**
     * Starts at 0, which dimensionFromIndex maps back to null, so 0 serves as the index for no
     * quantity. It is also what a null argument returns.
     */
    public static int dimensionToIndex(Quantity dimension) {

        int result = 0;

        // The guard is needed because a switch on a null enum reference throws
        // NullPointerException instead of falling through.
        if (dimension != null) {
            switch (dimension) {
                case Length:
                    result = 1;
                    break;
                case Time:
                    result = 3;
                    break;
                case Mass:
                    result = 2;
                    break;
                case Temperature:
                    result = 4;
                    break;
                case Charge:
                    result = 5;
                    break;
                case Force:
                    result = 6;
                    break;
                case Energy:
                    result = 7;
                    break;
            }
        }

        return result;
    }

    /**
     * Builds the on-screen symbol for one unit as styled text. Units shown with a subscript get
     * two spans over the same range: RelativeSizeSpan(0.6f) shrinks the characters to 60% and
     * SubscriptSpan lowers them. Ranges include the start and exclude the end, so for PlanckLength
     * the text "LP" with range 1 to 2 styles only the "P". A unit that has no case here returns an
     * empty builder.
     */
    public static SpannableStringBuilder unitSymbol(Unit unit) {

        SpannableStringBuilder result = new SpannableStringBuilder();

        // A null unit becomes a single red question mark, with the span from 0 to 1 covering
        // exactly that character, so an unset selection is visible rather than blank.
        if (unit == null) {
            result.append("?");
            ForegroundColorSpan mSpan = new ForegroundColorSpan(android.graphics.Color.RED);
            result.setSpan(mSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            switch(unit) {

                case PlanckLength:
                    result.append("LP");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case RydbergLength:
                    result.append("a0");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeLength:
                    result.append("a0");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case Femtometer:
                    result.append("fm");
                    break;

                case Picometer:
                    result.append("pm");
                    break;

                // U+212B is the Unicode angstrom sign, a single character.
                case Angstrom:
                    result.append("\u212B");
                    break;

                case Nanometer:
                    result.append("nm");
                    break;

                // U+03BC is the Greek small letter mu, used as the micro prefix here and for
                // Microsecond.
                case Micrometer:
                    result.append("\u03BCm");
                    break;

                case Millimeter:
                    result.append("mm");
                    break;

                case Centimeter:
                    result.append("cm");
                    break;

                case Inch:
                    result.append("in");
                    break;

                case Foot:
                    result.append("ft");
                    break;

                case Yard:
                    result.append("y");
                    break;

                case Meter:
                    result.append("m");
                    break;

                case Fathom:
                    result.append("ftm");
                    break;

                case Rod:
                    result.append("rd");
                    break;

                case Chain:
                    result.append("cl");
                    break;

                case Kilometer:
                    result.append("km");
                    break;

                case Mile:
                    result.append("mi");
                    break;

                case NauticalMile:
                    result.append("NM");
                    break;

                // U+2295 is one character at index 1, so the 1-to-2 span shrinks and lowers the
                // circled plus that follows "R".
                case EarthRadius:
                    result.append("R\u2295");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case AstronomicalUnit:
                    result.append("au");
                    break;

                case LightYear:
                    result.append("ly");
                    break;

                case Parsec:
                    result.append("pc");
                    break;

                case HubbleLength:
                    result.append("LH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case PlanckTime:
                    result.append("TP");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case RydbergTime:
                    result.append("TR");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeTime:
                    result.append("TH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case Attosecond:
                    result.append("as");
                    break;

                case Femtosecond:
                    result.append("fs");
                    break;

                case Picosecond:
                    result.append("ps");
                    break;

                case Nanosecond:
                    result.append("ns");
                    break;

                case Microsecond:
                    result.append("\u03BCs");
                    break;

                case Millisecond:
                    result.append("ms");
                    break;

                case Second:
                    result.append("s");
                    break;

                case Minute:
                    result.append("m");
                    break;

                case Hour:
                    result.append("h");
                    break;

                case Day:
                    result.append("d");
                    break;

                case Year:
                    result.append("y");
                    break;

                case RydbergForce:
                    result.append("FR");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeForce:
                    result.append("FH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case Newton:
                    result.append("N");
                    break;

                case KilogramForce:
                    result.append("Fk");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                // This range runs from 1 to 3 and covers two characters, so in "tff" both "f"
                // letters are lowered and only "t" stays full size; the short and long ton-force
                // cases below follow the same pattern.
                case MetricTonForce:
                    result.append("tff");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case ShortTonForce:
                    result.append("tsf");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case LongTonForce:
                    result.append("tLf");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                // The range starts at 2 here, so in "lbF" the letters "lb" keep full size and only
                // "F" is lowered.
                case PoundForce:
                    result.append("lbF");
                    result.setSpan(new RelativeSizeSpan(0.6f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case Celsius:
                    result.append("C");
                    break;

                case Fahrenheit:
                    result.append("F");
                    break;

                case Kelvin:
                    result.append("K");
                    break;

                case RydbergTemperature:
                    result.append("TR");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeTemperature:
                    result.append("TH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case ProtonMass:
                    result.append("pM");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case ElectronMass:
                    result.append("em");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case PlanckMass:
                    result.append("MP");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case RydbergMass:
                    result.append("MR");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeMass:
                    result.append("MH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case Milligram:
                    result.append("mg");
                    break;

                case Gram:
                    result.append("g");
                    break;

                case Kilogram:
                    result.append("kg");
                    break;

                case OunceMass:
                    result.append("oz");
                    break;

                // As with PoundForce, the span from 2 to 3 lowers only the final "m" of "lbm".
                case PoundMass:
                    result.append("lbm");
                    result.setSpan(new RelativeSizeSpan(0.6f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case MetricTon:
                    result.append("tf");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case ShortTon:
                    result.append("ts");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case LongTon:
                    result.append("tL");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case EarthMass:
                    result.append("M\u2295");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                // U+2299 is one character at index 1, styled the same way as the Earth symbols
                // above.
                case SolarMass:
                    result.append("M\u2299");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case ElectronVolts:
                    result.append("eV");
                    break;

                case Erg:
                    result.append("erg");
                    break;

                case Joule:
                    result.append("j");
                    break;

                case KilowattHours:
                    result.append("kWh");
                    break;

                // The middle dot U+00B7 counts as one character, making "f·lbf" five characters
                // long, so the range 4 to 5 subscripts only the final "f".
                case FootPound:
                    result.append("f\u00B7lbf");
                    result.setSpan(new RelativeSizeSpan(0.6f), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case RydbergEnergy:
                    result.append("ER");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case HartreeEnergy:
                    result.append("EH");
                    result.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }

        return result;
    }

    /**
     * Concatenates the symbols of every entry in a raw map whose values must be UnitEntry objects;
     * any other value type throws ClassCastException at the cast. Entries come out in the
     * HashMap's iteration order, which need not match insertion order. Each entry is followed by a
     * space, so an empty map gives an empty builder and a non-empty one ends in a space.
     */
    public static SpannableStringBuilder unitMapSymbol(HashMap unitMap) {

        SpannableStringBuilder result = new SpannableStringBuilder();

        for (Object o : unitMap.values()) {
            UnitEntry unitEntry = (UnitEntry) o;
            // subSequence on a SpannableStringBuilder returns a copy that keeps its spans, and
            // appending that copy carries the subscript styling into the result.
            SpannableStringBuilder unitString = unitSymbol(unitEntry.unit);
            result.append(unitString.subSequence(0, unitString.length()));
            // A power of 1 stays implicit and only powers above 1 are written. Example: Meter with
            // power 2 as the first entry appends "m" and then "2", making the length 2, so the
            // spans from 1 to 2 shrink and raise the "2".
            if (unitEntry.power > 1) {
                result.append(Integer.toString(unitEntry.power));
                // After the digits are appended, this length is the end of the text, so startIndex
                // - 1 is the position of the last digit.
                int startIndex = result.length();
                result.setSpan(new RelativeSizeSpan(0.6f), startIndex - 1, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new SuperscriptSpan(), startIndex - 1, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            result.append(" ");
        }

        return result;
    }

    /**
     * Registers each length button's resource id against its Unit in the caller's SparseArray.
     * Nothing is cleared first, so ids stored by earlier calls for other quantities stay in the
     * array. A put for an id that is already present replaces its value, so registering an id
     * again leaves one entry for it.
     */
    public static void mapLengthUnits(SparseArray map) {
        map.put(R.id.inch, Unit.Inch);
        map.put(R.id.planck_length, Unit.PlanckLength);
        map.put(R.id.rydberg_length, Unit.RydbergLength);
        map.put(R.id.hartree_length, Unit.HartreeLength);
        map.put(R.id.angstrom, Unit.Angstrom);
        map.put(R.id.femtometer, Unit.Femtometer);
        map.put(R.id.picometer, Unit.Picometer);
        map.put(R.id.nanometer, Unit.Nanometer);
        map.put(R.id.micrometer, Unit.Micrometer);
        map.put(R.id.millimeter, Unit.Millimeter);
        map.put(R.id.centimeter, Unit.Centimeter);
        map.put(R.id.inch, Unit.Inch);
        map.put(R.id.foot, Unit.Foot);
        map.put(R.id.yard, Unit.Yard);
        map.put(R.id.meter, Unit.Meter);
        map.put(R.id.fathom, Unit.Fathom);
        map.put(R.id.rod, Unit.Rod);
        map.put(R.id.chain, Unit.Chain);
        map.put(R.id.kilometer, Unit.Kilometer);
        map.put(R.id.mile, Unit.Mile);
        map.put(R.id.nautical_mile, Unit.NauticalMile);
        map.put(R.id.earth_radius, Unit.EarthRadius);
        map.put(R.id.astronomical_unit, Unit.AstronomicalUnit);
        map.put(R.id.light_year, Unit.LightYear);
        map.put(R.id.parsec, Unit.Parsec);
        map.put(R.id.hubble_length, Unit.HubbleLength);
    }

    /**
     * Same scheme as mapLengthUnits, registering the fourteen time ids that bindTimeButtons wires.
     */
    public static void mapTimeUnits(SparseArray map) {
        map.put(R.id.rydberg_time, Unit.RydbergTime);
        map.put(R.id.hartree_time, Unit.HartreeTime);
        map.put(R.id.planck_time, Unit.PlanckTime);
        map.put(R.id.second, Unit.Second);
        map.put(R.id.attosecond, Unit.Attosecond);
        map.put(R.id.femtosecond, Unit.Femtosecond);
        map.put(R.id.picosecond, Unit.Picosecond);
        map.put(R.id.nanosecond, Unit.Nanosecond);
        map.put(R.id.microSecond, Unit.Microsecond);
        map.put(R.id.milliSecond, Unit.Millisecond);
        map.put(R.id.minute, Unit.Minute);
        map.put(R.id.hour, Unit.Hour);
        map.put(R.id.day, Unit.Day);
        map.put(R.id.year, Unit.Year);
    }

    /**
     * Registers the eight force ids that bindForceButtons wires, adding to whatever the array
     * already holds.
     */
    public static void mapForceUnits(SparseArray map) {
        map.put(R.id.hartree_force, Unit.HartreeForce);
        map.put(R.id.rydberg_force, Unit.RydbergForce);
        map.put(R.id.newton, Unit.Newton);
        map.put(R.id.kilogram_force, Unit.KilogramForce);
        map.put(R.id.metric_ton_force, Unit.MetricTonForce);
        map.put(R.id.short_ton_force, Unit.ShortTonForce);
        map.put(R.id.long_ton_force, Unit.LongTonForce);
        map.put(R.id.pound_force, Unit.PoundForce);
    }

    /**
     * All five temperature ids are registered on both sides, including Celsius and Fahrenheit,
     * which showTypeLayout hides on the denominator.
     */
    public static void mapTemperatureUnits(SparseArray map) {
        map.put(R.id.kelvin, Unit.Kelvin);
        map.put(R.id.celsius, Unit.Celsius);
        map.put(R.id.fahrenheit, Unit.Fahrenheit);
        map.put(R.id.rydberg_temperature, Unit.RydbergTemperature);
        map.put(R.id.hartree_temperature, Unit.HartreeTemperature);
    }

    /**
     * Registers the fifteen mass ids, the same set bindMassButtons wires, in a different order;
     * order does not matter for a keyed put.
     */
    public static void mapMassUnits(SparseArray map) {
        map.put(R.id.milligram, Unit.Milligram);
        map.put(R.id.gram, Unit.Gram);
        map.put(R.id.kilogram, Unit.Kilogram);
        map.put(R.id.ounce_mass, Unit.OunceMass);
        map.put(R.id.pound_mass, Unit.PoundMass);
        map.put(R.id.metric_ton, Unit.MetricTon);
        map.put(R.id.long_ton, Unit.LongTon);
        map.put(R.id.short_ton, Unit.ShortTon);
        map.put(R.id.earth_mass, Unit.EarthMass);
        map.put(R.id.solar_mass, Unit.SolarMass);
        map.put(R.id.planck_mass, Unit.PlanckMass);
        map.put(R.id.electron_mass, Unit.ElectronMass);
        map.put(R.id.hartree_mass, Unit.HartreeMass);
        map.put(R.id.rydberg_mass, Unit.RydbergMass);
        map.put(R.id.proton_mass, Unit.ProtonMass);
    }

    /**
     * Registers the seven energy ids that bindEnergyButtons wires.
     */
    public static void mapEnergyUnits(SparseArray map) {
        map.put(R.id.erg, Unit.Erg);
        map.put(R.id.joule, Unit.Joule);
        map.put(R.id.kilowatt_hour, Unit.KilowattHours);
        map.put(R.id.electron_volt, Unit.ElectronVolts);
        map.put(R.id.foot_pound, Unit.FootPound);
        map.put(R.id.hartree_energy, Unit.HartreeEnergy);
        map.put(R.id.rydberg_energy, Unit.RydbergEnergy);
    }

    /**
     * Subclass hook taking a view id and a flag that marks the numerator side; this class never
     * calls it itself.
     */
    protected abstract void onUnitSelected(int viewId, boolean isNumeratorUnit);

    /**
     * Subclass hook for a quantity change on one side; what forceTypeLayout changes is decided
     * entirely by the subclass.
     */
    protected abstract void onDimensionChanged(Quantity dimension, boolean isNumerator, boolean forceTypeLayout);

    // Bind the child buttons of the type layout linear layout
    protected void bindTypeButtons(LinearLayout layout, boolean isNumerator) {

        // Wires Length, Mass, Time, Temperature, Force and Energy. Each button gets its own click
        // and long-click listener, each holding this activity, the button's Quantity and the side
        // flag, and it is made to accept long presses. findViewById returns null when a button id
        // is missing from the layout, and the next call on it then throws NullPointerException.
        Button button = layout.findViewById(R.id.length);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Length, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Length, isNumerator));
        button.setLongClickable(true);

        button = layout.findViewById(R.id.mass);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Mass, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Mass, isNumerator));
        button.setLongClickable(true);

        button = layout.findViewById(R.id.time);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Time, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Time, isNumerator));
        button.setLongClickable(true);

        button = layout.findViewById(R.id.temperature);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Temperature, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Temperature, isNumerator));
        button.setLongClickable(true);

        button = layout.findViewById(R.id.force);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Force, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Force, isNumerator));
        button.setLongClickable(true);

        button = layout.findViewById(R.id.energy);
        button.setOnClickListener(new QuantityClickListener(this, Quantity.Energy, isNumerator));
        button.setOnLongClickListener(new QuantityLongClickListener(this, Quantity.Energy, isNumerator));
        button.setLongClickable(true);
    }

    /**
     * Replaces one side's quantity row with the unit buttons for the given quantity. The specific
     * row is emptied first and the inflated layout is added to it. The matching bind and map
     * helpers then run, and the side's chosen quantity is recorded in UnitState. A null dimension
     * throws at the first switch.
     */
    protected void showTypeLayout(Quantity dimension, boolean isNumerator) {
        LinearLayout typeLayout;
        LinearLayout layout;
        UnitState unitState = (UnitState) getSupportFragmentManager().findFragmentByTag("unit_state");
        int layoutId = 0;

        // The flag selects which pair of rows to use, the numerator's or the denominator's, so the
        // same code serves both sides.
        if (isNumerator) {
            typeLayout = findViewById(R.id.numerator_type_layout);
            layout = findViewById(R.id.numerator_specific_layout);
        } else {
            typeLayout = findViewById(R.id.denominator_type_layout);
            layout = findViewById(R.id.denominator_specific_layout);
        }

        // LayoutParams take width, height and weight. Width 0 with weight 0 gives the type row no
        // space, while width 0 with weight 1 lets the specific row take all the leftover width in
        // a horizontal parent.
        LinearLayout.LayoutParams oldParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        newParams.gravity = Gravity.CENTER;
        // Clears the previous unit buttons; without this, switching quantity would inflate a
        // second set next to the first.
        layout.removeAllViews();

        switch (dimension) {
            case Length:
                layoutId = R.layout.conversion_length_layout;
                break;
            case Time:
                layoutId = R.layout.conversion_time_layout;
                break;
            case Mass:
                layoutId = R.layout.conversion_mass_layout;
                break;
            case Charge:
                layoutId = R.layout.conversion_charge_layout;
                break;
            case Temperature:
                layoutId = R.layout.conversion_temperature_layout;
                break;
            case Force:
                layoutId = R.layout.conversion_force_layout;
                break;
            case Energy:
                layoutId = R.layout.conversion_energy_layout;
                break;
        }

        // Collapsing the type row while the specific row expands swaps which row is visible
        // without removing the quantity buttons, which stay bound for later.
        typeLayout.setLayoutParams(oldParams);

        layout.setLayoutParams(newParams);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a non-null root, inflate attaches the new views to layout, which lets the bind
        // helpers below find their buttons inside it.
        inflater.inflate(layoutId, layout);

        // Each case binds the buttons, adds the quantity's ids to the shared unitSpecifics array
        // and stores the quantity for the side. unitSpecifics must be non-null here;
        // refreshUnitButtons allocates it when it finds it null.
        switch (dimension) {
            case Length:
                bindLengthButtons(layout, isNumerator);
                mapLengthUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Length;
                } else {
                    unitState.denominatorSelected = Quantity.Length;
                }
                break;
            case Time:
                bindTimeButtons(layout, isNumerator);
                mapTimeUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Time;
                } else {
                    unitState.denominatorSelected = Quantity.Time;
                }
                break;
            case Mass:
                bindMassButtons(layout, isNumerator);
                mapMassUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Mass;
                } else {
                    unitState.denominatorSelected = Quantity.Mass;
                }
                break;
            case Force:
                bindForceButtons(layout, isNumerator);
                mapForceUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Force;
                } else {
                    unitState.denominatorSelected = Quantity.Force;
                }
                break;
            case Temperature:
                bindTemperatureButtons(layout, isNumerator);
                mapTemperatureUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Temperature;
                } else {
                    unitState.denominatorSelected = Quantity.Temperature;
                    // Celsius and Fahrenheit are not offered in the denominator
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        // Only the direct children of the specific row are checked by id. Matches
                        // are set to GONE rather than INVISIBLE so they take no space, and
                        // bindTemperatureButtons leaves these two unwired on this side.
                        int id = layout.getChildAt(i).getId();
                        if (id == R.id.celsius || id == R.id.fahrenheit) {
                            layout.getChildAt(i).setVisibility(LinearLayout.GONE);
                        }
                    }
                }
                break;
            case Energy:
                bindEnergyButtons(layout, isNumerator);
                mapEnergyUnits(unitState.unitSpecifics);
                if (isNumerator) {
                    unitState.numeratorSelected = Quantity.Energy;
                } else {
                    unitState.denominatorSelected = Quantity.Energy;
                }
                break;
        }
    }

    /**
     * One UnitClickListener instance, holding this activity and the side flag, is shared by every
     * length button, so anything that tells the buttons apart has to come from the clicked View
     * passed to onClick. Each id must exist in the inflated length layout, or findViewById returns
     * null and setOnClickListener throws. The ids match those that mapLengthUnits registers.
     */
    protected void bindLengthButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.planck_length);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.rydberg_length);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hartree_length);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.angstrom);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.femtometer);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.picometer);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.nanometer);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.micrometer);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.millimeter);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.centimeter);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.inch);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.foot);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.yard);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.meter);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.fathom);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.rod);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.chain);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.kilometer);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.mile);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.nautical_mile);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.earth_radius);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.astronomical_unit);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.light_year);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.parsec);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hubble_length);
        button.setOnClickListener(listener);
    }

    /**
     * Delegates to the fragment tagged "tooltip_manager", passing this activity along. If that
     * fragment has not been added, the lookup returns null and the call throws
     * NullPointerException.
     */
    public void showTooltip(int tooltipId) {
        ((TooltipManager) getSupportFragmentManager().findFragmentByTag("tooltip_manager")).showTooltip(tooltipId, this);
    }

    /**
     * Same pattern as bindLengthButtons: one shared listener for the fourteen time buttons, and
     * every id must be present in the time layout.
     */
    protected void bindTimeButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.rydberg_time);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hartree_time);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.planck_time);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.second);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.attosecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.femtosecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.picosecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.nanosecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.microSecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.milliSecond);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.minute);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hour);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.day);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.year);
        button.setOnClickListener(listener);
    }

    /**
     * Wires the eight force buttons to one shared listener; every id must be present in the force
     * layout.
     */
    protected void bindForceButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.hartree_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.rydberg_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.newton);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.kilogram_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.metric_ton_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.short_ton_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.long_ton_force);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.pound_force);
        button.setOnClickListener(listener);
    }

    /**
     * Rydberg, Hartree and Kelvin use the usual shared UnitClickListener on both sides. Celsius
     * and Fahrenheit are wired only for the numerator, to one separate listener from
     * createTemperatureClickListener that both buttons share. On the denominator they get no
     * listener here, and showTypeLayout hides them.
     */
    protected void bindTemperatureButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.rydberg_temperature);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hartree_temperature);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.kelvin);
        button.setOnClickListener(listener);

        if (isNumerator) {
            View.OnClickListener temperatureListener = createTemperatureClickListener();

            button = layout.findViewById(R.id.celsius);
            button.setOnClickListener(temperatureListener);

            button = layout.findViewById(R.id.fahrenheit);
            button.setOnClickListener(temperatureListener);
        }
    }

    /**
     * Subclasses build the click handler for the Celsius and Fahrenheit buttons; it is requested
     * once for each numerator temperature binding.
     */
    public abstract View.OnClickListener createTemperatureClickListener();

    /**
     * Wires the fifteen mass buttons to one shared listener; every id must be present in the mass
     * layout.
     */
    protected void bindMassButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.pound_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.ounce_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.milligram);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.gram);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.kilogram);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.electron_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hartree_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.rydberg_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.solar_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.earth_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.proton_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.planck_mass);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.metric_ton);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.short_ton);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.long_ton);
        button.setOnClickListener(listener);
    }

    /**
     * Wires the seven energy buttons to one shared listener; every id must be present in the
     * energy layout.
     */
    protected void bindEnergyButtons(LinearLayout layout, boolean isNumerator) {

        Button button = null;
        UnitClickListener listener = new UnitClickListener(this, isNumerator);

        button = layout.findViewById(R.id.erg);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.electron_volt);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.rydberg_energy);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.hartree_energy);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.joule);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.kilowatt_hour);
        button.setOnClickListener(listener);

        button = layout.findViewById(R.id.foot_pound);
        button.setOnClickListener(listener);
    }

    /**
     * Syncs the numerator button, the denominator button and the slash text with UnitState. When
     * unitSpecifics is null, it allocates that array together with both unit maps and returns
     * without touching any view. The else branch assumes that both maps exist whenever
     * unitSpecifics does, which holds when all three come from this allocation.
     */
    protected void refreshUnitButtons() {

        Button alterButton = null;
        UnitState unitState = (UnitState) getSupportFragmentManager().findFragmentByTag("unit_state");

        if (unitState.unitSpecifics == null) {
            unitState.unitSpecifics = new SparseArray();
            unitState.numeratorUnits = new HashMap<>();
            unitState.denominatorUnits = new HashMap<>();
        } else {

            // A side with no units keeps whatever text its button already shows. WRAP_CONTENT
            // params size the button to its new label.
            if (!unitState.numeratorUnits.isEmpty()) {
                alterButton = findViewById(R.id.numerator_button);

                SpannableStringBuilder buttonDisplay = unitMapSymbol(unitState.numeratorUnits);
                alterButton.setText(buttonDisplay.subSequence(0, buttonDisplay.length()));
                alterButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // The slash is blank when only the numerator has units and "/" when both sides do.
                // Example: numerator {Meter, power 1} and denominator {Second, power 2} give "m ",
                // "/" and "s2 ", with the 2 raised.
                if (unitState.denominatorUnits.isEmpty()) {
                    TextView slashView = findViewById(R.id.conversion_slash);
                    slashView.setText("");
                } else {
                    TextView slashView = findViewById(R.id.conversion_slash);
                    slashView.setText("/");
                }
            }

            // If both maps are empty, neither block runs and all three views keep their previous
            // text.
            if (!unitState.denominatorUnits.isEmpty()) {
                alterButton = findViewById(R.id.denominator_button);

                SpannableStringBuilder buttonDisplay = unitMapSymbol(unitState.denominatorUnits);
                alterButton.setText(buttonDisplay.subSequence(0, buttonDisplay.length()));
                alterButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // A denominator on its own is preceded by "1 /", so seconds alone read as 1 / s.
                // When the numerator has units, the slash was already set by the block above.
                if (unitState.numeratorUnits.isEmpty()) {
                    TextView slashView = findViewById(R.id.conversion_slash);
                    slashView.setText("1 /");
                }
            }
        }
    }

    /**
     * Builds and shows a one-button dialog from three string resources. The body is a plain
     * TextView set as the dialog's custom view, and the positive button gets a DialogClickListener
     * holding this activity. getText throws Resources.NotFoundException for an unknown id.
     */
    public void showAlertDialog(int titleId, int buttonTextId, int infoId) {

        // The first id is read as the title, the second as the button text and the third as the
        // body.
        CharSequence titleText = getResources().getText(titleId);
        CharSequence buttonText = getResources().getText(buttonTextId);
        CharSequence infoText = getResources().getText(infoId);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView infoView = new TextView(this);
        infoView.setText(infoText);
        builder.setTitle(titleText);
        builder.setView(infoView);
        builder.setPositiveButton(buttonText, new DialogClickListener(this));

        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    // Factor of each unit relative to the base unit of its quantity
    protected void populateConversionFactors() {

        // Each call replaces factorsByUnit with a new raw HashMap, so earlier entries are dropped.
        // The doubles are autoboxed to Double values keyed by Unit. Meter, Second, Kelvin, Newton,
        // Kilogram and Joule carry 1.0, and since every factor is relative to that base, a value
        // in unit A equals value × factor(A) / factor(B) in unit B. Example: 3 ft is 3 × 0.3048 =
        // 0.9144 m, and 0.9144 / 0.9144 gives 1 yd.
        UnitState unitState = (UnitState) getSupportFragmentManager().findFragmentByTag("unit_state");
        unitState.factorsByUnit = new HashMap();

        unitState.factorsByUnit.put(Unit.PlanckLength, 1.616199e-35);

        // Rydberg and Hartree lengths share one value here.
        unitState.factorsByUnit.put(Unit.RydbergLength, 5.29177211e-11);

        unitState.factorsByUnit.put(Unit.HartreeLength, 5.29177211e-11);

        unitState.factorsByUnit.put(Unit.Femtometer, 1.0e-15);

        unitState.factorsByUnit.put(Unit.Picometer, 1.0e-12);

        unitState.factorsByUnit.put(Unit.Angstrom, 1.0e-10);

        unitState.factorsByUnit.put(Unit.Nanometer, 1.0e-9);

        unitState.factorsByUnit.put(Unit.Micrometer, 1.0e-6);

        unitState.factorsByUnit.put(Unit.Millimeter, 1.0e-3);

        unitState.factorsByUnit.put(Unit.Centimeter, 1.0e-2);

        unitState.factorsByUnit.put(Unit.Inch, 2.54e-2);

        // 0.30479999999999996 equals 0.3048 within double rounding, and the Yard value below is
        // about three times it.
        unitState.factorsByUnit.put(Unit.Foot, 0.30479999999999996);

        unitState.factorsByUnit.put(Unit.Yard, 0.9143999999999999);

        unitState.factorsByUnit.put(Unit.Meter, 1.0);

        // Fathom is 6 ft (6 × 0.3048 = 1.8288), Rod is 16.5 ft (16.5 × 0.3048 = 5.0292) and Chain
        // is 4 rods (4 × 5.0292 = 20.1168, written 2.01168e1).
        unitState.factorsByUnit.put(Unit.Fathom, 1.8288);

        unitState.factorsByUnit.put(Unit.Rod, 5.0292);

        unitState.factorsByUnit.put(Unit.Chain, 2.01168e1);

        unitState.factorsByUnit.put(Unit.Kilometer, 1.0e3);

        unitState.factorsByUnit.put(Unit.Mile, 1609.34);

        unitState.factorsByUnit.put(Unit.NauticalMile, 1852.0);

        unitState.factorsByUnit.put(Unit.EarthRadius, 6378137.0);

        unitState.factorsByUnit.put(Unit.AstronomicalUnit, 1.495978707e11);

        unitState.factorsByUnit.put(Unit.LightYear, 9.4605284e15);

        unitState.factorsByUnit.put(Unit.Parsec, 3.08567758e16);

        unitState.factorsByUnit.put(Unit.HubbleLength, 1.304624480824e26);

        unitState.factorsByUnit.put(Unit.PlanckTime, 5.39106e-44);

        // RydbergTime is twice HartreeTime: 2 × 2.418884326505e-17 = 4.83776865301e-17. The same
        // factor of two links the Rydberg and Hartree values for temperature, force, energy and
        // mass below; Hartree is the larger one for temperature, force and energy, and Rydberg for
        // time and mass.
        unitState.factorsByUnit.put(Unit.RydbergTime, 4.83776865301e-17);

        unitState.factorsByUnit.put(Unit.HartreeTime, 2.418884326505e-17);

        // Decimal prefixes, each an exact power of ten of the second.
        unitState.factorsByUnit.put(Unit.Attosecond, 1.0e-18);
        unitState.factorsByUnit.put(Unit.Femtosecond, 1.0e-15);
        unitState.factorsByUnit.put(Unit.Picosecond, 1.0e-12);
        unitState.factorsByUnit.put(Unit.Nanosecond, 1.0e-9);
        unitState.factorsByUnit.put(Unit.Microsecond, 1.0e-6);
        unitState.factorsByUnit.put(Unit.Millisecond, 1.0e-3);

        unitState.factorsByUnit.put(Unit.Second, 1.0);

        unitState.factorsByUnit.put(Unit.Minute, 60.0);

        unitState.factorsByUnit.put(Unit.Hour, 3600.0);

        // Day is computed as 24 × 3600 = 86400 s. Year below is 365.25 days: 365.25 × 86400 =
        // 31,557,600 = 3.15576e7 s.
        unitState.factorsByUnit.put(Unit.Day, 24.0 * 3600.0);

        unitState.factorsByUnit.put(Unit.Year, 3.15576e7);

        unitState.factorsByUnit.put(Unit.RydbergTemperature, 157887.32);

        unitState.factorsByUnit.put(Unit.HartreeTemperature, 3.1577464e5);

        // Celsius and Fahrenheit share Kelvin's 1.0, so multiplying by these factors alone leaves
        // a temperature value unchanged; no offset between the scales is stored in this map.
        unitState.factorsByUnit.put(Unit.Kelvin, 1.0);

        unitState.factorsByUnit.put(Unit.Celsius, 1.0);

        unitState.factorsByUnit.put(Unit.Fahrenheit, 1.0);

        unitState.factorsByUnit.put(Unit.HartreeForce, 8.2387225e-8);

        unitState.factorsByUnit.put(Unit.RydbergForce, 4.11936125e-8);

        unitState.factorsByUnit.put(Unit.Newton, 1.0);

        unitState.factorsByUnit.put(Unit.KilogramForce, 9.80665);

        // MetricTonForce is 1000 times the kilogram-force: 1000 × 9.80665 = 9806.65 N.
        unitState.factorsByUnit.put(Unit.MetricTonForce, 9806.65);

        unitState.factorsByUnit.put(Unit.ShortTonForce, 8896.443);

        unitState.factorsByUnit.put(Unit.LongTonForce, 9964.0164);

        unitState.factorsByUnit.put(Unit.PoundForce, 4.4482);

        unitState.factorsByUnit.put(Unit.RydbergMass, 1.821876582e-30);

        // ElectronMass and HartreeMass share one value, and RydbergMass above is twice it: 2 ×
        // 9.10938291e-31 = 1.821876582e-30.
        unitState.factorsByUnit.put(Unit.ElectronMass, 9.10938291e-31);

        unitState.factorsByUnit.put(Unit.HartreeMass, 9.10938291e-31);

        unitState.factorsByUnit.put(Unit.ProtonMass, 1.672621777e-27);

        unitState.factorsByUnit.put(Unit.PlanckMass, 2.17651e-8);

        unitState.factorsByUnit.put(Unit.Milligram, 1.0e-6);

        unitState.factorsByUnit.put(Unit.Gram, 1.0e-3);

        // The ounce is a sixteenth of the pound below: 0.45359237 / 16 = 0.028349523125 kg.
        unitState.factorsByUnit.put(Unit.OunceMass, 28.349523125e-3);

        unitState.factorsByUnit.put(Unit.PoundMass, 0.45359237);

        unitState.factorsByUnit.put(Unit.Kilogram, 1.0);

        // MetricTon is 1000 kg, so in this map it is 1000 times Kilogram's 1.0.
        unitState.factorsByUnit.put(Unit.MetricTon, 1000.0);

        unitState.factorsByUnit.put(Unit.ShortTon, 907.1847164933998);

        unitState.factorsByUnit.put(Unit.LongTon, 1016.0469069457971);

        unitState.factorsByUnit.put(Unit.EarthMass, 5.97219e24);

        unitState.factorsByUnit.put(Unit.SolarMass, 1.98910e30);

        unitState.factorsByUnit.put(Unit.ElectronVolts, 1.602176565e-19);

        unitState.factorsByUnit.put(Unit.RydbergEnergy, 2.179872085e-18);

        unitState.factorsByUnit.put(Unit.HartreeEnergy, 4.359744170e-18);

        // Erg is 1e-7 J, so one joule converts to 1.0 / 1.0e-7 = 1e7 erg.
        unitState.factorsByUnit.put(Unit.Erg, 1.0e-7);

        unitState.factorsByUnit.put(Unit.Joule, 1.0);

        unitState.factorsByUnit.put(Unit.FootPound, 1.355817948);

        // Kilowatt hour is 1000 W × 3600 s = 3.6e6 J.
        unitState.factorsByUnit.put(Unit.KilowattHours, 3.6e6);
    }
}
