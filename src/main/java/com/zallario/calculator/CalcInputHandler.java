/*
 * Turns key presses into a running calculation for one ExpressionEditor. Digit, sign, fraction and
 * exponent keys edit the focused text of calc.buffer, while binary operators go onto opStack as
 * Operation entries and are reduced by precedence. The field result holds the value on screen
 * after an evaluation: while it is non-null, getStoredValue hands it out instead of parsing the
 * buffer, and clearPending drops it so the next typed key starts a fresh number. Each evaluation
 * is logged through calc.controller.addToHistory unless a Complex context is set. An exception
 * during evaluation ends in clearAll, which shows an error text and sets hasError.
 */
package com.zallario.calculator;

import java.util.Stack;

class CalcInputHandler implements CalculatorController {
	/**
	 * Last computed or captured value. Non-null means the buffer shows a result rather than text
	 * being typed, and getStoredValue returns this same object.
	 */
	Complex result;
	final ExpressionEditor calc;
	/**
	 * Set by clearAll. While true, '=' and 'c' do nothing, and 's' and 'd' are dropped in
	 * appendOperator.
	 */
	public boolean hasError;
	/**
	 * True right after a binary operator was pushed, so a second operator key replaces the first
	 * instead of stacking an empty operand.
	 */
	public boolean opJustPushed;
	/**
	 * Pending Operation entries, each built from its left operand. Because appendBinaryOperator
	 * reduces before pushing, precedence rises strictly from bottom to top, so there are at most
	 * three entries.
	 */
	Stack opStack;
	
	public CalcInputHandler(ExpressionEditor expressionEditor) {
		this.calc = expressionEditor;
		hasError = false;
		opJustPushed = false;
		opStack = new Stack();
	}
	
	/**
	 * Ranks operators for reduction: 2 for Pow, Root, Perm, Comb and Log, 1 for Mul and Div, 0 for
	 * Add and Sub. Any other operator throws, which the caller's catch turns into clearAll.
	 */
	private int precedence(OperatorType op) {
		switch (op){
		case Pow:
		case Root:
		case Perm:
		case Comb:
		case Log: return 2;
		case Mul:
		case Div: return 1;
		case Add:
		case Sub: return 0;
		}
		throw new RuntimeException("Should be able to receive this op ");
	} 

	/**
	 * Resets a showing result before writing, so text typed after an evaluation replaces it
	 * instead of extending it.
	 */
	private void setBufferText(String text) {
		clearPending();
		calc.buffer.setValue(text);		
	}
	
	/**
	 * The buffer parts are reset to "0" only when a result is showing. Either way result ends
	 * null, so the next getStoredValue parses the buffer text.
	 */
	private void clearPending() {
		if (result != null)
		{
			calc.buffer.clearReal();
			if (calc.buffer.isComplex())
			{
				calc.buffer.clearImag();
			}
		}
		result = null;
	}
	
	/**
	 * Freezes the current entry as result, so the Operation pushed next carries it and the next
	 * digit starts a new entry through clearPending.
	 */
	private void captureOperand() {
		result = getStoredValue();
	}
	
	/**
	 * Applies only the top pending operation to the current operand and leaves lower entries for
	 * later. It is used for equal precedence, which gives left-to-right order: for 8 - 3 - 1 the
	 * second '-' turns the pending 8 - 3 into 5 before pushing.
	 */
	private void reduceTop() {
		// Now I have operand and top operation
		Complex operand = getStoredValue();
		
		Operation op = (Operation)opStack.pop();
		Complex lastResult = op.apply(operand); 
		
		// A division of two non-fractional values whose outcome is fractional is rebuilt from its
		// real and imaginary values with denominator 1 on both parts.
		if (!operand.isFractional() && 
				!op.getValue().isFractional() && 
				op.operator == OperatorType.Div &&
				lastResult.isFractional())
		{
			lastResult = new Complex(lastResult.getReal(), 1, 
					lastResult.getImag(), 1);
		}
		
		if (!Complex.isContextSet()) calc.controller.addToHistory(new EquationResultItem(this, op, operand, lastResult));
		Boolean skip_display = false;
             
                // A denominator above 1 in either part shows tooltip 6 on the hosting activity, if
                // one is attached.
                if (lastResult.getRealDenominator() > 1 || lastResult.getImagDenominator() > 1) 
                { 
                    CalculatorActivity host = (CalculatorActivity)((ScientificCalculator)calc.controller).getActivity(); 
                    if (host != null) 
                        host.showTooltip(6); 
                }
                
            if (!skip_display) 
                calc.buffer.setComplex(lastResult); 
       
        // The outcome becomes the stored value, which the Operation pushed next carries as its
        // left operand.
        result = lastResult; 
	}
	
