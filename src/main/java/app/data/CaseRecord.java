/*
 * One case row: its srNo and a description that may come back null.
 */
package app.data;

public class CaseRecord {
    public long srNo;
    public String caseDescription;
}
