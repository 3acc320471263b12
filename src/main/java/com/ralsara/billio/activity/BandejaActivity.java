/*
 * Lists stored photos whose uploaded state is 1 or 2 as an outbox, newest first, from the default
 * Realm. A Realm-wide change listener makes the adapter redraw. A button deletes the photos in
 * state 2 inside a write transaction and then rebuilds the list. The change listener is added in
 * onCreate and removed in onDestroy, which also closes the Realm.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.adapter.ImagePhotoAdapter;
import com.ralsara.billio.entity.ImagePhoto;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

public class BandejaActivity extends BaseActivity {

    Realm realm = Realm.getDefaultInstance();
    ListView listView;
    ImagePhotoAdapter adapter;
    private RealmChangeListener realmChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandeja);

        AppContext.getInstance().startForegroundServiceIfNeeded();

        realm = Realm.getDefaultInstance();

        realmChangeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // Fires on any commit to this Realm, not only commits that change ImagePhoto. It
                // uses whichever adapter refreshList set last.
                adapter.notifyDataSetChanged();
            }
        };

        realm.addChangeListener(realmChangeListener);

        listView = (ListView) findViewById(R.id.ac_bandeja_list);

        final Button btnDeleteSent = (Button) findViewById(R.id.ac_bandeja_btnDeleteSent);
        btnDeleteSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);
                // Only state 2, which the comment below calls already sent.
                query.equalTo("uploaded", 2);
                RealmResults<ImagePhoto> result = query
                        .sort("date", Sort.DESCENDING)
                        .findAll();

                // Deletion has to happen inside a write transaction. The commit also runs when
                // nothing matched, leaving an empty transaction.
                realm.beginTransaction();

                if (!result.isEmpty()) {
                    // Delete the photos that were already sent
                    result.deleteAllFromRealm();
                }

                realm.commitTransaction();

                refreshList();
            }
        });

        refreshList();

        setToolbarTitle("Bandeja de salida");
    }

    private void refreshList() {
        RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);

        // or() joins the two conditions, so the query matches uploaded == 1 OR uploaded == 2.
        query.equalTo("uploaded", 1)
                .or();

        query
                .equalTo("uploaded", 2);

        RealmResults<ImagePhoto> result = query
                .sort("date", Sort.DESCENDING)
                .findAll();

        realm.close();

        // A new adapter is made on every refresh and replaces the one before.
        adapter = new ImagePhotoAdapter(result, this);

        listView.setAdapter(adapter);

        // The empty message shows only when no photo is in either state.
        if (result.isEmpty()) {
            setEmptyMessageVisible(true);
        } else {
            setEmptyMessageVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.removeChangeListener(realmChangeListener);
        realm.close();
    }

    /**
     * Toggles the visibility of the "no results" message
     *
     * @param visible Whether the message is shown
     */
    private void setEmptyMessageVisible(Boolean visible) {
        // The null check lets a layout without an empty_message view use this method.
        LinearLayout layout = (LinearLayout) findViewById(R.id.empty_message);

        if (layout != null) {
            if (visible) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }
}
