/*
 * Defines package-private string constants in two sets. The first set is keys beginning with
 * "strDatenZuAQL", whose value repeats the field name exactly. The second set is short lower-case
 * tokens for shapes, substances, woods and devices. Each field is a static final String set from a
 * literal, which makes it a compile-time constant. javac copies such a constant into every class
 * that reads it, so a changed value only takes effect in classes that are compiled again. For
 * example, a class reading PH keeps using "ph" until it is rebuilt.
 */
package ml.intlfree.aquariumrechner;

/**
 * Only static fields are declared here. They have no access modifier, so although the class is
 * public they can only be reached from classes in ml.intlfree.aquariumrechner.
 */
public class Konstanten {
    /**
     * Each strDatenZuAQL value is identical to its field name; for example,
     * strDatenZuAQLAquariumVolumen holds "strDatenZuAQLAquariumVolumen". Because of this, a text
     * search for the name also finds any place where the literal is written out. Renaming the
     * field alone leaves the value unchanged, so the two then no longer match.
     */
    final static String strDatenZuAQLAquariumVolumen = "strDatenZuAQLAquariumVolumen";
    final static String strDatenZuAQLAquariumGlasflaeche = "strDatenZuAQLAquariumGlasflaeche";
    final static String strDatenZuAQLAquariumGewicht = "strDatenZuAQLAquariumGewicht";

    /**
     * Every key shares the prefix "strDatenZuAQL", and none of the lower-case tokens further down
     * starts with it. A prefix test therefore separates the two sets without overlap.
     */
    final static String strDatenZuAQLUmkehrosmoseVerhaeltnis = "strDatenZuAQLUmkehrosmoseVerhaeltnis";
    final static String strDatenZuAQLUmkehrosmoseAbwassermenge = "strDatenZuAQLUmkehrosmoseAbwassermenge";

