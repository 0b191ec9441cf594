/*
 * Wraps one JDBC connection and one Statement, opened in the constructor through the ODBC bridge
 * driver, for running SQL text. If opening fails the error is printed and both fields stay null,
 * so executeQuery returns null and executeUpdate returns 0 without touching the database. Every
 * query and update reuses the same Statement, and under JDBC rules executing it again closes the
 * ResultSet it returned before.
 */
package org.beltavex.uddijsp.DataBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataBean
{
    //数据库的各个参数
    private String sDBDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
    private String sConnStr = "jdbc:odbc:uddi";
    //数据库连接信息
    private Connection conn = null;
    private Statement stmt = null;
  
    /**
     *   功能：   实现java访问数据库。
     */
    public DataBean()
    {
        try
        {
            //加载驱动，连接数据库
            Class.forName(sDBDriver);
              
            // If getConnection throws, createStatement is never reached and stmt stays null, the
            // marker that the other methods test for "not connected".
            conn = DriverManager.getConnection(sConnStr);
            stmt = conn.createStatement();
        }
        //异常处理
        catch(ClassNotFoundException e)
        {
            System.err.println("ConnectDatabase:"+e.getMessage());
        }
        catch(SQLException e)
        {
            System.err.println("ConnectDatabase:"+e.getMessage());
        }
    }

    /**
     * 功能：创建对象来读取数据库内容，然后返回一个ResultSet
     * @param sql     
     * @return rs     
     */
    public ResultSet executeQuery(String sql)
    {
        ResultSet rs = null;
        if (stmt == null) //没有连上数据库
            return rs;
        try{
            //读取数据
         rs = stmt.executeQuery(sql);
        }
        catch(SQLException e)
        {
            System.err.println("DataBean Query:"+e.getMessage()); 
        } 
        return rs;
    }
    /** 
    *  功能：用于更新数据
    *  @param sql     
    *  @return 成功返回1，失败返回0    
    */
    public int executeUpdate(String sql)
    {
        if (stmt == null) //没有连上数据库
            return 0;
        try{
        // The affected-row count is discarded, so 1 only means no SQLException was thrown: an
        // UPDATE that matches zero rows still returns 1.
        stmt.executeUpdate(sql);
        return 1;
        }
        catch(SQLException e)
        {
            System.err.println("DataBean Update:"+e.getMessage());
        }
        return 0;
    }

    /**
     *  功能：关闭数据库连接，页面用完本对象（及其返回的ResultSet）后调用
     */
    public void close()
    {
        try{
            // stmt is closed before conn; if stmt.close() throws, the catch is entered and
            // conn.close() is not called.
            if (stmt != null) stmt.close();
            if (conn != null) conn.close();
        }
        catch(SQLException e)
        {
            System.err.println("DataBean Close:"+e.getMessage());
        }
    }
}
