package atlas.cloud.encrypt.util;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ObfuscatedTextCodecTest {
    /**
     * Mixes ASCII with Chinese characters, so the round trip covers non-ASCII text.
     */
    static final String TEXT = "{\"dbConfig\":{\"version\":\"1.0\"},\"name\":\"规则\"}";

    @TempDir
    Path dir;

    @Test
    void encodesAndDecodesTextBytesAndFiles() throws Exception {
        byte[] encoded = ObfuscatedTextCodec.encodeToBytes(TEXT);
        assertEquals(TEXT, ObfuscatedTextCodec.decodeStream(new ByteArrayInputStream(encoded)));
        // For this text, encodeBytes of its UTF-16BE bytes equals encodeToBytes of the string.
        assertArrayEquals(encoded, ObfuscatedTextCodec.encodeBytes(TEXT.getBytes(StandardCharsets.UTF_16BE)));

        Path source = Files.write(dir.resolve("rules.gwz"), encoded);
        assertEquals(TEXT, ObfuscatedTextCodec.readDecodedFile(source.toString()));
        ObfuscatedTextCodec.copyDecodedFile(source.toString(), dir.toString(), "copy.json");
        assertEquals(TEXT, Files.readString(dir.resolve("copy.json")));
        // The folder new/sub does not exist beforehand; the write creates it.
        ObfuscatedTextCodec.writeDecodedToFile(new ByteArrayInputStream(encoded), dir.resolve("new/sub").toString(), "rules.json");
        assertEquals(TEXT, Files.readString(dir.resolve("new/sub/rules.json")));
        // An empty folder path makes the write fail with FileNotFoundException.
        assertThrows(FileNotFoundException.class,
                () -> ObfuscatedTextCodec.writeDecodedToFile(new ByteArrayInputStream(encoded), "", "rules.json"));
    }

    @Test
    void fetchesAndDownloadsFromUrl() throws Exception {
        HttpServer server = SurveyDb.serve(Map.of("/rules.gwz", ObfuscatedTextCodec.encodeToBytes(TEXT)));
        try {
            assertEquals(TEXT, ObfuscatedTextCodec.fetchDecodedText(SurveyDb.url(server, "/rules.gwz")));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream console = System.out;
            // System.out is swapped to capture what main prints, and the finally block restores it
            // even if main throws.
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            try {
                ObfuscatedTextCodec.main(new String[]{SurveyDb.url(server, "/rules.gwz")});
            } finally {
                System.setOut(console);
            }
            // main prints the decoded text of the URL given as its first argument, followed by one
            // line separator.
            assertEquals(TEXT + System.lineSeparator(), out.toString(StandardCharsets.UTF_8));
            ObfuscatedTextCodec.downloadToFile(SurveyDb.url(server, "/rules.gwz"), dir.toString(), "remote.json");
            assertEquals(TEXT, Files.readString(dir.resolve("remote.json")));
            Exception missing = assertThrows(Exception.class,
                    () -> ObfuscatedTextCodec.fetchDecodedText(SurveyDb.url(server, "/none.gwz")));
            // A missing path returns 404, and both fetch and download put that status code in the
            // same message.
            assertEquals("文件获取失败：404", missing.getMessage());
            missing = assertThrows(Exception.class,
                    () -> ObfuscatedTextCodec.downloadToFile(SurveyDb.url(server, "/none.gwz"), dir.toString(), "none.json"));
            assertEquals("文件获取失败：404", missing.getMessage());
        } finally {
            server.stop(0);
        }
    }
}
