/*
 * Screens each edit to the withdraw amount field before Android applies it. Under the InputFilter
 * contract, returning null keeps the typed text and returning a sequence replaces it. The filter
 * checks that the inserted text is all digits, or a single point when none is present yet. It then
 * caps the value at 99999 and limits typing after the point to two places.
 */
package com.valvotra.chuge.ui.account.withdraw;

import android.text.InputFilter;
import android.text.Spanned;

import com.valvotra.chuge.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter
{
    /**
     * Used with matches(), so only a source made wholly of digits fits, and the empty string fits
     * too.
     */
    Pattern numberPattern;

    public AmountInputFilter()
    {
        numberPattern = Pattern.compile("[0-9]*");
    }

    /**
     * @param source new char being typed
     * @param dest   original String in EditText
     * @return input string
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        /* Return null if everything is OK. Otherwise return modified String */
        String before = dest.toString();
        CharSequence result = null;
        System.out.println(before);

        if (!"".equals(source.toString()))
        {
            Matcher matcher = numberPattern.matcher(source);
            boolean matches;
            if (before.contains("."))
            {
                matches = matcher.matches();
            }
            else
            {
                matches = matcher.matches() || source.equals(".");
            }
            if (matches)
            {
                if (!source.toString().equals(""))
                {
                    // The candidate is the old text with the new text appended at the end,
                    // prefixed by "0" so that a leading point still parses. For example, "9999"
                    // plus "9" gives 99999, which passes. "99999" plus "9" gives 999999, which is
                    // refused by returning the replaced span, and that span is empty when typing.
                    double newValue = Double.parseDouble("0" + before + source.toString());
                    if (newValue > 99999)
                    {
                        ToastUtil.showShortToast("输入的最大金额不能大于99999");
                        return dest.subSequence(dstart, dend);
                    }
                    else
                    {
                        // A point after exactly 99999 parses as 99999.0, so this case blocks
                        // fractional amounts above the cap.
                        if (newValue == 99999 && source.toString().equals("."))
                        {
                            ToastUtil.showShortToast("输入的最大金额不能大于99999");
                            return dest.subSequence(dstart, dend);
                        }
                    }
                }
                if (before.contains("."))
                {
                    // Counts characters from the point to the edit end. With "12.34" the point is
                    // at index 2, and typing at index 5 gives 3, so a third decimal is refused.
                    // "12.3" gives 2, so the digit is appended.
                    if (dend - before.indexOf(".") > 2)
                    {
                        result = dest.subSequence(dstart, dend);
                    }
                    else
                    {
                        result = dest.subSequence(dstart, dend) + source.toString();
                    }
                }
                else
                {
                    result = dest.subSequence(dstart, dend) + source.toString();
                }
            }
        }
        return result;
    }
}
