/*
 * Holds twelve text fields, each with a getter and a setter, and a public no-argument constructor
 * so Firebase can create an instance before filling it. VisitNow also writes an owneremail key,
 * which has no field here, so reading a node leaves it out.
 */
package e.santhoshkv.home4uuu.myscheduledvisit;

/**
 * Plain record for one scheduled visit node under Visitnow; Firebase maps child keys to these fields by
 * name, so renaming one breaks reading that key.
 */
public class ScheduledVisitGetter {
    /**
     * Day of month as text without padding, for example "5", as VisitNow stores it.
     */
    private String date;
    /**
     * Month name taken from HomeStay.MONTHS, not a number.
     */
    private String month;
    /**
     * Hours 0 to 23 and minutes 0 to 59 as unpadded text, so 9:05 is stored as "9" and "5".
     */
    private String hours;
    private String minutes;
    private String street;
    private String address;
    private String zone;
    private String area;
    /**
     * Key of the house under its zone and area.
     */
    private String houseid;
    /**
     * Email of the signed-in user who scheduled the visit, not the owner's.
     */
    private String email;
    private String mobilenumber;
    private String name;

    /**
     * Firebase needs this constructor to map a node.
     */
    public ScheduledVisitGetter() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
