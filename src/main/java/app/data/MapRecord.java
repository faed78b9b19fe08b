/*
 * Holds one name from the rows that getUiMaps returns.
 */
package app.data;

public class MapRecord {
    public String map;
}
