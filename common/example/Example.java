import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.HTTPExceptionHandler;
import pl.welrelix.synat.a9.common.LoggingHttpExceptionHandler;
import pl.welrelix.synat.a9.common.MetadataStorageRestClient;
import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.dto.RecordDTO;

/**
 * A caller of the common library outside a container: stores a record in the metadata storage service that
 * bin/service.sh runs, finds it by its source id, reads it back, and asks for a header that does not exist.
 */
public class Example {

    private static final Logger logger = Logger.getLogger(Example.class);

    public static void main(String[] args) {
        BasicConfigurator.configure();
        HTTPExceptionHandler handler = new LoggingHttpExceptionHandler(logger);

        // The container injects this URL from the MetadataStorageRestServiceURL resource.
        MetadataStorageRestClient client = new MetadataStorageRestClient();
        client.setMsUrlString("http://127.0.0.1:8080/ms");

        // A source record: object "map-1" of source "example" in schema "dc", not processed.
        HeaderDTO header = new HeaderDTO("map-1", "example", "dc", "", null);
        byte[] data = "<title>Plan Krakowa</title>".getBytes();
        client.postRecordMultiPart(new BinaryRecord(header, data, new DataInfo("text/xml", "map-1.xml")), handler);

        List<HeaderDTO> headers = client.fetchHeaders(new QueryParameters.Builder().withSourceId("example").build(),
                handler);
        HeaderDTO found = headers.get(0);
        System.out.println("found " + headers.size() + " header: " + found.getObjectId() + " " + found.getSchemaId());

        BinaryRecord binary = client.getBinaryRecord(found.getId(), handler);
        System.out.println("binary: " + binary.getFilename() + " " + binary.getMimeType() + " "
                + new String(binary.getData()));
        RecordDTO record = client.getRecord(found.getId(), handler);
        System.out.println("record: " + record.getData());

        // Answered 404: the handler logs the service's answer and the client returns null.
        System.out.println("header of id 0: " + client.getHeader(0L, handler));
    }
}
