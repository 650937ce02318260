/*
 * Collects the dates, identifiers and counters of one harvest run in a mutable bean that JAXB can
 * write as a harvestStatistics element and Java serialization can store. Callers fill the
 * descriptive fields through setters. Each of the eight int counters is either set outright or
 * raised by its matching increment method, which adds one per call. toString then prints every
 * field on a single line. No method checks one value against another, so any relation between
 * counters, such as harvested versus saved, holds only if the callers keep it.
 */
package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object containing information about harvesting statistics.
 * 
 */
@XmlRootElement(name = "harvestStatistics")
public class HarvestStatisticsDTO implements Serializable {

    /** Generated serialVersionUID */
    private static final long serialVersionUID = -6886453560513361432L;

    /**
     * Free-text String fields with no checks; null is accepted and toString prints it as "null".
     */
    private String taskId;

    /**
     * The interval bounds are stored as given; nothing makes intervalStart precede intervalEnd.
     */
    private Date intervalStart;

    private Date intervalEnd;

    /**
     * agentUrl is held as a String, not a URL, so its form is never validated.
     */
    private String agentUrl;

    private String sourceIdentifier;

    private String schemaIdentifier;

    /**
     * Stored as plain text rather than as a HeaderDTO, and printed verbatim by toString.
     */
    private String header;

    private String errorMessage;

    /**
     * The four phase timestamps stay null until set, since neither a constructor nor any other
     * method fills them.
     */
    private Date identifierHarvestStartDate;

    private Date identifierHarvestFinishDate;

    private Date objectHarvestStartDate;

    private Date objectHarvestLastDate;

    /**
     * Every counter starts at 0 from the int default and changes only through its setter or its
     * increment method; no bound keeps it non-negative, and an increment at Integer.MAX_VALUE
     * wraps to Integer.MIN_VALUE.
     */
    private int harvestedIdentifiersCount;

    private int rejectedIdentifiersCount;

    private int savedIdentifiersCount;

    /**
     * Not folded into any other counter or total; no method here sums the counters.
     */
    private int detectedToDeleteCount;

    private int harvestedObjectsCount;

    private int rejectedObjectsCount;

    private int notSavedObjectsCount;

    private int savedObjectsCount;


    public String getTaskId() {
        return taskId;
    }


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    /**
     * Date getters here and below return the stored reference itself, so mutating the returned
     * Date, e.g. via setTime, changes this object's value as well.
     */
    public Date getIntervalStart() {
        return intervalStart;
    }


    public void setIntervalStart(Date intervalStart) {
        this.intervalStart = intervalStart;
    }


    public Date getIntervalEnd() {
        return intervalEnd;
    }


    public void setIntervalEnd(Date intervalEnd) {
        this.intervalEnd = intervalEnd;
    }


