/*
 * Holds one fixed set of filters for a data query: harvest, source and appearance date ranges, the
 * processed and deleted flags, the schema, source, object and fbc IDs, a threshold ID and whether
 * data is attached. Instances are made only through the nested Builder. Its setters each store one
 * value and return the builder so calls chain, and build copies all fourteen values into final
 * fields. The String date setters pass their text through DateUtils.tryParse and let any
 * ParseException reach the caller. equals and hashCode cover every field, so two objects built
 * from the same values are equal and hash alike.
 */
package pl.welrelix.synat.a9.common.dto;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import pl.welrelix.synat.a9.common.DateUtils;

/**
 * Object used for passing query parameters to the get data procedure in order to reuse and replicate the parameters
 * set.
 * 
 */
public final class QueryParameters {

    /** Excluding beginning of a date interval in which this results where harvested. */
    private final Date from;

    /** Excluding ending of a date interval in which this results where harvested. */
    private final Date until;

    /** Excluding beginning of a date from set in the source. */
    private final Date sourceFrom;

    /** Excluding ending of a date from set in the source. */
    private final Date sourceUntil;

    /** Date from set indicating when this object appears to be added to the source. */
    private final Date appearanceFrom;

    /** Date until set indicating when this object appears to be added to the source. */
    private final Date appearanceUntil;

    /** Whether digital object is to be searched for only among processed items. */
    private final Boolean isProcessed;

    /** Schema ID. */
    private final String schemaId;

    /** Source ID. */
    private final String sourceId;

    /** Digital object ID, an URL. */
    private final String objectId;

    /** Fbc ID. */
    private final String fbcId;

    /** Whether tombstons. */
    private final Boolean isDeleted;

    /** Threshold ID. */
    private final Long thresholdId;

    /** Indicating if the retrieved data should be included. */
    private final Boolean attachData;


    public Boolean getIsProcessed() {
        return isProcessed;
    }


    public String getSchemaId() {
        return schemaId;
    }


    public String getSourceId() {
        return sourceId;
    }


    public String getObjectId() {
        return objectId;
    }


    public String getFbcId() {
        return fbcId;
    }


    public Boolean getIsDeleted() {
        return isDeleted;
    }


    public Date getFrom() {
        return from;
    }


    public Date getUntil() {
        return until;
    }


    public Long getThresholdId() {
        return thresholdId;
    }


    public Date getSourceFrom() {
        return sourceFrom;
    }


    public Date getSourceUntil() {
        return sourceUntil;
    }


    public Boolean getAttachData() {
        return attachData;
    }


    public Date getAppearanceFrom() {
        return appearanceFrom;
    }


    public Date getAppearanceUntil() {
        return appearanceUntil;
    }


