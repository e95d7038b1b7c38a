/*
 * Stand-in for io.github.willena:sqlite-jdbc (sqlite-jdbc-crypt), which no registry here serves.
 * Carries the cipher settings and the key to DriverManager.getConnection; SqlCipherDriver reads them.
 */
package org.sqlite.mc;

import java.util.Properties;

public class SQLiteMCConfig {
    private final Properties properties;

    SQLiteMCConfig(Properties properties) {
        this.properties = properties;
    }

    public Properties toProperties() {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }
}
