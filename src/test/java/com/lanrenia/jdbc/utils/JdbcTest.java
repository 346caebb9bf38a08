/*
 * Each test takes a pooled connection, creates table dao_test, and afterwards drops the table and
 * releases the connection. The tests expect DAOUtils.updateordelete to report success as true and
 * a failing statement as false rather than throwing. Query is expected to return one map per row,
 * keyed by column label. C3p0Utils transactions must be begun before a commit or rollback, and a
 * second begin must fail.
 */
package com.lanrenia.jdbc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcTest {

	private final DAOUtils dao = new DAOUtils();
	private Connection conn;

	@Before
	public void createTable() throws SQLException {
		conn = C3p0Utils.getConnection();
		assertTrue(dao.updateordelete(conn, "CREATE TABLE dao_test (id INT, name VARCHAR(20))"));
	}

	@After
	public void dropTable() throws SQLException {
		// The drop result is not checked, so a failed drop does not hide a test's own failure.
		dao.updateordelete(conn, "DROP TABLE dao_test");
		C3p0Utils.releaseConnection(conn);
	}

	private int count() {
		return dao.Query(conn, "SELECT id FROM dao_test").size();
	}

	@Test
	public void pooledConnectionFromSettings() throws SQLException {
		assertEquals("lanrenia", C3p0Utils.getDataSource().getUser());
		Connection c = C3p0Utils.getConnection();
		assertTrue(c.isValid(5));
		C3p0Utils.releaseConnection(c);
		// Outside a transaction, releasing is expected to close the connection.
		assertTrue(c.isClosed());
	}

	@Test
	public void updateWithParametersAndQueryIntoMaps() {
		assertTrue(dao.updateordelete(conn, "INSERT INTO dao_test VALUES (?, ?)", 1, "one"));
		assertTrue(dao.updateordelete(conn, "INSERT INTO dao_test VALUES (?, ?)", 2, "two"));
		// A missing table is expected to return false, not raise an exception.
		assertFalse(dao.updateordelete(conn, "DELETE FROM no_such_table WHERE id = ?", 1));

		// The alias makes the key "label" rather than "name"; id must come back as an Integer 2 to
		// equal the expected map.
		List<Map<String, Object>> rows = dao.Query(conn, "SELECT id, name AS label FROM dao_test WHERE id = ?", 2);
		Map<String, Object> row = new HashMap<>();
		row.put("id", 2);
		row.put("label", "two");
		assertEquals(1, rows.size());
		assertEquals(row, rows.get(0));
	}

	@Test
	public void rollbackDropsAndCommitKeepsTheInsert() throws SQLException {
		C3p0Utils.beginTransaction();
		// The test relies on getConnection returning the transaction's connection, so the rollback
		// below undoes this insert.
		dao.updateordelete(C3p0Utils.getConnection(), "INSERT INTO dao_test VALUES (1, 'a')");
		C3p0Utils.rollbackTransaction();
		assertEquals(0, count());

		C3p0Utils.beginTransaction();
		dao.updateordelete(C3p0Utils.getConnection(), "INSERT INTO dao_test VALUES (1, 'a')");
		C3p0Utils.commitTransaction();
		assertEquals(1, count());
	}

	@Test
	public void transactionMisuseThrows() throws SQLException {
		C3p0Utils.beginTransaction();
		try {
			C3p0Utils.beginTransaction();
			fail("second begin");
		} catch (SQLException expected) {
		}
		// Ends the open transaction, so the next two calls run with none begun and no transaction
		// outlives the test.
		C3p0Utils.rollbackTransaction();
		try {
			C3p0Utils.commitTransaction();
			fail("commit with none begun");
		} catch (SQLException expected) {
		}
		try {
			C3p0Utils.rollbackTransaction();
			fail("rollback with none begun");
		} catch (SQLException expected) {
		}
	}
}
