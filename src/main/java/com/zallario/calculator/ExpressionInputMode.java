/*
 * Implements the calculator controller for an expression-entry mode. Each key is appended to the
 * expression string, where operators, function names and name tokens are wrapped in NUL separator
 * characters, and each edit re-renders the whole expression as pending text in the owner's buffer.
 * The = key passes the expression, the variables map and the previous answer to ExpressionParser.
 * It then stores the value in currentValue, adds an ExpressionResultEntry to history and shows the
 * formatted result. While evaluated is set, & only reformats the shown result. A failed evaluation
 * restores the previous value and calls clearAll, which sets inError so the next appendOperator
 * call starts from an empty expression.
 */
package com.zallario.calculator;

import android.text.SpannableStringBuilder;

import java.util.TreeMap;

//
// Input mode that collects keys into an expression string, with tokens set off by a
// null separator, and evaluates the whole expression when = is pushed.
//
class ExpressionInputMode implements CalculatorController {
    /**
     * Editor whose buffer, controller and hyperbolic/inverse flags this mode reads and writes;
     * ResultClickListener also reaches the controller through it.
     */
    final ExpressionEditor owner;

    /**
     * Last answer; handed to the parser on each evaluation and put back when evaluation throws.
     * getDisplayValue substitutes zero when it is null.
     */
    Complex     currentValue;
    /**
     * Raw input in which tokens are bracketed by separator characters; emptied after each
     * successful evaluation, clear or setValue.
     */
    String      expression;

    // Used for generating variable names and keeping track of the variables.
    int         variableCount;
    /**
     * Maps the Integer count from appendFunction to its NameToken so the parser can resolve name
     * tokens; entries are only ever added in this class.
     */
    TreeMap     variables;

    // Set when the input error is shown.
    boolean     inError;

    // Start out not evaluated.
    boolean     evaluated;

    /**
     * Latest rendering of expression; the = branch gives a copy to the history entry, so it must
     * be rendered before expression is emptied.
     */
    SpannableStringBuilder displayText;

    // Marks the start and end of a token in the expression.
    String separator;

    /**
     * When non-null, setDisplay and refreshDisplay commit the buffer's result and trim any
     * overflow before they replace the pending text.
     */
    Complex     pendingResult;

    /**
     * separator must stay a non-empty string, because every scan compares characters against
     * separator.charAt(0). currentValue starts as the same zero value that getDisplayValue returns
     * as its fallback.
     */
    public ExpressionInputMode(ExpressionEditor input) {
        owner = input;
        inError = false;
        separator = "\0";
        expression = new String("");
        variableCount = 0;
        variables = new TreeMap();
        currentValue = new Complex(0.0, 1, 0.0, 1);
        evaluated = false;
    }

    /**
     * Used for results and the error message, which are shown as given rather than rendered from
     * expression; unlike refreshDisplay it leaves evaluated alone, so & can still reformat a
     * result that was just shown.
     */
    private void setDisplay(CharSequence text) {
        if(pendingResult != null) {
            owner.buffer.commitResult();
            if(owner.buffer.isOverflowing())
                owner.buffer.trimOverflow();
        }
        pendingResult = null;
        owner.buffer.setPendingText(text);
    }

    private boolean isSeparatorAt(String s, int charIndex) {
        return s.charAt(charIndex) == separator.charAt(0);
    }

    /**
     * Scans back to the last separator and then to the one before it, returning the text between
     * them with both separators included. For "12\0sin\0(" the separators are at 6 and 2, giving
     * "\0sin\0". Returns "" when there is no separator and throws when there is only one.
     */
    private String lastToken(String s) {
        int leftIndex;
        int rightIndex;

        for(leftIndex = s.length() - 1; leftIndex >= 0 && s.charAt(leftIndex) != separator.charAt(0); leftIndex--)
            ;
        if(leftIndex < 0)
            return "";

        for(rightIndex = leftIndex - 1; rightIndex >= 0 && s.charAt(rightIndex) != separator.charAt(0); rightIndex--)
            ;
        if(rightIndex < 0)
            throw new RuntimeException("Nonterminated null sequence.");

        return s.substring(rightIndex, leftIndex + 1);
    }

