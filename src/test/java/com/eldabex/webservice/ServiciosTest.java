/*
 * Checks the Web HTTP client and TrackingSender against an embedded JDK HttpServer that is started
 * before each test and stopped after it. The handler logs every request as method, URI and body in
 * pedidos, then answers with JSON holding the method, the Authorization and sKey headers and the
 * body, so assertions read back what the client sent; the path /error instead gets a plain-text
 * 500. The first test walks one Web instance through form, JSON, multipart and query calls as
 * credentials and a session key are added; the second waits for the tracker's background posts.
 */
package com.eldabex.webservice;

import static org.junit.Assert.*;

import com.eldabex.commerce.tracking.TrackingSender;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

/** Runs the web services on a free localhost port; each answer echoes the request it got. */
@RunWith(RobolectricTestRunner.class)
public class ServiciosTest {
    private HttpServer server;
    private String url;
    /**
     * Synchronized because the server's dispatcher thread appends while the test thread reads.
     */
    private final List<String> pedidos = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void iniciar() throws Exception {
        // Port 0 lets the system pick a free port, read back below once the server has started.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String cuerpo = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            pedidos.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + cuerpo);
            Map<String, String> eco = new HashMap<>();
            eco.put("metodo", ex.getRequestMethod());
            eco.put("auth", ex.getRequestHeaders().getFirst("Authorization"));
            eco.put("sKey", ex.getRequestHeaders().getFirst("sKey"));
            eco.put("cuerpo", cuerpo);
            boolean error = ex.getRequestURI().getPath().equals("/error");
            byte[] respuesta = (error ? "fallo" : new Gson().toJson(eco)).getBytes("UTF-8");
            ex.sendResponseHeaders(error ? 500 : 200, respuesta.length);
            ex.getResponseBody().write(respuesta);
            ex.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void detener() {
        server.stop(0);
    }

    @Test
    public void llamaServiciosConAutenticacionYSesion() throws Exception {
        Web web = new Web(RuntimeEnvironment.getApplication(), url) {};
        web.setBasicAuthentication("ana", "clave");
        Map<?, ?> r = (Map<?, ?>) web.post("/form", Map.class, new HashMap<>(Collections.singletonMap("a", 1)));
        assertEquals("Basic YW5hOmNsYXZl", r.get("auth"));
        // A map given to post goes out form-encoded as a=1, not as JSON.
        assertEquals("a=1", r.get("cuerpo"));
        web.setKeySession("k1");
        r = (Map<?, ?>) web.put("/p", Map.class, Collections.singletonMap("n", 2));
        // put sends its body as JSON, and the session key set just before now travels in the sKey
        // header.
        assertEquals("PUT {\"n\":2} k1", r.get("metodo") + " " + r.get("cuerpo") + " " + r.get("sKey"));
        r = (Map<?, ?>) web.postWithSingleParam("/s", Map.class, Arrays.asList(1, 2));
        assertEquals("[1,2]", r.get("cuerpo"));
        File foto = File.createTempFile("foto", ".jpg");
        Files.write(foto.toPath(), "JPEG".getBytes());
        r = (Map<?, ?>) web.postMultiparts("/m", Map.class, new HashMap<>(Collections.singletonMap("c", "v")),
                new HashMap<>(Collections.singletonMap("foto", foto)));
        String cuerpo = (String) r.get("cuerpo");
        // Each plain part is text/plain in UTF-8; each file part carries its file name, image/jpeg
        // for a .jpg, and binary transfer encoding, all with CRLF line ends.
        assertTrue(cuerpo, cuerpo.contains("name=\"c\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nv\r\n"));
        assertTrue(cuerpo.contains("filename=\"" + foto.getName() + "\"\r\nContent-Type: image/jpeg\r\nContent-Transfer-Encoding: binary\r\n\r\nJPEG\r\n"));
        assertEquals("k1", r.get("sKey"));
        r = (Map<?, ?>) web.getWithQueryParams("/q", Map.class, new HashMap<>(Collections.singletonMap("x", "a b")));
        // The space in the query value goes out as %20, and a GET logs an empty body, hence the
        // trailing space.
        assertEquals("GET /q?x=a%20b ", pedidos.get(pedidos.size() - 1));
        try {
            web.get("/error", Map.class);
            fail();
        } catch (Exception e) {
            // A non-2xx answer throws with the response body, then the method and the status code.
            assertEquals("fallo Error GET : 500", e.getMessage());
        }
    }

    @Test
    public void enviaUsuarioYAcciones() throws Exception {
        TrackingSender sender = TrackingSender.getTrackingSender(RuntimeEnvironment.getApplication(), url);
        sender.updateUserData(5L, -16.5, -68.1);
        sender.sendAction("/inicio", "abrir", 7L);
        sender.sendAction("/INICIO", "abrir", 8L);
        // Polls up to 200 times at 50 ms, about 10 s, until two requests arrive, then waits 200 ms
        // more so a late extra request would still be counted.
        for (int i = 0; i < 200 && pedidos.size() < 2; i++) Thread.sleep(50);
        Thread.sleep(200);
        // The repeat on /INICIO with the same action makes no third request.
        assertEquals(2, pedidos.size());
        assertTrue(pedidos.get(0), pedidos.get(0).matches("POST /Visit/SaveUser \\{.*\"id_cliente\":5,.*\"type\":\"android\".*"));
        assertTrue(pedidos.get(1), pedidos.get(1).matches("POST /Visit/SaveUserAction \\{.*\"action_\":\"abrir\",\"uri\":\"/inicio\".*\"id_ref\":7}"));
    }
}
