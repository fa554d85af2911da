/*
 * Lists the VIP missions and logs the one the user taps. loadData attaches the observers first and
 * then starts the fetch. Each mission list that arrives replaces the adapter. A tap sends the
 * chosen mission with the stored FCM token through the view model, and a successful save shows a
 * toast.
 */
package com.sollelio.freemovieero.ui.becomevip;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MissionVip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the missions that lead to a VIP account; a tap logs the chosen mission.
 */
public class BecomeVipActivity extends BaseActivity<BecomeVipViewModel> {
    private ListView lvMission;

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Looked up by id here rather than bound by ButterKnife.
        lvMission = findViewById(R.id.lvMission);
    }

    @Override
    public void handleEvent() {
        // Rows are built in the same order as the mission list, so the tapped position indexes
        // straight into it. The adapter exists only once missions have arrived, so getValue() is
        // set by the time a row can be tapped.
        lvMission.setOnItemClickListener((parent, view, position, id) ->
                viewModel.saveLogMission(this, viewModel.getConfigUrl().getEndPointConfig(),
                        viewModel.getMissionMutableLiveData().getValue().get(position),
                        SharedPrefsManager.getInstance().getFCMToken()));
    }

    @Override
    public void loadData() {
        // The keys "name" and "content" must match the from array, which maps them to the two text
        // lines of simple_list_item_2.
        viewModel.getMissionMutableLiveData().observe(this, missions -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (MissionVip mission : missions) {
                Map<String, String> row = new HashMap<>();
                row.put("name", mission.getName());
                row.put("content", mission.getContent());
                rows.add(row);
            }
            lvMission.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        });
        // Only true is ever posted. Since the view model outlives a rotation, a new observer
        // receives the last true and shows the toast again.
        viewModel.getSaveMissionMutableLiveData().observe(this, saved ->
                Toast.makeText(this, R.string.submit_success, Toast.LENGTH_SHORT).show());
        // Runs after both observers are attached. A rotation calls loadData again and so fetches
        // the list again.
        viewModel.getMission(viewModel.getConfigUrl().getEndPointConfig());
    }

    @Override
    public int layoutID() {
        return R.layout.activity_become_vip;
    }

    @Override
    public Class<BecomeVipViewModel> viewModelClass() {
        return BecomeVipViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
