/*
 * STAND-IN for the company's PHP back-end (the HTTP server the app's config address points at).
 * It is not the real back-end: a small HTTP server that serves the paths the app calls, under a
 * path prefix (/pack), from the data file stubs/backend-data.json, and records what the app sends.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.BackendStub
 *        [-Dexec.args="8080 stubs/backend-data.json"]   then the app's address is 127.0.0.1:8080/pack
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {
    public static final String PREFIX = "/pack";
    static final int PAGE = 1000;

    private final HttpServer server;
    private final File dir;
    private final JSONObject data;
    private int nextBatch = 1;

    /** What the app sent: order batches (setPedidoPOST), return lines pending and committed, statuses. */
    public final List<JSONObject> batches = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<Map<String, String>> pendingReturns = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> committedReturns = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
    /** When set, setPedidoPOST records nothing and answers this, e.g. "-1" (out of hours). */
    public volatile String postAnswer;

    public BackendStub(int port, File dataFile) throws Exception {
        dir = dataFile.getAbsoluteFile().getParentFile();
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to type in the app's config. */
    public String address() {
        return "127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        BackendStub stub = new BackendStub(port, file);
        System.out.println("back-end stand-in: config address " + stub.address());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer = answer(path, q, ex);
            if (answer == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (answer instanceof byte[]) {
                // not image/png: the desktop JDK's URL.getContent() turns that type into an image
                // producer, where Android (and Config.imageByter) gets the bytes as a stream
                send(ex, 200, (byte[]) answer, "application/octet-stream");
            } else {
                send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized Object answer(String path, Map<String, String> q, HttpExchange ex) throws Exception {
        switch (path) {
            case "":
            case "/":
                return "back-end stand-in";
            case "/getECO.php":
                return data.getJSONArray("equipamento");
            case "/distrib/getVendedor.php":
                return data.getJSONArray("vendedores");
            case "/distrib/getClienteContador.php":
                return count(clientsOf(q.get("vnd")).size());
            case "/distrib/getClienteFULL.php":
                return page(clientsOf(q.get("vnd")), q.get("SKP"), "VND");
            case "/distrib/getProdutoContador.php":
                return count(data.getJSONArray("produtos").length());
            case "/distrib/getProdutofull.php":
                return page(list(data.getJSONArray("produtos")), q.get("SKP"));
            case "/distrib/getPedido.php":
                return loads(q.get("vnd"));
            case "/distrib/getItens.php":
                return loadItems(q.get("cod"));
            case "/distrib/setClienteNovo.php":
                return newClient(q);
            case "/distrib/setPedidoPOST.php":
                return batch(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            case "/distrib/ok_app.png":
                return Files.readAllBytes(new File(dir, "ok_app.png").toPath());
            case "/recolhe/getpedidoOpen.php":
                return openCollections(q.get("forn"));
            case "/recolhe/getItensOpen.php":
                return collectionItems(q.get("cod"), q.get("sac"));
            case "/recolhe/setPedidoUP2.php":
                return setCollectionStatus(q.get("vnd_codigo"), q.get("status"));
            case "/recolhe/limpa_retorna_REPRE.php":
                pendingReturns.removeIf(l -> l.get("representante").equals(q.get("vnd_codigo")));
                return "OK";
            case "/recolhe/setPedido_sac_tmp.php":
                return returnLine(q);
            case "/recolhe/setPedido2.php":
                return commitReturns(q.get("vnd_codigo"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- distribution (distrib/)

    private List<JSONObject> clientsOf(String vnd) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list(data.getJSONArray("clientes"))) {
            if (String.valueOf(c.get("VND")).equals(vnd)) out.add(c);
        }
        return out;
    }

    private JSONObject product(Object code) throws JSONException {
        for (JSONObject p : list(data.getJSONArray("produtos"))) {
            if (String.valueOf(p.get("CODPRODUTO")).equals(String.valueOf(code))) return p;
        }
        throw new IllegalStateException("product " + code + " is not in the data file");
    }

    private JSONObject client(Object code) throws JSONException {
        for (JSONObject c : list(data.getJSONArray("clientes"))) {
            if (String.valueOf(c.get("CLN_CODIGO")).equals(String.valueOf(code))) return c;
        }
        throw new IllegalStateException("client " + code + " is not in the data file");
    }

    private JSONArray loads(String vnd) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject load : list(data.getJSONArray("cargas"))) {
            if (!String.valueOf(load.get("VND")).equals(vnd)) continue;
            double total = 0, qtde = 0;
            for (JSONObject it : list(load.getJSONArray("itens"))) {
                total += it.getDouble("IOS_QTDE") * it.getDouble("IOS_VLR_UNITARIO");
                qtde += it.getDouble("IOS_QTDE");
            }
            JSONObject row = copy(load, "itens", "VND");
            row.put("OS_VLRTOTAL", money(total));
            row.put("TQTDE", qtde);
            out.put(row);
        }
        return out;
    }

    private JSONArray loadItems(String cod) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject load : list(data.getJSONArray("cargas"))) {
            if (!String.valueOf(load.get("OS_CODIGO")).equals(cod)) continue;
            for (JSONObject it : list(load.getJSONArray("itens"))) {
                JSONObject p = product(it.get("PRD_CODIGO"));
                JSONObject row = copy(it);
                row.put("PRD_EAN13", p.get("CODBARRAS"));
                row.put("PRD_REFERENCIA", p.get("REFERENCIA"));
                row.put("PRD_NOME", p.get("NOMEPRODUTO"));
                out.put(row);
            }
        }
        return out;
    }

    // the client gets the next free code and belongs to the vendor sent as frn_codigo
    private String newClient(Map<String, String> q) throws JSONException {
        int code = 0;
        for (JSONObject c : list(data.getJSONArray("clientes"))) code = Math.max(code, c.getInt("CLN_CODIGO"));
        code++;
        JSONObject c = new JSONObject();
        c.put("VND", Integer.parseInt(q.getOrDefault("frn_codigo", "0")));
        c.put("CLN_CODIGO", code);
        c.put("CLN_CPFCGC", q.getOrDefault("cln_cnpj", ""));
        c.put("CLN_NOMEFANTASIA", q.getOrDefault("cln_nome", ""));
        c.put("CLN_TELEFONE", q.getOrDefault("cln_fone", ""));
        c.put("CLN_RAZAOSOCIAL", q.getOrDefault("cln_nome", ""));
        c.put("CLN_CIDADE", q.getOrDefault("cln_cidade", ""));
        c.put("CLN_ENDERECO", q.getOrDefault("cln_ende", ""));
        c.put("CLN_UF", q.getOrDefault("cln_uf", ""));
        c.put("CLN_SITUACAO", "A");
        c.put("CLN_TPPAG", "1");
        c.put("CLN_POSSUI_LIMITE", "N");
        c.put("CLN_DESC_SUC", "0");
        c.put("CLN_ORDEMROTA", 0);
        c.put("CLN_EMAIL", q.getOrDefault("frn_email", ""));
        c.put("CLN_ROTA", "");
        c.put("PEDMIN", "0");
        c.put("TP_NIVEL", 0);
        data.getJSONArray("clientes").put(c);
        System.out.println("setClienteNovo: " + q.get("cln_codigo") + " -> " + code + " " + c);
        return String.valueOf(code);
    }

    private String batch(String body) throws JSONException {
        if (postAnswer != null) return postAnswer;
        JSONObject b = new JSONObject(body);
        JSONArray lines = b.has("retornos") ? b.getJSONArray("retornos") : b.optJSONArray("pedido");
        if (lines == null || lines.length() == 0) return "0";
        b.put("NUMERO", nextBatch++);
        batches.add(b);
        System.out.println("setPedidoPOST: lote " + b.getInt("NUMERO") + " " + b);
        return String.valueOf(b.getInt("NUMERO"));
    }

    // ---------------------------------------------------------------- collection orders (recolhe/)

    // one row per open order (not yet done, status D) and sacoleira
    private JSONArray openCollections(String forn) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject order : list(data.getJSONArray("recolhimentos"))) {
            if (!String.valueOf(order.get("FORN")).equals(forn) || order.getString("OS_STATUS").equals("D")) continue;
            Map<Object, Double> totals = new java.util.LinkedHashMap<>();
            for (JSONObject it : list(order.getJSONArray("itens"))) {
                totals.merge(it.get("SAC"), it.getDouble("ITS_QTDE") * it.getDouble("ITS_VLRUNIT"), Double::sum);
            }
            for (Map.Entry<Object, Double> sac : totals.entrySet()) {
                JSONObject row = copy(order, "itens", "FORN");
                row.put("OS_VLRTOTAL", money(sac.getValue()));
                row.put("SAC", sac.getKey());
                out.put(row);
            }
        }
        return out;
    }

    private JSONArray collectionItems(String cod, String sac) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject order : list(data.getJSONArray("recolhimentos"))) {
            if (!String.valueOf(order.get("OS_CODIGO")).equals(cod)) continue;
            for (JSONObject it : list(order.getJSONArray("itens"))) {
                if (!String.valueOf(it.get("SAC")).equals(sac)) continue;
                JSONObject p = product(it.get("PRD_CODIGO"));
                JSONObject row = copy(it, "SAC");
                row.put("PRD_NOME", p.get("NOMEPRODUTO"));
                row.put("PRD_EAN13", p.get("CODBARRAS"));
                row.put("PRD_REFERENCIA", p.get("REFERENCIA"));
                row.put("CLN_RAZAOSOCIAL", client(it.get("SAC")).get("CLN_RAZAOSOCIAL"));
                row.put("CLN_CODIGO", it.get("SAC"));
                out.put(row);
            }
        }
        return out;
    }

    private String setCollectionStatus(String vnd, String status) throws JSONException {
        int n = 0;
        for (JSONObject order : list(data.getJSONArray("recolhimentos"))) {
            if (String.valueOf(order.get("FORN")).equals(vnd) && !order.getString("OS_STATUS").equals("D")) {
                order.put("OS_STATUS", status);
                n++;
            }
        }
        statuses.add(vnd + ":" + status);
        System.out.println("setPedidoUP2: representante " + vnd + " status " + status + " em " + n + " pedido(s)");
        return "OK " + n;
    }

    // a line is refused (0) when its order is not one of the representative's collection orders
    private String returnLine(Map<String, String> q) throws JSONException {
        for (JSONObject order : list(data.getJSONArray("recolhimentos"))) {
            if (String.valueOf(order.get("OS_CODIGO")).equals(q.get("pedido"))
                    && String.valueOf(order.get("FORN")).equals(q.get("representante"))) {
                Map<String, String> line = new HashMap<>(q);
                line.remove("key");
                pendingReturns.add(line);
                System.out.println("setPedido_sac_tmp: " + line);
                return "1";
            }
        }
        return "0";
    }

    private String commitReturns(String vnd) {
        int n = 0;
        synchronized (pendingReturns) {
            for (java.util.Iterator<Map<String, String>> i = pendingReturns.iterator(); i.hasNext(); ) {
                Map<String, String> line = i.next();
                if (line.get("representante").equals(vnd)) {
                    committedReturns.add(line);
                    i.remove();
                    n++;
                }
            }
        }
        System.out.println("setPedido2: representante " + vnd + ", " + n + " linha(s) gravada(s)");
        return String.valueOf(n);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONArray count(int n) throws JSONException {
        return new JSONArray().put(new JSONObject().put("CONTADOR", n));
    }

    // page SKP (from 1) of PAGE rows, without the internal keys
    private static JSONArray page(List<JSONObject> rows, String skp, String... hide) throws JSONException {
        int p = Integer.parseInt(skp);
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * PAGE; i < Math.min(rows.size(), p * PAGE); i++) {
            out.put(copy(rows.get(i), hide));
        }
        return out;
    }

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static JSONObject copy(JSONObject o, String... hide) throws JSONException {
        JSONObject c = new JSONObject(o.toString());
        for (String h : hide) c.remove(h);
        return c;
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception e) {
                // a raw '%' that starts no escape: keep the text as sent
            }
            q.put(k, v);
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