    /**
     * Folds all fourteen fields into a running value, multiplying by 31 before each field is
     * added, with a null field adding 0. The fields are taken in alphabetical order of their
     * names, so reordering these lines changes the hash values produced. A field added to the
     * class has to be added here and in equals together, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((appearanceFrom == null) ? 0 : appearanceFrom.hashCode());
        result = prime * result + ((appearanceUntil == null) ? 0 : appearanceUntil.hashCode());
        result = prime * result + ((attachData == null) ? 0 : attachData.hashCode());
        result = prime * result + ((fbcId == null) ? 0 : fbcId.hashCode());
        result = prime * result + ((from == null) ? 0 : from.hashCode());
        result = prime * result + ((isDeleted == null) ? 0 : isDeleted.hashCode());
        result = prime * result + ((isProcessed == null) ? 0 : isProcessed.hashCode());
        result = prime * result + ((objectId == null) ? 0 : objectId.hashCode());
        result = prime * result + ((schemaId == null) ? 0 : schemaId.hashCode());
        result = prime * result + ((sourceFrom == null) ? 0 : sourceFrom.hashCode());
        result = prime * result + ((sourceId == null) ? 0 : sourceId.hashCode());
        result = prime * result + ((sourceUntil == null) ? 0 : sourceUntil.hashCode());
        result = prime * result + ((thresholdId == null) ? 0 : thresholdId.hashCode());
        result = prime * result + ((until == null) ? 0 : until.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        // Same reference needs no field checks.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so only another QueryParameters can be equal.
        if (getClass() != obj.getClass())
            return false;
        QueryParameters other = (QueryParameters) obj;
        // Each field pair matches when both sides are null or when equals on this side returns
        // true, and the first mismatch returns false. Strings compare exactly, so a blank schemaId
        // and a null one differ here even though isEmpty treats both as unset.
        if (appearanceFrom == null) {
            if (other.appearanceFrom != null)
                return false;
        } else if (!appearanceFrom.equals(other.appearanceFrom))
            return false;
        if (appearanceUntil == null) {
            if (other.appearanceUntil != null)
                return false;
        } else if (!appearanceUntil.equals(other.appearanceUntil))
            return false;
        if (attachData == null) {
            if (other.attachData != null)
                return false;
        } else if (!attachData.equals(other.attachData))
            return false;
        if (fbcId == null) {
            if (other.fbcId != null)
                return false;
        } else if (!fbcId.equals(other.fbcId))
            return false;
        if (from == null) {
            if (other.from != null)
                return false;
        } else if (!from.equals(other.from))
            return false;
        if (isDeleted == null) {
            if (other.isDeleted != null)
                return false;
        } else if (!isDeleted.equals(other.isDeleted))
            return false;
        if (isProcessed == null) {
            if (other.isProcessed != null)
                return false;
        } else if (!isProcessed.equals(other.isProcessed))
            return false;
        if (objectId == null) {
            if (other.objectId != null)
                return false;
        } else if (!objectId.equals(other.objectId))
            return false;
        if (schemaId == null) {
            if (other.schemaId != null)
                return false;
        } else if (!schemaId.equals(other.schemaId))
            return false;
        if (sourceFrom == null) {
            if (other.sourceFrom != null)
                return false;
        } else if (!sourceFrom.equals(other.sourceFrom))
            return false;
        if (sourceId == null) {
            if (other.sourceId != null)
                return false;
        } else if (!sourceId.equals(other.sourceId))
            return false;
        if (sourceUntil == null) {
            if (other.sourceUntil != null)
                return false;
        } else if (!sourceUntil.equals(other.sourceUntil))
            return false;
        if (thresholdId == null) {
            if (other.thresholdId != null)
                return false;
        } else if (!thresholdId.equals(other.thresholdId))
            return false;
        if (until == null) {
            if (other.until != null)
                return false;
        } else if (!until.equals(other.until))
            return false;
        return true;
    }


    /**
     * Prints twelve of the fields; appearanceFrom and appearanceUntil are not included in the
     * text.
     */
    @Override
    public String toString() {
        return "QueryParameters [from=" + from + ", until=" + until + ", sourceFrom=" + sourceFrom + ", sourceUntil="
                + sourceUntil + ", isProcessed=" + isProcessed + ", schemaId=" + schemaId + ", sourceId=" + sourceId
                + ", objectId=" + objectId + ", fbcId=" + fbcId + ", isDeleted=" + isDeleted + ", thresholdId="
                + thresholdId + ", attachData=" + attachData + "]";
    }


    /**
     * @return true if none of the parameters has been set (all fields are null, string fields may also be blank)
     */
    public boolean isEmpty() {
        // A String counts as unset when it is null, empty or whitespace only, and every other
        // field counts as unset only when null. For example, new Builder().withSchemaId("
        // ").build() is empty here, but it is not equal to new Builder().build(), because equals
        // compares "  " with null.
        return (from == null && until == null && sourceFrom == null && sourceUntil == null && isProcessed == null
                && StringUtils.isBlank(schemaId) && StringUtils.isBlank(sourceId) && StringUtils.isBlank(objectId)
                && StringUtils.isBlank(fbcId) && isDeleted == null && thresholdId == null && attachData == null
                && appearanceFrom == null && appearanceUntil == null);
    }


