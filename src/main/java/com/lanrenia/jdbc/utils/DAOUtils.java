/*
 * Runs parameterized SQL on a caller-supplied connection, binding the varargs as parameters 1, 2,
 * 3 in order. Statements and result sets are closed here but the connection is not, and failures
 * come back as false or null rather than exceptions.
 */
package com.lanrenia.jdbc.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DAOUtils
{
	/**
	 * Returns true when execute ends without an SQLException and false otherwise; execute accepts
	 * any statement kind.
	 */
	public boolean updateordelete(Connection conn, String sql, Object... obj)
	{
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(sql);
			if(obj!=null) {
				int i=1;
				for( Object var : obj ) {
					ps.setObject(i, var);
					i++;
				}
			}
			ps.execute();		
		}
		catch( SQLException e )
		{
			System.out.println("ERROR");
			return false;
		}
		finally
		{
			try
			{
				// If prepareStatement failed, ps is null and the resulting exception is swallowed
				// here.
				ps.close();
			}
			catch( Exception e )
			{
			}
		}
		return true;
	}

	
	private static ArrayList<Map<String,Object>> transRes(ResultSet rs){
		if( rs !=null) {
			ArrayList<Map<String,Object>> list = new ArrayList<>();
			try
			{
				
				while( rs.next() )
				{
					// Each row maps column label to value in a HashMap, so "SELECT id AS k" yields
					// key k, column order is lost, and repeated labels share one key.
					Map<String,Object> row = new HashMap<>();
					ResultSetMetaData rsmd = rs.getMetaData();
					for( int i = 1; i <= rsmd.getColumnCount(); i++ ) {
						String col=rsmd.getColumnLabel(i);
						row.put(col, rs.getObject(col));
					}
					list.add(row);
				}
					return list;
			}
			catch( SQLException e )
			{
				e.printStackTrace();
			}
			// After an SQLException the rows read so far are returned; null comes back only for a
			// null result set.
			return list;
		}
		return null;
	}
	public List<Map<String,Object>> Query(Connection conn, String sql, Object... obj)
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = conn.prepareStatement(sql);
			if(obj!=null) {
				int i=1;
				for( Object var : obj ) {
					ps.setObject(i, var);
					i++;
				}
			}
			rs = ps.executeQuery();
			if( !rs.wasNull() )return transRes(rs);
		}
		catch(Exception e) {}
		finally
		{
			try
			{
				rs.close();
			}
			catch( Exception e )
			{
			}
			try
			{
				ps.close();
			}
			catch( Exception e )
			{
			}
		}
		return null;
	}

	
}
