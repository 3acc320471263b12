/*
 * Opens on one TaxDeclaration104, found by the id in the intent, and shows its year. The document
 * list is then queried again on each change to the search text. Every query reads detached copies
 * from the default Realm and closes it, so the adapter holds plain objects.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.adapter.DocumentAdapter;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.TaxDeclaration104;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

/**
 * Lists the documents of the 104 declaration given by the "taxDeclarationId" extra. The search
 * box narrows the list by business name.
 */
public class TaxDeclaration104BillsActivity extends BaseActivity {

    ListView billList;
    Integer taxDeclarationId = 0;
    DocumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_declaration_bills);
        // Keeps the keyboard closed when the screen opens, even though the layout has a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView dateText = (TextView) findViewById(R.id.ac_bills_txtDate);
        billList = (ListView) findViewById(R.id.ac_bills_list);

        // A missing extra gives 0.
        taxDeclarationId = getIntent().getIntExtra("taxDeclarationId", 0);

        Realm realm = Realm.getDefaultInstance();
        TaxDeclaration104 declaration = realm.where(TaxDeclaration104.class).equalTo("id", taxDeclarationId).findFirst();
        // The year is read while the Realm is still open, because a managed object can't be read
        // after close.
        dateText.setText(String.valueOf(declaration.getYear()));
        realm.close();

        // An empty string lists every document of the declaration.
        loadDocuments("");

        EditText search = (EditText) findViewById(R.id.ac_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke with the full text. Typing "ab" queries with "a" and then
                // "ab"; deleting back to empty lists all documents again.
                loadDocuments(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setToolbarTitle("Documentos Utilizados");
    }

    private void loadDocuments(String searchCriteria) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Document> query = realm.where(Document.class);
        // Only documents tied to this declaration's id are listed, whatever the search text.
        query.equalTo("taxDeclaration104Id", taxDeclarationId);

        // An empty search text means no name filter is applied.
        if (searchCriteria.length() > 0)
            query.contains("bussinessName", searchCriteria, Case.INSENSITIVE);

        // Newest documentDate first.
        List<Document> bills = realm.copyFromRealm(query.sort("documentDate", Sort.DESCENDING).findAll());
        realm.close();

        adapter = new DocumentAdapter(bills, this);
        billList.setAdapter(adapter);
    }
}
