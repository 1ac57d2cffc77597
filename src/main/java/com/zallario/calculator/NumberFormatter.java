package com.zallario.calculator;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NumberFormatter handles conversion of numbers to strings.
 */
public class NumberFormatter {
	/**
	 * Defaults used until setFormatSettings reads the current Locale.
	 */
	private static char groupingSeparator = ',';
	private static char decimalSeparator = '.';
	private static char minusSign = '-';
	private static char percentSign = '%';
	private static int groupSize = 3;
	private static CalculatorActivity formatSettings;
	/**
	 * Magnitudes above upperLimit or below lowerLimit are shown in scientific notation.
	 */
	private static double upperLimit = 1e9;
	private static double lowerLimit = 1.0e-4;
	private static int maxDigits = 14;


	/**
	 * getDecimalSeparator returns the character being used for decimal separation in this Locale.
	 *
	 */
	public static char getDecimalSeparator() {
		return decimalSeparator;
	}

	/**
	 * formatDouble returns a SpannableStringBuilder showing the given value
	 */
	static SpannableStringBuilder formatDouble(double value, int digits) {
		SpannableStringBuilder ret = new SpannableStringBuilder();
		if( value == 0.0 ) {
			ret.append("0");
		} else {
			// A digit count of 1 or less, including the -1 meaning default, falls back to
			// maxDigits.
			if( digits <= 1 ) digits = maxDigits;

			// format in scientific notation first, then convert it to a reasonable form.
			Locale loc = new Locale("en");
			// Builds a pattern such as "%1.13E" for 14 significant digits; the "en" locale keeps
			// '.' and 'E' in the form the regexes below expect.
			String formatStr = String.format(loc, "%%1.%dE", digits-1);
			String str = String.format(loc, formatStr, value);

			if (Math.abs(value) > upperLimit || Math.abs(value) < lowerLimit) {
				// The minus sign is written here, so the formatted parts below must carry no sign.
				if (value < 0 && value != -0.0)
					ret.append(minusSign);
				ret.append(formatScientific(str));
			} else {
				try {
					if (value < 0 && value != -0.0)
						ret.append(minusSign);
					// For 1234.5 with 14 digits, str is "1.2345000000000E+03": exp is 3, the
					// mantissa digits are "12345000000000", the integer part is "1234" and the
					// fraction is "5".
					int exp = parseExponent(str);
					String mant = extractMantissa(str);
					String exponentDigits = truncateDigits(mant, exp);
					String fract = trimTrailingZeros(mant, exp);
					ret.append(groupDigits(exponentDigits));
					ret.append(prefixDecimalSeparator(fract));
				} catch (Exception e) {
					// If parsing fails, the raw scientific string is shown instead.
					ret.append(str);
				}
			}
		}
		return ret;
	}

	/**
	 * formatFraction formats value / denom using the default number of digits.
	 */
	private static SpannableStringBuilder formatFraction(final double value, long denom) {
		return formatScaled(value, denom, -1);
	}

	/**
	 * formatScaled returns a string representing the value divided by denom.
	 *
	 * @param value
	 *            numerator
	 * @param denom
	 *            denominator
	 * @param digits
	 *            maximum digits, or -1 to use defaults.
	 */
	private static SpannableStringBuilder formatScaled(final double value, long denom, int digits) {
		SpannableStringBuilder ret;
		if (digits < 0) {
			if (denom == 0) {
				ret = formatDouble(value, digits);
			} else if (Complex.isNotExactLong(value) || !(Math.abs(value) < upperLimit)) {
				double rv = value / (double) denom;
				ret = formatDouble(rv, digits);
			} else {
				// Otherwise shows the exact fraction, for example "3 / 4".
				ret = formatLongFraction((long) value, denom);
			}
		} else {
			if (denom == 0) {
				ret = formatDouble(value, digits);
			} else if (Complex.isNotExactLong(value) || !(Math.abs(value) < upperLimit)) {
				double rv = value / (double) denom;
				ret = formatDouble(rv, digits);
			} else {
				ret = formatLongFraction((long) value, denom);
			}
		}
		return ret;
	}

	static SpannableStringBuilder formatLong(long value) {
		SpannableStringBuilder ret = new SpannableStringBuilder();
		try {
			if (value < 0)
				ret.append(minusSign);
			String valAbs = Long.toString(Math.abs(value));
			String grouped = groupDigits(valAbs);
			ret.append(grouped);

		} catch (Exception e) {
			ret.append(Long.toString(value));
		}
		return ret;
	}

	private static SpannableStringBuilder formatLongFraction(long value, long denom) {
		SpannableStringBuilder retString = new SpannableStringBuilder();
		// A denominator of 1 is shown as a plain grouped integer.
		if (denom == 1) {
			retString = retString.append(formatLong(value));
		} else if (value == 0) {
			retString = retString.append("0");
		} else if (denom == 0) {
			retString = retString.append("Integer divide by zero");
		} else {
			retString.append(formatLong(value));
			retString.append(" / ");
			retString.append(formatLong(denom));
		}
		return retString;
	}

