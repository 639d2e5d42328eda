// Stand-in for the Strix backend, which can't be had here: a small HTTP server on 127.0.0.1 that
// serves the StrixService endpoints the app calls, with JSON as cz.dalnodex.strix.models reads
// it, working on in-memory data loaded from stubs/server/data.json. Start it on its own with
// `java ... server.StrixServer [port]`; tests start it in-process.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a JSON HTTP API under /api/ on the loopback address, working on data read once from
 * data.json in the given folder and kept only in memory, with an empty vyhodnoceni list added at
 * start. The synchronized handle method takes one request at a time. A POST to
 * Uzivatele/prihlaseni that matches a user's email and heslo stores a fresh UUID token in
 * sessions, and any other request must carry that token as a Bearer Authorization header or it
 * gets 401. GET paths return whole lists, or rows filtered by a query parameter, while requests
 * with other methods create useky and vyhodnoceni, each numbered one above the highest id in its
 * list. A vyhodnoceni must exist before its odpovedi, upload-foto and vysledek paths are called,
 * and vysledek sums the rsr of the chosen varianty across kriteria.
 */
public final class StrixServer {
  private final Path dir;
  private final JsonObject data;
  private final HttpServer http;
  private final Map<String, JsonObject> sessions = new HashMap<>();

  /** Serves the data in dir/data.json on the given port of 127.0.0.1; 0 picks a free one. */
  public StrixServer(Path dir, int port) throws IOException {
    this.dir = dir;
    data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
    data.add("vyhodnoceni", new JsonArray());
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/api/", this::handle);
    http.start();
  }

  public static void main(String[] args) throws IOException {
    StrixServer server = new StrixServer(Path.of("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Strix stand-in server: " + server.url());
  }

  public String url() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
  }

  /** The live data: what the app reads and what it has stored. */
  public JsonObject data() {
    return data;
  }

  public void stop() {
    http.stop(0);
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath().substring("/api/".length());
    Map<String, String> query = query(ex.getRequestURI().getRawQuery());
    byte[] body = ex.getRequestBody().readAllBytes();
    String[] parts = path.split("/");
    if (ex.getRequestMethod().equals("POST") && path.equals("Uzivatele/prihlaseni")) {
      login(ex, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
      return;
    }
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    JsonObject user = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
    if (user == null) {
      send(ex, 401, "Nepřihlášený uživatel");
      return;
    }
    if (ex.getRequestMethod().equals("GET")) {
      switch (path) {
        case "LokTypy": send(ex, 200, data.get("lokTypy")); return;
        case "UsekStrany": send(ex, 200, data.get("usekStrany")); return;
        case "Kriteria": send(ex, 200, data.get("kriteria")); return;
        case "analyzy": send(ex, 200, filter("analyzy", "lokTypId", query.get("LokTypId"))); return;
        case "Lokality": send(ex, 200, filter("lokality", "typId", query.get("LokTypId"))); return;
        case "Objekty": send(ex, 200, filter("objekty", "lokalitaId", query.get("lokalitaId"))); return;
        case "Useky": send(ex, 200, filter("useky", "objektId", query.get("ObjektId"))); return;
        case "Opravneni": send(ex, 200, user.get("opravneni")); return;
        case "Dokument": send(ex, 200, data.get("dokumenty")); return;
        default:
      }
      if (parts.length == 3 && parts[0].equals("lokTyp") && parts[2].equals("kriteria")) {
        send(ex, 200, kriteriaOfLokTyp(parts[1]));
        return;
      }
      if (parts.length == 3 && path.startsWith("Dokument/download/")) {
        JsonObject dokument = find("dokumenty", "dokumentId", parts[2]);
        if (dokument == null) {
          send(ex, 404, "Neznámý dokument");
        } else {
          sendBytes(ex, 200, Files.readAllBytes(dir.resolve("dokumenty").resolve(dokument.get("soubor").getAsString())));
        }
        return;
      }
    } else if (path.equals("Useky")) {
      createUsek(ex, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
      return;
    } else if (path.equals("vyhodnoceni")) {
      createVyhodnoceni(ex, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), user);
      return;
    } else if (parts.length == 3 && parts[0].equals("vyhodnoceni")) {
      JsonObject vyhodnoceni = find("vyhodnoceni", "id", parts[1]);
      if (vyhodnoceni == null) {
        send(ex, 404, "Neznámé vyhodnocení");
        return;
      }
      switch (parts[2]) {
        case "odpovedi":
          vyhodnoceni.add("odpovedi", JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
              .getAsJsonObject().get("vybraneVariantyIds"));
          send(ex, 200, vyhodnoceni);
          return;
        case "upload-foto":
          vyhodnoceni.getAsJsonArray("fotky").add(formFile(ex.getRequestHeaders().getFirst("Content-Type"), body));
          send(ex, 200, vyhodnoceni);
          return;
        case "vysledek":
          vyhodnoceni.addProperty("rsr", rsr(vyhodnoceni.getAsJsonArray("odpovedi")));
          send(ex, 200, vyhodnoceni);
          return;
        default:
      }
    }
    send(ex, 404, "Neznámá adresa " + path);
  }

  private void login(HttpExchange ex, JsonObject request) throws IOException {
    for (JsonElement element : data.getAsJsonArray("users")) {
      JsonObject user = element.getAsJsonObject();
      if (user.get("email").equals(request.get("email")) && user.get("heslo").equals(request.get("heslo"))) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject response = new JsonObject();
        response.add("id", user.get("id"));
        response.add("zobrazJmeno", user.get("zobrazJmeno"));
        response.add("email", user.get("email"));
        response.addProperty("token", token);
        response.add("opravneni", user.get("opravneni"));
        send(ex, 200, response);
        return;
      }
    }
    send(ex, 400, "Nesprávný e-mail nebo heslo");
  }

