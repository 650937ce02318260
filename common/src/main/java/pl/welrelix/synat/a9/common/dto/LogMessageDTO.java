package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

/**
 * A log message sent through the logging topic.
 * 
 */
public class LogMessageDTO implements Serializable {

    /** Generated serialVersionUID. */
    private static final long serialVersionUID = -1540219474403612087L;

}
