/*
 * The launcher screen: it sends a screen view to analytics, sets the toolbar as action bar with a
 * drawer toggle, and fills the drawer RecyclerView from DrawerRvAdapter. Drawer clicks arrive as
 * adapter positions through ItemClickSupport and drawerEintragGewaehlt maps them either to a
 * scroll within svHauptmenu or to an action such as sharing, settings, help, feedback, rating or
 * the about dialog. The twelve area buttons share onClick, which starts one activity per button
 * id. The options menu repeats the settings, conversions and help entries.
 */
package ml.intlfree.aquariumrechner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The launcher: one section per area with a button per screen, and the drawer that jumps to the
 * sections and holds the app's own entries.
 */
public class Hauptmenu extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    RecyclerView rvDrawer;
    ScrollView svHauptmenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced, so no rotation recreates the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.hauptmenu);

        // *** Analytics ***
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // The screen name is the class's simple name, here "Hauptmenu".
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // *** Toolbar ***
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        // *** Drawer ***
        drawerLayout = findViewById(R.id.drawer_layout);
        // Built with the toolbar, so the toggle's icon sits in the toolbar's navigation slot; the
        // two strings are accessibility descriptions for open and close.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_oeffnen, R.string.drawer_schliessen);
        // Registered as drawer listener so the toggle's icon follows the drawer as it opens and
        // closes.
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the indicator with the drawer's current state once the toggle is attached.
        drawerToggle.syncState();

        rvDrawer = findViewById(R.id.rv_drawer);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        rvDrawer.setHasFixedSize(true);
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setAdapter(new DrawerRvAdapter(this));
        // The reported position is the raw adapter position, so drawerEintragGewaehlt only works
        // while its case numbers match the row order DrawerRvAdapter produces.
        ItemClickSupport.addTo(rvDrawer).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                drawerEintragGewaehlt(position);
            }
        });

        svHauptmenu = findViewById(R.id.sv_hauptmenu);

        // *** Buttons of the areas ***
        findViewById(R.id.btn_menuaqinhalt).setOnClickListener(this);
        findViewById(R.id.btn_menuaqglasflaeche).setOnClickListener(this);
        findViewById(R.id.btn_menuaqgewicht).setOnClickListener(this);
        findViewById(R.id.btn_bodengrund).setOnClickListener(this);
        findViewById(R.id.btn_menufische).setOnClickListener(this);
        findViewById(R.id.btn_menuduengung).setOnClickListener(this);
        findViewById(R.id.btn_menuwasser).setOnClickListener(this);
        findViewById(R.id.btn_menufilterung).setOnClickListener(this);
        findViewById(R.id.btn_menubeleuchtung).setOnClickListener(this);
        findViewById(R.id.btn_heizstabwatt).setOnClickListener(this);
        findViewById(R.id.btn_menuaqbetriebskosten).setOnClickListener(this);
        findViewById(R.id.btn_menuverschiedenes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btn_menuaqinhalt: startActivity(new Intent(this, MenuGrundformVolumen.class)); break;
            case R.id.btn_menuaqglasflaeche: startActivity(new Intent(this, MenuGrundformGlasflaeche.class)); break;
            case R.id.btn_menuaqgewicht: startActivity(new Intent(this, MenuGrundformGewicht.class)); break;
            case R.id.btn_bodengrund: startActivity(new Intent(this, MenuGrundformBodengrund.class)); break;
            case R.id.btn_menufische: startActivity(new Intent(this, FischeBesatz.class)); break;
            case R.id.btn_menuduengung: startActivity(new Intent(this, MenuDuenger.class)); break;
            case R.id.btn_menuwasser: startActivity(new Intent(this, MenuWasser.class)); break;
            case R.id.btn_menufilterung: startActivity(new Intent(this, MenuFilterung.class)); break;
            case R.id.btn_menubeleuchtung: startActivity(new Intent(this, MenuBeleuchtung.class)); break;
            case R.id.btn_heizstabwatt: startActivity(new Intent(this, Heizstab.class)); break;
            case R.id.btn_menuaqbetriebskosten: startActivity(new Intent(this, MenuBetriebskosten.class)); break;
            case R.id.btn_menuverschiedenes: startActivity(new Intent(this, MenuVerschiedenes.class)); break;
        }
    }

    /**
     * Positions as DrawerRvAdapter lays them out: 0 header, 1-6 the areas, 7 and 13 separators.
     */
    private void drawerEintragGewaehlt(int position) {
        // Positions 0, 7, 13 and any not listed fall through with no action. Only the area cases
        // close the drawer; for the other entries it stays open behind the started screen or
        // dialog.
        switch (position) {
            case 1:
                bereichZeigen(R.id.tv_bereich_aquarium);
                break;
            case 2:
                bereichZeigen(R.id.tv_bereich_fische);
                break;
            case 3:
                bereichZeigen(R.id.tv_bereich_duengung);
                break;
            case 4:
                bereichZeigen(R.id.tv_bereich_wasser);
                break;
            case 5:
                bereichZeigen(R.id.tv_bereich_technik);
                break;
            case 6:
                bereichZeigen(R.id.tv_bereich_verschiedenes);
                break;
            case 8:
                teilen();
                break;
            case 9:
                einstellungenOeffnen();
                break;
            case 10:
                Dialoge.hilfe(this);
                break;
            case 11:
                startActivity(new Intent(this, Feedback.class));
                break;
            case 12:
                // Opens the store entry for this app's package name through a market URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case 14:
                ueber();
                break;
        }
    }

    /**
     * Closes the drawer and scrolls the area's heading to the top of the screen.
     */
    private void bereichZeigen(int iUeberschriftId) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Scrolls so the heading's top edge is at the top of the ScrollView; getTop is its offset
        // within its parent view, measured after layout.
        svHauptmenu.scrollTo(0, findViewById(iUeberschriftId).getTop());
    }

    private void einstellungenOeffnen() {
        Intent intent = new Intent(this, Einstellungen.class);
        // EXTRA_SHOW_FRAGMENT opens Prefs1Fragment directly and EXTRA_NO_HEADERS hides the header
        // list, so the user lands straight on those settings.
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        startActivity(intent);
    }

    private void teilen() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Plain text with subject and body; the body is the app name, a newline and the store link
        // built from this package's id.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // The chooser lets the user pick the receiving app each time instead of a stored default.
        startActivity(Intent.createChooser(intent, getString(R.string.teilen)));
    }

    private void ueber() {
        String strVersion = "";
        try {
            // On NameNotFoundException strVersion keeps its initial value and the dialog is still
            // shown.
            strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null listener on the positive button means the button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ueber))
                .setMessage(getString(R.string.app_name) + "\nVersion " + strVersion)
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the global menu shared with the other screens.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.einstellungen:
                einstellungenOeffnen();
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            default:
                // Other ids go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
