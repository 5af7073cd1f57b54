/*
 * Reads and writes one row per player UUID in the SkinChanger table, whose SKIN column holds a
 * skin name or 'none' for no skin. Each method first checks isUseMySQL and otherwise does nothing
 * or returns false or null. createPlayer inserts the 'none' row that setActiveSkin later updates,
 * and an UPDATE with no matching row changes nothing. Reads take the first result row and close
 * the result set before returning.
 */
package net.dalvodor.utils.mysql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import net.dalvodor.SkinChanger;

public class SkinSQL {

    public void createPlayer(final UUID uuid) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            SkinChanger.getInstance().getMySQL().update("INSERT INTO SkinChanger(UUID, SKIN) VALUES ('" + uuid + "', 'none');");
        }
    }

    public boolean playerExists(final UUID uuid) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            ResultSet rs = SkinChanger.getInstance().getMySQL().query("select * from SkinChanger where UUID= '" + uuid + "'");

            try {
                // True only when a row for the UUID is found; an SQLException is printed and the
                // method falls through to false.
                if(rs.next() && rs.getString("UUID") != null) {
                    MySQL.closeResultset(rs);
                    return true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            MySQL.closeResultset(rs);
        }

        return false;
    }

    public boolean hasActiveSkin(final UUID uuid) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            ResultSet rs = SkinChanger.getInstance().getMySQL().query("select * from SkinChanger where UUID= '" + uuid + "'");

            try {
                if (rs.next()) {
                    String value = rs.getString("SKIN");
                    MySQL.closeResultset(rs);

                    // The comparison ignores case, so a stored 'NONE' also counts as no skin.
                    if (!value.equalsIgnoreCase("none")) {
                        return true;
                    } else {
                        return false;
                    }
                } 
            } catch (SQLException e) {
                e.printStackTrace();
            }

            MySQL.closeResultset(rs);
        }

        return false;
    }

    public String getCurrentSkin(UUID uuid) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            ResultSet rs = SkinChanger.getInstance().getMySQL().query("select * from SkinChanger where UUID= '" + uuid + "'");

            try {
                if (rs.next()) {
                    String value = rs.getString("SKIN");
                    MySQL.closeResultset(rs);

                    // The raw column value is returned, so a stored 'none' comes back as that
                    // string rather than null.
                    return value;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            MySQL.closeResultset(rs);
        }

        return null;
    }

    public void setActiveSkin(final UUID uuid, String skin) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            // escape backslashes and quotes so the skin name stays a plain string literal
            String escapedSkin = skin == null ? null : skin.replace("\\", "\\\\").replace("'", "''");
            // Doubling quotes turns O'Neil into O''Neil, which the database stores as O'Neil.
            SkinChanger.getInstance().getMySQL().update("UPDATE SkinChanger SET SKIN= '" + escapedSkin + "' WHERE UUID= '" + uuid + "';");
        }
    }
}
