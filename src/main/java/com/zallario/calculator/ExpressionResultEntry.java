/*
 * Holds one evaluated expression for the history grid: the rendered input, the result and the
 * OrderedTerms filled during parsing. getView fills the expression_mode_result layout with the
 * equation, a result button wired to ResultClickListener, and one "name = value" line for each
 * parsed term. An "ans = " line comes first when the parse recorded a constant. copy rebuilds from
 * the untrimmed input, so the constructor's trimming is applied once per entry.
 */
package com.zallario.calculator;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

public class ExpressionResultEntry extends ButtonGridAdapter{

    private SpannableStringBuilder original;    // Original input, used for copies.
    private SpannableStringBuilder equation;
    private Complex result;
    private OrderedTerms parseContext;

    final ExpressionInputMode mode;
    public ExpressionResultEntry(ExpressionInputMode mode, SpannableStringBuilder equation, Complex result, OrderedTerms parseContext) {
this.mode = mode;
        // Copied before the trimming below, so copy can start again from the full input.
        this.original = new SpannableStringBuilder(equation);
        this.equation = equation;
        this.result = result;
        this.parseContext = parseContext;

        // Fix display to not end in a separator.
        this.equation.replace(this.equation.length() - 1, this.equation.length(), "");
        this.equation.append(" = ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.expression_mode_result;
    }

    @Override
    public View getView(Context context, View cellContent, ViewGroup parent) {
        if(cellContent == null)
            cellContent = LayoutInflater.from(context).inflate(R.layout.expression_mode_result, null);

        // Initialize text view.
        TextView equationView = cellContent.findViewById(R.id.equation);
        // Dropping the last character removes the trailing space of " = ", leaving "… =".
        equationView.setText(equation.subSequence(0, equation.length() - 1));
        equationView.setBackgroundResource(R.drawable.flat_focused);
        equationView.setPadding(0, 0, 0, 0);

        // Initialize result button.
        Button resultView = cellContent.findViewById(R.id.result);
        resultView.setText(NumberFormatter.format(result));
        // Clicking the result sends that value back into the calculator.
        resultView.setOnClickListener(new ResultClickListener(this, result));

        // Build defines list.
        LinearLayout defineList = cellContent.findViewById(R.id.defines);
        defineList.removeAllViews();
        if(parseContext.constant != null) {
            TextView defineView = new TextView(context);
            SpannableStringBuilder div = new SpannableStringBuilder();
            div.append("ans = ");
            div.append(NumberFormatter.format(parseContext.constant));
            defineView.setText(div);
            defineView.setText(div);
            defineList.addView(defineView);
        }
        // terms is iterated raw, and each element is cast to NameToken.
        for(Iterator iter = parseContext.terms.iterator(); iter.hasNext(); ) {
            NameToken token = (NameToken)iter.next();
            TextView defineView = new TextView(context);
            SpannableStringBuilder div = new SpannableStringBuilder();
            div.append(token.name + " = ");
            div.append(NumberFormatter.format(token.value));
            defineView.setText(div);
            defineList.addView(defineView);
        }

        return cellContent;
    }

    @Override
    protected Complex[] createOperations() {
        return null;
    }

    @Override
    public ButtonGridAdapter copy() {
        // The copy shares result and parseContext with this entry; only the text is rebuilt.
        return new ExpressionResultEntry(mode, new SpannableStringBuilder(original), result, parseContext);
    }
}
