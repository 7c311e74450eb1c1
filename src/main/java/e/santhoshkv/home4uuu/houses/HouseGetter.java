/*
 * Holds one rental listing as private fields, each with a getter and setter, in the shape that
 * Firebase's object mapping reads and writes. HousesDetails builds instances from database
 * snapshots through the private no-argument constructor and the setters. RecyclerViewAdapterHouses
 * reads instances to draw listing cards and flips the wishlist flag when the heart is tapped. The
 * public constructor fills every field in one call. A key that a snapshot lacks leaves its field
 * at the Java default: null for strings, 0 for ints and 0.0 for the coordinates.
 */
package e.santhoshkv.home4uuu.houses;

public class HouseGetter {

    private String location;
    private String area;
    private String street;
    /**
     * Total capacity of the listing; the cards read the separate count of what is still free, not
     * this one.
     */
    private int totalnumberofbeds;
    /**
     * URL of the single image that Glide draws on each listing card.
     */
    private String image;
    /**
     * Printed as is after "Rs." on the card, with " /room" or " /bed" added by room type, so 4500
     * for a shared room reads "Rs.4500 /bed".
     */
    private int price;
    private int pincode;
    private String amenities;
    private String bhkorapartment;
    /**
     * Listing key used when a like is undone: every wishlist entry whose id child equals this
     * value is deleted.
     */
    private String id;
    /**
     * Kept as the text "true" or "false", not a boolean; the card treats only the exact string
     * "true" as liked, so null, "True" or any other value shows as not liked.
     */
    private String wishlist;
    private String address;
    private String multipleimage;
    private String tenanttype;
    private double latitude;
    private double longitude;
    private String size;
    /**
     * Units still free; outside home stays 0 reads Sold Out and any other value reads as
     * available, with the number shown for rooms and beds, so 3 gives "3 beds available".
     */
    private int totalnumberofbedsnow;
    private String foodpreference;
    private String deposit;
    private String noofBhk;
    /**
     * Matched case-sensitively against "Full House" and "Private Room" when the card picks its
     * price and availability wording.
     */
    private String roomtype;
    private String bedNPriceDetails;
    private String ownerdetails;
    private int initialamount;
    private String deviceid;
    private String postedby;
    private String propertytype;



    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getTotalnumberofbeds() {
        return totalnumberofbeds;
    }

    public void setTotalnumberofbeds(int totalnumberofbeds) {
        this.totalnumberofbeds = totalnumberofbeds;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPincode() {
        return pincode;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public String getAmenities() {
        return amenities;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public String getBhkorapartment() {
        return bhkorapartment;
    }

    public void setBhkorapartment(String bhkorapartment) {
        this.bhkorapartment = bhkorapartment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWishlist() {
        return wishlist;
    }

    /**
     * The heart button calls this with "true" or "false", so after a rebind the card shows the
     * same state the user last chose.
     */
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMultipleimage() {
        return multipleimage;
    }

    public void setMultipleimage(String multipleimage) {
        this.multipleimage = multipleimage;
    }

    public String getTenanttype() {
        return tenanttype;
    }

    public void setTenanttype(String tenanttype) {
        this.tenanttype = tenanttype;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTotalnumberofbedsnow() {
        return totalnumberofbedsnow;
    }

    public void setTotalnumberofbedsnow(int totalnumberofbedsnow) {
        this.totalnumberofbedsnow = totalnumberofbedsnow;
    }

    public String getFoodpreference() {
        return foodpreference;
    }

    public void setFoodpreference(String foodpreference) {
        this.foodpreference = foodpreference;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getNoofBhk() {
        return noofBhk;
    }

    public void setNoofBhk(String noofBhk) {
        this.noofBhk = noofBhk;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getBedNPriceDetails() {
        return bedNPriceDetails;
    }

    public void setBedNPriceDetails(String bedNPriceDetails) {
        this.bedNPriceDetails = bedNPriceDetails;
    }

    public String getOwnerdetails() {
        return ownerdetails;
    }

    public void setOwnerdetails(String ownerdetails) {
        this.ownerdetails = ownerdetails;
    }

    public int getInitialamount() {
        return initialamount;
    }

    public void setInitialamount(int initialamount) {
        this.initialamount = initialamount;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPostedby() {
        return postedby;
    }

    public void setPostedby(String postedby) {
        this.postedby = postedby;
    }

    public String getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(String propertytype) {
        this.propertytype = propertytype;
    }

    /**
     * Arguments follow the field order, 28 in all; most are Strings, so swapping two of them still
     * compiles but stores each value under the wrong field, and hence the wrong key. No value is
     * checked or converted.
     */
    public HouseGetter(String location,
                       String area,
                       String street,
                       int totalnumberofbeds,
                       String image,
                       int price,
                       int pincode,
                       String amenities,
                       String bhkorapartment,
                       String id,
                       String wishlist,
                       String address,
                       String multipleimage,
                       String tenanttype,
                       double latitude,
                       double longitude,
                       String size,
                       int totalnumberofbedsnow,
                       String foodpreference,
                       String deposit,
                       String noofBhk,
                       String roomtype,
                       String bedNPriceDetails,
                       String ownerdetails,
                       int initialamount,
                       String deviceid,
                       String postedby,
                       String propertytype) {
        this.location = location;
        this.area = area;
        this.street = street;
        this.totalnumberofbeds = totalnumberofbeds;
        this.image = image;
        this.price = price;
        this.pincode = pincode;
        this.amenities = amenities;
        this.bhkorapartment = bhkorapartment;
        this.id = id;
        this.wishlist = wishlist;
        this.address = address;
        this.multipleimage = multipleimage;
        this.tenanttype = tenanttype;
        this.latitude = latitude;
        this.longitude = longitude;
        this.size = size;
        this.totalnumberofbedsnow = totalnumberofbedsnow;
        this.foodpreference = foodpreference;
        this.deposit = deposit;
        this.noofBhk = noofBhk;
        this.roomtype = roomtype;
        this.bedNPriceDetails = bedNPriceDetails;
        this.ownerdetails = ownerdetails;
        this.initialamount = initialamount;
        this.deviceid = deviceid;
        this.postedby = postedby;
        this.propertytype = propertytype;
    }

    // Used by Firebase when mapping snapshots
    private HouseGetter() {
    }
}