    /**
     * When charIndex holds a separator, takes the text from the previous separator up to charIndex
     * and checks it for any listed name. The check is by substring, so a token matches if a listed
     * name appears anywhere inside it. An earlier separator must exist, or substring gets index
     * -1.
     */
    private boolean isFunctionTokenAt(String s, int charIndex) {
        boolean result;
        int rightIndex;
        int leftIndex;
        String functionToken;

        result = false;
        if(s.charAt(charIndex) == separator.charAt(0)) {
            for(rightIndex = charIndex - 1; rightIndex >= 0 && s.charAt(rightIndex) != separator.charAt(0); rightIndex--)
                ;
            functionToken = s.substring(rightIndex, charIndex);
            if(functionToken.contains("sin") || functionToken.contains("cos") ||
               functionToken.contains("tan") || functionToken.contains("exp") ||
               functionToken.contains("log") || functionToken.contains("ln") ||
               functionToken.contains("log10") || functionToken.contains("cbrt") ||
               functionToken.contains("sqrt") || functionToken.contains("erf") ||
               functionToken.contains("erfc") || functionToken.contains("gamma") ||
               functionToken.contains("lgamma") || functionToken.contains("^") ||
               functionToken.contains("pow10") || functionToken.contains("root") ||
               functionToken.contains("g") || functionToken.contains("perm") ||
               functionToken.contains("comb") || functionToken.contains("d") ||
               functionToken.contains("!"))
                result = true;
        }

        return result;
    }

    /**
     * Expects a token with one delimiter character at each end, as lastToken returns. A special
     * token counts only when its argument is "function". Any other token is stripped of its ends
     * and must equal a listed name exactly; the list also includes the h/inv trig forms and logb.
     */
    private boolean isFunctionName(String name) {
        boolean result;

        result = true;
        if(ExpressionEditor.isSpecialToken(name)) {
            if(!ExpressionEditor.extractArgument(name).contentEquals("function"))
                result = false;
        } else {
            name = name.substring(1, name.length() - 1);
            if(name.contentEquals("sin") || name.contentEquals("cos") || name.contentEquals("tan") ||
               name.contentEquals("hsin") || name.contentEquals("hcos") || name.contentEquals("htan") ||
               name.contentEquals("invsin") || name.contentEquals("invcos") || name.contentEquals("invtan") ||
               name.contentEquals("hinvsin") || name.contentEquals("hinvcos") || name.contentEquals("hinvtan") ||
               name.contentEquals("exp") ||
               name.contentEquals("log") || name.contentEquals("ln") || name.contentEquals("log10") ||
               name.contentEquals("cbrt") || name.contentEquals("sqrt") ||
               name.contentEquals("erf") || name.contentEquals("erfc") ||
               name.contentEquals("gamma") || name.contentEquals("lgamma") ||
               name.contentEquals("^") || name.contentEquals("pow10") || name.contentEquals("root") ||
               name.contentEquals("g") || name.contentEquals("perm") || name.contentEquals("comb") ||
               name.contentEquals("d") || name.contentEquals("!") ||
               name.contentEquals("logb")) {
                // result = true
            } else
                result = false;
        }

        return result;
    }

    /**
     * Uses the same backward scan as isFunctionTokenAt. root, logb, perm and comb are the tokens
     * whose open paren is followed first by a ',' before it is closed.
     */
    private boolean isTwoArgFunctionAt(String s, int charIndex) {
        boolean result;
        int pos1;
        String functionToken;

        result = false;
        if(s.charAt(charIndex) == separator.charAt(0)) {
            for(pos1 = charIndex - 1; pos1 >= 0 && s.charAt(pos1) != separator.charAt(0); pos1--)
                ;
            functionToken = s.substring(pos1, charIndex);
            if(functionToken.contains("root") || functionToken.contains("logb") || functionToken.contains("perm") || functionToken.contains("comb"))
                result = true;
        }

        return result;
    }

