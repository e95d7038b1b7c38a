/*
 * Test helper that builds SQLCipher-encrypted survey databases by piping SQL into the sqlcipher
 * command-line shell, writes rule JSON and EncryptConfig objects, runs SqliteDataImporter and
 * RuleDataValidator on one database and reads back their logs, and serves fixed bodies over local
 * HTTP. PASSWORD both encrypts each database and goes into every config, so the checks can open
 * it. ORG's public key is stored in every JMXX row, and the certificate checks compare the signer
 * against it.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.Base64Utils;

/**
 * Encrypted survey databases made with Debian's sqlcipher, and the rules and configs that the checks read.
 */
final class SurveyDb {
    static final String PASSWORD = "survey-pw";
    /**
     * Generated once when the class loads. jmxx(OTHER_ORG) yields a row that still carries ORG's
     * key, but whose signature was made by another key.
     */
    static final KeyPair ORG = rsa();
    static final KeyPair OTHER_ORG = rsa();
    /**
     * The columns have no declared types, which SQLite accepts. The statements are joined with no
     * separators beyond their semicolons, so the shell reads them as one script.
     */
    static final String TABLES = "CREATE TABLE DB_INFO(version);"
            + "CREATE TABLE JMXX(ZSDM,SZZS,ZSBFJGDM,ZSBFJGGY);"
            + "CREATE TABLE DKJBXX(id,BSM,DKBH,XZQDM,xzqdmsys,TBMJ,TBDL,tbdl_n1,BHDL,SHAPE,XZB,YZB,lon,lat,DCRY,SHRY_SJ,shry,"
            + "submit_user,V,V2,V3,V4,V5);"
            + "CREATE TABLE DKDCHSXX(id,DKBSM,V);"
            + "CREATE TABLE FJ(ID,BSM,FJLX,FJLJ);";

    private SurveyDb() {
    }

    private static KeyPair rsa() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JMXX row of a certificate signed by signer and checked against ORG's public key. */
    static String jmxx(KeyPair signer) {
        // A fresh holder key is made on each call. The signature covers the UTF-8 bytes of its
        // URL-safe Base64 text, not the raw key bytes.
        String holderKey = Base64Utils.encodeToUrlSafeString(rsa().getPublic().getEncoded());
        JSONObject cert = new JSONObject();
        cert.put("publickey", holderKey);
        cert.put("signature", RsaSignatureUtil.signToBase64(signer.getPrivate(),
                holderKey.getBytes(StandardCharsets.UTF_8), new StringBuffer()));
        // SZZS uses the standard Base64 alphabet, while the keys inside and in ZSBFJGGY use the
        // URL-safe one.
        String szzs = Base64.getEncoder().encodeToString(cert.toJSONString().getBytes(StandardCharsets.UTF_8));
        String orgKey = Base64Utils.encodeToUrlSafeString(ORG.getPublic().getEncoded());
        return "INSERT INTO JMXX VALUES('ZS01','" + szzs + "','ORG01','" + orgKey + "');";
    }

    /** A database of TABLES, version 1.0, a good certificate and the given statements. */
    static String create(Path dir, String sql) throws IOException, InterruptedException {
        // The tables come first because DB_INFO, JMXX and the caller's statements all insert into
        // them.
        return encrypt(dir, PASSWORD, TABLES + "INSERT INTO DB_INFO VALUES('1.0');" + jmxx(ORG) + sql);
    }

    static String encrypt(Path dir, String password, String sql) throws IOException, InterruptedException {
        Path db = Files.createTempFile(dir, "survey", ".db");
        // Only the unique name is kept, so sqlcipher creates the database file itself.
        Files.delete(db);
        Process process = new ProcessBuilder("sqlcipher", db.toString()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(("PRAGMA key='" + password + "';\n" + sql + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output also counts as failure, because this script prints nothing when every statement
        // succeeds.
        if (process.waitFor() != 0 || !output.isBlank()) {
            throw new IllegalStateException("sqlcipher: " + output);
        }
        return db.toString();
    }

    /** Rules of the three tables, each list after its key field. */
    static String rules(String jbxx, String hsxx, String fj) {
        // For example, rules("{field:'V',type:'STRING'}", "", "") gives jbxx [BSM, V], while hsxx
        // keeps only DKBSM and fj keeps only BSM.
        return "{dbConfig:{version:'1.0',maxSize:1048576,maxCount:100},"
                + "taskConfig:{tablename:'tb_spot_demo',regionVersion:'2023'},"
                + "tbConfig:{kzxx:[],jbxx:[{field:'BSM',type:'STRING',mustType:'M'}" + more(jbxx) + "],"
                + "hsxx:[{field:'DKBSM',type:'STRING',mustType:'M'}" + more(hsxx) + "]},"
                + "fjConfig:{sizeConfig:[],jbxx:[{field:'BSM',type:'STRING',mustType:'M'}" + more(fj) + "]}}";
    }

    private static String more(String fields) {
        // An empty list adds no comma, so the array stays well formed.
        return fields.isEmpty() ? "" : "," + fields;
    }

    /** A config whose rules are the given text, written to a file in dir. */
    static EncryptConfig config(Path dir, String rules) throws IOException {
        Path file = Files.createTempFile(dir, "rules", ".json");
        Files.writeString(file, rules);
        // The rules file's path, not its text, becomes ruleJson.
        return config(dir.toString(), file.toString());
    }

    static EncryptConfig config(String tempDir, String ruleJson) {
        EncryptConfig config = new EncryptConfig();
        config.setDb_pwd(PASSWORD);
        // The same code is used in every config.
        config.setCode("T2026");
        config.setTempDir(tempDir);
        config.setRuleJson(ruleJson);
        return config;
    }

    /** Runs the import check and the rule validation on db; returns their logs. */
    static String[] checkBoth(Path dir, JdbcTemplate jdbc, String rules, String db) throws Exception {
        // Two configs give each run its own tempDir, and log later reads each one's tempDir as a
        // file.
        EncryptConfig importer = config(dir, rules);
        EncryptConfig validator = config(dir, rules);
        importer.setJdbcTemplate(jdbc);
        validator.setJdbcTemplate(jdbc);
        SqliteDataImporter.importDatabase(importer, db);
        // A missing or null status also counts as failure.
        if (!Boolean.TRUE.equals(RuleDataValidator.validateDatabase(validator, db).get("status"))) {
            throw new AssertionError("validation failed: " + log(validator));
        }
        // Only the importer log is trimmed; assertValidated needs the validator log's trailing
        // \r\n.
        return new String[]{log(importer).trim(), log(validator)};
    }

    /** The validation log has the line of row id, with message or as a success when it is null. */
    static void assertValidated(String log, String id, String message) {
        // For id "7": with a null message this matches "[success] [id:7]\r\n"; with message "bad"
        // it matches "[error] [id:7] [message:bad]\r\n".
        String line = "[id:" + id + "]" + (message == null ? "" : " [message:" + message + "]") + "\r\n";
        if (!log.contains((message == null ? "[success] " : "[error] ") + line)) {
            throw new AssertionError(line + " not in " + log);
        }
    }

    static String log(EncryptConfig config) throws IOException {
        return Files.readString(Path.of(config.getTempDir()));
    }

    /** A local HTTP server on 127.0.0.1 answering each path with its body, and 404 otherwise. */
    static HttpServer serve(Map<String, byte[]> bodies) throws IOException {
        // Port 0 takes a free port, which url reads back. A backlog of 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body. Otherwise the exact length is announced before the
            // write.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // The server runs until the caller stops it.
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