	/**
	 * format formats a real or complex value using the default number of digits.
	 */
	public static SpannableStringBuilder format(Complex c) {
		return formatComplex(c, -1);
	}


	public static SpannableStringBuilder formatComplex(Complex c, int digits) {
		SpannableStringBuilder ret;
		double imagNum = c.getImagNumerator();
		double rat = c.getRealNumerator();
		long imagDenom = c.getImagDenominator();
		long realDenom = c.getRealDenominator();

		if (imagNum == 0) {
			ret = formatScaled(rat,realDenom, digits);
		} else {
			// Only the magnitude of the imaginary part is formatted, so the sign is written once
			// here.
			String imagSign = imagNum < 0 ? "  -  i " : "  +  i ";
			ret = formatScaled(rat, realDenom, digits);
			ret.append(imagSign);
			// we take the absolute value here since the sign is displayed between the terms.
			ret.append(formatScaled(Math.abs(imagNum), imagDenom, digits));
		}

		return ret;

	}

	/**
	 * 	Format a standard scientific notation string as a nicer form.
	 */
	public static SpannableStringBuilder formatScientific(final String s) {
		// regular expression search for scientific notation:
		Pattern p = Pattern.compile("([.0-9]*)E([+-]?\\d+)");
		//e.g. 0.192E+02
		// group 0: 	0.192E+02
		// group 1:		0.192
		// group 2:		 +02
		SpannableStringBuilder result = new SpannableStringBuilder();
		Matcher m = p.matcher(s);

		if (m.find()) {
			// strip trailing zeros.
			String mantissa = m.group(1);
			int mantissaEnd = mantissa.length() - 1;
			while (mantissaEnd >= 0) {
				if (mantissa.charAt(mantissaEnd) == '0') {
					mantissaEnd--;
				} else {
					break;
				}
			}
			// keep one zero after a trailing decimal point.
			if( mantissa.charAt(mantissaEnd) == '.' ) {
				// Keeps one zero after a bare decimal point, so "1.000" becomes "1.0" rather than
				// "1.".
				if( mantissaEnd < mantissa.length()-1 )
					mantissaEnd++;
			}
			// turn the last kept index into an exclusive end.
			mantissaEnd++;
			String formattedMantissa = mantissa.substring(0, mantissaEnd);
			formattedMantissa = formattedMantissa.replace('.', getDecimalSeparator());

			result.append(formattedMantissa);

			// The exponent appended after "×10" is shrunk to 60% and raised as a superscript;
			// "+05" is shown as 5 after parseInt.
			result.append("\u00d710");

			int exponentPosition = result.length();

			String exponent = m.group(2);
			exponent = exponent.replace("+", "");
			result.append(Integer.toString(Integer.parseInt(exponent)));

			RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
			result.setSpan(span, exponentPosition, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SuperscriptSpan superscriptSpan = new SuperscriptSpan();
			result.setSpan(superscriptSpan, exponentPosition, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			result.append(s);
		}
		return result;
	}

	/**
	 * truncateDigits shrinks the digitString passed in to the digits before the decimal separator, as given by the exponent.
	 *
	 * @param digitString
	 *            digits which are to be truncated
	 * @param exp
	 *            exponent of the leading digit
	 * @return digitString which has been truncated, filled with 0 as needed.
	 */
	private static String truncateDigits(final String digitString, final int exp) {
		// return only the integer digits of digitString, filling with 0 as needed.
		StringBuilder b = new StringBuilder();
		// Copies digits up to index exp, then pads with zeros when exp runs past the mantissa; for
		// exp < 0 nothing is copied and the result is "0".
		for (int i = 0; i <= Math.min(exp, digitString.length() - 1); i++) {
			b.append(digitString.charAt(i));
		}
		for (int i = digitString.length(); i <= exp; i++) {
			b.append('0');
		}
		String ret = b.toString();
		if (ret.contentEquals("")) {
			ret = "0";
		}
		return ret;
	}

	/**
	 * setFormatSettings stores the host and reads the separators and grouping size of the current Locale.
	 *
	 * @param calculatorHost
	 */
	public static void setFormatSettings(CalculatorActivity calculatorHost) {
		formatSettings = calculatorHost;
		// Reads the default Locale's symbols; the host is only stored.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		groupingSeparator = symbols.getGroupingSeparator();
		decimalSeparator = symbols.getDecimalSeparator();
		percentSign = symbols.getPercent();
		DecimalFormat df = new DecimalFormat();
		groupSize = df.getGroupingSize();
	}

	/**
	 * getGroupingSeparator returns the character being used for digit group separation in this Locale.
	 */
	public static char getGroupingSeparator() {
		return groupingSeparator;
	}

	/**
	 * parseExponent scans the string 's' for something like 'E-02' and returns the exponent it finds, or 0.
	 */
	private static int parseExponent(final String s) {
		Pattern p = Pattern.compile("E([+-]?[0-9]+)");
		Matcher m = p.matcher(s);
		int ret = 0;
		if (m.find()) {
			String group = m.group(1);
			group = group.replace("+", "");
			int val = Integer.parseInt(group);
			ret = val;
		}
		return ret;
	}


	public static SpannableStringBuilder formatMixedFraction(Complex c) {
		SpannableStringBuilder result = null;
		double value = c.getRealNumerator();
		long denom = c.getRealDenominator();
		if (Complex.isNotExactLong(value)) {
			result = formatFraction(value, denom);
		} else if (denom == 0 || (long) Math.abs(value) < denom) {
			result = formatFraction(value, denom);
		} else {
			boolean negative = false;
			if (value < 0) {
				negative = true;
				value = Math.abs(value);
			}
			// For -7/2 this gives "-3 & 1 / 2": the sign is stripped first, so / and % act on the
			// magnitude.
			long nominator = (long) value;
			long integerDigits = nominator/denom;
			long fractionNominator = nominator%denom;
			result = new SpannableStringBuilder();
			result.append(negative ? "-" : "");
			result.append(Long.toString(integerDigits));
			result.append(" & ");
			result.append(Long.toString(fractionNominator));
			result.append(" / ");
			result.append(Long.toString(denom));


		}
		return result;
	}

	/**
	 * Trim trailing zeros trims zeros off the end of a string, AFTER the index at 'start'
	 */
	private static String trimTrailingZeros(final String digitString, int start) {
		// a negative start pads leading zeros in front of the whole string.
		StringBuilder b = new StringBuilder();
		// For start = -3, two zeros are prefixed, so digits "12" become "0012", which is shown as
		// .0012.
		for (int i = start + 1; i < 0; i++) {
			b.append('0');
		}
		if (start + 1 <= 0) {
			b.append(digitString);
		} else {
			// Takes the digits after index start; when start is past the end, none remain.
			for (int i = Math.min(start, digitString.length() - 1) + 1; i <= digitString.length() - 1 && i >= 0; i++) {
				b.append(digitString.charAt(i));
			}
		}
		String s = b.toString();
		int e = s.length() - 1;
		while (e >= 0) {
			if (s.charAt(e) == '0') {
				e--;
			} else {
				break;
			}
		}
		return s.substring(0, e + 1);
	}

	/**
	 * getPercentSign returns the character being used for a percent sign
	 * @return the character being used for a percent sign
	 */
	public static char getPercentSign() {
		return percentSign;
	}

	public static SpannableStringBuilder formatRationalPart(Complex c) {
		return formatFraction( c.getRealNumerator(), c.getRealDenominator());
	}

	/**
	 * extractMantissa takes the digits of a scientific notation string, dropping the decimal point.
	 *
	 * @param digitString
	 *            a string of digits, like '1.234234E-08' that is not yet parsed.
	 * @return the mantissa digits of digitString without the decimal point. E.g.
	 *         '1.234234E-02' comes out as '1234234'
	 */
	private static String extractMantissa(String digitString) {
		StringBuilder b = new StringBuilder();

		// Search for D+.D+E
		// group 1: D+
		// group 2: D+

		Pattern p = Pattern.compile("(\\d+)[.](\\d+)E");
		Matcher m = p.matcher(digitString);
		if (m.find()) {
			b.append(m.group(1));
			b.append(m.group(2));
		} else {
			throw new RuntimeException("unexpected string format.");
		}

		String ret = b.toString();
		return ret;
	}

	/*
	 * groupDigits inserts separator characters between groups of leading integers. The first (left most, possibly
	 * shorter) group is included, followed by a separator, then the full groups (again left to right) are included.
	 */
	private static String groupDigits(String digits) {
		if (groupSize == 0)
			return digits;
		StringBuilder b = new StringBuilder();

		int i = 0;
		// the first group: separate out the leading digits - the first group is dumped to the output in one go.
		int ld = digits.length() % groupSize;
		int end = digits.length();

		for (i = 0; i < ld; i++) {
			b.append(digits.charAt(i));
		}

		if (i > 0 && i != digits.length())
			b.append(groupingSeparator);

		// the remaining
		for (; i != end; i += groupSize) {
			for (int j = i; j < i + groupSize; j++) {
				b.append(digits.charAt(j));
			}
			if (i + groupSize != end) {
				b.append(groupingSeparator);
			}
		}
		digits = b.toString();
		return digits;
	}

	private static String prefixDecimalSeparator(String value) {
		boolean allzeros = true;
		for (int j = 0; j < value.length(); j++) {
			if (value.charAt(j) != '0') {
				allzeros = false;
				break;
			}
		}
		String ret = "";
		// An empty or all-zero fraction gives no separator at all.
		if (!allzeros) {
			ret = getDecimalSeparator() + value;
		}
		return ret;
	}
}
