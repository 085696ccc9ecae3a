/*
 * Shows a portrait menu of conversions for weight, length, volume and water values. A tap opens a
 * converter activity, or for water values the nested MenuWasserUmrechnen menu. onCreate sends a
 * screen view, fills listEintraege with the four localized texts, inserts an ad view when a
 * network is available, and then gives the list and ad index to MenuRvAdapter. The options menu
 * comes from its own resource and handles back, help and settings.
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

public class MenuUmrechnungen extends AppCompatActivity {

	Toolbar toolbar;
	RecyclerView rv;
	RecyclerView.Adapter rvAdapter;
	RecyclerView.LayoutManager rvLayoutManager;
	/**
	 * Menu texts kept for matching a tapped row back to its target; they are set in
	 * eintraegeHinzufuegen before any click can arrive.
	 */
	String strGewicht,
		strLaenge,
		strVolumen,
		strWW;
	List<Object> listEintraege;
	/**
	 * Index of the ad row; it remains 0 without a network.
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
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuumrechnungen));
		setSupportActionBar(toolbar);
		
		rv=(RecyclerView)findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		// Must run before werbungHinzufuegen, which sizes and inserts into this list.
		eintraegeHinzufuegen();
		
		if (InternetWiFi.istNetzwerkVerfuegbar(this)) {
			werbungHinzufuegen();
		}
		
		// Created after the optional ad insertion so the adapter sees the final list.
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
				// The ad row is a view, not a String, so tapping it does nothing.
				if (!(listEintraege.get(position) instanceof String)) return;
				String eintrag = (String)listEintraege.get(position);
				try {
					// Rows are matched by their localized text in this order; an unmatched text
					// starts nothing.
					if (eintrag.equals(strGewicht) ) {
						startActivity(new Intent(v.getContext(), UmrechnungenGewicht.class), options.toBundle());
					} else if (eintrag.equals(strLaenge) ) {
						startActivity(new Intent(v.getContext(), UmrechnungenLaenge.class), options.toBundle());
					} else if (eintrag.equals(strVolumen) ) {
						startActivity(new Intent(v.getContext(), UmrechnungenVolumen.class), options.toBundle());
					} else if (eintrag.equals(strWW) ) {
						// The water-values entry leads to another menu rather than a converter.
						startActivity(new Intent(v.getContext(), MenuWasserUmrechnen.class), options.toBundle());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void eintraegeHinzufuegen() {
		strGewicht = getString(R.string.gewicht);
		strLaenge = getString(R.string.laenge);
		strVolumen = getString(R.string.volumen);
		strWW = getString(R.string.wasserwerte);
		String menuTexte[] = {strGewicht, strLaenge, strVolumen, strWW};

		listEintraege = new ArrayList<>();
		listEintraege.addAll(Arrays.asList(menuTexte));
	}
	
	private void werbungHinzufuegen() {
		int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
		// With four texts, a configured position of 4 or more puts the ad last at index 4; a
		// configured 2 puts it between the length and volume entries.
		iWerbungPosition = (listEintraege.size() >= iStandardPosition) ? iStandardPosition : listEintraege.size();
		NativeExpressAdView adView = new NativeExpressAdView(this);
		adView.setAdUnitId(getString(R.string.werbung_banner_id));
		listEintraege.add(iWerbungPosition, adView);
		
		// Posted so the width is read after layout; before that rv.getWidth() is 0.
		rv.post(new Runnable() {
			@Override
			public void run() {
				float scale = getResources().getDisplayMetrics().density;
				// Pixel width over density gives the dp width AdSize expects, e.g. 1440 px at
				// density 4.0 is 360 dp.
				AdSize adSize = new AdSize((int)(rv.getWidth()/scale), getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
				NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
				adView.setAdSize(adSize);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses menu_umrechnungen instead of the global menu; the switch below has no case for
		// R.id.umrechnungen, so such an item would fall through to super.
		getMenuInflater().inflate(R.menu.menu_umrechnungen, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar navigation icon arrives as android.R.id.home and closes this menu.
		case android.R.id.home:
			finish();
			return true;
		case R.id.hilfe:
			Dialoge.hilfe(this);
			return true;
		case R.id.einstellungen:
			Intent i = new Intent(this, Einstellungen.class);
			// These extras open settings directly on Prefs1Fragment with the header list hidden.
			i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
			i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			startActivity(i);
			return true;
		default:
			// call super to handle any standard menu buttons
			return super.onOptionsItemSelected(item);
		}
	}
}