    /**
     * Keys keep the capitals of their field names. So strDatenZuAQLKarbonathaerte and the token
     * KARBONATHAERTE, whose value is "karbonathaerte", are different strings and can never be
     * equal under equals.
     */
    final static String strDatenZuAQLKarbonathaerte = "strDatenZuAQLKarbonathaerte";
    final static String strDatenZuAQLGesamthaerte = "strDatenZuAQLGesamthaerte";
    final static String strDatenZuAQLSalinitaetNeutralsalz = "strDatenZuAQLSalinitaetNeutralsalz";
    final static String strDatenZuAQLLeitwert = "strDatenZuAQLLeitwert";
    final static String strDatenZuAQLPH = "strDatenZuAQLPH";
    final static String strDatenZuAQLTemperatur = "strDatenZuAQLTemperatur";
    /**
     * strDatenZuAQLSauerstoff is a prefix of strDatenZuAQLSauerstoffsaettigung. Only a full equals
     * comparison, not startsWith, tells these two keys apart.
     */
    final static String strDatenZuAQLSauerstoff = "strDatenZuAQLSauerstoff";
    final static String strDatenZuAQLSauerstoffsaettigung = "strDatenZuAQLSauerstoffsaettigung";
    final static String strDatenZuAQLHydrogencarbonat = "strDatenZuAQLHydrogencarbonat";
    final static String strDatenZuAQLNatrium = "strDatenZuAQLNatrium";
    final static String strDatenZuAQLChlorid = "strDatenZuAQLChlorid";
    final static String strDatenZuAQLSulfat = "strDatenZuAQLSulfat";
    final static String strDatenZuAQLKohlendioxid = "strDatenZuAQLKohlendioxid";
    /**
     * strDatenZuAQLAmmonium and strDatenZuAQLAmmoniak differ only in their last letters. Picking
     * the wrong one still compiles, and it silently refers to the other entry.
     */
    final static String strDatenZuAQLAmmonium = "strDatenZuAQLAmmonium";
    final static String strDatenZuAQLAmmoniak = "strDatenZuAQLAmmoniak";
    final static String strDatenZuAQLNitrit = "strDatenZuAQLNitrit";
    final static String strDatenZuAQLNitrat = "strDatenZuAQLNitrat";
    final static String strDatenZuAQLPhosphat = "strDatenZuAQLPhosphat";
    final static String strDatenZuAQLCalcium = "strDatenZuAQLCalcium";
    final static String strDatenZuAQLMagnesium = "strDatenZuAQLMagnesium";
    final static String strDatenZuAQLKalium = "strDatenZuAQLKalium";
    final static String strDatenZuAQLKupfer = "strDatenZuAQLKupfer";
    final static String strDatenZuAQLEisen = "strDatenZuAQLEisen";
    final static String strDatenZuAQLSulfid = "strDatenZuAQLSulfid";
    final static String strDatenZuAQLKieselsaeure = "strDatenZuAQLKieselsaeure";
    final static String strDatenZuAQLTechnik = "strDatenZuAQLTechnik";
    final static String strDatenZuAQLBeleuchtungsdauer = "strDatenZuAQLBeleuchtungsdauer";
    final static String strDatenZuAQLNotizen = "strDatenZuAQLNotizen";
    final static String strDatenZuAQLWasserwechsel = "strDatenZuAQLWasserwechsel";
    final static String strDatenZuAQLBuddy = "strDatenZuAQLBuddy";
    final static String strDatenZuAQLRedfield = "strDatenZuAQLRedfield";
    final static String strDatenZuAQLDuenger = "strDatenZuAQLDuenger";
    /**
     * Several keys from here on share a name with a lower-case token further down. For example,
     * strDatenZuAQLKirsche sits beside KIRSCHE = "kirsche". The pairing exists by name only;
     * nothing in this class links a key to its token.
     */
    final static String strDatenZuAQLKirsche = "strDatenZuAQLKirsche";
    final static String strDatenZuAQLPflaume = "strDatenZuAQLPflaume";
    final static String strDatenZuAQLAprikose = "strDatenZuAQLAprikose";
    final static String strDatenZuAQLApfel = "strDatenZuAQLApfel";
    /**
     * strDatenZuAQLBirne and strDatenZuAQLBirke differ in a single letter, and so do the tokens
     * BIRNE and BIRKE.
     */
    final static String strDatenZuAQLBirne = "strDatenZuAQLBirne";
    final static String strDatenZuAQLBirke = "strDatenZuAQLBirke";
    final static String strDatenZuAQLBuche = "strDatenZuAQLBuche";
    final static String strDatenZuAQLEiche = "strDatenZuAQLEiche";
    final static String strDatenZuAQLWalnuss = "strDatenZuAQLWalnuss";
    final static String strDatenZuAQLBrennnessel = "strDatenZuAQLBrennnessel";
    final static String strDatenZuAQLErlenzapfen = "strDatenZuAQLErlenzapfen";
    final static String strDatenZuAQLHaselnuss = "strDatenZuAQLHaselnuss";
    final static String strDatenZuAQLSchwarzerle = "strDatenZuAQLSchwarzerle";
    final static String strDatenZuAQLAhorn = "strDatenZuAQLAhorn";
    final static String strDatenZuAQLKastanie = "strDatenZuAQLKastanie";
    /**
     * The three strDatenZuAQLSeemandelbaum keys differ only in their suffix. Their declaration
     * order does not affect any value, because each constant is fixed by its own literal.
     */
    final static String strDatenZuAQLSeemandelbaum13Bis18 = "strDatenZuAQLSeemandelbaum13Bis18";
    final static String strDatenZuAQLSeemandelbaum19Bis30 = "strDatenZuAQLSeemandelbaum19Bis30";
    final static String strDatenZuAQLSeemandelbaum8Bis12 = "strDatenZuAQLSeemandelbaum8Bis12";
    final static String strDatenZuAQLBodengrundgewicht = "strDatenZuAQLBodengrundgewicht";
    /**
     * The eight FluessigduengerHergestellt keys list the same substances, in the same order, as
     * the eight Trockenduenger keys further down: Nitrat, Phosphat, Eisen, Ammonium, Kalium,
     * Calcium, Magnesium, Urea.
     */
    final static String strDatenZuAQLFluessigduengerHergestelltNitrat = "strDatenZuAQLFluessigduengerHergestelltNitrat";
    final static String strDatenZuAQLFluessigduengerHergestelltPhosphat = "strDatenZuAQLFluessigduengerHergestelltPhosphat";
    final static String strDatenZuAQLFluessigduengerHergestelltEisen = "strDatenZuAQLFluessigduengerHergestelltEisen";
    final static String strDatenZuAQLFluessigduengerHergestelltAmmonium = "strDatenZuAQLFluessigduengerHergestelltAmmonium";
    final static String strDatenZuAQLFluessigduengerHergestelltKalium = "strDatenZuAQLFluessigduengerHergestelltKalium";
    final static String strDatenZuAQLFluessigduengerHergestelltCalcium = "strDatenZuAQLFluessigduengerHergestelltCalcium";
    final static String strDatenZuAQLFluessigduengerHergestelltMagnesium = "strDatenZuAQLFluessigduengerHergestelltMagnesium";
    final static String strDatenZuAQLFluessigduengerHergestelltUrea = "strDatenZuAQLFluessigduengerHergestelltUrea";
    final static String strDatenZuAQLPaffrathschaleGroesse = "strDatenZuAQLPaffrathschaleGroesse";
    /**
     * The five HMF keys share the infix "HMF", which keeps them together in sorted or prefix-based
     * lookups.
     */
    final static String strDatenZuAQLHMFAnstroemgeschwindigkeit = "strDatenZuAQLHMFAnstroemgeschwindigkeit";
    final static String strDatenZuAQLHMFMattengroesse = "strDatenZuAQLHMFMattengroesse";
    final static String strDatenZuAQLHMFMattenbiegung = "strDatenZuAQLHMFMattenbiegung";
    final static String strDatenZuAQLHMFPumpenleistung = "strDatenZuAQLHMFPumpenleistung";
    final static String strDatenZuAQLHMFVerweildauer = "strDatenZuAQLHMFVerweildauer";

