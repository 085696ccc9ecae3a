/*
 * Holds fixed stocking and water values for fifteen fish species. Each species has its own private
 * method, which returns a new twelve-slot String array in the order given by the comment at the
 * top of the class. Every method fills the array from twelve locals, so a value's slot depends
 * only on its position in the array literal. Values are text with a dot as the decimal mark. In
 * every array each minimum is at or below its paired maximum, for the pairs of slots 0 and 1, 4
 * and 5, 6 and 7, 8 and 9, and 10 and 11 where these are set.
 */
package ml.intlfree.aquariumrechner;

public class FischeBeduerfnisse {
    /*
    Fischarten
    Format:
    0. Fischanzahl Minimum, 1. Fischanzahl Maximum, 2. Aquarium Minimum,
    3. Liter Minimum, 4. Minimale Temperatur, 5. Maximale Temperatur,
    6. Minimaler ph Wert, 7. Maximaler ph Wert, 8. Minimale Gesamthaerte,
    9. Maximale Gesamthaerte, 10. Minimale Karbonathaerte, 11. Maximale Karbonathaerte
     */

    private String[] abrufenZwergfadenfisch() {
        // Every slot holds a whole number here. Other species use dotted fractions, so a caller
        // that handles all species needs Double.parseDouble rather than Integer.parseInt.
        String strFischanzahlMin = "2";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "24";
        String strTmax = "30";
        String strPhMin = "6";
        String strPhMax = "8";
        String strGhMin = "0";
        String strGhMax = "15";
        String strKhMin = "0";
        String strKhMax = "8";

        // The literal's order is the slot order from the header comment. Moving a local here moves
        // its value to another index.
        String[] zwergfadenfisch = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        // Each call builds a new array, so a caller may change the returned slots without
        // affecting later calls.
        return zwergfadenfisch;
    }

    private String[] abrufenSterbasPanzerwels() {
        // pH uses fractions ("6.5" to "7.5"). Slots 10 and 11 are null, so a caller must check for
        // null before parsing, or Double.parseDouble throws a NullPointerException.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "22";
        String strTmax = "26";
        String strPhMin = "6.5";
        String strPhMax = "7.5";
        String strGhMin = "5";
        String strGhMax = "12";
        String strKhMin = null;
        String strKhMax = null;

        String[] sterbaspanzerwels = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return sterbaspanzerwels;
    }

    private String[] abrufenZebrabaerbling() {
        // Slots 10 and 11 are null. Values must be compared after parsing, because as text "5"
        // sorts after "25".
        String strFischanzahlMin = "10";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "18";
        String strTmax = "28";
        String strPhMin = "6";
        String strPhMax = "8";
        String strGhMin = "5";
        String strGhMax = "25";
        String strKhMin = null;
        String strKhMax = null;

        String[] zebrabaerbling = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return zebrabaerbling;
    }

    private String[] abrufenSchmetterlingsbuntbarsch() {
        // All twelve slots are set, with slots 10 and 11 at "0" and "4"; the pH pair is "5" to
        // "7".
        String strFischanzahlMin = "2";
        String strFischanzahlMax = "60";
        String strAquariumMin = "30";
        String strLiterMin = "54";
        String strTmin = "26";
        String strTmax = "30";
        String strPhMin = "5";
        String strPhMax = "7";
        String strGhMin = "0";
        String strGhMax = "7";
        String strKhMin = "0";
        String strKhMax = "4";

        String[] schmetterlingsbuntbarsch = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return schmetterlingsbuntbarsch;
    }

    private String[] abrufenRoterNeon() {
        // All slots are set. The pH maximum is the fraction "6.5", and slots 10 and 11 are "0" to
        // "2".
        String strFischanzahlMin = "10";
        String strFischanzahlMax = "60";
        String strAquariumMin = "30";
        String strLiterMin = "54";
        String strTmin = "24";
        String strTmax = "30";
        String strPhMin = "5";
        String strPhMax = "6.5";
        String strGhMin = "0";
        String strGhMax = "5";
        String strKhMin = "0";
        String strKhMax = "2";

        String[] rotneon = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return rotneon;
    }

    private String[] abrufenNeonsalmler() {
        // All slots are set, with whole numbers only. Slots 2 and 3 hold "30" and "54", the same
        // pair as the previous species.
        String strFischanzahlMin = "10";
        String strFischanzahlMax = "60";
        String strAquariumMin = "30";
        String strLiterMin = "54";
        String strTmin = "20";
        String strTmax = "28";
        String strPhMin = "5";
        String strPhMax = "7";
        String strGhMin = "0";
        String strGhMax = "10";
        String strKhMin = "0";
        String strKhMax = "4";

        String[] neonsalmler = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return neonsalmler;
    }

