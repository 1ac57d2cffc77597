/*
 * Turns the calculator's encoded expression strings into styled Android text, and routes key input
 * for one entry to whichever of two input modes is active. Encoded strings mark operators and
 * functions with tokens fenced by '\0' characters. parseExpression walks these strings
 * recursively, uses findClosingParen and skipArgument to find argument ranges, and builds a
 * SpannableStringBuilder with superscript, subscript, size and colour spans. formatDouble and
 * formatFraction produce such strings from numbers; formatExpression and renderWithCursor render
 * them and localize the decimal point afterwards, while instance methods forward input to
 * currentMode or the ComplexEntry buffer and toggleSecondary switches modes, carrying the
 * displayed value across.
 */
package com.zallario.calculator;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionEditor {
    /**
     * Both controllers are created once in the constructor; currentMode always refers to one of
     * them, and getInputMode compares it by identity with primaryMode.
     */
    private CalculatorController secondaryMode;
    CalculatorController primaryMode;
    private CalculatorController currentMode;
    CalcController controller;
    /**
     * Receives line input, focus changes and collapse requests directly rather than through
     * currentMode.
     */
    ComplexEntry buffer;

    /**
     * Passed to the ComplexEntry constructor and otherwise only stored.
     */
    public int index;
    /**
     * Local copies of the inverse and hyperbolic flags, flipped by handleSpecialKey together with
     * the matching controller toggles; only hyperbolic has a getter here.
     */
    boolean inverse = false;
    boolean hyperbolic = false;

    /**
     * Starts in primary mode. The buffer is built before the modes, and both modes receive this
     * editor.
     */
    public ExpressionEditor(int index, CalcController c) {
        this.index = index;
        this.controller = c;
        this.buffer = new ComplexEntry(this, index);

        this.secondaryMode = new ExpressionInputMode(this);
        this.primaryMode = new CalcInputHandler(this);
        this.currentMode = primaryMode;
    }

    /**
     * Returns the index of the first comma at nesting depth zero from pos, or expr.length() when
     * there is none. Example: on "x(1,2),y" from 0 the comma inside the parentheses is at depth
     * one and is skipped, so the result is 6. A ')' with no opener drives depth below zero, after
     * which no later comma stops the scan.
     */
    private static int skipArgument(String expr, int pos) {
        int depth = 0;
        while (pos < expr.length() && !(depth == 0 && expr.charAt(pos) == ',')) {
            if (expr.charAt(pos) == ')') {
                depth--;
            }
            if (expr.charAt(pos) == '(') {
                depth++;
            }
            pos++;
        }
        return pos;
    }

    /**
     * Renders an encoded expression and only then swaps each '.' for the locale decimal separator,
     * because parseExpression recognizes '.' as a number character but not other separators.
     */
    public static SpannableStringBuilder formatExpression(String input, float size, FunctionTable functions) {
        SpannedText parsed = parseExpression(input, size, functions);
        for (int i = 0; i < parsed.text.length(); i++) {
            if (parsed.text.charAt(i) == '.') {
                parsed.text.replace(i, i+1, NumberFormatter.getDecimalSeparator() + "");
            }
        }

        return parsed.text;
    }

    /**
     * Produces the encoded text of a number, rewriting any exponent into a "\0g\0(...)" token that
     * parseExpression shows as ×10 with a raised exponent. Without abbreviation Double.toString is
     * used: 1.0E-5 becomes "1.0E-5" and then "1.0\0g\0(-5)", while 2.5 stays "2.5".
     */
    public static String formatDouble(double value, boolean abbreviate) {
        String text;
        // The abbreviated path strips grouping separators and turns the locale decimal separator
        // back into '.'. It also turns the ×10 marker into 'E', so both paths feed the same
        // exponent rewrite below.
        if (abbreviate) {
            text = NumberFormatter.format(new Complex(value, 1L, 0.0, 1L)).toString();
            text = text.replace(NumberFormatter.getGroupingSeparator() + "", "");
            text = text.replace(NumberFormatter.getDecimalSeparator(), '.');
            text = text.replace("\u00d710", "E");
        } else {
            text = Double.toString(value);
        }

        Matcher m = Pattern.compile("E(-?[0-9]+)").matcher(text);
        StringBuffer s = new StringBuffer();
        boolean foundOne = false;
        while (m.find()) {
            foundOne = true;
            // Each match becomes the g token with the exponent digits, including any leading
            // minus, as its bracketed argument.
            m.appendReplacement(s, "\0g\0(" + m.group(1) + ")");
        }
        // When nothing matched the buffer is empty, so the unchanged text is kept.
        text = (foundOne) ? s.toString() : text;

        text = text.replace("", "");
        return text;
    }

    /**
     * Builds the encoded text of a rational complex value. The real part is written as numerator,
     * encoded '/', denominator, or just the numerator when the denominator is 1. A non-real value
     * is wrapped in parentheses and followed by an encoded sign, the spacer token and the
     * imaginary magnitude. Example without abbreviation: real 1/2 and imaginary -3/1 give
     * "(1.0\0/\02\0-\0" + spacer + "3.0)", which displays as (1.0/2-i3.0).
     */
    public static String formatFraction(Complex value, boolean abbreviate) {
        String numeratorString = "";
        if (!value.isReal()) {
            numeratorString += "(";
        }
        double realNumerator = value.getRealNumerator();
        long realDenominator = value.getRealDenominator();

        // Denominators are formatted with NumberFormatter only when abbreviating; otherwise
        // Long.toString gives plain digits.
        if (realDenominator != 1) {
            numeratorString += formatDouble(realNumerator, abbreviate) + "\0/\0" + ((abbreviate) ? NumberFormatter.formatLong(realDenominator) : Long.toString(realDenominator));
        } else {
            numeratorString += formatDouble(realNumerator, abbreviate);
        }

        if (!value.isReal()) {
            double imagNumerator = value.getImagNumerator();
            long imagDenominator = value.getImagDenominator();

            // The sign is emitted as its own token and the magnitude goes through Math.abs, so the
            // number never carries a second minus.
            if (imagNumerator < 0) {
                numeratorString += "\0-\0";
            } else {
                numeratorString += "\0+\0";
            }
            numeratorString += getSpacer();
            if (imagDenominator != 1) {
                numeratorString += formatDouble(Math.abs(imagNumerator), abbreviate) + "\0/\0" + ((abbreviate) ? NumberFormatter.formatLong(imagDenominator) : Long.toString(imagDenominator));
            } else {
                numeratorString += formatDouble(Math.abs(imagNumerator), abbreviate);
            }

            numeratorString += ")";
        }
        return numeratorString;
    }

    /**
     * Given a position just after an opening parenthesis, returns the index of its matching ')' or
     * the string length when it is unclosed. Example: in "a(b)c)" from 0 the inner pair takes the
     * count to 1 and back to 0, the ')' at index 5 takes it to -1, and 5 is returned. Callers
     * compare the result with the length to decide whether to draw a closing parenthesis.
     */
    private static int findClosingParen(String finalExpression, int currentPosition) {
        int parenthesisCount = 0;
        while (currentPosition < finalExpression.length() && parenthesisCount != -1) {
            if (finalExpression.charAt(currentPosition) == ')') {
                parenthesisCount--;
            }
            if (finalExpression.charAt(currentPosition) == '(') {
                parenthesisCount++;
            }
            currentPosition++;
        }
        if (parenthesisCount != -1) {
            return finalExpression.length(); //missing a closing parentheses
        } else {
            return currentPosition - 1; //return index of closing parentheses
        }
    }

    /**
     * True when the token is at least ten characters long and characters 1 to 4 spell "name", as
     * in the spacer, empty-marker and answer tokens, whose character 0 is the '\0' fence.
     */
    public static boolean isSpecialToken(String token) {
        if (token.length() >= 10 && token.substring(1, 5).contentEquals("name")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A name token whose first field is "i"; parseExpression shows it as a white "i", which
     * formatFraction places before the imaginary part.
     */
    public static String getSpacer() {
        return "\0name(i,i,1,0)name\0";
    }

    /**
     * A name token whose first field is "dummy". parseExpression skips that field, so the token
     * occupies a place in the encoded text but displays nothing.
     */
    public static String getEmptyMarker() {
        return "\0name(dummy,dummy,5,0)name\0";
    }

    /**
     * Renders the expression with a visible cursor at its end. A '\b' is appended as a marker,
     * passes through parsing as an ordinary character, and is then replaced by a white underscore.
     * Input containing 'E' is rejected with a RuntimeException, so exponents must already be in
     * the token form that formatDouble produces.
     */
    static SpannableStringBuilder renderWithCursor(String text, float size, FunctionTable functions) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == 'E') {
                throw new RuntimeException("");
            }
        }
        int i = 0;
        SpannedText p = parseExpression(text + "\b", size, functions);

        String parsed = p.text.toString();
        // Finds the marker in the rendered text; tokens change length when expanded, so its
        // position cannot be taken from the input index.
        for (i = 0; i < parsed.length() && parsed.charAt(i) != '\b'; i++) {
            //continue searching for cursor
        }
        p.text.replace(i, i+1, "_");
        p.text.setSpan(new ForegroundColorSpan(Color.WHITE), i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Decimal localization runs after the cursor is placed, the same way as in
        // formatExpression.
        for (i = 0; i < p.text.length(); i++) {
            if (p.text.charAt(i) == '.') {
                p.text.replace(i, i+1, NumberFormatter.getDecimalSeparator() + "");
            }
        }
        return p.text;
    }

    public static String extractArgument(String token) {
        // returns the text between the third-last and the second-last comma
        int i = token.length() - 1;
        // Precondition: the token has at least three commas, or charAt receives a negative index
        // and throws. For "\0name(dummy,dummy,5,0)name\0" the result is the second field, "dummy";
        // parseExpression uses this field to choose how a name token is shown.
        int commaCount = 0;
        while (!(commaCount == 2)) {
            i--;
            if (token.charAt(i) == ',') {
                commaCount++;
            }
        }
        int start = i;
        while (!(commaCount == 3)) {
            start--;
            if (token.charAt(start) == ',') {
                commaCount++;
            }
        }
        return token.substring(start + 1, i);
    }

    /**
     * Returns the fourth field of a name token, which parseExpression passes to functions.get.
     * Example: in "\0name(x,function,7,3)name\0" the last comma and the last ')' enclose "3". A
     * non-numeric field makes Integer.parseInt throw NumberFormatException.
     */
    public static int parseTrailingInt(String token) {
        // parses the number between the last comma and the last closing parenthesis
        int commaCount = 0;
        int numberCount = token.length() - 1;
        int i = token.length() - 1;
        while (token.charAt(i) != ')') {
            i--;
        }
        while (!(commaCount == 1)) {
            numberCount--;
            if (token.charAt(numberCount) == ',') {
                commaCount++;
            }
        }
        token.replace("", "");
        // Moves from the comma to the first character of the field.
        numberCount++;
        String temp = token.substring(numberCount, i);
        return Integer.parseInt(temp);

    }

    /**
     * Recursive core of rendering. Plain characters are copied and '\0'-fenced commands are
     * expanded. A command's bracketed argument is rendered by a recursive call on the substring up
     * to its matching parenthesis, and the loop index is then moved past everything the command
     * consumed. Any other character that is not a '\0' fence is dropped. The returned SpannedText
     * also carries cursorPosition.
     */
    private static SpannedText parseExpression(String finalExpression, float size, FunctionTable functions) {
        SpannableStringBuilder display = new SpannableStringBuilder();

        int cursorPosition = 0;
        int bracketCount = 0;

        for (int i = 0; i < finalExpression.length(); i++) {
            char c = finalExpression.charAt(i);
            // Plain characters; '\b' is the cursor marker from renderWithCursor.
            if (Character.isDigit(c) || c == '.' || c == '(' || c == ')' || c == ',' || c == 'i' || c == '_' || c == '\b') {
                if (c == '(') {
                    bracketCount++;
                } else if (c == ')') {
                    bracketCount--;
                }
                display.append(c);
                // The count stays below zero until a later '(' raises it, so every plain character
                // appended meanwhile is highlighted too; for "1)2" both ')' and '2' come out red
                // on black.
                if (bracketCount < 0) {
                    // highlight an unmatched closing parenthesis
                    display.setSpan(new ForegroundColorSpan(Color.RED), display.length() - 1, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    display.setSpan(new BackgroundColorSpan(Color.BLACK), display.length() - 1, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (c == 0) {
                //special control character
                int end = i + 1;
                finalExpression.replace("", "");

                // The command spans from this '\0' to the next one, both included; a fence with no
                // partner makes charAt throw StringIndexOutOfBoundsException.
                while (finalExpression.charAt(end) != 0) {
                    end++;
                }
                String command = finalExpression.substring(i, end + 1);
                command.replace("", "");
                // Three-character operator tokens show their middle character, and adding 2 lets
                // the loop's increment step past the closing fence.
                if (command.contentEquals("\0+\0")) {
                    display.append(command.charAt(1));
                    i += 2;
                } else if (command.contentEquals("\0-\0")) {
                    display.append(command.charAt(1));
                    i += 2;
                } else if (command.contentEquals("\0*\0")) {
                    display.append(command.charAt(1));
                    i += 2;
                } else if (command.contentEquals("\0/\0")) {
                    display.append(command.charAt(1));
                    i += 2;
                } else if (command.contentEquals("\0!\0")) {
                    display.append(command.charAt(1));
                    i += 2;
                } else if (command.contentEquals("\0d\0")) {
                    // The d token has no single-character form and is shown as two exclamation
                    // marks.
                    display.append("!!");
                    i += 2;
                } else {
                    // Name tokens hold four comma-separated fields inside parentheses, and the
                    // second field selects the rendering below.
                    if (command.length() > 5 && command.substring(1, 5).contentEquals("name")) {
                        String transformedCommand = extractArgument(command);
                        if (transformedCommand.contentEquals("function")) {
                            // A function token is followed by its bracketed argument list, with
                            // the '(' at end+1 and the arguments starting at end+2.
                            int last = findClosingParen(finalExpression, end + 2);
                            end += 2;
                            String[] arguments = ExpressionParser.splitArguments(finalExpression, end, last);
                            // The fourth field is the key into the function table; each argument
                            // is rendered recursively and handed to the operation to lay out.
                            Operation op = functions.get(parseTrailingInt(command));
                            if (arguments != null) {
                                SpannableStringBuilder[] args = new SpannableStringBuilder[arguments.length];
                                int k = 0;

                                for (String a : arguments) {
                                    SpannedText argument = parseExpression(a, size, functions);
                                    args[k] = argument.text;
                                    k++;
                                }
                                display.append(op.formatOrPlaceholder(args, -1));
                            } else {
                                display.append(op.formatOrPlaceholder(null, -1));
                            }

                            // In this branch a ')' is added only for a non-reversed Log or Root,
                            // which can reach it only when the call is unclosed; Pow, Comb and
                            // Perm never get one. Every other closed call gets a ')'. Setting i to
                            // last makes the loop step past the source ')'.
                            if (last == finalExpression.length() || op.getOperator() == OperatorType.Pow || op.getOperator() == OperatorType.Comb || op.getOperator() == OperatorType.Perm) {
                                if (op.getOperator() == OperatorType.Log || op.getOperator() == OperatorType.Root) {
                                    if (!op.isReversed()) {
                                        display.append(")");
                                    }
                                }
                                i = last;
                            } else {
                                i = last;
                                display.append(")");
                            }
                        } else {
                            // text_dump shows the operation's inline form. Any other kind shows
                            // the token's first field in white, unless that field is "dummy".
                            if (transformedCommand.contentEquals("text_dump")) {
                                display.append(functions.get(parseTrailingInt(command)).formatInline());
                            } else {
                                String command_contents = extractParenContent(command);
                                if (!command_contents.contentEquals("dummy")) {
                                    display.append(command_contents);
                                    display.setSpan(new ForegroundColorSpan(Color.WHITE), display.length() - command_contents.length(), display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            // These tokens take no argument, so only the token itself is skipped.
                            i = end;
                        }
                    } else if (command.contentEquals("\0comb\0") ||
                            command.contentEquals("\0perm\0") ||
                            command.contentEquals("\0logb\0") ||
                            command.contentEquals("\0root\0")) {
                        // binary function, arguments separated by a comma
                        int comma = skipArgument(finalExpression, end + 2);
                        // The first argument runs to a depth-zero comma, and the second from after
                        // the comma to the matching ')'. With no comma, last equals the length and
                        // the whole rest of the string is the first argument.
                        int last = (comma < finalExpression.length()) ? findClosingParen(finalExpression, comma+1):comma;
                        i = last;

                        // Both arguments are rendered recursively; the first is shrunk to 0.6 of
                        // the text size for all four commands.
                        SpannableStringBuilder expression1 = parseExpression(finalExpression.substring(end + 2, comma), size, functions).text;
                        SpannableStringBuilder expression2 = null;
                        if (comma < finalExpression.length()) {
                            expression2 = parseExpression(finalExpression.substring(comma + 1, last), size, functions).text;
                        }
                        if (expression1.length() > 0) {
                            expression1.setSpan(new RelativeSizeSpan(.6f), 0, expression1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // comb and perm show a letter, then the raised first argument, then the
                        // shrunk second argument left on the baseline.
                        if (command.contentEquals("\0comb\0")) {
                            if (expression1.length() > 0) {
                                expression1.setSpan(new SuperscriptSpan(), 0, expression1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            display.append("C");
                            display.append(expression1);
                            if (comma < finalExpression.length()) {
                                if (expression2.length() > 0) {
                                    expression2.setSpan(new RelativeSizeSpan(.6f), 0, expression2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                display.append(expression2);
                            }
                        } else if (command.contentEquals("\0perm\0")) {
                            if (expression1.length() > 0) {
                                expression1.setSpan(new SuperscriptSpan(), 0, expression1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            display.append("P");
                            display.append(expression1);
                            if (comma < finalExpression.length()) {
                                if (expression2.length() > 0) {
                                    expression2.setSpan(new RelativeSizeSpan(.6f), 0, expression2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                display.append(expression2);
                            }
                        } else if (command.contentEquals("\0logb\0")) {
                            if (expression1.length() > 0) {
                                expression1.setSpan(new SubscriptSpan(), 0, expression1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // logb lowers the base and brackets the second argument; the ')' is
                            // added only when the matching parenthesis was found.
                            display.append("log");
                            display.append(expression1);
                            display.append("(");
                            if (comma < finalExpression.length()) {
                                display.append(expression2);
                                if (last != finalExpression.length()) display.append(")");
                            } else {
                                // With no second argument yet, cursorPosition becomes 1 here and 2
                                // in the root branch; these are the only places it changes from 0.
                                cursorPosition = 1;
                            }
                        } else if (command.contentEquals("\0root\0")) {
                            if (expression1.length() > 0) {
                                expression1.setSpan(new SuperscriptSpan(), 0, expression1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            display.append(expression1);
                            // The root index is raised and placed before the radical sign, as in a
                            // written nth root.
                            display.append("\u221a(");
                            if (comma < finalExpression.length()) {
                                display.append(expression2);
                                if (last != finalExpression.length()) display.append(")");
                            } else {
                                cursorPosition = 2;
                            }

                        }
                    } else if (command.contentEquals("\0^\0")) {
                        // The exponent token shows no base. Its argument is rendered shrunk and
                        // raised directly after whatever precedes it, and the source ')' is
                        // consumed without being displayed.
                        int last = findClosingParen(finalExpression, end + 2);
                        i = last;
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        if (expression.length() > 0) {
                            expression.setSpan(new RelativeSizeSpan(.6f), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (command.contentEquals("\0^\0")) {
                            //append superscript
                            if (expression.length() > 0) {
                                expression.setSpan(new SuperscriptSpan(), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            display.append(expression);
                        }
                    } else if (command.contentEquals("\0exp\0")) {
                        // exp, pow10 and g share one layout: a fixed base followed by the argument
                        // shrunk and raised. g pairs with formatDouble, so "\0g\0(-5)" shows as
                        // ×10 with a raised -5.
                        int last = findClosingParen(finalExpression, end + 2);
                        display.append("e");
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        if (expression.length() > 0) {
                            expression.setSpan(new RelativeSizeSpan(.6f), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            expression.setSpan(new SuperscriptSpan(), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            display.append(expression);
                        }
                        i = last;
                    } else if (command.contentEquals("\0pow10\0")) {
                        int last = findClosingParen(finalExpression, end + 2);
                        display.append("10");
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        if (expression.length() > 0) {
                            expression.setSpan(new RelativeSizeSpan(.6f), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            expression.setSpan(new SuperscriptSpan(), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            display.append(expression);
                        }
                        i = last;
                    } else if (command.contentEquals("\0g\0")) {
                        int last = findClosingParen(finalExpression, end + 2);
                        display.append("\u00d710");
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        if (expression.length() > 0) {
                            expression.setSpan(new RelativeSizeSpan(.6f), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            expression.setSpan(new SuperscriptSpan(), 0, expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            display.append(expression);
                        }
                        i = last;
                    } else if (command.contentEquals("\0cbrt\0")) {
                        int last = findClosingParen(finalExpression, end + 2);
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        display.append("3\u221a(");
                        // Both spans cover only the '3' of the three characters just appended,
                        // making a small raised index before the radical sign.
                        display.setSpan(new SuperscriptSpan(), display.length() - 3, display.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        display.setSpan(new RelativeSizeSpan(.6f), display.length() - 3, display.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        display.append(expression);
                        i = last;
                        if (i < finalExpression.length()) display.append(")");
                    } else if (command.contentEquals("\0sqrt\0")) {
                        int last = findClosingParen(finalExpression, end + 2);
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        display.append("\u221a(");
                        display.append(expression);
                        i = last;
                        if (i < finalExpression.length()) display.append(")");
                    } else if (containsTrig(command)) {
                        // Any command containing cos, sin or tan lands here, because this test
                        // comes before the ln, log10 and inv branches.
                        int last = findClosingParen(finalExpression, end + 2);
                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        display.append(trigName(command));
                        // A command whose second character is 'h' gets the hyperbolic suffix. One
                        // containing "inv" gets a raised, shrunk "-1" after the name.
                        if (isHyperbolicPrefix(command)) display.append("h");
                        if (containsInverse(command)) {
                            display.append("-1");
                            display.setSpan(new SuperscriptSpan(), display.length() - 2, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            display.setSpan(new RelativeSizeSpan(.6f), display.length() - 2, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        display.append("(");
                        display.append(expression);
                        i = last;

                        if (i < finalExpression.length()) display.append(")");
                    } else if (command.contentEquals("\0ln\0") || command.contentEquals("\0log10\0")) {
                        //unary function with parentheses
                        int last = findClosingParen(finalExpression, end + 2);
                        if (command.contentEquals("\0ln\0")) {
                            display.append("ln(");
                        } else {
                            display.append("log10(");
                            // The span covers the "10" of "log10(", shrinking it without lowering
                            // it.
                            display.setSpan(new RelativeSizeSpan(.6f), display.length() - 3, display.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        SpannableStringBuilder expression = parseExpression(finalExpression.substring(end + 2, last), size, functions).text;
                        display.append(expression);
                        i = last;

                        if (i < finalExpression.length()) display.append(")");
                    } else if (command.contentEquals("\0inv\0") || command.contentEquals("\0sqr\0") || command.contentEquals("\0cube\0")) {
                        int toReplace = 0;
                        int toSkip = 0;
                        if (command.contentEquals("\0inv\0")) {
                            toReplace = 2;
                            toSkip = 4;
                            display.append("-1");
                        } else if (command.contentEquals("\0sqr\0")) {
                            toReplace = 1;
                            toSkip = 4;
                            display.append("2");
                        } else if (command.contentEquals("\0cube\0")) {
                            toReplace = 1;
                            toSkip = 5;
                            display.append("3");
                        }
                        display.setSpan(new SuperscriptSpan(), display.length() - toReplace, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        display.setSpan(new RelativeSizeSpan(.6f), display.length() - toReplace, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        i += toSkip;
                    }
                }
            }
        }

        // Commands matching none of the branches append nothing and do not move i, so the loop
        // continues over the token's own characters.
        return new SpannedText(display, cursorPosition);
    }

    /**
     * Uses substring tests, so any command containing these letters counts, including inverse and
     * hyperbolic variants.
     */
    private static boolean containsTrig(String command) {
        if (command.contains("cos") || command.contains("sin") || command.contains("tan")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks cos, then sin, then tan; a command with none of them throws, so callers test
     * containsTrig first.
     */
    private static String trigName(String command) {
        if (command.contains("cos")) {
            return "cos";
        } else if (command.contains("sin")) {
            return "sin";
        } else if (command.contains("tan")) {
            return "tan";
        }
        throw new RuntimeException("");
    }

    private static boolean containsInverse(String command) {
        return command.contains("inv");
    }

    /**
     * Index 1 is the first character after the opening '\0' fence.
     */
    private static boolean isHyperbolicPrefix(String command) {
        if (command.charAt(1) == 'h') return true;
        return false;
    }

    /**
     * Returns the first field of a name token, the text from after the first '(' up to the
     * third-last comma. For the spacer this is "i". With no '(' or with fewer than three commas it
     * returns an empty string.
     */
    static String extractParenContent(String command) {
        int i = 0;
        while (i < command.length() && command.charAt(i) != '(') {
            i++;
        }
        if (i != command.length()) {
            int j = command.length() - 1;
            // find the third-last comma
            int counter = 0;
            while (counter != 3) {
                j--;
                if (j == -1) return "";
                if (command.charAt(j) == ',') {
                    counter++;
                }
            }
            command.replace("", "");
            // Step past the '(' so it is not part of the field.
            i++;
            return command.substring(i, j);
        }
        return "";
    }

    /**
     * IMMEDIATE when the primary controller is current, EXPRESSION otherwise.
     */
    public InputMode getInputMode() {
        return (primaryMode == currentMode) ? InputMode.IMMEDIATE : InputMode.EXPRESSION;
    }

    /**
     * The insert methods forward to currentMode, so their effect depends on the active mode;
     * insertLines goes to the entry buffer instead.
     */
    public void insertChar(char toAppend) {
        currentMode.appendChar(toAppend);
    }

    public void insertBinaryOperator(char toAppend, boolean first_digit) {
        currentMode.appendBinaryOperator(toAppend, first_digit);
    }

    public void insertLines(LineArray input) {
        buffer.attach(input);
    }

    public void insertNumber(Complex value) {
        currentMode.setLastResult(value);
    }

    public void insertFunction(Operation function) {
        currentMode.pushEquation(function);
    }

    public void insertText(String toAppend) {
        currentMode.appendText(toAppend);
    }

    public void insertTextAndNumber(String text, Complex result) {
        currentMode.appendFunction(text, result);
    }

    public void focusEntry(boolean imag) {
        buffer.activate(imag);
    }

    /**
     * The value is read before switching, so the new mode starts with what the old one showed. The
     * buffer is collapsed only when leaving primary mode.
     */
    public void toggleSecondary() {
        Complex priorValue = currentMode.getDisplayValue();

        if (currentMode == primaryMode) {
            buffer.collapseToSingle();
            currentMode = secondaryMode;
        } else {
            currentMode = primaryMode;
        }

        //keep the same value between modes
        currentMode.pushValue(priorValue);
    }

    /**
     * 't' and 'h' toggle the inverse and hyperbolic flags here and on the controller and never
     * reach the mode. Every other key goes to currentMode as an operator.
     */
    public void handleSpecialKey(char toAppend) {
        if (toAppend == 't') {
            //inverse flag
            inverse = !inverse;
            controller.toggleInverse();
        } else if (toAppend == 'h') {
            //hyperbolic flag
            controller.toggleHyperbolic();
            hyperbolic = !hyperbolic;
        } else {
            currentMode.appendOperator(toAppend);
        }
    }

    public void insertValue(Complex value) {
        currentMode.storeValue(value);
    }

    /**
     * Cursor movement acts on the entry buffer, not on the mode.
     */
    public void moveLeft() {
        buffer.focusPrimary();
    }

    public void moveRight() {
        buffer.blurInputs();
    }

    public boolean isHyperbolic() {
        return hyperbolic;
    }

    public Complex getCurrentNumber() {
        Complex output = this.currentMode.getLastResult();
        return output;
    }

    /**
     * Any exception from the mode clears it and yields null, so callers must handle a null result.
     */
    public Complex evaluate() {
        Complex output = null;
        try {
            output = currentMode.getStoredValue();
        } catch (Exception e) {
            currentMode.clearAll();
        }
        return output;
    }

    public void refreshView() {
        controller.clearEntry();
    }

    public void collapseEntry() {
        buffer.collapseToSingle();
    }

    /**
     * Builds a name token whose first field is the localized answer label, whose second field is
     * "ans" and whose third is the label's length, so parseExpression shows the label in white.
     * The controller must be a ScientificCalculator, or the cast throws ClassCastException.
     */
    public String getAnswerString() {
        String answer = ((ScientificCalculator)controller).getActivity().getString(R.string.ans);
        String token = "\0name(" + answer + ",ans," + answer.length() + ",0)name\0";
        return token;
    }

}
