/*
 * A fixed table from two-letter uppercase codes to coordinate pairs, built once when the class is
 * first initialized. rotateToCountry upper-cases the network country ISO, reads the matching
 * entry's latitude and longitude, and moves the map camera there at zoom 1. A code with no entry
 * gives a null lookup, which rotateToCountry catches, so the camera stays where it was.
 */
package com.dorlavio.gps.coordinates.common;

import com.dorlavio.gps.coordinates.models.CustomLatLng;

import java.util.HashMap;

public class Countries {
    /**
     * Only the reference is final. The HashMap is still mutable, so a put or remove made anywhere
     * changes every later lookup.
     */
    public static final HashMap<String, CustomLatLng> COUNTRY_ISOS;

    static {
        // Double-brace initialization creates an anonymous HashMap subclass whose instance
        // initializer runs every put below inside its constructor. The map is therefore full
        // before it is assigned to the field.
        COUNTRY_ISOS = new HashMap<String, CustomLatLng>() {
            {
                // Keys must be uppercase to match the upper-cased network code, because a
                // lowercase key would never be found. A repeated key would silently replace the
                // earlier entry rather than add a second one.
                put("AD", new CustomLatLng(42.546245, 1.601554));
                put("AE", new CustomLatLng(23.424076, 53.847818));
                put("AF", new CustomLatLng(33.93911, 67.709953));
                put("AG", new CustomLatLng(17.060816, -61.796428));
                put("AI", new CustomLatLng(18.220554, -63.068615));
                put("AL", new CustomLatLng(41.153332, 20.168331));
                put("AM", new CustomLatLng(40.069099, 45.038189));
                put("AN", new CustomLatLng(12.226079, -69.060087));
                put("AO", new CustomLatLng(-11.202692, 17.873887));
                // Negative values in either position are stored unchanged, and rotateToCountry
                // hands them straight to a LatLng.
                put("AQ", new CustomLatLng(-75.250973, -0.071389));
                put("AR", new CustomLatLng(-38.416097, -63.616672));
                put("AS", new CustomLatLng(-14.270972, -170.132217));
                put("AT", new CustomLatLng(47.516231, 14.550072));
                put("AU", new CustomLatLng(-25.274398, 133.775136));
                put("AW", new CustomLatLng(12.52111, -69.968338));
                put("AZ", new CustomLatLng(40.143105, 47.576927));
                put("BA", new CustomLatLng(43.915886, 17.679076));
                put("BB", new CustomLatLng(13.193887, -59.543198));
                put("BD", new CustomLatLng(23.684994, 90.356331));
                put("BE", new CustomLatLng(50.503887, 4.469936));
                put("BF", new CustomLatLng(12.238333, -1.561593));
                put("BG", new CustomLatLng(42.733883, 25.48583));
                put("BH", new CustomLatLng(25.930414, 50.637772));
                put("BI", new CustomLatLng(-3.373056, 29.918886));
                put("BJ", new CustomLatLng(9.30769, 2.315834));
                put("BM", new CustomLatLng(32.321384, -64.75737));
                put("BN", new CustomLatLng(4.535277, 114.727669));
                put("BO", new CustomLatLng(-16.290154, -63.588653));
                put("BR", new CustomLatLng(-14.235004, -51.92528));
                put("BS", new CustomLatLng(25.03428, -77.39628));
                put("BT", new CustomLatLng(27.514162, 90.433601));
                put("BV", new CustomLatLng(-54.423199, 3.413194));
                put("BW", new CustomLatLng(-22.328474, 24.684866));
                put("BY", new CustomLatLng(53.709807, 27.953389));
                put("BZ", new CustomLatLng(17.189877, -88.49765));
                // rotateToCountry finds entries purely by key string, so adding a put with a new
                // uppercase key makes that code usable there without changing the method.
                put("CA", new CustomLatLng(56.130366, -106.346771));
                put("CC", new CustomLatLng(-12.164165, 96.870956));
                put("CD", new CustomLatLng(-4.038333, 21.758664));
                put("CF", new CustomLatLng(6.611111, 20.939444));
                put("CG", new CustomLatLng(-0.228021, 15.827659));
                put("CH", new CustomLatLng(46.818188, 8.227512));
                put("CI", new CustomLatLng(7.539989, -5.54708));
                put("CK", new CustomLatLng(-21.236736, -159.777671));
                put("CL", new CustomLatLng(-35.675147, -71.542969));
                put("CM", new CustomLatLng(7.369722, 12.354722));
                put("CN", new CustomLatLng(35.86166, 104.195397));
                put("CO", new CustomLatLng(4.570868, -74.297333));
                put("CR", new CustomLatLng(9.748917, -83.753428));
                put("CU", new CustomLatLng(21.521757, -77.781167));
                put("CV", new CustomLatLng(16.002082, -24.013197));
                put("CX", new CustomLatLng(-10.447525, 105.690449));
                put("CY", new CustomLatLng(35.126413, 33.429859));
                put("CZ", new CustomLatLng(49.817492, 15.472962));
                // Trace: a network ISO of "de" is upper-cased to "DE" and finds this entry. Its
                // two values become a LatLng, and the camera jumps there at zoom 1.
                put("DE", new CustomLatLng(51.165691, 10.451526));
                put("DJ", new CustomLatLng(11.825138, 42.590275));
                put("DK", new CustomLatLng(56.26392, 9.501785));
                put("DM", new CustomLatLng(15.414999, -61.370976));
                put("DO", new CustomLatLng(18.735693, -70.162651));
                put("DZ", new CustomLatLng(28.033886, 1.659626));
                put("EC", new CustomLatLng(-1.831239, -78.183406));
                put("EE", new CustomLatLng(58.595272, 25.013607));
                put("EG", new CustomLatLng(26.820553, 30.802498));
                put("EH", new CustomLatLng(24.215527, -12.885834));
                put("ER", new CustomLatLng(15.179384, 39.782334));
                put("ES", new CustomLatLng(40.463667, -3.74922));
                put("ET", new CustomLatLng(9.145, 40.489673));
                put("FI", new CustomLatLng(61.92411, 25.748151));
                // Across all entries, the first values run from -75.250973 (AQ) to 77.553604 (SJ).
                // The second values run from -177.156097 (WF) to 179.414413 (FJ). LatLng clamps
                // latitude to -90..90 and wraps longitude into -180..180, so values outside those
                // bounds would not land where written.
                put("FJ", new CustomLatLng(-16.578193, 179.414413));
                put("FK", new CustomLatLng(-51.796253, -59.523613));
                put("FM", new CustomLatLng(7.425554, 150.550812));
                put("FO", new CustomLatLng(61.892635, -6.911806));
                put("FR", new CustomLatLng(46.227638, 2.213749));
                put("GA", new CustomLatLng(-0.803689, 11.609444));
                put("GB", new CustomLatLng(55.378051, -3.435973));
                put("GD", new CustomLatLng(12.262776, -61.604171));
                put("GE", new CustomLatLng(42.315407, 43.356892));
                put("GF", new CustomLatLng(3.933889, -53.125782));
                put("GG", new CustomLatLng(49.465691, -2.585278));
                put("GH", new CustomLatLng(7.946527, -1.023194));
                put("GI", new CustomLatLng(36.137741, -5.345374));
                put("GL", new CustomLatLng(71.706936, -42.604303));
                put("GM", new CustomLatLng(13.443182, -15.310139));
                put("GN", new CustomLatLng(9.945587, -9.696645));
                put("GP", new CustomLatLng(16.995971, -62.067641));
                put("GQ", new CustomLatLng(1.650801, 10.267895));
                put("GR", new CustomLatLng(39.074208, 21.824312));
                put("GS", new CustomLatLng(-54.429579, -36.587909));
                put("GT", new CustomLatLng(15.783471, -90.230759));
                put("GU", new CustomLatLng(13.444304, 144.793731));
                put("GW", new CustomLatLng(11.803749, -15.180413));
                put("GY", new CustomLatLng(4.860416, -58.93018));
                put("GZ", new CustomLatLng(31.354676, 34.308825));
                put("HK", new CustomLatLng(22.396428, 114.109497));
                put("HM", new CustomLatLng(-53.08181, 73.504158));
                put("HN", new CustomLatLng(15.199999, -86.241905));
                // The literals need not share a precision: this entry has one decimal place while
                // most have six, and lookups and camera moves treat them the same.
                put("HR", new CustomLatLng(45.1, 15.2));
                put("HT", new CustomLatLng(18.971187, -72.285215));
                put("HU", new CustomLatLng(47.162494, 19.503304));
                put("ID", new CustomLatLng(-0.789275, 113.921327));
                put("IE", new CustomLatLng(53.41291, -8.24389));
                put("IL", new CustomLatLng(31.046051, 34.851612));
                put("IM", new CustomLatLng(54.236107, -4.548056));
                put("IN", new CustomLatLng(20.593684, 78.96288));
                put("IO", new CustomLatLng(-6.343194, 71.876519));
                put("IQ", new CustomLatLng(33.223191, 43.679291));
                put("IR", new CustomLatLng(32.427908, 53.688046));
                put("IS", new CustomLatLng(64.963051, -19.020835));
                put("IT", new CustomLatLng(41.87194, 12.56738));
                put("JE", new CustomLatLng(49.214439, -2.13125));
                put("JM", new CustomLatLng(18.109581, -77.297508));
                put("JO", new CustomLatLng(30.585164, 36.238414));
                put("JP", new CustomLatLng(36.204824, 138.252924));
                put("KE", new CustomLatLng(-0.023559, 37.906193));
                put("KG", new CustomLatLng(41.20438, 74.766098));
                put("KH", new CustomLatLng(12.565679, 104.990963));
                put("KI", new CustomLatLng(-3.370417, -168.734039));
                put("KM", new CustomLatLng(-11.875001, 43.872219));
                put("KN", new CustomLatLng(17.357822, -62.782998));
                put("KP", new CustomLatLng(40.339852, 127.510093));
                put("KR", new CustomLatLng(35.907757, 127.766922));
                put("KW", new CustomLatLng(29.31166, 47.481766));
                put("KY", new CustomLatLng(19.513469, -80.566956));
                put("KZ", new CustomLatLng(48.019573, 66.923684));
                put("LA", new CustomLatLng(19.85627, 102.495496));
                put("LB", new CustomLatLng(33.854721, 35.862285));
                put("LC", new CustomLatLng(13.909444, -60.978893));
                put("LI", new CustomLatLng(47.166, 9.555373));
                put("LK", new CustomLatLng(7.873054, 80.771797));
                put("LR", new CustomLatLng(6.428055, -9.429499));
                put("LS", new CustomLatLng(-29.609988, 28.233608));
                put("LT", new CustomLatLng(55.169438, 23.881275));
                put("LU", new CustomLatLng(49.815273, 6.129583));
                put("LV", new CustomLatLng(56.879635, 24.603189));
                put("LY", new CustomLatLng(26.3351, 17.228331));
                put("MA", new CustomLatLng(31.791702, -7.09262));
                put("MC", new CustomLatLng(43.750298, 7.412841));
                // Lookups hash the key string, so finding an entry costs about the same whatever
                // position its put has in this list.
                put("MD", new CustomLatLng(47.411631, 28.369885));
                put("ME", new CustomLatLng(42.708678, 19.37439));
                put("MG", new CustomLatLng(-18.766947, 46.869107));
                put("MH", new CustomLatLng(7.131474, 171.184478));
                put("MK", new CustomLatLng(41.608635, 21.745275));
                put("ML", new CustomLatLng(17.570692, -3.996166));
                put("MM", new CustomLatLng(21.913965, 95.956223));
                put("MN", new CustomLatLng(46.862496, 103.846656));
                put("MO", new CustomLatLng(22.198745, 113.543873));
                put("MP", new CustomLatLng(17.33083, 145.38469));
                put("MQ", new CustomLatLng(14.641528, -61.024174));
                put("MR", new CustomLatLng(21.00789, -10.940835));
                put("MS", new CustomLatLng(16.742498, -62.187366));
                put("MT", new CustomLatLng(35.937496, 14.375416));
                put("MU", new CustomLatLng(-20.348404, 57.552152));
                put("MV", new CustomLatLng(3.202778, 73.22068));
                put("MW", new CustomLatLng(-13.254308, 34.301525));
                put("MX", new CustomLatLng(23.634501, -102.552784));
                put("MY", new CustomLatLng(4.210484, 101.975766));
                put("MZ", new CustomLatLng(-18.665695, 35.529562));
                put("NA", new CustomLatLng(-22.95764, 18.49041));
                put("NC", new CustomLatLng(-20.904305, 165.618042));
                put("NE", new CustomLatLng(17.607789, 8.081666));
                put("NF", new CustomLatLng(-29.040835, 167.954712));
                put("NG", new CustomLatLng(9.081999, 8.675277));
                put("NI", new CustomLatLng(12.865416, -85.207229));
                put("NL", new CustomLatLng(52.132633, 5.291266));
                put("NO", new CustomLatLng(60.472024, 8.468946));
                put("NP", new CustomLatLng(28.394857, 84.124008));
                put("NR", new CustomLatLng(-0.522778, 166.931503));
                put("NU", new CustomLatLng(-19.054445, -169.867233));
                // Each put builds its own CustomLatLng, so all of these objects are created once
                // when the class initializes and then shared by every lookup.
                put("NZ", new CustomLatLng(-40.900557, 174.885971));
                put("OM", new CustomLatLng(21.512583, 55.923255));
                put("PA", new CustomLatLng(8.537981, -80.782127));
                put("PE", new CustomLatLng(-9.189967, -75.015152));
                put("PF", new CustomLatLng(-17.679742, -149.406843));
                put("PG", new CustomLatLng(-6.314993, 143.95555));
                put("PH", new CustomLatLng(12.879721, 121.774017));
                put("PK", new CustomLatLng(30.375321, 69.345116));
                put("PL", new CustomLatLng(51.919438, 19.145136));
                put("PM", new CustomLatLng(46.941936, -56.27111));
                put("PN", new CustomLatLng(-24.703615, -127.439308));
                put("PR", new CustomLatLng(18.220833, -66.590149));
                put("PS", new CustomLatLng(31.952162, 35.233154));
                put("PT", new CustomLatLng(39.399872, -8.224454));
                put("PW", new CustomLatLng(7.51498, 134.58252));
                put("PY", new CustomLatLng(-23.442503, -58.443832));
                put("QA", new CustomLatLng(25.354826, 51.183884));
                put("RE", new CustomLatLng(-21.115141, 55.536384));
                put("RO", new CustomLatLng(45.943161, 24.96676));
                put("RS", new CustomLatLng(44.016521, 21.005859));
                put("RU", new CustomLatLng(61.52401, 105.318756));
                put("RW", new CustomLatLng(-1.940278, 29.873888));
                put("SA", new CustomLatLng(23.885942, 45.079162));
                put("SB", new CustomLatLng(-9.64571, 160.156194));
                put("SC", new CustomLatLng(-4.679574, 55.491977));
                // No entry exists for "SS". A device reporting that code gets null from get, the
                // getLatitude call throws, and rotateToCountry's catch leaves the map unchanged.
                put("SD", new CustomLatLng(12.862807, 30.217636));
                put("SE", new CustomLatLng(60.128161, 18.643501));
                put("SG", new CustomLatLng(1.352083, 103.819836));
                put("SH", new CustomLatLng(-24.143474, -10.030696));
                put("SI", new CustomLatLng(46.151241, 14.995463));
                put("SJ", new CustomLatLng(77.553604, 23.670272));
                put("SK", new CustomLatLng(48.669026, 19.699024));
                put("SL", new CustomLatLng(8.460555, -11.779889));
                put("SM", new CustomLatLng(43.94236, 12.457777));
                put("SN", new CustomLatLng(14.497401, -14.452362));
                put("SO", new CustomLatLng(5.152149, 46.199616));
                put("SR", new CustomLatLng(3.919305, -56.027783));
                put("ST", new CustomLatLng(0.18636, 6.613081));
                put("SV", new CustomLatLng(13.794185, -88.89653));
                put("SY", new CustomLatLng(34.802075, 38.996815));
                put("SZ", new CustomLatLng(-26.522503, 31.465866));
                put("TC", new CustomLatLng(21.694025, -71.797928));
                put("TD", new CustomLatLng(15.454166, 18.732207));
                put("TF", new CustomLatLng(-49.280366, 69.348557));
                put("TG", new CustomLatLng(8.619543, 0.824782));
                put("TH", new CustomLatLng(15.870032, 100.992541));
                put("TJ", new CustomLatLng(38.861034, 71.276093));
                put("TK", new CustomLatLng(-8.967363, -171.855881));
                put("TL", new CustomLatLng(-8.874217, 125.727539));
                put("TM", new CustomLatLng(38.969719, 59.556278));
                put("TN", new CustomLatLng(33.886917, 9.537499));
                put("TO", new CustomLatLng(-21.178986, -175.198242));
                put("TR", new CustomLatLng(38.963745, 35.243322));
                put("TT", new CustomLatLng(10.691803, -61.222503));
                put("TV", new CustomLatLng(-7.109535, 177.64933));
                put("TW", new CustomLatLng(23.69781, 120.960515));
                put("TZ", new CustomLatLng(-6.369028, 34.888822));
                put("UA", new CustomLatLng(48.379433, 31.16558));
                put("UG", new CustomLatLng(1.373333, 32.290275));
                // Trace: a network ISO of "us" becomes "US", this entry is read twice (once for
                // each coordinate), and the camera moves to it with zoom level 1.
                put("US", new CustomLatLng(37.09024, -95.712891));
                put("UY", new CustomLatLng(-32.522779, -55.765835));
                put("UZ", new CustomLatLng(41.377491, 64.585262));
                put("VA", new CustomLatLng(41.902916, 12.453389));
                put("VC", new CustomLatLng(12.984305, -61.287228));
                put("VE", new CustomLatLng(6.42375, -66.58973));
                put("VG", new CustomLatLng(18.420695, -64.639968));
                put("VI", new CustomLatLng(18.335765, -64.896335));
                put("VN", new CustomLatLng(14.058324, 108.277199));
                put("VU", new CustomLatLng(-15.376706, 166.959158));
                put("WF", new CustomLatLng(-13.768752, -177.156097));
                put("WS", new CustomLatLng(-13.759029, -172.104629));
                // Keys are plain strings with no check against any official code list. Whatever
                // string the network reports, upper-cased, is looked up directly.
                put("XK", new CustomLatLng(42.602636, 20.902977));
                put("YE", new CustomLatLng(15.552727, 48.516388));
                put("YT", new CustomLatLng(-12.8275, 45.166244));
                put("ZA", new CustomLatLng(-30.559482, 22.937506));
                put("ZM", new CustomLatLng(-13.133897, 27.849332));
                // The 244 puts are in strictly ascending key order, so no key repeats and the map
                // ends with 244 entries. Inserting new keys in order keeps a duplicate easy to
                // spot.
                put("ZW", new CustomLatLng(-19.015438, 29.154857));
            }
        };
    }

    /**
     * Instances hold no state, and the table is reached only through the static field.
     */
    public Countries() {
    }
}
