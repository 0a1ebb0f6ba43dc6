package calculator;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps at most digitsBeforeZero digits before the decimal point and
 * digitsAfterZero digits after it; any other change is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	Pattern mPattern;

	public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
		mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (mPattern.matcher(result).matches())
			return null;
		return dest.subSequence(dstart, dend);
	}
}
