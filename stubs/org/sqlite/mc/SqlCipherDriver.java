/*
 * Stand-in for io.github.willena:sqlite-jdbc (sqlite-jdbc-crypt), which no registry here serves.
 * Opens a SQLCipher 3 database read from "jdbc:sqlite:<file>" when the properties carry a key:
 * decrypts its pages and hands the plain database to xerial's sqlite-jdbc in memory.
 * Without a key the URL is left to xerial's driver.
 */
package org.sqlite.mc;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Logger;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.sqlite.JDBC;
import org.sqlite.SQLiteConnection;

public class SqlCipherDriver implements Driver {
    static final String KEY = "key";
    static final String PAGE_SIZE = "legacy_page_size";
    static final String KDF_ITER = "kdf_iter";

    private static final int SALT_SIZE = 16;
    private static final int IV_SIZE = 16;
    // IV (16) + HMAC-SHA1 (20), rounded up to the AES block
    private static final int RESERVE = 48;
    private static final byte[] HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

    static {
        try {
            DriverManager.registerDriver(new SqlCipherDriver());
            // xerial's driver, when registered first, goes behind this one
            for (Driver driver : Collections.list(DriverManager.getDrivers())) {
                if (driver instanceof JDBC) {
                    DriverManager.deregisterDriver(driver);
                    DriverManager.registerDriver(driver);
                }
            }
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(JDBC.PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url) || info == null || info.getProperty(KEY) == null) {
            return null;
        }
        byte[] plain = decrypt(url.substring(JDBC.PREFIX.length()), info);
        // Pages are decrypted into a private in-memory database, so writes never reach the file,
        // unlike the real driver, which works on the file itself.
        SQLiteConnection connection = JDBC.createConnection(JDBC.PREFIX + ":memory:", new Properties());
        connection.deserialize("main", plain);
        return connection;
    }

    private static byte[] decrypt(String file, Properties info) throws SQLException {
        // Both legacy_page_size and kdf_iter must be given, or parseInt fails; the real driver
        // falls back to SQLCipher's defaults.
        int pageSize = Integer.parseInt(info.getProperty(PAGE_SIZE));
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(file));
        } catch (Exception e) {
            throw new SQLException("unable to open database file: " + file, e);
        }
        if (data.length < pageSize || data.length % pageSize != 0) {
            throw new SQLException("file is not a database");
        }
        try {
            byte[] salt = Arrays.copyOf(data, SALT_SIZE);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(info.getProperty(KEY).toCharArray(), salt,
                    Integer.parseInt(info.getProperty(KDF_ITER)), 256);
            SecretKeySpec key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] plain = new byte[data.length];
            for (int page = 0; page < data.length; page += pageSize) {
                int start = page == 0 ? SALT_SIZE : page;
                int end = page + pageSize - RESERVE;
                // The HMAC in each page's reserved bytes is never checked, whereas SQLCipher
                // rejects a page whose HMAC does not match.
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, end, IV_SIZE));
                cipher.doFinal(data, start, end - start, plain, start);
            }
            System.arraycopy(HEADER, 0, plain, 0, HEADER.length);
            // the plain header must give this page size and the reserved bytes of each page
            int headerPageSize = ((plain[16] & 0xff) << 8) | (plain[17] & 0xff);
            if (headerPageSize != pageSize || plain[20] != RESERVE) {
                throw new SQLException("file is not a database");
            }
            return plain;
        } catch (GeneralSecurityException e) {
            throw new SQLException("file is not a database", e);
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
