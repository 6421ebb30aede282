/*
 * Shows the users found by a search, in a list that reuses ManListAdapter. Callers start it with
 * intentSearchResult, which puts the list into the intent under USER_INFOS. onCreate reads the
 * list back; if the extra is absent, it leaves through onBackPressed instead of building the view.
 * Tapping a row opens that user's personal page, looked up in the same list by position.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.listener.PersonClickListener;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;

import java.util.ArrayList;

public class SearchResultActivity extends ActionBarActivity implements PersonClickListener {
    private ArrayList<PeopleList.UserMDB> userMDBList;
    public static final String USER_INFOS = "userInfos";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("查找用户");
        // Without the extra, userMDBList stays unset and no adapter is created.
        if (doIntent()){
            initView();
        }else {
            onBackPressed();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search_result);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_result_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ManListAdapter manListAdapter = new ManListAdapter(context,userMDBList);
        manListAdapter.setPersonClickListener(this);
        recyclerView.setAdapter(manListAdapter);
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent!=null&&intent.hasExtra(USER_INFOS)){
            userMDBList = intent.getParcelableArrayListExtra(USER_INFOS);
            return true;
        }else {
            return false;
        }
    }

    public static void intentSearchResult(Context context, ArrayList<PeopleList.UserMDB> userMDBList) {
        Intent intent = new Intent(context,SearchResultActivity.class);
        intent.putParcelableArrayListExtra(USER_INFOS,userMDBList);
        context.startActivity(intent);
    }

    @Override
    public void personItemClick(int pos) {
        // pos indexes userMDBList directly, because the adapter was built on this same list.
        PersonalActivity.showPeopleInfo(context,userMDBList.get(pos).getPeopleInfo().getUserId());
    }
}
