CREATE TABLE orders (name STRING);
LOAD DATA LOCAL INPATH 'stubs/example-orders.txt' INTO TABLE orders;
CREATE TEMPORARY FUNCTION next_id AS 'cn.com.minovex.hive.oec.function.IdGenerator';
SELECT name, next_id('test', 1L) FROM orders;