    private String[] abrufenGuppy() {
        // Slots 10 and 11 are null. The pH maximum "8.5" needs a floating-point parse.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "60";
        String strAquariumMin = "30";
        String strLiterMin = "54";
        String strTmin = "18";
        String strTmax = "30";
        String strPhMin = "6";
        String strPhMax = "8.5";
        String strGhMin = "10";
        String strGhMax = "30";
        String strKhMin = null;
        String strKhMax = null;

        String[] guppy = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return guppy;
    }

    private String[] abrufenBlackMolly() {
        // Slots 10 and 11 are null. The GH minimum "12" would sort before "5" as text, so compare
        // parsed values.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "25";
        String strTmax = "30";
        String strPhMin = "6";
        String strPhMax = "8";
        String strGhMin = "12";
        String strGhMax = "30";
        String strKhMin = null;
        String strKhMax = null;

        String[] blackmolly = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return blackmolly;
    }

    private String[] abrufenAltumSkalar() {
        // Slots 2 and 3 hold "70" and "480", the largest values in those slots in this class. The
        // pH minimum "5.8" is a fraction.
        String strFischanzahlMin = "6";
        String strFischanzahlMax = "120";
        String strAquariumMin = "70";
        String strLiterMin = "480";
        String strTmin = "26";
        String strTmax = "30";
        String strPhMin = "5.8";
        String strPhMax = "6.5";
        String strGhMin = "3";
        String strGhMax = "10";
        String strKhMin = "0";
        String strKhMax = "7";

        String[] altumskalar = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return altumskalar;
    }

    private String[] abrufenSumatrabarbe() {
        // All twelve slots are set, with whole numbers only. Slots 10 and 11 are "0" to "10".
        String strFischanzahlMin = "10";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "21";
        String strTmax = "28";
        String strPhMin = "6";
        String strPhMax = "8";
        String strGhMin = "0";
        String strGhMax = "20";
        String strKhMin = "0";
        String strKhMax = "10";

        String[] sumatrabarbe = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return sumatrabarbe;
    }

    private String[] abrufenDiskus() {
        // Slots 10 and 11 are "3" to "4", one of only two species here with a KH minimum above
        // zero. Slots 2 and 3 match the next species.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "120";
        String strAquariumMin = "50";
        String strLiterMin = "300";
        String strTmin = "26";
        String strTmax = "30";
        String strPhMin = "5";
        String strPhMax = "7";
        String strGhMin = "2";
        String strGhMax = "10";
        String strKhMin = "3";
        String strKhMax = "4";

        String[] diskus = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return diskus;
    }

    private String[] abrufenEchterDiskus() {
        // The GH and KH maximums "0.2" and "0.1" and the pH range "3.5" to "7.4" are all
        // fractions, so Integer.parseInt would throw a NumberFormatException on them.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "120";
        String strAquariumMin = "50";
        String strLiterMin = "300";
        String strTmin = "24";
        String strTmax = "30";
        String strPhMin = "3.5";
        String strPhMax = "7.4";
        String strGhMin = "0";
        String strGhMax = "0.2";
        String strKhMin = "0";
        String strKhMax = "0.1";

        String[] echterdiskus = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return echterdiskus;
    }

    private String[] abrufenKeilfleckbaerbling() {
        // Slots 10 and 11 are null. The pH range is "6.5" to "7", a fraction against a whole
        // number.
        String strFischanzahlMin = "10";
        String strFischanzahlMax = "80";
        String strAquariumMin = "30";
        String strLiterMin = "112";
        String strTmin = "22";
        String strTmax = "28";
        String strPhMin = "6.5";
        String strPhMax = "7";
        String strGhMin = "5";
        String strGhMax = "10";
        String strKhMin = null;
        String strKhMax = null;

        String[] keilfleckbaerbling = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return keilfleckbaerbling;
    }

    private String[] abrufenSchwerttraeger() {
        // This is the only species with "40" in slot 2 and "160" in slot 3. Slots 10 and 11 are
        // null.
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "100";
        String strAquariumMin = "40";
        String strLiterMin = "160";
        String strTmin = "22";
        String strTmax = "28";
        String strPhMin = "6.5";
        String strPhMax = "8.5";
        String strGhMin = "10";
        String strGhMax = "30";
        String strKhMin = null;
        String strKhMax = null;

        String[] schwerttraeger = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return schwerttraeger;
    }

    private String[] abrufenPlaty() {
        // Slots 10 and 11 are "5" to "20". The pH range starts at the whole number "7" and ends at
        // the fraction "8.5".
        String strFischanzahlMin = "5";
        String strFischanzahlMax = "60";
        String strAquariumMin = "30";
        String strLiterMin = "54";
        String strTmin = "18";
        String strTmax = "28";
        String strPhMin = "7";
        String strPhMax = "8.5";
        String strGhMin = "5";
        String strGhMax = "25";
        String strKhMin = "5";
        String strKhMax = "20";

        String[] platy = {strFischanzahlMin, strFischanzahlMax, strAquariumMin, strLiterMin, strTmin, strTmax, strPhMin, strPhMax, strGhMin, strGhMax, strKhMin, strKhMax};

        return platy;
    }
}
