/*
 * Second conversion screen, where the user picks a target unit for every quantity chosen on the
 * first screen. onCreate rebuilds the numerator and denominator maps in the shared UnitState
 * fragment from parallel type-index and power arrays in the intent. Each entry starts with no
 * unit, and the remaining type buttons are bound to open the unit lists. A unit tap reaches
 * onUnitSelected, which fills in the unit of the selected quantity and folds the specific-unit
 * panel away again. AfterUnitConfirmListener later reads the same maps and returns the choices to
 * Conversion.
 */
package com.zallario.nh1.Conversion;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallario.calculator.R;

import java.util.HashMap;

public class AfterUnit extends UnitConverterBase
{
    /**
     * Label of the source units from the first screen, shown above the target choice.
     */
    private CharSequence beforeString;

    @Override
    protected void onUnitSelected(int resId, boolean numerator)
    {
        // Looked up by tag on every call, so the method relies on the fragment being attached
        // whenever a unit is tapped.
        UnitState fragment = (UnitState)getSupportFragmentManager().findFragmentByTag("unit_state");

        // The tapped button's id is the key into unitSpecifics; the cast is needed because that
        // SparseArray is declared without a type argument.
        Unit unit = (Unit)fragment.unitSpecifics.get(resId);

        LinearLayout typeLayout;
        LinearLayout specificLayout;
        Button textButton;

        HashMap<Quantity, UnitEntry> map;

        if( numerator )
        {
            typeLayout = findViewById(R.id.numerator_type_layout);
            specificLayout = findViewById(R.id.numerator_specific_layout);
            textButton = findViewById(R.id.numerator_button);
            map = fragment.numeratorUnits;

            // Unlike Conversion.onUnitSelected, no entry is created here. The entry for the
            // selected quantity must already exist from onCreate, and only its unit is replaced,
            // so the power sent by the first screen is kept.
            UnitEntry item = fragment.numeratorUnits.get(fragment.numeratorSelected);
            item.unit = unit;
        }
        else
        {
            typeLayout = findViewById(R.id.denominator_type_layout);
            specificLayout = findViewById(R.id.denominator_specific_layout);
            textButton = findViewById(R.id.denominator_button);
            map = fragment.denominatorUnits;

            UnitEntry item = fragment.denominatorUnits.get(fragment.denominatorSelected);
            item.unit = unit;
        }

        // The side's button is relabelled from the whole map, so the new unit appears together
        // with the other quantities on that side. Its wrap-content params are reset so the button
        // resizes to the new label.
        SpannableStringBuilder ssb = Conversion.unitMapSymbol(map);
        textButton.setText(ssb.subSequence(0, ssb.length()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textButton.setLayoutParams(lp);

        // Width 0 with weight 0 collapses the specific-unit panel, while weight 1 gives the type
        // panel the whole row, centred.
        LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        llp1.gravity = Gravity.CENTER;

        // Drops the specific-unit buttons of the quantity just handled before the panel is
        // collapsed.
        specificLayout.removeAllViews();
        typeLayout.setLayoutParams(llp1);
        specificLayout.setLayoutParams(llp0);
    }

    @Override
    protected void onDimensionChanged(Quantity dimension, boolean numerator, boolean forceTypeLayout)
    {
        // Powers are fixed by the first screen, so a quantity tap here never changes a power, and
        // forceTypeLayout is ignored. A tap always opens the unit list for that quantity.
        showTypeLayout(dimension, numerator);
    }

    @Override
    public View.OnClickListener createTemperatureClickListener()
    {
        // Temperature buttons behave like any other unit button here and always act on the
        // numerator side.
        return(new UnitButtonListener(this, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversion);

        // Runs after super.onCreate; if no fragment tagged unit_state is present by then, the
        // field assignments below throw NullPointerException.
        UnitState fragment = (UnitState)getSupportFragmentManager().findFragmentByTag("unit_state");

        // The unit table is reset to empty on each creation; onUnitSelected and the confirm
        // listener both read it.
        fragment.unitSpecifics = new SparseArray<>();
        // The type and power arrays are parallel: numerator_powers[i] is the power of the quantity
        // at numerator_types[i]. A missing extra yields null, and the loops below then throw.
        int[] numeratorTypeIndices = getIntent().getIntArrayExtra("numerator_types");
        int[] numeratorPowers = getIntent().getIntArrayExtra("numerator_powers");
        int[] denominatorTypeIndices = getIntent().getIntArrayExtra("denominator_types");
        int[] denominatorPowers = getIntent().getIntArrayExtra("denominator_powers");

        fragment.numeratorUnits = new HashMap<>();
        fragment.denominatorUnits = new HashMap<>();

        // Each entry starts with a null unit, which the confirm listener rejects until the user
        // picks one. A repeated type index overwrites the earlier entry, because the map is keyed
        // by quantity.
        for(int i = 0; i < numeratorTypeIndices.length; ++i )
        {
            Quantity dim = Conversion.dimensionFromIndex(numeratorTypeIndices[i]);
            fragment.numeratorUnits.put(dim, new UnitEntry(dim, null, numeratorPowers[i]));
        }
        for(int i = 0; i < denominatorTypeIndices.length; ++i )
        {
            Quantity dim = Conversion.dimensionFromIndex(denominatorTypeIndices[i]);
            fragment.denominatorUnits.put(dim, new UnitEntry(dim, null, denominatorPowers[i]));
        }

        LinearLayout layout = findViewById(R.id.numerator_type_layout);

        // Hide the type buttons for quantities that are not part of the conversion
        for(int i = layout.getChildCount()-1; i >= 0; --i )
        {
            // Every child of the type layout must be a Button, or this cast throws
            // ClassCastException.
            Button b = (Button)layout.getChildAt(i);
            Quantity dimension = Conversion.dimensionFromResId(b.getId());

            boolean found = false;
            for( UnitEntry entry : fragment.numeratorUnits.values() )
            {
                if( entry.quantity == dimension )
                {
                    found = true;
                    break;
                }
            }
            if( !found )
            {
                b.setVisibility(View.GONE);
            }
        }
        bindTypeButtons(layout, true);

        layout = findViewById(R.id.denominator_type_layout);

        for(int i = layout.getChildCount()-1; i >= 0; --i )
        {
            Button b = (Button)layout.getChildAt(i);

            Quantity dimension = Conversion.dimensionFromResId(b.getId());

            boolean found = false;
            for( UnitEntry entry : fragment.denominatorUnits.values() )
            {
                if( entry.quantity == dimension )
                {
                    found = true;
                    break;
                }
            }
            if( !found )
            {
                b.setVisibility(View.GONE);
            }
        }
        bindTypeButtons(layout, false);

        TextView conversionSlash = findViewById(R.id.conversion_slash);

        // Chooses the separator shown between the two side buttons. For example, an empty
        // numerator with a one-quantity denominator shows "1 /", so the screen reads as a
        // reciprocal, while a numerator alone shows nothing.
        if( fragment.numeratorUnits.isEmpty() && fragment.denominatorUnits.isEmpty() )
        {
            conversionSlash.setText("1");
        }
        else if( fragment.numeratorUnits.isEmpty() && !fragment.denominatorUnits.isEmpty() )
        {
            conversionSlash.setText("1 /");
        }
        else if( !fragment.numeratorUnits.isEmpty() && fragment.denominatorUnits.isEmpty() )
        {
            conversionSlash.setText("");
        }
        else if( !fragment.numeratorUnits.isEmpty() && !fragment.denominatorUnits.isEmpty() )
        {
            conversionSlash.setText("/");
        }

        // Only sides that have quantities get a computed label; an empty side keeps the text from
        // the layout.
        if( !fragment.numeratorUnits.isEmpty() )
        {
            Button textButton = findViewById(R.id.numerator_button);
            SpannableStringBuilder ssb = Conversion.unitMapSymbol(fragment.numeratorUnits);
            textButton.setText(ssb.subSequence(0, ssb.length()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textButton.setLayoutParams(lp);
        }
        if( !fragment.denominatorUnits.isEmpty() )
        {
            Button textButton = findViewById(R.id.denominator_button);
            SpannableStringBuilder ssb = Conversion.unitMapSymbol(fragment.denominatorUnits);
            textButton.setText(ssb.subSequence(0, ssb.length()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textButton.setLayoutParams(lp);
        }

        Button confirmButton = findViewById(R.id.next);
        confirmButton.setOnClickListener(new AfterUnitConfirmListener(this));

        // The label comes from ConversionNextListener and ends with an arrow, so it reads as the
        // left half of a from-to pair.
        beforeString = getIntent().getCharSequenceExtra("before_string");
        TextView beforeText = findViewById(R.id.before_string);
        beforeText.setText(beforeString);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        beforeText.setLayoutParams(lp);

        refreshUnitButtons();
    }
}
