/*
 * Shows a list of users passed in its starting intent and opens a user's profile when a row is
 * tapped. intentSearchResult puts the list under USER_INFOS, and doIntent reads it back in
 * onCreate. Without that extra the screen closes through onBackPressed before any view is built.
 */
package com.valvotra.chuge.ui.people.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;

import java.util.ArrayList;

public class SearchResultActivity extends ActionBarActivity implements PersonClickListener{
    public static final String USER_INFOS="userInfos";
    private ArrayList<PeopleList.UserMDB> userMDBList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("查找用户");
        // initView needs userMDBList, so it runs only after doIntent has read the list.
        if(doIntent()){
            initView();
        }else {
            onBackPressed();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search_result);
    }

    private void initView(){
        RecyclerView searchResult=(RecyclerView) findViewById(R.id.search_result_recycleView);
        searchResult.setLayoutManager(new LinearLayoutManager(context));
        ManListAdapter allUserListAdapter=new ManListAdapter(context,userMDBList);
        allUserListAdapter.setPersonClickListener(this);
        searchResult.setAdapter(allUserListAdapter);

    }

    public static void intentSearchResult(Context context,ArrayList<PeopleList.UserMDB> userMDBList){
        Intent intent=new Intent(context,SearchResultActivity.class);
        intent.putParcelableArrayListExtra(USER_INFOS,userMDBList);
        context.startActivity(intent);
    }
    private boolean doIntent(){
        Intent intent=getIntent();
        if(intent!=null&&intent.hasExtra(USER_INFOS)){
            userMDBList=intent.getParcelableArrayListExtra(USER_INFOS);
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void personItemClick(int position) {
        // The position indexes the same list the adapter was given, so it picks out the tapped
        // user.
        PersonalActivity.showPeopleInfo(context,userMDBList.get(position).getPeopleInfo().getUserId());
    }
}