    //
    // Decides whether the next closing character is ) or , ('N' if neither).
    //
    private char closingCharacter() {
        char result;
        int argC;
        int index;
        int start;
        String token;

        // Returns 'N' at once for a one-character expression; an empty one gives index -1, so the
        // loop is skipped and 'N' is returned.
        result = 'N';
        index = expression.length() - 1;
        if(index == 0)
            return result;
        expression.replace("\0", "#");

        // From the right, argC falls for each ')' and rises for each '(', so argC==1 marks an
        // unclosed paren. For "\0root\0(8", the '(' follows the token "\0root\0", so the result is
        // ','. After ",27" is typed, the comma is met first at argC 0, so the result is ')'.
        for(index = expression.length() - 1, argC = 0; index >= 0; index--) {
            if(expression.charAt(index) == ')')
                argC--;
            else if(expression.charAt(index) == '(')
                argC++;

            // A comma on the top level is closed with ).
            if(argC == 0) {
                if(expression.charAt(index) == ',')
                    return ')';
            }

            // Inside one open paren, the token right before this position decides.
            if(argC == 1) {
                // index > 1 leaves room for the separator and at least one token character; a '('
                // without a separator before it is passed over and the scan goes on to the left.
                if(index > 1 && expression.charAt(index - 1) == separator.charAt(0)) {
                    for(start = index - 2; start >= 0 && expression.charAt(start) != separator.charAt(0); start--)
                        ;
                    if(start < 0)
                        throw new RuntimeException("Unterminated null sequence.");
                    token = expression.substring(start, index);
                    if(ExpressionEditor.isSpecialToken(token)) {
                        if(ExpressionEditor.extractArgument(token).contentEquals("function"))
                            result = ')';
                    } else {
                        if(isSeparatorAt(expression, index - 1) && isFunctionTokenAt(expression, index - 1))
                            result = isTwoArgFunctionAt(expression, index - 1) ? ',' : ')';
                    }

                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Renders the whole expression again at the focused view's text size, using the function_table
     * fragment found through the controller's activity, which must be a ScientificCalculator.
     * Clearing evaluated means any edit ends the result state in which & reformats.
     */
    private void refreshDisplay() {
        if(pendingResult != null) {
            owner.buffer.commitResult();
            if(owner.buffer.isOverflowing())
                owner.buffer.trimOverflow();
        }
        pendingResult = null;
        evaluated = false;
        displayText = ExpressionEditor.renderWithCursor(expression, owner.buffer.getFocusedView().getTextSize(), (FunctionTable)(((ScientificCalculator)owner.controller).getActivity().getSupportFragmentManager().findFragmentByTag("function_table")));
        owner.buffer.setPendingText(displayText.subSequence(0, displayText.length()));
    }

    @Override
    public Complex getDisplayValue() {
        if(currentValue == null)
            return new Complex(0.0, 1, 0.0, 1);
        return currentValue;
    }

    @Override
    public void appendChar(char c) {
        // After a result, & shows currentValue in the info line as a plain complex number with
        // denominators of 1. c is routed to appendOperator, which clears; ) wraps the whole
        // expression in parentheses. All other characters are ignored.
        if(c == '&' && evaluated) {
            Complex ansDisplay = new Complex(currentValue.getReal(), 1, currentValue.getImag(), 1);
            owner.buffer.setInfoText(NumberFormatter.format(ansDisplay));
        } else if(c == 'c')
            appendOperator(c);
        else if(c == ')') {
            expression = "(" + expression + ")";
            refreshDisplay();
        }
    }

    @Override
    public void appendBinaryOperator(char c, boolean flag) {
        // On an empty expression, ^ + * / begin from the previous answer, so "+5" means ans+5,
        // while - can still start a negative number.
        if(expression.contentEquals("")) {
            if(c == '^' || c == '+' || c == '*' || c == '/')
                expression += owner.getAnswerString();
        }

        if(expression.length() > 0) {
            // Refuses the key when the expression ends in a '.' that has no digit before it, for
            // example "\0+\0." or a lone ".".
            if(expression.endsWith(".") && expression.length() > 1 && !Character.isDigit(expression.charAt(expression.length() - 2))) 
                return;
            if(expression.endsWith(".") && expression.length() == 1) 
                return;
        }

        if(c == '+' || c == '-' || c == '/' || c == '*') {
            String spacer = separator;

            // Each arithmetic operator becomes its own token, for example "\0+\0", which the
            // delete key and lastToken rely on.
            expression += spacer + c + spacer;
        }

        // Like the arithmetic operators, C, P, L, r and ^ each append a separated name token and
        // then an open paren.
        if(c == 'C') {
            String spacer = separator;

            expression += spacer + "comb" + spacer + "(";
        }

        if(c == 'P') {
            String spacer = separator;

            expression += spacer + "perm" + spacer + "(";
        }

        if(c == 'L') {
            String spacer = separator;

            expression += spacer + "logb" + spacer + "(";
        }

        if(c == 'r') {
            String spacer = separator;

            expression += spacer + "root" + spacer + "(";
        }

        if(c == '^') {
            String spacer = separator;

            expression += spacer + "^" + spacer + "(";
        }

        refreshDisplay();
    }

    @Override
    public void pushValue(Complex value) {
        setValue(value);
    }

    /**
     * A negative index is ignored.
     */
    @Override
    public void pushEquation(Operation label) {
        // Operators become a text_dump name token, everything else a function name
        // token followed by an open paren.
        if(label.getIndex() >= 0) {

// Add, Sub, Mul, Div and reversed Pow become a text_dump name token with no paren. Every other
// operation becomes a function name token followed by '(', which closingCharacter later closes
// with ')'.
OperatorType op = label.getOperator();
if(op == OperatorType.Add || op == OperatorType.Sub || op == OperatorType.Mul || op == OperatorType.Div || (op == OperatorType.Pow && label.isReversed()))
 expression += "\0name" + "(,text_dump," + "0" + "," + Integer.toString(label.getIndex()) + ")name" + (separator);
else 
expression += "\0name" + "(,function," + "0" + "," + Integer.toString(label.getIndex()) + ")name" + (separator + "(");

if(expression.replace("\0", "#").length() == 0);
            refreshDisplay();
        }
    }

    @Override
    public void appendText(String functionName) {
        String prefix;

        inError = false;

        // inv, sqr and cube act on a value already entered, so on an empty expression they are
        // applied to the previous answer.
        if(expression.contentEquals("")) {
            if(functionName.contentEquals("inv") ||
               functionName.contentEquals("sqr") || functionName.contentEquals("cube"))
                expression += owner.getAnswerString();
        }

        if(expression.length() > 0) {
            if(expression.endsWith(".") && expression.length() > 1 && !Character.isDigit(expression.charAt(expression.length() - 2))) 
                return;
            if(expression.endsWith(".") && expression.length() == 1) 
                return;
        }

        // Every token starts with the separator. For trig names the pending h and inv modifiers
        // are inserted and then reset, so sin with both modifiers set gives "\0hinvsin\0(".
        prefix = "" + separator;

        if(functionName.contentEquals("sin") || functionName.contentEquals("cos") || functionName.contentEquals("tan") ||
           functionName.contentEquals("invsin") || functionName.contentEquals("invcos") || functionName.contentEquals("invtan")
          ) {
            if(owner.hyperbolic)
                prefix += "h";
            if(owner.inverse)
                prefix += "inv";
            owner.hyperbolic = false;
            owner.inverse = false;
            owner.controller.clearModifiers();
            functionName += separator + "(";
        } else if(functionName.contentEquals("inv") || functionName.contentEquals("sqr") || functionName.contentEquals("cube"))
            functionName += separator;
        else if(functionName.contentEquals("!") || functionName.contentEquals("d"))
            functionName += separator + ExpressionEditor.getEmptyMarker();
        else
            functionName += separator + "(";
        expression += prefix + functionName;
        refreshDisplay();
    }

    @Override
    public void appendFunction(String name, Complex value) {
        NameToken token;

        // A named value gets a NameToken under the next count, and its text is put in the
        // expression so the parser can resolve it through variables. With an empty name, the value
        // is inlined as fraction text instead.
        if(!"".equals(name)) {
            variableCount++;
            token = new NameToken(name, "value", value, variableCount);
            variables.put(variableCount, token);
            expression = expression + token.toString();
        } else
            expression += ExpressionEditor.formatFraction(value, false);
        refreshDisplay();
    }

    @Override
    public void clearOperatorStack() {
    }

    @Override
    public void appendOperator(char c) {
        String temp;
        String originalExpression;

        originalExpression = expression;


        if(c == '&' && !evaluated)
            return;

        if(inError) {
            expression = "";
	    refreshDisplay();
             inError = false;
        }

        if(c == 'a' || c == 'c') {
            expression = "";
            refreshDisplay();
            inError = false;
            return;
        }

        // N resolves to ')' or ',' from closingCharacter and then falls through, so the character
        // is appended at the end; 'N' means there is nothing to close.
        if(c == 'N') {
            c = closingCharacter();
            if(c == 'N')
                return;
        }

        if(c == 'p') {
            expression += owner.getAnswerString();
            refreshDisplay();
            return;
        }

        if(c == 'i') {
            expression += ExpressionEditor.getSpacer();
            refreshDisplay();
            return;
        }

        // Switch the format of the shown result.
        if(c == '&' && evaluated) {
            temp = owner.buffer.getResultText();
            if(currentValue.exceedsDenominator()) {
                SpannableStringBuilder buffer;

                if(Complex.hasAmpersand(temp)) {
                    Complex ansDisplay = new Complex(currentValue.getReal(), 1, currentValue.getImag(), 1);
                    owner.buffer.setInfoText(NumberFormatter.format(ansDisplay));
                } else if(Complex.hasSlashBeforeAmp(temp)) {
                    buffer = NumberFormatter.formatMixedFraction(currentValue.realPart());
                    if(!currentValue.isReal()) {
                        Complex imag = currentValue.imagPart();
                        String sign;

                        // The sign of the imaginary part is written out and its absolute numerator
                        // formatted; an imaginary part of -3/4 yields " - i " followed by 3/4.
                        sign = imag.getRealNumerator() < 0.0 ? " - i " : " + i ";
                        Complex modifiedImag = new Complex(Math.abs(imag.getRealNumerator()), imag.getRealDenominator(), 0.0, 1);
                        buffer.append(sign);
                        buffer.append(NumberFormatter.formatMixedFraction(modifiedImag));
                    }
                    owner.buffer.setInfoText(buffer.subSequence(0, buffer.length()));
                } else {
                    buffer = NumberFormatter.formatRationalPart(currentValue.realPart());
                    if(!currentValue.isReal()) {
                        Complex imag =  currentValue.imagPart();
                        String sign;

                        sign = imag.getRealNumerator() < 0.0 ? " - i " : " + i ";
                        Complex modifiedImag = new Complex(Math.abs(imag.getRealNumerator()), imag.getRealDenominator(), 0.0, 1);
                        buffer.append(sign);
                        buffer.append(NumberFormatter.formatRationalPart(modifiedImag));
                    }
                    owner.buffer.setInfoText(buffer.subSequence(0, buffer.length()));
                }
            } else if(currentValue.isNotExact()) {
                if(Complex.hasSlashBeforeAmp(temp)) {
                    String result = Double.toString(currentValue.getReal());
                    if(!currentValue.isReal()) {
                        String sign;
                        double imag = currentValue.getImag();

                        sign = imag < 0.0 ? " - i " : " + i ";
                        result += sign + Double.toString(Math.abs(imag));
                    }
                    owner.buffer.setInfoText(result);
                } else {
                    SpannableStringBuilder buffer = NumberFormatter.formatRationalPart(currentValue.realPart());
                    if(!currentValue.isReal()) {
                        Complex imag =  currentValue.imagPart();
                        String sign;

                        sign = imag.getRealNumerator() < 0.0 ? " - i " : " + i ";
                        Complex modifiedImag = new Complex(Math.abs(imag.getRealNumerator()), imag.getRealDenominator(), 0.0, 1);
                        buffer.append(sign);
                        buffer.append(NumberFormatter.formatRationalPart(modifiedImag));
                    }
                    owner.buffer.setInfoText(buffer.subSequence(0, buffer.length()));
                }
            }
            return;
        }

        //
        // User has pushed =.  Parse the expression and evaluate.  If the expression
        // can't be evaluated, clear it and show the input error.
        //
        if(c == '=') {
            if(inError)
                return;

            Complex lastValue;

            lastValue = currentValue;

            try {
                // With nothing entered, = only refreshes the owner's view and leaves evaluated as
                // it was.
                if(expression.contentEquals("")) {
                    owner.refreshView();
                } else {
                    // Complete a trailing open argument with the previous answer.
                    if(expression.charAt(expression.length() - 1) == '(' || expression.charAt(expression.length() - 1) == ',') {
                        expression += owner.getAnswerString();
                        displayText = ExpressionEditor.renderWithCursor(expression, owner.buffer.getFocusedView().getTextSize(), (FunctionTable)(((ScientificCalculator)owner.controller).getActivity().getSupportFragmentManager().findFragmentByTag("function_table")));
                    }

                    OrderedTerms t = new OrderedTerms();
                    // t collects the parse context that ExpressionResultEntry later lists as "ans
                    // = " and "name = value" lines.
                    currentValue = ExpressionParser.parse(expression, variables, t, currentValue).evaluate();
                    owner.controller.addToHistory(new ExpressionResultEntry(this, new SpannableStringBuilder(displayText), currentValue, t));
                    expression = "";
                    evaluated = true;

                    // The result is shown through setDisplay, not refreshDisplay, so evaluated
                    // stays true for the & key.
                    SpannableStringBuilder temp2 = ExpressionEditor.formatExpression(ExpressionEditor.formatFraction(currentValue, true), owner.buffer.resultView.getTextSize(), (FunctionTable)(((ScientificCalculator)owner.controller).getActivity().getSupportFragmentManager().findFragmentByTag("function_table")));
                    setDisplay(temp2.subSequence(0, temp2.length()));
                }
            } catch(Exception e) {
                expression = "";
                currentValue = lastValue;
                clearAll();
                return;

            }
            return;
        }

        // The first key on an empty expression replaces it, except that s, E, d and & are ignored
        // and '.' becomes "0.".
        if(originalExpression.contentEquals("")) {
            if(c == 's' || c == 'E' || c == 'd' || c == '&')
                return;
            if(c == '.')
                expression += "0.";
            else
                expression = "" + c;
            refreshDisplay();
            return;
        }

        if(expression.length() > 0) {
            // Keys other than digits and d are refused after a '.' that has no digit before it.
            if(!Character.isDigit(c) && c != 'd') {
                if(expression.endsWith(".") && expression.length() > 1 && !Character.isDigit(expression.charAt(expression.length() - 2))) 
                    return;
                if(expression.endsWith(".") && expression.length() == 1) 
                    return;
            }
        }

        if(inError) {
            if(c == 's' || c == 'd')
                return;
            else {
                inError = false;
                expression = "";
            }
        }

        //
        // A new key after a shown result starts a new expression.
        //
        if(c != 's' && pendingResult != null) {
            expression = "";
        }

        if(originalExpression.contentEquals("") && (c == 's' || c == 'E' || c == 'd')) {
            return;
        }

        if(c == 's') {
            return;
        }

        // Delete removes a whole token when the expression ends in one. For "12\0sin\0(", the scan
        // from index 5 stops at the separator at 2, leaving "12". For "5\0+\0" it stops at 1,
        // leaving "5". A token longer than 3 whose paren content is "dummy" takes one more
        // separated token with it. Otherwise one character is removed.
        if(c == 'd') {
            int index;

            expression.replace('\0', '#');

            if(expression.endsWith("\0(") && isFunctionName(lastToken(expression))) {
                for(index = expression.length() - 3; expression.charAt(index) != separator.charAt(0); index--)
                    ;
                expression = expression.substring(0, index);
            } else if(expression.endsWith(separator)) {
                for(index = expression.length() - 2; expression.charAt(index) != separator.charAt(0); index--)
                    ;
                String s = expression.substring(index, expression.length());
                if(s.length() > 3 && ExpressionEditor.extractParenContent(s).contentEquals("dummy")) {
                    for(index = index - 2; expression.charAt(index) != separator.charAt(0); index--)
                        ;
                }
                expression = expression.substring(0, index);
            } else
                expression = originalExpression.substring(0, originalExpression.length() - 1);
            // A result that is empty or just "-" is reset to "".
            if(expression.length() == 0 || expression.contentEquals("-"))
                expression = "";
            refreshDisplay();
            return;
        }

        if(c == 'E') {
            expression += "\0" + "g" + "\0" + "(";
            refreshDisplay();
            return;
        }

        // Scans back over the trailing digits and adds a point only when that run is not already
        // preceded by '.' or 'E'. "3.14" refuses it, while "2\0+\0" accepts it.
        if(c == '.') {
            int i;

            for(i = expression.length() - 1; i >= 0; i--)
                if(!Character.isDigit(expression.charAt(i)))
                    break;
            if(!(i >= 0 && (expression.charAt(i) == '.' || (expression.charAt(i) == 'E')))) {
                expression = expression + '.';
                refreshDisplay();
            }
            return;
        }
        expression = expression + c;
        refreshDisplay();
    }

    /**
     * A null number keeps the current answer, but the expression is cleared in either case.
     */
    public void setValue(Complex number) {
        if(number != null)
            currentValue = number;
        expression = "";
        refreshDisplay();
    }

    @Override
    public Complex getStoredValue() {
        // After evaluation the result is returned. If the expression holds a separator, it is
        // evaluated and null is returned on failure. Otherwise the buffer is parsed as a number,
        // falling back to currentValue, and it throws only when that is null too.
        if(evaluated)
            return currentValue;

        boolean needToEvaluate = false;
        for(int i = 0; i < expression.length(); i++)
            if(expression.charAt(i) == '\0')
                needToEvaluate = true;

        if(needToEvaluate) {
            try {
                OrderedTerms t = new OrderedTerms();
                return ExpressionParser.parse(expression, variables, t, currentValue).evaluate();
            } catch(Exception e) {
                return null;
            }
        } else {
            try {
                return owner.buffer.parseValue();
            } catch(Exception e) {
                if(currentValue == null)
                    throw new RuntimeException("Couldn't get ans and input field is not parseable.");
            }
        }

        return currentValue;
    }

    @Override
    public void storeValue(Complex value) {
        // Setting evaluated makes getStoredValue return this value and allows & to reformat it.
        if(value != null)
            currentValue = value;
        expression = "";
        owner.buffer.showResult(currentValue);
        evaluated = true;
    }

    @Override
    public Complex getLastResult() {
        return null;
    }

    @Override
    public void setLastResult(Complex value) {
    }

    @Override
    public void clearAll() {
        inError = true;
        ScientificCalculator v = (ScientificCalculator)owner.controller;
        setDisplay(v.getActivity().getString(R.string.input_error));
    }
}