	/**
	 * Collapses the whole stack, feeding each popped operation the previous outcome. For 2 + 3 × 4
	 * the + entry built from 2 lies under the × entry built from 3, so × is applied to 4 first and
	 * + then to that product. With an empty stack it only sets result to the stored value and
	 * leaves the display alone.
	 */
	private void reduceAll() {
		Complex operand = getStoredValue();
		Boolean same = true;
		
		Complex lastResult;
		while (!opStack.isEmpty())
		{
			Operation op = (Operation)opStack.pop();
			lastResult = op.apply(operand); 
			
			if (!operand.isFractional() && 
					!op.getValue().isFractional() && 
					op.operator == OperatorType.Div &&
					lastResult.isFractional())
			{
				lastResult = new Complex(lastResult.getReal(), 1, 
						lastResult.getImag(), 1);
			}
			
			if (!Complex.isContextSet()) calc.controller.addToHistory(new EquationResultItem(this, op, operand, lastResult));
			same = false;
             
			if (lastResult.getRealDenominator() > 1 || lastResult.getImagDenominator() > 1) 
			{ 
				CalculatorActivity host = (CalculatorActivity)((ScientificCalculator)calc.controller).getActivity(); 
				if (host != null) 
					host.showTooltip(6); 
			}
			// The outcome becomes the right operand of the next lower entry.
			operand = lastResult;
		}
                
            if (!same)  
                calc.buffer.setComplex(operand); 
       
        result = operand; 
	}
	

	@Override
	public Complex getDisplayValue() {
		return result;
	}


	/**
	 * Only three characters act here: 'i' on a complex buffer collapses it to one part, '&'
	 * rebuilds a showing result with denominator 1 and displays it, and 'c' is passed to
	 * appendOperator. Any other character is ignored.
	 */
	@Override
	public void appendChar(char c) {
		if (c == 'i' && calc.buffer.isComplex())
		{
			calc.buffer.collapseToSingle();
		}
		if (c == '&' && result != null)
		{
			result = new Complex(result.getReal(), 1, result.getImag(), 1);
			calc.buffer.setComplex(result);
		}

		if (c == 'c') {appendOperator(c);}
	}

	@Override
	public void appendBinaryOperator(char c, boolean flagged) {
		try
		{
			// Two operators in a row: the previous entry is popped and its left operand restored,
			// so the new key replaces it.
			if (opJustPushed)
			{
				result = ((Operation)opStack.pop()).getValue();			
			}
			// On an empty stack, reduceAll only captures the current value as result.
			if (opStack.isEmpty()) 
			{
				reduceAll();
				opStack.push(new Operation(result, c, null));				
			}
			else
			{
				Operation op = (Operation)opStack.peek();
				// A higher-ranked top means everything pending binds tighter, so the whole stack
				// is reduced first. For 2 + 3 ^ 2 followed by ×, both ^ and + are applied, giving
				// 11, before × is pushed.
				if (precedence(op.operator)  > precedence(Operation.parseOperator(c)))
				{
					reduceAll();
					opStack.push(new Operation(result, c, null));				
				}
				else if (precedence(op.operator) < precedence(Operation.parseOperator(c)))
				{
					// A lower-ranked top must wait for the tighter new operator, so the entry is
					// only captured.
					captureOperand();
					opStack.push(new Operation(result, c, null));				
				}
				else
				{
					// Equal rank evaluates left to right by reducing just the top entry.
					reduceTop();
					opStack.push(new Operation(result, c, null));				
				}
			}

			calc.buffer.focusReal();
			
			opJustPushed = true;
		}
		catch (Exception e) { clearAll(); }
	}

