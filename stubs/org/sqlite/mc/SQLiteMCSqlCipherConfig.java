/*
 * Stand-in for io.github.willena:sqlite-jdbc (sqlite-jdbc-crypt), which no registry here serves.
 * Builds the settings of a SQLCipher 3 database: page size 1024, PBKDF2 with 64000 iterations.
 */
package org.sqlite.mc;

import java.util.Properties;

public class SQLiteMCSqlCipherConfig {
    private final Properties properties = new Properties();

    /**
     * Only page size and iterations are set; the library's V3 defaults also fix legacy mode and
     * the HMAC and KDF algorithms.
     */
    public static SQLiteMCSqlCipherConfig getV3Defaults() {
        SQLiteMCSqlCipherConfig config = new SQLiteMCSqlCipherConfig();
        config.properties.setProperty(SqlCipherDriver.PAGE_SIZE, "1024");
        config.properties.setProperty(SqlCipherDriver.KDF_ITER, "64000");
        return config;
    }

    public SQLiteMCSqlCipherConfig withKey(String key) {
        properties.setProperty(SqlCipherDriver.KEY, key);
        return this;
    }

    public SQLiteMCConfig build() {
        return new SQLiteMCConfig(properties);
    }
}
