/*
 * A personal note; its noteNo is the srNo of the act it belongs to.
 */
package app.data;

public class NoteRecord {
    public long noteNo;
    public String noteTitle;
    public String note;
    public String ndate;
}
