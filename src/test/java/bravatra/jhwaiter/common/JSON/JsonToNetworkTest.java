/*
 * Runs every JsonToNetwork parser over a shared set of replies, looping through lists of method
 * references. The list parsers must give one map per element of "object", and the map parsers must
 * give the fields of "object". Every value becomes a string, except that JSON null stays null.
 * Missing, null, empty or wrongly typed objects, and even an empty reply, must give empty results
 * that can still be modified.
 */
package bravatra.jhwaiter.common.JSON;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parsers of the replies' "object": full, empty and null replies. */
public class JsonToNetworkTest {
    /**
     * Each of these takes the reply text and returns one string map per element of the "object"
     * array.
     */
    private static final List<Function<String, List<Map<String, String>>>> LISTS = Arrays.asList(
            JsonToNetwork::findDrivers, JsonToNetwork::loadDriverEvaluateList, JsonToNetwork::loadCallOfBills,
            JsonToNetwork::returnCacelOrLoseState, JsonToNetwork::loadAlreadyDealBill, JsonToNetwork::loadNoDealHisBill,
            JsonToNetwork::loadAppointment, JsonToNetwork::loadWithdrawRecord, JsonToNetwork::billShareCommission);
    /**
     * Each of these takes the reply text and returns the "object" fields as a string map.
     */
    private static final List<Function<String, Map<String, String>>> MAPS = Arrays.asList(
            JsonToNetwork::loadDealAndNodealsForWaiters, JsonToNetwork::loadAlreadyBilldetails,
            JsonToNetwork::loadNoDealBilldetails, JsonToNetwork::loadIsBindAccount, JsonToNetwork::loadWithdrawBill);

    @Test
    public void listParsersGiveOneMutableRowPerObject() {
        // The first element mixes a number, a string, a JSON null and a nested object to cover
        // every conversion.
        String reply = "{\"success\":1,\"message\":\"\",\"object\":[{\"id\":3,\"applyMoney\":12.5,\"driverName\":\"王师傅\","
                + "\"payTime\":null,\"pos\":{\"lat\":38}},{\"id\":20}]}";
        for (Function<String, List<Map<String, String>>> parser : LISTS) {
            List<Map<String, String>> rows = parser.apply(reply);
            assertEquals(2, rows.size());
            assertEquals("3", rows.get(0).get("id"));
            // Numbers keep their JSON text, so 12.5 becomes "12.5".
            assertEquals("12.5", rows.get(0).get("applyMoney"));
            assertEquals("王师傅", rows.get(0).get("driverName"));
            // JSON null becomes a missing value, not the text "null".
            assertNull(rows.get(0).get("payTime"));
            // A nested object is kept as its compact JSON text.
            assertEquals("{\"lat\":38}", rows.get(0).get("pos"));
            assertEquals("20", rows.get(1).get("id"));
            // Adding rows fails if a parser returned a list that cannot be modified.
            rows.addAll(parser.apply(reply));
            assertEquals(4, rows.size());
        }
    }

    @Test
    public void mapParsersGiveTheObjectsFields() {
        String reply = "{\"success\":1,\"object\":{\"state\":2,\"total\":3,\"restaurantAddr\":\"中山东路88号\","
                + "\"evaluate\":4.5,\"weChatAcount\":\"\"}}";
        for (Function<String, Map<String, String>> parser : MAPS) {
            Map<String, String> map = parser.apply(reply);
            assertEquals("2", map.get("state"));
            // An empty string field stays an empty string.
            assertEquals("", map.get("weChatAcount"));
            // Also checks that each returned map can be modified.
            map.put("extra", "1");
        }
        // These read single fields from "object", such as total 3 as "3".
        assertEquals("3", JsonToNetwork.loadCallBillsTotals(reply));
        assertEquals("中山东路88号", JsonToNetwork.loadRestaurantAddrre(reply));
        // Although typed as Map<String, Object>, the values are strings, so 4.5 comes back as
        // "4.5".
        Map<String, Object> driver = JsonToNetwork.getDriverInfromation(reply);
        assertEquals("4.5", driver.get("evaluate"));
        driver.put("extra", 1);
    }

    @Test
    public void emptyOrNullObjectsGiveEmptyMutableResults() {
        // Covers an empty reply, a failure reply without "object", a null object, an empty array,
        // an empty object, and a string where an object is expected.
        for (String reply : new String[]{"", "{\"success\":0,\"message\":\"失败\"}", "{\"success\":1,\"object\":null}",
                "{\"success\":1,\"object\":[]}", "{\"success\":1,\"object\":{}}", "{\"success\":1,\"object\":\"\"}"}) {
            for (Function<String, List<Map<String, String>>> parser : LISTS) {
                List<Map<String, String>> rows = parser.apply(reply);
                assertTrue(reply, rows.isEmpty());
                // Fills the empty result through the first list parser to prove that it can be
                // modified.
                rows.addAll(LISTS.get(0).apply("{\"object\":[{\"id\":1}]}"));
            }
            for (Function<String, Map<String, String>> parser : MAPS) {
                Map<String, String> map = parser.apply(reply);
                assertTrue(reply, map.isEmpty());
                map.put("id", "1");
            }
            // The single-field readers return null, not an empty string, when there is nothing to
            // read.
            assertNull(JsonToNetwork.loadCallBillsTotals(reply));
            assertNull(JsonToNetwork.loadRestaurantAddrre(reply));
            assertTrue(JsonToNetwork.getDriverInfromation(reply).isEmpty());
        }
    }
}
