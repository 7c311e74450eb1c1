/*
 * Turns house records into string-keyed maps and then into a second map of display values. The
 * four details2Map methods each write into one shared field map and return it. They take every
 * value from a HouseGetter, except that the booking, admin-booking and scheduled-visit variants
 * take location, area and id from their second record. completeDetails2Map then reads such a map,
 * renames or reformats a few entries, adds six charge breakdowns and returns a newly allocated
 * map. A caller normally calls one details2Map method first and passes its result to
 * completeDetails2Map.
 */
package e.santhoshkv.home4uuu.commons.passintent;

import e.santhoshkv.home4uuu.adminaccessmain.bookedhistory.BookedDetailsGetter;
import e.santhoshkv.home4uuu.houses.HouseGetter;
import e.santhoshkv.home4uuu.mybookings.MyBookingsGetter;
import e.santhoshkv.home4uuu.myscheduledvisit.ScheduledVisitGetter;

import java.util.HashMap;
import java.util.List;

public class IntentValues {
    /**
     * All four details2Map methods share this one map. Each call overwrites keys in this same
     * instance and returns it, so a map received earlier from the same IntentValues object changes
     * under a later call. Keys are never removed, so "deviceid", written only by details2Map,
     * survives a later call to another variant and still holds the earlier house's value.
     */
    private HashMap<String, Object> extractedmap = new HashMap<String, Object>();

    /**
     * Reads the house at index i of the list. i must lie between 0 and size-1, or the List throws
     * IndexOutOfBoundsException on the first get. This is the only variant that stores "deviceid".
     * "noofbeds" holds getTotalnumberofbeds, while the separate "totalnumberofbedsnow" key holds
     * getTotalnumberofbedsnow, so both bed figures travel side by side.
     */
    public HashMap<String,Object> details2Map(List<HouseGetter> houseGetter, int i){
        extractedmap.put("location", houseGetter.get(i).getLocation());
        extractedmap.put("area", houseGetter.get(i).getArea());
        extractedmap.put("id", houseGetter.get(i).getId());
        extractedmap.put("image", houseGetter.get(i).getImage());
        extractedmap.put("street", houseGetter.get(i).getStreet());
        extractedmap.put("price", houseGetter.get(i).getPrice());
        extractedmap.put("address", houseGetter.get(i).getAddress());
        extractedmap.put("amenities", houseGetter.get(i).getAmenities());
        extractedmap.put("noofbeds", houseGetter.get(i).getTotalnumberofbeds());
        extractedmap.put("multipleimage", houseGetter.get(i).getMultipleimage());
        extractedmap.put("pincode", houseGetter.get(i).getPincode());
        extractedmap.put("latitude", houseGetter.get(i).getLatitude());
        extractedmap.put("longitude", houseGetter.get(i).getLongitude());
        extractedmap.put("tenanttype", houseGetter.get(i).getTenanttype());
        extractedmap.put("deposit", houseGetter.get(i).getDeposit());
        extractedmap.put("noofBhk", houseGetter.get(i).getNoofBhk());
        extractedmap.put("totalnumberofbedsnow", houseGetter.get(i).getTotalnumberofbedsnow());
        extractedmap.put("size", houseGetter.get(i).getSize());
        extractedmap.put("bedNPriceDetails", houseGetter.get(i).getBedNPriceDetails());
        extractedmap.put("roomtype", houseGetter.get(i).getRoomtype());
        extractedmap.put("ownerdetails", houseGetter.get(i).getOwnerdetails());
        extractedmap.put("bhkorapartment", houseGetter.get(i).getBhkorapartment());
        extractedmap.put("initialamount", houseGetter.get(i).getInitialamount());
        extractedmap.put("deviceid", houseGetter.get(i).getDeviceid());
        extractedmap.put("postedby", houseGetter.get(i).getPostedby());
        extractedmap.put("propertytype", houseGetter.get(i).getPropertytype());

        return extractedmap;

    }

