/*
 * Converts aquarium measurements between units: temperature, weight, area, length, volume, amount
 * per volume, water hardness, and mg/l to mmol/l for dissolved substances. Every method is static
 * and keeps no state, so calls need no set-up, can come in any order, and can run on any thread.
 * Every conversion except the two temperature formulas multiplies its argument by one private
 * factor, stated as target units per one source unit. No method checks its input, so negative
 * values, NaN and infinities pass straight through the arithmetic.
 */
package ml.intlfree.aquariumrechner;

/**
 * Nothing in the class lists or looks up its methods. A new unit pair therefore needs only a
 * constant and a method that multiplies by it.
 */
public class Umrechnung {

    // Temperature
    public static double celsiusZuFahrenheit(double celsius) {
        // Scales by 1.8 (that is, 9/5) first and adds the 32-degree offset last, because the
        // offset must not be scaled. Example: 25 °C → 45 → 77 °F, and −40 °C maps to −40 °F. No
        // lower bound such as absolute zero is enforced.
        return celsius * 1.8 + 32.0;
    }

    /**
     * Undoes celsiusZuFahrenheit by removing the offset first and only then scaling by 5/9.
     * Example: 77 °F → 45 → 225 / 9 = 25 °C. Results match the forward formula only up to
     * floating-point rounding.
     */
    public static double fahrenheitZuCelsius(double fahrenheit) {
        return (fahrenheit - 32.0) * 5.0 / 9.0;
    }

    // Weight
    private static final double GEWICHT_KG_ZU_G = 1000;
    /**
     * The imperial weight factors rest on 1 lb = 0.45359237 kg, which appears both as that value
     * and as its reciprocal 2.2046226218487757. The gram rows are the same numbers scaled by 1000.
     */
    private static final double GEWICHT_KG_ZU_LB = 2.2046226218487757;
    /**
     * The kg-to-oz factor is 16 times the kg-to-lb factor, rounded to the digits shown.
     */
    private static final double GEWICHT_KG_ZU_OZ = 35.2739619496;
    private static final double GEWICHT_G_ZU_KG = 0.001;
    private static final double GEWICHT_G_ZU_LB = 0.00220462262185;
    private static final double GEWICHT_G_ZU_OZ = 0.0352739619496;
    private static final double GEWICHT_LB_ZU_KG = 0.45359237;
    private static final double GEWICHT_LB_ZU_G = 453.59237;
    /**
     * 16 and 0.0625 are powers of two, so both are exact in binary. An lb → oz → lb round trip
     * therefore returns an ordinary input unchanged.
     */
    private static final double GEWICHT_LB_ZU_OZ = 16;
    private static final double GEWICHT_OZ_ZU_KG = 0.028349523124662778;
    private static final double GEWICHT_OZ_ZU_G = 28.34952312466278;
    private static final double GEWICHT_OZ_ZU_LB = 0.0625;

    public static double gewichtKGzuG(double kg) {
        return kg * GEWICHT_KG_ZU_G;
    }

    /**
     * Example: a 10 kg bag → 10 × 2.2046226218487757 ≈ 22.046 lb.
     */
    public static double gewichtKGzuLB(double kg) {
        return kg * GEWICHT_KG_ZU_LB;
    }

    public static double gewichtKGzuOZ(double kg) {
        return kg * GEWICHT_KG_ZU_OZ;
    }

    /**
     * 0.001 has no exact binary form, so results can carry a tiny rounding error. Example: 250 g →
     * 0.25 kg.
     */
    public static double gewichtGzuKG(double g) {
        return g * GEWICHT_G_ZU_KG;
    }

    public static double gewichtGzuLB(double g) {
        return g * GEWICHT_G_ZU_LB;
    }

    public static double gewichtGzuOZ(double g) {
        return g * GEWICHT_G_ZU_OZ;
    }

    /**
     * Example: 2 lb → 907.18474 g.
     */
    public static double gewichtLBzuG(double lb) {
        return lb * GEWICHT_LB_ZU_G;
    }

    public static double gewichtLBzuKG(double lb) {
        return lb * GEWICHT_LB_ZU_KG;
    }

    public static double gewichtLBzuOZ(double lb) {
        return lb * GEWICHT_LB_ZU_OZ;
    }

    public static double gewichtOZzuG(double oz) {
        return oz * GEWICHT_OZ_ZU_G;
    }

    /**
     * Example: 16 oz → about 0.4536 kg, which agrees with gewichtLBzuKG(1) to within rounding.
     */
    public static double gewichtOZzuKG(double oz) {
        return oz * GEWICHT_OZ_ZU_KG;
    }

    /**
     * Example: 8 oz × 0.0625 = 0.5 lb, exact because the factor is a power of two.
     */
    public static double gewichtOZzuLB(double oz) {
        return oz * GEWICHT_OZ_ZU_LB;
    }

