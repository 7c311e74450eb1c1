/*
 * Holds one booking record as String properties, filled from the database by getValue, and feeds
 * them to the booking rows and to the map passed to the house detail screen.
 */
package e.santhoshkv.home4uuu.adminaccessmain.bookedhistory;

public class BookedDetailsGetter {
    /**
     * Names must match the booking record's child keys, since the mapping is by property name; a
     * key absent from the record leaves its field null, as the area check on the booking screen
     * allows for.
     */
    private String area, zone, emailid, name, checkindate, houseid, paymentamount, paypalresponse, roomNrent, number;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public void setPaymentamount(String paymentamount) {
        this.paymentamount = paymentamount;
    }

    public String getPaypalresponse() {
        return paypalresponse;
    }

    public void setPaypalresponse(String paypalresponse) {
        this.paypalresponse = paypalresponse;
    }

    public String getRoomNrent() {
        return roomNrent;
    }

    public void setRoomNrent(String roomNrent) {
        this.roomNrent = roomNrent;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Assigns every field in parameter order; database mapping does not go through this
     * constructor.
     */
    public BookedDetailsGetter(String area, String zone, String emailid, String name, String checkindate, String houseid, String paymentamount, String paypalresponse, String roomNrent, String number) {
        this.area = area;
        this.zone = zone;
        this.emailid = emailid;
        this.name = name;
        this.checkindate = checkindate;
        this.houseid = houseid;
        this.paymentamount = paymentamount;
        this.paypalresponse = paypalresponse;
        this.roomNrent = roomNrent;
        this.number = number;
    }

    /**
     * getValue(BookedDetailsGetter.class) creates instances through this no-argument constructor
     * and then fills the properties by name; being private, it keeps other code from creating an
     * empty record.
     */
    private BookedDetailsGetter() {
    }
}
