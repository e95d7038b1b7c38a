/*
 * Turns text into a compact, bit-flipped byte form and back. Encoding takes a string's UTF-16BE
 * bytes, inverts every bit of each byte, then gzips the result. Decoding gunzips, inverts the bits
 * again and reads the bytes as UTF-16BE; bitwise NOT is its own inverse, so one flip serves both
 * directions. Input can come from a stream, a local file or an HTTP download, and the decoded text
 * can be written to a file. All members are static and keep no state.
 */
package atlas.cloud.encrypt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ObfuscatedTextCodec {
    /**
     * For "A", the UTF-16BE bytes 0x00 0x41 become 0xFF 0xBE before compression, and decodeStream
     * reverses this exactly.
     */
    public static byte[] encodeToBytes(String text) throws UnsupportedEncodingException {
        byte[] raw = invertUtf16Bytes(text);
        return gzipCompress(raw);
    }

    /**
     * The cast is needed because ~ promotes the byte to int; narrowing back to a byte keeps only
     * the flipped low eight bits.
     */
    private static byte[] invertUtf16Bytes(String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-16BE");
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (~bytes[i]);
        }
        return result;
    }

    /**
     * Any exception is printed and the method returns null instead of throwing, so callers get
     * null on failure.
     */
    private static byte[] gzipCompress(byte[] data) {
        byte[] result = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzipout = new GZIPOutputStream(out);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                gzipout.write(buffer, 0, len);
            }
            // The gzip stream must be closed before toByteArray, because closing finishes the
            // deflater and writes the gzip trailer; reading the buffer earlier would give
            // incomplete output.
            gzipout.close();
            in.close();
            result = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The whole decompressed content is held in memory. Input that is not gzip data fails in the
     * GZIPInputStream constructor with an IOException.
     */
    private static byte[] gunzipStream(InputStream in) throws IOException {
        GZIPInputStream gzipin = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = gzipin.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * This reverses encodeToBytes. Output of encodeBytes decodes correctly only if the original
     * bytes were UTF-16BE text.
     */
    public static String decodeStream(InputStream in) throws IOException {
        byte[] raw = gunzipStream(in);
        byte[] original = new byte[raw.length];
        for (int i = 0; i < original.length; i++) {
            original[i] = (byte) (~raw[i]);
        }
        return new String(original, "UTF-16BE");
    }

    /**
     * Decoding runs first, so a bad stream fails before any directory is created. A null or empty
     * dir throws FileNotFoundException only after the decode.
     */
    public static void writeDecodedToFile(InputStream in, String dir, String fileName) throws IOException {
        String content = decodeStream(in);
        if (dir != null && dir.length() != 0) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(dir + File.separator + fileName);
            // The text is written in the platform default charset, not UTF-16BE, so the file holds
            // readable text rather than the encoded form.
            fos.write(content.getBytes());
            fos.close();
        } else {
            throw new FileNotFoundException();
        }
    }

    public static String readDecodedFile(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        byte[] raw = gunzipStream(in);
        byte[] original = new byte[raw.length];
        for (int i = 0; i < original.length; i++) {
            original[i] = (byte) (~raw[i]);
        }
        return new String(original, "UTF-16BE");
    }

    /**
     * Unlike writeDecodedToFile, destDir is neither created here nor checked for null or empty.
     */
    public static void copyDecodedFile(String sourcePath, String destDir, String fileName) throws IOException {
        String content = readDecodedFile(sourcePath);
        FileOutputStream fos = new FileOutputStream(destDir + File.separator + fileName);
        fos.write(content.getBytes());
        fos.close();
    }

    /**
     * Only HTTP 200 is accepted; any other status throws with the code appended to the message.
     */
    public static String fetchDecodedText(String httpUrl) throws Exception {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The body is fully read and decoded here, before the finally block disconnects.
                return decodeStream(conn.getInputStream());
            } else {
                throw new Exception("文件获取失败：" + responseCode);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void downloadToFile(String httpUrl, String dir, String fileName) throws Exception {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                writeDecodedToFile(conn.getInputStream(), dir, fileName);
            } else {
                throw new Exception("文件获取失败：" + responseCode);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Flips and gzips arbitrary bytes without the UTF-16BE step, as the byte-level counterpart of
     * encodeToBytes.
     */
    public static byte[] encodeBytes(byte[] data) {
        byte[] flipped = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            flipped[i] = (byte) (~data[i]);
        }
        return gzipCompress(flipped);
    }

    public static void main(String[] args) throws Exception {
        String subUrl = "https://config-store.example/mdc/config/a3707a23-a58f-43e3-b433-3f5b1f5ce4f5.gwz";
        // The first command-line argument, when given, replaces the default address.
        if (args.length > 0) {
            subUrl = args[0];
        }
        String s = fetchDecodedText(subUrl);
        System.out.println(s);
    }
}