    // Area
    private static final double FLAECHE_M_2_ZU_SQ_FT = 10.76391041671;
    /**
     * The area factors are squared length factors: 6.4516 is 2.54², and the square-foot factor is
     * 0.3048² up to its last digits. Only the m² ↔ sq ft and cm² ↔ sq in pairs exist, so there is
     * no direct method from cm² to square feet.
     */
    private static final double FLAECHE_SQ_FT_ZU_M_2 = 0.0929030399999976;
    private static final double FLAECHE_CM_2_ZU_SQ_IN = 0.15500031000062;
    private static final double FLAECHE_SQ_IN_ZU_CM_2 = 6.4516;

    /**
     * Example: a 1.2 m² floor area → about 12.917 sq ft.
     */
    public static double flaecheM2zuSQFT(double m2) {
        return m2 * FLAECHE_M_2_ZU_SQ_FT;
    }

    public static double flaecheSQFTzuM2(double sqFt) {
        return sqFt * FLAECHE_SQ_FT_ZU_M_2;
    }

    /**
     * Example: 100 cm² × 0.15500031 ≈ 15.5 sq in. This factor is 1/6.4516, so flaecheSQINzuCM2
     * takes the value back to about 100.
     */
    public static double flaecheCM2zuSQIN(double cm2) {
        return cm2 * FLAECHE_CM_2_ZU_SQ_IN;
    }

    public static double flaecheSQINzuCM2(double sqIn) {
        return sqIn * FLAECHE_SQ_IN_ZU_CM_2;
    }

    // Length
    private static final double LAENGE_CM_ZU_M = 0.01;
    /**
     * The length factors rest on 1 in = 2.54 cm and 1 ft = 12 in. The metric rows are powers of
     * ten. Inch and foot factors that don't terminate are written out to about 16 digits.
     */
    private static final double LAENGE_CM_ZU_IN = 0.3937007874015748;
    private static final double LAENGE_CM_ZU_FT = 0.0328083989501312;
    private static final double LAENGE_CM_ZU_MM = 10;
    private static final double LAENGE_M_ZU_CM = 100;
    private static final double LAENGE_M_ZU_IN = 39.37007874015748;
    private static final double LAENGE_M_ZU_FT = 3.28083989501312;
    private static final double LAENGE_M_ZU_MM = 1000;
    private static final double LAENGE_IN_ZU_CM = 2.54;
    private static final double LAENGE_IN_ZU_M = 0.0254;
    /**
     * 0.0833333333333333 is 1/12 cut short, so 12 in gives a value just below 1 ft rather than
     * exactly 1. By contrast FT_ZU_IN is 12, which is exact.
     */
    private static final double LAENGE_IN_ZU_FT = 0.0833333333333333;
    private static final double LAENGE_IN_ZU_MM = 25.4;
    private static final double LAENGE_FT_ZU_CM = 30.48;
    private static final double LAENGE_FT_ZU_M = 0.3048;
    private static final double LAENGE_FT_ZU_IN = 12;
    private static final double LAENGE_FT_ZU_MM = 304.8;
    private static final double LAENGE_MM_ZU_CM = 0.1;
    private static final double LAENGE_MM_ZU_M = 0.001;
    private static final double LAENGE_MM_ZU_IN = 0.03937007874015748;
    private static final double LAENGE_MM_ZU_FT = 0.00328083989501312;

    /**
     * Example: a 120 cm tank length → 1.2 m, subject to the binary rounding of 0.01.
     */
    public static double laengeCMzuM(double cm) {
        return cm * LAENGE_CM_ZU_M;
    }

    /**
     * Example: 60 cm × 0.3937 ≈ 23.622 in.
     */
    public static double laengeCMzuIN(double cm) {
        return cm * LAENGE_CM_ZU_IN;
    }

    public static double laengeCMzuFT(double cm) {
        return cm * LAENGE_CM_ZU_FT;
    }

    public static double laengeCMzuMM(double cm) {
        return cm * LAENGE_CM_ZU_MM;
    }

    public static double laengeMzuCM(double m) {
        return m * LAENGE_M_ZU_CM;
    }

    public static double laengeMzuIN(double m) {
        return m * LAENGE_M_ZU_IN;
    }

    /**
     * Example: 1.5 m → about 4.921 ft.
     */
    public static double laengeMzuFT(double m) {
        return m * LAENGE_M_ZU_FT;
    }

    public static double laengeMzuMM(double m) {
        return m * LAENGE_M_ZU_MM;
    }

    public static double laengeINzuCM(double in) {
        return in * LAENGE_IN_ZU_CM;
    }

    public static double laengeINzuM(double in) {
        return in * LAENGE_IN_ZU_M;
    }

    public static double laengeINzuFT(double in) {
        return in * LAENGE_IN_ZU_FT;
    }

    public static double laengeINzuMM(double in) {
        return in * LAENGE_IN_ZU_MM;
    }

    /**
     * Example: 4 ft → 121.92 cm.
     */
    public static double laengeFTzuCM(double ft) {
        return ft * LAENGE_FT_ZU_CM;
    }

    public static double laengeFTzuM(double ft) {
        return ft * LAENGE_FT_ZU_M;
    }

    /**
     * Example: 2.5 ft → 30 in, exact because the factor is an integer.
     */
    public static double laengeFTzuIN(double ft) {
        return ft * LAENGE_FT_ZU_IN;
    }