    final static String strDatenZuAQLBrackwasserHergestellt = "strDatenZuAQLBrackwasserHergestellt";
    final static String strDatenZuAQLGarnelenfutterHergestellt = "strDatenZuAQLGarnelenfutterHergestellt";

    /**
     * These CO2Druckflasche keys are distinct from strDatenZuAQLBetriebskostenCO2Druckflasche
     * below, even though all three contain "CO2Druckflasche".
     */
    final static String strDatenZuAQLCO2DruckflascheBlasenzahl = "strDatenZuAQLCO2DruckflascheBlasenzahl";
    final static String strDatenZuAQLCO2DruckflascheFuellungRestdauer = "strDatenZuAQLCO2DruckflascheFuellungRestdauer";

    final static String strDatenZuAQLTrockenduengerNitrat = "strDatenZuAQLTrockenduengerNitrat";
    final static String strDatenZuAQLTrockenduengerPhosphat = "strDatenZuAQLTrockenduengerPhosphat";
    final static String strDatenZuAQLTrockenduengerEisen = "strDatenZuAQLTrockenduengerEisen";
    final static String strDatenZuAQLTrockenduengerAmmonium = "strDatenZuAQLTrockenduengerAmmonium";
    final static String strDatenZuAQLTrockenduengerKalium = "strDatenZuAQLTrockenduengerKalium";
    final static String strDatenZuAQLTrockenduengerCalcium = "strDatenZuAQLTrockenduengerCalcium";
    final static String strDatenZuAQLTrockenduengerMagnesium = "strDatenZuAQLTrockenduengerMagnesium";
    final static String strDatenZuAQLTrockenduengerUrea = "strDatenZuAQLTrockenduengerUrea";

    /**
     * The twelve Betriebskosten keys share one infix. strDatenZuAQLBetriebskostenAndereGeraete is
     * a prefix of strDatenZuAQLBetriebskostenAndereGeraeteSelbstjustierend, so only full equality
     * separates them.
     */
    final static String strDatenZuAQLBetriebskostenBeheizung = "strDatenZuAQLBetriebskostenBeheizung";
    final static String strDatenZuAQLBetriebskostenBeleuchtung = "strDatenZuAQLBetriebskostenBeleuchtung";
    final static String strDatenZuAQLBetriebskostenFilterung = "strDatenZuAQLBetriebskostenFilterung";
    final static String strDatenZuAQLBetriebskostenLuftpumpe = "strDatenZuAQLBetriebskostenLuftpumpe";
    final static String strDatenZuAQLBetriebskostenOzonisator = "strDatenZuAQLBetriebskostenOzonisator";
    final static String strDatenZuAQLBetriebskostenUVC = "strDatenZuAQLBetriebskostenUVC";
    final static String strDatenZuAQLBetriebskostenStroemungspumpe = "strDatenZuAQLBetriebskostenStroemungspumpe";
    final static String strDatenZuAQLBetriebskostenUmkehrosmoseanlage = "strDatenZuAQLBetriebskostenUmkehrosmoseanlage";
    final static String strDatenZuAQLBetriebskostenAndereGeraete = "strDatenZuAQLBetriebskostenAndereGeraete";
    final static String strDatenZuAQLBetriebskostenAndereGeraeteSelbstjustierend = "strDatenZuAQLBetriebskostenAndereGeraeteSelbstjustierend";
    final static String strDatenZuAQLBetriebskostenWasserwechsel = "strDatenZuAQLBetriebskostenWasserwechsel";
    final static String strDatenZuAQLBetriebskostenCO2Druckflasche = "strDatenZuAQLBetriebskostenCO2Druckflasche";

