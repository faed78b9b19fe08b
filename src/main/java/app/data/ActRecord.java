/*
 * One section's row; its srNo also serves as the number of its personal note.
 */
package app.data;

public class ActRecord {
    public long srNo;
    public String chapterNo;
    public String chapterName;
    public String sectionName;
    public String description;
    public long isFav;
    public String actId;
}