    /**
     * Private, so Builder.build is the only way to create an instance. It copies the builder's
     * current values, so later setter calls on the same builder do not reach an object that has
     * already been built.
     */
    private QueryParameters(Builder builder) {
        from = builder.from;
        until = builder.until;
        sourceFrom = builder.sourceFrom;
        sourceUntil = builder.sourceUntil;
        isProcessed = builder.isProcessed;
        schemaId = builder.schemaId;
        sourceId = builder.sourceId;
        objectId = builder.objectId;
        fbcId = builder.fbcId;
        isDeleted = builder.isDeleted;
        thresholdId = builder.thresholdId;
        attachData = builder.attachData;
        appearanceFrom = builder.appearanceFrom;
        appearanceUntil = builder.appearanceUntil;
    }

    /**
     * Mutable and not thread-aware: each with call overwrites its single field, so the last call
     * for a field wins, and passing null clears that field back to unset. build can be called more
     * than once, each call giving a separate QueryParameters with the values held at that moment.
     */
    public static class Builder {

        /**
         * Every field starts null, the state that isEmpty reads as not set, so fields never given
         * to the builder stay unset in the result.
         */
        private Date from = null;

        private Date until = null;

        private Date sourceFrom = null;

        private Date sourceUntil = null;

        private Date appearanceFrom = null;

        private Date appearanceUntil = null;

        private Boolean isProcessed = null;

        private String schemaId = null;

        private String sourceId = null;

        private String objectId = null;

        private String fbcId = null;

        private Boolean isDeleted = null;

        private Long thresholdId = null;

        private Boolean attachData = null;


        public Builder withFrom(Date from) {
            this.from = from;
            return this;
        }


        /**
         * Same target field as the Date overload; the text is turned into a Date by
         * DateUtils.tryParse. If that call throws ParseException, the exception propagates and the
         * field keeps its previous value, because the assignment never happens.
         */
        public Builder withFrom(String from)
                throws ParseException {
            this.from = DateUtils.tryParse(from);
            return this;
        }


        public Builder withUntil(Date until) {
            this.until = until;
            return this;
        }


        public Builder withUntil(String until)
                throws ParseException {
            this.until = DateUtils.tryParse(until);
            return this;
        }


        public Builder withSourceFrom(Date sourceFrom) {
            this.sourceFrom = sourceFrom;
            return this;
        }


        public Builder withSourceFrom(String sourceFrom)
                throws ParseException {
            this.sourceFrom = DateUtils.tryParse(sourceFrom);
            return this;
        }


        public Builder withSourceUntil(Date sourceUntil) {
            this.sourceUntil = sourceUntil;
            return this;
        }


        public Builder withSourceUntil(String sourceUntil)
                throws ParseException {
            this.sourceUntil = DateUtils.tryParse(sourceUntil);
            return this;
        }


        /**
         * The appearance setters are declared in a different order from the other date pairs, but
         * each pair still writes only its own field, and the String forms parse the same way as
         * withFrom(String).
         */
        public Builder withAppearanceUntil(String date)
                throws ParseException {
            this.appearanceUntil = DateUtils.tryParse(date);
            return this;
        }


        public Builder withAppearanceFrom(String date)
                throws ParseException {
            this.appearanceFrom = DateUtils.tryParse(date);
            return this;
        }


        public Builder withAppearanceFrom(Date appearanceFrom) {
            this.appearanceFrom = appearanceFrom;
            return this;
        }


        public Builder withAppearanceUntil(Date appearanceUntil) {
            this.appearanceUntil = appearanceUntil;
            return this;
        }


        /**
         * Boolean and Long parameters are stored as objects, so null stays distinct from false or
         * zero. Only null counts as unset in isEmpty.
         */
        public Builder withIsProcessed(Boolean isProcessed) {
            this.isProcessed = isProcessed;
            return this;
        }


        public Builder withSchemaId(String schemaId) {
            this.schemaId = schemaId;
            return this;
        }


        public Builder withSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }


        public Builder withObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }


        public Builder withFbcId(String fbcId) {
            this.fbcId = fbcId;
            return this;
        }


        public Builder withIsDeleted(Boolean isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }


        public Builder withThresholdId(Long thresholdId) {
            this.thresholdId = thresholdId;
            return this;
        }


        public Builder withAttachData(Boolean attachData) {
            this.attachData = attachData;
            return this;
        }


        /**
         * Passes the builder itself to the private constructor, which reads the fields directly.
         */
        public QueryParameters build() {
            return new QueryParameters(this);
        }
    }
}
