/*
 * Lets the user pick a feedback reason from a spinner, type a message and send it by email. The
 * send button calls emailSenden, which puts the app's version name and code, the chosen reason and
 * the typed text into the body of a mailto intent and offers it through an app chooser. The screen
 * is fixed to portrait and reports a screen view to the analytics tracker on creation. It closes
 * either after the chooser starts or from the toolbar's back arrow.
 */
package ml.intlfree.aquariumrechner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

public class Feedback extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    Toolbar toolbar;

    Spinner spinner;

    MaterialEditText etFeedback;

    Button btnFeedbackSenden;

    String strPrefEinheitVolumen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.feedback);

        // The screen name is set before the hit is sent, so the view is reported under this
        // class's simple name.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.feedback));
        setSupportActionBar(toolbar);

        spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.feedback_grund, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etFeedback = (MaterialEditText) findViewById(R.id.et_feedback);

        btnFeedbackSenden = (Button) findViewById(R.id.btn_feedback_senden);
        btnFeedbackSenden.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_feedback_senden) {
            emailSenden();
        }
    }

    /**
     * A failed version lookup and other errors are only logged, while a missing email app shows a
     * toast instead. In both cases the activity stays open.
     */
    private void emailSenden() {
        String strEmpfaenger = "feedback@aquarium.example";

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // The reason is read from the spinner's current position, so the first entry is sent
            // if the user never changed the selection.
            String strNachricht = "Aquarium Calculator"
                    + "\nVersion: " + packageInfo.versionName
                    + "\nVersion Code: " + String.valueOf(packageInfo.versionCode) + "\n\n"
                    + spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString() + "\n\n"
                    + etFeedback.getText().toString();

            String arrEmpfaenger[] = {strEmpfaenger};

            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email
            // addresses; the recipient also goes into EXTRA_EMAIL.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", strEmpfaenger, null));
            intent.putExtra(Intent.EXTRA_EMAIL, arrEmpfaenger);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Aquarium Calculator");
            intent.putExtra(Intent.EXTRA_TEXT, strNachricht);
            // Checked before launching, so that having no email app lands in the toast branch
            // below.
            if (intent.resolveActivity(getPackageManager()) == null) {
                throw new ActivityNotFoundException();
            }
            startActivity(Intent.createChooser(intent, getString(R.string.app_waehlen)));

            // Closes the form once the chooser has started; the typed message is not kept.
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.keine_email_app_gefunden), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
//              Zurück
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