    /**
     * The lower-case tokens start here, and all 68 of their values are distinct. A value does not
     * always follow its field name: DREIVIERTEL_ZYLINDER is "dreivierzylinder", UVC_WASSERKLAERER
     * is "wasserklaerer" and SONSTIGE_SELBSTREGULIEREND is "selbstregulierend". Compare against
     * the constant rather than a literal guessed from the name.
     */
    final static String PANORAMA = "panorama";
    final static String TRAPEZ = "trapez";
    final static String SCHRAEGE_FRONT = "schraegefront";
    final static String WUERFEL = "wuerfel";
    /**
     * "rechteck" is a prefix of "rechteckrund", so startsWith or contains checks would match both
     * RECHTECK and RECHTECK_RUND.
     */
    final static String RECHTECK = "rechteck";
    final static String RECHTECK_RUND = "rechteckrund";
    final static String ZYLINDER = "zylinder";
    final static String TRIGON = "trigon";
    final static String L_FORM = "lform";
    final static String SECHSECK = "sechseck";
    final static String DREIECK = "dreieck";
    final static String U_FORM = "uform";
    final static String DREIVIERTEL_ZYLINDER = "dreivierzylinder";
    final static String ACHTECK = "achteck";
    final static String SONSTIGE = "sonstige";

    final static String KARBONATHAERTE = "karbonathaerte";
    final static String GESAMTHAERTE = "gesamthaerte";

    final static String AUSWAHL = "auswahl";
    final static String HYDROGENCARBONAT = "hydrogencarbonat";
    final static String NATRIUM = "natrium";
    final static String CHLORID = "chlorid";
    final static String SULFAT = "sulfat";
    final static String KOHLENDIOXID = "kohlendioxid";
    final static String KALIUM = "kalium";
    final static String EISEN = "eisen";
    final static String SULFID = "sulfid";
    /**
     * "nichtkarbonathaerte" ends with "karbonathaerte", so an endsWith or contains check would
     * also accept this token where KARBONATHAERTE is meant.
     */
    final static String NICHTKARBONATHAERTE = "nichtkarbonathaerte";
    /**
     * HALB_ZYLINDER, and ELLIPSE further down, sit apart from the other shape tokens. Their
     * position has no effect on their values.
     */
    final static String HALB_ZYLINDER = "halbzylinder";

    final static String PH = "ph";
    final static String TEMPERATUR = "temperatur";
    final static String DELTA = "delta";
    final static String LEITWERT = "leitwert";

    /**
     * The value "selbstregulierend" does not contain "sonstige", so this token shares no text with
     * SONSTIGE despite the similar field names.
     */
    final static String SONSTIGE_SELBSTREGULIEREND = "selbstregulierend";

    final static String KONVEX = "konvex";
    final static String KONKAV = "konkav";

    final static String SCHRAEGE_SEITE = "schraegeseite";

    /**
     * AMMONIUM/AMMONIAK and NITRIT/NITRAT differ by one or two letters only. A mix-up still
     * compiles and yields a valid but different token.
     */
    final static String AMMONIUM = "ammonium";
    final static String AMMONIAK = "ammoniak";
    final static String NITRIT = "nitrit";
    final static String NITRAT = "nitrat";
    final static String PHOSPHAT = "phosphat";
    final static String CALCIUM = "calcium";
    final static String MAGNESIUM = "magnesium";
    final static String UREA = "urea";
    final static String KUPFER = "kupfer";
    final static String KIESELSAEURE = "kieselsaeure";

    final static String KIRSCHE = "kirsche";
    final static String PFLAUME = "pflaume";
    final static String APRIKOSE = "aprikose";
    final static String APFEL = "apfel";
    final static String BIRNE = "birne";
    final static String BIRKE = "birke";
    final static String BUCHE = "buche";
    final static String EICHE = "eiche";
    final static String WALNUSS = "walnuss";
    final static String BRENNNESSEL = "brennnessel";
    final static String SCHWARZERLE = "schwarzerle";
    final static String HASELNUSS = "haselnuss";
    final static String AHORN = "ahorn";
    final static String KASTANIE = "kastanie";

    final static String ELLIPSE = "ellipse";

    final static String STROEMUNGSPUMPE = "stroemungspumpe";

    /**
     * "static final" means the same as the "final static" used above; modifier order has no effect
     * in Java.
     */
    static final String BELEUCHTUNG = "beleuchtung";
    static final String FILTERUNG = "filterung";
    static final String LUFTPUMPE = "luftpumpe";
    static final String OZONISATOR = "ozonisator";
    static final String UVC_WASSERKLAERER = "wasserklaerer";
    static final String HEIZSTAB = "heizstab";
}