    public String getAgentUrl() {
        return agentUrl;
    }


    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }


    public String getSourceIdentifier() {
        return sourceIdentifier;
    }


    public void setSourceIdentifier(String sourceIdentifier) {
        this.sourceIdentifier = sourceIdentifier;
    }


    public String getSchemaIdentifier() {
        return schemaIdentifier;
    }


    public void setSchemaIdentifier(String schemaIdentifier) {
        this.schemaIdentifier = schemaIdentifier;
    }


    public String getHeader() {
        return header;
    }


    public void setHeader(String header) {
        this.header = header;
    }


    public String getErrorMessage() {
        return errorMessage;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public Date getIdentifierHarvestStartDate() {
        return identifierHarvestStartDate;
    }


    public void setIdentifierHarvestStartDate(Date identifierHarvestStartDate) {
        this.identifierHarvestStartDate = identifierHarvestStartDate;
    }


    public Date getIdentifierHarvestFinishDate() {
        return identifierHarvestFinishDate;
    }


    public void setIdentifierHarvestFinishDate(Date identifierHarvestFinishDate) {
        this.identifierHarvestFinishDate = identifierHarvestFinishDate;
    }


    public Date getObjectHarvestStartDate() {
        return objectHarvestStartDate;
    }


    public void setObjectHarvestStartDate(Date objectHarverstStartDate) {
        this.objectHarvestStartDate = objectHarverstStartDate;
    }


    public Date getObjectHarvestLastDate() {
        return objectHarvestLastDate;
    }


    public void setObjectHarvestLastDate(Date objectHarvestLastDate) {
        this.objectHarvestLastDate = objectHarvestLastDate;
    }


    public int getHarvestedIdentifiersCount() {
        return harvestedIdentifiersCount;
    }


    /**
     * A setter replaces the count outright, discarding earlier increments: three
     * incrementHarvestedIdentifiersCount calls from 0 give 3, and a following
     * setHarvestedIdentifiersCount(0) brings it back to 0.
     */
    public void setHarvestedIdentifiersCount(int harvestedIdentifiersCount) {
        this.harvestedIdentifiersCount = harvestedIdentifiersCount;
    }


    public int getRejectedIdentifiersCount() {
        return rejectedIdentifiersCount;
    }


    public void setRejectedIdentifiersCount(int rejectedIdentifiersCount) {
        this.rejectedIdentifiersCount = rejectedIdentifiersCount;
    }


    public int getSavedIdentifiersCount() {
        return savedIdentifiersCount;
    }


    public void setSavedIdentifiersCount(int savedIdentifiersCount) {
        this.savedIdentifiersCount = savedIdentifiersCount;
    }


    public int getDetectedToDeleteCount() {
        return detectedToDeleteCount;
    }


    public void setDetectedToDeleteCount(int detectedToDeleteCount) {
        this.detectedToDeleteCount = detectedToDeleteCount;
    }


    public int getHarvestedObjectsCount() {
        return harvestedObjectsCount;
    }


    public void setHarvestedObjectsCount(int harvestedObjectsCount) {
        this.harvestedObjectsCount = harvestedObjectsCount;
    }


    public int getRejectedObjectsCount() {
        return rejectedObjectsCount;
    }


    public void setRejectedObjectsCount(int rejectedObjectsCount) {
        this.rejectedObjectsCount = rejectedObjectsCount;
    }


    public int getNotSavedObjectsCount() {
        return notSavedObjectsCount;
    }


    public void setNotSavedObjectsCount(int notSavedObjectsCount) {
        this.notSavedObjectsCount = notSavedObjectsCount;
    }


    public int getSavedObjectsCount() {
        return savedObjectsCount;
    }


    public void setSavedObjectsCount(int savedObjectsCount) {
        this.savedObjectsCount = savedObjectsCount;
    }


    /**
     * Each increment method adds exactly one to its own counter and touches no other field, so an
     * event counted under two headings needs two calls, e.g. incrementHarvestedObjectsCount
     * followed by incrementSavedObjectsCount.
     */
    public void incrementHarvestedIdentifiersCount() {
        this.harvestedIdentifiersCount++;
    }


    public void incrementRejectedIdentifiersCount() {
        this.rejectedIdentifiersCount++;
    }


    public void incrementSavedIdentifiersCount() {
        this.savedIdentifiersCount++;
    }


    public void incrementDetectedToDeleteCount() {
        this.detectedToDeleteCount++;
    }


    public void incrementHarvestedObjectsCount() {
        this.harvestedObjectsCount++;
    }


    public void incrementRejectedObjectsCount() {
        this.rejectedObjectsCount++;
    }


    public void incrementNotSavedObjectsCount() {
        this.notSavedObjectsCount++;
    }


    public void incrementSavedObjectsCount() {
        this.savedObjectsCount++;
    }


    @Override
    public String toString() {
        // Lists all twenty instance fields in declaration order; Date values use Date.toString in
        // the JVM default time zone, nulls print as "null", and String values are neither quoted
        // nor escaped, so a comma inside errorMessage makes the output ambiguous to split.
        return "HarvestStatisticsDTO [taskId=" + taskId + ", intervalStart=" + intervalStart + ", intervalEnd="
                + intervalEnd + ", agentUrl=" + agentUrl + ", sourceIdentifier=" + sourceIdentifier
                + ", schemaIdentifier=" + schemaIdentifier + ", header=" + header + ", errorMessage=" + errorMessage
                + ", identifierHarvestStartDate=" + identifierHarvestStartDate + ", identifierHarvestFinishDate="
                + identifierHarvestFinishDate + ", objectHarvestStartDate=" + objectHarvestStartDate
                + ", objectHarvestLastDate=" + objectHarvestLastDate + ", harvestedIdentifiersCount="
                + harvestedIdentifiersCount + ", rejectedIdentifiersCount=" + rejectedIdentifiersCount
                + ", savedIdentifiersCount=" + savedIdentifiersCount + ", detectedToDeleteCount="
                + detectedToDeleteCount + ", harvestedObjectsCount=" + harvestedObjectsCount + ", rejectedObjectsCount="
                + rejectedObjectsCount + ", notSavedObjectsCount=" + notSavedObjectsCount + ", savedObjectsCount="
                + savedObjectsCount + "]";
    }
}
