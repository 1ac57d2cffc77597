/*
 * Represents one binary operation that holds a fixed Complex value on one side and leaves the
 * other operand open. parseOperator turns a one-character symbol into an OperatorType, and
 * getSymbol maps it back. apply computes a result, and the reversed flag decides whether the fixed
 * value is the right operand (reversed) or the left. The format overloads, formatInline and toText
 * render the same operation as styled spans or as plain text, and all of them branch on operator
 * and reversed. When a host is given, the constructor registers the operation with the
 * function_table fragment, and getIndex returns the index that fragment hands back.
 */
package com.zallario.calculator;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

public class Operation {
    /**
     * The fixed operand. The reversed flag decides which side of the operator it sits on.
     */
    public Complex value;

    public OperatorType operator;
    /**
     * When true, the fixed value is the right operand: apply calls f(elem, value), and format puts
     * the operand text first. It starts false, and markReversed can only set it to true, never
     * clear it.
     */
    private Boolean reversed = false;
    /**
     * Index returned by FunctionTable.register, or -1 when the operation is constructed without a
     * host.
     */
    private int functionIndex;

    public Operation(Complex value, char op, CalculatorActivity host){

        // value and operator are assigned before register(this), so the table receives a fully set
        // operation. An unknown op char throws from parseOperator before any registration happens.
        this.value = value;
        operator = parseOperator(op);

        if(host != null){
            // The fragment is looked up by the tag "function_table" on every construction, and the
            // cast requires that fragment to be a FunctionTable.
            FunctionTable functionTable = (FunctionTable) host.getSupportFragmentManager().findFragmentByTag("function_table");
            functionIndex = functionTable.register(this);
        } else {
            functionIndex = -1;
        }

    }

    /**
     * Maps the nine one-character symbols to an OperatorType, and getSymbol is its exact inverse.
     * As a result, getSymbol() returns the same char that built the operation, and any other char
     * throws a RuntimeException.
     */
    public static OperatorType parseOperator(char o){

        switch(o){
            case 'r':
                return OperatorType.Root;
            case '^':
                return OperatorType.Pow;
            case '*':
                return OperatorType.Mul;
            case '/':
                return OperatorType.Div;
            case '+':
                return OperatorType.Add;
            case '-':
                return OperatorType.Sub;
            case 'C':
                return OperatorType.Comb;
            case 'P':
                return OperatorType.Perm;
            case 'L':
                return OperatorType.Log;
        }

        throw new RuntimeException("Unrecognized op");

    }

    public int getIndex(){
        return functionIndex;
    }