    public static double laengeFTzuMM(double ft) {
        return ft * LAENGE_FT_ZU_MM;
    }

    public static double laengeMMzuCM(double mm) {
        return mm * LAENGE_MM_ZU_CM;
    }

    public static double laengeMMzuM(double mm) {
        return mm * LAENGE_MM_ZU_M;
    }

    /**
     * Example: a 6 mm glass pane → about 0.236 in.
     */
    public static double laengeMMzuIN(double mm) {
        return mm * LAENGE_MM_ZU_IN;
    }

    public static double laengeMMzuFT(double mm) {
        return mm * LAENGE_MM_ZU_FT;
    }

    // Volume
    private static final double VOLUMEN_L_ZU_GAL = 0.2641720523581484;
    /**
     * The volume factors rest on the 3.785411784-litre gallon, on 128 fl oz and 768 tsp per gallon
     * (hence 6 tsp per fl oz), and on 748.051948052 gallons per CCF. Each constant is target units
     * per one source unit.
     */
    private static final double VOLUMEN_L_ZU_M3 = 0.001;
    private static final double VOLUMEN_L_ZU_ML = 1000;
    private static final double VOLUMEN_L_ZU_FL_OZ = 33.8140225589;
    /**
     * Litres to teaspoons: 768 / 3.785411784 ≈ 202.884 tsp per litre.
     */
    private static final double VOLUMEN_L_ZU_TSP = 202.8841353536541;
    private static final double VOLUMEN_L_ZU_CCF = 0.000353146665722;
    private static final double VOLUMEN_GAL_ZU_L = 3.785411784;
    private static final double VOLUMEN_GAL_ZU_M3 = 0.003785411784;
    private static final double VOLUMEN_GAL_ZU_ML = 3785.411784;
    private static final double VOLUMEN_GAL_ZU_FL_OZ = 128;
    private static final double VOLUMEN_GAL_ZU_TSP = 768;
    /**
     * This factor is 1/748.051948052 rounded to 12 significant digits. A gallon → CCF → gallon
     * round trip therefore agrees with its input only to about that precision.
     */
    private static final double VOLUMEN_GAL_ZU_CCF = 0.00133680555556;
    private static final double VOLUMEN_M3_ZU_L = 1000;
    private static final double VOLUMEN_M3_ZU_GAL = 264.172051242;
    private static final double VOLUMEN_M3_ZU_ML = 1e6;
    private static final double VOLUMEN_M3_ZU_FL_OZ = 33814.0225589;
    private static final double VOLUMEN_M3_ZU_TSP = 202884.1353536541;
    private static final double VOLUMEN_M3_ZU_CCF = 0.353146665722;
    private static final double VOLUMEN_ML_ZU_L = 0.001;
    private static final double VOLUMEN_ML_ZU_GAL = 0.000264172051242;
    private static final double VOLUMEN_ML_ZU_M3 = 0.000001;
    private static final double VOLUMEN_ML_ZU_FL_OZ = 0.03381402255891948;
    private static final double VOLUMEN_ML_ZU_TSP = 0.2028841353536541;
    private static final double VOLUMEN_ML_ZU_CCF = 0.000000353146665722;
    private static final double VOLUMEN_TSP_ZU_L = 0.0049289216145716;
    private static final double VOLUMEN_TSP_ZU_GAL = 0.0013020833333333;
    private static final double VOLUMEN_TSP_ZU_M3 = 0.0000049289216145716;
    private static final double VOLUMEN_TSP_ZU_ML = 4.9289216145716;
    private static final double VOLUMEN_TSP_ZU_FL_OZ = 0.166666666666667;
    private static final double VOLUMEN_TSP_ZU_CCF = 0.0000017406322338;
    private static final double VOLUMEN_FL_OZ_ZU_GAL = 0.0078125;
    private static final double VOLUMEN_FL_OZ_ZU_L = 0.0295735296875;
    private static final double VOLUMEN_FL_OZ_ZU_M3 = 0.0000295735296875;
    private static final double VOLUMEN_FL_OZ_ZU_ML = 29.5735296875;
    private static final double VOLUMEN_FL_OZ_ZU_TSP = 6;
    private static final double VOLUMEN_FL_OZ_ZU_CCF = 0.0000104437934028;
    private static final double VOLUMEN_CCF_ZU_FL_OZ = 95750.6493506;
    private static final double VOLUMEN_CCF_ZU_GAL = 748.051948052;
    private static final double VOLUMEN_CCF_ZU_L = 2831.68467117;
    private static final double VOLUMEN_CCF_ZU_M3 = 2.83168467117;
    private static final double VOLUMEN_CCF_ZU_ML = 2831684.67117;
    private static final double VOLUMEN_CCF_ZU_TSP = 574503.896102674;

    /**
     * A per-volume amount converts by the inverse volume ratio. One kilogram per gallon is spread
     * over 3.785411784 litres, so the kg/gal factor equals the litre-to-gallon factor. The lb/gal
     * factor is 0.45359237 / 3.785411784 ≈ 0.11983, and the lb/l factor is the pound in kilograms.
     */
    private static final double MENGE_KG_GAL_ZU_KG_L = 0.2641720523581484;
    private static final double MENGE_LB_GAL_ZU_KG_L = 0.119826433807159;
    private static final double MENGE_LB_L_ZU_KG_L = 0.4535923699997481;

