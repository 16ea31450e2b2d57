/*
 * Holds one venue's capacity and its contact details (country, street, zip, phone and email) as
 * nullable fields, written and read through final setters and getters with nothing checked or
 * derived.
 */
package app.model2;

public class Location2 {
    /**
     * 人数
     */
    private Integer capacity;

    private String country;

    private String phone;

    private String email;

    private String street;

    private String zip;

    public final String getCountry() {
        return this.country;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getZip() {
        return this.zip;
    }

    public final String getPhone() {
        return this.phone;
    }

    /**
     * An Integer, so an unset capacity reads back as null rather than zero, and unboxing it
     * without a check can throw NullPointerException.
     */
    public final Integer getCapacity() {
        return this.capacity;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