	@Override
	public void pushValue(Complex value) {
		storeValue(value);
	}

	@Override
	public void pushEquation(Operation op) {
		// Applies a prepared Operation straight to the stored value without touching opStack, so
		// pending binary operators later take this result as their right operand.
		opJustPushed = false;		
		try
		{
			Complex operand = getStoredValue();
			result = op.apply(operand);
			if (!Complex.isContextSet()) calc.controller.addToHistory(new EquationResultItem(this, op, operand, result));
			calc.buffer.setComplex(result);
		}
		catch (Exception e) { clearAll(); }
		// Focus returns to the real part even after a failure.
		calc.buffer.focusReal();
	}

	@Override
	public void appendText(String string) {
		opJustPushed = false;		
		try
		{
			Complex operand = getStoredValue();
			
			// Trigonometric names pick up the inverse and then the hyperbolic prefix, and each
			// mode is switched off after one use. With both modes on, "sin" becomes "hinvsin".
			if (string.contentEquals("sin") || string.contentEquals("cos") || string.contentEquals("tan")
					|| string.contentEquals("invsin") || string.contentEquals("invcos") || string.contentEquals("invtan"))
			{
				if (calc.inverse)
				{
					string = "inv" + string;
					calc.controller.toggleInverse();
					calc.inverse = false;
				}
				if (calc.hyperbolic)
				{
					string = "h" + string;
					calc.controller.toggleHyperbolic();
					calc.hyperbolic = false;
				}
			}
			result = Complex.applyUnary(string, operand);
			// Only for the "inv" function is a fractional result from a non-fractional operand
			// rebuilt with denominator 1.
			if (!operand.isFractional() && 
					string.contentEquals("inv") &&
					result.isFractional())
			{
				result = new Complex(result.getReal(), 1, 
						result.getImag(), 1);
			}
			
			if (!Complex.isContextSet()) calc.controller.addToHistory(new EquationResultItem(this, string, operand, result));
			calc.buffer.setComplex(result);
		}
		catch (Exception e) { clearAll(); }
		calc.buffer.focusReal();
	}
	
	@Override
	public void appendFunction(String function_name, Complex value) {
		// Shows a value computed elsewhere as the new result. opStack is kept, so the value can
		// serve as the right operand of a pending operator.
		hasError = false;
		opJustPushed = false;
		calc.buffer.setComplex(value);
		result = value;
	}

	@Override
	public void clearOperatorStack() {
		opStack.clear();
	}