    /**
     * Builds the same key set as details2Map without "deviceid". The booking record supplies
     * "location" (from its zone), "area" and "id" (its house id), and the other 22 keys come from
     * the house. If the two records disagree on area, the booking's value is the one stored.
     */
    public HashMap<String,Object> details2MapForBookings(HouseGetter houseGetter,
                                                         MyBookingsGetter myBookingsGetter){
        extractedmap.put("location", myBookingsGetter.getZone());
        extractedmap.put("area", myBookingsGetter.getArea());
        extractedmap.put("id", myBookingsGetter.getHouseid());
        extractedmap.put("image", houseGetter.getImage());
        extractedmap.put("street", houseGetter.getStreet());
        extractedmap.put("price", houseGetter.getPrice());
        extractedmap.put("address", houseGetter.getAddress());
        extractedmap.put("amenities", houseGetter.getAmenities());
        extractedmap.put("noofbeds", houseGetter.getTotalnumberofbeds());
        extractedmap.put("multipleimage", houseGetter.getMultipleimage());
        extractedmap.put("pincode", houseGetter.getPincode());
        extractedmap.put("latitude", houseGetter.getLatitude());
        extractedmap.put("longitude", houseGetter.getLongitude());
        extractedmap.put("tenanttype", houseGetter.getTenanttype());
        extractedmap.put("deposit", houseGetter.getDeposit());
        extractedmap.put("noofBhk", houseGetter.getNoofBhk());
        extractedmap.put("totalnumberofbedsnow", houseGetter.getTotalnumberofbedsnow());
        extractedmap.put("size", houseGetter.getSize());
        extractedmap.put("bedNPriceDetails", houseGetter.getBedNPriceDetails());
        extractedmap.put("roomtype", houseGetter.getRoomtype());
        extractedmap.put("ownerdetails", houseGetter.getOwnerdetails());
        extractedmap.put("bhkorapartment", houseGetter.getBhkorapartment());
        extractedmap.put("initialamount", houseGetter.getInitialamount());
        extractedmap.put("postedby", houseGetter.getPostedby());
        extractedmap.put("propertytype", houseGetter.getPropertytype());

        return extractedmap;

    }

    /**
     * Same layout as details2MapForBookings, with the admin booked-details record supplying zone
     * as "location", area, and house id as "id".
     */
    public HashMap<String,Object> details2MapForBookingsAdmin(HouseGetter houseGetter, BookedDetailsGetter bookedDetailsGetter){
        extractedmap.put("location", bookedDetailsGetter.getZone());
        extractedmap.put("area", bookedDetailsGetter.getArea());
        extractedmap.put("id", bookedDetailsGetter.getHouseid());
        extractedmap.put("image", houseGetter.getImage());
        extractedmap.put("street", houseGetter.getStreet());
        extractedmap.put("price", houseGetter.getPrice());
        extractedmap.put("address", houseGetter.getAddress());
        extractedmap.put("amenities", houseGetter.getAmenities());
        extractedmap.put("noofbeds", houseGetter.getTotalnumberofbeds());
        extractedmap.put("multipleimage", houseGetter.getMultipleimage());
        extractedmap.put("pincode", houseGetter.getPincode());
        extractedmap.put("latitude", houseGetter.getLatitude());
        extractedmap.put("longitude", houseGetter.getLongitude());
        extractedmap.put("tenanttype", houseGetter.getTenanttype());
        extractedmap.put("deposit", houseGetter.getDeposit());
        extractedmap.put("noofBhk", houseGetter.getNoofBhk());
        extractedmap.put("totalnumberofbedsnow", houseGetter.getTotalnumberofbedsnow());
        extractedmap.put("size", houseGetter.getSize());
        extractedmap.put("bedNPriceDetails", houseGetter.getBedNPriceDetails());
        extractedmap.put("roomtype", houseGetter.getRoomtype());
        extractedmap.put("ownerdetails", houseGetter.getOwnerdetails());
        extractedmap.put("bhkorapartment", houseGetter.getBhkorapartment());
        extractedmap.put("initialamount", houseGetter.getInitialamount());
        extractedmap.put("postedby", houseGetter.getPostedby());
        extractedmap.put("propertytype", houseGetter.getPropertytype());

        return extractedmap;

    }

