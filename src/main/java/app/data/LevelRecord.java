/*
 * One tree depth and the comma-separated ids of its nodes, e.g. level 2 with "4,5".
 */
package app.data;

public class LevelRecord {
    public long level;
    public String levelIds;
}
