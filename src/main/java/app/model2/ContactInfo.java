/*
 * Groups one set of contact details (street address, city, region, postal code, phone, fax and
 * email) as seven String fields, each with a final getter and setter and no validation.
 */
package app.model2;

public class ContactInfo {
    private String address;

    private String email;

    private String city;

    private String region;

    /**
     * Held as a String, so leading zeros and separators survive exactly as set.
     */
    private String postalCode;

    private String phone;

    private String fax;

    public final String getPhone() {
        return this.phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFax() {
        return this.fax;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * No format check is made here; any string, including an empty one or null, is stored as
     * given.
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFax(String fax) {
        this.fax = fax;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