    /**
     * Example: a 200 l tank → 200 × 0.26417 ≈ 52.83 gal.
     */
    public static double volumenLzuGAL(double l) {
        return l * VOLUMEN_L_ZU_GAL;
    }

    public static double volumenLzuM3(double l) {
        return l * VOLUMEN_L_ZU_M3;
    }

    public static double volumenLzuML(double l) {
        return l * VOLUMEN_L_ZU_ML;
    }

    public static double volumenLzuFLOZ(double l) {
        return l * VOLUMEN_L_ZU_FL_OZ;
    }

    public static double volumenLzuTSP(double l) {
        return l * VOLUMEN_L_ZU_TSP;
    }

    public static double volumenLzuCCF(double l) {
        return l * VOLUMEN_L_ZU_CCF;
    }

    /**
     * Example: 50 gal → about 189.27 l.
     */
    public static double volumenGALzuL(double gal) {
        return gal * VOLUMEN_GAL_ZU_L;
    }

    public static double volumenGALzuM3(double gal) {
        return gal * VOLUMEN_GAL_ZU_M3;
    }

    public static double volumenGALzuML(double gal) {
        return gal * VOLUMEN_GAL_ZU_ML;
    }

    public static double volumenGALzuFLOZ(double gal) {
        return gal * VOLUMEN_GAL_ZU_FL_OZ;
    }

    /**
     * Example: 0.5 gal → 384 tsp, exact because 768 is an integer factor.
     */
    public static double volumenGALzuTSP(double gal) {
        return gal * VOLUMEN_GAL_ZU_TSP;
    }

    public static double volumenGALzuCCF(double gal) {
        return gal * VOLUMEN_GAL_ZU_CCF;
    }

    public static double volumenM3zuL(double m3) {
        return m3 * VOLUMEN_M3_ZU_L;
    }

    /**
     * Example: 0.3 m³ → about 79.25 gal.
     */
    public static double volumenM3zuGAL(double m3) {
        return m3 * VOLUMEN_M3_ZU_GAL;
    }

    public static double volumenM3zuML(double m3) {
        return m3 * VOLUMEN_M3_ZU_ML;
    }

    public static double volumenM3zuFLOZ(double m3) {
        return m3 * VOLUMEN_M3_ZU_FL_OZ;
    }

    public static double volumenM3zuTSP(double m3) {
        return m3 * VOLUMEN_M3_ZU_TSP;
    }

    public static double volumenM3zuCCF(double m3) {
        return m3 * VOLUMEN_M3_ZU_CCF;
    }

    public static double volumenMLzuL(double ml) {
        return ml * VOLUMEN_ML_ZU_L;
    }

    public static double volumenMLzuGAL(double ml) {
        return ml * VOLUMEN_ML_ZU_GAL;
    }

    public static double volumenMLzuM3(double ml) {
        return ml * VOLUMEN_ML_ZU_M3;
    }

    public static double volumenMLzuFLOZ(double ml) {
        return ml * VOLUMEN_ML_ZU_FL_OZ;
    }

    public static double volumenMLzuTSP(double ml) {
        return ml * VOLUMEN_ML_ZU_TSP;
    }

    public static double volumenMLzuCCF(double ml) {
        return ml * VOLUMEN_ML_ZU_CCF;
    }

    /**
     * Example: 3 tsp → about 0.014787 l, that is, roughly 14.79 ml.
     */
    public static double volumenTSPzuL(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_L;
    }

    public static double volumenTSPzuGAL(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_GAL;
    }

    public static double volumenTSPzuM3(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_M3;
    }

    public static double volumenTSPzuML(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_ML;
    }

    /**
     * 0.166666666666667 is 1/6 rounded in its last digit, so 6 tsp gives a value a hair away from
     * exactly 1 fl oz.
     */
    public static double volumenTSPzuFLOZ(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_FL_OZ;
    }

    public static double volumenTSPzuCCF(double tsp) {
        return tsp * VOLUMEN_TSP_ZU_CCF;
    }

    public static double volumenFLOZzuGAL(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_GAL;
    }

    public static double volumenFLOZzuL(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_L;
    }

    public static double volumenFLOZzuM3(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_M3;
    }

    public static double volumenFLOZzuML(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_ML;
    }

    /**
     * Example: 2 fl oz → 12 tsp, exact.
     */
    public static double volumenFLOZzuTSP(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_TSP;
    }

    public static double volumenFLOZzuCCF(double flOz) {
        return flOz * VOLUMEN_FL_OZ_ZU_CCF;
    }

    public static double volumenCCFzuFLOZ(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_FL_OZ;
    }

    /**
     * Example: 1 CCF → 748.05 gal, and 0.1 CCF → about 74.8 gal.
     */
    public static double volumenCCFzuGAL(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_GAL;
    }

    public static double volumenCCFzuL(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_L;
    }

    public static double volumenCCFzuM3(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_M3;
    }