	/**
	 * Handles editing and command keys. 'i' switches or toggles the complex part, '=' evaluates,
	 * 'a' clears all and 'c' clears the entry. 's' flips the sign, '&' builds a fraction or
	 * changes a result's form, 'd' deletes, 'E' starts or toggles an exponent, '.' adds a
	 * separator, and any other character is appended.
	 */
	@Override
	public void appendOperator(char c) {
		// 'N', ',' and 'p' are ignored here
		if (c == 'N')
		{
			
		}
		else if (c == ',')
		{
			
		}
		else if (c == 'p')
		{
			
		}
		else if (c == 'i') 
		{
			// In complex mode the key moves focus between parts, dropping a showing result first.
			// In single mode showValue(null) switches the row to complex and moves the typed
			// number into the imaginary part.
			if (calc.buffer.isComplex()) 
			{
				clearPending();
			    calc.buffer.toggleFocus();	
			}
			else
			{
				calc.buffer.showValue(null);			
			}
		}
		else
		{
			// buffer_text is the model string of the focused part, not the view text, so pending
			// or trimmed view text does not affect the edits below.
			String buffer_text = calc.buffer.getFocusedText();
			opJustPushed = false;		
			
			if (c == '=')
			{
				if (!hasError)
				{
					try
					{
						// With nothing pending, '=' just captures the entry as result and
						// refreshes the view.
						if (opStack.empty())
						{
							result = getStoredValue();
							calc.refreshView();
						}
						else
						{
							reduceAll();
						}
					}
					catch (Exception e) { clearAll(); }
				}
			}
			else if (c == 'a')
			{
				// All clear: the buffer goes back to "0", pending operators are dropped and the
				// error flag is cleared.
				setBufferText("0");
				opStack.clear();
				
				hasError = false;
			}
			else if (c == 'c')
			{	
				// Clear entry does nothing while the error text is shown.
				if (!hasError)
				{
					setBufferText("0");
				}
			}
			else
			{
				// After an error, sign and delete are dropped. Any other key clears the flag and
				// treats the buffer as "0", so a digit replaces the error text.
				if (hasError)
				{
					if (c == 's' || c == 'd')
					{
						return;
					}
					hasError = false;	
					buffer_text = "0";
				}
				// With a result showing, '&' rewrites how the result is written. The form is
				// chosen from exceedsDenominator or isNotExact and from the text currently shown.
				if (c == '&' && result != null)
				{
					String real_text = calc.buffer.getRealText();
					String imag_text = null;
					if (calc.buffer.isComplex()) 
						imag_text = calc.buffer.getImagText();
					// For a result past its denominator, text with an ampersand becomes a decimal.
					// Text for which hasSlashBeforeAmp holds becomes a mixed fraction, and other
					// text becomes formatRationalPart output.
					if (result.exceedsDenominator())
					{
						if (Complex.hasAmpersand(real_text) || Complex.hasAmpersand(imag_text))
						{
		    			   double numValue = result.getReal();
		    			   calc.buffer.setRealText(NumberFormatter.format(new Complex(numValue)));    				   
		    			   if (imag_text != null)
		    			   {
		    				   numValue = result.getImag();
		    				   calc.buffer.setImagText(NumberFormatter.format(new Complex(numValue)));    				   
		    			   }
						}
						
						else if (Complex.hasSlashBeforeAmp(real_text) || Complex.hasSlashBeforeAmp(imag_text))
						{
							Complex numValue = result.realPart();
		    			   calc.buffer.setRealText(NumberFormatter.formatMixedFraction(numValue));
		    			   if (imag_text != null)
		    			   {
		    				   numValue = result.imagPart();
		    				   calc.buffer.setImagText(NumberFormatter.formatMixedFraction(numValue));    				   
		    			   }
						}
		    			else 
		    			{
		    			   Complex numValue = result.realPart();
		    			   calc.buffer.setRealText(NumberFormatter.formatRationalPart(numValue));
		    			   if (imag_text != null)
		    			   {
		    				   numValue = result.imagPart();
		    				   calc.buffer.setImagText(NumberFormatter.formatRationalPart(numValue));    				   
		    			   }
		    			} 
					}
					else if (result.isNotExact())
					{
						// For an inexact result, text for which hasSlashBeforeAmp holds becomes a
						// decimal, and other text becomes formatRationalPart output.
						if (Complex.hasSlashBeforeAmp(real_text) || Complex.hasSlashBeforeAmp(imag_text))
						{
		    			   double numValue = result.getReal();
		    			   calc.buffer.setRealText(NumberFormatter.format(new Complex(numValue)));    
		    			   if (imag_text != null)
		    			   {
		    				   numValue = result.getImag();
		    				   calc.buffer.setImagText(NumberFormatter.format(new Complex(numValue)));    				   
		    			   }
						}
						else 
						{
				 		   Complex numValue = result.realPart();
		    			   calc.buffer.setRealText(NumberFormatter.formatRationalPart(numValue));
		    			   if (imag_text != null)
		    			   {
		    				   numValue = result.imagPart();
		    				   calc.buffer.setImagText(NumberFormatter.formatRationalPart(numValue));    				   
		    			   }
		    			} 
					}
				}
				// While a result is showing, every key except sign starts from "0". After an
				// evaluation '5' gives "5" and '.' gives "0" plus the separator, while 'd', 'E'
				// and '&' change nothing further.
				if (c != 's' && result != null)
				{
					buffer_text = "0";
				}
					 
					// From "0", the sign, exponent, delete and fraction keys have no effect, so
					// "-0" and "0E" cannot be typed.
					if (buffer_text.contentEquals("0"))
					{
						if (c == 's' || c == 'E' || c == 'd' 
								|| c == '&')
						{
							
						}
						else if (c == '.')
						{
							setBufferText(buffer_text + NumberFormatter.getDecimalSeparator());												
						}
						else
						{
							setBufferText("" + c);
						}
					}
					else if (c == 's')
					{
						// The showing result is negated in place, and each displayed part gets its
						// leading '-' added or removed instead of being reformatted.
						if (result != null)
						{
							result.negateInPlace();
							String buffer_text_real = calc.buffer.realValue; 
							if (buffer_text_real.charAt(0) == '-')
							{
								buffer_text_real = buffer_text_real.substring(1);
							}
							else
							{
								buffer_text_real = '-' + buffer_text_real;
							}
							calc.buffer.setRealText(buffer_text_real);
							if (calc.buffer.isComplex()) {
								String buffer_text_imag = calc.buffer.imagValue; 
								if (buffer_text_imag.charAt(0) == '-')
								{
									buffer_text_imag = buffer_text_imag.substring(1);
								}
								else
								{
									buffer_text_imag = '-' + buffer_text_imag;
								}
								calc.buffer.setImagText(buffer_text_imag);		
							}
						}
						else
						{
							
							// Without a result, only the focused part changes sign: "12" becomes
							// "-12" and back.
							String text = calc.buffer.getFocusedText(); 
							if (text.charAt(0) == '-')
							{
								text = text.substring(1);
							}
							else
							{
								text = '-' + text;
							}
							calc.buffer.setValue(text);
						}
        		    }
					else if (c == '&')
					{
						// A fraction still waiting for its denominator ignores '&'.
						if (buffer_text.length() > 2 && buffer_text.endsWith(" / "))
						{
						}
						else
						{
							int first_slash;
							int first_amp;
							first_amp = first_slash = -1;
							// Scans up to the first slash, remembering the last ampersand before
							// it.
							for (int pos = 0; pos < buffer_text.length(); pos++)
							{
								if (buffer_text.charAt(pos) == '&')
								{
									first_amp = pos; 
								}
								else if (buffer_text.charAt(pos) == '/')
								{
									first_slash = pos;
									break;
								}
							}
							// An ampersand before a slash means a full mixed fraction is already
							// typed. It is evaluated with '=', and '&' is sent again to change the
							// result's form.
							if (first_amp >= 0 && first_slash >= 0)
							{
								if (!buffer_text.endsWith(" / "))
									{
										appendOperator('=');
									 	appendOperator('&');
									}
							 	return;
							}
							// A simple fraction is promoted to mixed form: "3 / 4" becomes "3 & 4
							// / ", so 3 turns into the whole part and 4 into the numerator. A
							// plain "3" becomes "3 / ".
							if (first_slash >= 0)
							{
								buffer_text = buffer_text.substring(0, first_slash) + '&'
										+ buffer_text.substring(first_slash+1, buffer_text.length());
							}
							setBufferText(buffer_text + " / ");										
						}
					}
					else if (c == 'd')
					{
						// Deleting the " / " separator also undoes that promotion, turning "3 & 4
						// / " back into "3 / 4". Otherwise one character is dropped.
						if (buffer_text.length() > 3)
						{
							if (buffer_text.endsWith(" / "))
							{								
								int amp_pos = -1;
								for (int pos = 0; pos < buffer_text.length(); pos++)
									if (buffer_text.charAt(pos) == '&')
									{
										amp_pos = pos;
										break;
									}
								if (amp_pos >= 0)
									 buffer_text = buffer_text.substring(0, amp_pos) + '/' +
										buffer_text.substring(amp_pos+1, buffer_text.length());
								buffer_text = buffer_text.substring(0, buffer_text.length()-3);
							}
							else
							{
								buffer_text = buffer_text.substring(0, buffer_text.length()-1);
							}							
						}
						else
						{
							buffer_text = buffer_text.substring(0, buffer_text.length()-1);	
						}
						// Deleting down to nothing or a lone minus leaves "0".
						if (buffer_text.length() == 0 || buffer_text.contentEquals("-"))
						{
							buffer_text = "0";
						}
						setBufferText(buffer_text);
					}
					else if (c == 'E')
					{
						// Toggles the sign of an existing exponent, or starts a new one
						String result = null;
						// The local result here shadows the field. The scan stops at a slash, so
						// only the last number part is checked: "1.5E3" gives "1.5E-3", "1.5E-3"
						// gives "1.5E3" and "2E" gives "2E-".
						for (int i = buffer_text.length()-1; i >= 0; i--)
						{
							if (buffer_text.charAt(i) == '/') 
								break; 
							if (buffer_text.charAt(i) == 'E')
							{
								result = buffer_text.substring(0, i+1);
								if (i < buffer_text.length()-1)
								{
									if (buffer_text.charAt(i+1) == '-')
									{
										if (i + 2 < buffer_text.length())
												result += buffer_text.substring(i+2, buffer_text.length());
									}
									else
										result += '-' + buffer_text.substring(i+1, buffer_text.length());
								}
								else
									result += '-';
							}
						}
						// With no exponent in the last part, tooltip 4 is shown on the attached
						// activity and "E" is appended.
						if (result == null)
						{
							
							CalculatorActivity host = (CalculatorActivity)((ScientificCalculator)calc.controller).getActivity(); 
							if (host != null) 
								host.showTooltip(4); 
														
							setBufferText(buffer_text + "E");						
						}
						else
						{
							setBufferText(result);
						}
					}
					else if (c == '.')
					{
						// A separator is added only if the whole focused text has neither a
						// separator nor an E. So "1.5", "2E3" and "1.5 / 2" all refuse another
						// one.
						char decimal_separator = NumberFormatter.getDecimalSeparator() ;
						Boolean skip_decimal = true;
						for (int pos = 0; pos < buffer_text.length(); pos++)
							if (buffer_text.charAt(pos) == decimal_separator || 
								buffer_text.charAt(pos) == 'E')
							{
								skip_decimal = false;					break;
							}
						if (skip_decimal)
						{
							setBufferText(buffer_text + decimal_separator);
						}
					}
					else
					{
						// Digits and any other key are appended to the focused text.
						setBufferText(buffer_text + c);
					}
				 }
			}
			
		}

