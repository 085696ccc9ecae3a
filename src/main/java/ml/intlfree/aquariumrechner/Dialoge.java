/*
 * Builds and shows a help dialog whose body is a single TextView filled with a newline-joined list
 * of abbreviation string resources. The dialog is created from the builder first, its layout
 * inflater loads the hilfe layout, and the view and title are set on the created dialog before it
 * is shown.
 */
package ml.intlfree.aquariumrechner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Dialoge
{
    // Hilfe
    public static void hilfe(Context context)
    {
        // The builder only holds the OK button. The view and title are set later on the dialog it
        // creates.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // cancel dismisses the dialog and fires any cancel listener; no other action is
                // taken.
                dialog.cancel();
            }
        });


        AlertDialog alertDialog = alert.create();
        // The inflater is taken from the created dialog, so the layout is inflated with the
        // dialog's context and theme.
        LayoutInflater inflater = alertDialog.getLayoutInflater();
        // The parent is null because setView attaches the view to the dialog later.
        View view = inflater.inflate(R.layout.hilfe, null);


        TextView tv = view.findViewById(R.id.tv);
        // Each resource takes one line, and the order here is the display order. The last entry
        // has no trailing newline, so a new entry needs its own "\n" separator where it is
        // inserted.
        tv.setText(context.getString(R.string.abkgradcelsius) + "\n" +
                        context.getString(R.string.abkgraddeutschehaerte) + "\n" +
                        context.getString(R.string.abkgradenglischehaerte) + "\n" +
                        context.getString(R.string.abkgradfahrenheit) + "\n" +
                        context.getString(R.string.abkgradfranzoesischehaerte) + "\n" +
                        context.getString(R.string.abkcalcium) + "\n" +
                        context.getString(R.string.abkcalciumchlorid) + "\n" +
                        context.getString(R.string.abkcaco3) + "\n" +
                        context.getString(R.string.abkuerzung_ccf) + "\n" +
                        context.getString(R.string.abkurea) + "\n" +
                        context.getString(R.string.abkchlorid) + "\n" +
                        context.getString(R.string.abkcm) + "\n" +
                        context.getString(R.string.abkcm2) + "\n" +
                        context.getString(R.string.abkco2) + "\n" +
                        context.getString(R.string.abkcu) + "\n" +
                        context.getString(R.string.abkfe) + "\n" +
                        context.getString(R.string.abkfloz) + "\n" +
                        context.getString(R.string.abkg) + "\n" +
                        context.getString(R.string.abkgal) + "\n" +
                        context.getString(R.string.abkgh) + "\n" +
                        context.getString(R.string.abkstunde) + "\n" +
                        context.getString(R.string.abkhd) + "\n" +
                        context.getString(R.string.abkhco3) + "\n" +
                        context.getString(R.string.abkhmf) + "\n" +
                        context.getString(R.string.abkin) + "\n" +
                        context.getString(R.string.abkk) + "\n" +
                        context.getString(R.string.abkk2co3) + "\n" +
                        context.getString(R.string.abkkg) + "\n" +
                        context.getString(R.string.abkkh) + "\n" +
                        context.getString(R.string.abkkh2po4) + "\n" +
                        context.getString(R.string.abkkno3) + "\n" +
                        context.getString(R.string.abksaurekapaz) + "\n" +
                        context.getString(R.string.abkliter) + "\n" +
                        context.getString(R.string.abklb) + "\n" +
                        context.getString(R.string.abkmg) + "\n" +
                        context.getString(R.string.abkmgl) + "\n" +
                        context.getString(R.string.abkbittersalz) + "\n" +
                        context.getString(R.string.abkmeter) + "\n" +
                        context.getString(R.string.abkml) + "\n" +
                        context.getString(R.string.abkmm) + "\n" +
                        context.getString(R.string.abkmmol) + "\n" +
                        context.getString(R.string.abkmval) + "\n" +
                        context.getString(R.string.abknatrium) + "\n" +
                        context.getString(R.string.abkammoniak) + "\n" +
                        context.getString(R.string.abkammonium) + "\n" +
                        context.getString(R.string.abknkh) + "\n" +
                        context.getString(R.string.abknm) + "\n" +
                        context.getString(R.string.abknitrit) + "\n" +
                        context.getString(R.string.abknitrat) + "\n" +
                        context.getString(R.string.abko2) + "\n" +
                        context.getString(R.string.abkunze) + "\n" +
                        context.getString(R.string.abkph) + "\n" +
                        context.getString(R.string.abkphosphat) + "\n" +
                        context.getString(R.string.abkppm) + "\n" +
                        context.getString(R.string.abksulfid) + "\n" +
                        context.getString(R.string.abksio2) + "\n" +
                        context.getString(R.string.abksulfat) + "\n" +
                        context.getString(R.string.abksqft) + "\n" +
                        context.getString(R.string.abksqin) + "\n" +
                        context.getString(R.string.abktsp) + "\n" +
                        context.getString(R.string.abkuvc) + "\n" +
                        context.getString(R.string.abkwatt) + "\n" +
                        context.getString(R.string.abkeingabefehler));

        // setView is called on the created AlertDialog rather than on the builder, which is why it
        // follows create.
        alertDialog.setView(view);
        alertDialog.setTitle(context.getString(R.string.hilfe));
        // show is called last, after the view and title are in place, so the dialog first appears
        // complete.
        alertDialog.show();
    }
}
