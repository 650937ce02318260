-- PostgreSQL schema of the metadata storage service (persistence unit ms_pu): the table headers
-- that the entity Header maps, the sequence its ids come from and the view counts that the entity
-- Count reads. Running it again changes nothing.

-- EclipseLink takes ids from records_id_seq in blocks of 50 (its default allocation size): each value
-- is the last id of a block, so the sequence starts at 50 and steps by 50.
CREATE SEQUENCE IF NOT EXISTS records_id_seq INCREMENT BY 50 START WITH 50;

-- Numbers the objects: the fbc_id of an object's first record is this value in hex.
CREATE SEQUENCE IF NOT EXISTS fbc_id_seq;

CREATE TABLE IF NOT EXISTS headers (
    id bigint PRIMARY KEY,
    fbc_id varchar(7) NOT NULL,
    object_id varchar NOT NULL,
    schema_id varchar NOT NULL,
    source_id varchar NOT NULL,
    processing_path varchar NOT NULL,
    source_object_last_modification_date timestamp NOT NULL,
    last_update_date timestamp NOT NULL,
    appearance_date timestamp,
    delete_date timestamp,
    last_processing_date timestamp,
    checksum varchar(32) NOT NULL,
    UNIQUE (object_id, schema_id, source_id, processing_path)
);

-- Every representation of one object (same source and object id, any schema or processing path)
-- shares one fbc_id: an inserted row without one takes that of the object's other rows, or a new
-- one.
CREATE OR REPLACE FUNCTION headers_fbc_id() RETURNS trigger AS $$
BEGIN
    IF NEW.fbc_id IS NULL THEN
        SELECT h.fbc_id INTO NEW.fbc_id FROM headers h
            WHERE h.source_id = NEW.source_id AND h.object_id = NEW.object_id LIMIT 1;
    END IF;
    IF NEW.fbc_id IS NULL THEN
        NEW.fbc_id := to_hex(nextval('fbc_id_seq'));
    END IF;
    RETURN NEW;
END
$$ LANGUAGE plpgsql;

CREATE OR REPLACE TRIGGER headers_fbc_id BEFORE INSERT ON headers
    FOR EACH ROW EXECUTE FUNCTION headers_fbc_id();

-- Number of headers per source, schema, processed state (non-empty processing path) and deleted
-- state (delete date set). The id only numbers the rows: Count is read through SUM alone.
CREATE OR REPLACE VIEW counts AS
    SELECT row_number() OVER () AS id, source_id, schema_id, is_processed, is_deleted, total
    FROM (SELECT source_id, schema_id, length(processing_path) > 0 AS is_processed,
                 delete_date IS NOT NULL AS is_deleted, count(*) AS total
          FROM headers GROUP BY 1, 2, 3, 4) c;