	/**
	 * Returns the showing result itself after validate and setFlagged, or a freshly parsed buffer
	 * value when none is showing. Parsing can throw on bad text, and the calling code catches that
	 * and calls clearAll.
	 */
	@Override
	public Complex getStoredValue() {
		Complex a;
		if (result != null)
		{
			a = result;			
			result.validate();
			result.setFlagged();
		}
		else
		{
			a = calc.buffer.parseValue();
			a.setFlagged();
		}
		return a;
	}

	/**
	 * Replaces the whole state with a given value: the error flag, pending operators and the
	 * replace flag are reset, and the value becomes the showing result.
	 */
	@Override
	public void storeValue(Complex value) {
		hasError = false;
		opStack.clear();
		opJustPushed = false;	
		calc.buffer.setComplex(value);
		result = value;
	}
	
	@Override
	public Complex getLastResult() {
		return result;
	}

	/**
	 * Only the field changes; the buffer text is not rewritten.
	 */
	@Override
	public void setLastResult(Complex value) {
		result = value;
	}

	/**
	 * The error text comes from the Complex context when set, otherwise from the hosting
	 * activity's resources. setBufferText drops the result before writing it.
	 */
	@Override
	public void clearAll() {
		if (Complex.isContextSet()) setBufferText(Complex.getContext().getString(R.string.input_error));
		else
		{
			setBufferText((((ScientificCalculator)calc.controller).getActivity()).getString(R.string.input_error));
		}
		hasError = true;
		opJustPushed = false;	
		opStack.clear();
	}

}
