package pl.welrelix.synat.a9.common.rest;

import java.text.ParseException;
import java.util.Date;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import pl.welrelix.synat.a9.common.DateUtils;

/**
 * Class providing way to further parse String parameter by String value (by static valueOf method).
 * 
 */
public class DateParam {

    private final Date value;


    /**
     * Constructor.
     * 
     * @param value
     *            the parameter date value
     */
    public DateParam(Date value) {
        // Copied on the way in and out so callers cannot change the stored Date. A null value
        // throws NullPointerException here.
        this.value = (Date) value.clone();
    }


    /**
     * Get wrapped value.
     * 
     * @return the value
     */
    public Date getValue() {
        return (Date) value.clone();
    }


    /**
     * Get wrapped value of the given DateParam. Returns null if provided parameter is null.
     * 
     * @param dateParam
     *            DateParam which value is wrapped.
     * @return Wrapped value of dateParam or null if dateParam is null.
     */
    public static Date getValue(DateParam dateParam) {
        return dateParam == null ? null : dateParam.getValue();
    }


    /**
     * Build DateParam from String. Will be used by JAX-RS while parsing method parameters. Returns 400 (Bad Request) if
     * fails.
     * 
     * @param date
     *            the String date value to parse
     * @return new DateParam object.
     */
    public static DateParam valueOf(String date) {

        // A missing value gets a bare 400 with no body, whereas a parse failure explains the value
        // and the parser error.
        if (date == null) {
            throw new WebApplicationException(Status.BAD_REQUEST);
        }

        try {
            // Accepted formats are whatever DateUtils.parseDate allows.
            return new DateParam(DateUtils.parseDate(date));

        } catch (ParseException e) {
            throw new WebApplicationException(getResponse(String.format("Invalid parameter value: %s (%s)", date,
                e.getMessage()), Status.BAD_REQUEST));
        }
    }


    /*
     * Builds Response with given entity and status.
     */
    private static Response getResponse(String entity, Status status) {
        return Response.status(status).entity(entity).build();
    }

}