    public static double volumenCCFzuML(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_ML;
    }

    public static double volumenCCFzuTSP(double ccf) {
        return ccf * VOLUMEN_CCF_ZU_TSP;
    }

    /**
     * Example: a dose of 0.1 kg per gallon → 0.1 × 0.26417 ≈ 0.0264 kg per litre.
     */
    public static double mengeKGGALzuKGL(double kgGal) {
        return kgGal * MENGE_KG_GAL_ZU_KG_L;
    }

    /**
     * Example: 1 lb per gallon → about 0.1198 kg per litre.
     */
    public static double mengeLBGALzuKGL(double lbGal) {
        return lbGal * MENGE_LB_GAL_ZU_KG_L;
    }

    /**
     * Example: 2 lb per litre → about 0.9072 kg per litre.
     */
    public static double mengeLBLzuKGL(double lbL) {
        return lbL * MENGE_LB_L_ZU_KG_L;
    }

    // Water hardness
    private static final double WASSERHAERTE_DH_ZU_MMOLL = 0.1783;
    /**
     * The hardness factors are short rounded ratios, and the two directions of each pair are
     * rounded independently. A round trip therefore drifts: 10 dH → 1.783 mmol/l → 9.9848 dH.
     */
    private static final double WASSERHAERTE_DH_ZU_PPM = 17.8;
    private static final double WASSERHAERTE_DH_ZU_E = 1.253;
    private static final double WASSERHAERTE_DH_ZU_FH = 1.78;
    private static final double WASSERHAERTE_DH_ZU_RH = 7.118;
    private static final double WASSERHAERTE_DH_ZU_MVALL = 0.357;
    private static final double WASSERHAERTE_MMOLL_ZU_DH = 5.6;
    /**
     * Relative to 1 mmol/l, the table holds 100 ppm, 10 fh, 2 mvall, 5.6 dH, 7.02 e and 40.08 rh.
     * Several other rows are these ratios divided by one another and rounded, for example FH_ZU_DH
     * 0.56 = 5.6 / 10 and MVALL_ZU_DH 2.8 = 5.6 / 2.
     */
    private static final double WASSERHAERTE_MMOLL_ZU_PPM = 100;
    private static final double WASSERHAERTE_MMOLL_ZU_E = 7.02;
    private static final double WASSERHAERTE_MMOLL_ZU_FH = 10;
    private static final double WASSERHAERTE_MMOLL_ZU_RH = 40.08;
    private static final double WASSERHAERTE_MMOLL_ZU_MVALL = 2;
    private static final double WASSERHAERTE_E_ZU_MMOLL = 0.142;
    private static final double WASSERHAERTE_E_ZU_DH = 0.798;
    private static final double WASSERHAERTE_E_ZU_PPM = 14.3;
    private static final double WASSERHAERTE_E_ZU_FH = 1.43;
    private static final double WASSERHAERTE_E_ZU_RH = 5.695;
    private static final double WASSERHAERTE_E_ZU_MVALL = 0.285;
    private static final double WASSERHAERTE_FH_ZU_MMOLL = 0.1;
    private static final double WASSERHAERTE_FH_ZU_DH = 0.56;
    private static final double WASSERHAERTE_FH_ZU_PPM = 10;
    private static final double WASSERHAERTE_FH_ZU_E = 0.702;
    private static final double WASSERHAERTE_FH_ZU_RH = 3.986;
    private static final double WASSERHAERTE_FH_ZU_MVALL = 0.2;
    private static final double WASSERHAERTE_PPM_ZU_MMOLL = 0.01;
    private static final double WASSERHAERTE_PPM_ZU_DH = 0.056;
    private static final double WASSERHAERTE_PPM_ZU_FH = 0.1;
    private static final double WASSERHAERTE_PPM_ZU_E = 0.07;
    private static final double WASSERHAERTE_PPM_ZU_RH = 0.4008;
    private static final double WASSERHAERTE_PPM_ZU_MVALL = 0.02;
    private static final double WASSERHAERTE_RH_ZU_MMOLL = 0.025;
    private static final double WASSERHAERTE_RH_ZU_DH = 0.14;
    private static final double WASSERHAERTE_RH_ZU_PPM = 2.5;
    private static final double WASSERHAERTE_RH_ZU_E = 0.176;
    private static final double WASSERHAERTE_RH_ZU_FH = 0.251;
    private static final double WASSERHAERTE_RH_ZU_MVALL = 0.05;
    private static final double WASSERHAERTE_MVALL_ZU_MMOLL = 0.5;
    private static final double WASSERHAERTE_MVALL_ZU_DH = 2.8;
    private static final double WASSERHAERTE_MVALL_ZU_PPM = 50;
    private static final double WASSERHAERTE_MVALL_ZU_E = 3.51;
    private static final double WASSERHAERTE_MVALL_ZU_FH = 5;
    private static final double WASSERHAERTE_MVALL_ZU_RH = 20.04;

    /**
     * Example: 8 dH → 8 × 0.1783 ≈ 1.426 mmol/l.
     */
    public static double wasserhaerteDHzuMMOLL(double dh) {
        return dh * WASSERHAERTE_DH_ZU_MMOLL;
    }

