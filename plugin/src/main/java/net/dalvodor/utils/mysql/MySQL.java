/*
 * Keeps one JDBC connection to a MySQL server on port 3306, opened by the constructor and used by
 * every call. Each statement runs its SQL text exactly as given, and each SQLException is printed
 * and swallowed, so a failure shows only as a missing effect or a null ResultSet.
 */
package net.dalvodor.utils.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQL {

    private Connection connection;

    public MySQL(String host, String database, String user, String password) {
        try {
            this.connection = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/" + database, user, password);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(String sql) {
        try (Statement statement = this.connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // The statement stays open with the ResultSet; closeResultset closes both.
    public ResultSet query(String sql) {
        try {
            return this.connection.createStatement().executeQuery(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            // Callers must check for null before reading the result or passing it to
            // closeResultset.
            return null;
        }
    }

    public static void closeResultset(ResultSet rs) {
        try {
            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
