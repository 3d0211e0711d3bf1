// Part of the shop-server stand-in: the HTTPS server (API dispatch, home list, placeholder pictures).
// It serves TLS with the self-signed stand-in key and certificate in shop.p12; trust.p12 holds just that certificate.
package shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the shop's server: form POSTs to /index.php/openapi/cellphone/api?method=m go to
 * the handler registered for m; /mobile/index gives the home list; /images/* a placeholder PNG.
 */
public final class ShopServer {
  /** One API method: the request's parameters in, the whole reply out. */
  public interface Method {
    JSONObject call(Map<String, String> params);
  }

  public static final String API_PATH = "/index.php/openapi/cellphone/api";
  public static final String HOME_PATH = "/mobile/index";
  /** The stand-in's key and certificate (for www.shop.example and api.shop.example), and its password. */
  static final String KEY_STORE = "stubs/shop/server/shop.p12";
  static final char[] KEY_PASSWORD = "changeit".toCharArray();

  public final State state;
  public final Map<String, Method> methods = new HashMap<>();
  private final CatalogApi catalog;
  private final HttpsServer http;

  private ShopServer(int port, String dataDir) throws IOException {
    state = new State(Paths.get(dataDir));
    catalog = new CatalogApi(state);
    catalog.register(methods);
    new MemberApi(state).register(methods);
    new GoodsApi(state, methods).register(methods);
    new OrderApi(state).register(methods);
    new CartApi(state).register(methods);
    // Listens where the hosts file puts the shop's name (127.0.0.1 in stubs/hosts).
    http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.shop.example"), port), 0);
    http.setHttpsConfigurator(new HttpsConfigurator(tls()));
    http.createContext(API_PATH, this::api);
    http.createContext(HOME_PATH, this::home);
    http.createContext("/images/", this::image);
    http.createContext("/", ex -> send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)));
  }

  /** Starts on the shop's address, port with the data files of stubs/shop/server/data. */
  public static ShopServer start(int port) throws IOException {
    return start(port, "stubs/shop/server/data");
  }

  public static ShopServer start(int port, String dataDir) throws IOException {
    ShopServer s = new ShopServer(port, dataDir);
    s.http.start();
    return s;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  /** args: [port (443)] [data directory]. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
    ShopServer s = args.length > 1 ? start(port, args[1]) : start(port);
    System.out.println("shop server ready on https://" + s.http.getAddress().getAddress().getHostAddress() + ":" + s.port());
  }

  // ---- envelopes ----

  public static JSONObject ok(Object result) {
    return ok(result, "");
  }

  /** A reply that carries a message the app shows. */
  public static JSONObject ok(Object result, String msg) {
    return State.obj("success", true, "msg", msg, "message", msg, "result", result);
  }

  /** A page of a list: the rows, or no result and why there are none. */
  public static JSONObject list(List<?> rows, String emptyMsg) {
    return rows.isEmpty() ? ok(null, emptyMsg) : ok(new JSONArray(new ArrayList<Object>(rows)), "");
  }

  public static JSONObject fail(String msg) {
    return State.obj("success", false, "msg", msg, "message", msg, "result", null);
  }

  // ---- contexts ----

  private void api(HttpExchange ex) throws IOException {
    Map<String, String> p = params(ex);
    String name = p.get("method");
    Method m = name == null ? null : methods.get(name);
    JSONObject reply;
    if (m == null) {
      reply = fail("未知的接口方法：" + name);
    } else {
      try {
        synchronized (state) {
          reply = m.call(p);
        }
      } catch (IllegalArgumentException e) {
        reply = fail(e.getMessage());
      } catch (RuntimeException e) {
        e.printStackTrace();
        reply = fail("服务器错误：" + e);
      }
    }
    sendJson(ex, reply);
  }

  private void home(HttpExchange ex) throws IOException {
    JSONObject reply;
    synchronized (state) {
      reply = catalog.homeList();
    }
    sendJson(ex, reply);
  }

  private void image(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    send(ex, 200, "image/png", png(160, 160, 0x808080 | (path.hashCode() & 0x7f7f7f)));
  }

  // ---- plumbing ----

  /** TLS with the stand-in's key from KEY_STORE. */
  private static SSLContext tls() throws IOException {
    try (InputStream in = new FileInputStream(KEY_STORE)) {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, KEY_PASSWORD);
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, KEY_PASSWORD);
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(kmf.getKeyManagers(), null, null);
      return tls;
    } catch (GeneralSecurityException e) {
      throw new IOException("cannot load " + KEY_STORE, e);
    }
  }

  /** Query parameters, then the form body (application/x-www-form-urlencoded, UTF-8). */
  static Map<String, String> params(HttpExchange ex) throws IOException {
    Map<String, String> p = new HashMap<>();
    parseForm(ex.getRequestURI().getRawQuery(), p);
    try (InputStream in = ex.getRequestBody()) {
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      byte[] body = in.readAllBytes();
      if (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))
        parseForm(new String(body, StandardCharsets.UTF_8), p);
    }
    return p;
  }

  private static void parseForm(String s, Map<String, String> p) {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      p.put(k, v);
    }
  }

  private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
    byte[] b = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect,
        SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    send(ex, 200, "application/json; charset=utf-8", b);
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  /** A solid-colour RGB PNG of w x h. */
  static byte[] png(int w, int h, int rgb) {
    try {
      ByteArrayOutputStream pixels = new ByteArrayOutputStream();
      try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
          row[1 + 3 * x] = (byte) (rgb >> 16);
          row[2 + 3 * x] = (byte) (rgb >> 8);
          row[3 + 3 * x] = (byte) rgb;
        }
        for (int y = 0; y < h; y++) z.write(row);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
      chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
          (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
      chunk(out, "IDAT", pixels.toByteArray());
      chunk(out, "IEND", new byte[0]);
      return out.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
    int n = data.length;
    out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
    byte[] t = type.getBytes(StandardCharsets.US_ASCII);
    out.write(t);
    out.write(data);
    CRC32 crc = new CRC32();
    crc.update(t);
    crc.update(data);
    long c = crc.getValue();
    out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
  }
}
