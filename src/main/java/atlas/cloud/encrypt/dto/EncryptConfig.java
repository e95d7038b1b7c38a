/*
 * Holds the settings an encryption step reads: a server public key, the client certificate and key
 * strings, licence text, rule JSON, a temp directory, a code, a database password and a
 * JdbcTemplate. All values are plain strings or references, set and read through unchecked getters
 * and setters. Only server_sm2_key has a value at construction; every other field stays null until
 * its setter is called.
 */
package atlas.cloud.encrypt.dto;

import org.springframework.jdbc.core.JdbcTemplate;

public class EncryptConfig {
    // 加密服务端公钥
    private String server_sm2_key="04CF7CAE31B5130D1D5D1AC1DC2778D94533868A8D57FC02BBD97B688E07145DAAA96462DC83D9F348261F738D51C049770C43BA53B584917C9E30C6221B737CDD";
    // 用户的证书
    private String client_cert;
    // 用户密钥对
    private String client_sm2_key;
    // 用户私钥
    private String client_sm2_secret;
    // 用户私钥加密密钥
    private String client_sm4_secret;
    private String licence;
    private String ruleJson;
    private String tempDir;
    private String code;
    private String db_pwd;

    /**
     * This holds a reference to the template the caller passes in, so every holder of this config
     * uses that same instance.
     */
    private JdbcTemplate jdbcTemplate;

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public String getDb_pwd() {
        return db_pwd;
    }

    public void setDb_pwd(String db_pwd) {
        this.db_pwd = db_pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTempDir() {
        return tempDir;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public String getRuleJson() {
        return ruleJson;
    }

    public void setRuleJson(String ruleJson) {
        this.ruleJson = ruleJson;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getServer_sm2_key() {
        return server_sm2_key;
    }

    public void setServer_sm2_key(String server_sm2_key) {
        this.server_sm2_key = server_sm2_key;
    }

    /**
     * 用户的证书
     */
    public String getClient_cert() {
        return client_cert;
    }

    /**
     * 用户的证书
     */
    public void setClient_cert(String client_cert) {
        this.client_cert = client_cert;
    }

    /**
     * 用户密钥对
     */
    public String getClient_sm2_key() {
        return client_sm2_key;
    }

    /**
     * 用户密钥对
     */
    public void setClient_sm2_key(String client_sm2_key) {
        this.client_sm2_key = client_sm2_key;
    }

    /**
     * 用户私钥
     */
    public String getClient_sm2_secret() {
        return client_sm2_secret;
    }

    /**
     * 用户私钥
     */
    public void setClient_sm2_secret(String client_sm2_secret) {
        this.client_sm2_secret = client_sm2_secret;
    }

    public String getClient_sm4_secret() {
        return client_sm4_secret;
    }

    public void setClient_sm4_secret(String client_sm4_secret) {
        this.client_sm4_secret = client_sm4_secret;
    }

}
