/*
 * Shows a portrait menu of two reverse-osmosis calculators and opens the matching calculator
 * activity on a tap. onCreate sends an analytics screen view, builds the toolbar and fills
 * listEintraege with the two localized texts. When a network is available, it inserts an ad view
 * into that list before passing the list and ad index to MenuRvAdapter. The click listener maps a
 * row back to its activity by comparing it with the stored texts, so those fields must be set
 * before clicks arrive.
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

public class MenuUmkehrosmose extends AppCompatActivity {

	Toolbar toolbar;
	/**
	 * Kept so a tapped row's text can be matched to its calculator; null until
	 * eintraegeHinzufuegen runs.
	 */
	String strAbwasser,
		strVerhaeltnis;
	RecyclerView rv;
	RecyclerView.LayoutManager rvLayoutManager;
	RecyclerView.Adapter rvAdapter;
	List<Object> listEintraege;
	/**
	 * Index of the ad row; it stays at 0 when no ad is inserted and is passed to the adapter
	 * either way.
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
		toolbar.setTitle(getString(R.string.menuumkehrosmose));
        setSupportActionBar(toolbar);
		
		rv=(RecyclerView)findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		// Must run before werbungHinzufuegen, which reads the list size and inserts into this
		// list.
		eintraegeHinzufuegen();
		
		if (InternetWiFi.istNetzwerkVerfuegbar(this)) {
			werbungHinzufuegen();
		}
		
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
				// The row is not checked for being a String here; every row, the ad view included,
				// goes through the comparisons, and only one equal to a stored text starts an
				// activity.
				Object eintrag = listEintraege.get(position);
				try {
					// Each branch opens a separate calculator with a fade transition and passes no
					// extras.
					if (eintrag.equals(strAbwasser) ) {
						startActivity(new Intent(v.getContext(), WasserUmkehrosmoseAbwassermenge.class), options.toBundle());
					} else if (eintrag.equals(strVerhaeltnis) ) {
						startActivity(new Intent(v.getContext(), WasserUmkehrosmoseVerhaeltnis.class), options.toBundle());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void eintraegeHinzufuegen() {
		strAbwasser = getString(R.string.menuwwumkosmabwasser);
		strVerhaeltnis = getString(R.string.wwaufbosmoseabwasser);
		String menuTexte[] = {strAbwasser, strVerhaeltnis};
		
		listEintraege = new ArrayList<>();
		listEintraege.addAll(Arrays.asList(menuTexte));
	}
	
	private void werbungHinzufuegen() {
		int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
		// With only two texts, any configured position above 2 is clamped to 2, so the ad is
		// appended after both entries; a configured 1 would place it between them.
		iWerbungPosition = (listEintraege.size() >= iStandardPosition) ? iStandardPosition : listEintraege.size();
		NativeExpressAdView adView = new NativeExpressAdView(this);
		adView.setAdUnitId(getString(R.string.werbung_banner_id));
		listEintraege.add(iWerbungPosition, adView);
		
		// Posted so the size is set after layout, when rv.getWidth() is no longer 0.
		rv.post(new Runnable() {
			@Override
			public void run() {
				float scale = getResources().getDisplayMetrics().density;
				// Converts the list's pixel width to dp for AdSize, e.g. 720 px at density 2.0
				// gives 360 dp; the height comes from a resource.
				AdSize adSize = new AdSize((int)(rv.getWidth()/scale), getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
				// Fetches the view back by index, which relies on the list being unchanged since
				// the insert.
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
		// The toolbar navigation icon arrives as android.R.id.home and closes this menu.
		case android.R.id.home:
			finish();
			return true;
		case R.id.umrechnungen:
			startActivity(new Intent(this, MenuUmrechnungen.class));
			return true;
		case R.id.einstellungen:
			Intent i = new Intent(this, Einstellungen.class);
			// These extras open settings directly on Prefs1Fragment with the header list hidden.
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
