-- The bundled database res/raw/b2b2c, made with: sqlite3 res/raw/b2b2c < sql/b2b2c.sql
CREATE TABLE sdb_search_history (history_id INTEGER PRIMARY KEY AUTOINCREMENT, history_name TEXT, count INTEGER, kind INTEGER, last_time TEXT);
CREATE TABLE sdb_cache (cache_id INTEGER PRIMARY KEY AUTOINCREMENT, cache_name TEXT, cache_key TEXT, cache_value TEXT, last_time TEXT);
INSERT INTO sdb_cache (cache_name, cache_key, cache_value, last_time) VALUES ('category', '', '', '');
CREATE TABLE sdb_ectools_regions (region_id INTEGER PRIMARY KEY, local_name TEXT, p_region_id INTEGER, region_path TEXT, region_grade TEXT);
INSERT INTO sdb_ectools_regions VALUES (1, '北京', 0, ',1,', '1');
INSERT INTO sdb_ectools_regions VALUES (2, '北京市', 1, ',1,2,', '2');
INSERT INTO sdb_ectools_regions VALUES (3, '东城区', 2, ',1,2,3,', '3');
INSERT INTO sdb_ectools_regions VALUES (4, '朝阳区', 2, ',1,2,4,', '3');
INSERT INTO sdb_ectools_regions VALUES (5, '上海', 0, ',5,', '1');
INSERT INTO sdb_ectools_regions VALUES (6, '上海市', 5, ',5,6,', '2');
INSERT INTO sdb_ectools_regions VALUES (7, '黄浦区', 6, ',5,6,7,', '3');
INSERT INTO sdb_ectools_regions VALUES (8, '浦东新区', 6, ',5,6,8,', '3');
INSERT INTO sdb_ectools_regions VALUES (9, '广东', 0, ',9,', '1');
INSERT INTO sdb_ectools_regions VALUES (10, '广州市', 9, ',9,10,', '2');
INSERT INTO sdb_ectools_regions VALUES (11, '天河区', 10, ',9,10,11,', '3');
INSERT INTO sdb_ectools_regions VALUES (12, '越秀区', 10, ',9,10,12,', '3');
INSERT INTO sdb_ectools_regions VALUES (13, '深圳市', 9, ',9,13,', '2');
INSERT INTO sdb_ectools_regions VALUES (14, '南山区', 13, ',9,13,14,', '3');
