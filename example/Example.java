import atlas.cloud.encrypt.dto.EncryptConfig;
import atlas.cloud.encrypt.util.RuleDataValidator;
import atlas.cloud.encrypt.util.SqliteDataImporter;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Does what the platform does: checks a survey database with both jobs and prints their results and logs.
 * Arguments: database file, password, rules file or URL, log folder, and optionally a PostgreSQL JDBC URL.
 */
public class Example {
    // the task of the sample platform rows (example/platform.sql)
    private static final String TASK_CODE = "DEMO-2026";

    public static void main(String[] args) throws Exception {
        EncryptConfig importConfig = config(args);
        print("importDatabase", SqliteDataImporter.importDatabase(importConfig, args[0]), importConfig);
        // A fresh config per job: each job leaves its log file path in getTempDir, which print
        // reads, so reusing it would start the second job from a file instead of the log folder.
        EncryptConfig validateConfig = config(args);
        print("validateDatabase", RuleDataValidator.validateDatabase(validateConfig, args[0]), validateConfig);
    }

    private static EncryptConfig config(String[] args) {
        EncryptConfig config = new EncryptConfig();
        config.setDb_pwd(args[1]);
        config.setRuleJson(args[2]);
        config.setTempDir(args[3]);
        config.setCode(TASK_CODE);
        // The fifth argument is optional; without it no JdbcTemplate is set.
        if (args.length > 4) {
            config.setJdbcTemplate(new JdbcTemplate(new DriverManagerDataSource(args[4])));
        }
        return config;
    }

    private static void print(String job, JSONObject result, EncryptConfig config) throws Exception {
        System.out.println(job + ": " + result.toJSONString());
        // The log is printed only when this path is a regular file; a folder left as given prints
        // nothing.
        Path log = Path.of(config.getTempDir());
        if (Files.isRegularFile(log)) {
            System.out.println("log " + log + ":");
            System.out.println(Files.readString(log));
        }
    }
}
