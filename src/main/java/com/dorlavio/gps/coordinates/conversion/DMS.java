package com.dorlavio.gps.coordinates.conversion;

import android.location.Location;
import android.util.Log;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Converts between decimal degrees and degree°minute'second" strings ending in a hemisphere
 * letter.
 */
public class DMS {
    public DMS() {
        super();
    }

    /* this class converts decimal coordinates to DMS format and also vice versa */
    public double DMStoLatLon(int degrees, int minutes, double seconds, String dir)
    {

        // Example: 40, 26, 46.0 gives 40 + 0.433333 + 0.012778 = 40.446111.
        double decimal=Math.abs(degrees)+(double)minutes/60+seconds/(60*60);
        // zero degrees keeps a positive sign so minutes and seconds are not lost
        decimal=(degrees<0?-1:1)*decimal;
        // A direction of S or W makes the result negative; any other letter leaves the sign as is.
        if(dir.equals("S")||dir.equals("W"))
        {
            decimal=decimal*-1;
        }

        Log.e("DMSaDecimal",decimal+"");
        // plain digits, so that a value under 0.001 is not cut before its exponent
        String decimalText=BigDecimal.valueOf(decimal).toPlainString();
        // truncate to at most six decimal places
        int fractionLength=decimalText.length()-decimalText.indexOf(".");
        // fractionLength counts the dot, so 7 or more means over six decimals; the cut keeps the dot
        // plus six digits, without rounding.
        if(fractionLength>=7){
            decimal=  Double.parseDouble(decimalText.substring(0,decimalText.indexOf(".")+7));
        }else{
            decimal=  Double.parseDouble(decimalText);
        }
        return decimal;
    }

    public double DMStoLatLonConvert(String dms) throws ParseException {
        String[] parts = SepareteDMS(dms,1);
        // US locale so seconds parse with a dot as decimal separator whatever the device locale.
        NumberFormat format=NumberFormat.getInstance(Locale.US);
        Number seconds=format.parse(parts[2]);
        double decimal=DMStoLatLon(Integer.parseInt(parts[0]),Integer.parseInt(parts[1]),seconds.doubleValue(),parts[3]);
        Log.e("DMSException",decimal+"");
        return decimal;
    }
    public String[] SepareteDMS(String dms,int type){

        String	TempDegreeLat = null;
        String	TempMinuteLat = null;
        String	TempSecondLat = null;
        if(type==1||type==2) {
            // Any type other than 1 or 2 leaves all three parts null.
            TempDegreeLat = dms.substring(0, dms.indexOf("\u00b0"));
            TempMinuteLat = dms.substring(dms.indexOf("\u00b0") + 1, dms.indexOf("'"));

            // Seconds end three characters before the end of the string (the closing quote,
            // letter and space that latLon2DMS1 writes); the direction is the last non-blank
            // character.
            TempSecondLat= dms.substring(dms.indexOf("'")+1,dms.length()-3);


        }

        String[] parts=new String[4];

        String Dir =dms.trim().substring(dms.trim().length()-1);
        Log.e("SeparararDMS",TempDegreeLat+" - "+TempMinuteLat+" - "+TempSecondLat+" - "+Dir);
        parts[0] = TempDegreeLat;
        parts[1] = TempMinuteLat;
        parts[2] = ""+TempSecondLat;
        parts[3]=Dir;
        return parts;
    }

    public String latLon2DMS(double latitude, double longitude) {
        StringBuilder sb = new StringBuilder();
        // Absolute value is formatted, so the hemisphere comes only from the letter; seconds are
        // cut to six characters, e.g. "46.12345" to "46.123".
        String[] array = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        sb.append(array[0]).append("\u00b0").append(array[1]).append("'")
                .append(array[2].length()>6?array[2].substring(0, 6): array[2])
                .append("\"").append(latitude<0?"S ":"N ").append(" ");
        array = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");
        sb.append(array[0]).append("\u00b0")
                .append(array[1]).append("'")
                .append(array[2].length()>6?array[2].substring(0, 6):array[2])
                .append("\"").append(longitude<0?"W ":"E ");
        return sb.toString();
    }


    public String latLon2DMS1(double latitude) {
        StringBuilder sb = new StringBuilder();
        String[] array = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        sb.append(array[0]).append("\u00b0").append(array[1]).append("'")
                .append(array[2].length()>6?array[2].substring(0, 6): array[2])
                .append("\"").append(latitude<0?"S ":"N ");
        return sb.toString();
    }
    public String latLon2DMS2(double longitude) {
        StringBuilder sb = new StringBuilder();
        String[] array = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");
        sb.append(array[0]).append("\u00b0")
                .append(array[1]).append("'")
                .append(array[2].length()>6?array[2].substring(0, 6):array[2])
                .append("\"").append(longitude<0?"W ":"E ");
        return sb.toString();
    }

}
