package pl.welrelix.synat.a9.ms;

import java.util.Date;

import javax.persistence.PrePersist;

/**
 * Entity listener sets last update date and appearance date while persisting
 * 
 */
public class HeaderListener {

    /**
     * Runs only before insert and overwrites any dates the caller set. The two Date objects are
     * created separately and may differ by a millisecond.
     */
    @PrePersist
    public void onInsert(Header header) {

        header.setAppearanceDate(new Date());
        header.setLastUpdateDate(new Date());
    }

}
