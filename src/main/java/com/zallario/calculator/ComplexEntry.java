/*
 * Keeps one calculator row's number as text and shows it in views taken from a LineArray by index.
 * In single mode the result view alone shows the real text. In complex mode the left input shows
 * the real part and the result view the imaginary part under "R:" and "I:" labels, and realFocused
 * picks which part receives edits. realValue and imagValue hold the text that parseValue turns
 * into a Complex, accepting decimals with an exponent and the "n / d" and "w & n / d" forms. The
 * views stay null until attach or bindLines runs, and mode changes also update the owner's current
 * number through insertNumber.
 */
package com.zallario.calculator;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ComplexEntry {
	final ExpressionEditor owner;
	private LineArray lineArray;
	int realColor; 
	int imagColor;
	/**
	 * Model texts of the two parts. CalcInputHandler edits read these rather than the views, and
	 * parseValue parses them after swapping the locale separator for '.'.
	 */
	String realValue, imagValue;
    /**
     * Text shown by setPendingText, kept apart from realValue and imagValue so it never reaches
     * parseValue. enterSingleMode restores the real one outside IMMEDIATE input.
     */
    CharSequence pendingRealText, pendingImagText;
	/**
	 * True means the real part has focus; isRealFocused returns this value in
	 * complex mode.
	 */
	boolean realFocused;
	/**
	 * In complex mode these are realView and resultView. In single mode primaryView is resultView,
	 * and secondaryView is null after collapseToSingle.
	 */
	public TextView primaryView, secondaryView; 
	
	/**
	 * True while the row is being edited; mode switches and setComplex refocus the real part only
	 * then.
	 */
	boolean editing;
	boolean singleMode;
	
	public TextView realView, resultView, realLabel, imagLabel;
	
	/**
	 * Row position used to fetch this row's views from the LineArray.
	 */
	int index;
	
	public ComplexEntry(ExpressionEditor calc, int index)
	{
		this.owner = calc;
		this.index = index;
		
		realColor = Color.rgb(185, 185, 255);
		imagColor = Color.rgb(255, 190, 80);
		
		realValue = "0";
		imagValue = "0";

		singleMode = true;
		editing = false;
	}
	
    /**
     * Padding is reset after the background is set, because a background resource can apply the
     * drawable's own padding.
     */
    private void setFocusedStyle(TextView tv) {
    	tv.setBackgroundResource(R.drawable.flat_focused);
        tv.setPadding(0,0,0,0);
	}
    private void setUnfocusedStyle(TextView tv) {
    	tv.setBackgroundResource(R.drawable.flat_unfocused);
        tv.setPadding(0,0,0,0);
    }

	// Accepts "whole & numerator / denominator", "numerator / denominator" or a plain number
	private Complex parseNumber(String s) {
		String s1 = "0";
		String s2;
		
        int firstSlashPos = -1;
        int firstAmpPos = -1;
        // Records the last '&' before the first '/', each expected with a space on both sides,
        // since the substrings skip one character around them. "3 & 1 / 4" gives whole "3",
        // numerator "1" and denominator "4", and "1 / 4" gives whole "0". Empty pieces read as
        // "0".
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '&') {
                firstAmpPos = i;
            } else if (s.charAt(i) == '/') {
                firstSlashPos = i;
                break;
            }
        }
        if (firstAmpPos >= 0 && firstSlashPos >= 0) {
            String whole = s.substring(0, firstAmpPos-1);
            s1 = s.substring(firstAmpPos+2, firstSlashPos-1);
            s2 = s.substring(firstSlashPos+2, s.length());
            if (whole.equals("")) whole = "0";
            if (s1.equals("")) s1 = "0";
            if (s2.equals("")) s2 = "0";
            s = whole;
        } else if (firstSlashPos >= 0) {
            s1 = s.substring(0, firstSlashPos-1);
            s2 = s.substring(firstSlashPos+2, s.length());
            if (s1.equals("")) s1 = "0";
            if (s2.equals("")) s2 = "0";
            s = "0";
        } else {
            s2 = "0";
        }
        // Padding lets half-typed text such as "1E" parse.
        s = padExponent(s);
		
        double dvWholePart = parseFiniteDouble(s);
        // Text without fraction marks comes back as a plain decimal over 1.
        if (firstSlashPos == -1 && firstAmpPos == -1) {
			return new Complex(dvWholePart, 1, 0.0, 1);
		}
        s1 = padExponent(s1);
        s2 = padExponent(s2);
        int nAppDigits = countDigits(s);
        int nNumDigits = countDigits(s1);
        int nDenomDigits = countDigits(s2);
        double dvNumerator = parseFiniteDouble(s1);
        double dvDenominator = parseFiniteDouble(s2);

        // Parts beyond 9.223372036854776E18 in magnitude, or with more than 15 digits before any
        // exponent, are summed as doubles, and a zero denominator there throws. Smaller parts are
        // combined exactly from parseFraction results.
        if (Math.abs(dvWholePart) > 9.223372036854776E18D || 
        		Math.abs(dvNumerator) > 9.223372036854776E18D || 
        		Math.abs(dvDenominator) > 9.223372036854776E18D || 
        		nNumDigits > 15 || nDenomDigits > 15 || nAppDigits > 15) 
        { 
        	if (dvDenominator == 0.0D) { throw new RuntimeException("Bad number."); }
        	dvWholePart += dvNumerator / dvDenominator;
            return new Complex(dvWholePart, 1, 0.0, 1);
        }
        else {
        	return Complex.add(parseFraction(s), Complex.divide(parseFraction(s1), parseFraction(s2)));
        }
	}
	
	public String getResultText() {
		return resultView.getText().toString();
	}

	public void attach(LineArray lines) { 
		lineArray = lines;
		bindLines(lines);
	}
	
	/**
	 * Switches a single-mode row to complex mode and does nothing if it is already complex.
	 */
	public void showValue(Complex value) {
		if (!isComplex())
		{
			
			LinearLayout.LayoutParams initParams2 =
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			realView.setLayoutParams(initParams2);

			primaryView = realView;
			secondaryView = resultView;
			
			LinearLayout.LayoutParams labelParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			

			realLabel.setText("R:");
			realLabel.setLayoutParams(labelParams);
			
			imagLabel.setText("I:");
			imagLabel.setLayoutParams(labelParams);


			// With null, the typed real text moves into the imaginary part and the real part
			// becomes "0", so 5 then 'i' gives 0 + 5i. The owner's current number, if any, is
			// replaced by a value whose imaginary part is its old real part.
			if (value == null)
			{
				imagValue = realValue;
				realValue = "0";
				if (owner.getCurrentNumber() != null)
				{
					owner.insertNumber(new Complex(new Complex(0.0, 1, 0.0, 1), owner.getCurrentNumber().realPart()));
				}
			}
			else
			{
				// Double.toString text is written here; when setComplex is the caller, it
				// overwrites this with formatted text right after.
				realValue = Double.toString(value.getReal());
				imagValue = Double.toString(value.getImag());
			}
			primaryView.setText(realValue);
			secondaryView.setText(imagValue);

			singleMode = false;
			if (editing)
			{
				focusReal();					
			}

	        // Tooltip 5 is shown on the hosting activity, if attached, on every switch.
	        CalculatorActivity calc = (CalculatorActivity)((ScientificCalculator)owner.controller).getActivity();
	        if (calc != null) calc.showTooltip(5);


		}
	}

	public void setRealText(CharSequence chars) {
		realValue = chars.toString();
		primaryView.setText(chars);
	}

	/**
	 * Writes to the focused part only, which in single mode is always the real part.
	 */
	public void setValue(String chars) {
		if (isRealFocused())
		{
			realValue = chars.toString();
			primaryView.setText(realValue);
		}
		else
		{
			imagValue = chars.toString();
			secondaryView.setText(imagValue);
		}
	}

	/**
	 * imag == true leaves realFocused false (imaginary focus) only when a
	 * secondary view exists.
	 */
	public void activate(boolean imag) {
		editing = true;
		if (imag)
		{
			setFocusedStyle(resultView);
			if (secondaryView != null)
			{
				realFocused = false;
			}
			else
			{
				realFocused = true;
			}
		}
		else
		{
			setFocusedStyle(realView);
			realFocused = true;
		}
	}

	public String getRealText() {
		return primaryView.getText().toString();
	}

	/**
	 * Fetches this row's views again and re-applies the current mode, so the layout matches
	 * singleMode for the new views.
	 */
	public void bindLines(LineArray lines) {
		lineArray = lines;
		realView = lineArray.getLeftInput(index);
		resultView = lineArray.getRightInput(index);
		realLabel = lineArray.getLeftLabel(index);
		imagLabel = lineArray.getRightLabel(index);
		if (isSingle())
		{
			enterSingleMode();
		}
		else
		{
			enterComplexMode();
		}
	}

	/**
	 * Writes the value as fraction text into resultView, sized to the owner buffer's result text
	 * and using the "function_table" fragment found on the activity.
	 */
	public void showResult(Complex value) {
		resultView.setText(ExpressionEditor.formatExpression(ExpressionEditor.formatFraction(value, true),
				owner.buffer.resultView.getTextSize(),
				(FunctionTable) ((ScientificCalculator) owner.controller).getActivity().getSupportFragmentManager().findFragmentByTag("function_table")));
	}

	/**
	 * Ignored, and getImagText returns null, whenever secondaryView is null.
	 */
	public void setImagText(CharSequence chars) {
		if (secondaryView != null)
		{
			imagValue = chars.toString();
			secondaryView.setText(chars);
		}
	}

	public String getImagText() {
		if (secondaryView != null)
		{
			return secondaryView.getText().toString();
		}
		else
			return null;
	}

	/**
	 * Writes NumberFormatter text. A non-real value in single mode first switches the row to
	 * complex. A real value fills the real part and, in complex mode, resets the imaginary part to
	 * "0" without leaving complex mode. Otherwise both parts are written.
	 */
	public void setComplex(Complex c) {
		if (!c.isReal() && isSingle())
		{
			showValue(c); 
			setRealText(NumberFormatter.format(c.realPart()));
			setImagText(NumberFormatter.format(c.imagPart()));
		}
		else if (c.isReal())
		{
			CharSequence text;
			text = NumberFormatter.format(c.realPart());
			realValue = text.toString();
			primaryView.setText(text);

			if (isComplex())
			{
				clearImag();
			}
		}
		else
		{
			CharSequence text;
			text = NumberFormatter.format(c.realPart());
			realValue = text.toString();
			primaryView.setText(text);
			text = NumberFormatter.format(c.imagPart());
			imagValue = text.toString();
			secondaryView.setText(text);			
			
		}
		// A complex-mode row being edited ends with focus on the real part.
		if (isComplex() && editing) focusReal();
	}

	public void setInfoText(CharSequence chars) {
		resultView.setText(chars);
	}

	/**
	 * Shows text in the focused view without changing realValue or imagValue, so parseValue still
	 * reads the last committed text.
	 */
	public void setPendingText(CharSequence chars) {
		if (isRealFocused())
		{
			pendingRealText = chars;
			primaryView.setText(pendingRealText);
		}
		else
		{
			pendingImagText = chars;
			secondaryView.setText(pendingImagText);
		}
	}
	
	// A shown result becomes the row's pending text.
	public void commitResult() {
		// Only the real view's text is copied.
		pendingRealText = primaryView.getText();
	}

	public boolean isOverflowing() {
		// The text width measured with the view's own paint is compared against its current pixel
		// width; an unlaid-out view has width 0, so any non-empty text then counts as overflowing.
		return primaryView.getPaint().measureText(primaryView.getText().toString()) > primaryView.getWidth();
	}

	// Drops leading characters until the text fits its view.
	public void trimOverflow() {
		CharSequence text = primaryView.getText();
		// At least one character is kept, and only the view is trimmed: realValue keeps the full
		// text.
		while (text.length() > 1 && isOverflowing()) {
			text = text.subSequence(1, text.length());
			primaryView.setText(text);
		}
	}

	public boolean isSingle() {
		return singleMode;
	}

	public boolean isComplex() {
		return !isSingle();
	}

	/**
	 * Highlights whichever part realFocused names, without changing it or unhighlighting the other
	 * part.
	 */
	public void focusPrimary() {
		editing = true;
		if (realFocused)
		{
			setFocusedStyle(primaryView);
		}
		else
		{
			setFocusedStyle(secondaryView);
		}
	}

	public void blurInputs() {
	editing = false;
		if (realFocused)
		{
			setUnfocusedStyle(primaryView);
		}
		else
		{
			setUnfocusedStyle(secondaryView);
		}
	}

	/**
	 * Turns a complex row back into one part, keeping the real text: the left input shrinks to
	 * zero weight and resultView takes over showing that text.
	 */
	public void collapseToSingle() {
		if (!isSingle())
		{
			CharSequence primaryText = primaryView.getText();
			
			LinearLayout.LayoutParams initParams2 =
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
			realView.setLayoutParams(initParams2);

			primaryView = resultView;
			primaryView.setText(primaryText);

			singleMode = true;

			clearView(realLabel);
			clearView(imagLabel);
			// Pending operators are dropped through the owner's primaryMode, and the current
			// number, if any, is cut to its real part.
			owner.primaryMode.clearOperatorStack();
			owner.primaryMode.clearOperatorStack();

			if (owner.getCurrentNumber() != null)
			{
				
				owner.insertNumber(new Complex(owner.getCurrentNumber().realPart()));
			}
			
			// Without secondaryView, setImagText does nothing and getImagText returns null from
			// here on.
			secondaryView = null;
			imagValue = "0";
			if (editing)
			{
				focusReal();					
			}
		}
	}
	
	/**
	 * Zero width and weight hide the label without removing it.
	 */
	private void clearView(TextView label) {
		LinearLayout.LayoutParams wrapParams = 
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);			
		label.setLayoutParams(wrapParams);
        label.setText(""); 
	}

	/**
	 * In single mode isRealFocused is true, so this reaches focusImag, which throws without a
	 * secondary view; CalcInputHandler calls it only in complex mode.
	 */
	public void toggleFocus() {
		if (isRealFocused())
		{
			realFocused = false;
				
			focusImag();				
		}
		else
		{
			realFocused = true;
			
			focusReal();
		}
	}

	public void focusReal() {
		realFocused = true;
		
		setFocusedStyle(primaryView);
		
		if (secondaryView != null)
		{
			setUnfocusedStyle(secondaryView);
		}
	}

	public void focusImag() {
		if (secondaryView != null)
		{
			realFocused = false;
			setUnfocusedStyle(primaryView);
			setFocusedStyle(secondaryView);
		}
		else
		{
			throw new RuntimeException("No imag_input to focus on");
		}
	}

	/**
	 * Single mode always reports real focus, whatever realFocused holds.
	 */
	public boolean isRealFocused() {
		if (isSingle())
			return true;
		else
			return realFocused;
	}

	/**
	 * Unlike collapseToSingle, it leaves secondaryView and the operator stack as they are. In
	 * IMMEDIATE input mode it shows the current number's real part or realValue, otherwise the
	 * pending real text.
	 */
	public void enterSingleMode() {

		primaryView = resultView;
		LinearLayout.LayoutParams initParams2 =
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		realView.setLayoutParams(initParams2);
		realFocused = true;
		singleMode = true;
		clearView(realLabel);
		clearView(imagLabel);
		if (owner.getInputMode() == InputMode.IMMEDIATE)
		{
			if (owner.getCurrentNumber() != null)
			{
				setComplex(owner.getCurrentNumber().realPart());
			}
			else
			{
				primaryView.setText(realValue);						
			}
		}
		else
		{
			setPendingText(pendingRealText);
		}
		
	}
	
	/**
	 * Does not set singleMode itself; bindLines calls it only when the row is already complex.
	 */
	public void enterComplexMode() {
		primaryView = realView;
		secondaryView = resultView;

		LinearLayout.LayoutParams wrapParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams expandParams =			
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		realView.setLayoutParams(expandParams);
		realLabel.setText("R:");
		realLabel.setLayoutParams(wrapParams);
		
		imagLabel.setText("I:");
		imagLabel.setLayoutParams(wrapParams);
		if (owner.getCurrentNumber() != null)
		{
			setComplex(owner.getCurrentNumber());
		}
		else
		{
			primaryView.setText(realValue);
			secondaryView.setText(imagValue);
		}
	}

	/**
	 * Returns the model text, not the view's, so trimmed or pending view text is never returned.
	 */
	public String getFocusedText() {
		if (isRealFocused())
		{
			return realValue;
		}
		else
		{
			return imagValue;
		}
	}

	public TextView getFocusedView() {
		if (isRealFocused())
		{
			return primaryView;
		}
		else
		{
			return secondaryView;
		}
	}

	public Complex parseValue() {
		Complex realPart = parseNumber(realValue.replace(NumberFormatter.getDecimalSeparator(), '.'));
		// In single mode imagValue is not read, so the parsed value is real.
		if (!isSingle())
		{
			Complex imagPart = parseNumber(imagValue.replace(NumberFormatter.getDecimalSeparator(), '.'));
			realPart = new Complex(realPart, imagPart);
		}
		return realPart;
	}

	public void clearImag() {
		// imagValue is reset even in single mode, where there is no view to update.
		imagValue = "0";
		if (secondaryView != null)
		{
			secondaryView.setText("0");
		}
	}

	public void clearReal() {
		realValue = "0";
		primaryView.setText("0");
		
	}

	// A trailing 'E' or '-' is completed with a zero so the text can be parsed
    private String padExponent(String s)
    {
        // "1E" becomes "1E0", "2E-" becomes "2E-0" and a lone "-" becomes "-0".
        if (s.length() != 0 && (s.charAt(s.length() - 1) == 'E' || s.charAt(s.length() - 1) == '-'))
            return s + '0';
        return s;
    }
	
    private double parseFiniteDouble(String s)
    {
        // Double.parseDouble throws NumberFormatException on unparsable text, and an overflow to
        // infinity such as "1E999" is rejected here as well.
        double result = Double.parseDouble(s);
        if(Double.isInfinite(result) || Double.isNaN(result))
            throw new RuntimeException("Bad number.");
        else
            return result;
    }
    private int countDigits(String s)
    {
        // "12.5E30" counts 3 digits, because exponent digits are not counted.
        int n = 0;
        for(int i = 0; i < s.length() && s.charAt(i) != 'E'; i++)
            if(Character.isDigit(s.charAt(i)))
                n++;

        return n;
    }
    // Turns a decimal text with optional exponent into a numerator over a power of ten
    private Complex parseFraction(String s)
    {
        int len = s.length();
        int e = 0;
        long one = 1;
        double r;
        int d_begin;
        // Reads the exponent and sets len to where the mantissa ends, so fraction digits stop
        // before the E.
        for(d_begin = 0; d_begin < s.length(); d_begin++)
        {
            if(s.charAt(d_begin) == 'E')
            {
                e = Integer.parseInt(s.substring(d_begin + 1, s.length()));
                len = d_begin;
                break;
            }
        }

        int d_end;
        // Finds the decimal point, with -1 marking a number without one.
        for(d_end = 0; d_end < s.length(); d_end++)
            if(s.charAt(d_end) == '.')
                break;
        if(d_end >= s.length())
            d_end = -1;

        String i_s;
        String f_s;
        if(d_end >= 0)
        {
            i_s = s.substring(0, d_end);
            f_s = s.substring(d_end + 1, len);
        } else
        {
            i_s = s.substring(0, len);
            f_s = "";
        }
        // For "12.5E-1" the exponent is -1 and the digits split into "12" and "5", so scale is 1 -
        // (-1) = 2 and the value is 125 over 100.
        int scale = f_s.length() - e;
        // A power of ten past 10^18 does not fit the long denominator, so the value stays a decimal.
        if(scale > 18)
            return new Complex(Double.parseDouble(s), 1, 0.0D, 1);
        for(d_begin = 0; d_begin < scale; d_begin++)
            one *= 10L;

        r = Double.parseDouble(i_s + f_s);
        // A negative scale means the exponent exceeds the fraction digits, so the numerator is
        // multiplied up instead: "1.5E3" gives scale -2 and 15 becomes 1500 over 1.
        for(; scale < 0; scale++)
            r *= 10D;

        return new Complex(r, one, 0.0D, 1);
    }

}
