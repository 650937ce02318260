/*
 * Evaluates a Calculation with the JavaScript script engine and formats the numeric result as a
 * plain decimal string. The result is rounded half-up to the calculation's decimal places, then
 * padded with zeros to its minimum count of digits before the decimal point, with the minus sign
 * kept in front of the zeros. A single shared instance is handed out by getInstance, and its
 * engine is created once with that instance. main evaluates one sample expression with three
 * formatting settings.
 */
package pl.welrelix.synat.mapper.calculations;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class CalculationProcessor {

    /**
     * Created on the first call to getInstance.
     */
    private static CalculationProcessor INSTANCE;

    private ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");


    public static CalculationProcessor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CalculationProcessor();
        }
        return INSTANCE;
    }


    /**
     * The substituted expression must evaluate to a Number, or the cast fails.
     */
    public String eval(Calculation c, String value) throws ScriptException {
        // Script engines give an Integer or Long for whole-number results, so any Number is taken.
        Double d = ((Number) engine.eval(c.addParameters(value))).doubleValue();
        // Double.toString gives the shortest decimal that reads back as the same double, so the
        // BigDecimal avoids the long binary expansion that new BigDecimal(double) would produce.
        BigDecimal bd = new BigDecimal(Double.toString(d));
        if (c.getDecimalPlaces() >= 0) {
            // Example: -1 * (14 + 10 / 60 + 0 / 3600) evaluates to -14.1666..., which with 3
            // places becomes -14.167.
            bd = bd.setScale(c.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);
        }
        if (c.getMinDigitsBeforeDecimal() >= 0) {
            // Precision minus scale counts the digits before the point: -14.167 has precision 5
            // and scale 3, giving 2, and 0.5 has precision 1 and scale 1, giving 0.
            int currLength = bd.precision() - bd.scale();
            if (currLength < c.getMinDigitsBeforeDecimal()) {
                // The sign is stripped from the plain string and put back in front so the zeros
                // land after it: with a minimum of 10 digits, -14.167 becomes "-0000000014.167".
                return bd.signum() < 0 ? '-'
                        + getZeroesString(c.getMinDigitsBeforeDecimal() - currLength)
                        + bd.toPlainString().replace("-", "")
                        : getZeroesString(c.getMinDigitsBeforeDecimal() - currLength)
                                + bd.toPlainString();
            }
        }
        // With both settings negative, the unrounded double digits are returned as they are.
        return bd.toPlainString();
    }


    private CalculationProcessor() {
    }


    public static void main(String[] args) throws ScriptException {
        List<String> params = new ArrayList<String>();
        params.add("degrees");
        params.add("minutes");
        params.add("seconds");
        Calculation c = new Calculation("-1 * (degrees + minutes / 60 + seconds / 3600)", 10, 3, params, "(...)(..)(..)");
        System.out.println(CalculationProcessor.getInstance().eval(c, "0141000"));
        c = new Calculation("-1 * (degrees + minutes / 60 + seconds / 3600)", -1, -1, params, "(...)(..)(..)");
        System.out.println(CalculationProcessor.getInstance().eval(c, "0141000"));
        c = new Calculation("-1 * (degrees + minutes / 60 + seconds / 3600)", 4, -1, params, "(...)(..)(..)");
        System.out.println(CalculationProcessor.getInstance().eval(c, "0141000"));
    }


    private String getZeroesString(int i) {
        // Only called with a positive count, since eval pads only when the current length is below
        // the minimum.
        char[] arr = new char[i];
        Arrays.fill(arr, '0');
        return String.copyValueOf(arr);

    }
}
