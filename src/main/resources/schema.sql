-- Tables of the platform's PostgreSQL database that SqliteDataImporter and RuleDataValidator read.
-- A platform has one region table tb_region_<regionVersion> and one parcel table per configured
-- taskConfig.tablename; these two are the ones of the example's rules.json.
-- The caller's JDBC URL carries stringtype=unspecified (tbsys_user_area.f_userid is compared with a
-- number literal and with a String parameter).

CREATE TABLE tbdm_enumeratordomain (f_dicno BIGINT, f_level INTEGER, f_code VARCHAR(50));

CREATE TABLE tb_region_2023 (f_xzqdm VARCHAR(12), f_xzqmc VARCHAR(100));

CREATE TABLE tb_spot_demo (f_id VARCHAR(64), f_bsm VARCHAR(64), f_xzqdmsys VARCHAR(12), f_status INTEGER,
    f_review_stage INTEGER);

CREATE TABLE tbsys_user (f_userid BIGINT, f_phonemobile VARCHAR(20));

CREATE TABLE tbsys_user_area (f_userid BIGINT, f_regioncode VARCHAR(12), f_codestate INTEGER);

CREATE TABLE tbtsk_right_area (f_taskid VARCHAR(64), f_userid VARCHAR(64), f_xzqdm VARCHAR(12));

CREATE TABLE tbtsk_user_audit_area (f_taskid VARCHAR(64), f_userid VARCHAR(64), f_regioncode VARCHAR(12));

CREATE TABLE uis_biz_userbiz (f_userid BIGINT, f_role INTEGER);

CREATE TABLE gzpt3_task (origin_id VARCHAR(64), remark TEXT);

CREATE TABLE tbsys_config (f_key VARCHAR(100), f_value TEXT);

CREATE TABLE tbtsk_flow_def (f_id BIGINT, f_name VARCHAR(100));

CREATE TABLE tbtsk_task_biz_flow (f_taskid VARCHAR(64), f_flowid BIGINT);
