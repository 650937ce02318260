package pl.welrelix.synat.a9.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.JAXBContext;

/**
 * A small HTTP server on 127.0.0.1 (free port) standing for the services the clients talk to. It
 * records each request as "METHOD path[?query] [content type]" and its body, and answers with the
 * queued responses in turn (204 once the queue is empty).
 */
class FakeRestServer implements HttpHandler {

    /** Requests received, one line each. */
    final List<String> requests = new ArrayList<String>();

    /** Bodies of the requests received, in the same order. */
    final List<String> bodies = new ArrayList<String>();

    /** Queued answers: status and XML body (null for none). */
    private final LinkedList<Object[]> answers = new LinkedList<Object[]>();

    private final HttpServer server;


    FakeRestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }


    String url(String basePath) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + basePath;
    }


    void answer(int status, String body) {
        answers.add(new Object[] { status, body });
    }


    void stop() {
        server.stop(0);
    }


    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                + (query == null ? "" : "?" + query) + (type == null ? "" : " " + type));
        bodies.add(read(exchange.getRequestBody()));
        Object[] answer = answers.isEmpty() ? new Object[] { 204, null } : answers.poll();
        if (answer[1] == null) {
            exchange.sendResponseHeaders((Integer) answer[0], -1);
        } else {
            byte[] bytes = ((String) answer[1]).getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }


    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }


    /** XML of the given DTOs, one after another, without a declaration. */
    static String xml(Object... dtos) throws JAXBException {
        StringWriter out = new StringWriter();
        for (Object dto : dtos) {
            Marshaller marshaller = JAXBContext.newInstance(dto.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            marshaller.marshal(dto, out);
        }
        return out.toString();
    }


    /** XML list of the given DTOs, as a JAX-RS service sends a List of them. */
    static String list(Object... dtos) throws JAXBException {
        return "<list>" + xml(dtos) + "</list>";
    }
}
