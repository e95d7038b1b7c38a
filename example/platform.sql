-- Sample rows of the platform database for the example (task DEMO-2026), loaded after schema.sql.
INSERT INTO tbdm_enumeratordomain VALUES (1001, 2, '0101'), (1001, 2, '0102'), (1001, 2, '0103'), (1001, 2, '0201');
INSERT INTO tb_region_2023 VALUES ('110101', '东城区');
-- DK002's parcel has been reviewed already
INSERT INTO tb_spot_demo VALUES ('s1', '110101-0002', '110101000000', 4, 94);
INSERT INTO tbsys_user VALUES (1, '13800000001'), (2, '13800000002'), (3, '13800000003');
-- the surveyor 13800000001 works in 1101xx; 13800000002 has no rights
INSERT INTO tbtsk_right_area VALUES ('DEMO-2026', '1', '110100');
-- reviewers: 13800000002 for the province, 13800000003 for the city, under a provincial review
INSERT INTO uis_biz_userbiz VALUES (2, 2), (3, 2);
INSERT INTO tbtsk_user_audit_area VALUES ('DEMO-2026', '2', '110000'), ('DEMO-2026', '3', '110100');
INSERT INTO tbsys_user_area VALUES (2, '110000', 1), (3, '110100', 1);
INSERT INTO gzpt3_task VALUES ('DEMO-2026', '');
INSERT INTO tbtsk_flow_def VALUES (1, '耕地核查省级审核');
INSERT INTO tbtsk_task_biz_flow VALUES ('DEMO-2026', 1);
INSERT INTO tbsys_config VALUES ('gdjcph_approve_config', '11,31');