    /**
     * Builds the display of this operation applied to operandString, the text of the other
     * operand. Each operator branch appends the two strings in an order set by reversed, then
     * places spans by character offsets into s. Those offsets rely on operandStringLength and
     * opValueStringLength, computed up front. topOfExpression only adds an opening parenthesis
     * after a root sign or a log base.
     */
    public SpannableStringBuilder format(SpannableStringBuilder operandString, int maxDecimalPlaces, boolean topOfExpression){

        // Taken over the full length, so the whole operand, spans included, is appended below.
        CharSequence operandStringSeq = operandString.subSequence(0, operandString.length());
        int operandStringLength = operandStringSeq.length();
        CharSequence opValueString = NumberFormatter.formatComplex(value, maxDecimalPlaces);
        int opValueStringLength = opValueString.length();

        SpannableStringBuilder s = new SpannableStringBuilder();

        if(operator == OperatorType.Pow){
            // Reversed power makes the value the exponent. For example, operand "x" and value "2"
            // give x followed by a superscript "2" at 0.6 size, because the spans run from
            // operandStringLength to the end.
            if(reversed == true){
                s.append(operandStringSeq);
                s.append(opValueString);
                s.setSpan (new SuperscriptSpan(), operandStringLength, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan (new RelativeSizeSpan(.6f), operandStringLength, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                s.append(opValueString);
                s.append(operandStringSeq);
                s.setSpan (new SuperscriptSpan(), opValueStringLength, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan (new RelativeSizeSpan(.6f), opValueStringLength, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if(operator == OperatorType.Comb || operator == OperatorType.Perm){
            char opChar;
            if(operator == OperatorType.Comb){
                opChar = 'C';
            } else {
                opChar = 'P';
            }
            // The layout is C, then the operand as a small superscript, then the value at 0.6
            // size, with offsets starting at 1 to skip opChar. For example, operand "5" and value
            // "2" put the superscript over [1,2) and the value span over [2,3).
            if(reversed == true){

                s.append(opChar);
                s.append(operandStringSeq);

                s.setSpan (new SuperscriptSpan(), 1, 1+operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan (new RelativeSizeSpan(.6f), 1, 1+operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                s.append(opValueString);

                s.setSpan (new RelativeSizeSpan(.6f), 1+operandStringLength, 1+operandStringLength+opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

                s.append(opChar);
                s.append(opValueString);

                s.setSpan (new SuperscriptSpan(), 1, 1+opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan (new RelativeSizeSpan(.6f), 1, 1+opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                s.append(operandStringSeq);

                s.setSpan (new RelativeSizeSpan(.6f), 1+opValueStringLength, 1+opValueStringLength+operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        } else if(operator == OperatorType.Root){
            // The value is drawn as the small superscript index before the root sign (offsets 0 to
            // opValueStringLength), and the operand follows the sign.
            if(reversed == true){
                s.append(opValueString);
                s.append("\u221a");
                if(topOfExpression){
                    s.append("(");
                }

                s.append(operandStringSeq);
                s.setSpan(new SuperscriptSpan(), 0, opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new RelativeSizeSpan(.6f), 0, opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                s.append(operandStringSeq);
                s.append("\u221a");
                if(topOfExpression){
                    s.append("(");
                }
                s.append(opValueString);

                s.setSpan(new SuperscriptSpan(), 0, operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new RelativeSizeSpan(.6f), 0, operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } else if(operator == OperatorType.Log){
            // Writes log, then the value at 0.6 size as the base (offset 3 skips "log"), then the
            // operand.
            if(reversed == true){

                s.append("log");
                s.append(opValueString);
                if(topOfExpression){
                    s.append("(");
                }
                s.append(operandStringSeq);

                s.setSpan( new RelativeSizeSpan(.6f), 3, 3+opValueStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                s.append("log");
                s.append(operandStringSeq);
                if(topOfExpression){
                    s.append("(");
                }
                s.append(opValueString);

                s.setSpan(new RelativeSizeSpan(.6f), 3, 3+operandStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } else if(operandStringSeq.toString().contentEquals("") && operator==OperatorType.Mul && value.isEqualTo(new Complex(.01,1,0,1))) {
            s.append(NumberFormatter.getPercentSign());
        }
        else {

            // for mul, div, add, sub,

            if (reversed == true) {
                s.append(operandStringSeq);

                s.append(" " + getSymbol() + " ");

                if (!value.isReal()) {
                    s.append("(");
                }
                s.append(opValueString);
                if (!value.isReal()) {
                    s.append(")");
                }
            } else {

                if (!value.isReal()) {
                    s.append("(");
                }
                s.append(opValueString);
                if (!value.isReal()) {
                    s.append(")");
                }

                s.append(" " + getSymbol() + " ");
                s.append(operandStringSeq);
            }
        }

        return s;

    }


    /**
     * The parameter value here is the operand, not the field. It is formatted, parenthesised when
     * not real, and passed as operand text to the main format with the same decimals and
     * topOfExpression.
     */
    public SpannableStringBuilder format(Complex value, int maxDecimalPlaces, boolean topOfExpression){
        SpannableStringBuilder cvS = NumberFormatter.formatComplex(value, maxDecimalPlaces);
        if(!value.isReal()){
            cvS.insert(0, "(");
            cvS.append(")");
        }

        return format(cvS, maxDecimalPlaces, topOfExpression);
    }


    /**
     * Only ops[0] is read. A null array is replaced by a white "?", so the operation renders with
     * a placeholder where the operand text would be. topOfExpression is always true here.
     */
    public SpannableStringBuilder formatOrPlaceholder(SpannableStringBuilder ops [], int maxDecimalPlaces){

        if(ops == null){

            ops = new SpannableStringBuilder[1];
            ops[0] = new SpannableStringBuilder();
            ops[0].append("?");
            final Object ForegroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            ops[0].setSpan(ForegroundColorSpan, 0, ops[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return format(ops[0], maxDecimalPlaces, true);

    }

    /**
     * Applies the operation with elem as the open operand. Reversed calls Complex.f(elem, value),
     * and otherwise f(value, elem). For example, Sub with value 3 and elem 10 calls subtract(10,
     * 3) when reversed and subtract(3, 10) when not.
     */
    public Complex apply(Complex elem){

        Complex ret = null;
        if(reversed){

            switch(operator){
                case Root:
                    ret = Complex.nthRoot(elem, value);
                    break;
                case Pow:
                    ret = Complex.power(elem, value);
                    break;
                case Mul:
                    ret = Complex.multiply(elem, value);
                    break;
                case Div:
                    ret = Complex.divide(elem, value);
                    break;
                case Add:
                    ret = Complex.add(elem, value);
                    break;
                case Sub:
                    ret = Complex.subtract(elem, value);
                    break;
                case Log:
                    ret = Complex.logBase(elem, value);
                    break;
                case Comb:
                    ret = Complex.choose(elem, value);
                    break;
                case Perm:
                    ret = Complex.permutations(elem, value);
                    break;
                default:
                    throw new RuntimeException("Unrecognized op");
            }

        } else {

            switch(operator){
                case Root:
                    ret = Complex.nthRoot(value, elem);
                    break;
                case Pow:
                    ret = Complex.power(value, elem);
                    break;

                case Mul:
                    ret = Complex.multiply(value, elem);
                    break;
                case Div:
                    ret = Complex.divide(value, elem);
                    break;
                case Add:
                    ret = Complex.add(value, elem);
                    break;
                case Sub:
                    ret = Complex.subtract(value, elem);
                    break;

                case Log:
                    ret = Complex.logBase(value, elem);
                    break;
                case Comb:
                    ret = Complex.choose(value, elem);
                    break;
                case Perm:
                    ret = Complex.permutations(value, elem);
                    break;
                default:
                    throw new RuntimeException("Unrecognized op");
            }
        }

        return ret;
    }

    public OperatorType getOperator(){
        return operator;
    }

    /**
     * One-way switch used when the fixed value should be the right operand.
     */
    public void markReversed(){
        reversed = true;
    }

    public boolean isReversed(){
        return reversed;
    }

    /**
     * Inverse of parseOperator, used by the generic formatting branches, formatInline, toText and
     * toState.
     */
    public char getSymbol(){


        char ch;

        switch(operator){
            case Add:
                ch = '+';
                break;
            case Sub:
                ch = '-';
                break;
            case Mul:
                ch = '*';
                break;
            case Div:
                ch = '/';
                break;
            case Pow:
                ch = '^';
                break;
            case Root:
                ch = 'r';
                break;
            case Log:
                ch = 'L';
                break;
            case Comb:
                ch = 'C';
                break;
            case Perm:
                ch = 'P';
                break;
            default:
                throw new RuntimeException("Unrecognized op");
        }

        return ch;
    }

    public Complex getValue(){
        return value;
    }

    /**
     * Snapshots the symbol, the reversed flag and the four numerator/denominator parts of value
     * into an OperationState that keeps this operation as its owner.
     */
    public OperationState toState() {

        return new OperationState(this, getSymbol(), reversed, value.getRealNumerator(), value.getRealDenominator(), value.getImagNumerator(), value.getImagDenominator());
    }

    /**
     * Renders with empty operand text, two decimal places and no parenthesis. A Mul by the
     * Complex(.01,1,0,1) value therefore shows only the percent sign, and other operators show
     * only their value side.
     */
    public SpannableStringBuilder formatDefault(){

        SpannableStringBuilder def = new SpannableStringBuilder();
        def.append("");
        return format(def, 2, false);

    }

    public SpannableStringBuilder formatInline(){

        // maxDecimalPlaces of -1 is passed straight through to NumberFormatter.
        SpannableStringBuilder valueString = NumberFormatter.formatComplex(value, -1);

        SpannableStringBuilder ret = new SpannableStringBuilder();

        // A power produces output only when reversed: a superscript value at 0.6 size. A
        // non-reversed power returns an empty builder.
        if(operator == OperatorType.Pow){
            if(reversed == true){
                ret.append(valueString);
                ret.setSpan (new SuperscriptSpan(), 0, ret.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ret.setSpan (new RelativeSizeSpan(.6f), 0, ret.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if(operator == OperatorType.Mul && value.isEqualTo(new Complex(.01,1,0,1))){
            ret.append(NumberFormatter.getPercentSign());
        } else {

            // for all others....

            if(reversed){
                ret.append(getSymbol() + "(");
                ret.append((valueString));
                ret.append(')');
            } else {
                ret.append('(');
                ret.append((valueString));
                ret.append(")" + getSymbol());
            }

        }

        return ret;
    }

    /**
     * Plain-text rendering whose value comes from ExpressionEditor.formatFraction, with the symbol
     * surrounded by \0 characters. Only Mul, Div, Add, Sub and reversed Pow produce text. A
     * non-reversed Pow returns an empty string, and Root, Log, Comb and Perm throw.
     */
    public String toText(){

        String numberSub = ExpressionEditor.formatFraction(value, false);
        StringBuilder retBuilder = new StringBuilder();

        if(operator == OperatorType.Pow){

            if(reversed == true){
                retBuilder.append("\0^\0(");
                retBuilder.append(numberSub);
                retBuilder.append(")");
            }

        } else if(operator == OperatorType.Mul && value.isEqualTo(new Complex(.01,1,0,1))) {

            // The percent Mul is always written in the reversed form, symbol first, whatever the
            // reversed flag says.
            retBuilder.append("\0*\0(");
            retBuilder.append(numberSub);
            retBuilder.append(")");

        } else if(operator == OperatorType.Mul ||
                operator == OperatorType.Div ||
                operator == OperatorType.Add ||
                operator == OperatorType.Sub){

            if(reversed){
                // Reversed Sub with value 3 gives \0-\0(3). Non-reversed starts with "(", then the
                // value, then the \0-wrapped symbol.
                retBuilder.append("\0" + getSymbol() + "\0(");
                retBuilder.append(numberSub);
                retBuilder.append(')');
            } else {
                retBuilder.append('(');
                retBuilder.append(numberSub);
                retBuilder.append("\0" + getSymbol() + "\0");
            }
        } else {
            throw new RuntimeException("Tried to text dump an operator that isn't supposed to be text dumped.");
        }

        return retBuilder.toString();

    }

}
