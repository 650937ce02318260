package pl.welrelix.synat.a9.common.rest;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Boolean parameter that accepts only "true" and "false" values.
 * 
 */
public final class BooleanParam {

    /**
     * The true value.
     */
    public static final BooleanParam TRUE = new BooleanParam(Boolean.TRUE);

    /**
     * The false value.
     */
    public static final BooleanParam FALSE = new BooleanParam(Boolean.FALSE);

    private final Boolean value;


    /**
     * Private, so TRUE and FALSE are the only instances and can be compared by reference.
     */
    private BooleanParam(Boolean value) {
        this.value = value;
    }


    /**
     * Get wrapped value.
     * 
     * @return the value
     */
    public Boolean getValue() {
        return value;
    }


    /**
     * Get wrapped value of the given BooleanParam. Returns null if provided parameter is null.
     * 
     * @param booleanParam
     *            the parameter to unwrap or null.
     * @return value of the provided BooleanParam or null if provided parameter is null.
     */
    public static Boolean getValue(BooleanParam booleanParam) {
        return booleanParam == null ? null : booleanParam.getValue();
    }


    /**
     * Creates BooleanParam from String. Returns 400 (Bad Request) if parsing failed.
     * 
     * @param value
     *            the value
     * @return BooleanParam object
     */
    public static BooleanParam valueOf(String value) {
        // Case is ignored, so "TRUE" and "False" are accepted. Null, empty or any other text falls
        // through to the 400 below.
        if (value != null) {
            if (value.equalsIgnoreCase("true")) {
                return TRUE;
            } else if (value.equalsIgnoreCase("false")) {
                return FALSE;
            }
        }
        // The message names the rejected value, printing "null" when the parameter was absent.
        throw new WebApplicationException(
            Response.status(Status.BAD_REQUEST)
                    .entity(String.format("Invalid parameter: %s. Allowed values: 'true' or 'false'", value)).build());
    }
}
