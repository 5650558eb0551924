/*
 * Shows the services passed in the "services" extra as a vertical list. Tapping one returns that
 * service to the caller in the "services" extra with RESULT_OK and closes the screen.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.ServiceAdapter;
import mirobex.india.com.Interfaces.ServiceSelection;
import mirobex.india.com.Models.Services;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends BaseActivity {

    RecyclerView rv_category_list;

    // Extra Parameters
    private List<Services> services = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_list);
        // This unchecked cast replaces the empty default list. If the extra is absent, services
        // becomes null.
        services = (List<Services>) getIntent().getSerializableExtra("services");

        // initView must run before setAdapter, because setAdapter uses rv_category_list.
        initView();
        setActionBar();
        setAdapter();
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar, this, "Categories", getResources().getColor(R.color.toolbar_color));
    }

    void setAdapter()   {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
        linearLayoutManager.setReverseLayout(false);
        rv_category_list.setLayoutManager(linearLayoutManager);
        ServiceAdapter adapter = new ServiceAdapter(getApplicationContext(), services,"categories_full_list", new ServiceSelection() {
            @Override
            public void didSelectService(Services model) {

                // A fresh result Intent carries only the picked service, which the caller reads
                // under the same "services" key.
                Intent selectedData = new Intent();
                selectedData.putExtra("services", model);
                setResult(RESULT_OK, selectedData);
                finish();
            }

            @Override
            public void didSelecteMore(List<Services> opened) {

            }
        });
        rv_category_list.setAdapter(adapter);


    }


    void initView() {

        // UI Id's assigning
        rv_category_list = findViewById(R.id.rv_category_list);
    }
}
