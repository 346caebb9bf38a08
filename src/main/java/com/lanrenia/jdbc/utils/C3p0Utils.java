/*
 * Hands out JDBC connections from one static c3p0 pool and keeps at most one transaction
 * connection per thread. While a thread's transaction is open, getConnection returns that same
 * connection, so work between beginTransaction and commitTransaction or rollbackTransaction shares
 * it; outside one, each call takes a fresh pooled connection.
 */
package com.lanrenia.jdbc.utils;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public final class C3p0Utils {  
    private static  ComboPooledDataSource dataSource = new ComboPooledDataSource();  
    private static  ThreadLocal<Connection> conn = new ThreadLocal<>();  
  
    public static Connection getConnection () throws SQLException {  
        if (conn.get()!=null) {  
            return conn.get();  
        }else {  
            return dataSource.getConnection();  
        }  
    }  
      
    public static ComboPooledDataSource getDataSource(){  
        return dataSource;  
    }  
      
    public static void beginTransaction ()throws SQLException{  
        if (conn.get()!=null) {  
            throw new SQLException("事务已经开启，请勿重复");  
        }else {  
            conn.set(getConnection());  
            conn.get().setAutoCommit(false);  
        }  
    }  
      
    public static void commitTransaction()throws SQLException{  
        if (conn.get()!=null) {  
            // Auto-commit is restored before close hands the connection back to the pool, and the
            // thread-local is cleared so a new transaction can begin; if commit throws, the
            // connection stays bound and rollbackTransaction can still run.
            conn.get().commit();  
            conn.get().setAutoCommit(true);  
            conn.get().close();  
            conn.remove();  
        }else {  
            throw new SQLException("提交失败，请检查事务是否开启");  
        }  
    }  
      
    public static void rollbackTransaction()throws SQLException{  
        if (conn.get()!=null) {  
            conn.get().rollback();  
            conn.get().setAutoCommit(true);  
            conn.get().close();  
            conn.remove();  
        }else {  
            throw new SQLException("回滚失败，请检查事务是否开启");  
        }  
    }  
      
    public static void releaseConnection(Connection connection)throws SQLException{  
        // Closes any connection except the one bound to this thread's open transaction, which is
        // closed by commit or rollback instead.
        if (conn.get()==null) {  
            connection.close();  
        }  
          
        if (conn.get()!=connection) {  
            connection.close();  
        }  
    }  
}
