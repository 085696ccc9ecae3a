/*
 * Shows a portrait menu of eight dry-fertilizer nutrients and opens DuengerTrocken with a key
 * naming the one tapped. onCreate sends an analytics screen view, sets up the toolbar and fills
 * listEintraege with the localized texts. When a network is available, it also inserts an ad view
 * into the same list, and only then hands the list and ad position to MenuRvAdapter. The click
 * handler matches the tapped row's text against the stored strings, so eintraegeHinzufuegen must
 * fill those fields before any click arrives. The options menu handles back, conversions, settings
 * and help.
 */
package ml.intlfree.aquariumrechner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuTrockenduenger extends AppCompatActivity {

	Toolbar toolbar;
	/**
	 * Localized menu texts, kept so a tapped row can be matched back to its nutrient; they are
	 * null until eintraegeHinzufuegen runs.
	 */
	String strAmmonium,
		strCalcium,
		strEisen,
		strKalium,
		strMagnesium,
		strNitrat,
		strPhosphat,
		strUrea;
	RecyclerView rv;
	RecyclerView.LayoutManager rvLayoutManager;
	RecyclerView.Adapter rvAdapter;
	/**
	 * Rows shown by the adapter: the menu texts as Strings plus, when added, one
	 * NativeExpressAdView; the adapter, the click handler and the ad runnable all read this same
	 * list.
	 */
	List<Object> listEintraege;
	/**
	 * Index of the ad row; it stays at the default 0 when werbungHinzufuegen is not called, and is
	 * passed to the adapter either way.
	 */
	int iWerbungPosition;
	Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.menu_recyclerview);
		
		//Google Analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name is the class's simple name, here "MenuTrockenduenger".
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuduengerauswahltrocken));
		setSupportActionBar(toolbar);
		
		rv=(RecyclerView)findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		// Must run before werbungHinzufuegen, which reads the list size and inserts into this
		// list.
		eintraegeHinzufuegen();
		
		// Without a network no ad view is inserted, so the list holds only the eight texts.
		if (InternetWiFi.istNetzwerkVerfuegbar(this)) {
			werbungHinzufuegen();
		}
		
		// Created after the ad insertion so the adapter receives the final list and ad index.
		rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
		rv.setAdapter(rvAdapter);
		rvLayoutManager=new LinearLayoutManager(this);
		rv.setLayoutManager(rvLayoutManager);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		rv.addItemDecoration(dividerItemDecoration);

		ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
				// The ad row holds a view rather than a String, so tapping it returns here without
				// navigating.
				if (!(listEintraege.get(position) instanceof String)) return;
				String eintrag = (String)listEintraege.get(position);
				try {
					// Texts are tested in this order, so if two resources held the same text the
					// earlier branch would win; a text matching none does nothing.
					if (eintrag.equals(strAmmonium) ) {
						// The "auswahl" extra is all that tells DuengerTrocken which nutrient was
						// chosen; every branch starts the same activity with a fade-in/fade-out
						// transition.
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "ammonium"), options.toBundle());
					} else if (eintrag.equals(strCalcium) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "calcium"), options.toBundle());
					} else if (eintrag.equals(strEisen) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "eisen"), options.toBundle());
					} else if (eintrag.equals(strKalium) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "kalium"), options.toBundle());
					} else if (eintrag.equals(strMagnesium) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "magnesium"), options.toBundle());
					} else if (eintrag.equals(strNitrat) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "nitrat"), options.toBundle());
					} else if (eintrag.equals(strPhosphat) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "phosphat"), options.toBundle());
					} else if (eintrag.equals(strUrea) ) {
						startActivity(new Intent(v.getContext(), DuengerTrocken.class).putExtra("auswahl", "urea"), options.toBundle());
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void eintraegeHinzufuegen() {
		strAmmonium = getString(R.string.wwammonium);
		strCalcium = getString(R.string.wwcalcium);
		strEisen = getString(R.string.wweisen);
		strKalium = getString(R.string.wwkalium);
		strMagnesium = getString(R.string.wwmagnesium);
		strNitrat = getString(R.string.wwnitrat);
		strPhosphat = getString(R.string.wwphosphat);
		strUrea = getString(R.string.ww_urea);
		// Array order is display order.
		String menuTexte[] = {strAmmonium, strCalcium, strEisen,
				strKalium, strMagnesium, strNitrat, strPhosphat, strUrea};
		
		listEintraege = new ArrayList<>();
		listEintraege.addAll(Arrays.asList(menuTexte));
	}
	
	private void werbungHinzufuegen() {
		int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
		// Clamps the configured position to the list size so the insert cannot go past the end:
		// with a configured 3 and eight texts the ad becomes row 3, while a configured 10 appends
		// it at index 8.
		iWerbungPosition = (listEintraege.size() >= iStandardPosition) ? iStandardPosition : listEintraege.size();
		NativeExpressAdView adView = new NativeExpressAdView(this);
		adView.setAdUnitId(getString(R.string.werbung_banner_id));
		listEintraege.add(iWerbungPosition, adView);
		
		// Posted so sizing happens after the list has been laid out; before layout rv.getWidth()
		// returns 0.
		rv.post(new Runnable() {
			@Override
			public void run() {
				float scale = getResources().getDisplayMetrics().density;
				// AdSize takes dp, so the pixel width is divided by density: 1080 px at density
				// 3.0 gives 360 dp; the height comes from a resource.
				AdSize adSize = new AdSize((int)(rv.getWidth()/scale), getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
				// Reads the view back through iWerbungPosition, which relies on the list not
				// having changed since the insert.
				NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
				adView.setAdSize(adSize);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar navigation icon set in onCreate arrives as android.R.id.home; finishing
		// returns to the previous screen.
		case android.R.id.home:
			finish();
			return true;
		case R.id.umrechnungen:
			startActivity(new Intent(this, MenuUmrechnungen.class));
			return true;
		case R.id.einstellungen:
			Intent i = new Intent(this, Einstellungen.class);
			// These PreferenceActivity extras open settings directly on Prefs1Fragment without the
			// header list.
			i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
			i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			startActivity(i);
			return true;
		case R.id.hilfe:
			Dialoge.hilfe(this);
			return true;
		default:
			// call super to handle any standard menu buttons
			return super.onOptionsItemSelected(item);
		}
	}
}
