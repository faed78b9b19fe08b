/*
 * Pairs a case id with the section id that getActMaps maps it to.
 */
package app.data;

public class ActMapEntry {
    public long caseId;
    public long sectionId;
}
