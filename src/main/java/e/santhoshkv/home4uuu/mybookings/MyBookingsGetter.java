/*
 * Holds one booking as read from Firebase, with every field kept as text; MyBookings fills it from
 * a snapshot, and the adapter reads it for display and for the house lookup.
 */
package e.santhoshkv.home4uuu.mybookings;

public class MyBookingsGetter {
    private String date;
    private String area;
    private String month;
    /**
     * Kept as a string, so the adapter shows it unchanged after a currency prefix.
     */
    private String paymentamount;
    private String checkindate;
    private String zone;
    private String houseid;
    /**
     * Expected to hold JSON text; the adapter parses it for an id field and shows the raw text
     * when parsing fails.
     */
    private String paypalresponse;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public void setPaymentamount(String paymentamount) {
        this.paymentamount = paymentamount;
    }

    public String getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getPaypalresponse() {
        return paypalresponse;
    }

    public void setPaypalresponse(String paypalresponse) {
        this.paypalresponse = paypalresponse;
    }

    /**
     * DataSnapshot.getValue uses this no-argument constructor to create an instance, then fills it
     * from the snapshot keys that match the property names, such as paymentamount.
     */
    private MyBookingsGetter(){

    }
    public MyBookingsGetter(String date, String area, String month, String paymentamount, String checkindate, String zone, String houseid, String paypalresponse) {
        this.date = date;
        this.area = area;
        this.month = month;
        this.paymentamount = paymentamount;
        this.checkindate = checkindate;
        this.zone = zone;
        this.houseid = houseid;
        this.paypalresponse = paypalresponse;
    }
}