    public static double wasserhaerteDHzuPPM(double dh) {
        return dh * WASSERHAERTE_DH_ZU_PPM;
    }

    public static double wasserhaerteDHzuE(double dh) {
        return dh * WASSERHAERTE_DH_ZU_E;
    }

    public static double wasserhaerteDHzuFH(double dh) {
        return dh * WASSERHAERTE_DH_ZU_FH;
    }

    public static double wasserhaerteDHzuRH(double dh) {
        return dh * WASSERHAERTE_DH_ZU_RH;
    }

    public static double wasserhaerteDHzuMVALL(double dh) {
        return dh * WASSERHAERTE_DH_ZU_MVALL;
    }

    public static double wasserhaerteMMOLLzuDH(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_DH;
    }

    /**
     * Example: 2.5 mmol/l → 250 ppm.
     */
    public static double wasserhaerteMMOLLzuPPM(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_PPM;
    }

    public static double wasserhaerteMMOLLzuE(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_E;
    }

    public static double wasserhaerteMMOLLzuFH(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_FH;
    }

    public static double wasserhaerteMMOLLzuRH(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_RH;
    }

    /**
     * Example: 1.5 mmol/l → 3 mvall, in line with MMOLL_ZU_MVALL 2 and MVALL_ZU_MMOLL 0.5 being
     * exact reciprocals.
     */
    public static double wasserhaerteMMOLLzuMVALL(double mmoll) {
        return mmoll * WASSERHAERTE_MMOLL_ZU_MVALL;
    }

    public static double wasserhaerteEzuMMOLL(double e) {
        return e * WASSERHAERTE_E_ZU_MMOLL;
    }

    public static double wasserhaerteEzuDH(double e) {
        return e * WASSERHAERTE_E_ZU_DH;
    }

    public static double wasserhaerteEzuPPM(double e) {
        return e * WASSERHAERTE_E_ZU_PPM;
    }

    public static double wasserhaerteEzuFH(double e) {
        return e * WASSERHAERTE_E_ZU_FH;
    }

    public static double wasserhaerteEzuRH(double e) {
        return e * WASSERHAERTE_E_ZU_RH;
    }

    public static double wasserhaerteEzuMVALL(double e) {
        return e * WASSERHAERTE_E_ZU_MVALL;
    }

    public static double wasserhaerteFHzuMMOLL(double fh) {
        return fh * WASSERHAERTE_FH_ZU_MMOLL;
    }

    /**
     * Example: 15 fh → 8.4 dH.
     */
    public static double wasserhaerteFHzuDH(double fh) {
        return fh * WASSERHAERTE_FH_ZU_DH;
    }

    public static double wasserhaerteFHzuPPM(double fh) {
        return fh * WASSERHAERTE_FH_ZU_PPM;
    }

    public static double wasserhaerteFHzuE(double fh) {
        return fh * WASSERHAERTE_FH_ZU_E;
    }

    public static double wasserhaerteFHzuRH(double fh) {
        return fh * WASSERHAERTE_FH_ZU_RH;
    }

    public static double wasserhaerteFHzuMVALL(double fh) {
        return fh * WASSERHAERTE_FH_ZU_MVALL;
    }

    public static double wasserhaertePPMzuMMOLL(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_MMOLL;
    }

    /**
     * Example: 180 ppm → about 10.08 dH.
     */
    public static double wasserhaertePPMzuDH(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_DH;
    }

    public static double wasserhaertePPMzuFH(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_FH;
    }

    public static double wasserhaertePPMzuE(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_E;
    }

    public static double wasserhaertePPMzuRH(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_RH;
    }

    public static double wasserhaertePPMzuMVALL(double ppm) {
        return ppm * WASSERHAERTE_PPM_ZU_MVALL;
    }

    public static double wasserhaerteRHzuMMOLL(double rh) {
        return rh * WASSERHAERTE_RH_ZU_MMOLL;
    }

    /**
     * Example: 50 rh → 7 dH.
     */
    public static double wasserhaerteRHzuDH(double rh) {
        return rh * WASSERHAERTE_RH_ZU_DH;
    }

    public static double wasserhaerteRHzuPPM(double rh) {
        return rh * WASSERHAERTE_RH_ZU_PPM;
    }

    public static double wasserhaerteRHzuE(double rh) {
        return rh * WASSERHAERTE_RH_ZU_E;
    }

    public static double wasserhaerteRHzuFH(double rh) {
        return rh * WASSERHAERTE_RH_ZU_FH;
    }

    public static double wasserhaerteRHzuMVALL(double rh) {
        return rh * WASSERHAERTE_RH_ZU_MVALL;
    }

    public static double wasserhaerteMVALLzuMMOLL(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_MMOLL;
    }

    /**
     * Example: 3 mvall → 8.4 dH, the same as 1.5 mmol/l × 5.6.
     */
    public static double wasserhaerteMVALLzuDH(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_DH;
    }

    public static double wasserhaerteMVALLzuPPM(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_PPM;
    }

    public static double wasserhaerteMVALLzuE(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_E;
    }

    public static double wasserhaerteMVALLzuFH(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_FH;
    }

