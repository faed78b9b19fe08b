/*
 * Holds the stored notes-licence flag as a number.
 */
package app.data;

public class LicenseRecord {
    public long isNotesLicense;
}
