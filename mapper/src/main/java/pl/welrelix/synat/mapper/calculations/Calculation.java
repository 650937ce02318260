/*
 * Holds a script expression template whose parameter names are replaced textually by values, plus
 * two formatting settings for the evaluated result. The values come either from a list or from the
 * capture groups of a regex matched against one string, taken in order. Each value loses its
 * leading zeros before it is substituted. CalculationProcessor builds the final expression through
 * addParameters and reads the formatting settings through the getters.
 */
package pl.welrelix.synat.mapper.calculations;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Calculation {

    /**
     * Template in which every occurrence of each parameter name is replaced by plain text
     * substitution.
     */
    private String expression;

    /**
     * Digits kept after the decimal point; a negative value makes CalculationProcessor skip
     * rounding.
     */
    private int decimalPlaces;

    /**
     * Minimum count of digits before the decimal point, reached by padding with zeros; a negative
     * value skips the padding.
     */
    private int minDigitsBeforeDecimal;

    /**
     * The name at index i takes the list value at index i, or capture group i + 1 of
     * paramValuePattern.
     */
    private List<String> parNames;

    /**
     * Null when no pattern string was given, in which case addParameters(String) always returns
     * null.
     */
    private Pattern paramValuePattern;

    /**
     * Values < 0 means that they should be ignored
     */
    public Calculation(String expression, int minDigitsBeforeDecimal, int decimalPlaces, List<String> parNames,
            String paramValuesPattern) {
        this.minDigitsBeforeDecimal = minDigitsBeforeDecimal;
        this.decimalPlaces = decimalPlaces;
        this.expression = expression;
        this.parNames = parNames;
        if (paramValuesPattern != null) {
            this.paramValuePattern = Pattern.compile(paramValuesPattern);
        }
    }


    /**
     * Names are replaced in list order and not by whole word, so a name contained in a later name
     * or in other expression text is replaced there too. parValues needs at least as many entries
     * as parNames; any extra values are ignored.
     */
    public String addParameters(List<String> parValues) {
        String result = expression;
        for (int i = 0; i < parNames.size(); i++) {
            result = result.replace(parNames.get(i), removeLeadingZeros(parValues.get(i)));
        }
        return result;
    }


    public String addParameters(String fullValue) {
        String result = null;
        if (this.paramValuePattern != null) {
            Matcher m = this.paramValuePattern.matcher(fullValue);
            // The whole string must match. For example, "(...)(..)(..)" on "0141000" gives "014",
            // "10" and "00", which are substituted as "14", "10" and "0"; a string that does not
            // match yields null.
            if (m.matches()) {
                result = expression;
                for (int i = 0; i < parNames.size(); i++) {
                    result = result.replace(parNames.get(i), removeLeadingZeros(m.group(i + 1)));
                }
            }
        }
        return result;
    }


    private String removeLeadingZeros(String s) {
        String result = s.replaceAll("^0+", "");
        // A value made only of zeros, e.g. "000", becomes empty here and is returned as "0" so the
        // expression still gets a number.
        if (result.equals("")) {
            return "0";
        }
        return result;
    }


    public String getExpression() {
        return expression;
    }


    public int getDecimalPlaces() {
        return decimalPlaces;
    }


    public int getMinDigitsBeforeDecimal() {
        return minDigitsBeforeDecimal;
    }

}