    /**
     * 20.04 is half of MMOLL_ZU_RH 40.08, just as one mvall is half a mmol/l in this table.
     */
    public static double wasserhaerteMVALLzuRH(double mval) {
        return mval * WASSERHAERTE_MVALL_ZU_RH;
    }

    // Molar concentration (mg/l <-> mmol/l)
    private static final double MKZ_AMMONIAK_MGL_ZU_MMOLL = 0.058718113128665476;
    /**
     * mg/l and mmol/l differ by the molar mass in g/mol, so dividing mg/l by it gives mmol/l. Each
     * substance has two constants, the molar mass and its reciprocal, so both directions are a
     * single multiplication and a round trip returns the input to many significant digits.
     */
    private static final double MKZ_AMMONIAK_MMOLL_ZU_MGL = 17.03052;
    private static final double MKZ_AMMONIUM_MGL_ZU_MMOLL = 0.05543710494133091;
    private static final double MKZ_AMMONIUM_MMOLL_ZU_MGL = 18.03846;
    private static final double MKZ_CALCIUM_MGL_ZU_MMOLL = 0.024951344877488898;
    private static final double MKZ_CALCIUM_MMOLL_ZU_MGL = 40.078;
    private static final double MKZ_CHLORID_MGL_ZU_MMOLL = 0.028206357713028516;
    private static final double MKZ_CHLORID_MMOLL_ZU_MGL = 35.453;
    private static final double MKZ_EISEN_MGL_ZU_MMOLL = 0.017906706061420002;
    private static final double MKZ_EISEN_MMOLL_ZU_MGL = 55.845;
    private static final double MKZ_HYDROGENCARBONAT_MGL_ZU_MMOLL = 0.016388875231492864;
    private static final double MKZ_HYDROGENCARBONAT_MMOLL_ZU_MGL = 61.017;
    private static final double MKZ_KALIUM_MGL_ZU_MMOLL = 0.025576559594662682;
    private static final double MKZ_KALIUM_MMOLL_ZU_MGL = 39.0983;
    private static final double MKZ_KIESELSAEURE_MGL_ZU_MMOLL = 0.016643282854256435;
    private static final double MKZ_KIESELSAEURE_MMOLL_ZU_MGL = 60.0843;
    private static final double MKZ_KOHLENDIOXID_MGL_ZU_MMOLL = 0.0227223667617219;
    private static final double MKZ_KOHLENDIOXID_MMOLL_ZU_MGL = 44.0095;
    private static final double MKZ_KUPFER_MGL_ZU_MMOLL = 0.015736631731344222;
    private static final double MKZ_KUPFER_MMOLL_ZU_MGL = 63.546;
    private static final double MKZ_MAGNESIUM_MGL_ZU_MMOLL = 0.04114379757251594;
    private static final double MKZ_MAGNESIUM_MMOLL_ZU_MGL = 24.305;
    private static final double MKZ_NATRIUM_MGL_ZU_MMOLL = 0.04349760784905634;
    private static final double MKZ_NATRIUM_MMOLL_ZU_MGL = 22.98977;
    private static final double MKZ_NITRAT_MGL_ZU_MMOLL = 0.016127757644960317;
    private static final double MKZ_NITRAT_MMOLL_ZU_MGL = 62.0049;
    private static final double MKZ_NITRIT_MGL_ZU_MMOLL = 0.02173653150166828;
    private static final double MKZ_NITRIT_MMOLL_ZU_MGL = 46.0055;
    private static final double MKZ_PHOSPHAT_MGL_ZU_MMOLL = 0.010529490042793006;
    private static final double MKZ_PHOSPHAT_MMOLL_ZU_MGL = 94.971361;
    private static final double MKZ_SAUERSTOFF_MGL_ZU_MMOLL = 0.03125117191894696;
    private static final double MKZ_SAUERSTOFF_MMOLL_ZU_MGL = 31.9988;
    private static final double MKZ_SULFAT_MGL_ZU_MMOLL = 0.010409878558356738;
    private static final double MKZ_SULFAT_MMOLL_ZU_MGL = 96.0626;
    private static final double MKZ_SULFID_MGL_ZU_MMOLL = 0.01559332605644784;
    private static final double MKZ_SULFID_MMOLL_ZU_MGL = 64.13;
    private static final double MKZ_UREA_MGL_ZU_MMOLL = 0.016651330791008147;
    private static final double MKZ_UREA_MMOLL_ZU_MGL = 60.05526;

    /**
     * Example: 0.5 mg/l → 0.5 × 0.0587181 ≈ 0.0294 mmol/l.
     */
    public static double ammoniakMGLzuMMOLL(double mgl) {
        return mgl * MKZ_AMMONIAK_MGL_ZU_MMOLL;
    }