    /**
     * Same layout as details2MapForBookings, with the scheduled-visit record supplying zone as
     * "location", area, and house id as "id". The other 22 keys come from the house.
     */
    public HashMap<String,Object> details2MapForScheduledVisit(HouseGetter houseGetter, ScheduledVisitGetter scheduledVisitGetter){
        extractedmap.put("location", scheduledVisitGetter.getZone());
        extractedmap.put("area", scheduledVisitGetter.getArea());
        extractedmap.put("id", scheduledVisitGetter.getHouseid());
        extractedmap.put("image", houseGetter.getImage());
        extractedmap.put("street", houseGetter.getStreet());
        extractedmap.put("price", houseGetter.getPrice());
        extractedmap.put("address", houseGetter.getAddress());
        extractedmap.put("amenities", houseGetter.getAmenities());
        extractedmap.put("noofbeds", houseGetter.getTotalnumberofbeds());
        extractedmap.put("multipleimage", houseGetter.getMultipleimage());
        extractedmap.put("pincode", houseGetter.getPincode());
        extractedmap.put("latitude", houseGetter.getLatitude());
        extractedmap.put("longitude", houseGetter.getLongitude());
        extractedmap.put("tenanttype", houseGetter.getTenanttype());
        extractedmap.put("deposit", houseGetter.getDeposit());
        extractedmap.put("noofBhk", houseGetter.getNoofBhk());
        extractedmap.put("totalnumberofbedsnow", houseGetter.getTotalnumberofbedsnow());
        extractedmap.put("size", houseGetter.getSize());
        extractedmap.put("bedNPriceDetails", houseGetter.getBedNPriceDetails());
        extractedmap.put("roomtype", houseGetter.getRoomtype());
        extractedmap.put("ownerdetails", houseGetter.getOwnerdetails());
        extractedmap.put("bhkorapartment", houseGetter.getBhkorapartment());
        extractedmap.put("initialamount", houseGetter.getInitialamount());
        extractedmap.put("postedby", houseGetter.getPostedby());
        extractedmap.put("propertytype", houseGetter.getPropertytype());

        return extractedmap;

    }


    /**
     * Copies entries from a map built by a details2Map method into a new map, so the result is not
     * changed by later calls that overwrite the shared field map. A key missing from the source
     * gives a null value instead of an error. "noofbeds" is renamed to "totalnumberofbeds" here,
     * and "deviceid" is not carried over.
     */
    public HashMap<String,Object> completeDetails2Map(HashMap<String,Object> hashMap, long cleaningcharges, long cook,
                                                      long wifi, long water,
                                                      long electricity, long dth){
        HashMap<String, Object> passinghouseContainer = new HashMap<>();
        passinghouseContainer.put("amenities", hashMap.get("amenities"));
        passinghouseContainer.put("totalnumberofbeds", hashMap.get("noofbeds"));
        passinghouseContainer.put("deposit", hashMap.get("deposit"));
        passinghouseContainer.put("area", hashMap.get("area"));
        passinghouseContainer.put("location", hashMap.get("location"));
        passinghouseContainer.put("totalnumberofbedsnow", hashMap.get("totalnumberofbedsnow"));
        // String concatenation appends the unit, so a size of 1200 becomes "1200 sqft". An absent
        // or null size becomes "null sqft" rather than null, so consumers never see a null here.
        passinghouseContainer.put("size", hashMap.get("size") + " sqft");
        passinghouseContainer.put("roomtype", hashMap.get("roomtype"));
        passinghouseContainer.put("tenanttype", hashMap.get("tenanttype"));
        passinghouseContainer.put("noofBhk", hashMap.get("noofBhk"));
        // The six charge arguments are autoboxed to Long and stored as given, with no summing or
        // range check, under keys ending in "breakdown". A charge of 0 is kept as 0.
        passinghouseContainer.put("cleaningbreakdown", cleaningcharges);
        passinghouseContainer.put("cookbreakdown", cook);
        passinghouseContainer.put("dthbreakdown", dth);
        passinghouseContainer.put("electricitybreakdown", electricity);
        passinghouseContainer.put("waterbreakdown", water);
        passinghouseContainer.put("wifibreakdown", wifi);
        passinghouseContainer.put("bhkorapartment", hashMap.get("bhkorapartment"));
        passinghouseContainer.put("id", hashMap.get("id"));
        passinghouseContainer.put("image", hashMap.get("image"));
        passinghouseContainer.put("price", hashMap.get("price"));
        passinghouseContainer.put("street", hashMap.get("street"));
        passinghouseContainer.put("pincode", hashMap.get("pincode"));
        passinghouseContainer.put("address", hashMap.get("address"));
        passinghouseContainer.put("latitude", hashMap.get("latitude"));
        passinghouseContainer.put("longitude", hashMap.get("longitude"));
        passinghouseContainer.put("multipleimage",hashMap.get("multipleimage"));
        passinghouseContainer.put("ownerdetails", hashMap.get("ownerdetails"));
        passinghouseContainer.put("bedNPriceDetails", hashMap.get("bedNPriceDetails"));
        passinghouseContainer.put("initialamount", hashMap.get("initialamount"));
        passinghouseContainer.put("postedby", hashMap.get("postedby"));
        passinghouseContainer.put("propertytype", hashMap.get("propertytype"));

        return passinghouseContainer;

    }
}