  private void createUsek(HttpExchange ex, JsonObject usek) throws IOException {
    JsonObject lokalita = find("lokality", "id", usek.get("lokalitaId").getAsString());
    JsonObject objekt = find("objekty", "id", usek.get("objektId").getAsString());
    if (lokalita == null) {
      send(ex, 400, "Neznámá lokalita");
    } else if (objekt == null || !objekt.get("lokalitaId").equals(lokalita.get("id"))) {
      send(ex, 400, "Neznámý objekt");
    } else {
      usek.addProperty("id", nextId("useky"));
      usek.add("lokTypId", lokalita.get("typId"));
      data.getAsJsonArray("useky").add(usek);
      send(ex, 200, usek);
    }
  }

  private void createVyhodnoceni(HttpExchange ex, JsonObject request, JsonObject user) throws IOException {
    JsonObject usek = find("useky", "id", String.valueOf(request.get("usekId")));
    JsonObject analyza = find("analyzy", "id", String.valueOf(request.get("analyzaId")));
    if (usek == null || analyza == null) {
      send(ex, 400, "Neznámý úsek nebo analýza");
      return;
    }
    JsonObject vyhodnoceni = new JsonObject();
    vyhodnoceni.addProperty("id", nextId("vyhodnoceni"));
    vyhodnoceni.add("usekId", usek.get("id"));
    vyhodnoceni.add("analyzaId", analyza.get("id"));
    vyhodnoceni.add("lokTypId", analyza.get("lokTypId"));
    vyhodnoceni.add("uzivatelId", user.get("id"));
    vyhodnoceni.add("odpovedi", new JsonArray());
    vyhodnoceni.add("fotky", new JsonArray());
    data.getAsJsonArray("vyhodnoceni").add(vyhodnoceni);
    send(ex, 200, vyhodnoceni);
  }

  /** The kriteria of the analyses of one location type. */
  private JsonArray kriteriaOfLokTyp(String lokTypId) {
    Set<JsonElement> analyzaIds = new HashSet<>();
    filter("analyzy", "lokTypId", lokTypId).forEach(a -> analyzaIds.add(a.getAsJsonObject().get("id")));
    JsonArray result = new JsonArray();
    for (JsonElement kriterium : data.getAsJsonArray("kriteria")) {
      for (JsonElement id : kriterium.getAsJsonObject().getAsJsonArray("analyzaIds")) {
        if (analyzaIds.contains(id)) {
          result.add(kriterium);
          break;
        }
      }
    }
    return result;
  }

  /** The sum of the rsr of the chosen varianty. */
  private int rsr(JsonArray chosenIds) {
    int sum = 0;
    for (JsonElement kriterium : data.getAsJsonArray("kriteria")) {
      for (JsonElement varianta : kriterium.getAsJsonObject().getAsJsonArray("varianty")) {
        if (chosenIds.contains(varianta.getAsJsonObject().get("id"))) {
          sum += varianta.getAsJsonObject().get("rsr").getAsInt();
        }
      }
    }
    return sum;
  }

  /** The multipart part formFile: its file name and size. */
  private static JsonObject formFile(String contentType, byte[] body) {
    String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
    JsonObject file = new JsonObject();
    for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
      int headEnd = part.indexOf("\r\n\r\n");
      if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"formFile\"")) {
        continue;
      }
      Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
      file.addProperty("soubor", name.find() ? name.group(1) : "");
      file.addProperty("velikost", part.length() - headEnd - 4 - 2);
    }
    return file;
  }

  /** The rows of a list whose field equals value; a missing value means all. */
  private JsonArray filter(String list, String field, String value) {
    JsonArray result = new JsonArray();
    for (JsonElement element : data.getAsJsonArray(list)) {
      JsonElement fieldValue = element.getAsJsonObject().get(field);
      if (value == null || (fieldValue != null && !fieldValue.isJsonNull() && fieldValue.getAsString().equals(value))) {
        result.add(element);
      }
    }
    return result;
  }

  private JsonObject find(String list, String field, String value) {
    JsonArray found = filter(list, field, value);
    return found.isEmpty() ? null : found.get(0).getAsJsonObject();
  }

  private int nextId(String list) {
    int max = 0;
    for (JsonElement element : data.getAsJsonArray(list)) {
      max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
    }
    return max + 1;
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> query = new HashMap<>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] keyValue = pair.split("=", 2);
        query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
      }
    }
    return query;
  }

  private static void send(HttpExchange ex, int status, Object body) throws IOException {
    String text = body instanceof String ? (String) body : new Gson().toJson(body);
    ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/plain; charset=utf-8" : "application/json");
    sendBytes(ex, status, text.getBytes(StandardCharsets.UTF_8));
  }

  private static void sendBytes(HttpExchange ex, int status, byte[] bytes) throws IOException {
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      ex.getResponseBody().write(bytes);
    }
    ex.close();
  }
}