    public static double ammoniakMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_AMMONIAK_MMOLL_ZU_MGL;
    }

    public static double ammoniumMGLzuMMOLL(double mgl) {
        return mgl * MKZ_AMMONIUM_MGL_ZU_MMOLL;
    }

    public static double ammoniumMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_AMMONIUM_MMOLL_ZU_MGL;
    }

    /**
     * Example: 100 mg/l → 100 × 0.0249513 ≈ 2.495 mmol/l. Going back multiplies by 40.078 and
     * gives 100 again up to rounding.
     */
    public static double calciumMGLzuMMOLL(double mgl) {
        return mgl * MKZ_CALCIUM_MGL_ZU_MMOLL;
    }

    public static double calciumMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_CALCIUM_MMOLL_ZU_MGL;
    }

    public static double chloridMGLzuMMOLL(double mgl) {
        return mgl * MKZ_CHLORID_MGL_ZU_MMOLL;
    }

    public static double chloridMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_CHLORID_MMOLL_ZU_MGL;
    }

    public static double eisenMGLzuMMOLL(double mgl) {
        return mgl * MKZ_EISEN_MGL_ZU_MMOLL;
    }

    public static double eisenMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_EISEN_MMOLL_ZU_MGL;
    }

    public static double hydrogencarbonatMGLzuMMOLL(double mgl) {
        return mgl * MKZ_HYDROGENCARBONAT_MGL_ZU_MMOLL;
    }

    public static double hydrogencarbonatMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_HYDROGENCARBONAT_MMOLL_ZU_MGL;
    }

    public static double kaliumMGLzuMMOLL(double mgl) {
        return mgl * MKZ_KALIUM_MGL_ZU_MMOLL;
    }

    public static double kaliumMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_KALIUM_MMOLL_ZU_MGL;
    }

    public static double kieselsaeureMGLzuMMOLL(double mgl) {
        return mgl * MKZ_KIESELSAEURE_MGL_ZU_MMOLL;
    }

    public static double kieselsaeureMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_KIESELSAEURE_MMOLL_ZU_MGL;
    }

    /**
     * Example: 20 mg/l → about 0.454 mmol/l.
     */
    public static double kohlendioxidMGLzuMMOLL(double mgl) {
        return mgl * MKZ_KOHLENDIOXID_MGL_ZU_MMOLL;
    }

    public static double kohlendioxidMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_KOHLENDIOXID_MMOLL_ZU_MGL;
    }

    public static double kupferMGLzuMMOLL(double mgl) {
        return mgl * MKZ_KUPFER_MGL_ZU_MMOLL;
    }

    public static double kupferMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_KUPFER_MMOLL_ZU_MGL;
    }

    public static double magnesiumMGLzuMMOLL(double mgl) {
        return mgl * MKZ_MAGNESIUM_MGL_ZU_MMOLL;
    }

    public static double magnesiumMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_MAGNESIUM_MMOLL_ZU_MGL;
    }

    public static double natriumMGLzuMMOLL(double mgl) {
        return mgl * MKZ_NATRIUM_MGL_ZU_MMOLL;
    }

    public static double natriumMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_NATRIUM_MMOLL_ZU_MGL;
    }

    /**
     * Example: 50 mg/l → 50 × 0.0161278 ≈ 0.806 mmol/l.
     */
    public static double nitratMGLzuMMOLL(double mgl) {
        return mgl * MKZ_NITRAT_MGL_ZU_MMOLL;
    }

    public static double nitratMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_NITRAT_MMOLL_ZU_MGL;
    }

    public static double nitritMGLzuMMOLL(double mgl) {
        return mgl * MKZ_NITRIT_MGL_ZU_MMOLL;
    }

    public static double nitritMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_NITRIT_MMOLL_ZU_MGL;
    }

    public static double phosphatMGLzuMMOLL(double mgl) {
        return mgl * MKZ_PHOSPHAT_MGL_ZU_MMOLL;
    }

    /**
     * Example: 0.05 mmol/l → 0.05 × 94.971361 ≈ 4.749 mg/l.
     */
    public static double phosphatMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_PHOSPHAT_MMOLL_ZU_MGL;
    }

    /**
     * Example: 8 mg/l → 8 × 0.0312512 ≈ 0.250 mmol/l.
     */
    public static double sauerstoffMGLzuMMOLL(double mgl) {
        return mgl * MKZ_SAUERSTOFF_MGL_ZU_MMOLL;
    }

    public static double sauerstoffMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_SAUERSTOFF_MMOLL_ZU_MGL;
    }

    public static double sulfatMGLzuMMOLL(double mgl) {
        return mgl * MKZ_SULFAT_MGL_ZU_MMOLL;
    }

    public static double sulfatMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_SULFAT_MMOLL_ZU_MGL;
    }

    public static double sulfidMGLzuMMOLL(double mgl) {
        return mgl * MKZ_SULFID_MGL_ZU_MMOLL;
    }

    /**
     * Example: 0.01 mmol/l → 0.6413 mg/l.
     */
    public static double sulfidMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_SULFID_MMOLL_ZU_MGL;
    }

    public static double ureaMGLzuMMOLL(double mgl) {
        return mgl * MKZ_UREA_MGL_ZU_MMOLL;
    }

    /**
     * Example: 1 mmol/l → 60.05526 mg/l, the factor itself.
     */
    public static double ureaMMOLLzuMGL(double mmoll) {
        return mmoll * MKZ_UREA_MMOLL_ZU_MGL;
    }

}
